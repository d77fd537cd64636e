/*
 * Shows one homework submission. initView sets up the WebView and its client. initData then
 * requests the practice detail by the id passed in the intent and fills the student, content and
 * lesson views from the response. Content containing a styled span is rendered as HTML in the
 * WebView, whose client shrinks images to the page width after each load. Other content is shown
 * as plain text in a TextView.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.student.LessonPracticesDetaileApi;
import com.zaltetra.kmusicstudies.http.response.study.LessonPracticesDetaileBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 * The annotated fields below are filled by ButterKnife from the view ids in their annotations.
 */
public final class JobDeatleActivity extends MyActivity {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.tv_lesson_time)
    TextView tvLessonTime;
    @BindView(R.id.tv_lesson_site)
    TextView tvLessonSite;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_detalie;
    }

    @Override
    protected void initView() {
        setTitle("作业");

        // JavaScript must stay enabled because imgReset runs its image resizing as a javascript:
        // URL.
        WebSettings settings = webview.getSettings();
        settings.setDefaultFontSize(15);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        // 支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Mixed content mode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //不显示垂直和水平滚动条
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        // The client attached here runs the image fix after each page load and keeps followed
        // links inside this WebView.
        webview.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Runs a script in the loaded page that caps every image at the view's width and keeps its
     * aspect ratio with an automatic height. It only has an effect once the document exists, which
     * is why onPageFinished calls it.
     */
    private void imgReset() {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // finish closes the screen after the base class has handled the title bar's left button.
        finish();
    }

    @Override
    protected void initData() {
        // The practice id comes from the intent's "id" extra; if that extra is missing, the
        // request carries a null id.
        EasyHttp.post(this).api(new LessonPracticesDetaileApi().setId(getIntent().getStringExtra("id"))).request(new HttpCallback<HttpData<LessonPracticesDetaileBean>>(this) {


            @Override
            public void onSucceed(HttpData<LessonPracticesDetaileBean> data) {
                if (data.getState() == 0) {
                    tvName.setText(data.getData().getPractice().getStudent_name());
                    tvSite.setText(data.getData().getPractice().getStudent_classes());
                    // Sex "1" shows only the male label, "2" shows only the female label, and any
                    // other value shows both.
                    tvMan.setVisibility(data.getData().getPractice().getStudent_sex().equals("2") ? View.GONE : View.VISIBLE);
                    tvWoman.setVisibility(data.getData().getPractice().getStudent_sex().equals("1") ? View.GONE : View.VISIBLE);
                    ImageLoaderUtil.loadHeaderImg(data.getData().getPractice().getStudent_sex(), rivHeader, data.getData().getPractice().getStudent_avatar().getUrl());
                    tvTitle.setText(data.getData().getPractice().getTitle());
                    // Content containing a styled span goes to the WebView and the TextView is
                    // hidden; otherwise the WebView is hidden.
                    if (data.getData().getPractice().getContent().lastIndexOf("<span style=") != -1) {
                        tvComment.setVisibility(View.GONE);
                        // 设置CSS样式
                        String CSS_STYLE = "<style type=text/css>body{margin:0;}</style>";
                        // A style rule removing the body margin is prepended, and the combined
                        // HTML passes through getNewData before loading.
                        webview.loadDataWithBaseURL(null, getNewData(CSS_STYLE + data.getData().getPractice().getContent()), "text/html", "utf-8", null);
                    } else {
                        webview.setVisibility(View.GONE);
                        // fromHtml parses the markup and toString drops all styling spans, leaving
                        // only the text.
                        Spanned spanned = Html.fromHtml(data.getData().getPractice().getContent());
                        tvComment.setText(spanned.toString());
                    }
                    tvLessonName.setText(data.getData().getPractice().getLesson_name());
                    // The lesson site text is set before the null check; a null class then hides
                    // it along with the time.
                    tvLessonSite.setText(data.getData().getLesson().getClasses());
                    if (data.getData().getLesson().getClasses() == null) {
                        tvLessonTime.setVisibility(View.GONE);
                        tvLessonSite.setVisibility(View.GONE);
                    } else {
                        // Each timestamp is cut to its first ten characters and the two are joined
                        // with a "至" separator. A value shorter than ten characters makes
                        // substring throw.
                        tvLessonTime.setText(data.getData().getLesson().getStarted_at().substring(0, 10) + "  至  " + data.getData().getLesson().getEnded_at().substring(0, 10));
                    }
                } else {
                    toast(data.getMessage());
                }

            }

        });
    }

    /**
     * Reapplies image sizing after each load and opens followed links in this same view.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // 网页加载完毕
            super.onPageFinished(view, url);
            // This must run after the page is ready because the script walks the loaded document's
            // img elements.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //如果不需要其他对点击链接事件的处理返回true，否则返回false
            view.loadUrl(url);
            // Returning true tells the WebView the load was handled here, after loadUrl has
            // reissued it in the same view.
            return true;
        }


    }

}
