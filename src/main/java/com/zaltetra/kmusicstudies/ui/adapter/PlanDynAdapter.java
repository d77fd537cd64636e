/*
 * Binds student dynamic posts whose type string selects an image grid, a video cover or an audio
 * row. Each holder owns its own MediaPlayer and CountDownTimer, which live across rebinds of that
 * holder. On each bind, convert resets the player, prepares the item's audio in the background and
 * builds a timer that copies the playback position into the label and seekbar. Nothing in this
 * class calls start() on the player or the timer; taps on iv_play and the other registered ids go
 * to the adapter's child-click listener. PlayRelease frees every player still held by any holder
 * bound so far.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.lifeRoleTermFamilyTaskDynamicsApi;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

public class PlanDynAdapter extends BaseQuickAdapter<lifeRoleTermFamilyTaskDynamicsApi.Bean.DataDTO, PlanDynAdapter.PlanDynAdapterViewHolder> {

    public PlanDynAdapter() {
        super(R.layout.item_plandyn);
        // Registering these ids sends taps on them to the child-click listener set on the adapter
        // instead of the row's item click.
        addChildClickViewIds(R.id.dianping, R.id.dp_delet, R.id.dp_edit,R.id.iv_play);
    }

    /**
     * Refers only to the most recently bound holder.
     */
    private PlanDynAdapterViewHolder baseViewHolders;

    /**
     * Every holder bound so far; PlayRelease acts on all of them.
     */
    private final List<PlanDynAdapterViewHolder> boundHolders = new ArrayList<>();

    @Override
    protected void convert(PlanDynAdapterViewHolder holder, lifeRoleTermFamilyTaskDynamicsApi.Bean.DataDTO item) {
        // Holders are recycled, so the contains check keeps each holder in boundHolders only once,
        // and the list grows only to the number of holders created.
        baseViewHolders = holder;
        if (!boundHolders.contains(holder)) {
            boundHolders.add(holder);
        }
        // The type picks which block shows: "2" keeps the image grid, "3" the video cover and "4"
        // the audio row, and any other value hides all three. The tutor view shows only when a
        // tutor comment exists, and the dianping button shows only when it is empty. The audio
        // name and duration are set for every type, so each item needs an audio object whose
        // duration is a numeric count of seconds.
        holder.setText(R.id.tv_name, item.getStudent_name())
                .setText(R.id.tv_times, item.getCreated_at())
                .setText(R.id.person, item.getThumbs_count())
                .setText(R.id.tv_content, item.getContent())
                .setGone(R.id.tv_content, item.getContent().equals(""))
                .setGone(R.id.riv_tutor, item.getTutor_comment().equals(""))
                .setGone(R.id.dianping, !item.getTutor_comment().equals(""))
                .setText(R.id.content, item.getTutor_comment())
                .setText(R.id.dp_times, item.getTutor_comment_at())
                .setGone(R.id.imgs_list, !item.getType().equals("2"))
                .setGone(R.id.video_layout, !item.getType().equals("3"))
                .setGone(R.id.rl_audio, !item.getType().equals("4"))
                .setText(R.id.tv_audo_name, item.getAudio().getName())
                .setText(R.id.tv_duration, DateUtils.timeParse(Long.parseLong(item.getAudio().getDuration())*1000L));


        ImageLoaderUtil.loadImg((RCImageView) holder.getView(R.id.ric_img), item.getStudent_avatar().getUrl());

        RecyclerView imgs_list = (RecyclerView) holder.getView(R.id.imgs_list);
        // A new ImageAdapter gets this item's image list on each bind, so images from a recycled
        // row never carry over.
        ImageAdapter imageAdapter = new ImageAdapter();
        imgs_list.setAdapter(imageAdapter);
        imageAdapter.setNewInstance(item.getImages());


        ImageLoaderUtil.loadImg((RCImageView) holder.getView(R.id.video_cover_image), item.getVideo().getCover().getThumbnail_url());
        // The video tap passes true and the cover thumbnail, while the image tap passes false and
        // an empty string.
        holder.getView(R.id.video_cover_image).setOnClickListener(view -> ImageCollectionActivity.start(getContext(),
                item.getVideo().getUrl(), "download", true,item.getVideo().getCover().getThumbnail_url()));


        // The duration is in seconds; for example "75" gives 75000 ms, which is both the seekbar
        // max and the timer length, so progress matches getCurrentPosition() in milliseconds.
        long mAudioLength = Long.parseLong(item.getAudio().getDuration())*1000L;
        TCPointSeekBar seekbar_progress = holder.getView(R.id.seekbar_progress);
        // Disabled so the user cannot drag it; it only reflects playback.
        seekbar_progress.setEnabled(false);
        seekbar_progress.setMax((int) mAudioLength);
        TextView tv_current=holder.getView(R.id.tv_current);
        // The player is created lazily and kept on the holder, so a recycled holder reuses it
        // until onFinish releases it and sets it to null.
        if (holder.mediaPlayer == null) {
            holder.mediaPlayer = new MediaPlayer();
        }
        //preparing不算播放
        try {
            // The player is reset first, so a rebind stops any old audio and takes the new
            // source. prepareAsync() returns at once and the source gets ready in the background.
            holder.mediaPlayer.reset();
            if (!holder.mediaPlayer.isPlaying()){
                holder.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                holder.mediaPlayer.setDataSource(item.getAudio().getUrl());
                holder.mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // A failure while setting the source or preparing is only printed, and the row still
            // binds with the player unprepared.
            e.printStackTrace();
        }
        // The timer is built on every bind with the length of the current item. A later bind
        // cancels the old one and resets the row first.
        if (holder.countDownTimer != null){
            holder.countDownTimer.cancel();
            holder.setBackgroundResource(R.id.iv_play, R.drawable.icon_playsss);
            holder.setText(R.id.tv_current,"00:00");
            seekbar_progress.setProgress(0);
        }

            // Ticks once a second for the audio length; each tick shows the player's current
            // position and the pause icon.
            holder.countDownTimer = new CountDownTimer(mAudioLength, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int currentPosition = holder.mediaPlayer.getCurrentPosition();
                LogUtils.d("当前进度"+currentPosition);
                tv_current.setText(DateUtils.timeParse(Long.parseLong(String.valueOf( holder.mediaPlayer.getCurrentPosition()))));
                seekbar_progress.setProgress(holder.mediaPlayer.getCurrentPosition());
                holder.setBackgroundResource(R.id.iv_play, R.drawable.icon_zanting);

            }
            @Override
            public void onFinish() {
                LogUtils.d("播放完毕");
                holder.setBackgroundResource(R.id.iv_play, R.drawable.icon_playsss);
                holder.setText(R.id.tv_current,"00:00");
                seekbar_progress.setProgress(0);
                // After the full length elapses, the player is released and nulled, so the next
                // bind of this holder creates a new one.
                holder.mediaPlayer.release();
                holder.mediaPlayer=null;
            }
        };

    }
    /**
     * Goes through all holders bound so far and, for each that still holds a player, releases it
     * and cancels its timer; holders nulled by onFinish are skipped.
     */
    public void PlayRelease(){
        for (PlanDynAdapterViewHolder baseViewHolders : boundHolders) {
            if (baseViewHolders != null ){
                if (baseViewHolders.mediaPlayer != null) {
                    baseViewHolders.mediaPlayer.release();
                    baseViewHolders.countDownTimer.cancel();
                }
            }
        }
    }
    /**
     * Holds the per-row playback state; the player and timer belong to the holder, not to an item,
     * and carry across rebinds.
     */
    public class PlanDynAdapterViewHolder extends BaseViewHolder {

        public PlanDynAdapterViewHolder(View itemView) {
            super(itemView);
        }
        public MediaPlayer mediaPlayer;
        public CountDownTimer countDownTimer;
    }



    /**
     * Binds each image thumbnail of a post, and a tap opens ImageCollectionActivity on the
     * full-size url at that position.
     */
    private class ImageAdapter extends BaseQuickAdapter<lifeRoleTermFamilyTaskDynamicsApi.Bean.DataDTO.ImagesDTO,BaseViewHolder>{

        public ImageAdapter() {
            super(R.layout.item_img);
        }

        @Override
        protected void convert(BaseViewHolder holder, lifeRoleTermFamilyTaskDynamicsApi.Bean.DataDTO.ImagesDTO item) {
            ImageLoaderUtil.loadImg((RCImageView) holder.getView(R.id.video_cover_image), item.getThumbnail_url());
            holder.getView(R.id.video_cover_image).setOnClickListener(view -> {
                ArrayList<String> list = new ArrayList<>();

                list.clear();
                for (int i = 0; i < getData().size(); i++) {
                    list.add(getData().get(i).getUrl());
                }
                // The position is read at click time through getLayoutPosition, so it matches the
                // row's current place in the list.
                ImageCollectionActivity.start(getContext(), getData().get(holder.getLayoutPosition()).getUrl(), "download", false,"");

            });

        }
    }
}
