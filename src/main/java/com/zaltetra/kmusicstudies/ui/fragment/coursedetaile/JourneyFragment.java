/*
 * Shows an enrolled course's schedule as a vertical list with one row per day, listing that day's
 * items with their times. The host pushes data through setData, which fills the adapter, shows or
 * hides the empty marker and calls register. register hands this fragment's root view to the host
 * activity's pager as the view for position 0. Both initView and setData call register, so it
 * happens whichever comes first.
 */
package com.zaltetra.kmusicstudies.ui.fragment.coursedetaile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;

import java.util.List;

/**
 * The schedule tab (行程 / 时间) of an enrolled course (CourseDetailFragment, page 0): each day
 * of the course with its items and their times.
 */
public final class JourneyFragment extends MyFragment<MyActivity> {

    @BindView(R.id.rcy_journey)
    RecyclerView rcyJourney;
    @BindView(R.id.tv_empty)
    View tvEmpty;

    /**
     * The adapter is built with the fragment, not in initView, so setData can fill it before the
     * view exists. The rows then appear once initView attaches the adapter to the RecyclerView.
     */
    private final DayAdapter adapter = new DayAdapter();

    public static JourneyFragment newInstance() {
        return new JourneyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_journey;
    }

    @Override
    protected void initView() {
        rcyJourney.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off, so the list does not run its own nested scroll against an
        // enclosing scrolling parent.
        rcyJourney.setNestedScrollingEnabled(false);
        rcyJourney.setAdapter(adapter);
        // This is the first of two register calls. If setData ran before the view existed, its
        // register did nothing while getView() was null, and this call makes up for it.
        register();
    }

    @Override
    protected void initData() {
    }

    public void setData(List<LessonDetailBean.TripsBean> trips) {
        adapter.setList(trips);
        // tvEmpty is only bound once the view exists, so a call before initView updates the list
        // but leaves the empty marker alone. Both a null list and an empty list count as empty.
        if (tvEmpty != null) {
            tvEmpty.setVisibility(trips == null || trips.isEmpty() ? View.VISIBLE : View.GONE);
        }
        register();
    }

    /** The course pager takes its height from the page views it was given. */
    private void register() {
        // This does nothing unless the host is a FragmentCopyActivity that has a pager. The fixed
        // 0 is this tab's page index.
        if (getView() != null && getActivity() instanceof FragmentCopyActivity && ((FragmentCopyActivity) getActivity()).getPager() != null) {
            ((FragmentCopyActivity) getActivity()).getPager().getPager().setObjectForPosition(getView(), 0);
        }
    }

    private static final class DayAdapter extends BaseQuickAdapter<LessonDetailBean.TripsBean, BaseViewHolder> {

        DayAdapter() {
            super(R.layout.adapter_journey_day);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, LessonDetailBean.TripsBean day) {
            holder.setText(R.id.tv_day, day.getDay_at_desc())
                    .setText(R.id.tv_date, day.getDay_at());
            StringBuilder items = new StringBuilder();
            for (LessonDetailBean.TripsBean.ListBean item : day.getList()) {
                items.append(item.getTime()).append("  ").append(item.getName()).append('\n');
            }
            // The items are joined one per line as time, two spaces, name. trim drops the last
            // newline: ("08:00","Arrive") and ("09:30","Rehearse") give "08:00  Arrive\n09:30
            // Rehearse".
            holder.setText(R.id.tv_items, items.toString().trim());
        }
    }
}
