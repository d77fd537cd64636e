/*
 * Builds a centred update prompt whose texts are filled by setters; setForceUpdate switches
 * between a closable prompt and one that blocks the close button, back and outside taps. The
 * update button opens the download address with an ACTION_VIEW intent.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;

/**
 * "A new version is out": the version, what changed, and an update button that hands the
 * download address to the system (browser / download manager). A forced update has no close
 * button and cannot be dismissed, so the app cannot be used until it is updated.
 */
public final class UpdateDialog {

    private UpdateDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mCloseView;
        private boolean mForceUpdate;
        private String mDownloadUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            setAnimStyle(AnimAction.SCALE);
            setGravity(Gravity.CENTER);
            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mCloseView = findViewById(R.id.tv_update_close);
            setOnClickListener(R.id.tv_update_update, R.id.tv_update_close);
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence log) {
            mContentView.setText(log);
            // An empty or null log hides the text instead of leaving a blank gap.
            mContentView.setVisibility(TextUtils.isEmpty(log) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            // Also blocks back and outside taps, so a forced prompt offers the user no way to
            // close it.
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        /**
         * Lets the caller know whether the prompt can be closed.
         */
        public boolean isForceUpdate() {
            return mForceUpdate;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_update_close) {
                dismiss();
            } else if (id == R.id.tv_update_update) {
                // A forced prompt stays up after the tap, so the user can tap update again if the
                // download did not start.
                if (!mForceUpdate) {
                    dismiss();
                }
                // With no address the tap only closes a non-forced prompt.
                if (TextUtils.isEmpty(mDownloadUrl)) {
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl));
                    // Needed for startActivity to work from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When nothing can open the address, it is shown as a long toast so the user
                    // can still see it.
                    Toast.makeText(getContext(), mDownloadUrl, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
