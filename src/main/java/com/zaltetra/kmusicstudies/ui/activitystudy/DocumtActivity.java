package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.DocumentApi;
import com.zaltetra.kmusicstudies.http.response.DocumentBean;

/**
 * Shows a document (agreement, privacy policy, guides): the "title" extra on the title bar and
 * the "comment" extra, the document's HTML text (common/document's value). SplashActivity, which
 * opens it before the user has agreed to anything, passes "SplashActivity" instead of the text:
 * then the privacy policy is loaded here.
 */
public final class DocumtActivity extends MyActivity {

    /** The "comment" SplashActivity passes for the privacy policy. */
    static final String FROM_SPLASH = "SplashActivity";

    @BindView(R.id.tv_documt_content)
    TextView mContentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_documt;
    }

    @Override
    protected void initView() {
        setTitle(getString("title"));
    }

    @Override
    protected void initData() {
        String comment = getString("comment");
        if (!FROM_SPLASH.equals(comment)) {
            showDocument(comment);
            return;
        }
        EasyHttp.post(this)
                .api(new DocumentApi().setCode("privacy"))
                .request(new HttpCallback<HttpData<DocumentBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DocumentBean> data) {
                        if (data.getState() == 0) {
                            setTitle(data.getData().getName());
                            showDocument(data.getData().getValue());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private void showDocument(String html) {
        mContentView.setText(Html.fromHtml(html));
    }
}
