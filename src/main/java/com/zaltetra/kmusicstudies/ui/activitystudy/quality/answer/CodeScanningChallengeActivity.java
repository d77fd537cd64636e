/*
 * Runs the scan-to-complete task screen: initData fetches the task detail for the "id" extra and
 * fills the header image, type name, two HTML web views and the finisher count. It shows the
 * completion card once a finished time exists. Tapping the phone icon goes through
 * PermissionsAspect's camera permission check before CapturesActivity is opened for one scan. The
 * scanned text returns in onActivityResult and is posted by setHttp, which reloads the detail on
 * success. Scrolling fades the top bar in and swaps the title and back icon.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.king.zxing.CameraScan;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.aop.PermissionsAspect;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonDoPointTaskApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonPointTaskDetailApi;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.CapturesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.TitleOfBrocadeBagActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 扫码挑战
 */
public final class CodeScanningChallengeActivity extends MyActivity implements ObservableScrollView.OnObservableScrollViewScrollChanged {

    /**
     * Extra keys sent to CapturesActivity; getPhoneCode_aroundBody0 fills the title and
     * continuous-scan flag with them.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";
    public static final String KEY_IS_QR_CODE = "key_code";
    /**
     * Request code checked in onActivityResult; scan results arriving with any other code are
     * ignored.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    /**
     * Permissions annotation of getPhoneCode, found by reflection on the first call and reused
     * from this field afterwards.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static description of getPhoneCode's execution, set once by ajc$preClinit and used to build
     * each call's JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(com.hjq.shape.R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.webview)
    BrowserView webview;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.webview_rule)
    BrowserView webviewRule;
    @BindView(R.id.cardview_complete)
    CardView cardviewComplete;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    /**
     * Last task detail response; null until initData first succeeds, and addStudyPerfect does
     * nothing while it is null.
     */
    LifeLessonPointTaskDetailBean lifeLessonPointTaskDetailBean;

    static {
        // Runs at class load, so ajc$tjp_0 is ready before any getPhoneCode call.
        ajc$preClinit();
    }

