/*
 * Builds a centered dialog that lists school practice entries. Tapping an entry opens
 * TeacherPracticeDetailsActivity for it and closes the dialog. initView runs from the constructor
 * and creates the views and the adapter, and setData and the click handlers depend on those. The
 * id, Point_id and term_id given to the builder are read only when an item is tapped, and they are
 * passed on together with the tapped entry's own id.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.tutor.LifeSpreaderRelatePointsBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.TeacherPracticeDetailsActivity;
import com.zaltetra.kmusicstudies.ui.adapter.DialogPracticeAdapter;

import java.util.List;

public final class PracticeDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private   TextView className;
        private RecyclerView list;

        private DialogPracticeAdapter dialogPracticeAdapter;

        private  ImageView imgClose;
        /**
         * These three values are copied into the launch Bundle at tap time, so their setters can
         * be called in any order before the dialog is used. A value that was never set is put into
         * the Bundle as null.
         */
        private String id;
        private  String Point_id;
        private String term_id;

        /**
         * Replaces the adapter's rows with the given practices. The click handler later uses each
         * row's list position to look up its id.
         */
        public Builder setData(List<LifeSpreaderRelatePointsBean.DataBean.SchoolPracticesDTO> data) {
            dialogPracticeAdapter.setList(data);
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setTerm_id(String term_id) {
            this.term_id = term_id;
            return this;
        }

        public Builder setPoint_id(String point_id) {
            Point_id = point_id;
            return this;
        }

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_practice);
            setAnimStyle(AnimAction.DEFAULT);
            setGravity(Gravity.CENTER);
            // Must run before the listeners below, because it assigns imgClose and
            // dialogPracticeAdapter.
            initView();
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            dialogPracticeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Bundle bundle=new Bundle();
                    bundle.putString("id",id);
                    bundle.putString("Point_id",Point_id);
                    // The position indexes the adapter's current data. A tap on the third row is
                    // position 2, so the third DTO's getIdX() value is sent as school_practice_id.
                    bundle.putString("school_practice_id", dialogPracticeAdapter.getData().get(position).getIdX());
                    bundle.putString("term_id",term_id);
                    ActivityUtils.startActivity(bundle, TeacherPracticeDetailsActivity.class);
                    dismiss();

                }
            });

        }

        private void initView() {
            className=findViewById(R.id.className);
            list=findViewById(R.id.list);
            dialogPracticeAdapter=new DialogPracticeAdapter();
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(dialogPracticeAdapter);
            imgClose=findViewById(R.id.img_close);
        }

    }
}
