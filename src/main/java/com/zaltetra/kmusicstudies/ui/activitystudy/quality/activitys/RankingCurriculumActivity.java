/*
 * Shows the course-study leaderboard for the course whose "id" extra is passed in. initData posts
 * LifeLessonPointRanksApi and, on success, fills three areas: the current student's own rank card,
 * three podium slots for the first three entries, and a RecyclerView adapter for every entry after
 * the third. initView hides the podium slots first, so only slots that receive data are revealed.
 * Scrolling the ObservableNoScrollView reports to onObservableScrollViewScrollChanged, which fades
 * in the top bar and swaps the back icon and title colour. The @BindView fields are bound by
 * ButterKnife in onCreate.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.enjoytoday.shadow.ShadowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonPointRanksApi;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointRanksBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.ObservableNoScrollView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 * @ClassName RankingCurriculumActivity
 * 课程学习排行榜
 */
public final class RankingCurriculumActivity extends MyActivity implements ObservableNoScrollView.OnObservableScrollViewScrollChanged {

    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_hints)
    TextView tvHints;
    @BindView(R.id.tv_numm)
    TextView tvNumm;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.scrollView)
    ObservableNoScrollView scrollView;
    @BindView(R.id.riv_header_1)
    RCImageView rivHeader1;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_task_num1)
    TextView tvTaskNum1;
    @BindView(R.id.riv_header_2)
    RCImageView rivHeader2;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_task_num2)
    TextView tvTaskNum2;
    @BindView(R.id.riv_header_3)
    RCImageView rivHeader3;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.tv_task_num3)
    TextView tvTaskNum3;
    @BindView(R.id.tv_name_1)
    TextView tvName1;
    @BindView(R.id.tv_name_2)
    TextView tvName2;
    @BindView(R.id.tv_name_3)
    TextView tvName3;
    @BindView(R.id.rl_bg1)
    RelativeLayout rlBg1;
    @BindView(R.id.rl_bg2)
    RelativeLayout rlBg2;
    @BindView(R.id.rl_bg3)
    RelativeLayout rlBg3;
    @BindView(R.id.shadowLayout)
    ShadowLayout shadowLayout;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_curriculum;
    }

    @Override
    protected void initView() {
        // INVISIBLE rather than GONE keeps each podium slot's space in the layout while it waits
        // for data, so the other slots do not shift when only some are filled.
        rlBg1.setVisibility(View.INVISIBLE);
        rlBg2.setVisibility(View.INVISIBLE);
        rlBg3.setVisibility(View.INVISIBLE);
        setLeftIcon(R.drawable.dangan_nav_icon_back);
        // Sets up the scroll-driven top bar before any data arrives, so the bar starts fully
        // transparent.
        initSro();
        rankingCurriculumAdapter = new RankingCurriculumAdapter();
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        rcyList.setAdapter(rankingCurriculumAdapter);
    }

    /**
     * Holds the leaderboard entries from fourth place down. It is created in initView and filled
     * only from the initData callback.
     */
    private RankingCurriculumAdapter rankingCurriculumAdapter;

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LifeLessonPointRanksApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonPointRanksBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonPointRanksBean> data) {
                        // Only state 0 updates the screen. Any other state leaves every view as
                        // initView left it, with no message shown.
                        if (data.getState() == 0) {
                            // A rank of the string "0" means the student has no place. The card
                            // then shows a placeholder name and "--" and reveals the hint text,
                            // and the star and task counts keep whatever the layout holds.
                            if (data.getData().getMy_rank().equals("0")) {
                                tvName.setText("暂无排名");
                                tvNums.setText("--");
                                tvHints.setVisibility(View.VISIBLE);
                            } else {
                                tvName.setText(data.getData().getStudent_name());
                                tvNums.setText(data.getData().getMy_rank());
                                tvNumm.setText(data.getData().getMy_stars_count());
                                tvTask.setText(data.getData().getMy_tasks_count());
                            }

                            // The avatar is loaded in both branches, so even an unranked student
                            // sees their own picture.
                            ImageLoaderUtil.loadImg(rivHeader, data.getData().getStudent_avatar().getUrl());

                            // Podium slot i is filled from ranks.get(i) only when the list has
                            // more than i entries. With 2 entries, for example, slots 1 and 2 are
                            // shown, while slot 3 stays invisible and its count and task texts are
                            // set to GONE.
                            if (data.getData().getRanks().size() > 0) {
                                rlBg1.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.loadImg(rivHeader1, data.getData().getRanks().get(0).getStudent_avatar().getUrl());
                                tvName1.setText(data.getData().getRanks().get(0).getStudent_name());
                                tvNum1.setText(data.getData().getRanks().get(0).getStars_count());
                                tvTaskNum1.setText("任务：" + data.getData().getRanks().get(0).getTasks_count());
                            } else {
                                tvNum1.setVisibility(View.GONE);
                                tvTaskNum1.setVisibility(View.GONE);
                            }

                            if (data.getData().getRanks().size() > 1) {
                                rlBg2.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.loadImg(rivHeader2, data.getData().getRanks().get(1).getStudent_avatar().getUrl());
                                tvName2.setText(data.getData().getRanks().get(1).getStudent_name());
                                tvNum2.setText(data.getData().getRanks().get(1).getStars_count());
                                tvTaskNum2.setText("任务：" + data.getData().getRanks().get(1).getTasks_count());
                            } else {
                                tvNum2.setVisibility(View.GONE);
                                tvTaskNum2.setVisibility(View.GONE);
                            }

                            if (data.getData().getRanks().size() > 2) {
                                rlBg3.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.loadImg(rivHeader3, data.getData().getRanks().get(2).getStudent_avatar().getUrl());
                                tvName3.setText(data.getData().getRanks().get(2).getStudent_name());
                                tvNum3.setText(data.getData().getRanks().get(2).getStars_count());
                                tvTaskNum3.setText("任务：" + data.getData().getRanks().get(2).getTasks_count());
                            } else {
                                tvNum3.setVisibility(View.GONE);
                                tvTaskNum3.setVisibility(View.GONE);
                            }
                            // With an empty list, all three slots and their names are made visible
                            // again, so the podium shows the layout's default content. The counts
                            // hidden by the else branches above stay GONE.
                            if (data.getData().getRanks().size() == 0) {
                                tvName1.setVisibility(View.VISIBLE);
                                tvName2.setVisibility(View.VISIBLE);
                                tvName3.setVisibility(View.VISIBLE);
                                rlBg1.setVisibility(View.VISIBLE);
                                rlBg2.setVisibility(View.VISIBLE);
                                rlBg3.setVisibility(View.VISIBLE);
                            }

                            // The first three entries are already on the podium, so the adapter
                            // gets only the rest. With 10 entries it receives indices 3 to 9,
                            // which is 7 rows; with 3 or fewer entries the list stays empty.
                            // subList is a view backed by the response's list.
                            if (data.getData().getRanks().size() > 3) {
                                rankingCurriculumAdapter.setList(data.getData().getRanks().subList(3, data.getData().getRanks().size()));
                            }
                        }
                    }
                });
    }

    /**
     * Renders one row per entry from fourth place onward, using the adapter_ranking_curriculum
     * layout.
     */
    class RankingCurriculumAdapter extends BaseQuickAdapter<LifeLessonPointRanksBean.RanksBean, BaseViewHolder> {

        public RankingCurriculumAdapter() {
            super(R.layout.adapter_ranking_curriculum);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, LifeLessonPointRanksBean.RanksBean item) {
            // Row 0 holds fourth place, so the displayed rank is the layout position plus 4;
            // position 0 shows "4" and position 6 shows "10". Appending "" turns the int into
            // text, so the CharSequence overload of setText is used instead of the one that treats
            // an int as a string resource id.
            holder.setText(R.id.tv_nums, (holder.getLayoutPosition() + 4) + "")
                    .setText(R.id.tv_name, item.getStudent_name())
                    .setText(R.id.tv_task, item.getTasks_count())
                    .setText(R.id.tv_numm, item.getStars_count());
            RCImageView item_riv_header = holder.getView(R.id.riv_header);
            ImageLoaderUtil.loadImg(item_riv_header, item.getStudent_avatar().getUrl());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind runs.
        ButterKnife.bind(this);
    }

    /**
     * Makes the top bar transparent and registers this activity as the scroll listener. It scrolls
     * to the top twice: once immediately, and once via a zero-delay post that runs after the
     * current message on the main thread.
     */
    private void initSro() {
        llTopBar.setAlpha(0);
        scrollView.setOnObservableScrollViewScrollChanged(this);
        scrollView.smoothScrollTo(0, 0);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);
    }


    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // Alpha grows linearly over the first 180 px of scroll. At t = 90 the alpha is 0.5; at t =
        // 153 it is exactly 0.85 and still takes the else branch; from about 154 px onward the bar
        // becomes fully opaque.
        float scrollY = Math.abs(t);
        float alpha = scrollY / Math.abs(180);
        // Past the threshold the bar is forced fully opaque, and the back icon and title text
        // switch to dark colours so they stay readable on it.
        if (alpha > 0.85) {
            setLeftIcon(R.drawable.bar_icon_back_black);
            getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.text_404046));
            llTopBar.setAlpha(1f);
        } else {
            setLeftIcon(R.drawable.dangan_nav_icon_back);
            getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));
            // Below the threshold the bar keeps the white icon and title and follows the
            // scroll-derived alpha, so it fades in gradually.
            llTopBar.setAlpha(alpha >= 0 ? alpha : 0);
        }
    }
}
