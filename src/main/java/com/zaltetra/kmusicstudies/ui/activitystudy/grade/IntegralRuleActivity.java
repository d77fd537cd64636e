/*
 * Shows an HTML document in a BrowserView, fetched by one of two POST requests chosen by the
 * launching intent's extras. With no "types" extra it loads a common document by its "type" code
 * and takes the page title from the response. With "types" equal to "pointTask" it shows a fixed
 * title and loads task guide content by "id". The web view stays hidden until a page finishes,
 * then shows and scales its images to the screen width.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.grade;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.guideIntroduction.GuideGuideContentApi;
import com.zaltetra.kmusicstudies.http.request.level.CommonDocumentApi;
import com.zaltetra.kmusicstudies.http.response.grade.CommonDocumentBean;
import com.zaltetra.kmusicstudies.widget.BrowserView;

public final class IntegralRuleActivity extends MyActivity {
    @BindView(R.id.iv_connect)
    ImageView ivConnect;
    @BindView(R.id.web_bro)
    BrowserView webBro;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_rule;
    }
    @Override
    protected void initView() {
        setTitle("");
        WebSettings webSettings = webBro.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Kept hidden so raw, unscaled images are not seen before imgReset runs.
        webBro.setVisibility(View.GONE);
        // 创建浏览器适配器
        webBro.setBrowserViewClient(new MyWebViewClient());

    }
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageFinished(WebView view, final String url) {
            // Runs for every finished page, including pages reached through redirects below.
            super.onPageFinished(view, url);
            // 开始执行网页图片加载方法
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    webBro.setVisibility(View.VISIBLE);
                    imgReset(webBro);
                }
            }, 100);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 当加载的网页需要重定向的时候就会回调这个函数告知我们app，并且指示了重定向的url
            // 我们根据此url实现页面重定向
            view.loadUrl(url);//调用当前Webview处理被重定向的url
            // Returning true after loading the URL ourselves keeps every link and redirect inside
            // this web view.
            return true;//表示此事件在此处被处理，不需要再广播
        }

    }
    @Override
    protected void initData() {
        // MyIntegralDetailActivity opens this screen with only "type" set to "integral", so it
        // takes this branch.
        if(getString("types")==null){
            EasyHttp.post(this)
                    .api(new CommonDocumentApi().setCode(getString("type")))
                    .request(new HttpCallback<HttpData<CommonDocumentBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<CommonDocumentBean> data) {
                            if (data.getState() == 0) {
                                setTitle(data.getData().getName());
                                // A null base URL means relative links in the returned HTML have
                                // no base to resolve against.
                                webBro.loadDataWithBaseURL(null, getNewData(data.getData().getValue()) , "text/html", "utf-8", null);

                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
        }else if(getString("types").equals("pointTask")){
            setTitle("任务指南");
            EasyHttp.post(this)
                    .api(new GuideGuideContentApi().setId(getString("id")))
                    .request(new HttpCallback<HttpData<CommonDocumentBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<CommonDocumentBean> data) {
                            if (data.getState() == 0) {
                                webBro.loadDataWithBaseURL(null, getNewData(data.getData().getTask_guide_content()) , "text/html", "utf-8", null);

                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
        }


    }

    /***
     * 图片适配手机屏幕
     * @param webView
     */
    private void imgReset(WebView webView) {
        webBro.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '" + "100%" + "'; " +
                "img.style.height = 'auto'; " +
                "}" +
                "})()");
    }


}
