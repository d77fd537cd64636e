package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;

/**
 * Shows one web page of the app's server. Callers name it either by its full address or by its
 * key in the web-page map (common/webs, kept in SpUtils under each key by the study tab: "story",
 * "new_detail", "base_detail", "export", "school", "im_chat", ...), optionally with a title, the
 * record id (passed as "?id="), and the page's own extra parameters. The signed-in user's
 * api_token goes along to the app's own server. Options such as "Is_Share" travel in the intent's extras.
 */
public final class BrowserActivity extends MyActivity {

    static final String INTENT_KEY_URL = "url";
    static final String INTENT_KEY_TITLE = "title";
    /** Set by the callers passing a flag (the notice pages): whether the page may be shared. */
    static final String INTENT_KEY_SHARE = "Is_Share";

    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;

    /** A page by its full address. */
    public static void start(Context context, String url) {
        start(context, url, new Bundle());
    }

    /** A page by its full address, with options (e.g. "Is_Share", "Is_Caozuo") as extras. */
    public static void start(Context context, String url, Bundle options) {
        context.startActivity(intent(context, url, "").putExtras(options));
    }

    /** The intent of a page by its full address, for a result (the request code is the caller's). */
    public static Intent start(Context context, String url, int requestCode) {
        return intent(context, url, "");
    }

    /** A page of the web-page map, under the given title ("" keeps the page's own). */
    public static void start(Context context, String key, String title) {
        start(context, key, title, "");
    }

    /** A page of the web-page map that may be shared (share = true). */
    public static void start(Context context, String key, boolean share) {
        start(context, key, "", "", share);
    }

    /** A record's page of the web-page map. */
    public static void start(Context context, String key, String title, String id) {
        context.startActivity(intent(context, pageUrl(context, key, id, ""), title));
    }

    /** A record's page of the web-page map that may be shared (share = true). */
    public static void start(Context context, String key, String title, String id, boolean share) {
        context.startActivity(intent(context, pageUrl(context, key, id, ""), title).putExtra(INTENT_KEY_SHARE, share));
    }

    /** The intent of a page of the web-page map, for a result. */
    public static Intent starts(Context context, String key, String title) {
        return intent(context, pageUrl(context, key, "", ""), title);
    }

    /** The intent of a record's page with extra parameters appended as given (e.g. "&type=app"). */
    public static Intent starts(Context context, String key, String title, String id, String extra) {
        return intent(context, pageUrl(context, key, id, extra), title);
    }

    /** A record's page opened in a role ("parent", "tutor", "teacher", "guest", "assistant"). */
    public static void starts(Context context, String key, String id, String role) {
        context.startActivity(intent(context, pageUrl(context, key, id, "&role=" + role), ""));
    }

    /** A record's page of a given type (e.g. the chat of a life-practice term: type "2"). */
    public static void startss(Context context, String key, String id, String title, String type) {
        context.startActivity(intent(context, pageUrl(context, key, id, "&type=" + type), title));
    }

    private static Intent intent(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class)
                .putExtra(INTENT_KEY_URL, url)
                .putExtra(INTENT_KEY_TITLE, title == null ? "" : title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The address of a key of the web-page map with the record id and extra parameters. A full
     * address stays as it is; a key not cached yet is the server's page of that key.
     */
    static String pageUrl(Context context, String key, String id, String extra) {
        String url = key == null ? "" : key;
        if (!url.contains("://")) {
            String cached = SpUtils.getString(context, url);
            url = !TextUtils.isEmpty(cached) ? cached
                    : EasyConfig.getInstance().getServer().getHost() + "dist/#/" + url;
        }
        StringBuilder query = new StringBuilder();
        if (!TextUtils.isEmpty(id)) {
            query.append("&id=").append(id);
        }
        query.append(extra == null ? "" : extra);
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "" : "?") + (url.contains("?") ? query : query.substring(1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        String title = getString(INTENT_KEY_TITLE);
        if (!title.isEmpty()) {
            setTitle(title);
        }
        mBrowserView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The caller's title wins; otherwise the page names itself.
                if (getString(INTENT_KEY_TITLE).isEmpty() && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mBrowserView.loadUrl(withToken(getString(INTENT_KEY_URL)));
    }

    /**
     * The page address with the signed-in user's api_token (when signed in and not given) in its
     * query, before any #route, for the app's own server only, as the callers that add it
     * themselves do: other sites never get it.
     */
    String withToken(String url) {
        String token = SpUtils.getString(this, "api_token");
        if (token.isEmpty() || url.contains("api_token=")
                || !url.startsWith(EasyConfig.getInstance().getServer().getHost())) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("api_token", token).build().toString();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page's own history first.
        if (mBrowserView.canGoBack()) {
            mBrowserView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mBrowserView.destroy();
        super.onDestroy();
    }
}
