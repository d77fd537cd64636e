/*
 * Shows an enrolled course's students in a four-column grid: avatar, name and, optionally, school
 * plus class. The host calls setData with the list and a flag. The flag goes into the adapter
 * before the rows are rebound, so every row uses it. As with the schedule tab, register gives the
 * fragment's root view to the host's pager, here as page 1. It is called from both initView and
 * setData, since either may run first.
 */
package com.zaltetra.kmusicstudies.ui.fragment.coursedetaile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.List;

/**
 * The classmates tab (同学) of an enrolled course (CourseDetailFragment, page 1): the students of
 * the course with their school and class.
 */
public final class SchoolmateFragment extends MyFragment<MyActivity> {

    @BindView(R.id.rcy_schoolmate)
    RecyclerView rcySchoolmate;
    @BindView(R.id.tv_empty)
    View tvEmpty;

    /**
     * The adapter exists before the view, so setData can store the students and the flag before
     * initView attaches it.
     */
    private final MateAdapter adapter = new MateAdapter();

    public static SchoolmateFragment newInstance() {
        return new SchoolmateFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schoolmate;
    }

    @Override
    protected void initView() {
        // Four students per grid row.
        rcySchoolmate.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rcySchoolmate.setNestedScrollingEnabled(false);
        rcySchoolmate.setAdapter(adapter);
        register();
    }

    @Override
    protected void initData() {
    }

    /** SHOWCLASS: whether a student's school and class are shown under the name. */
    public void setData(List<LessonDetailBean.StudentsBean> students, boolean showClass) {
        // The flag is set before setList because setList rebinds the rows. Setting it after would
        // leave the visible rows with the old value until they were bound again.
        adapter.showClass = showClass;
        adapter.setList(students);
        if (tvEmpty != null) {
            // The empty marker updates only after the view is bound, because tvEmpty is null
            // before that. A null list counts as empty.
            tvEmpty.setVisibility(students == null || students.isEmpty() ? View.VISIBLE : View.GONE);
        }
        register();
    }

    /**
     * Gives the root view to the host activity's pager as page 1, and does nothing while there is
     * no view, no FragmentCopyActivity host or no pager.
     */
    private void register() {
        if (getView() != null && getActivity() instanceof FragmentCopyActivity && ((FragmentCopyActivity) getActivity()).getPager() != null) {
            ((FragmentCopyActivity) getActivity()).getPager().getPager().setObjectForPosition(getView(), 1);
        }
    }

    private static final class MateAdapter extends BaseQuickAdapter<LessonDetailBean.StudentsBean, BaseViewHolder> {

        /**
         * This is true until the first setData call, so the class line shows by default.
         */
        boolean showClass = true;

        MateAdapter() {
            super(R.layout.adapter_course_mate);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, LessonDetailBean.StudentsBean s) {
            ImageLoaderUtil.loadImg((RCImageView) holder.getView(R.id.riv_avatar), s.getAvatar().getUrl());
            holder.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_class, s.getClasses() == null ? "" : (s.getClasses().getSchool_name() + " " + s.getClasses().getName()).trim())
                    .setGone(R.id.tv_class, !showClass);
        }
    }
}
