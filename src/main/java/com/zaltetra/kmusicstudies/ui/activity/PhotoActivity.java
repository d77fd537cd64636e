/*
 * Lists the device's images, most recently modified first, in a three-column grid; a single tap
 * ends the screen with that one path. start opens it for a result and unpacks the path list for
 * the listener. Any result code other than RESULT_OK, or a missing or empty list, goes to
 * onCancel. There is no confirm step and no selection state.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Picks one photo from the phone's album (the images MediaStore lists, newest first) and hands
 * its path to the caller's listener: start(activity, listener); leaving without a pick calls
 * onCancel.
 */
public final class PhotoActivity extends MyActivity {

    /** The chosen paths in the result intent. */
    private static final String PICTURE = "picture";

    /**
     * Both methods must be implemented, because onCancel has no default here.
     */
    public interface OnPhotoSelectListener {
        void onSelected(List<String> data);

        void onCancel();
    }

    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, PhotoActivity.class), (resultCode, data) -> {
            // A back press returns no intent, so paths is null and onCancel runs.
            ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(PICTURE);
            if (resultCode == Activity.RESULT_OK && paths != null && !paths.isEmpty()) {
                listener.onSelected(paths);
            } else {
                listener.onCancel();
            }
        });
    }

    @BindView(R.id.rv_photo_list)
    RecyclerView mPhotoList;
    @BindView(R.id.tv_photo_empty)
    TextView mEmptyView;

    private final PhotoAdapter mAdapter = new PhotoAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initView() {
        mPhotoList.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoList.setAdapter(mAdapter);
        // The result list always holds exactly one path: the tapped item.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<String> picked = new ArrayList<>();
            picked.add(mAdapter.getItem(position));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PICTURE, picked));
            finish();
        });
    }

    @Override
    protected void initData() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Paths that are null, or no longer name a regular file, are skipped.
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (SecurityException noPermission) {
            // Without read permission the query throws SecurityException. The list then stays
            // empty, and the empty view below is shown.
            toast(R.string.photo_no_permission);
        }
        mAdapter.setList(paths);
        // The empty view replaces the grid whenever no usable path was found.
        mEmptyView.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Static, because binding needs only each item's path and no activity state.
     */
    private static final class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        PhotoAdapter() {
            super(R.layout.item_photo);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String path) {
            // Glide loads straight from the file and center-crops it to fill the square-grid cell.
            Glide.with(getContext()).load(new File(path)).centerCrop().into((ImageView) holder.getView(R.id.iv_photo_image));
        }
    }
}
