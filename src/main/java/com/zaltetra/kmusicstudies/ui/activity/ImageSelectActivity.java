/*
 * Lists the device's images, newest first, in a three-column grid and lets the user tick up to
 * maxSelect of them before confirming. start opens the screen for a result and passes the returned
 * path list to the listener. initData fills the adapter from a MediaStore query. The adapter's
 * click handler edits the shared chosen list, and the confirm button sends that list back as the
 * result. Any other result code, or a missing or empty list, reaches the listener as onCancel.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks pictures from the device (the MediaStore's images, newest first) for the class albums,
 * class photos and the profile picture: tap to choose up to the given number, then confirm. The
 * chosen files' paths go back to the caller's listener; leaving without a choice calls onCancel.
 */
public final class ImageSelectActivity extends MyActivity {

    /**
     * Extra key for the selection limit, which the click handler reads back through getInt.
     */
    private static final String MAX_SELECT = "maxSelect";
    /**
     * Extra key of the result's path list; start and onViewClicked must use the same key.
     */
    private static final String PICTURES = "pictures";

    public interface OnPhotoSelectListener {
        void onSelected(List<String> data);

        default void onCancel() {
        }
    }

    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        // Single-picture form: a limit of 1.
        start(activity, 1, listener);
    }

    public static void start(BaseActivity activity, int maxSelect, OnPhotoSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class).putExtra(MAX_SELECT, maxSelect), (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            // A back press returns no intent and a missing extra gives null, so both end in
            // onCancel.
            List<String> list = data == null ? null : data.getStringArrayListExtra(PICTURES);
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    @BindView(R.id.rv_image_select_list)
    RecyclerView rvList;

    /**
     * Paths the user has ticked, in tap order. The adapter reads this list to draw check marks,
     * and onViewClicked returns it.
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageAdapter();
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        List<String> images = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA};
        // try-with-resources accepts a null cursor, and the loop condition also handles null, so a
        // query that returns nothing leaves the list empty.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                // Rows whose DATA is null, or no longer names a regular file, are dropped so the
                // grid never shows a missing file.
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no media provider: the list stays empty
        }
        adapter.setList(images);
        if (images.isEmpty()) {
            toast("手机里还没有照片");
        }
    }

    @OnClick(R.id.tv_image_select_confirm)
    public void onViewClicked(View view) {
        if (chosen.isEmpty()) {
            toast("请选择照片");
            return;
        }
        // The list goes back through the same PICTURES key that start reads.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PICTURES, chosen));
        finish();
    }

    private final class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ImageAdapter() {
            super(R.layout.image_select_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, String path) {
            ImageLoaderUtil.loadImg(holder.getView(R.id.iv_image_select_image), path);
            // The check mark is drawn from chosen, so it stays correct when a cell is reused for
            // another path.
            holder.setVisible(R.id.iv_image_select_check, chosen.contains(path));
            holder.itemView.setOnClickListener(v -> {
                // A missing or non-positive limit becomes 1. Example: with a limit of 3 and three
                // pictures chosen, tapping a chosen picture removes it, while tapping a fourth
                // only shows the toast.
                int max = Math.max(1, getInt(MAX_SELECT, 1));
                if (chosen.contains(path)) {
                    chosen.remove(path);
                } else if (chosen.size() < max) {
                    chosen.add(path);
                } else {
                    toast(String.format(Locale.CHINA, "最多选择%d张照片", max));
                }
                // Rebinds only the tapped cell so that its check mark follows chosen.
                notifyItemChanged(holder.getLayoutPosition());
            });
        }
    }
}
