/*
 * Plays the lessons of one growth course, identified by getString("class_id"), and shows
 * Introduction and Episode tabs below the player. initData loads the cover and then builds the two
 * tabs. startVideo switches lessons: when the player already has progress, it first posts that
 * progress for the previous goods id, which is kept under "good_ids" in SPStaticUtils. Only after
 * that save succeeds does it fetch the new lesson URL and resume from the saved last_time. The
 * fetched URL and the Cling device list also feed TVDevicesDialog for casting. That list is
 * refreshed on each DeviceEvent while the activity is registered with EventBus between onStart and
 * onStop. The full-screen callbacks hide the bottom bar, title bar and status bar, then restore
 * them.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.melvinor.lib_screen.entity.ClingDevice;
import com.melvinor.lib_screen.event.DeviceEvent;
import com.melvinor.lib_screen.manager.DeviceManager;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.V2GrowthDetailApi;
import com.zaltetra.kmusicstudies.http.request.v2GrowthGoodsUrlApi;
import com.zaltetra.kmusicstudies.http.request.v2GrowthLearnRecordApi;
import com.zaltetra.kmusicstudies.ui.dialog.TVDevicesDialog;
import com.zaltetra.kmusicstudies.ui.fragment.IntroduceFragment;
import com.zaltetra.kmusicstudies.ui.fragment.SelectListVideoFragment;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerModel;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrowthDetailsActivity extends MyActivity implements SuperPlayerView.OnSuperPlayerViewCallback {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentPagerAdapter mPageAdapter;
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<String> titleListNum = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;
    private WindowManager windowManager;
    private int screenWidth;
    @BindView(R.id.mainSuperPlayerView)
    SuperPlayerView mainSuperPlayerView;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_tv_image)
    ImageView iv_tv_image;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.ll_botton)
    LinearLayout llBotton;
    /**
     * Snapshot of DeviceManager's Cling devices, refilled before each hand-off to the cast dialog.
     */
    private List<ClingDevice> devices;

    private TVDevicesDialog.Builder tvDevicesDialog;
    /**
     * Course detail from V2GrowthDetailApi; it is set once initData succeeds.
     */
    private V2GrowthDetailApi.Bean bean;
    /**
     * The last lesson URL response; onPause uses its non-null state to tell whether any lesson has
     * loaded.
     */
    private v2GrowthGoodsUrlApi.Bean video_bean;
    @BindView(R.id.iv_covers)
    ImageView iv_covers;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_details;
    }

    @Override
    protected void initView() {
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // The play overlay button starts hidden.
        setPlayIsButton(false);
        devices = new ArrayList<>();
        tvDevicesDialog = new TVDevicesDialog.Builder(this);
        mainSuperPlayerView.setPlayerViewCallback(this);
        // Both controller views start without the top hint; onStartFullScreenPlay turns it on and
        // onStopFullScreenPlay turns it off again.
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(false);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(false);
        mainSuperPlayerView.setOnCancelAttentionInterfaceVideos(new SuperPlayerView.OnCancelAttentionInterfaceTime() {
            @Override
            public void cancleAttentionTime(long isposition) {
                // The listener removes itself on its first call, so only the first
                // cancleAttentionTime event reaches this code.
                mainSuperPlayerView.setOnCancelAttentionInterfaceVideos(null);
            }
        });

        iv_tv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The dialog shows whatever URL and devices getStart last passed in; before
                    // any lesson loads it has none from this activity.
                    tvDevicesDialog.show();
            }
        });
    }


    public void setPlayIsButton(boolean isopen) {
        if (isopen) {
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
        }
    }

    public void startVideo(String id) {
        // A nonzero progress means a lesson is already playing. Its time is saved first, and
        // setSavePlayProcess with type 1 then calls getStart for the new id, which orders the save
        // before the switch.
        if (mainSuperPlayerView.getcurrPlayProcess()!=0) {
            setSavePlayProcess(id, SPStaticUtils.getString("good_ids"),String.valueOf(mainSuperPlayerView.getcurrPlayProcess()),1);
        } else{
            getStart(id);
        }
        // The cast button appears once a lesson is requested, even before its URL arrives.
        iv_tv_image.setVisibility(View.VISIBLE);

    }




    private void getStart(final String id) {
        EasyHttp.post(this)
                .api(new v2GrowthGoodsUrlApi()
                        .setGoods_id(id).setCourse_id(getString("class_id")))
                .request(new HttpCallback<HttpData<v2GrowthGoodsUrlApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<v2GrowthGoodsUrlApi.Bean> data) {
                        // Hiding rl_video reveals the player area once a URL is available.
                        rl_video.setVisibility(View.GONE);
                        video_bean=data.getData();
                        SuperPlayerModel model = new SuperPlayerModel();
                        model.url=data.getData().getUrl();
                        model.goosid=id;
                        // The new id becomes the "previous lesson" that the next startVideo or
                        // back press reports progress for.
                        SPStaticUtils.put("good_ids",id);
                        tvDevicesDialog.setVideoUrl(data.getData().getUrl());
                        devices.clear();
                        // The device list is reloaded here too, so the dialog is current even if
                        // no DeviceEvent arrived since the last load.
                        devices.addAll(DeviceManager.getInstance().getClingDeviceList());
                        tvDevicesDialog.setDevices(devices);
                        // With existing progress the current player is reused through
                        // getCurrVideoPlay().startPlay. Otherwise the first playback goes through
                        // playWithModel, so the start time must be set on the matching object
                        // before either call.
                        if (mainSuperPlayerView.getcurrPlayProcess()!=0) {
                            // last_time and duration are compared as strings. When they are equal,
                            // the lesson was finished, so it restarts at 0: last_time "120" with
                            // duration "120" gives 0, while "45" gives 45.
                            if (data.getData().getLast_time().equals(data.getData().getDuration())){
                                mainSuperPlayerView.getCurrVideoPlay().setStartTime(0f);
                            }else if (data.getData().getLast_time().equals("")){
                                mainSuperPlayerView.getCurrVideoPlay().setStartTime(0f);
                            }else {
                                // Integer.parseInt needs last_time to be a plain decimal integer
                                // string, since the empty case was handled above.
                                mainSuperPlayerView.getCurrVideoPlay().setStartTime(Integer.parseInt(data.getData().getLast_time()));
                            }
                            mainSuperPlayerView.getCurrVideoPlay().startPlay(data.getData().getUrl());
                        } else{
                            if (data.getData().getLast_time().equals(data.getData().getDuration())){
                                mainSuperPlayerView.setStartTime(0);
                            }else if (data.getData().getLast_time().equals("")){
                                mainSuperPlayerView.setStartTime(0);
                            }else {
                                mainSuperPlayerView.setStartTime(Integer.parseInt(data.getData().getLast_time()));
                            }
                            mainSuperPlayerView.playWithModel(model);
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DeviceEvent event) {
        // Each DeviceEvent replaces the whole list rather than appending, so devices that
        // disappeared drop out of the dialog.
        devices.clear();
        devices.addAll(DeviceManager.getInstance().getClingDeviceList());
        tvDevicesDialog.setDevices(devices);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so device events arriving while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * oldgoods_id receives the reported progress, and newgoods_id is loaded afterwards only when
     * type is 1. Type 0 just saves and does nothing further.
     */
    private void setSavePlayProcess(final String newgoods_id,String oldgoods_id,String time,final int type) {
        EasyHttp.post(this)
                .api(new v2GrowthLearnRecordApi()
                        .setGoods_id(oldgoods_id).setCourse_id(getString("class_id")).setTime(time))
                .request(new HttpCallback<HttpData<v2GrowthGoodsUrlApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<v2GrowthGoodsUrlApi.Bean> data) {
                        // This posts "updata_list" to subscribers so they can refresh after the
                        // progress save, and only then loads the next lesson.
                        if (type==1) {
                            EventBus.getDefault().post(new MessageEvent("updata_list"));
                            getStart(newgoods_id);
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // play mode 3 is the floating-window mode
        if (mainSuperPlayerView.getPlayMode() != SuperPlayerView.PLAY_MODE_FLOAT) {
            // The pause is skipped until a lesson URL has been fetched, when video_bean is still
            // null.
            if (video_bean!=null) {
                mainSuperPlayerView.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cast dialog builder is ended before the player is released.
        tvDevicesDialog.End();
        if (mainSuperPlayerView!=null) {
            mainSuperPlayerView.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This saves the current lesson's progress under the stored good_ids with type 0, so no
        // new lesson is started. Zero progress sends nothing.
        if (mainSuperPlayerView.getcurrPlayProcess()!=0) {
            setSavePlayProcess("", SPStaticUtils.getString("good_ids"),String.valueOf(mainSuperPlayerView.getcurrPlayProcess()),0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mainSuperPlayerView != null) {
            mainSuperPlayerView.onResume();
        }
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new V2GrowthDetailApi().setId(getString("class_id")))
                .request(new HttpCallback<HttpData<V2GrowthDetailApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<V2GrowthDetailApi.Bean> data) {
                        bean = data.getData();
                        // The cover loads before the tabs are built; both need the detail request
                        // to succeed.
                        ImageLoaderUtil.loadImg(iv_covers, data.getData().getImage().getUrl());
                        initTab();
                    }


                });
    }

    private void initTab() {
        // Both lists are cleared first, so a rebuild always yields exactly two pages.
        titleList.clear();
        fragmentList.clear();
        titleList.add("介绍");
        titleList.add("选集");
        // Both tab fragments receive the same class_id that this activity uses for its requests.
        fragmentList.add(IntroduceFragment.newInstance(getString("class_id")));
        fragmentList.add(SelectListVideoFragment.newInstance(getString("class_id")));
        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(mPageAdapter);
        recyclerTabLayout.setUpWithAdapter(new CustomRecyclerViewAdapter(viewPager));
        // A limit of 2 keeps both the Introduction and Episode pages alive at once.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onStartFullScreenPlay() {
        EasyLog.print("onStartFullScreenPlay");
        // Dark status bar font is set before the status bar is hidden. onStopFullScreenPlay shows
        // it again and then resets the font to light.
        getStatusBarConfig().statusBarDarkFont(true).init();
        llBotton.setVisibility(View.GONE);
        getTitleBar().setVisibility(View.GONE);
        getStatusBarConfig();
        ImmersionBar.hideStatusBar(getWindow());
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(true);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(true);
    }

    @Override
    public void onStartFloatWindowPlay() {
    }

    @Override
    public void onStart(int ender) {
        System.out.println("开始状态：" + ender);
    }

    @Override
    public void onStopFullScreenPlay() {
        getStatusBarConfig();
        ImmersionBar.showStatusBar(getWindow());
        getStatusBarConfig().statusBarDarkFont(false).init();
        EasyLog.print("onStopFullScreenPlay");
        llBotton.setVisibility(View.VISIBLE);
        getTitleBar().setVisibility(View.VISIBLE);
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(false);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(false);

    }



    @Override
    public void onClickFloatCloseBtn() {
    }

    @Override
    public void onClickSmallReturnBtn() {
    }

    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {

        public CustomRecyclerViewAdapter(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_course_list,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            LinearLayout.LayoutParams paramss= new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            paramss.gravity= Gravity.CENTER_VERTICAL;
            // With two tabs each cell is (screenWidth - 10) / 2 px, for example 535 px on a 1080
            // px wide display.
            paramss.width=(screenWidth-10)/fragmentList.size();
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(position));
            // The underline is shown only on the selected tab; INVISIBLE keeps its space, so the
            // cell heights do not change.
            if (position == getCurrentIndicatorPosition()) {
                holder.ll_botton_bg.setVisibility(View.VISIBLE);
            } else {
                holder.ll_botton_bg.setVisibility(View.INVISIBLE);
            }
            // The selected tab uses 16sp text and the others 14sp, with the same color in both
            // cases.
            if (position == getCurrentIndicatorPosition()) {
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_404046));
                holder.tv_name.setTextSize(16);
            } else {
                holder.tv_name.setTextSize(14);
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_404046));
            }
            holder.ll_goods_student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The invisible underline marks an unselected tab, so tapping the already
                    // selected tab does nothing.
                    if (holder.ll_botton_bg.getVisibility()==View.INVISIBLE) {
                        viewPager.setCurrentItem(holder.getPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_goods_student,ll_botton_bg;
            TextView tv_name,tv_undone_task_count;
            public ViewHolder(View itemView) {
                super(itemView);
                ll_goods_student=itemView.findViewById(R.id.ll_goods_student);
                ll_botton_bg=itemView.findViewById(R.id.ll_botton_bg);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_undone_task_count = (TextView) itemView.findViewById(R.id.tv_undone_task_count);
                // The count label from the shared cell layout is never used on this screen, so it
                // is hidden but still takes up space.
                tv_undone_task_count.setVisibility(View.INVISIBLE);

            }
        }
    }
}
