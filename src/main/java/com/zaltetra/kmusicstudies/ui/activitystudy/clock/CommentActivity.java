/*
 * Shows a check-in post so the user can comment on it and rate it. The poster's name and time come
 * from getString, and tapping the header fetches the post's text, media grid and audio clip. The
 * comment and rating are posted over HTTP, and the screen closes with result 101 on success. Audio
 * playback pairs a MediaPlayer with a daemon Timer: each tick adds a second to mSeconds while
 * isAudios is set and hands it to the UI thread to move the seek bar. The click handler, seek-bar
 * callbacks, completion listener and lifecycle methods all share isPlay, isAudios, mSeconds and
 * mBroadcastTimers.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicBasInfoApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClocktutorCommentApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicBasInfoBean;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发表评论
 * */
public final class CommentActivity extends MyActivity implements TCPointSeekBar.OnSeekBarChangeListener {

    /**
     * Header row; tapping it either collapses the details panel or fetches and expands it.
     */
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Its background switches between add_content_icon_add when collapsed and
     * add_content_icon_open when expanded.
     */
    @BindView(R.id.iv_content)
    ImageView ivContent;

    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;

    @BindView(R.id.tv_times)
    TextView tvTimes;

    @BindView(R.id.tv_connect)
    TextView tvConnect;

    @BindView(R.id.ninegridview)
    NineGridView ninegridview;

    @BindView(R.id.rb_normal)
    RatingBar rbNormal;

    /**
     * Shows the rating label derived from rbNormal.
     */
    @BindView(R.id.tv_name_num)
    TextView tv_name_num;

    @BindView(R.id.tv_audo_name)
    TextView tvAudoName;

    @BindView(R.id.tv_duration)
    TextView tvDuration;

