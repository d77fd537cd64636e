/*
 * Runs the launch screen: it imports two old SharedPreferences files into MMKV, resets a few
 * per-launch preference values, and then takes one of two paths. Without a cached banner it either
 * shows the privacy dialog on a first run (empty "fist" flag) or opens HomeActivity after 500 ms.
 * With a cached banner it loads the image and starts a 3-second countdown. The splash is then left
 * by the countdown ending, a tap on the layout, a load error, or a tap on the image, which
 * dispatches on the stored "FlashesType" to a target screen above HomeActivity. initSDK sets up
 * the app-wide libraries, called from the agree listener or from onResume once the "fist" flag is
 * set.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.airbnb.lottie.LottieAnimationView;
import com.billy.android.swipe.SmartSwipeBack;
import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.bar.initializer.LightBarInitializer;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastInterceptor;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.action.SwipeAction;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.ImprintsDetailApi;
import com.zaltetra.kmusicstudies.http.response.discover.ImprintListBean;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveOnlineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ConfigManage;
import com.zaltetra.kmusicstudies.utils.SPUtilss;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.widget.view.SmartTextView;
import com.zlw.main.recorderlib.RecordManager;

public final class SplashActivity extends MyActivity {
    /**
     * Used both as the SharedPreferences file name and as the MMKV id that file is imported into.
     */
    public static String PREFERENCE_NAME = "kleyanxue";//给mmkv添加默认保存文件名
    public static String FILLNAME = "config";//给mmkv 添加保存文件名
    /**
     * Push registration id read in initSDK, then saved under "registrationid" and sent as a global
     * request parameter.
     */
    private static String registrationID;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.iv_splash_lottie)
    LottieAnimationView mLottieView;
    @BindView(R.id.tv_splash_debug)
    View mDebugView;
    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Created only by countDown on the banner path; the handlers that cancel it are attached only
     * on that path, after countDown, so it is non-null there.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // 如果当前 Activity 不是任务的根 Activity
        if (!isTaskRoot()) {
            // 结束当前 Activity
            finish();
            // Returning keeps the duplicate instance from importing preferences or starting a
            // second launch flow.
            return;
        }
        // The token is copied from the SPUtilss store only when SpUtils has none, so an existing
        // SpUtils token is never overwritten.
        if (SpUtils.getString(getActivity(), "api_token").isEmpty()) {
            SpUtils.putString(getActivity(), "api_token", (String) SPUtilss.get(this, "api_token", ""));
        }
        // Push data collection stays off until initSDK turns it back on.
        JCollectionAuth.setAuth(getApplication(), false);
        //旧的 SharedPreferences 保存文件里读出所有的数据，完成迁移动作后，清空旧的 SharedPreferences 。
        MMKV mmkv = MMKV.mmkvWithID(PREFERENCE_NAME);
        SharedPreferences old_man = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
        mmkv.importFromSharedPreferences(old_man);
        // Clearing after the import leaves the old file empty, so later launches import nothing
        // over the values already in MMKV.
        old_man.edit().clear().apply();

        //config
        MMKV mmkvs = MMKV.mmkvWithID(FILLNAME);
        SharedPreferences getmake = getSharedPreferences(FILLNAME, MODE_PRIVATE);
        mmkvs.importFromSharedPreferences(getmake);
        getmake.edit().clear().apply();


        // Per-launch resets: the lesson id is blanked and the student count set back to "0" on
        // every cold start.
        SpUtils.putString(getActivity(), "VidcolessonId", "");
        SpUtils.putString(getActivity(), "students_count", "0");
        if (AppConfig.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        } else {
            mDebugView.setVisibility(View.INVISIBLE);
        }
        // Stamps "evenTime" 2000 ms before now; the banner and agree exits later overwrite it with
        // the time they leave, while the 500 ms home path keeps this value.
        SpUtils.putString(this, "evenTime", "" + (System.currentTimeMillis() - 2000));

        String imgCacheUrl = ConfigManage.INSTANCE.getBannerURL();
        // The banner path needs both a cached URL and a stored "FlashesIndex"; an empty URL or an
        // index still at the -1 default falls back to the plain launch. The URL only decides the
        // path; the image itself is loaded from the "Flashes" preference.
        if (TextUtils.isEmpty(imgCacheUrl) || SpUtils.getInt(getActivity(), "FlashesIndex", -1) == -1) {
            //之前没有闪屏缓存
            String fist = (String) SPUtilss.get(this, "fist", "");
            // An empty "fist" flag marks a first run; the agree handler sets it and opens
            // GuideActivity.
            if (fist.isEmpty()) {
                setPrivacy();
            } else {
                postDelayed(() -> {
                    startActivity(HomeActivity.class);
                    finish();
                }, 500);
            }
            // Returning here leaves timer null and attaches no banner listeners.
            return;
        }
        // The countdown starts before the image loads, so the 3-second limit also covers a slow
        // download.
        countDown();
        //显示欢迎的
        ll_layout.setVisibility(View.VISIBLE);
        // onSuccess does nothing, leaving the countdown to move on; onError cancels the timer
        // first so onFinish cannot open a second screen, then goes straight to HomeActivity.
        Picasso.with(this).load(SpUtils.getString(getActivity(), "Flashes"))
                .into(iv_start, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        timer.cancel();
                        SpUtils.putString(SplashActivity.this, "evenTime", "" + System.currentTimeMillis());
                        startActivity(HomeActivity.class);
                        finish();
                    }
                });
        // A tap records the click for "FlashesId", then dispatches on "FlashesType"; type "0" and
        // any value not listed leave the countdown running, so onFinish still routes the user.
        iv_start.setOnClickListener(v -> {
            SpUtils.putString(SplashActivity.this, "evenTime", "" + System.currentTimeMillis());
            setBannerClic(SpUtils.getString(getActivity(), "FlashesId"));
            String s = SpUtils.getString(getActivity(), "FlashesType");
            switch (s) {
                case "0":
                    break;
                case "4":
                    // Each handled type cancels the timer first, so onFinish cannot open Home or
                    // Guide after this handler has already left.
                    timer.cancel();
                    // HomeActivity is started before the target so it sits beneath it in the back
                    // stack and back returns home; these paths never open GuideActivity or set the
                    // "fist" flag.
                    startActivity(HomeActivity.class);
                    BrowserActivity.start(getActivity(), "base_detail", "", "" + SpUtils.getString(getActivity(), "FlashesUrl"));
                    finish();
                    break;
                case "11":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    BrowserActivity.start(getActivity(), "export", "");
                    finish();
                    break;
                case "12":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class)
                            .putExtra("id", SpUtils.getString(getActivity(), "FlashesUrl")));
                    finish();
                    break;
                case "5":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    // finish() below runs right after the request is sent, without waiting for the
                    // reply; on state 0 the callback opens VideoDetailActivity with the video URL
                    // and title, otherwise it toasts the server message.
                    EasyHttp.post(getActivity())
                            .api(new ImprintsDetailApi().setId(SpUtils.getString(getActivity(), "FlashesUrl")))
                            .request(new HttpCallback<HttpData<ImprintListBean.DataBean>>(this) {
                                @Override
                                public void onSucceed(HttpData<ImprintListBean.DataBean> result) {
                                    if (result.getState() == 0) {
                                        startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                                .putExtra("url", result.getData().getVideo().getUrl())
                                                .putExtra("imgurl", result.getData().getVideo().getUrl())
                                                .putExtra("title", result.getData().getTitle()));
                                    } else {
                                        toast(result.getMessage());
                                    }
                                }
                            });
                    finish();
                    break;
                case "7":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    BrowserActivity.start(getActivity(), "school", "");
                    finish();
                    break;
                case "8":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    BrowserActivity.start(getActivity(), "certificate_list", "");
                    finish();
                    break;

                case "9":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    startActivity(PunchTheClockActivity.class);
                    finish();
                    break;
                case "10":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    startActivity(LiveOnlineActivity.class);
                    finish();
                    break;
                case "3":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    // Without a stored token the login flow is started through AppManager and the
                    // story page is not opened; return leaves the lambda, so the later break is
                    // not reached.
                    if (SpUtils.getString(getActivity(), "api_token").isEmpty() || SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                        finish();
                        return;
                    }
                    BrowserActivity.start(getActivity(), "story_detail", "", "" + SpUtils.getString(getActivity(), "FlashesUrl"));
                    finish();
                    break;
                case "6":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                            .putExtra("id", "" + SpUtils.getString(getActivity(), "FlashesUrl"))
                            .putExtra("type", "travel"));

                    finish();
                    break;
                case "13":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    // Same login check as type "3", made here against the empty string only.
                    if (SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                        finish();
                        return;
                    }
                    startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class)
                            .putExtra("id", SpUtils.getString(getActivity(), "FlashesUrl")));
                    finish();
                    break;
                case "2":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    BrowserActivity.start(getActivity(), "new_detail", "",
                            "" + SpUtils.getString(getActivity(), "FlashesUrl"), true);
                    finish();
                    break;
                case "1":
                    timer.cancel();
                    startActivity(HomeActivity.class);
                    //跳浏览器
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(SpUtils.getString(getActivity(), "FlashesUrl"));
                    intent.setData(content_url);
                    startActivity(intent);
                    finish();
                    break;
            }
        });
        // A tap elsewhere on the layout skips the countdown and applies the same first-run routing
        // as onFinish.
        ll_layout.setOnClickListener(v -> {
            timer.cancel();
            SpUtils.putString(this, "evenTime", "" + System.currentTimeMillis());
            String fist = (String) SPUtilss.get(this, "fist", "");
            if (fist.isEmpty()) {
                SPUtilss.put(this, "fist", "fist");
                startActivity(GuideActivity.class);
            } else {
                startActivity(HomeActivity.class);
            }
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the "fist" flag is set, the SDKs are set up here on every resume; on a first run
        // they wait for the agree button.
        String fist = (String) SPUtilss.get(this, "fist", "");
        if (!fist.isEmpty()) {
            initSDK();
        }
    }


    private void countDown() {
        timer = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left rounded up by integer division plus one, e.g. 2990 ms
                // gives 2 + 1 = 3 and 1990 ms gives 2.
                tv_time.setText(String.format("%s", millisUntilFinished / 1000 + 1));
            }

            // Same routing as the layout tap: an empty "fist" flag is set and GuideActivity opens,
            // otherwise HomeActivity.
            public void onFinish() {
                SpUtils.putString(SplashActivity.this, "evenTime", "" + System.currentTimeMillis());
                String fist = (String) SPUtilss.get(SplashActivity.this, "fist", "");
                if (fist.isEmpty()) {
                    SPUtilss.put(SplashActivity.this, "fist", "fist");
                    startActivity(GuideActivity.class);
                } else {
                    startActivity(HomeActivity.class);
                }
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null unless the banner path ran countDown; cancelling keeps a pending onFinish
        // from opening a screen after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void setPrivacy() {
        // Not cancelable, so the dialog closes only through the refuse or agree buttons.
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_privacyi)
                .setCancelable(false)
                .addOnShowListener(dialog -> {
                    // Text and listeners are applied when the dialog shows; refuse finishes the
                    // activity, and agree runs initSDK plus the delayed routing.
                    TextView tv_hint = dialog.findViewById(R.id.tv_hint);
                    showAppend(tv_hint, "如您同意", "《隐私政策》", "请点击“继续使用”开始使用我们的产品和服务。", "");
                    dialog.findViewById(R.id.tv_ui_cancel).setOnClickListener(new PrivacyCancelListener(this, dialog));

                    ((TextView) dialog.findViewById(R.id.tv_ui_confirm)).setOnClickListener(new PrivacyAgreeListener(this, dialog));
                    ((SmartTextView) dialog.findViewById(R.id.tv_ui_cancel)).setText("拒绝");
                    ((TextView) dialog.findViewById(R.id.tv_ui_confirm)).setText("同意");
                    ((TextView) dialog.findViewById(R.id.tv_ui_title)).setVisibility(View.GONE);
                })
                .show();

    }


    /**
     * Called by PrivacyAgreeListener and from onResume; it sets process-wide defaults for toasts,
     * title bars, crash reporting, refresh headers and footers, push, swipe-back, config and
     * recording.
     */
    public void initSDK() {
        Utils.init(getApplication());
        initWebView();
        ToastUtils.setToastInterceptor(new ToastInterceptor() {
            @Override
            public boolean intercept(Toast toast, CharSequence text) {
                // The default interceptor decides whether the toast is dropped; dropped ones are
                // logged as errors, and shown ones have their text logged at info level.
                boolean intercept = super.intercept(toast, text);
                if (intercept) {
                    Log.e("Toast", "空 Toast");
                } else {
                    Log.i("Toast", text.toString());
                }
                return intercept;
            }
        });
        TitleBar.setDefaultInitializer(new LightBarInitializer() {
            @Override
            public Drawable getBackIcon(Context context) {
                return SplashActivity.this.getDrawable(R.drawable.learn_back_icon);
            }
        });

        //初始化崩溃日志监控
        CrashReport.initCrashReport(getApplication(), AppConfig.getBuglyId(), false);
        //初始化刷新框架
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context).setEnableLastTime(false));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));
        //推送id
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplication());
        // Turns push collection back on after push init, reversing the setting made in initView.
        JCollectionAuth.setAuth(getApplication(), true);
        // Whatever id push returns at this moment is stored and added as the "registration_id"
        // parameter on later requests.
        registrationID = JPushInterface.getRegistrationID(this);
        SpUtils.putString(getApplication(), "registrationid", registrationID);
        EasyLog.json("registrationid" + registrationID);
        EasyConfig.getInstance().addParam("registration_id", registrationID);
        //识别当前页面是否支持右滑返回
        SmartSwipeBack.activitySlidingBack(getApplication(), activity -> {
            // Activities implementing SwipeAction decide for themselves and any other activity
            // gets swipe-back; this class returns false from isSwipeEnable.
            if (activity instanceof SwipeAction) {
                return ((SwipeAction) activity).isSwipeEnable();
            }
            return true;
        });
        ConfigManage.INSTANCE.initConfig(getApplication());
        RecordManager.getInstance().init(getApplication(), true);
    }

    private void initWebView() {
        // 非主进程使用独立的 WebView 数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid; returns null when none matches or when context
        // is null.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Reads the channel entry from the manifest metadata; an empty value, missing metadata or any
     * lookup exception all give null.
     */
    public String getChannel() {
        try {
            // 0.拿到包管理者
            PackageManager pm = getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            //1.拿到application,并获取渠道
            String channelid = applicationInfo.metaData.getString("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channelid)) return channelid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showAppend(TextView tvAppend, String text1, String text2, String text3, String text4) {
        // append below adds to the text the view already holds, so the view is emptied first.
        tvAppend.setText(""); // 需要清空一下
        // Builds text1, a clickable text2, text3 and text4 as one spannable; only text2 opens
        // DocumtActivity, and text4 has a click span that does nothing.
        Typeface font = Typeface.create("PingFang-SC-Regular", Typeface.NORMAL);
        tvAppend.setTypeface(font);
        SpannableStringBuilder aBuilder = new SpannableStringBuilder();
        SpannableStringBuilder privacyBuilder = new SpannableStringBuilder();
        SpannableStringBuilder tailBuilder = new SpannableStringBuilder();
        privacyBuilder.append(text2);
        ClickableSpan span = new ClickableSpan() {
            // The empty override removes ClickableSpan's default underline and link color, so the
            // ForegroundColorSpans alone set the color.
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(SplashActivity.this, DocumtActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("comment", "SplashActivity"));
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(@NonNull View widget) {
            }
        };
        // Spans cover 0 to length of each builder; SPAN_EXCLUSIVE_EXCLUSIVE keeps them from
        // spreading over text appended next to them.
        privacyBuilder.setSpan(span, 0, privacyBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_6CD893)), 0, privacyBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tailBuilder.append(text4);
        tailBuilder.setSpan(span2, 0, tailBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tailBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, tailBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        aBuilder.append(text1).append(privacyBuilder).append(text3).append(tailBuilder);
        // LinkMovementMethod passes taps on to the ClickableSpans; without it the privacy link
        // would not respond.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(aBuilder);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 沉浸式状态栏配置
     */
    @Override
    public ImmersionBar createStatusBarConfig() {
        // Builds on the base activity's bar setup: full screen, status bar hidden and a
        // transparent navigation bar.
        return super.createStatusBarConfig()
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .transparentNavigationBar();
    }

    @Override
    public boolean isSwipeEnable() {
        // Turns off swipe-back for this screen; the predicate registered in initSDK reads this
        // value.
        return false;
    }
}
