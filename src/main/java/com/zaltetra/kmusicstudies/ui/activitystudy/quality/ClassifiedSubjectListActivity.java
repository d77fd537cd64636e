/*
 * Fetches one age group's life types with a single LifeTypesApi post, picks the starting type,
 * then keeps the type row and the content area in step. The initial load, taps in the type row and
 * the points/courses toggle all end in showContent. showContent reads the shared selected index
 * and showPoints flag and swaps the fragment in fl_content. liftTypesBean stays null until a
 * non-empty list arrives, and the toggle checks it, so nothing is shown before then.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.LifeTypesApi;
import com.zaltetra.kmusicstudies.http.response.discover.LiftTypesBean;
import com.zaltetra.kmusicstudies.ui.fragment.quality.ClassifiedSubjectMatterFragment;
import com.zaltetra.kmusicstudies.ui.fragment.quality.ClassifiedSubjectMatterListFragment;

/**
 * The growth tab's categories (life/types of one age group): a row of top-level types and, for the
 * chosen type, either its study points (ClassifiedSubjectMatterListFragment, filtered by its second
 * and third levels) or its course categories as a grid (ClassifiedSubjectMatterFragment, opening
 * TypeClassListNewActivity). Extras: age_group_id, age_group_name, id (the type to open, optional)
 * and pos (its index, used when id is absent).
 */
public final class ClassifiedSubjectListActivity extends MyActivity {

    @BindView(R.id.rcy_types)
    RecyclerView rcyTypes;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_courses)
    TextView tvCourses;

    private LiftTypesBean liftTypesBean;
    private TypesAdapter typesAdapter;
    /**
     * Index into liftTypesBean's types of the highlighted type. Both showContent and the adapter's
     * convert read it, and a row tap writes it.
     */
    private int selected;
    /** true: the study points of the type; false: its course categories. */
    private boolean showPoints = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classified_subject_list;
    }

    @Override
    protected void initView() {
        // Falls back to a plain title when no age group name was passed.
        setTitle(getString("age_group_name") == null ? "课程分类" : getString("age_group_name") + " · 课程分类");
        rcyTypes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typesAdapter = new TypesAdapter();
        rcyTypes.setAdapter(typesAdapter);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LifeTypesApi().setAge_group_id(getString("age_group_id")))
                .request(new HttpCallback<HttpData<LiftTypesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiftTypesBean> data) {
                        // Any non-zero state counts as a failure: the server's message is shown
                        // and the screen stays empty.
                        if (data.getState() != 0) {
                            toast(data.getMessage());
                            return;
                        }
                        liftTypesBean = data.getData();
                        if (liftTypesBean.getTypes() == null || liftTypesBean.getTypes().isEmpty()) {
                            toast("还没有课程分类哦");
                            // Reset to null so the points/courses toggle keeps doing nothing while
                            // the list is empty.
                            liftTypesBean = null;
                            return;
                        }
                        // pos is clamped into the list. With 4 types, pos 7 becomes 3 and a
                        // negative pos becomes 0.
                        selected = Math.max(0, Math.min(getInt("pos"), liftTypesBean.getTypes().size() - 1));
                        String id = getString("id");
                        // A matching id overrides pos. The loop does not stop at the first match,
                        // so with duplicate ids the last match wins, and an id with no match
                        // leaves the clamped pos.
                        for (int i = 0; id != null && i < liftTypesBean.getTypes().size(); i++) {
                            if (id.equals(liftTypesBean.getTypes().get(i).getId())) {
                                selected = i;
                            }
                        }
                        // The list is set before showContent runs, so the row draws with the
                        // chosen type already highlighted.
                        typesAdapter.setList(liftTypesBean.getTypes());
                        showContent();
                    }
                });
    }

    @OnClick({R.id.tv_points, R.id.tv_courses})
    public void onViewClicked(android.view.View view) {
        // The fragment is rebuilt only on a real switch with data loaded. Tapping the tab that is
        // already chosen does nothing.
        boolean points = view.getId() == R.id.tv_points;
        if (points != showPoints && liftTypesBean != null) {
            showPoints = points;
            showContent();
        }
    }

    /** Shows the chosen type's points or course categories. */
    private void showContent() {
        tvPoints.setSelected(showPoints);
        tvCourses.setSelected(!showPoints);
        LiftTypesBean.TypesBean type = liftTypesBean.getTypes().get(selected);
        // A type counts as having levels only when its first child has children of its own. The
        // other children are not checked.
        boolean hasLevels = type.getChildren() != null && !type.getChildren().isEmpty()
                && type.getChildren().get(0).getChildren() != null && !type.getChildren().get(0).getChildren().isEmpty();
        Fragment fragment;
        // Without those levels, the points view falls back to the course grid, even while the
        // points tab is marked selected.
        if (showPoints && hasLevels) {
            fragment = ClassifiedSubjectMatterListFragment.newInstance(selected, liftTypesBean);
        } else {
            // The fragment sends its first argument as ppid (the type) and its second as pid.
            fragment = ClassifiedSubjectMatterFragment.newInstance(type.getId(), "");
        }
        // commitAllowingStateLoss lets the swap go through even when the response arrives after
        // the activity's state was saved, at the cost of the change possibly not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    private final class TypesAdapter extends BaseQuickAdapter<LiftTypesBean.TypesBean, BaseViewHolder> {

        TypesAdapter() {
            super(R.layout.adapter_classified_subject_type);
        }

        @Override
        protected void convert(BaseViewHolder holder, LiftTypesBean.TypesBean item) {
            // The highlight colour and the underline come from comparing the row's position with
            // selected, so any change of selection needs a full redraw.
            int position = holder.getLayoutPosition();
            holder.setText(R.id.tv, item.getName())
                    .setTextColorRes(R.id.tv, position == selected ? R.color.text_6CD893 : R.color.text_404046)
                    .setVisible(R.id.ll_line, position == selected);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than taken from the bind, since it can
                // change after binding. Tapping the current type is ignored.
                if (holder.getLayoutPosition() != selected) {
                    selected = holder.getLayoutPosition();
                    notifyDataSetChanged();
                    showContent();
                }
            });
        }
    }
}
