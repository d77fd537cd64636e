/*
 * Shows the entry screen of a quiz challenge. Each time it resumes, it posts the task id to the
 * task detail API and fills in the background image, type name, reward rules as HTML, finisher
 * count and, when a finished record exists, the earned stars and score. Tapping start asks the
 * server to generate a question set and opens AnswerDetaileActivity with the returned record id,
 * then reloads the details when that screen reports back. The hint opens a dialog with the
 * challenge statement, and the guide icon opens TitleOfBrocadeBagActivity. Scrolling fades in a
 * top bar, and a shared web view client resizes images once a page has loaded.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonGenerateTaskQuestionApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonPointTaskDetailApi;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonGenerateTaskQuestionBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.TitleOfBrocadeBagActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 * @desc : 答题挑战
 */
public final class AnswerActivity extends MyActivity implements ObservableScrollView.OnObservableScrollViewScrollChanged {


    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.webview_rule)
    BrowserView webviewRule;
    @BindView(R.id.tv_problem_nums)
    TextView tvProblemNums;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rb_normal)
    RatingBar rbNormal;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initView() {
        // JavaScript must be enabled here because MyWebViewClient later injects a script that
        // resizes images.
        webviewRule.setBrowserViewClient(new MyWebViewClient());
        webviewRule.getSettings().setJavaScriptEnabled(true);
        webviewRule.getSettings().setDefaultFontSize(16);
        // The completion panel stays hidden until a detail response reports a non-"0" finished_id.
        llComplete.setVisibility(View.GONE);
        initSro();
        setLeftIcon(R.drawable.task_content_nav_icon_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the stars, score and guide icon current after returning
        // from the quiz or guide screens.
        initData();
    }

    @Override
    protected void initData() {
        // The guide icon is hidden before each request and shown again only if open_guide is "1",
        // so a stale icon never survives a reload.
        ivGuide.setVisibility(View.GONE);
        EasyHttp.post(this)
                .api(new LifeLessonPointTaskDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonPointTaskDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonPointTaskDetailBean> result) {
                        // The bean is stored before the state is checked, so addStudyPerfect can
                        // use it even when the state is non-zero.
                        lifeLessonPointTaskDetailBean = result.getData();

                        if (result.getState() == 0) {
                            if (result.getData().getData().getOpen_guide().equals("1")) {
                                ivGuide.setVisibility(View.VISIBLE);
                            }
                            ImageLoaderUtil.loadImg(ivBg, lifeLessonPointTaskDetailBean.getData().getImage().getUrl());
                            tvTypeName.setText(lifeLessonPointTaskDetailBean.getData().getType_str());
                            webviewRule.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getReward_rule()), "text/html", "utf-8", null);
                            tvNum.setText(String.format("已有%s人完成挑战", lifeLessonPointTaskDetailBean.getData().getFinished_count()));
                            // Any finished_id other than "0" switches to the completed layout,
                            // with fixed stars, a result message and a right/total score.
                            if (!result.getData().getData().getFinished_id().equals("0")) {
                                rivHeader.setBackgroundResource(R.drawable.list_content_ip);
                                llComplete.setVisibility(View.VISIBLE);
                                ivStart.setBackgroundResource(R.drawable.challenge_content_botton_begain);
                                rbNormal.setIsIndicator(true);
                                // gain_stars is parsed as a float, so "2.5" shows two and a half
                                // stars; a non-numeric value throws NumberFormatException inside
                                // the callback.
                                rbNormal.setRating(Float.parseFloat(result.getData().getData().getGain_stars()));
                                // More than two right answers counts as success. For example, 3
                                // right shows the congratulation text, while 2 shows the
                                // not-completed text.
                                if (Integer.parseInt(lifeLessonPointTaskDetailBean.getData().getQuestions_right_count()) > 2) {
                                    tvName.setText("恭喜您完成答题挑战!");
                                } else {
                                    tvName.setText("您未完成答题挑战");
                                }

                                // Formats the score as right/total, for example "3/5".
                                tvNums.setText(String.format("%s/%s", lifeLessonPointTaskDetailBean.getData().getQuestions_right_count(), lifeLessonPointTaskDetailBean.getData().getQuestions_count()));
                            } else {
                                ivStart.setBackgroundResource(R.drawable.challenge_content_botton_begain_1);
                                llComplete.setVisibility(View.GONE);
                            }


                        }

                    }

                });
    }

    /**
     * Holds the latest detail response and is null until the first success. addStudyPerfect checks
     * for null so a hint tap before then does nothing.
     */
    private LifeLessonPointTaskDetailBean lifeLessonPointTaskDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_hint, R.id.iv_start, R.id.iv_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hint:
                addStudyPerfect();
                break;
            case R.id.iv_start:
                EasyHttp.post(this)
                        .api(new LifeLessonGenerateTaskQuestionApi().setTask_id(getString("id")))
                        .request(new HttpCallback<HttpData<LifeLessonGenerateTaskQuestionBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<LifeLessonGenerateTaskQuestionBean> result) {
                                if (result.getState() == 0) {

                                    // The question count, task id and generated record id are
                                    // passed to the quiz screen. Its result callback ignores the
                                    // result code and always reloads the details.
                                    startActivityForResult(
                                            new Intent(AnswerActivity.this, AnswerDetaileActivity.class)
                                                    .putExtra("questions_count", result.getData().getQuestions_count())
                                                    .putExtra("id", getString("id"))
                                                    .putExtra("record_id", result.getData().getRecord_id()), new BaseActivity.OnActivityCallback() {
                                                @Override
                                                public void onActivityResult(int resultCode, Intent data) {
                                                    initData();
                                                }
                                            });
                                } else {
                                    // A non-zero state shows the server's message instead of
                                    // opening the quiz.
                                    toast(result.getMessage());
                                }
                            }
                        });
                break;
            case R.id.iv_guide:
                // The serialized task that this screen was started with is forwarded unchanged,
                // together with the same id.
                LifeLessonPointDetailBean.DataBean.TasksBean data = (LifeLessonPointDetailBean.DataBean.TasksBean) getSerializable("data");
                startActivity(new Intent(AnswerActivity.this, TitleOfBrocadeBagActivity.class).putExtra("data", data).putExtra("id", getString("id")));
                break;
        }
    }

    private void addStudyPerfect() {
        // Returns early when no detail has loaded yet, because the dialog content comes from the
        // challenge statement.
        if (lifeLessonPointTaskDetailBean == null || lifeLessonPointTaskDetailBean.getData() == null) {
            return;
        }
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "挑战说明")
                .setText(R.id.tv_ui_confirm, "我知道了")
                .setVisibility(R.id.br_webview, View.VISIBLE)
                .setVisibility(R.id.tv_comment_name, View.GONE)
                .setText(R.id.tv_comment_name, lifeLessonPointTaskDetailBean.getData().getChallenge_statement())
                .setOnClickListener(R.id.tv_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, v) -> {
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    // The web view is configured in the show listener, because the dialog's views
                    // can only be looked up once the dialog exists.
                    BrowserView browserView = (BrowserView) dialog.findViewById(R.id.br_webview);
                    browserView.setVisibility(View.VISIBLE);
                    browserView.setBrowserViewClient(new MyWebViewClient());
                    browserView.getSettings().setJavaScriptEnabled(true);
                    browserView.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getChallenge_statement()), "text/html", "utf-8", null);
                    browserView.getSettings().setDefaultFontSize(16);
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();

    }

    private void initSro() {
        // The top bar starts fully transparent and only becomes visible through scroll callbacks.
        llTopBar.setAlpha(0);
        scrollView.setOnObservableScrollViewScrollChanged(this);
        scrollView.smoothScrollTo(0, 0);
        // The second scroll to the top is posted, so it runs after the work already queued, such
        // as layout, and resets any scroll that layout caused.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0l);
    }

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // The fade spans 180 px of scroll. Past 0.85 of it (t above 153) the title and dark back
        // icon appear and the bar turns opaque.
        if ((float) Math.abs(t) / Math.abs(180) > 0.85) {
            setTitle("答题挑战");
            setLeftIcon(R.drawable.bar_icon_back_black);

            llTopBar.setAlpha(1);
        } else {
            setTitle("");
            setLeftIcon(R.drawable.task_content_nav_icon_back);
            // Below the threshold, alpha is t/180. For example, t = 90 gives 0.5, and t = 0 gives
            // a transparent bar with the light back icon.
            llTopBar.setAlpha((float) Math.abs(t) / Math.abs(180) >= 0 ? (float) Math.abs(t) / Math.abs(180) : 0);
        }
    }

    // 加载到后面的图片样式自适应屏幕
    private void imgReset(WebView view) {
        // Caps each image at 100% of its container's width and sets height to auto, which keeps
        // the aspect ratio. This needs JavaScript to be enabled on the view.
        view.loadUrl(
                "javascript:(function(){"
                        + "var objs = document.getElementsByTagName('img'); "
                        + "for(var i=0;i<objs.length;i++) "
                        + "{"
                        + "var img = objs[i];  "
                        + "img.style.maxWidth = '100%'; img.style.height = 'auto'; "
                        + "}" + "})()");
    }

    /**
     * A single client class serves both the rule web view and the dialog's web view. It resizes
     * images after load and keeps link navigation inside the view.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a 100 ms delay, the rule view is made visible and images in the view that
            // finished are resized. The rule view is shown even when the dialog's view is the one
            // that finished.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    webviewRule.setVisibility(View.VISIBLE);
                    imgReset(view);
                }
            }, 100);

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in the same view and returns true, so the system does not hand the
            // URL to another app.
            view.loadUrl(url);
            return true;
        }


    }


}
