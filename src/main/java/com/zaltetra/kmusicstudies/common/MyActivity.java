package com.zaltetra.kmusicstudies.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.action.SwipeAction;
import com.zaltetra.kmusicstudies.action.ToastAction;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.BannerClickApi;
import com.zaltetra.kmusicstudies.http.request.LoggingApi;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.NfcHelper;
import com.zaltetra.kmusicstudies.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Call;

/**
 * Base of the app's screens: binds the layout with ButterKnife, wires the title bar found in the
 * layout (left closes the screen), sets up the status bar, shows a wait dialog while its requests
 * run and toasts their errors, and logs analytics events to the server.
 */
public abstract class MyActivity extends BaseActivity
        implements ToastAction, SwipeAction, OnTitleBarListener, OnHttpListener<Object> {

    /** The title bar found in the layout, if any. */
    private TitleBar mTitleBar;

    private ImmersionBar mImmersionBar;

    /** The NFC card reader of this screen (BindNfcActivity, NFCCheckActivity). */
    protected NfcHelper nfcHelper;

    /** The wait dialog, and how many shows are still open on it. */
    private BaseDialog mDialog;
    private int mDialogTotal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityStackManager.getInstance().init(getApplication());
        AppManager.getAppManager().addActivity(this);
        nfcHelper = new NfcHelper(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        if (getLayoutId() > 0) {
            // the views stay bound through onDestroy: screens read them after super.onDestroy()
            ButterKnife.bind(this);
        }
        if (getTitleBar() != null) {
            // Title bar clicks go to onLeftClick / onTitleClick / onRightClick.
            mTitleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (mTitleBar != null) {
                ImmersionBar.setTitleBar(this, mTitleBar);
            }
        }
    }

    @Override
    public MyActivity getActivity() {
        return this;
    }

    /** The first {@link TitleBar} in the layout, or null when it has none. */
    @Nullable
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            View content = getContentView();
            if (content instanceof ViewGroup) {
                mTitleBar = findTitleBar((ViewGroup) content);
            }
        }
        return mTitleBar;
    }

    static TitleBar findTitleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = findTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /** Shows the title on the title bar (setTitle(int) ends here too). */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        if (getTitleBar() != null) {
            mTitleBar.getTitleView().setTextColor(textColor);
        }
    }

    public void setLeftIcon(int id) {
        if (getTitleBar() != null) {
            setDrawables(mTitleBar.getLeftView(), id, 0);
        }
    }

    public void setRightIcon(int id) {
        if (getTitleBar() != null) {
            setDrawables(mTitleBar.getRightView(), id, 2);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (getTitleBar() != null) {
            mTitleBar.getRightView().setText(title);
        }
    }

    /** The text of the title bar's right button ("" without a title bar). */
    public CharSequence getRightTitle() {
        return getTitleBar() != null ? mTitleBar.getRightView().getText() : "";
    }

    public void setRightTitle(@StringRes int id) {
        setRightTitle(getString(id));
    }

    /** {@link OnTitleBarListener}: the left button closes the screen. */
    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    /** Whether this screen sets up the status bar (through {@link #getStatusBarConfig()}). */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /** Whether the status bar text is dark. */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /** The status bar configuration of this screen, made once by createStatusBarConfig(). */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont());
    }

    @Override
    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    /** Shows the wait dialog (with the default message while none is set). */
    public void showDialog() {
        showDialog(null);
    }

    /** Shows the wait dialog with this message; each call needs a matching hideDialog(). */
    public void showDialog(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mDialogTotal++;
        if (mDialog == null) {
            mDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.base_dialog_wait)
                    .setCancelable(false)
                    .create();
        }
        if (message != null) {
            ((TextView) mDialog.findViewById(R.id.tv_wait_message)).setText(message);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /** Closes the wait dialog once every showDialog() has been matched. */
    public void hideDialog() {
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
        if (mDialogTotal == 0 && mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    /** Replaces the wait dialog; null makes the next showDialog build a new one. */
    public void setmDialog(BaseDialog dialog) {
        if (mDialog != null && mDialog != dialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = dialog;
        mDialogTotal = 0;
    }

    /** {@link OnHttpListener}: the wait dialog shows while a request runs. */
    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        if (result instanceof HttpData && ((HttpData<?>) result).getState() != 0) {
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    /**
     * Sends an analytics event (common/logging). times is the count ("" counts once) and params a
     * JSON object string.
     */
    public void setBuryingPoint(String eventId, String times, String params) {
        EasyHttp.post(this)
                .api(new LoggingApi().setEvent_id(eventId).setTimes(times).setParams(params))
                .request(new QuietCallback(this));
    }

    /**
     * "Discover courses": goes back to the home screen and shows its growth tab, where the course
     * categories are listed.
     */
    public void setSortingClasses(Context context) {
        AppManager.getAppManager().returnToActivity(AppManager.activityClass(AppManager.HOME_ACTIVITY));
        EventBus.getDefault().post(new MessageEvent("journey"));
    }

    /** Reports a tap on the banner with this id (common/bannerClick). */
    public void setBannerClic(String id) {
        EasyHttp.post(this)
                .api(new BannerClickApi().setId(id))
                .request(new QuietCallback(this));
    }

    /** Logs a share of the record with this id under the event type (e.g. "clock_share"). */
    public void setSareData(String type, String id) {
        setBuryingPoint(type, "", "{\"id\" : \"" + id + "\"}");
    }

    /**
     * Wraps an HTML fragment from the server for a WebView: mobile viewport, and images and
     * tables no wider than the screen.
     */
    public String getNewData(String bodyHTML) {
        return getHtmlData(bodyHTML);
    }

    static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;} table{max-width: 100%;} "
                + "body{margin:0; padding:0; word-wrap:break-word;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }

    /**
     * A label followed by a value (and its unit) in the given colour, e.g.
     * getHtml("开放时间：", "9:00", "", "#404046").
     */
    public CharSequence getHtml(String label, String value, String unit, String color) {
        return Html.fromHtml((label == null ? "" : label)
                + "<font color=\"" + color + "\">" + (value == null ? "" : value)
                + (unit == null ? "" : unit) + "</font>");
    }

    /** The items joined with the separator. */
    public String getSplice_String(List<?> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    /**
     * Puts a drawable on one side of the text: position 0 left, 1 top, 2 right, 3 bottom.
     */
    public void setDrawables(TextView textView, int drawableId, int position) {
        Utils.setDrawable(this, textView, drawableId, position);
    }

    public void setTextDrawable(TextView textView, int drawableId, int position) {
        setDrawables(textView, drawableId, position);
    }


    /** The brightness of this screen (0..1), or the system brightness while the window has none. */
    public float getActivityBrightness() {
        return brightnessOf(this);
    }

    static float brightnessOf(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (params.screenBrightness >= 0) {
            return params.screenBrightness;
        }
        int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        return system / 255f;
    }

    /** The text on the clipboard ("" when none); clear empties the clipboard after reading. */
    public String getClipboardData(boolean clear) {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip() == null
                || manager.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = manager.getPrimaryClip().getItemAt(0).coerceToText(this);
        if (clear) {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
        return text == null ? "" : text.toString();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** Callback for background requests: no wait dialog, no toast. */
    static class QuietCallback extends HttpCallback<HttpData<Void>> {

        QuietCallback(OnHttpListener listener) {
            super(listener);
        }

        @Override
        public void onStart(Call call) {
        }

        @Override
        public void onSucceed(HttpData<Void> result) {
        }

        @Override
        public void onFail(Exception e) {
        }

        @Override
        public void onEnd(Call call) {
        }
    }
}
