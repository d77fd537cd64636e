/*
 * Hosts the app's four main pages in a ViewPager driven by a bottom navigation bar, and sets the
 * global EasyHttp headers and params (area code, coordinates, device, channel, token) that later
 * requests carry. Location flows from getCity or getLocation through a permission request, a
 * device fix, a server city lookup in getCityFromIpInfo and setLocation, then either
 * auto-selection or the city dialog built in setLocationPpo; setSelCity ends every path by
 * persisting the city and pushing it to two fragments. EventBus subscribers update upload-progress
 * notifications, drive the floating music player DragView, switch tabs and show the login dialog.
 * Registration for EventBus and the local broadcast receiver is undone in onDestroy.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.xiaozhibo.anchor.prepare.TCLocationHelper;
import com.tencent.rtmp.TXLiveBase;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.BaseFragmentAdapter;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;
import com.zaltetra.kmusicstudies.helper.DoubleClickHelper;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.allcourses.CompanyAreasApi;
import com.zaltetra.kmusicstudies.http.request.getCityFromIpApi;
import com.zaltetra.kmusicstudies.http.request.live.LiveConfigApi;
import com.zaltetra.kmusicstudies.http.request.message.MessageRedDotApi;
import com.zaltetra.kmusicstudies.http.request.student.SetDefaultApi;
import com.zaltetra.kmusicstudies.http.response.CompanyAreasBean;
import com.zaltetra.kmusicstudies.http.response.Person_Image_Video;
import com.zaltetra.kmusicstudies.http.response.ProgressBean;
import com.zaltetra.kmusicstudies.http.response.live.LiveConfigBean;
import com.zaltetra.kmusicstudies.http.response.message.MessageRedDotBean;
import com.zaltetra.kmusicstudies.http.response.study.InfoBean;
import com.zaltetra.kmusicstudies.jig.ExampleUtil;
import com.zaltetra.kmusicstudies.jig.LocalBroadcastManager;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.other.KeyboardWatcher;
import com.zaltetra.kmusicstudies.other.MessageEventBus;
import com.zaltetra.kmusicstudies.ui.activitystudy.ChooseClasssImgUpLoadService;
import com.zaltetra.kmusicstudies.ui.activitystudy.FileUpLoadService;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayService;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterCompletionEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterPreparedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterPlayStateEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterPlayStateStopEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.ui.dialog.PermissionDialog;
import com.zaltetra.kmusicstudies.ui.fragment.DiscoverFragment;
import com.zaltetra.kmusicstudies.ui.fragment.MinFragment;
import com.zaltetra.kmusicstudies.ui.fragment.StudyFistFragment;
import com.zaltetra.kmusicstudies.ui.fragment.ThejourneyOfGrowthFragments;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.CarOnlyIdUtils;
import com.zaltetra.kmusicstudies.utils.CommonUtils;
import com.zaltetra.kmusicstudies.utils.LocationUtils;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.DragView;
import com.zaltetra.kmusicstudies.widget.ScreenListener;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeFactory;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeView;
import com.zzhoujay.richtext.RichText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 首页界面
 */
public final class HomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener, TCLocationHelper.OnLocationListener {
    /**
     * Floating player bound by ButterKnife; it starts hidden, is shown by the prepared-music event
     * and hidden by completion, stop, delete and login events.
     */
    @BindView(R.id.DragView)
    DragView DragView;

    /**
     * Extra keys used by MessageReceiver to read the message and extras from
     * MESSAGE_RECEIVED_ACTION broadcasts.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";
    /**
     * Static so other code can test it without an instance; true between onResume and onPause.
     */
    public static boolean isForeground = false;

    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    @BindView(R.id.bv_home_navigation)
    BottomNavigationView mBottomNavigationView;
    /**
     * Navigation item view for the discover tab, looked up in initView; the unread-message badge
     * binds to it, and callers check it for null first.
     */
    private BottomNavigationItemView dashboard;

    private int num = 0;

    /**
     * Built in initData with a fixed page order of study (0), discover (1), growth (2) and mine
     * (3); several methods cast getAllFragment().get(1) to DiscoverFragment and call
     * setCurrentItem(2), so the order must not change.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    /**
     * Kept so login events can call setOnLgin and so the growth tab can ask getMyInfo before
     * switching.
     */
    StudyFistFragment studyFistFragment = null;
    private DiscoverFragment discoverFragment = null;
    private ThejourneyOfGrowthFragments thejourneyOfGrowthFragment;
    //定位工具类
    private LocationUtils mLocationUtils;
    /**
     * Checked by setLocation before offering the city dialog on a repeat lookup; set back to true
     * after each lookup that returns a city name.
     */
    private boolean isLocation = true;//是否弹出定位城市选择框
    /**
     * Action string that MessageReceiver filters on; a sender must use exactly this value through
     * the same local broadcast manager.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    private static final int NO_2 = 2;
    private static final int NO_3 = 3;

    /**
     * 自定义消息接收器
     */
    private MessageReceiver mMessageReceiver;
    /**
     * Circle badge (size argument 10) created in initView; getMeassage and the "badgeView" event
     * bind it to dashboard or remove it.
     */
    private BadgeView badgeView;
    /**
     * Both fields are created once in showNotification at the end of initView and then shared by
     * the two upload-progress subscribers, which mutate the same builder and repost it under ids 3
     * and 2.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    /**
     * 右下角的悬浮窗
     *
     * isAudioType AdapterCourseList
     * "CurriculumDetailComActivity"  课程详情  CurriculumDetailComNewActivity
     * "CourseDetailsJourneyActivity"   成长历程 CurriculumDetailComNewActivity
     * "DetailsOfResearchSitesActivity" 教研场所 DetailsOfResearchSitesActivity
     * isAudioTypeId
     */


