/*
 * Lists the classes of one student, whose id comes from the "id" intent extra. initData posts
 * StudyInfoApi and, on a state 0 reply, attaches a new CleassListAdapter and fills it with the
 * returned list. When that list is empty it shows an empty view whose button calls
 * setSortingClasses on the current activity.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.student.StudyInfoApi;
import com.zaltetra.kmusicstudies.http.response.study.StudyCleasssBean;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

public final class CleassListActivity extends MyActivity {
    @BindView(R.id.rcy_cleass_list)
    RecyclerView rcyCleassList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classe_list;
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    protected void initView() {
        setTitle("班级");
        // Only the layout manager is set here; the adapter is created when the reply arrives.
        rcyCleassList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new StudyInfoApi()
                        .setStudent_id(getIntent().getStringExtra("id")))
                .request(new HttpCallback<HttpData<StudyCleasssBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudyCleasssBean> data) {
                        if (data.getState() == 0) {
                            // Each successful reply builds and attaches a fresh adapter rather
                            // than reusing one.
                            CleassListAdapter cleassListAdapter = new CleassListAdapter();
                            rcyCleassList.setAdapter(cleassListAdapter);
                            cleassListAdapter.setNewData(data.getData().getList());
                            // The empty check runs after the list is set, so an empty reply leaves
                            // an empty adapter with the empty view placed on it.
                            if (data.getData().getList().size() == 0) {
                                // The button takes the current activity from AppManager as a
                                // MyActivity and calls setSortingClasses on it with this activity
                                // as the argument.
                                EmptyViewHelper.setErrEmpty(rcyCleassList,"您还没有加入任何班级哦 ~","发现课程").setOnClickListener(view -> {
                                    ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                });
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

     /**
      * Binds each class's name, and its student and lesson counts, into the labelled text views of
      * adapter_cleass_list.
      */
     class CleassListAdapter extends BaseQuickAdapter<StudyCleasssBean.ListBean, BaseViewHolder> {

        public CleassListAdapter() {
            super(R.layout.adapter_cleass_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudyCleasssBean.ListBean item) {
            baseViewHolder.setText(R.id.tv_cleass, item.getName())
                    .setText(R.id.tv_student_count, String.format("班级成员：%s", item.getStudent_count()))
                    .setText(R.id.tv_lesson_count, String.format("研学课程：%s", item.getLesson_count()));
        }
    }
}
