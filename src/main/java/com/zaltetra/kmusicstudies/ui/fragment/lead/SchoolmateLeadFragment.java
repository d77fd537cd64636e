/*
 * Shows a lesson's students in one list with two tabs, paid and unpaid. setData splits the
 * students into listPay and listNot, writes the counts into the tab labels and shows the paid list
 * first. The tab listeners later put a fresh adapter on the same RecyclerView. When the chosen
 * list is empty, the ll_def block with errInfo text replaces the list. The fragment's view is
 * stored at position 1 of a pager owned by its host activity.
 */
package com.zaltetra.kmusicstudies.ui.fragment.lead;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * des   同学
 */
public final class SchoolmateLeadFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.rec_schooltame)
    RecyclerView rec_journey;
    /**
     * Adapters for the paid and unpaid tabs; each tab click replaces its adapter with a new
     * instance instead of reusing the old one.
     */
    private SchoolmateFragmentAdapter journeyFragmentAdapterPay;
    private SchoolmateFragmentAdapter journeyFragmentAdapterNot;
    @BindView(R.id.errInfo)
    TextView errInfo;
    @BindView(R.id.ll_teacher_num)
    LinearLayout llTeacherNum;
    @BindView(R.id.tv_yet_pay)
    TextView tvYetPay;
    @BindView(R.id.tv_not_pay)
    TextView tvNotPay;
    @BindView(R.id.ll_def)
    LinearLayout ll_def;
    private boolean isStudy;
    /**
     * Unpaid and paid students, shared by setData and both tab listeners, so a tab click after a
     * later setData shows the newer lists.
     */
    List<LessonDetailBean.StudentsBean> listNot = new ArrayList<>();
    List<LessonDetailBean.StudentsBean> listPay = new ArrayList<>();


    public static SchoolmateLeadFragment newInstance() {
        return new SchoolmateLeadFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lead_schoolmate;
    }

    /**
     * Each call rebuilds listNot and listPay from the given data, then wires both tab click
     * listeners.
     */
    public void setData(LessonDetailBean data) {
        journeyFragmentAdapterPay = new SchoolmateFragmentAdapter();
        rec_journey.setAdapter(journeyFragmentAdapterPay);
        listNot.clear();
        listPay.clear();
        for (int i = 0; i < data.getStudents().size(); i++) {
            // A student goes to the unpaid list only when the lesson type is not "2" and join_term
            // is "0": with type "1", join_term "0" lands in listNot and join_term "1" in listPay,
            // while under type "2" every student lands in listPay.
            if (!data.getLesson().getLesson_type().equals("2") && data.getStudents().get(i).getJoin_term().equals("0")) {
                listNot.add(data.getStudents().get(i));
            } else {
                listPay.add(data.getStudents().get(i));
            }
        }
        // Type "2" lessons never fill listNot, so both tab labels and their row are hidden; the
        // label texts below are still set.
        if (data.getLesson().getLesson_type().equals("2")) {
            tvYetPay.setVisibility(View.GONE);
            tvNotPay.setVisibility(View.GONE);
            llTeacherNum.setVisibility(View.GONE);
        }
        tvYetPay.setText(String.format("已缴费（%s）   ", listPay.size()));
        tvNotPay.setText(String.format("未缴费（%s）", listNot.size()));
        // The paid tab is the one shown after setData; with no paid students the empty block
        // replaces the list and the fresh adapter stays empty.
        if (listPay.size() == 0) {
            errInfo.setText("还没有学员缴费哦");
            ll_def.setVisibility(View.VISIBLE);
        } else {
            ll_def.setVisibility(View.GONE);
            journeyFragmentAdapterPay.setList(listPay);
        }
        tvYetPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvYetPay.setTextColor(getResources().getColor(R.color.text_6CD893));
                tvNotPay.setTextColor(getResources().getColor(R.color.text_8E8E94));
                // A new adapter per click drops whatever the other tab had shown; setList with the
                // empty list keeps the adapter cleared while the empty block is visible.
                journeyFragmentAdapterPay = new SchoolmateFragmentAdapter();
                rec_journey.setAdapter(journeyFragmentAdapterPay);
                if (listPay.size() == 0) {
                    journeyFragmentAdapterPay.setList(listPay);
                    errInfo.setText("还没有学员缴费哦");
                    ll_def.setVisibility(View.VISIBLE);
                } else {
                    ll_def.setVisibility(View.GONE);
                    journeyFragmentAdapterPay.setList(listPay);
                }
            }
        });
        tvNotPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNotPay.setTextColor(getResources().getColor(R.color.text_6CD893));
                tvYetPay.setTextColor(getResources().getColor(R.color.text_8E8E94));
                journeyFragmentAdapterNot = new SchoolmateFragmentAdapter();
                rec_journey.setAdapter(journeyFragmentAdapterNot);
                if (listNot.size() == 0) {
                    journeyFragmentAdapterNot.setList(listNot);
                    errInfo.setText("学员都交过费了哦");
                    ll_def.setVisibility(View.VISIBLE);
                } else {
                    ll_def.setVisibility(View.GONE);
                    journeyFragmentAdapterNot.setList(listNot);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Vertical list with nested scrolling off, so it scrolls with its parent rather than on
        // its own; fixed size tells RecyclerView that item changes do not resize it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(layoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rec_journey.setLayoutManager(layoutManager);
        rec_journey.setHasFixedSize(true);
        rec_journey.setNestedScrollingEnabled(false);
        EmptyViewHelper.setErrEmpty(rec_journey, "还没有学员缴费哦");
        // The host must be a FragmentCopyActivity; whichever of its two pager holders is present
        // gets this fragment's view stored at position 1.
        FragmentCopyActivity fragmentCopyActivity = (FragmentCopyActivity) getActivity();
        if (fragmentCopyActivity.getPager() != null) {
            fragmentCopyActivity.getPager().getPager().setObjectForPosition(getView(), 1);
        } else {
            fragmentCopyActivity.getPagerLead().getPager().setObjectForPosition(getView(), 1);
        }
    }

    @Override
    protected void initData() {

    }


    /**
     * Binds one student row: an avatar chosen with the sex value, the name, and a location string
     * that joins area, school, year, grade and class name with no separators.
     */
    class SchoolmateFragmentAdapter extends BaseQuickAdapter<LessonDetailBean.StudentsBean, BaseViewHolder> {

        SchoolmateFragmentAdapter() {
            super(R.layout.adapter_schoolmate);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonDetailBean.StudentsBean s) {
            ImageLoaderUtil.loadHeaderImg(s.getSex(), (RCImageView) baseViewHolder.getView(R.id.ric_img), s.getAvatar().getUrl());
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_location, s.getClasses().getArea() + s.getClasses().getSchool_name() + s.getClasses().getYear_name() + s.getClasses().getGrade_name() + s.getClasses().getName());
            // setGone hides a view when passed true, so sex "1" shows only tv_man, "2" shows only
            // tv_woman, and any other value shows both.
            baseViewHolder.setGone(R.id.tv_man, s.getSex().equals("2"));
            baseViewHolder.setGone(R.id.tv_woman, s.getSex().equals("1"));
        }
    }
}
