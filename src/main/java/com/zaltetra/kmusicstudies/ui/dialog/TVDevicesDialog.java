/*
 * Builds a bottom sheet listing cast devices in a TvDeviceAdapter, with an empty-state text kept
 * in step with the adapter's data. Tapping a row records that device as the cast target, closes
 * the sheet and toasts its name; callers read the target back with getCastDevice and clear it with
 * End.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinor.lib_screen.entity.ClingDevice;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.adapter.TvDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Cast to TV: lists the cast devices found on the network (setDevices) for the video set with
 * setVideoUrl. Picking one makes it the cast target and closes the list; End() stops casting.
 * With no device found the list says so.
 */
public final class TVDevicesDialog {

    private TVDevicesDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TvDeviceAdapter mAdapter = new TvDeviceAdapter();
        private final TextView mEmptyView;
        private String mVideoUrl;
        /**
         * Set only by cast and cleared only by End; setDevices leaves it alone.
         */
        private ClingDevice mCastDevice;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.tv_devices_dialog);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            RecyclerView recyclerView = findViewById(R.id.rcy_tv_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdapter);
            mEmptyView = findViewById(R.id.tv_devices_empty);
            // Takes the device from the adapter's current data at the tapped position.
            mAdapter.setOnItemClickListener((adapter, view, position) -> cast(mAdapter.getData().get(position)));
            setOnClickListener(R.id.tv_devices_cancel);
            // The adapter starts empty, so the empty text shows until setDevices brings in
            // devices.
            refreshEmpty();
        }

        public Builder setDevices(List<ClingDevice> devices) {
            // A copy goes to the adapter, so the caller can keep changing its own list; null shows
            // as no devices.
            mAdapter.setList(devices == null ? new ArrayList<>() : new ArrayList<>(devices));
            refreshEmpty();
            return this;
        }

        public Builder setVideoUrl(String url) {
            // Stored for the caller to read back through getVideoUrl; the builder itself does not
            // use it.
            mVideoUrl = url;
            return this;
        }

        public String getVideoUrl() {
            return mVideoUrl;
        }

        /** The device now casting, or null. */
        public ClingDevice getCastDevice() {
            return mCastDevice;
        }

        /** Stops casting (screen closing) and closes the list. */
        public void End() {
            mCastDevice = null;
            dismiss();
        }

        private void cast(ClingDevice device) {
            mCastDevice = device;
            dismiss();
            // Falls back to an empty name when the device or its details are missing, so the toast
            // still shows.
            String name = device.getDevice() != null && device.getDevice().getDetails() != null
                    ? device.getDevice().getDetails().getFriendlyName() : "";
            Toast.makeText(getContext(), getContext().getString(R.string.tv_devices_casting, name), Toast.LENGTH_SHORT).show();
        }

        private void refreshEmpty() {
            mEmptyView.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Only the cancel view is wired; dismissing here leaves mCastDevice unchanged.
            if (v.getId() == R.id.tv_devices_cancel) {
                dismiss();
            }
        }
    }
}