    /**
     * 获取区域地理位置信息
     */
    public void getLocation() {
        // Requests coarse and fine location together; a fix is taken only when both are granted,
        // and a permanent denial leads to the manual-grant dialog.
        XXPermissions.with(this)
                // 申请定位权限
                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant ends here with no fix and no city lookup.
                        if (!all) {
                            return;
                        }
                        // Created lazily because getCity may already have filled this field.
                        if (mLocationUtils == null) {
                            mLocationUtils = LocationUtils.getInstance(HomeActivity.this);
                        }
                        mLocationUtils.startLocation(new LocationUtils.OnLocationResultListener() {
                            @Override
                            public void onLocationSuccess(Location location) {
                                String locationInfo;
                                double latitude = location.getLatitude();
                                double longitude = location.getLongitude();
                                float accuracy = location.getAccuracy();
                                String provider = location.getProvider();
                                // This summary is only printed to standard output; a provider
                                // named "gps" gets the high-precision label and any other provider
                                // the network label.
                                locationInfo = String.format("定位成功\n方式：%s\n纬度：%.6f\n经度：%.6f\n精度：%.1f米",
                                        provider.equals("gps") ? "GPS（高精度）" : "网络（普通精度）", latitude, longitude, accuracy);

                                // The coordinates are added as global headers before
                                // getCityFromIpInfo runs, so that lookup request already carries
                                // them.
                                EasyConfig.getInstance().addHeader("location-longitude", String.valueOf(longitude)).
                                        addHeader("location-latitude", String.valueOf(latitude));
                                System.out.println(locationInfo);
                                getCityFromIpInfo();
                            }

                            // A failed fix is ignored: no headers change and no city lookup is
                            // made.
                            @Override
                            public void onLocationFailed(String errorMsg) {
                            }
                        });

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a "never ask again" denial opens the dialog that leads to the app
                        // permission page; an ordinary denial does nothing.
                        if (never) {
                            getLocationPermissionS(permissions);
                        }
                    }
                });
    }

    /**
     * Posts an empty request; state 0 hands the result to setLocation, any other state shows the
     * server message as a toast.
     */
    private void getCityFromIpInfo() {
        EasyHttp.post(this)
                .api(new getCityFromIpApi(
                ))
        .request(new HttpCallback<HttpData<getCityFromIpApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<getCityFromIpApi.Bean> data) {
                if (data.getState() == 0) {
                    setLocation(data);
                } else {
                    toast(data.getMessage());
                }
            }
        });
    }

    /**
     * With a non-empty name the detected city is stored under AdCodeLocation and citysLocation; if
     * the user has never chosen a city (AdCode empty) the detected id becomes the AREA-CODE header
     * and both fragments show the name. Example: on the first lookup AdCode and
     * fistLocationPermission are both empty, so the headers are set, setSelCity writes citys and
     * AdCode, and the flag is stored; on the next launch AdCode is present, so the headers stay
     * and the city dialog is offered instead.
     */
    private void setLocation(HttpData<getCityFromIpApi.Bean> data) {
        if (!TextUtils.isEmpty(data.getData().getName())) {
            SpUtils.putString(this, "AdCodeLocation", data.getData().getId());
            SpUtils.putString(this, "citysLocation", data.getData().getName());
            if (SpUtils.getString(this, "AdCode").isEmpty() ) {
                EasyConfig.getInstance().addHeader("AREA-CODE", data.getData().getId());
                ((DiscoverFragment) mPagerAdapter.getAllFragment().get(1)).setCityHome(data.getData().getName());
                thejourneyOfGrowthFragment.setCityHome(data.getData().getName());
            }
            // The first run auto-selects the detected city and reloads the discover page; later
            // runs only offer it in the dialog while isLocation is true.
            if (SpUtils.getString(getActivity(), "fistLocationPermission").isEmpty()) {
                setSelCity(data.getData().getName(), data.getData().getId());
                SpUtils.putString(getActivity(), "fistLocationPermission", "fistLocationPermission");
                ((DiscoverFragment) mPagerAdapter.getAllFragment().get(1)).getDatas();
            } else {
                if (isLocation) setLocationPpo(data.getData().getName(), data.getData().getId(), 0);
            }
            isLocation = true;
        } else {
            // With no city name, fixed fallback coordinates overwrite the location headers.
            EasyConfig.getInstance().addHeader("location-longitude", "119.610204").
                    addHeader("location-latitude", "39.948499");
            // On API 28 and above the dialog opens with an empty city, which shows the hint row
            // instead of a selectable city.
            if (Build.VERSION.SDK_INT >= 28) {
                setLocationPpo("", "", 1);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * 获取渠道号
     */
    private String getChannel() {
        // Reads the UMENG_CHANNEL meta-data from the manifest; an empty value or any exception
        // (for example, no meta-data bundle) gives null, which initView then sends as the
        // DOWNLOAD-SOURCE header.
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo =
                    pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // DragView sees every touch on the window before normal dispatch; its return value is
        // ignored, so the event still reaches the rest of the view tree.
        DragView.onTouchEvent(event);  //event事件交由DragView处理
        return  super.dispatchTouchEvent(event);
    }

    /**
     * Wires the floating player's two actions: "pic" reopens the detail screen for what is
     * playing, using the isAudioType and isAudioTypeId values stored elsewhere, and "delete" stops
     * playback and hides the view.
     */
    private void initDragView() {
        //播放
        DragView.SetClickListener(new DragView.OnDragViewClickListener() {
            @Override
            public void onDragViewListener(String name,String context) {
                if (name.equals("pic")) {
                    // An isAudioType value not listed here matches no case, so the tap does
                    // nothing; the two course types both open CurriculumDetailComNewActivity.
                    switch (SpUtils.getString(HomeActivity.this, "isAudioType")) {
                        case "DetailsOfResearchSitesActivity":
                            startActivity(new Intent(HomeActivity.this, DetailsOfResearchSitesActivity.class).putExtra("id", SpUtils.getString(HomeActivity.this, "isAudioTypeId")));
                            break;
                        case "CurriculumDetailComActivity":
                        case "CourseDetailsJourneyActivity":
                            startActivity(new Intent(HomeActivity.this, CurriculumDetailComNewActivity.class).putExtra("id", SpUtils.getString(HomeActivity.this, "isAudioTypeId")));
                            break;
                    }
                } else if (name.equals("delete")) {
                    MusicPlayHelper.stopPlay(HomeActivity.this);
                    DragView.setVisibility(View.GONE);
                }
            }
        });
        // Starts hidden until an OnOneMusicChapterPreparedEvent arrives.
        DragView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        initDragView();
        // A city chosen earlier (AdCode stored) is restored as the AREA-CODE header and the saved
        // city name is pushed to the pages.
        if (!SpUtils.getString(this, "AdCode").isEmpty()) {
            if (EasyConfig.getInstance()!=null){
                EasyConfig.getInstance().addHeader("AREA-CODE", SpUtils.getString(this, "AdCode"));
                EasyConfig.getInstance().addHeader("AREA-CODE", SpUtils.getString(this, "AdCode").isEmpty() ? "" : SpUtils.getString(this, "AdCode"));
            }
            // The fragment fields are filled in initData; while they are still null the city push
            // to that page is skipped.
            if (discoverFragment != null)
                ((DiscoverFragment) mPagerAdapter.getAllFragment().get(1)).setCityHome(SpUtils.getString(this, "citys"));
            if (thejourneyOfGrowthFragment != null) {
                thejourneyOfGrowthFragment.setCityHome(SpUtils.getString(this, "citys"));
            }
        }
        EasyLog.print("getActivitygetActivityHome", "" + !TextUtils.isEmpty(SpUtils.getString(getActivity(), "api_token")));
        // Global params and headers for later EasyHttp requests: the push registration id, the
        // channel (may be null), api_token (empty string when logged out), a network label
        // ("Wi-Fi" only when getNetworkType returns 1, otherwise "Cellular Network") and a device
        // id.
        EasyConfig.getInstance().addParam("registration_id", JPushInterface.getRegistrationID(this))
                .addHeader("DOWNLOAD-SOURCE", getChannel())
                .addParam("api_token", SpUtils.getString(getActivity(), "api_token").isEmpty() ? "" : SpUtils.getString(getActivity(), "api_token"))
                .addHeader("NETWORK-TYPE", CommonUtils.getNetworkType(this) == 1 ? "Wi-Fi" : "Cellular Network")
                .addHeader("DEVICE-ID", CarOnlyIdUtils.getOnlyID(this));
        // Needed for every @Subscribe method below; onDestroy unregisters it after
        // super.onDestroy.
        EventBus.getDefault().register(this);

        mBottomNavigationView.setItemTextAppearanceActive(R.style.bottom_selected_text);
        mBottomNavigationView.setItemTextAppearanceInactive(R.style.bottom_normal_text);
        // A null tint list keeps the menu icons' own drawable colours instead of tinting them.
        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        Log.i("1111111111111", "0000000000");
        Log.i("1111111111111", JPushInterface.getRegistrationID(this));

        // Drives onSoftKeyboardOpened and onSoftKeyboardClosed, which hide and show the navigation
        // bar.
        KeyboardWatcher.with(this)
                .setListener(this);
        requestPermission(this);
        dashboard = mBottomNavigationView.findViewById(R.id.home_found);
        badgeView = BadgeFactory.createCircleType(getActivity(), 10);

        // State 0 stores the app id and licence key and URL in preferences and applies the licence
        // to TXLiveBase; other states only show a toast.
        EasyHttp.post(this)
                .api(new LiveConfigApi(
                ))
        .request(new HttpCallback<HttpData<LiveConfigBean>>(this) {
            @Override
            public void onSucceed(HttpData<LiveConfigBean> data) {
                if (data.getState() == 0) {
                    SpUtils.putString(HomeActivity.this, "appId", data.getData().getAppid());
                    SpUtils.putString(HomeActivity.this, "license_key", data.getData().getLicense_key());
                    SpUtils.putString(HomeActivity.this, "license_url", data.getData().getLicense_url());
                    TXLiveBase.getInstance().setLicence(HomeActivity.this, data.getData().getLicense_url(), data.getData().getLicense_key());
                } else {
                    toast(data.getMessage());
                }
            }
        });
        // Builds a JSON string with an empty relate_id, the stored backstagePageName and
        // enter_from TabFindPage, and reports it as "page_shutdown" through AppManager's current
        // activity, which the cast requires to be a MyActivity.
        String params = String.format("{\"relate_id\" : \"%s\",  \"page\" : \"%s\",  \"enter_from\" : \"%s\"}",
                "",
                SpUtils.getString(this, "backstagePageName"), "TabFindPage");
        ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("page_shutdown", "", params);

        showNotification();
    }

    /**
     * Creates the high-importance "default" channel on API 26 and above and configures the shared
     * builder (sound, vibration, lights, alert once, auto-cancel); the trailing build() result is
     * discarded, so only the builder is kept.
     */
    private void  showNotification(){
        notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        Intent intent=new Intent(this,SettingActivity.class);
        PendingIntent pendingIntent=PendingIntent.getActivity(this,0,intent,0);

        if(android.os.Build.VERSION.SDK_INT>=26)
        {
            String id="default";
            String name="乐研学通知";
            int importance=NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel=new NotificationChannel(id,name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        builder=new NotificationCompat.Builder(this,"default");
        builder.setContentTitle("")
                //设置通知提醒方式：声音、震动、灯光
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                //设置通知小图标
                .setSmallIcon(R.drawable.login_content_logo)
                //设置通知时间
                .setWhen(System.currentTimeMillis())
                //设置震动规律
                .setVibrate(new long[]{0, 1000, 1000, 1000})
                //设置呼吸灯
                .setLights(Color.GREEN, 1000, 1000)
                //设置可以清除
                .setAutoCancel(true)
                .build();
    }

    /**
     * {@link MessageEventBus}
     *
     * @param bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus<ProgressBean> bus) {
        // EventBus delivers every MessageEventBus<ProgressBean> to both this method and
        // onMessageEvent2, so each filters on the event type; this one tracks class-image uploads
        // pending in CLASS_IMAGE_UPDATA under notification id 3 and returns when nothing is
        // stored.
        if (bus.getEventType().equals("REFRESH_FILELIST_CLASS")) {
            String file_json = SpUtils.getString(this, "CLASS_IMAGE_UPDATA");
            if (file_json.equals("")) {
                return;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Person_Image_Video>>() {
            }.getType();
            List<Person_Image_Video> fileList = gson.fromJson(file_json, listType);
            if (fileList.size() > 0) {

                int upSize = fileList.size();
                ProgressBean data = bus.getT();
                if (fileList.size() > 0) {
                    // Example: complete 512 of target 2048 gives 25.0, shown as "上传25%"; a target
                    // of 0 makes the float division infinite or NaN, which the int casts turn into
                    // Integer.MAX_VALUE or 0.
                    float percent = data.complete * 1.0f / data.target * 100.0f;

                    //设置确定的值（就是可以显示一个百分比）
                    builder.setProgress(100, (int) percent, false);
                    //设置标题
                    builder.setContentText("上传" + (int) percent + "%");
                    // The current file counts as finished only at exactly 100 after truncation.
                    // Example: 3 pending entries, sumCount 5, percent 100 gives upSize 2 and the
                    // title "上传文件 (3/5)"; with 1 pending entry upSize reaches 0 and the
                    // notification is cancelled instead of reposted.
                    if ((int) percent == 100) {
                        upSize = upSize - 1;
                    }
                    builder.setContentTitle("上传文件 (" + (data.sumCount - upSize) + "/" + data.sumCount + ")");
                    if (upSize == 0) {
                        //执行完成，取消显示进度条
                        builder.setProgress(0, 0, false);
                        //更新通知
                        notificationManager.cancel(3);
                    } else {
                        //更新通知
                        notificationManager.notify(3, builder.build());
                    }
                }
            }
        }
    }

    /**
     * @param bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(MessageEventBus<ProgressBean> bus) {
        // Same flow as onMessageEvent for personal files pending in person_picture, using
        // notification id 2; here the "done/total" title changes only when the current file
        // reaches 100 percent.
        if (bus.getEventType().equals("REFRESH_FILELIST")) {
            String file_json = SpUtils.getString(this, "person_picture");
            if (file_json.equals("")) {
                return;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Person_Image_Video>>() {
            }.getType();
            List<Person_Image_Video> fileList = gson.fromJson(file_json, listType);
            if (fileList.size() > 0) {
                int upSize = fileList.size();
                ProgressBean data = bus.getT();

                float percent = data.complete * 1.0f / data.target * 100.0f;

                //设置确定的值（就是可以显示一个百分比）
                builder.setProgress(100, (int) percent, false);
                //设置标题
                builder.setContentText("上传" + (int) percent + "%");
                if ((int) percent == 100) {
                    upSize = upSize - 1;
                    builder.setContentTitle("上传 (" + (data.sumCount - upSize) + "/" + data.sumCount + ")");
                }
                // Zero remaining entries cancels notification 2; otherwise the updated builder is
                // posted again under the same id.
                if (upSize == 0) {
                    //执行完成，取消显示进度条
                    builder.setProgress(0, 0, false);


                    //更新通知
                    notificationManager.cancel(2);
                } else {
                    //更新通知
                    notificationManager.notify(2, builder.build());
                }
            }
        }
    }

    /**
     * {@link OnOneMusicChapterPreparedEvent}
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterPreparedEvent(OnOneMusicChapterPreparedEvent event) {
        //底部播放器
        EasyLog.print("qdwdqwqww", "4444");
        // Shows the player with the cover stored under VidcolessonCover and the stop icon, because
        // a chapter is ready to play.
        DragView.setBg(SpUtils.getString(getActivity(), "VidcolessonCover"));
        DragView.setVisibility(View.VISIBLE);
        DragView.setPlayBg(R.drawable.task_content_icon_stop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterCompletionEvent(OnOneMusicChapterCompletionEvent event) {
        // With no media player present the event is ignored; otherwise the player resets to the
        // play icon, playback stops and the view hides.
        if (MusicPlayService.getMusicMediaPlayer() == null) {
            return;
        }
        EasyLog.print("qdwdqwqww", "222222");
        DragView.getMusin().pauseMusic();
        DragView.setPlayBg(R.drawable.task_content_icon_play);
        MusicPlayHelper.stopPlay(this);
        DragView.setVisibility(View.GONE);
    }

    //播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterPlayStateEvent(OnUpdateOneMusicChapterPlayStateEvent event) {
        EasyLog.print("qdwdqwqww", event.bPlay + "111111");
        // playMusic runs for both states, and pauseMusic follows when bPlay is false, so the view
        // ends in the state the event reports.
        DragView.getMusin().playMusic();
        if (event.bPlay) {
            DragView.setPlayBg(R.drawable.task_content_icon_stop);
        } else {
            DragView.setPlayBg(R.drawable.task_content_icon_play);
            DragView.getMusin().pauseMusic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUpdateOneMusicChapterPlayStateStopEvent(OnUpdateOneMusicChapterPlayStateStopEvent event) {
        // Only hides the player; playback itself is not touched here.
        DragView.setVisibility(View.GONE);
    }


    public void getMeassage() {
        // Without a token the badge and the discover page's message flag are cleared and no
        // request is sent; onResume calls this method, so the dot is refreshed each time the
        // screen returns.
        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
            badgeView.removebindView();
            discoverFragment.setMeassage(false);
            return;
        }
        EasyHttp.post(this)
                .api(new MessageRedDotApi(
                ))
        .request(new HttpCallback<HttpData<MessageRedDotBean>>(this) {
            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onEnd(Call call) {
            }

            @Override
            public void onSucceed(HttpData<MessageRedDotBean> data) {
                if (data.getState() == 0) {
                    // A count of "0" clears the dot; any other value shows an empty-text badge on
                    // the discover tab and sets the page flag. Start, end and failure callbacks
                    // are empty, so a failed request changes nothing.
                    if (data.getData().getNotify_count().equals("0")) {
                        badgeView.removebindView();
                        discoverFragment.setMeassage(false);
                    } else {
                        badgeView.setBadgeText("");
                        if (dashboard != null) badgeView.setBindView(dashboard);
                        discoverFragment.setMeassage(true);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /*
     * 跳转APP通知设置页面
     * */
    public void requestPermission(Activity activity) {
        // JPushInterface reports 0 when notifications are disabled; the non-cancelable dialog
        // opens the app's notification settings on "是" and does nothing on "否".
        if (JPushInterface.isNotificationEnabled(activity) == 0) {
            new AlertDialog.Builder(activity).setCancelable(false)
                    .setMessage("通知权限未打开，是否前去打开？")
                    .setPositiveButton("是", (dialog1, which) -> {
                        JPushInterface.goToAppNotificationSettings(activity);
                    })
                    .setNegativeButton("否", null)
                    .show();
        }
    }

    @Override
    protected void initData() {
        // Creates the four pages and keeps references to three of them for later calls; the add
        // order fixes the indexes used across this class.
        studyFistFragment = StudyFistFragment.newInstance("");
        discoverFragment = DiscoverFragment.newInstance();
        thejourneyOfGrowthFragment = ThejourneyOfGrowthFragments.newInstance();
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(studyFistFragment);
        mPagerAdapter.addFragment(discoverFragment);
        mPagerAdapter.addFragment(thejourneyOfGrowthFragment);
        mPagerAdapter.addFragment(MinFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        // 限制页面数量
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        registerMessageReceiver();
        SpUtils.putString(this, "homePos", "0");
        // A swipe only moves the navigation highlight; unlike taps and tab events, it does not
        // write homePos.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // 把滑动到的位置设置成当前选中的item
                mBottomNavigationView.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                mPagerAdapter.setCurrentItem(StudyFistFragment.class);
                SpUtils.putString(this, "homePos", "0");
                return true;
            case R.id.home_found:
                SpUtils.putString(this, "homePos", "1");
                mPagerAdapter.setCurrentItem(DiscoverFragment.class);
                return true;
            case R.id.home_growth: {
                if (SpUtils.getString(this, "api_token") == null || SpUtils.getString(this, "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin();
                    return false;
                }
                // When getMyInfo returns true the growth tab does not open; otherwise the page
                // switches by index 2 and the case breaks to the final return false.
                if (studyFistFragment.getMyInfo()) {
                    return false;
                } else {
                    SpUtils.putString(this, "homePos", "2");
                    mPagerAdapter.setCurrentItem(2);
                }
                break;
            }
            case R.id.home_message:
                if (SpUtils.getString(getActivity(), "api_token").isEmpty()||SpUtils.getString(getActivity(), "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin();
                    return false;
                }else{
                    SpUtils.putString(this, "homePos", "3");
                    mPagerAdapter.setCurrentItem(MinFragment.class);
                }
                return true;
        }
        return false;
    }

    /**
     * {@link KeyboardWatcher.SoftKeyboardStateListener}
     */

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        mBottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 先交给当前的 Fragment 处理按键
        if (mPagerAdapter.getCurrentFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initStudy() {

        studyFistFragment.setOnLgin();
    }

    public void initStudys() {

        thejourneyOfGrowthFragment.setOnLgin();
    }

    @Override
    public void onBackPressed() {
        // The first back press only shows the exit hint; a second press within DoubleClickHelper's
        // window moves the task to the back and finishes every activity 300 ms later.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 移动到后台
            moveTaskToBack(false);
            postDelayed(() -> {
                // 销毁掉所有的界面
                ActivityStackManager.getInstance().finishAllActivities();
            }, 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }

    @Override
    protected void onDestroy() {
        // When logged in, the upload services are stopped, both pending-file lists are emptied and
        // both progress notifications are removed, so no upload progress survives this screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
            stopService(new Intent(this, FileUpLoadService.class));
            stopService(new Intent(this, ChooseClasssImgUpLoadService.class));
            SpUtils.putString(this, "person_picture", "");
            SpUtils.putString(this, "CLASS_IMAGE_UPDATA", "");
            notificationManager.cancel(2);
            notificationManager.cancel(3);
        }
        RichText.recycle();
        // 解除 ViewPager 的适配器和底部导航的监听
        mViewPager.setAdapter(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume, and the clipboard check is posted 1 second later
        // with false.
        isForeground = true;
        super.onResume();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getClipboardData(false);
            }
        }, 1000);
        JPushInterface.onResume(this);
        // The crash-report channel is set on every resume, followed by a red-dot refresh and
        // clearing the loginBlack flag.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(HomeActivity.this);
        strategy.setAppChannel(AppConfig.getProductFlavors());//设置渠道
        CrashReport.setAppChannel(HomeActivity.this, AppConfig.getProductFlavors());
        getMeassage();
        SpUtils.putBoolean(this, "loginBlack", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent to this activity reloads the login-dependent content of the study and
        // growth pages.
        super.onNewIntent(intent);
        EasyLog.print("inten");
        studyFistFragment.setOnLgin();
        thejourneyOfGrowthFragment.setOnLgin();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * {@link MessageEvent}
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        EasyLog.print("home" + event.getMessage());
        if (event.getMessage().equals("badgeView")) {
            badgeView.setBadgeText("");
            if(dashboard!=null)badgeView.setBindView(dashboard);
            discoverFragment.setMeassage(true);
        } else if (event.getMessage().equals("student_service_end")) {
            EasyHttp.post(this)
                    .api(new SetDefaultApi()
                            .setId(event.getData())
                    ).request(new HttpCallback<HttpData<InfoBean>>(this) {
                @Override
                public void onStart(Call call) {
                }

                @Override
                public void onEnd(Call call) {
                }

                @Override
                public void onSucceed(HttpData<InfoBean> data) {
                    if (data.getState() == 0) {
                        ActivityUtils.startActivity(Le_RecordActivity.class);
                    } else {
                        toast(data.getMessage());
                    }
                }
            });
        } else if (event.getMessage().equals("delstudy")) {
            thejourneyOfGrowthFragment.setOnLgin();
            studyFistFragment.setOnLgin();

        } else if (event.getMessage().equals("RefreshAndGrow")) {
            thejourneyOfGrowthFragment.setOnLgin();
        } else if (event.getMessage().equals("updastudy")) {
            studyFistFragment.setOnLgin();
            thejourneyOfGrowthFragment.setOnLgin();
        } else if (event.getMessage().equals("onLogin")) {
            studyFistFragment.setOnLgin();
            DragView.setVisibility(View.GONE);
            MusicPlayHelper.stopPlay(getActivity());
            // The dialog is created once and reused; its show listener reads loginType each time
            // it shows, so a reused dialog still reflects the latest type ("0" shows the
            // other-device text).
            loginType = event.getType();
            if (baseDialog == null) {
                baseDialog = new BaseDialog.Builder<>(HomeActivity.this)
                        // 设置 Dialog 的布局
                        .setContentView(R.layout.dialog_ui_perfect)
                        // 设置点击事件
                        .setText(R.id.tv_ui_title, "提示")
                        .setText(R.id.tv_ui_confirm, "确定")
                        .setOnClickListener(R.id.tv_ui_confirm, new BaseDialog.OnClickListener<TextView>() {

                            @Override
                            public void onClick(BaseDialog dialog, TextView view) {
                                dialog.dismiss();
                                // Confirm finishes every activity except HomeActivity; the key
                                // listener returns false, so key events are not consumed by it.
                                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                            }
                        })
                        .addOnShowListener(dialog -> {
                            if ("0".equals(loginType)) {
                                ((TextView) dialog.findViewById(R.id.tv_comment_name)).setText("当前账号已在其他端登录");
                            } else {
                                ((TextView) dialog.findViewById(R.id.tv_comment_name)).setText("      请登录账号     ");
                            }
                        })
                        .setOnKeyListener((dialog, events) -> false)
                        .show();
            } else if (!baseDialog.isShowing()) baseDialog.show();
            mPagerAdapter.setCurrentItem(StudyFistFragment.class);
            SpUtils.putString(this, "homePos", "0");
            // setSelectedItemId behaves like a tap and calls onNavigationItemSelected, so the tab
            // handler runs again, including its login check for the growth tab.
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(0).getItemId());
        } else if (event.getMessage().equals("dynamic")) {
            SpUtils.putString(this, "homePos", "0");
            mPagerAdapter.setCurrentItem(StudyFistFragment.class);
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(0).getItemId());
        } else if (event.getMessage().equals("order")) {
            SpUtils.putString(this, "homePos", "1");
            mPagerAdapter.setCurrentItem(DiscoverFragment.class);
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(1).getItemId());
        } else if (event.getMessage().equals("Study")) {
            SpUtils.putString(this, "homePos", "0");
            mPagerAdapter.setCurrentItem(StudyFistFragment.class);
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(0).getItemId());
        } else if (event.getMessage().equals("journey")) {
            SpUtils.putString(this, "homePos", "2");
            mPagerAdapter.setCurrentItem(ThejourneyOfGrowthFragments.class);
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(2).getItemId());
        }
    }

    /**
     * Login dialog reused across "onLogin" events, and the type shown by its show listener.
     */
    BaseDialog baseDialog = null;
    private String loginType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields once the activity's content view exists after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    ScreenListener screenListener;

    /**
     * 自定义接收器
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    Log.i("onReceive", "onReceive: " + showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化广播
     */
    public void registerMessageReceiver() {
        // Registered on the local broadcast manager in initData and unregistered in onDestroy.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Public entry for city detection: if both location permissions are already granted it runs
     * getLocation; otherwise it opens the city dialog with an empty city, which shows the hint
     * row.
     */
    public void getCity() {
        mLocationUtils = LocationUtils.getInstance(this);
        String[] LOCATIONS = {Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION};
        if (XXPermissions.isGranted(getActivity(), LOCATIONS)) {
            getLocation();
        } else setLocationPpo("", "", 3);
    }

    /**
     * 页面返回告知定位授权状态
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back with request code 0x0401 retries getLocation; other request codes are
        // ignored here.
        switch (requestCode) {
            case 0x0401://定位返回
                getLocation();
                break;
        }
    }

    /**
     * Reached from the dialog's hint row. If the GPS provider is off (the network provider is not
     * checked) it offers the system location settings; otherwise it shows the permission
     * explanation and runs getLocation when confirmed.
     */
    public void getLocationPermission() {
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean ok = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            new MessageDialog.Builder(this)
                    .setTitle("获取位置失败")
                    .setMessage("未开启位置信息，是否前往开启")
                    // 确定按钮文本
                    .setConfirm("前往设置")
                    // 取消按钮文本
                    .setCancel("取消")
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1025);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            Toast.makeText(HomeActivity.this, "未开启位置信息，无法获取当前位置", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .show();
        } else {

            List<String> content = new ArrayList<>();
            content.clear();
            content.add("定位权限：方便家长定位当前城市的同城课程、课程导览");

            new PermissionDialog.Builder(this)
                    .setTv_content(content)
                    .setOkListener(new PermissionDialog.Builder.okListener() {
                        @Override
                        public void ok() {
                            getLocation();
                        }
                    }).show();
        }


    }

    /**
     * Shown after a permanent denial; confirm opens the app permission page for the denied
     * permissions, and cancel does nothing.
     */
    public void getLocationPermissionS(List<String> permissions) {
        new MessageDialog.Builder(this)
                .setTitle("授权提醒")
                .setMessage("获取权限失败，请手动授予后台定位权限？")
                .setConfirm("前往授权")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(int code, double lat1, double long1, String location) {
        EasyLog.print("code=" + code + "lat1=" + lat1 + "long1=" + long1 + "location=" + location);
    }

    /**
     * 设置定位到的城市
     *
     * @param city
     */
    private void setLocationPpo(final String city, final String adCode, int pos) {
        EasyLog.print("asdasdasdasd");
        if (baseDialogLocattion != null && baseDialogLocattion.isShowing()) {
            baseDialogLocattion.findViewById(R.id.ll_sel_city).setVisibility(city.equals("") ? View.GONE : View.VISIBLE);
            baseDialogLocattion.findViewById(R.id.tv_hint_city).setVisibility(city.equals("") ? View.VISIBLE : View.GONE);
            ((TextView) baseDialogLocattion.findViewById(R.id.tv_city)).setText(city);
            ((TextView) baseDialogLocattion.findViewById(R.id.tv_city)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelCity(city, adCode);
                }
            });
        } else {
            // A new dialog is built whenever the previous one is not showing, and it replaces the
            // field.
            baseDialogLocattion = new BaseDialog.Builder<>(this)
                    // 设置 Dialog 的布局
                    .setContentView(R.layout.dialog_location_sel)
                    // 设置动画效果，从底部弹出
                    .setAnimStyle(AnimAction.BOTTOM)
                    // 设置点击事件
                    .setOnClickListener(R.id.ll_item_bg, new BaseDialog.OnClickListener<LinearLayout>() {
                        @Override
                        public void onClick(BaseDialog dialog, LinearLayout view) {

                        }
                    })
                    .setOnClickListener(R.id.ll_del_dis, new BaseDialog.OnClickListener<LinearLayout>() {

                        @Override
                        public void onClick(BaseDialog dialog, LinearLayout view) {
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_city, new BaseDialog.OnClickListener<TextView>() {

                        @Override
                        public void onClick(BaseDialog dialog, TextView view) {
                            setSelCity(city, adCode);
                        }
                    })
                    .setOnClickListener(R.id.ll_item, new BaseDialog.OnClickListener<LinearLayout>() {

                        @Override
                        public void onClick(BaseDialog dialog, LinearLayout view) {
                        }
                    })
                    .setOnClickListener(R.id.tv_hint_city, new BaseDialog.OnClickListener<TextView>() {

                        @Override
                        public void onClick(BaseDialog dialog, TextView view) {
                            getLocationPermission();
                        }
                    })
                    // 设置 Dialog 对象布局增强处理
                    .addOnShowListener(dialog -> {
                        // Runs on every show: fills the rows, attaches a fresh adapter and fetches
                        // the area list again, showing the server message if the state is not 0.
                        dialog.findViewById(R.id.ll_sel_city).setVisibility(city.equals("") ? View.GONE : View.VISIBLE);
                        dialog.findViewById(R.id.tv_hint_city).setVisibility(city.equals("") ? View.VISIBLE : View.GONE);
                        ((TextView) dialog.findViewById(R.id.tv_city)).setText(city);
                        RecyclerView rcy_study_list = dialog.findViewById(R.id.rcy_study_list);
                        rcy_study_list.setLayoutManager(new LinearLayoutManager(this));
                        SelLocationCityAdapter selLocationCityAdapter = new SelLocationCityAdapter();
                        rcy_study_list.setAdapter(selLocationCityAdapter);
                        EasyHttp.post(this)
                                .api(new CompanyAreasApi(
                                ))
                        .request(new HttpCallback<HttpData<CompanyAreasBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<CompanyAreasBean> data) {
                                if (data.getState() == 0) {
                                    selLocationCityAdapter.setList(data.getData().getData());
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
                    })
                    .setOnKeyListener((dialog, event) -> false)
                    .show();
        }
    }

    BaseDialog baseDialogLocattion;

    /**
     * Common end of every selection path (first-run auto-select, tapping the detected city,
     * tapping a list row): closes the dialog, saves the city and code, and sets AREA-CODE for
     * later requests. Pages 1 and 2 then show the city; page 1 is read through the adapter, so the
     * page order matters here.
     */
    public void setSelCity(final String city, final String adCode) {
        if (baseDialogLocattion != null && baseDialogLocattion.isShowing())
            baseDialogLocattion.dismiss();
        SpUtils.putString(this, "citys", city);
        SpUtils.putString(this, "AdCode", adCode);
        EasyConfig.getInstance().addHeader("AREA-CODE", adCode);
        ((DiscoverFragment) mPagerAdapter.getAllFragment().get(1)).setCityHome(city);
        thejourneyOfGrowthFragment.setCityHome(city);
    }

    /**
     * One row per area returned by CompanyAreasApi; tapping a row's name selects that area's name
     * and id.
     */
    class SelLocationCityAdapter extends BaseQuickAdapter<CompanyAreasBean.DataBean, BaseViewHolder> {
        public SelLocationCityAdapter() {
            super(R.layout.adapter_sel_location_city);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CompanyAreasBean.DataBean s) {
            baseViewHolder
                    .setText(R.id.tv_city, s.getName())
                    .getView(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelCity(s.getName(),s.getId());
                }
            });
        }
    }

}
