/*
 * Lists the device's videos, newest first, one per row with name, length and size, and lets the
 * user tick up to maxSelect of them before confirming. start opens the screen for a result and
 * casts the returned Serializable extra back to a VideoBean list for the listener. initData builds
 * the beans from a MediaStore query, and the adapter's click handler edits the shared chosen list.
 * The confirm button returns chosen as the result. Any other result code, or a missing or empty
 * list, reaches the listener as onCancel.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks videos from the device (the MediaStore's videos, newest first) for the challenges, notes,
 * clock-ins and albums: tap to choose up to the given number, then confirm. The choice goes back to
 * the caller's listener; leaving without one calls onCancel.
 */
public final class VideoSelectActivity extends MyActivity {

    /**
     * Extra key for the selection limit, which the click handler reads back through getInt.
     */
    private static final String MAX_SELECT = "maxSelect";
    /**
     * Extra key of the result list; onViewClicked writes it and start reads it.
     */
    private static final String VIDEOS = "videos";

    public interface OnVideoSelectListener {
        void onSelected(List<VideoBean> data);

        default void onCancel() {
        }
    }

    /** A chosen video: its file path, length (ms) and size (bytes). */
    public static final class VideoBean implements Serializable {
        /**
         * The fields are final and set only in the constructor. The class is Serializable so that
         * the whole chosen list can travel in the result intent as one extra.
         */
        private final String videoPath;
        private final long videoDuration;
        private final long videoSize;

        public VideoBean(String videoPath, long videoDuration, long videoSize) {
            this.videoPath = videoPath;
            this.videoDuration = videoDuration;
            this.videoSize = videoSize;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public long getVideoSize() {
            return videoSize;
        }
    }

    public static void start(BaseActivity activity, OnVideoSelectListener listener) {
        // Single-video form: a limit of 1.
        start(activity, 1, listener);
    }

    /**
     * The unchecked cast holds because onViewClicked stores an ArrayList of VideoBean under
     * VIDEOS.
     */
    @SuppressWarnings("unchecked")
    public static void start(BaseActivity activity, int maxSelect, OnVideoSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, VideoSelectActivity.class).putExtra(MAX_SELECT, maxSelect), (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            // A back press returns no intent, so list is null and onCancel runs.
            List<VideoBean> list = data == null ? null : (List<VideoBean>) data.getSerializableExtra(VIDEOS);
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    @BindView(R.id.rv_video_select_list)
    RecyclerView rvList;

    /**
     * Holds the same VideoBean instances the adapter shows. VideoBean does not override equals, so
     * contains and remove match by reference, which works because both lists share these objects.
     */
    private final ArrayList<VideoBean> chosen = new ArrayList<>();
    private VideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.video_select_activity;
    }

    @Override
    protected void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoAdapter();
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        List<VideoBean> videos = new ArrayList<>();
        // Column order matters: 0 is the path, 1 the duration in ms and 2 the size in bytes,
        // matching the indices read below.
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        try (Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                // Rows with a null path, or a path that is no longer a regular file, are skipped.
                if (path != null && new File(path).isFile()) {
                    videos.add(new VideoBean(path, c.getLong(1), c.getLong(2)));
                }
            }
        } catch (RuntimeException e) {
            // no media provider: the list stays empty
        }
        // When the query failed or found nothing, the adapter is still given the empty list.
        adapter.setList(videos);
        if (videos.isEmpty()) {
            toast("手机里还没有视频");
        }
    }

    @OnClick(R.id.tv_video_select_confirm)
    public void onViewClicked(View view) {
        if (chosen.isEmpty()) {
            toast("请选择视频");
            return;
        }
        // ArrayList is Serializable, so chosen is sent as is through putExtra(String,
        // Serializable).
        setResult(RESULT_OK, new Intent().putExtra(VIDEOS, chosen));
        finish();
    }

    private final class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

        VideoAdapter() {
            super(R.layout.video_select_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, VideoBean item) {
            // Example: 65432 ms and 5242880 bytes show as "65秒  5.0MB". Integer division truncates
            // to whole seconds, and sizes use 1048576 bytes per MB with one decimal.
            holder.setText(R.id.tv_video_select_name, new File(item.getVideoPath()).getName())
                    .setText(R.id.tv_video_select_info, String.format(Locale.CHINA, "%d秒  %.1fMB",
                            item.getVideoDuration() / 1000, item.getVideoSize() / 1048576f))
                    .setVisible(R.id.iv_video_select_check, chosen.contains(item));
            holder.itemView.setOnClickListener(v -> {
                // Tapping a chosen video removes it; a new video is added only while chosen is
                // below the limit, which is at least 1.
                if (chosen.contains(item)) {
                    chosen.remove(item);
                } else if (chosen.size() < Math.max(1, getInt(MAX_SELECT, 1))) {
                    chosen.add(item);
                } else {
                    toast(String.format(Locale.CHINA, "最多选择%d个视频", Math.max(1, getInt(MAX_SELECT, 1))));
                }
                // Rebinds only the tapped row so that its check mark follows chosen.
                notifyItemChanged(holder.getLayoutPosition());
            });
        }
    }
}