    @BindView(R.id.et_comment)
    EditText etComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * The details panel and audio row start hidden. The seek bar reports to this activity, so
     * finishing a drag reaches onStopTrackingTouch.
     */
    @Override
    protected void initView() {
        setTitle("发表评论");
        llMiddle.setVisibility(View.GONE);
        rl_audio.setVisibility(View.GONE);
        seekbarProgress.setProgress(0);
        seekbarProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initData() {
        tvName.setText(getString("name") + "的打卡动态");
        tvTimes.setText(getString("time"));

        rbNormal.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The label shows twice the bar value: a rating of 3.5 prints "7.0" because rating
                // * 2 is a float, and 0 prints "不评".
                tv_name_num.setText(String.format("动态评分：%s分", rating == 0 ? "不评" : rating * 2));
            }
        });
    }


    @OnClick({R.id.ll_title, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                // Expanding sends the request again every time, so the panel always reflects the
                // latest server data and is not cached.
                if (llMiddle.getVisibility() == View.VISIBLE) {
                    llMiddle.setVisibility(View.GONE);
                    ivContent.setBackgroundResource(R.drawable.add_content_icon_add);
                } else {
                    EasyHttp.post(getActivity()).api(new ClockdynamicBasInfoApi()
                            .setId(getString("id")))
                            .request(new HttpCallback<HttpData<ClockdynamicBasInfoBean>>(this) {
                                @Override
                                public void onSucceed(HttpData<ClockdynamicBasInfoBean> data) {
                                    // State 0 is treated as success; any other state only shows
                                    // the server message.
                                    if (data.getState() == 0) {
                                        ivContent.setBackgroundResource(R.drawable.add_content_icon_open);
                                        llMiddle.setVisibility(View.VISIBLE);
                                        // Only the first entry of the returned list is used, and
                                        // the list is expected to hold at least one.
                                        ClockdynamicBasInfoBean.DataBean dataBean=data.getData().getData().get(0);
                                        tvConnect.setText(dataBean.getContent());
                                        setNineGrid(ninegridview,dataBean);
                                        tvAudoName.setText(dataBean.getAudio().getName());
                                        // Duration arrives as a string of whole seconds. Parsing
                                        // throws if it is not numeric.
                                        tvDuration.setText(TCUtils.formattedTimes(Long.parseLong(dataBean.getAudio().getDuration())));
                                        audioPath=dataBean.getAudio().getUrl();
                                        // A duration of "0" hides the audio row and leaves mSecond
                                        // at its previous value. Otherwise the seek bar max is the
                                        // duration in seconds, so progress values are seconds
                                        // throughout.
                                        if (!dataBean.getAudio().getDuration().equals("0")){
                                            rl_audio.setVisibility(View.VISIBLE);
                                            mSecond=Long.parseLong(dataBean.getAudio().getDuration());
                                            seekbarProgress.setMax((int) mSecond);
                                        }else {
                                            rl_audio.setVisibility(View.GONE);
                                        }
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_comment:
                // A blank or whitespace-only comment is rejected, but the text sent is untrimmed.
                if (etComment.getText().toString().trim().length() == 0) {
                    toast("评论内容不能为空");
                    return;
                } else {
                    // The same getString("id") value fills both the id and dynamic_id fields. Star
                    // is the raw bar value as text, so 3.5 is sent as "3.5", not the doubled
                    // figure shown in the label.
                    EasyHttp.post(getActivity()).api(new ClocktutorCommentApi()
                            .setId(getString("id")).setContent(etComment.getText().toString())
                            .setDynamic_id(getString("id"))
                            .setStar(rbNormal.getRating() + ""))
                            .request(new HttpCallback<HttpData<Void>>(this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        // Result code 101 tells the caller that a comment was
                                        // posted.
                                        setResult(101);
                                        finish();
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
                break;
        }
    }


    /**
     * Builds the URL list for the viewer and the grid items from dataBean's images. videoPos ends
     * as the last index whose video_url is non-empty: for images [a without video, b with video]
     * it is 1, and with no video it stays -1.
     */
    public void setNineGrid(NineGridView mNineGridView, ClockdynamicBasInfoBean.DataBean dataBean) {
        int videoPos = -1;
        final ArrayList<String> listImg = new ArrayList<>();
        for (int i = 0; i < dataBean.getImages().size(); i++) {
            listImg.add(dataBean.getImages().get(i).getUrl());
            if (!dataBean.getImages().get(i).getVideo_url().equals("")){
                videoPos=i;
            }
        }
        // The listener captures this copy because videoPos is reassigned in the loop.
        final int finalVideoPos = videoPos;
        mNineGridView.setVideoId(videoPos);
        mNineGridView.setImageLoader(new GlideImageLoader());
        mNineGridView.setColumnCount(3);
        // The grid is read-only here, with three columns and up to nine cells.
        mNineGridView.setIsEditMode(false);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8f);
        mNineGridView.setMaxNum(9);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
        List<NineGridBean> resultList = new ArrayList<>();
        for (int i = 0; i < dataBean.getImages().size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(dataBean.getImages().get(i).getUrl());
            resultList.add(nineGirdData);
        }

        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {

            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean Bean, NineGirdImageContainer
                    imageContainer) {
                // Tapping the video cell opens VideoDetailActivity with the video URL and its
                // cover image. Any other cell opens the image viewer at that position, with the
                // video index and URL passed along.
                if (position == finalVideoPos){
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                            .putExtra("url",dataBean.getImages().get(finalVideoPos).getVideo_url())
                            .putExtra("imgurl",dataBean.getImages().get(finalVideoPos).getUrl()));
                }else{
                    // 没有视频时 finalVideoPos 为 -1
                    ImageActivity.start(getActivity(), listImg,position,finalVideoPos,
                            finalVideoPos == -1 ? "" : dataBean.getImages().get(finalVideoPos).getVideo_url());
                }
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer
                    imageContainer) {
            }
        });
        // Data is set after all configuration and the listener are in place.
        mNineGridView.setDataList(resultList);
    }

    /*音频*/
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.seekbar_progress)
    TCPointSeekBar seekbarProgress;
    @BindView(R.id.rl_audio)
    RelativeLayout rl_audio;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    /**
     * Always created together with mBroadcastTimers in startTimers, and cancelled with it in
     * stopTimers.
     */
    private BroadcastTimerTasks mBroadcastTimerTasks;
    private  MediaPlayer playerVideo;
    private  String audioPath;
    private  Timer mBroadcastTimers;
    /**
     * 1 means playing and 2 means not playing. It starts at 2, so the first tap takes the start
     * branch.
     */
    private int isPlay=2;
    /**
     * Gates the timer's counting: while false, ticks still fire but mSeconds does not grow.
     */
    private boolean isAudios=true;
    /**
     * A value of 0 also signals a fresh start, which makes the click handler build a new player.
     */
    long mSeconds = 0; // 累计播放时间（秒）
    /**
     * Total clip length in seconds from the server; a tick past it ends playback.
     */
    private long mSecond=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);

    }

    /**
     * Toggles playback of the post's audio clip.
     */
    @OnClick({ R.id.rl_audio})
    public void onViewClicked() {
        // Pausing keeps the player's position and leaves the timer running, but clearing isAudios
        // stops the count.
        if (isPlay==1){
            isPlay=2;
            if (playerVideo.isPlaying()){
                playerVideo.pause();
            }
            isAudios=false;
            ivPlay.setBackgroundResource(R.drawable.play);
        }else {
            // The current label equals the duration label only after a tick at exactly mSecond, so
            // a finished clip is rewound in the UI before replay.
            if (tvCurrent.getText().toString().equals(tvDuration.getText().toString())){
                seekbarProgress.setProgress(0);
                tvCurrent.setText("00:00");
            }
            // Fresh start: any old player is released and a new one is prepared synchronously. On
            // IOException the player is dropped and the method returns with isPlay still 2.
            if (mSeconds==0){
                if (playerVideo != null) {
                    playerVideo.release();
                }
                playerVideo = new MediaPlayer();
                try {
                    playerVideo.setDataSource(audioPath);
                    playerVideo.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    playerVideo.release();
                    playerVideo = null;
                    toast("音频加载失败");
                    return;
                }
            }
            isAudios=true;
            ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
            // On natural completion everything resets to zero. The timer reference is cleared
            // because a cancelled Timer cannot schedule again.
            playerVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mSeconds=0;
                    stopTimers();
                    isPlay=2;
                    mBroadcastTimers = null;
                    if (playerVideo !=null&&playerVideo.isPlaying()){
                        playerVideo.pause();
                    }
                    isAudios=false;
                    ivPlay.setBackgroundResource(R.drawable.play);
                    seekbarProgress.setProgress(0);
                }
            });
            playerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    EasyLog.print( "OnError - Error code: " + what + " Extra code: " + extra);
                    // Returning false makes MediaPlayer also call the completion listener after an
                    // error, which resets the UI.
                    return false;
                }
            });
            // For a new player, playback and the timer begin in onPrepared, not right after prepare().
            playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    startTimers();
                    isPlay=1;
                    playerVideo.start();
                }
            });
            // Resuming a paused player: it continues from its own position. startTimers does
            // nothing if the earlier timer is still alive.
            if (mSeconds!=0){
                startTimers();
                isPlay=1;
                playerVideo.start();
            }
        }
    }


    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        EasyLog.print( progress + "tttttttttttt");
        tvCurrent.setText(TCUtils.formattedTimes(progress));
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        EasyLog.print( "onStartTrackingTouch" + seekBar.getProgress());
    }

    /**
     * Seeks to where the thumb was released, converting seconds to milliseconds: progress 42 gives
     * seekTo(42000). mSeconds is set to 42 so counting continues from there.
     */
    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        // With no player yet, one is built and prepared, and the seek and start are applied in
        // onPrepared. Here an IOException is only printed.
        if (playerVideo==null){
            mBroadcastTimers = null;
            playerVideo = new MediaPlayer();
            try {
                playerVideo.setDataSource(audioPath);
                playerVideo.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            playerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    EasyLog.print( "OnError - Error code: " + what + " Extra code: " + extra);
                    return false;
                }
            });
            playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    startTimers();
                    isPlay=1;
                    ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
                    isAudios=true;
                    // SEEK_CLOSEST exists only from API 26; older versions use the one-argument
                    // seekTo.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        playerVideo.seekTo(seekBar.getProgress() * 1000, MediaPlayer.SEEK_CLOSEST);
                    }else {
                        playerVideo.seekTo(seekBar.getProgress() * 1000);
                    }
                    mSeconds=seekBar.getProgress();
                    playerVideo.start();
                }
            });
        }else {
            // An existing player seeks and starts at once, and the timer is created only if none
            // is alive.
            startTimers();
            isPlay=1;
            ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
            isAudios=true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                playerVideo.seekTo(seekBar.getProgress() * 1000, MediaPlayer.SEEK_CLOSEST);
            }else {
                playerVideo.seekTo(seekBar.getProgress() * 1000);
            }
            mSeconds=seekBar.getProgress();
            playerVideo.start();
        }
        EasyLog.print( "onStopTrackingTouch" + seekBar.getProgress());
    }


    /**
     * Runs on the UI thread once per tick. With mSecond = 60, a tick of 60 still shows the full
     * time, while 61 resets playback to the stopped state and moves the bar to 0.
     */
    protected void onBroadcasterTimeUpdates(long second) {
        if (second>mSecond){
            mSeconds=0;
            stopTimers();
            isPlay=2;
            // stopTimers cancels the task and the Timer. Clearing the Timer is what lets startTimers
            // schedule a new one later.
            mBroadcastTimers = null;
            if (playerVideo !=null&&playerVideo.isPlaying()){
                playerVideo.pause();
            }
            isAudios=false;
            seekbarProgress.setProgress(0);
            ivPlay.setBackgroundResource(R.drawable.play);
        }else {
            seekbarProgress.setProgress((int) second);
            tvCurrent.setText(TCUtils.formattedTimes(second));
        }


    }

    /**
     * Leaving the screen pauses audio and marks it stopped. mSeconds is kept, so the next tap
     * resumes instead of rebuilding the player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playerVideo != null) {
            isPlay=2;
                if (playerVideo.isPlaying()){
                    playerVideo.pause();
                }
                isAudios=false;
                ivPlay.setBackgroundResource(R.drawable.play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no tick posts UI updates after destruction.
        stopTimers();
        if (playerVideo != null) {
            // The player is not rebuilt after this.
            playerVideo.release();
        }
    }
    /**
     * Cancels the task and the timer but does not clear the reference; each caller that restarts
     * later sets mBroadcastTimers to null itself.
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

    /**
     * Creates a daemon timer whose first tick comes after one second, then one tick each second.
     * The null check keeps at most one timer at a time.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }
    /**
     * Runs on the timer thread: it counts there and posts the update to the UI thread. The posted
     * runnable reads mSeconds when it runs, not when it was posted.
     */
    private class BroadcastTimerTasks extends TimerTask {
        @Override
        public void run() {
            if (isAudios == true) {
                mSeconds = mSeconds + 1;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdates(mSeconds);
                }
            });
        }
    }
}