    // AspectJ 织入：getPhoneCode 的连接点信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("CodeScanningChallengeActivity.java", CodeScanningChallengeActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getPhoneCode",
                        "com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.CodeScanningChallengeActivity", "", "", "",
                        "void"), 182);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_scanning_challenge;
    }

    /**
     * Starts with the top bar fully transparent and this activity registered as the scroll
     * listener. It scrolls to the top now and again from a posted task, which runs after the
     * current message so later layout changes are covered too.
     */
    private void initSro() {
        llTopBar.setAlpha(0f);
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
    protected void initView() {

        initSro();

        ivGuide.setVisibility(View.GONE);

        setLeftIcon(R.drawable.task_content_nav_icon_back);

        // Each web view gets its own MyWebViewClient, so a finished load in either one triggers
        // the image resize in onPageFinished.
        webview.setBrowserViewClient(new MyWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultFontSize(16);

        webviewRule.setBrowserViewClient(new MyWebViewClient());
        webviewRule.getSettings().setJavaScriptEnabled(true);
        webviewRule.getSettings().setDefaultFontSize(16);

        // The completion card stays hidden until initData finds a non-empty finished time.
        cardviewComplete.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // Also runs again after each successful scan submission in setHttp; the steps below only
        // switch views on (guide, completion card) or hide the scan button, never undo them.
        EasyHttp.post(this)
                .api(new LifeLessonPointTaskDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonPointTaskDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LifeLessonPointTaskDetailBean> result) {
                        lifeLessonPointTaskDetailBean = result.getData();
                        // State 0 means success; any other state leaves every view as it was.
                        if (result.getState() == 0) {
                            // An open_guide of "1" reveals the guide button that leads to
                            // TitleOfBrocadeBagActivity.
                            if (result.getData().getData().getOpen_guide().equals("1")) {
                                ivGuide.setVisibility(View.VISIBLE);
                            }
                            ImageLoaderUtil.loadImg(ivBg, lifeLessonPointTaskDetailBean.getData().getImage().getUrl());
                            tvTypeName.setText(lifeLessonPointTaskDetailBean.getData().getType_str());
                            // Description and reward rule go through getNewData and load as inline
                            // HTML with no base URL.
                            webview.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getDesc()), "text/html", "utf-8", null);
                            webviewRule.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getReward_rule()), "text/html", "utf-8", null);
                            // A finished count of 12, for example, shows as 已有12人完成挑战.
                            tvNums.setText(String.format("已有%s人完成挑战", lifeLessonPointTaskDetailBean.getData().getFinished_count()));
                            // A non-empty finished time marks the challenge as done: the card
                            // shows that time and the scan button is hidden, so no new scan starts
                            // from here.
                            if (!result.getData().getData().getFinished_time().equals("")) {
                                cardviewComplete.setVisibility(View.VISIBLE);
                                ivPhone.setVisibility(View.GONE);
                                tvTimes.setText(result.getData().getData().getFinished_time());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_hint, R.id.iv_guide, R.id.iv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hint:
                addStudyPerfect();
                break;
            case R.id.iv_guide:

                // Forwards the received "data", "id" and "class_id" extras unchanged; "data" is
                // cast to TasksBean.
                LifeLessonPointDetailBean.DataBean.TasksBean tasksBean = (LifeLessonPointDetailBean.DataBean.TasksBean) getSerializable("data");
                Intent i = new Intent(this, TitleOfBrocadeBagActivity.class);
                i.putExtra("data", tasksBean);
                i.putExtra("id", getString("id"));
                i.putExtra("class_id", getString("class_id"));
                startActivity(i);

                break;
            case R.id.iv_phone:
                getPhoneCode();
                break;
        }


    }

    // 相机权限由 PermissionsAspect 检查通过后再执行 getPhoneCode_aroundBody0
    @Permissions(Manifest.permission.CAMERA)
    private void getPhoneCode() {
        // Builds this call's JoinPoint and wraps the real body in AjcClosure1. It hands both, with
        // the method's Permissions annotation, to PermissionsAspect, which decides whether the
        // closure runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // Only the first call pays for the reflective lookup; later calls read the cached
            // field.
            if (annotation == null) {
                annotation = CodeScanningChallengeActivity.class.getDeclaredMethod("getPhoneCode")
                        .getAnnotation(Permissions.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // rethrow$ never returns normally; the outer throw only satisfies Java's flow rules,
            // so the original Throwable escapes unwrapped.
            throw rethrow$(throwable);
        }
    }

    /**
     * Real body of getPhoneCode, reached only through AjcClosure1.run. It opens CapturesActivity
     * for a single scan with custom animations, and the result comes back to onActivityResult
     * under REQUEST_CODE_SCAN.
     */
    static final void getPhoneCode_aroundBody0(CodeScanningChallengeActivity activity, JoinPoint joinPoint) {
        ActivityOptionsCompat optionsCompat =
                ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.in, R.anim.ont);
        Intent intent = new Intent(activity, CapturesActivity.class);
        intent.putExtra(KEY_TITLE, " 扫码挑战");
        intent.putExtra(KEY_IS_CONTINUOUS, false);
        ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE_SCAN, optionsCompat.toBundle());
    }

    /**
     * Holds {activity, joinPoint} as its state; run ignores its args and calls
     * getPhoneCode_aroundBody0 with the stored pair.
     */
    public static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            CodeScanningChallengeActivity.getPhoneCode_aroundBody0((CodeScanningChallengeActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }


    /**
     * Posts the scanned text with the task id. The server message is toasted on every success
     * callback, and on state 0 initData reloads the detail so the screen shows the new finished
     * state.
     */
    private void setHttp(String qrContent) {
        EasyHttp.post(this)
                .api(new LifeLessonDoPointTaskApi()
                        .setQr_content(qrContent)
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        toast(result.getMessage());
                        if (result.getState() == 0) {
                            initData();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, null data and other request codes return early with no network call.
        if (resultCode != RESULT_OK || data == null || requestCode != REQUEST_CODE_SCAN) {
            return;
        }

        // 获取扫描结果
        String result = CameraScan.parseScanResult(data);

        setHttp(result);
    }



    /**
     * Needs a loaded detail, since the dialog text comes from its challenge statement.
     */
    private void addStudyPerfect() {
        if (lifeLessonPointTaskDetailBean == null) {
            return;
        }
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "挑战说明")
                .setText(R.id.tv_ui_ok, "我知道了")
                .setVisibility(R.id.br_webview, View.VISIBLE)
                .setVisibility(R.id.tv_comment_name, View.GONE)
                .setText(R.id.tv_comment_name, lifeLessonPointTaskDetailBean.getData().getChallenge_statement())
                .setOnClickListener(R.id.tv_ui_ok, (BaseDialog.OnClickListener<TextView>) (dialog1, view) -> {
                    dialog1.dismiss();
                })
                .addOnShowListener(dialog1 -> {
                    // The statement HTML is loaded in the show listener, where the dialog's
                    // BrowserView is looked up and set up.
                    BrowserView webviewDesc = dialog1.findViewById(R.id.br_webview);
                    webviewDesc.setVisibility(View.VISIBLE);
                    webviewDesc.setBrowserViewClient(new MyWebViewClient());
                    webviewDesc.getSettings().setJavaScriptEnabled(true);
                    webviewDesc.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getChallenge_statement()), "text/html", "utf-8", null);
                    webviewDesc.getSettings().setDefaultFontSize(16);
                })
                .setOnKeyListener((dialog12, event) -> {

                    // Returning false leaves key events, including back, to the dialog's default
                    // handling.
                    return false;
                })
                .show();
    }

    /**
     * Shared client for all three web views; only page finish and link handling differ from
     * BrowserViewClient.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The resize runs 100 ms after the load finishes, on this activity's handler.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both page clients make webview visible and resize images in the view that
                    // finished and in webviewRule.
                    webview.setVisibility(View.VISIBLE);
                    imgReset(view);
                }
            }, 100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside the same WebView; returning true marks the navigation as
            // handled here.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // Alpha grows linearly over the first 180 of scroll: t=90 gives 0.5. Above 0.85 (t past
        // 153) the bar turns opaque with a title and a dark back icon, and below it the title is
        // cleared.
        float percent = (float) Math.abs(t) / Math.abs(180);
        if (percent > 0.85) {
            setTitle("扫码挑战");
            setLeftIcon(R.drawable.bar_icon_back_black);
            llTopBar.setAlpha(1);
        } else {
            setTitle("");
            setLeftIcon(R.drawable.task_content_nav_icon_back);
            llTopBar.setAlpha(percent >= 0 ? percent : 0);
        }
    }


    /**
     * 图片适配屏幕大小
     */
    private void imgReset(WebView view) {
        //重置webview中img标签的图片大小
        //百分比
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; " +
                "img.style.height = 'auto'; " +
                "}" +
                "})()");
        // Runs the same script in webviewRule whichever view finished, so rule images get resized
        // even when only the other view's load triggered this.
        webviewRule.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; " +
                "img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, propagates as itself without
     * being wrapped or declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
