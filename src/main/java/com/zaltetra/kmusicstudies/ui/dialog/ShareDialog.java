/*
 * Builds a bottom share sheet with a WeChat chat row, a Moments row and a cancel row. A row click
 * closes the sheet, maps the row to a platform code, optionally stops at a toast when WeChat is
 * not installed, and then either hands the code to the listener or calls WxShareUtils.shareWeb
 * with the stored page fields.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.utils.Constants;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;

/**
 * The share sheet: WeChat chat or Moments. Picking one closes the sheet and tells the
 * ItemOnShareListener the platform (0 chat, 1 Moments, the scene values of WxShareUtils); without
 * a listener the page set with setShareUrl/Title/Description/Logo is shared there directly.
 */
public final class ShareDialog {

    private ShareDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Passed on to the listener or to shareWeb as is, without translation.
         */
        public static final int PLATFORM_WECHAT = 0;
        public static final int PLATFORM_MOMENT = 1;

        /** Told the platform picked in the sheet. */
        public interface ItemOnShareListener {
            void onSucceed(int platform);
        }

        private final boolean mCheckWeChat;
        private String mShareTitle;
        private String mShareDescription;
        private String mShareLogo;
        private String mShareUrl;
        private ItemOnShareListener mListener;

        public Builder(Context context) {
            // The one-argument form leaves the WeChat check off.
            this(context, false);
        }

        /** checkWeChat: a pick while WeChat is missing only shows a hint. */
        public Builder(Context context, boolean checkWeChat) {
            super(context);
            mCheckWeChat = checkWeChat;
            setContentView(R.layout.share_dialog);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // All three rows come to onClick; no other view in the layout is wired.
            setOnClickListener(R.id.ll_share_wechat, R.id.ll_share_moment, R.id.tv_share_cancel);
        }

        /** Whether WeChat is installed and can take a share. */
        public static boolean isWxAppInstalledAndSupported(Context context) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID, false);
            // Only the installed check is made; the API object is created just for this question.
            return api.isWXAppInstalled();
        }

        public Builder setShareTitle(String title) {
            mShareTitle = title;
            return this;
        }

        public Builder setShareDescription(String description) {
            mShareDescription = description;
            return this;
        }

        public Builder setShareLogo(String logo) {
            mShareLogo = logo;
            return this;
        }

        public Builder setShareUrl(String url) {
            mShareUrl = url;
            return this;
        }

        public Builder setItemListener(ItemOnShareListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_share_cancel) {
                dismiss();
                return;
            }
            // Any click that is neither cancel nor the Moments row counts as chat, which covers
            // ll_share_wechat.
            int platform = id == R.id.ll_share_moment ? PLATFORM_MOMENT : PLATFORM_WECHAT;
            // The sheet closes before the check, so when WeChat is missing only the toast is left
            // on screen.
            dismiss();
            if (mCheckWeChat && !isWxAppInstalledAndSupported(getContext())) {
                Toast.makeText(getContext(), R.string.share_need_wechat, Toast.LENGTH_SHORT).show();
                return;
            }
            // A listener takes over the share entirely; the stored title, description, logo and
            // URL are used only when no listener is set.
            if (mListener != null) {
                mListener.onSucceed(platform);
            } else {
                WxShareUtils.shareWeb(getContext(), mShareUrl, mShareTitle, mShareDescription, mShareLogo, platform);
            }
        }
    }
}
