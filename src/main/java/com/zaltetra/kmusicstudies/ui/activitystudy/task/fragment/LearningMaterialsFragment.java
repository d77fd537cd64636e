/*
 * Shows a study material task's name, its group and its HTML content in a web view. The host calls
 * setData once the views are bound. setData installs a client and loads the content, passed
 * through getNewData, with no base URL. When a page finishes loading, a 100 ms delayed step makes
 * the web view visible and runs a script that limits every image to the page width. Clicked links
 * load inside the same web view.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.task.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.response.task.StudentTaskDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.widget.BrowserView;

/**
 * 学习资料
 */
public final class LearningMaterialsFragment extends MyFragment<CopyActivity> {

    public static LearningMaterialsFragment newInstance() {
        return new LearningMaterialsFragment();
    }

    @BindView(R.id.webview)
    BrowserView webview;

    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_type)
    TextView tvType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learning_materials;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * This method writes straight to the bound views, so it must be called after the fragment's
     * view exists.
     */
    public void setData(StudentTaskDetailBean studentTaskDetailBean, String task_id) {

        tvTaskName.setText(studentTaskDetailBean.getName());
        tvType.setText(studentTaskDetailBean.getTask_group_name());

        webview.setBrowserViewClient(new MyWebViewClient());
        String newData = getNewData(studentTaskDetailBean.getContent());
        webview.loadDataWithBaseURL(null, newData, "text/html", "utf-8", null);
    }

    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a 100 ms delay, makes the web view visible and resizes its images.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    webview.setVisibility(View.VISIBLE);
                    imgReset(view);
                }
            }, 100);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this web
            // view.
            view.loadUrl(url);
            return true;
        }
    }

    private void imgReset(WebView view) {
        // Sets max-width 100% and auto height on each img, so wide images shrink to the view width
        // and keep their aspect ratio.
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i]; " +
                " img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

}
