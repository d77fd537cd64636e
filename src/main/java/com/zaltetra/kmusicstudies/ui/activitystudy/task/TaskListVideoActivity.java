/*
 * Plays a task's video above two swipeable tab pages, one for learning materials and one for task
 * practice. The task detail is fetched from the server by id, and the same response feeds the
 * player and both fragments. The previous and next buttons move between tasks. Another video task
 * reloads in this activity by changing task_id and calling initData again, while any other task
 * type opens TaskListTextActivity and closes this one. Full-screen callbacks hide or show the
 * title bar, the bottom bar and the status bar. The title bar's visibility doubles as the
 * full-screen flag that the back key checks. initData depends on initView having already set
 * task_id and created both fragments.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.task.StudentTaskDetailApi;
import com.zaltetra.kmusicstudies.http.response.task.StudentTaskDetailBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.fragment.LearningMaterialsFragment;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.fragment.TaskPracticeFragment;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerModel;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

public final class TaskListVideoActivity extends MyActivity implements SuperPlayerView.OnSuperPlayerViewCallback, ObservableScrollView.OnObservableScrollViewScrollChanged {

    @BindView(R.id.sliding_tabs_lesson)
    SlidingTabLayout slidingTabsLesson;
    @BindView(R.id.view_pager_lesson)
    ViewPager viewPagerLesson;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;

    @BindView(R.id.ll_slide_tab)
    LinearLayout llSlideTab;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.ll_botton)
    LinearLayout llBotton;

    private LearningMaterialsFragment researchTrendsFragment;
    private TaskPracticeFragment researchContentFragment;
    /**
     * Parallel to titleList: the adapter reads both lists with the same position, so entry i here
     * must be the page titled by entry i there.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    private List<String> titleList = new ArrayList<>();

    private int screenWidth;
    private WindowManager windowManager;

    @BindView(R.id.superplayerview)
    SuperPlayerView mainSuperPlayerView;

    /**
     * Starts as the "id" extra and is replaced when the user steps to a neighbouring video task.
     * initData sends whatever value it holds at the time of the call.
     */
    private String task_id;

    /**
     * Stays null until the first successful response with state 0, so navigation clicks before
     * then do nothing.
     */
    StudentTaskDetailBean studentTaskDetailBean;

    String url = "http://media.example/vod/sample.mp3";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout; code that touches those views needs
        // this binding done first.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        // Pull-to-refresh and load-more are both disabled, but the layout is still handed to the
        // practice fragment in initData.
        srlPage.setEnableRefresh(false);
        srlPage.setEnableLoadMore(false);
        task_id = getString("id");
        setTitle("任务");
        mainSuperPlayerView.setPlayerViewCallback(TaskListVideoActivity.this);
        // Both full-screen controllers start with the top hint hidden; onStartFullScreenPlay turns
        // it on and onStopFullScreenPlay turns it off again.
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(false);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(false);
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // The order of these titles fixes the tab order and must match the order in which the
        // fragments are added below.
        titleList.add("学习资料");
        titleList.add("任务练习");
        researchTrendsFragment = LearningMaterialsFragment.newInstance();
        researchContentFragment = TaskPracticeFragment.newInstance();
        fragmentList.add(researchTrendsFragment);
        fragmentList.add(researchContentFragment);
        mainSuperPlayerView.setOnSuperPlayerViewVideoPayCallback(new SuperPlayerView.OnSuperPlayerViewVideoPayCallback() {
            @Override
            public void onEndVideoPlay() {


            }
        });

        mainSuperPlayerView.setOnSuperPlayerViewVideoPayCallbackTimeSeek(new SuperPlayerView.OnSuperPlayerViewVideoPayCallbackTimeSeek() {
            @Override
            public void onEndVideoPlay() {


            }
        });
        // The listener removes itself on its first call, so it reacts to a single time event only.
        mainSuperPlayerView.setOnCancelAttentionInterfaceVideos(new SuperPlayerView.OnCancelAttentionInterfaceTime() {
            @Override
            public void cancleAttentionTime(long time) {
                mainSuperPlayerView.setOnCancelAttentionInterfaceVideos(null);
            }
        });
        mainSuperPlayerView.setOnCancelAttentionInterfaceVideo(() -> {
        });
    }

    @SingleClick
    @OnClick({R.id.tv_the_previous, R.id.tv_next})
    public void onViewClicked(View view) {
        // Guards against clicks that arrive before the detail has loaded, since both branches
        // below dereference the bean.
        if (studentTaskDetailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_the_previous:
                // A neighbour of type "0" means there is no task, and the user gets a toast. Type
                // "1" reloads this screen: for example, a previous task with id 12 sets task_id to
                // 12 and refetches. Any other type hands the id to the text activity.
                if (!studentTaskDetailBean.getPrevious().getType().equals("0")) {
                    if (studentTaskDetailBean.getPrevious().getType().equals("1")) {
                        task_id = studentTaskDetailBean.getPrevious().getId();
                        initData();

                    } else {
                        startActivity(new Intent(getActivity(), TaskListTextActivity.class)
                                .putExtra("id", studentTaskDetailBean.getPrevious().getId()));
                        finish();
                        // Zero animations make the swap to the text activity look like an in-place
                        // change rather than a new screen.
                        overridePendingTransition(0, 0);
                    }

                } else {
                    toast("没有上一个任务了");
                }
                break;
            case R.id.tv_next:

                // Same three-way rule as the previous button, applied to getNext().
                if (!studentTaskDetailBean.getNext().getType().equals("0")) {
                    if (studentTaskDetailBean.getNext().getType().equals("1")) {
                        task_id = studentTaskDetailBean.getNext().getId();
                        initData();
                    } else {
                        startActivity(new Intent(getActivity(), TaskListTextActivity.class)
                                .putExtra("id", studentTaskDetailBean.getNext().getId()));
                        finish();
                        overridePendingTransition(0, 0);
                    }
                } else {
                    toast("没有下一个任务了");
                }

                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // play mode 3 is the floating window mode
        if (mainSuperPlayerView.getPlayMode() != SuperPlayerView.PLAY_MODE_FLOAT) {
            mainSuperPlayerView.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The title bar is GONE only between the full-screen start and stop callbacks. In that
        // state the key goes to the player, which leaves full screen, and returning true stops the
        // activity from handling it as a back press.
        if (getTitleBar().getVisibility() == View.GONE) {
            mainSuperPlayerView.setonKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mainSuperPlayerView != null) {
            mainSuperPlayerView.onResume();
        }
        getTitleBar().getVisibility();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player once the activity is gone; the null check covers views that were never
        // bound.
        if (mainSuperPlayerView != null) {
            mainSuperPlayerView.release();
        }
    }


    @Override
    public void onStartFullScreenPlay() {
        EasyLog.print("onStartFullScreenPlay");
        // Hiding the title bar here is what onKeyDown later reads as being in full screen.
        getTitleBar().setVisibility(View.GONE);
        getStatusBarConfig().statusBarDarkFont(true)
                .init();
        // The bottom navigation bar is hidden so the video can take the whole screen.
        llBotton.setVisibility(View.GONE);
        getStatusBarConfig();
        ImmersionBar.hideStatusBar(getWindow());
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(true);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(true);
    }


    @Override
    public void onStart(int tag) {

    }


    @Override
    public void onStopFullScreenPlay() {
        getStatusBarConfig();
        // The status bar is shown again before its font is switched back to light, undoing the
        // full-screen setup in reverse.
        ImmersionBar.showStatusBar(getWindow());
        getStatusBarConfig().statusBarDarkFont(false)
                .init();
        EasyLog.print("onStopFullScreenPlay");
        getTitleBar().setVisibility(View.VISIBLE);
        llBotton.setVisibility(View.VISIBLE);
        View decorView = getWindow().getDecorView();
        // Keeps the content laid out beneath the status bar and asks for dark status icons on the
        // light background.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(false);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(false);
    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    public void onStartFloatWindowPlay() {

    }


    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    protected void initData() {
        // Student id is always sent as "0"; only task_id varies between requests.
        EasyHttp.post(getActivity())
                .api(new StudentTaskDetailApi()
                        .setStudent_id("0")
                        .setTask_id(task_id)
                )
                .request(new HttpCallback<HttpData<StudentTaskDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudentTaskDetailBean> data) {
                        // Any non-zero state is ignored, which leaves the previous bean, video and
                        // fragment data in place.
                        if (data.getState() == 0) {
                            studentTaskDetailBean = data.getData();
                            // A video id of "0" marks a task without video. In that case the
                            // player is left untouched and only the fragments are updated.
                            if (!data.getData().getVideo().getId().equals("0")) {
                                // Stops any music playback first so that audio and video do not
                                // play at the same time.
                                MusicPlayHelper.stopPlay(TaskListVideoActivity.this);
                                SuperPlayerModel playModel = new SuperPlayerModel();
                                playModel.url = data.getData().getVideo().getUrl();
                                mainSuperPlayerView.playWithModel(playModel);
                            }

                            // Both fragments get the new detail on every successful load,
                            // including reloads triggered by previous/next.
                            researchTrendsFragment.setData(data.getData(), getString("id"));
                            researchContentFragment.setData(getString("id"), srlPage, data.getData());
                        }
                    }
                });

        // A fresh adapter is built on every initData call and wraps the same two fragment
        // instances created once in initView.
        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            // Using the position as the item id makes FragmentPagerAdapter identify each page by
            // its index.
            @Override
            public long getItemId(int position) {
                //获取当前的位置
                return position;
            }

            @Override
            public int getCount() {
                return titleList.size();
            }
        };
        viewPagerLesson.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                viewPagerLesson.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPagerLesson.setAdapter(mPageAdapter);
        slidingTabsLesson.setViewPager(viewPagerLesson);
        viewPagerLesson.setCurrentItem(viewPagerLesson.getCurrentItem());
        slidingTabsLesson.setCurrentTab(viewPagerLesson.getCurrentItem());
        if (slidingTabsLesson.getCurrentTab() == viewPagerLesson.getCurrentItem()) {
            slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_404046));
        } else {
            slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_666666));
        }
        // With two pages, a limit equal to the page count keeps both fragments alive, so setData
        // can reach the tab that is not visible.
        viewPagerLesson.setOffscreenPageLimit(titleList.size());
        // Every load, including a previous/next reload, returns the pager to the
        // learning-materials tab.
        viewPagerLesson.setCurrentItem(0);
        getTitleBar().getVisibility();
    }
}
