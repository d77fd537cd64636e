/*
 * Shows one text task with its analysis in a web view and moves between neighbouring tasks.
 * initData fetches the detail for the current task_id, sets the name and loads the analysis HTML.
 * It collapses the web view to 300 px with a hint when done_at is empty, and restores the height
 * captured on first load when the task is done. The previous and next buttons read each
 * neighbour's type: "0" means none, "1" opens the video task screen and closes this one, and any
 * other value swaps task_id and reloads in place.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.task.StudentTaskDetailApi;
import com.zaltetra.kmusicstudies.http.response.task.StudentTaskDetailBean;
import com.zaltetra.kmusicstudies.widget.BrowserView;

public final class TaskListTextActivity extends MyActivity {
    @BindView(R.id.tv_names)
    TextView tvNames;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.webview)
    BrowserView webview;
    @BindView(R.id.bottom_textviews)
    TextView bottomTextviews;
    @BindView(R.id.tv_the_previous)
    TextView tvThePrevious;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Last loaded detail; it stays null until the first successful response, and onViewClicked
     * ignores taps until then.
     */
    StudentTaskDetailBean studentTaskDetailBean;
    String task_id;
    int webViewHeights;
    /**
     * An Integer so that null can mean "not captured yet". The height is recorded once, before any
     * change, so a done task loaded after an undone one gets the original height back rather than
     * 300.
     */
    Integer webViewOriginalHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_liasts_text;
    }

    @Override
    protected void initView() {
        // The starting task id comes from the intent extra "id". Previous/next navigation later
        // overwrites it so initData can be reused.
        task_id = getString("id");
        setTitle("任务");

        bottomTextviews.setText("--  完成任务后可查看全部解析  --");
        webview.setBrowserViewClient(new MyWebViewClient());
        bottomTextviews.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Only state 0 updates the screen; other states and failures leave the previous task's
        // content shown.
        EasyHttp.post(getActivity())
                .api(new StudentTaskDetailApi().setStudent_id("0")
                        .setTask_id(task_id))
                .request(new HttpCallback<HttpData<StudentTaskDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudentTaskDetailBean> data) {
                        if (data.getState() == 0) {
                            studentTaskDetailBean = data.getData();

                            tvNames.setText(studentTaskDetailBean.getName());
                            // The HTML is loaded with a null base URL as text/html in utf-8.
                            webview.loadDataWithBaseURL(null, getNewData(data.getData().getAnalysis()), "text/html", "utf-8", null);

                            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview.getLayoutParams(); //取控件webview当前的布局参数 线性布局参数
                            if (webViewOriginalHeight == null) {
                                webViewOriginalHeight = linearParams2.height;
                            }
                            if (data.getData().getDone_at().equals("")) {
                                // LayoutParams heights are in pixels, so an undone task shows a
                                // fixed 300-pixel strip of the analysis above the hint text.
                                linearParams2.height = 300;
                                webview.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件webview上

                                bottomTextviews.setVisibility(View.VISIBLE);
                                tvType.setText("");
                                tvTime.setText("");
                            } else {
                                // Restoring is needed because the same activity can show a done
                                // task after an undone one through in-place navigation.
                                linearParams2.height = webViewOriginalHeight;
                                webview.setLayoutParams(linearParams2);
                                bottomTextviews.setVisibility(View.GONE);
                                tvType.setText(studentTaskDetailBean.getStatus());
                                tvTime.setText(studentTaskDetailBean.getDone_at());
                            }
                        }

                    }
                });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @SingleClick
    @OnClick({R.id.tv_next, R.id.tv_the_previous})
    public void onViewClicked(View view) {
        if (studentTaskDetailBean == null) {
            return;
        }
        switch (view.getId()) {

            case R.id.tv_the_previous:
                if (studentTaskDetailBean.getPrevious().getType().equals("0")) {
                    toast("没有上一个任务了");
                } else if (studentTaskDetailBean.getPrevious().getType().equals("1")) {
                    startActivity(new Intent(getActivity(), TaskListVideoActivity.class).putExtra("id", studentTaskDetailBean.getPrevious().getId()));
                    // The video screen takes over, this activity finishes, and passing 0, 0
                    // suppresses the transition animation so the swap does not animate.
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    // Same-type neighbours reuse this activity: task_id is replaced and initData
                    // refreshes every field.
                    task_id = studentTaskDetailBean.getPrevious().getId();
                    initData();
                }

                break;
            case R.id.tv_next:
                if (studentTaskDetailBean.getNext().getType().equals("0")) {
                    toast("没有下一个任务了");
                } else if (studentTaskDetailBean.getNext().getType().equals("1")) {
                    startActivity(new Intent(getActivity(), TaskListVideoActivity.class).putExtra("id", studentTaskDetailBean.getNext().getId()));
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    task_id = studentTaskDetailBean.getNext().getId();
                    initData();
                }
                break;
        }
    }


    public class MyWebViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // After each page load, the web view's height is logged after a 1000 ms delay.
            // webViewHeights is only read in the log.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    postDelayed(() -> {
                        EasyLog.print(webview.getHeight() + ".getHeight()" + (webViewHeights > 300));
                    }, 1000);

                }
            }).start();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links are opened inside this web view rather than an outside browser.
            view.loadUrl(url);// 使用当前WebView处理跳转
            return true;// true表示此事件在此处被处理，不需要再广播
        }
    }

}
