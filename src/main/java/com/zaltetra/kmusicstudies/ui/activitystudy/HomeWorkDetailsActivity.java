/*
 * Shows one homework submission chosen by the "id" intent extra. initData fetches its detail into
 * studentPracticeDetailSBean and fills the header, image grid, tutor note and audio, while
 * getAddComment pages top-level comments into PunchDetailsAdapter, whose footer button asks for
 * the next page. Each comment row lists its inline replies and can open a bottom sheet of all
 * replies through getAllCommentData and allComment, which page with pageComent and remember the
 * opened row in allCommentPos and pageComentData. Audio plays through one MediaPlayer and a
 * one-second Timer whose task advances mSeconds and drives the seek bar, so the play button, seek
 * callbacks, completion handler and lifecycle methods share isPlay, isAudios, mSeconds and
 * mSecond. Likes, comments, replies, reports and deletes each post a request and, on state 0,
 * either patch the local beans and views or call initData again, which depends on the views,
 * mBroccoli and adapters that initView creates.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcomplaintTypesApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockposterApi;
import com.zaltetra.kmusicstudies.http.request.clock.TurorCommentDeleteApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentCommentApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentCommentOneApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentCommentsApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentComplaintApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentPracticeDetailSApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentReplyApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentcommentDeleteApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentcommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentrepliesApi;
import com.zaltetra.kmusicstudies.http.request.student.CommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.task.StudentPracticeDeleteApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockcomplaintTypesBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentPracticeDetailSBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentrepliesBean;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.CommentActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayOneView;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.MusicPlayHelperOne;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.MusicPlayServiceOne;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.kmusicstudies.widget.roundness.RCRelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.samlss.broccoli.Broccoli;

import okhttp3.Call;

/**
 * Listens to the header seek bar itself; the bar's progress is counted in whole seconds of audio,
 * matching mSeconds and the seekTo(progress * 1000) calls below.
 */
public final class HomeWorkDetailsActivity extends MyActivity implements TCPointSeekBar.OnSeekBarChangeListener {
  @BindView(R.id.recy_list)
  RecyclerView recyList;
  /**
   * Top-level comment whose reply sheet was loaded last; getAllCommentData sets it so that a reply
   * sent from inside the sheet can reload the same comment.
   */
  StudentCommentsBean.DataBean pageComentData;
  @Override
  protected int getLayoutId () {
    return R.layout.activity_home_work_details;
  }
  /**
   * The header views below are looked up by hand in initView rather than bound, and several of
   * them are hidden there or filled only once initData gets the detail.
   */
  RecyclerView recyTutorList;
  TextView tvTask, tvLisk, tvComment, tvComments, tvShowComment;
  LinearLayout ll_function, llTask;
  LinearLayout llHintComment;
  ImageView ivFunction, ivAddComment;
  TextView tvCommentNum, ivThumbs;
  RatingBar rbNormal;

  TextView tvMan, tvWoman;
  /**
   * Placeholder masks over the header views, shown by initPlaceholders and removed when the detail
   * request succeeds.
   */
  private Broccoli mBroccoli;

  /**
   * Needs the header views to be inflated, so initView calls it only after all lookups; the masks
   * stay until initData's onSucceed clears them.
   */
  private void initPlaceholders () {
    EasyLog.print("initPlaceholders");
    mBroccoli = new Broccoli();
    mBroccoli.addPlaceholders(getActivity(),R.id.tv_name,R.id.item_txt,R.id.iv_play,R.id.ll_lins,R.id.recy_tutor_list,R.id.tv_times);
    mBroccoli.show();
  }

  @Override
  protected void initView () {
    setTitle("作业详情");
    recyList.setLayoutManager(new LinearLayoutManager(this));
    // The adapter is created here, before any data, so the footer view and getAddComment have
    // something to attach to.
    recyList.setAdapter(punchDetailsAdapter = new PunchDetailsAdapter());
    srlPage = findViewById(R.id.srl_page);
    View view = getContentView();
    // Inflated against recyList for its layout params but not attached (false), because the
    // adapter adds it as a footer further down; its iv_add_comment is the load-more button.
    View view1 = LayoutInflater.from(this).inflate(R.layout.footer_punch_details, recyList, false);
    ll_lins = view.findViewById(R.id.ll_lins);
    itemTxt = (MoreTextView) view.findViewById(R.id.item_txt);
    ivPlay = (ImageView) view.findViewById(R.id.iv_play);
    ninegridview = (NineGridView) view.findViewById(R.id.ninegridview);
    muscvidco = (MusicPlayOneView) findViewById(R.id.muscvidco);
    muscvidco.setVisibility(View.GONE);
    recyTutorList = (RecyclerView) view.findViewById(R.id.recy_tutor_list);
    recyCommentList = (RecyclerView) view.findViewById(R.id.recy_comment_list);
    tvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
    tv_lesson_time = (TextView) view.findViewById(R.id.tv_lesson_time);
    tv_lesson_name = (TextView) view.findViewById(R.id.tv_lesson_name);
    tv_lesson_site = (TextView) view.findViewById(R.id.tv_lesson_site);
    tvMan = (TextView) view.findViewById(R.id.tv_man);
    tvWoman = (TextView) view.findViewById(R.id.tv_woman);
    tvShowComment = (TextView) findViewById(R.id.tv_show_comment);
    rcr_comment_list = (RCRelativeLayout) view.findViewById(R.id.rcr_comment_list);
    ivThumbs = findViewById(R.id.iv_thumbs);
    ivFunction = (ImageView) view.findViewById(R.id.iv_function);
    ll_function = (LinearLayout) view.findViewById(R.id.ll_function);
    ll_function.setVisibility(View.GONE);
    rivHeader = (RCImageView) view.findViewById(R.id.riv_header);
    tvName = view.findViewById(R.id.tv_name);
    tvTimes = view.findViewById(R.id.tv_times);
    tvAudoName = view.findViewById(R.id.tv_audo_name);
    tvCurrent = view.findViewById(R.id.tv_current);
    seekbarProgress = view.findViewById(R.id.seekbar_progress);
    tvDuration = view.findViewById(R.id.tv_duration);
    tvTask = view.findViewById(R.id.tv_task);
    llTask = view.findViewById(R.id.ll_task);
    tvLisk = view.findViewById(R.id.tv_lisk);
    tvComment = view.findViewById(R.id.tv_comment);
    tvShareItem = view.findViewById(R.id.tv_share_item);
    tvComments = view.findViewById(R.id.tv_comments);
    rbNormal = view.findViewById(R.id.rb_normal);
    tvNums = view.findViewById(R.id.tv_nums);
    rivTutor = view.findViewById(R.id.riv_tutor);
    tvAllComment = view.findViewById(R.id.tv_all_comment);
    llItem = view.findViewById(R.id.ll_item);
    llHintComment = view.findViewById(R.id.ll_hint_comment);
    LinearLayout ll_operation = view.findViewById(R.id.ll_operation);
    ll_operation.setVisibility(View.GONE);
    ivAddComment = view1.findViewById(R.id.iv_add_comment);
    punchDetailsAdapter.addFooterView(view1);
    rivTutor.setVisibility(View.GONE);
    rbNormal.setVisibility(View.GONE);
    tvNums.setVisibility(View.GONE);
    // Both pull gestures are switched off, so comment paging runs through the footer button
    // handled in onViewClicked; the two listeners below follow the same page rules if the gestures
    // are turned on.
    srlPage.setEnableLoadMore(false);
    srlPage.setEnableRefresh(false);
    srlPage.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh (@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes getAddComment replace the list instead of appending to it.
        page = 1;
        getAddComment();
      }
    });
    srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore (@NonNull RefreshLayout refreshLayout) {

        page++;
        getAddComment();
      }
    });
    initPlaceholders();
    rcr_comment_list.setVisibility(View.GONE);
    ivFunction.setBackgroundResource(R.drawable.list_content_icon_more);
    // One input dialog is shared by every comment and reply action; each action replaces its send
    // listener right after showing it, so sent text goes to whichever action opened the dialog
    // last.
    mInputTextMsgDialog = new TCInputTextMsgDialog(getActivity(), R.style.InputDialog);
    tvShareItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        // The poster needs the homework id from the detail, which stays null until initData
        // succeeds.
        if (studentPracticeDetailSBean != null) {
          getGeneratePoster(studentPracticeDetailSBean.getPractice().getId());
        }
      }
    });
    // These listeners only forward the view to onViewClicked(View), where the switch on view id
    // holds the logic and the guard against a missing detail.
    tvShowComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        onViewClicked(tvShowComment);
      }
    });
    ivThumbs.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        onViewClicked(ivThumbs);

      }
    });
    ll_function.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        onViewClicked(ll_function);

      }
    });
    tvComments.setOnClickListener((new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        onViewClicked(tvComments);
      }
    }));
    ivAddComment.setOnClickListener((new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        onViewClicked(ivAddComment);
      }
    }));
    tvLisk.setOnClickListener((new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        onViewClicked(tvLisk);
      }
    }));
    tvComment.setOnClickListener((new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        onViewClicked(tvComment);
      }
    }));
    // Progress counts whole seconds; onBroadcasterTimeUpdates moves it once per timer tick.
    seekbarProgress.setProgress(0);
    seekbarProgress.setOnSeekBarChangeListener(this);
    ivPlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        // isPlay 1 means playing. Pausing keeps the player and mSeconds so the next click resumes;
        // the timer keeps ticking, but isAudios false stops its task from counting.
        if (isPlay == 1) {
          isPlay = 2;
          if (playerVideo.isPlaying()) {
            playerVideo.pause();
          }
          isAudios = false;
          ivPlay.setBackgroundResource(R.drawable.play);
        } else {
          // Equal labels mean the last run reached the end, for example both showing 03:20, so the
          // bar and the label restart from zero.
          if (tvCurrent.getText().toString().equals(tvDuration.getText().toString())) {
            seekbarProgress.setProgress(0);
            tvCurrent.setText("00:00");
          }
          // mSeconds 0 marks a fresh start: never played, or reset by completion or by the
          // end-of-track check. The old player is released and a new one prepared synchronously;
          // on an IOException the error is only printed.
          if (mSeconds == 0) {
            if (playerVideo != null) {
              playerVideo.release();
            }
            playerVideo = new MediaPlayer();
            try {
              playerVideo.setDataSource(audioPath);
              playerVideo.prepare();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          // Lets the timer task count seconds again.
          isAudios = true;
          ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
          // On completion all playback state returns to the fresh-start values: mSeconds 0 forces
          // a new player on the next click, and nulling the timer field lets startTimers build a
          // new timer.
          playerVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion (MediaPlayer mp) {
              mSeconds = 0;
              stopTimers();
              isPlay = 2;
              mBroadcastTimers = null;
              {
                if (playerVideo != null) {
                  if (playerVideo.isPlaying()) {
                    playerVideo.pause();
                  }
                }
              }
              isAudios = false;
              ivPlay.setBackgroundResource(R.drawable.play);
              seekbarProgress.setProgress(0);
            }
          });


          // Returning false leaves the error unhandled, which under the MediaPlayer contract makes
          // the completion listener above run, so an error also resets the controls.
          playerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError (MediaPlayer mp, int what, int extra) {
              EasyLog.print("OnError - Error code: " + what + " Extra code: " + extra);
              return false;
            }
          });
          // For a freshly created player this listener is where playback starts on this path, with
          // the timer started first.
          playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared (MediaPlayer mediaPlayer) {
              // Duration in whole seconds, truncated: 200500 ms gives 200.
              // onBroadcasterTimeUpdates uses it as the last valid second.
              mSecond = playerVideo.getDuration() / 1000;
              startTimers();
              isPlay = 1;
              playerVideo.start();  // 开始播放

            }
          });
          // An already prepared player gets no new onPrepared, so it resumes here.
          if (mSeconds != 0) {
            startTimers();
            isPlay = 1;
            playerVideo.start();
          }
        }
      }
    });
  }

  @Override
  protected void onPause () {
    // Leaving the screen stops MusicPlayHelperOne playback when its player exists and pauses the
    // local player without releasing it, so coming back continues from mSeconds.
    super.onPause();
    if (MusicPlayServiceOne.getMusicMediaPlayer() != null) {

      MusicPlayHelperOne.stopPlay(getActivity());
    }
    //页面退出的时候暂停播放
    if (playerVideo != null) {
      isPlay = 2;
      if (playerVideo.isPlaying()) {
        playerVideo.pause();
      }
      isAudios = false;
      ivPlay.setBackgroundResource(R.drawable.play);
    }
  }

  /**
   * The current player is released here and must not be used afterwards.
   */
  @Override
  protected void onDestroy () {
    // Stopping the timer keeps its task from posting UI updates after the screen is gone.
    super.onDestroy();

    if (MusicPlayServiceOne.getMusicMediaPlayer() != null) {

      MusicPlayHelperOne.stopPlays(getActivity());
    }
    stopTimers();
    if (playerVideo != null) {
      playerVideo.release();
    }
  }

  /**
   * Builds a timer only when the field is null, so callers that need a fresh one null the field
   * first. The daemon thread does not keep the process alive; the first tick comes after one
   * second, then one each second.
   */
  private void startTimers () {
    if (mBroadcastTimers == null) {
      mBroadcastTimers = new Timer(true);
      mBroadcastTimerTasks = new BroadcastTimerTasks();
      mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
    }
  }

  /**
   * Cancels the task and the Timer but leaves the Timer field set. That is why every caller nulls
   * mBroadcastTimers afterwards.
   */
  private void stopTimers () {
    if (mBroadcastTimers != null) {
      mBroadcastTimerTasks.cancel();
      mBroadcastTimers.cancel();
    }
  }


  /**
   * fromUser is not checked, so every change reported here rewrites the current-time label;
   * progress is in seconds, so 75 is formatted by TCUtils.formattedTimes as a time of 75 seconds.
   */
  @Override
  public void onProgressChanged (TCPointSeekBar seekBar, int progress, boolean fromUser) {
    EasyLog.print(progress + "tttttttttttt");
    tvCurrent.setText(TCUtils.formattedTimes(progress));
  }

  @Override
  public void onStartTrackingTouch (TCPointSeekBar seekBar) {
    EasyLog.print("onStartTrackingTouch" + seekBar.getProgress());
  }

  /**
   * When the user lets go, playback jumps to the dropped second and starts. With no player yet it
   * builds one from audioPath and seeks inside onPrepared; with an existing player it seeks and
   * starts at once. With neither a player nor audioPath only the log line runs.
   */
  @Override
  public void onStopTrackingTouch (TCPointSeekBar seekBar) {
    if (playerVideo == null && audioPath != null) {
      // Cleared so that startTimers in onPrepared builds a new timer.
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
        public boolean onError (MediaPlayer mp, int what, int extra) {
          EasyLog.print("OnError - Error code: " + what + " Extra code: " + extra);
          return false;
        }
      });
      playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared (MediaPlayer mediaPlayer) {
          mSecond = playerVideo.getDuration() / 1000;
          startTimers();
          isPlay = 1;
          ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
          isAudios = true;
          // Progress seconds become milliseconds, e.g. 75 becomes 75000. API 26 and later use
          // SEEK_CLOSEST to land on that exact position rather than a nearby sync frame; older
          // versions only have seekTo(int).
          if (Build.VERSION.SDK_INT >= 26)
            playerVideo.seekTo(seekBar.getProgress() * 1000, MediaPlayer.SEEK_CLOSEST);
          else
            playerVideo.seekTo(seekBar.getProgress() * 1000);  //int msec

          // The timer counts on from the dropped second, so the next tick does not pull the bar
          // back.
          mSeconds = seekBar.getProgress();
          playerVideo.start();  // 开始播放

        }
      });
    } else if (playerVideo != null) {
      startTimers();
      isPlay = 1;
      ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
      isAudios = true;
      // Same seek rule as above, here on the already prepared player, so no onPrepared is awaited.
      if (Build.VERSION.SDK_INT >= 26)
        playerVideo.seekTo(seekBar.getProgress() * 1000, MediaPlayer.SEEK_CLOSEST);
      else
        playerVideo.seekTo(seekBar.getProgress() * 1000);//int msec
      mSeconds = seekBar.getProgress();
      playerVideo.start();  // 开始播放
    }
    EasyLog.print("onStopTrackingTouch" + seekBar.getProgress());

  }

  @Override
  protected void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the @BindView field and the @OnClick handler after super.onCreate has run.
    ButterKnife.bind(this);
  }
  /**
   * Jumps to the comment section: the list first returns to its top item, then scrolls down by the
   * top offset of llHintComment inside the header.
   */
  @OnClick(R.id.iv_comment)
  public void onViewClicked () {
    recyList.scrollToPosition(0);
    recyList.smoothScrollBy(0,llHintComment.getTop());

  }

  /**
   * Runs on the UI thread once per tick. Once second passes mSecond the track counts as finished
   * and the same reset as on completion runs; with mSecond 200, ticks 1 to 200 move the bar and
   * tick 201 resets it.
   */
  protected void onBroadcasterTimeUpdates (long second) {
    if (second > mSecond) {
      mSeconds = 0;
      stopTimers();
      isPlay = 2;
      mBroadcastTimers = null;
      {
        if (playerVideo != null) {
          if (playerVideo.isPlaying()) {
            playerVideo.pause();
          }
        }
      }
      isAudios = false;
      seekbarProgress.setProgress(0);
      ivPlay.setBackgroundResource(R.drawable.play);
    } else {
      seekbarProgress.setProgress((int) second );
      tvCurrent.setText(TCUtils.formattedTimes(second));
    }
  }

  /**
   * Fetches one page of top-level comments for the homework in the "id" extra. Page 1 replaces the
   * adapter rows, later pages append, and a state other than 0 only shows the server message.
   */
  final void getAddComment () {
    EasyHttp.post(getActivity())
        .api(new StudentCommentsApi().setPage(page + "").setId(getString("id")))
        .request(new HttpCallback<HttpData<StudentCommentsBean>>(this) {
          @Override
          public void onSucceed (HttpData<StudentCommentsBean> data) {
            if (data.getState() == 0) {
              if (page == 1) {
                punchDetailsAdapter.setList(data.getData().getData());
                if (page == 1) {
                  int pos = data.getData().getData().size();
                }
              } else {
                punchDetailsAdapter.addData(data.getData().getData());
              }
              // The footer button hides once loaded rows equal the server total, e.g. total "12"
              // with 12 rows; INVISIBLE keeps its space. total must be a numeric string, or
              // parseInt throws.
              if (Integer.parseInt(data.getData().getMeta().getTotal()) ==
                  punchDetailsAdapter.getData().size()) {
                ivAddComment.setVisibility(View.INVISIBLE);
              } else {
                ivAddComment.setVisibility(View.VISIBLE);
              }
              // The comment heading shows only while at least one comment is loaded.
              if (punchDetailsAdapter.getData().size() == 0) {
                llHintComment.setVisibility(View.GONE);
              } else {
                llHintComment.setVisibility(View.VISIBLE);

              }
            } else {
              toast(data.getMessage());
            }
          }
        });

  }

  @Override
  protected void initData () {
    // Hidden before the request so they never appear; initData runs again after most successful
    // actions to refresh the whole screen.
    llTask.setVisibility(View.GONE);
    tvComments.setVisibility(View.GONE);

    EasyHttp.post(getActivity())
        .api(new StudentPracticeDetailSApi()
                 .setId(getString("id")))
        .request(new HttpCallback<HttpData<StudentPracticeDetailSBean>>(this) {
          // A bean still null once the request has ended means the first load failed, so the
          // screen closes; on later reloads the earlier bean remains, so a failure leaves the
          // screen open.
          @Override
          public void onEnd (Call call) {
            super.onEnd(call);
            if (studentPracticeDetailSBean == null) {
              finish();
            }
          }

          @Override
          public void onSucceed (HttpData<StudentPracticeDetailSBean> data) {
            // Removed before the state check, so an error response also unmasks the header.
            mBroccoli.removeAllPlaceholders();//移除占位图

            if (data.getState() == 0) {
              studentPracticeDetailSBean = data.getData();
              // student_sex "2" hides tvMan and "1" hides tvWoman; any other value leaves both
              // visible.
              tvMan.setVisibility(data.getData().getPractice().getStudent_sex()
                                  .equals("2") ? View.GONE : View.VISIBLE);
              tvWoman.setVisibility(data.getData().getPractice().getStudent_sex()
                                    .equals("1") ? View.GONE : View.VISIBLE);

              itemTxt.setText(data.getData().getPractice().getContent());
              tvName.setText(data.getData().getPractice().getStudent_name());
              tvTimes.setText(data.getData().getPractice().getStudent_classes());
              ImageLoaderUtil.loadImg(rivHeader, data.getData().getPractice().getStudent_avatar().getUrl());
              tvTask.setVisibility(View.GONE);
              tvLisk.setText(data.getData().getPractice().getThumb_count() + "");
              tvComment.setText(data.getData().getPractice().getComment_count() + "");
              tvComments.setVisibility(View.GONE);
              tv_lesson_site.setText(data.getData().getPractice().getStudent_classes());
              tv_lesson_name.setText(data.getData().getPractice().getLesson_name());
              tv_lesson_time.setVisibility(View.INVISIBLE);
              tvCommentNum.setText("( " + data.getData().getPractice().getComment_count() + " )");
              // is_my_student "1" shows the bottom menu and turns its single entry into a delete
              // instead of a report.
              isTure = data.getData().getPractice().getIs_my_student();
              if (isTure.equals("1")) {
                ll_function.setVisibility(View.VISIBLE);
              } else {
                ll_function.setVisibility(View.GONE);
              }
              // is_thumb "1" means the current user already liked the homework, which picks the
              // filled icon.
              if (data.getData().getPractice().getIs_thumb().equals("1")) {
                setDrawable(tvLisk, R.drawable.clock_content_icon_goods, 0);
              } else {
                setDrawable(tvLisk, R.drawable.clock_content_icon_good_default, 0);
              }
              tvLisk.setText(studentPracticeDetailSBean.getPractice().getThumb_count() + "");

              // A non-empty tutor_comment_at marks a tutor note. The one note is wrapped in a
              // locally built TutorCommentsBean so that OpenTutorAdapter can show it as a one-row
              // list.
              if (!studentPracticeDetailSBean.getPractice().getTutor_comment_at().equals("")) {
                rivTutor.setVisibility(View.VISIBLE);
                recyTutorList.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyTutorList.setAdapter(openTutorAdapter = new OpenTutorAdapter(studentPracticeDetailSBean.getPractice().getId()));
                List<ClockdynamicDetailBean.DataBean.TutorCommentsBean> list1 = new ArrayList<>();
                ClockdynamicDetailBean.DataBean.TutorCommentsBean tutorCommentsBean = new ClockdynamicDetailBean.DataBean.TutorCommentsBean();
                tutorCommentsBean.setContent(studentPracticeDetailSBean.getPractice().getTutor_comment());
                tutorCommentsBean.setCreated_at(studentPracticeDetailSBean.getPractice().getTutor_comment_at() + "");
                list1.add(tutorCommentsBean);
                openTutorAdapter.setList(list1);

              } else {
                rivTutor.setVisibility(View.GONE);

              }

              setNineGrid(ninegridview, data.getData().getPractice());
              // Audio id "0" means no audio. Otherwise audioPath is stored for the play button and
              // the seek bar, and the audio view gets the duration.
              if (data.getData().getPractice().getAudio().getId().equals("0")) {
                muscvidco.setVisibility(View.GONE);
              } else {
                muscvidco.setVisibility(View.VISIBLE);
                audioPath = data.getData().getPractice().getAudio().getUrl();
                muscvidco.muscvidco( data.getData().getPractice().getAudio().getDuration());
                // Stops MusicPlayHelper playback, copies the practice audio fields into the
                // TaskAudioBean the view accepts, then passes the click to the view's own handler
                // so the view starts playing.
                muscvidco.getVideoPlayImg().setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick (View v) {
                    MusicPlayHelper.stopPlay(getActivity());
                    muscvidco.setVisibility(View.VISIBLE);
                    LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean dataBean = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean();
                    LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean imageBean = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean();
                    dataBean.setContainer(data.getData().getPractice().getAudio().getContainer());
                    imageBean.setHeight(data.getData().getPractice().getAudio().getCover().getHeight());
                    imageBean.setWidth(data.getData().getPractice().getAudio().getCover().getWidth());
                    imageBean.setId(data.getData().getPractice().getAudio().getCover().getId());
                    imageBean.setUrl(data.getData().getPractice().getAudio().getCover().getUrl());
                    dataBean.setCover(imageBean);
                    dataBean.setCover_id(data.getData().getPractice().getAudio().getCover_id());
                    dataBean.setDuration(data.getData().getPractice().getAudio().getDuration());
                    dataBean.setFile_id(data.getData().getPractice().getAudio().getFile_id());
                    dataBean.setHeight(data.getData().getPractice().getAudio().getHeight());
                    dataBean.setWidth(data.getData().getPractice().getAudio().getWidth());
                    dataBean.setIdX(data.getData().getPractice().getAudio().getId());
                    dataBean.setUrl(data.getData().getPractice().getAudio().getUrl());
                    dataBean.setNameX(data.getData().getPractice().getAudio().getName());
                    dataBean.setSize(data.getData().getPractice().getAudio().getSize());
                    muscvidco.setData(dataBean);

                    muscvidco.onClick(muscvidco.getVideoPlayImg());


                  }
                });

              }
            }

          }
        });
    // Runs right after the detail request is sent, not after it returns, so both requests are in
    // flight together and their callbacks may arrive in either order.
    page = 1;
    getAddComment();

  }

  /**
   * Fills the grid in preview mode, at most nine items in three columns. videoPos ends as the last
   * index whose video_url is non-empty, or -1 when none has one; a tap on that index opens the
   * video and any other tap opens the image viewer.
   */
  public void setNineGrid (NineGridView mNineGridView, StudentPracticeDetailSBean.PracticeBean practice) {

    ArrayList<String> listImg = new ArrayList<>();

    int videoPos = -1;
    for (int i = 0; i < practice.getImages().size(); i++) {
      listImg.add(practice.getImages().get(i).getUrl());
      if (!practice.getImages().get(i).getVideo_url().equals("")) {
        videoPos = i;
      }
    }
    mNineGridView.setVideoId(videoPos);
    mNineGridView.setImageLoader(new GlideImageLoader());
    mNineGridView.setColumnCount(3);
    mNineGridView.setIsEditMode(false);//预览模式
    mNineGridView.setSingleImageSize(150);//大小
    mNineGridView.setSingleImageRatio(0.8f);//比例
    mNineGridView.setMaxNum(9);
    mNineGridView.setSpcaeSize(4);//图片间隔
    mNineGridView.setRatioOfDeleteIcon(0.3f);//删除标记大小
    mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);//设置添加按钮

    List<NineGridBean> resultList = new ArrayList<>();
    for (int i = 0; i < practice.getImages().size(); i++) {
      NineGridBean nineGirdData = new NineGridBean(practice.getImages().get(i).getUrl());
      resultList.add(nineGirdData);
    }

    // Copied into an effectively final local because the anonymous listener captures it.
    int finalVideoPos = videoPos;
    mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
      @Override
      public void onNineGirdAddMoreClick (int cha) {

      }

      @Override
      public void onNineGirdItemClick (int position, NineGridBean gridBean
          , NineGirdImageContainer imageContainer) {
        if (position == finalVideoPos) {
          startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                            .putExtra("url", practice.getImages().get(finalVideoPos).getVideo_url())
                            .putExtra("imgurl", practice.getImages().get(finalVideoPos).getUrl()));

        } else {
          // The image viewer gets every URL, the tapped index, the video index and a video URL,
          // taken from item 0 when there is no video so that no negative index is read.
          ImageActivity.start(getActivity(), listImg, position, finalVideoPos, practice.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());

        }
      }

      @Override
      public void onNineGirdItemDeleted (int position, NineGridBean gridBean
          , NineGirdImageContainer imageContainer) {
      }
    });
    mNineGridView.setDataList(resultList);
  }


  /**
   * 1-based page of top-level comments; getAddComment reads it and each caller sets or advances it
   * before the call.
   */
  int page = 1;
  TextView tvAllComment, tvNums;
  /**
   * Copy of is_my_student; "1" selects delete in the bottom menu, anything else selects report.
   */
  private String isTure = "1";

  /**
   * 自定义输入框
   */
  TCInputTextMsgDialog mInputTextMsgDialog;
  PunchDetailsAdapter punchDetailsAdapter;
  TextView tvShareItem;
  MoreTextView itemTxt;
  TextView tvName;
  TextView tvTimes;
  TextView tv_lesson_time, tv_lesson_name, tv_lesson_site;
  TextView tvAudoName;
  TextView tvCurrent;
  TCPointSeekBar seekbarProgress;
  TextView tvDuration;
  LinearLayout llItem;
  RCImageView rivHeader;
  OpenTutorAdapter openTutorAdapter;
  /**
   * Reassigned on every row bind, so it refers to the adapter of the row bound last.
   */
  OpenCommentAdapter opencommentadapter;
  /**
   * Adapter of the open reply sheet; created in the sheet's show listener and reused while the
   * sheet stays up.
   */
  OpenDigCommentAdapter openDigCommentAdapter;
  SmartRefreshLayout srlPage;
  RCRelativeLayout rivTutor;
  RCRelativeLayout rcr_comment_list;
  MusicPlayOneView muscvidco;
  NineGridView ninegridview;
  RelativeLayout rlAudio;
  private View ll_lins;
  /**
   * Playback state shared by the play button, seek callbacks, timer task and lifecycle methods:
   * isPlay is 1 while playing and 2 otherwise, isAudios gates counting, and mSeconds is the
   * elapsed second count, with 0 meaning a fresh start.
   */
  private Timer mBroadcastTimers;
  private BroadcastTimerTasks mBroadcastTimerTasks;
  private List<String> mCurrentSelectedPath = new ArrayList<>();
  private MediaPlayer playerVideo;
  private int isPlay = 2;

  private String audioPath;
  private String resultPath;
  private ImageView ivPlay;
  private boolean isAudios = true;
  long mSeconds = 0;

  /**
   * Runs on the timer thread. It adds a second only while isAudios is true, yet posts an update to
   * the UI thread on every tick, so a paused track keeps receiving the same value.
   */
  private class BroadcastTimerTasks extends TimerTask {
    @Override
    public void run () {
      if (isAudios) {
        mSeconds++;
      }
      runOnUiThread(new Runnable() {
        @Override
        public void run () {
          onBroadcasterTimeUpdates(mSeconds);
        }
      });

    }
  }

  /**
   * Track length in whole seconds, set in onPrepared; 0 until a player has been prepared.
   */
  private long mSecond = 0;

  /**
   * Rows of top-level comments, each with like and delete actions, inline replies and a link to
   * the full reply sheet.
   */
  class PunchDetailsAdapter extends BaseQuickAdapter<StudentCommentsBean.DataBean,
      BaseViewHolder> {
    public PunchDetailsAdapter () {
      super(R.layout.adapter_punch_details);
    }


    @Override
    protected void convert (BaseViewHolder baseViewHolder, StudentCommentsBean.DataBean s) {
      MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
      item_txt.setText(s.getComment().getContent(), baseViewHolder.getPosition());
      // Opening the sheet restarts at reply page 1 and clears the last sheet's no-more-data flag
      // so load-more works again; getLayoutPosition is read at click time so the index matches the
      // current list.
      baseViewHolder.getView(R.id.item_txt).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
          pageComent = 1;
          if (srl_page_comment != null) {
            srl_page_comment.resetNoMoreData();
          }
          getAllCommentData(baseViewHolder.getLayoutPosition(), s);
        }
      });
      TextView tv_lisk = baseViewHolder.getView(R.id.tv_lisk);
      // Sends type "0" to remove a like when is_thumb is "1", and "1" otherwise. On success the
      // flag flips and the count moves by one, e.g. "1" with 5 likes becomes "0" with 4.
      tv_lisk.setOnClickListener(v -> {
        EasyHttp.post(HomeWorkDetailsActivity.this)
            .api(new StudentcommentThumbApi().setId(s.getComment().getId()).setType(s.getComment().getIs_thumb()
                                                                                    .equals("1") ? "0" : "1"))
            .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
              @Override
              public void onSucceed (HttpData<Void> data) {
                EasyLog.print(data.getMessage());
                if (data.getState() == 0) {
                  s.getComment().setIs_thumb(s.getComment()
                                                 .getIs_thumb().equals("1") ? "0" : "1");
                  s.getComment().setThumb_count(s.getComment()
                                                    .getIs_thumb().equals("0") ? (Integer.parseInt(s.getComment()
                                                                                                       .getThumb_count()) - 1) + "" : (Integer.parseInt(s.getComment()
                                                                                                                                                            .getThumb_count()) + 1) + "");

                  if (s.getComment().getIs_thumb().equals("1")) {
                    setDrawable(tv_lisk, R.drawable.clock_content_icon_goods, 0);
                    tv_lisk.setText(s.getComment().getThumb_count());
                  } else {
                    tv_lisk.setText(s.getComment().getThumb_count());
                    setDrawable(tv_lisk, R.drawable.clock_content_icon_good_default, 0);
                  }
                } else {
                  toast(data.getMessage());
                }
              }
            });
      });
      // Sets the like icon and count when the row is bound, before any tap.
      if (s.getComment().getIs_thumb().equals("1")) {
        setDrawable(tv_lisk, R.drawable.clock_content_icon_goods, 0);
        tv_lisk.setText(s.getComment().getThumb_count());
      } else {
        tv_lisk.setText(s.getComment().getThumb_count());
        setDrawable(tv_lisk, R.drawable.clock_content_icon_good_default, 0);
      }
      ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_header), s.getUser().getAvatar()
          .getUrl());
      // The replies block hides when there are no downs; the link to all replies hides below two
      // replies, so a single reply shows only inline; delete hides when is_self is "2".
      baseViewHolder.setText(R.id.tv_name, s.getUser().getName())
          .setText(R.id.tv_time, String.format("%s ", s.getComment().getCreated_at()))
          .setText(R.id.tv_all_comment, String.format("查看%s条评论>>",
              s.getComment().getReply_count() + ""))
          .setGone(R.id.rl_replies, s.getDowns().size() == 0)
          .setGone(R.id.tv_all_comment, Integer.parseInt(s.getComment().getReply_count()) < 2)
          .setGone(R.id.tv_del_commetn, s.getComment().getIs_self().equals("2"))
          .getView(R.id.tv_del_commetn).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
          // Type 2 deletes a top-level comment; delCommentComment reads that comment's id from the
          // main list at this position.
          delCommentComment(2, baseViewHolder.getPosition(), s.getComment().getId());

        }
      });

      RecyclerView recy_comment_list = baseViewHolder.getView(R.id.recy_comment_list);
      LinearLayoutManager managerComment = new LinearLayoutManager(HomeWorkDetailsActivity.this);
      managerComment.setOrientation(RecyclerView.VERTICAL);
      managerComment.setSmoothScrollbarEnabled(true);
      managerComment.setAutoMeasureEnabled(true);
      recy_comment_list.setLayoutManager(managerComment);
      recy_comment_list.setHasFixedSize(true);
      // Nested scrolling is off so the outer comment list does all the scrolling.
      recy_comment_list.setNestedScrollingEnabled(false);

      // A fresh adapter is built on every bind and given this row's position and comment id, so a
      // reply sent from it can reload this row.
      recy_comment_list.
          setAdapter(opencommentadapter=new
                         OpenCommentAdapter(baseViewHolder.getLayoutPosition(),s.getComment().getId()));

      opencommentadapter.setList(s.getDowns());
      baseViewHolder.getView(R.id.tv_all_comment).setOnClickListener(new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick (View v) {
                                                                         pageComent = 1;
                                                                         if (srl_page_comment != null) {
                                                                           srl_page_comment.resetNoMoreData();

                                                                         }
                                                                         getAllCommentData(baseViewHolder.getLayoutPosition(), s);
                                                                       }

                                                                     }

      );
    }


  }

  /**
   * Inline replies under one top-level comment; pos is that comment's row in the main list.
   */
  class OpenCommentAdapter extends BaseQuickAdapter<StudentCommentsBean.DataBean.DownsBean,
      BaseViewHolder> {
    String id = "";
    int pos=0;
    public OpenCommentAdapter (int pos,String id) {
      super(R.layout.adapter_comment_open);
      this.id = id;
      this.pos=pos;
    }

    @Override
    protected void convert (BaseViewHolder baseViewHolder, StudentCommentsBean.DataBean.DownsBean s) {
      // Writes the replier's name, the parent's name only when parent_name is non-empty, and a
      // colon, then the reply text in grey through showAppend.
      showAppend((TextView) baseViewHolder.getView(R.id.tv_comment), s.getUser().getName() + (s.getParent_name().equals("") ? "" : (" 回复 " + s.getParent_name())) + ": ", s.getContent());
      baseViewHolder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
          showInputMsgDialog();
          // Sends a reply addressed to this reply by its own id.
          mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
            EasyHttp.post(getActivity())
                .api(new StudentReplyApi().setId(s.getId()).setContent(msg))
                .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
                  @Override
                  public void onSucceed (HttpData<Void> data) {
                    if (data.getState() == 0) {
                      // Reloads the parent comment at this adapter's row position pos.
                      getAllCommentData(pos, punchDetailsAdapter.getData().get(pos));
                    } else {
                      toast(data.getMessage());
                    }
                  }
                });
          });
        }
      });
    }
  }

  /**
   * 回复评论
   */
  class OpenDigCommentAdapter extends BaseQuickAdapter<StudentrepliesBean.DataBean,
      BaseViewHolder> {

    /**
     * Replies shown inside the bottom sheet, each row with like, delete, report and reply actions.
     */
    public OpenDigCommentAdapter () {
      super(R.layout.adapter_open_dig_comment);
    }

    @Override
    protected void convert (BaseViewHolder baseViewHolder, StudentrepliesBean.DataBean s) {
      ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_header), s.getUser().getAvatar()
          .getUrl());
      // Delete hides when is_self is "2".
      baseViewHolder.setText(R.id.tv_name, s.getUser().getName())
          .setGone(R.id.tv_del_comment, s.getIs_self().equals("2"))
          .setText(R.id.tv_fabulous, s.getThumb_count())
          .getView(R.id.tv_fabulous).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
          EasyHttp.post(HomeWorkDetailsActivity.this)
              .api(new StudentcommentThumbApi().setId(s.getId())
                       .setType(s.getIs_thumb().equals("1") ? "0" : "1"))
              .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
                @Override
                public void onSucceed (HttpData<Void> data) {
                  if (data.getState() == 0) {
                    s.setIs_thumb(s.getIs_thumb().equals("1") ? "0" : "1");
                    s.setThumb_count(s.getIs_thumb().equals("0") ? (Integer.parseInt(s.getThumb_count()) - 1) + "" : (Integer.parseInt(s.getThumb_count()) + 1) + "");
                    if (s.getIs_thumb().equals("1")) {
                      setDrawable(baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                      baseViewHolder.setText(R.id.tv_fabulous, s.getThumb_count());
                    } else {
                      baseViewHolder.setText(R.id.tv_fabulous, s.getThumb_count());
                      setDrawable(baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                    }
                  } else {
                    toast(data.getMessage());
                  }
                }
              });
        }

      });
      baseViewHolder.getView(R.id.tv_del_comment).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
          // Type 1 deletes this reply by its id and removes this row from the sheet on success.
          delCommentComment(1, baseViewHolder.getPosition(), s.getId());
        }
      });
      // When parent_name is set this builds the reply text plus " //", then an orange "  @ " with
      // the parent name and a colon; parent_content is appended at the end in either case.
      showAppend3((TextView) baseViewHolder.getView(R.id.tv_connect), s.getContent() + (s.getParent_name()
          .equals("") ? "" : " //"), !s.getParent_name().equals("") ? "  @ " + s.getParent_name() + ":" : "", s.getParent_content());
      baseViewHolder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
          // Type 2 marks a report on a comment rather than on the homework.
          report(s.getId(), 2);
        }

      });
      // Replies to this reply; on success the open sheet reloads from page 1 using the comment
      // kept in allCommentPos and pageComentData.
      baseViewHolder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
          showInputMsgDialog();
          mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
            EasyHttp.post(getActivity())
                .api(new StudentReplyApi().setId(s.getId()).setContent(msg))
                .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
                  @Override
                  public void onSucceed (HttpData<Void> data) {
                    if (data.getState() == 0) {
                      pageComent = 1;
                      getAllCommentData(allCommentPos, pageComentData);
                    } else {
                      toast(data.getMessage());
                    }
                  }
                });
          });
        }

      });
      // Initial like state of the row.
      if (s.getIs_thumb().equals("1")) {
        setDrawable(baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
        ((TextView) baseViewHolder.getView(R.id.tv_fabulous)).setText(s.getThumb_count());
      } else {
        ((TextView) baseViewHolder.getView(R.id.tv_fabulous)).setText(s.getThumb_count());
        setDrawable(baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
      }

    }

  }

  /**
   * 点评
   */
  class OpenTutorAdapter extends BaseQuickAdapter<ClockdynamicDetailBean.DataBean
      .TutorCommentsBean, BaseViewHolder> {
    /**
     * Homework id passed in at construction.
     */
    private String id;

    public OpenTutorAdapter (String id) {
      super(R.layout.adapter_open_tutor);
      this.id = id;
    }

    @Override
    protected void convert (BaseViewHolder baseViewHolder, ClockdynamicDetailBean.DataBean
        .TutorCommentsBean s) {
      // tv_del_tutor is set gone, so the delete handler below runs only if that view is shown
      // again.
      baseViewHolder.setText(R.id.tv_connect, s.getContent())
          .setText(R.id.tv_tiem, s.getCreated_at())
          .setGone(R.id.tv_del_tutor, true)

          .getView(R.id.tv_del_tutor).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
          delTutroComment(id, baseViewHolder.getPosition(), s.getId());
        }
      });
    }
  }

  /**
   * Asks for confirmation, deletes the tutor note by getdynamicid, and on state 0 reloads the
   * whole screen; the server message is shown whatever the state.
   */
  private void delTutroComment (String id, int pos, String getdynamicid) {

    new MessageDialog.Builder(getActivity())
        .setTitle("提示")
        .setMessage("删除点评")
        // 确定按钮文本
        .setConfirm("确定")
        .setCancel("取消")
        .setListener(new MessageDialog.OnListener() {

          @Override
          public void onConfirm (BaseDialog dialog) {
            toast("取消");
            EasyHttp.post(getActivity())
                .api(new
                         TurorCommentDeleteApi().setId(getdynamicid))
                .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
                  @Override
                  public void onSucceed (HttpData<Void> data) {
                    if (data.getState() == 0) {
                      initData();
                    }

                    toast(data.getMessage());

                  }
                });

          }

          @Override
          public void onCancel (BaseDialog dialog) {
          }
        })
        .show();
  }

  RecyclerView recyCommentList;
  /**
   * Homework detail; null until the first detail request succeeds and replaced on each initData.
   */
  StudentPracticeDetailSBean studentPracticeDetailSBean;

  /**
   * Central click handler for the header, footer and bottom bar views.
   */
  public void onViewClicked (View view) {
    // The actions on the homework need the detail that initData loads.
    if (studentPracticeDetailSBean == null && view.getId() != R.id.iv_add_comment && view.getId() != R.id.tv_show_comment) {
      return;
    }
    switch (view.getId()) {
      //点赞
      case R.id.iv_thumbs:
        EasyHttp.post(this)
            .api(new CommentThumbApi().setId(getString("id"))
                     .setIs_thumb(studentPracticeDetailSBean.getPractice().getIs_thumb()
                                      .equals("1") ? "0" : "1"))
            .request(new HttpCallback<HttpData<Void>>(this) {
              @Override
              public void onSucceed (HttpData<Void> data) {
                EasyLog.print(data.getMessage());
                if (data.getState() == 0) {
                  studentPracticeDetailSBean.getPractice().setIs_thumb(studentPracticeDetailSBean.getPractice()
                                                                           .getIs_thumb().equals("1") ? "0" : "1");
                  studentPracticeDetailSBean.getPractice().setThumb_count(studentPracticeDetailSBean.getPractice().getIs_thumb().equals("0") ? (Integer.parseInt(studentPracticeDetailSBean.getPractice().getThumb_count()) - 1) + "" : (Integer.parseInt(studentPracticeDetailSBean.getPractice().getThumb_count()) + 1) + "");

                  if (studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1")) {
                    setDrawable(tvLisk, R.drawable.clock_content_icon_goods, 0);
                    tvLisk.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                  } else {
                    tvLisk.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                    setDrawable(tvLisk, R.drawable.clock_content_icon_good_default, 0);
                  }

                  if (studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1")) {
                    setDrawable(ivThumbs, R.drawable.clock_content_icon_goods, 0);
                    ivThumbs.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                  } else {
                    ivThumbs.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                    setDrawable(ivThumbs, R.drawable.clock_content_icon_good_default, 0);
                  }
                } else {
                  toast(data.getMessage());
                }
              }
            });
        break;
      case R.id.tv_lisk:
        EasyHttp.post(this)
            .api(new CommentThumbApi().setId(studentPracticeDetailSBean.getPractice().getId())
                     .setIs_thumb(studentPracticeDetailSBean.getPractice().getIs_thumb()
                                      .equals("1") ? "0" : "1"))
            .request(new HttpCallback<HttpData<Void>>(this) {
              @Override
              public void onSucceed (HttpData<Void> data) {

                if (data.getState() == 0) {
                  studentPracticeDetailSBean.getPractice().setIs_thumb(studentPracticeDetailSBean.getPractice()
                                                                           .getIs_thumb().equals("1") ? "0" : "1");
                  studentPracticeDetailSBean.getPractice().setThumb_count(studentPracticeDetailSBean.getPractice().getIs_thumb().equals("0") ? (Integer.parseInt(studentPracticeDetailSBean.getPractice().getThumb_count()) - 1) + "" : (Integer.parseInt(studentPracticeDetailSBean.getPractice().getThumb_count()) + 1) + "");

                  if (studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1")) {
                    setDrawable(tvLisk, R.drawable.clock_content_icon_goods, 0);
                    tvLisk.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                  } else {
                    tvLisk.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                    setDrawable(tvLisk, R.drawable.clock_content_icon_good_default, 0);
                  }

                  if (studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1")) {
                    setDrawable(ivThumbs, R.drawable.clock_content_icon_goods, 0);
                    ivThumbs.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                  } else {
                    ivThumbs.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                    setDrawable(ivThumbs, R.drawable.clock_content_icon_good_default, 0);
                  }
                } else {
                  toast(data.getMessage());
                }
              }
            });
        break;
      //评论
      case R.id.tv_comments:
        // Opens CommentActivity; result code 101 from it triggers a full reload.
        startActivityForResult(new Intent(getActivity(), CommentActivity.class).putExtra("id", studentPracticeDetailSBean.getPractice().getId())
                                   .putExtra("name", studentPracticeDetailSBean.getPractice().getStudent_name())
            , new BaseActivity.OnActivityCallback() {
          @Override
          public void onActivityResult (int resultCode, @Nullable Intent data) {
            if (resultCode == 101) {
              initData();
            }
          }
        });
        break;
      // Posts a comment on the homework. On success the screen reloads, result 101 tells the
      // caller something changed, and setCommentNu raises the count at once, before the reload
      // arrives.
      case R.id.tv_comment:
        showInputMsgDialog();
        mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
          EasyHttp.post(getActivity())
              .api(new StudentCommentApi().setId(studentPracticeDetailSBean.getPractice().getId())
                       .setContent(msg))
              .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
                @Override
                public void onSucceed (HttpData<Void> data) {
                  if (data.getState() == 0) {
                    initData();
                    setResult(101);
                    setCommentNu(true);

                  } else {
                    toast(data.getMessage());
                  }
                }
              });
        });

        break;
      /**
       * 底部 功能点
       */
      case R.id.ll_function: {
        // One-entry menu whose item is delete for the user's own student and report otherwise; the
        // report uses type 1 for the homework.
        List<String> data = new ArrayList<>();
        data.add(isTure.equals("1") ? "删除" : "举报");
        new MenuDialog.Builder(this, true)
            .setList(data)
            .setListener(new MenuDialog.OnListener<String>() {
              @Override
              public void onSelected (BaseDialog dialog, int position, String string) {
                if (position == 0) {
                  if (isTure.equals("1"))
                    delComment();
                  else
                    report(getString("id"), 1);

                } else {
                  getGeneratePoster(studentPracticeDetailSBean.getPractice().getId());

                }
                dialog.dismiss();
              }

              @Override
              public void onCancel (BaseDialog dialog) {

              }
            })
            .show();

      }
      break;
      /**
       * 显示 评论
       */
      case R.id.tv_show_comment:
        showInputMsgDialog();
        mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
          EasyHttp.post(getActivity())
              .api(new StudentCommentApi().setId(getString("id"))
                       .setContent(msg))
              .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
                @Override
                public void onSucceed (HttpData<Void> data) {
                  if (data.getState() == 0) {
                    initData();
                    setResult(101);
                    setCommentNu(true);
                  } else {
                    toast(data.getMessage());
                  }
                }
              });
        });
        break;
      // The next page is appended by getAddComment.
      case R.id.iv_add_comment:
        page = page + 1;
        getAddComment();
        break;
    }
  }

  /**
   * Adds or subtracts one on the comment count string and shows it in both labels, e.g. "3"
   * becomes "4" when is is true; the count must be numeric.
   */
  private void setCommentNu (boolean is) {
    studentPracticeDetailSBean.getPractice().setComment_count(Integer.parseInt(studentPracticeDetailSBean.getPractice().getComment_count()) + (is ? 1 : -1) + "");
    tvCommentNum.setText("( " + studentPracticeDetailSBean.getPractice().getComment_count() + " )");
    tvComment.setText(studentPracticeDetailSBean.getPractice().getComment_count());
  }

  final void setDrawable (TextView myTextview, int drawa, int type) {
    Drawable drawable = getResources().getDrawable(drawa);
    // setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum size
    // first.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    // type picks the side: 0 left, 1 top, 2 right, 3 bottom; any other value clears all four.
    myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null,
        type == 2 ? drawable : null, type == 3 ? drawable : null);
  }

  /**
   * Loads the complaint types first, then opens the report sheet with them; type 1 is used for the
   * homework and 2 for comments and replies.
   */
  private void report (String id, int type) {

    EasyHttp.post(getActivity())
        .api(new ClockcomplaintTypesApi())
        .request(new HttpCallback<HttpData<List<ClockcomplaintTypesBean>>>(this) {


          @Override
          public void onSucceed (HttpData<List<ClockcomplaintTypesBean>> data) {
            if (data.getState() == 0) {
              reportShow(data.getData(), id, type);
            } else {
              toast(data.getMessage());
            }
          }
        });

  }

  OpenReportAdapter openReportAdapter;

  /**
   * Bottom sheet 1000 pixels high listing the types. Submit sends the id of the selected type or
   * asks for one when none is picked; after a response the sheet closes, the message shows, and
   * state 0 reloads the screen.
   */
  private void reportShow (List<ClockcomplaintTypesBean> listData, String id, int type) {

    new BaseDialog.Builder<>(this)
        .setContentView(R.layout.dialog_report_layout)
        .setHeight(1000)
        .setGravity(Gravity.BOTTOM)
        .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
          @Override
          public void onClick (BaseDialog dialog, View view) {
            dialog.dismiss();
          }
        })
        .setOnClickListener(R.id.tv_submit, (BaseDialog.OnClickListener<TextView>) (dialog,
                                                                                    view) -> {
          String list = "";
          if (openReportAdapter != null) {
            // Keeps the last selected id; OpenReportAdapter allows one selection at a time.
            for (int i = 0; i < openReportAdapter.getData().size(); i++) {
              if (openReportAdapter.getData().get(i).getSel()) {
                list = openReportAdapter.getData().get(i).getId();
              }
            }
            if (list.equals("")) {
              toast("请选择投诉类型");
            } else {
              EasyHttp.post(getActivity())
                  .api(type == 1 ? new StudentComplaintApi().setId(id).setType(list) : new
                      StudentComplaintApi().setId(id).setType(list))
                  .
                      request(new HttpCallback<HttpData<Void>>(this) {


                        @Override
                        public void onSucceed (HttpData<Void> data) {
                          dialog.dismiss();
                          toast(data.getMessage());
                          if (data.getState() == 0) {
                            initData();
                          }
                        }
                      });
            }
          } else {
            dialog.dismiss();
          }

        })
        .addOnShowListener(dialog -> {
          RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
          rey_report_list.setLayoutManager(new LinearLayoutManager(this));
          // The adapter is created on show, so it exists before the first submit; the field is
          // shared with the submit handler.
          rey_report_list.setAdapter(openReportAdapter = new OpenReportAdapter());
          List<String> list = new ArrayList<>();

          for (int i = 0; i < 10; i++) {
            list.add("");
          }
          openReportAdapter.setList(listData);

        })
        .setOnKeyListener((dialog, event) -> {
          return false;
        })
        .show();
  }

  /**
   * Single-choice list: a tap clears every sel flag, sets the tapped row and redraws all rows.
   */
  class OpenReportAdapter extends BaseQuickAdapter<ClockcomplaintTypesBean, BaseViewHolder> {

    public OpenReportAdapter () {
      super(R.layout.adapter_open_report);
    }

    @Override
    protected void convert (BaseViewHolder baseViewHolder, ClockcomplaintTypesBean s) {
      baseViewHolder.setText(R.id.tv_name, s.getName())
          .setBackgroundResource(R.id.iv_sel, s.getSel() ? R.drawable.pay_content_icon_choose :
                                 R.drawable.pay_content_icon_default_choose)
          .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
          for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSel(false);
            if (i == baseViewHolder.getPosition()) {
              getData().get(i).setSel(true);
            }
          }
          s.setSel(true);

          notifyDataSetChanged();
        }
      });


    }
  }

  /**
   * Reply sheet state: allCommentPos is the comment's row, srl_page_comment and tv_num_comment
   * belong to the last sheet shown, and pageComent is the 1-based reply page.
   */
  int allCommentPos = 0;
  SmartRefreshLayout srl_page_comment;
  private BaseDialog baseDialogComment;
  TextView tv_num_comment;
  int pageComent = 1;

  /**
   * 加载所有回复
   */
  final void getAllCommentData (int pos, StudentCommentsBean.DataBean s) {
    pageComentData = s;
    EasyHttp.post(getActivity())
        .api(new StudentrepliesApi().setId(s.getComment().getId()).setPage(pageComent + ""))
        .request(new HttpCallback<HttpData<StudentrepliesBean>>(this) {


          @Override
          public void onSucceed (HttpData<StudentrepliesBean> data) {
            if (data.getState() == 0) {
              allComment(pos, data.getData(),s);
              EasyHttp.post(getActivity())
                  .api(new StudentCommentOneApi().setId(s.getComment().getId()))
                  .request(new HttpCallback<HttpData<StudentCommentsBean.DataBean>>(HomeWorkDetailsActivity.this) {
                    @Override
                    public void onSucceed (HttpData<StudentCommentsBean.DataBean> data) {
                      if (data.getState() == 0) {
                        EasyLog.print(pos + "qqqqqqqqqqqqqqq");
                        if (tv_num_comment != null) {
                          tv_num_comment.setText(String.format("%s条回复",
                              data.getData().getComment().getReply_count() + ""));

                        }
                        punchDetailsAdapter.setData(pos, data.getData());
                        punchDetailsAdapter.notifyDataSetChanged();
                      } else {
                        toast(data.getMessage());
                      }
                    }
                  });

            } else {
              toast(data.getMessage());
            }
          }
        });
  }

  /**
   * Builds a new sheet when none is showing; otherwise only the reply list of the open sheet is
   * updated.
   */
  private void allComment (int pos, StudentrepliesBean bean, StudentCommentsBean.DataBean b) {
    allCommentPos = pos;

    if (baseDialogComment == null || !baseDialogComment.isShowing()) {
      this.baseDialogComment = new BaseDialog.Builder<>(HomeWorkDetailsActivity.this)
          .setContentView(R.layout.dialog_comment_layout)
          .setGravity(Gravity.BOTTOM)
          .setText(R.id.tv_names, b.getUser().getName())
          .setText(R.id.tv_cconnet, b.getComment().getContent())
          .setVisibility(R.id.tv_show_del, b.getComment().getIs_self().equals("1") ? View.VISIBLE
                         : View.GONE)


          .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
            @Override
            public void onClick (BaseDialog dialog, View view) {
              dialog.dismiss();
            }
          })
          .setOnClickListener(R.id.tv_show_comment, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
            showInputMsgDialog();
            mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
              //发表回复
              EasyHttp.post(getActivity())
                  .api(new StudentReplyApi().setId(
                      b.getComment().getId()).setContent(msg))
                  .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
                    @Override
                    public void onSucceed (HttpData<Void> data) {
                      if (data.getState() == 0) {
                        pageComent = 1;
                        getAllCommentData(pos, b);
                      } else {
                        toast(data.getMessage());
                      }
                    }
                  });
            });
          })
          .setOnClickListener(R.id.tv_report, (BaseDialog.OnClickListener<TextView>) (dialog,
                                                                                      view) -> {
            report(b.getComment().getId(), 2);
          })
          .setOnClickListener(R.id.tv_fabulous, (BaseDialog.OnClickListener<TextView>) (dialog,
                                                                                        view) -> {
            // This toggle uses "2" for not liked and "1" for liked: is_thumb "1" sends "2" and
            // lowers the count by one, any other value sends "1" and raises it. The iv_thumbs
            // toggle below uses "0" instead of "2".
            EasyHttp.post(this)
                .api(new StudentcommentThumbApi().setId(b.getComment().getId())
                         .setType(b.getComment().getIs_thumb().equals("1") ? "2" : "1"))
                .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
                  @Override
                  public void onSucceed (HttpData<Void> data) {
                    if (data.getState() == 0) {
                      b.getComment().setIs_thumb(b.getComment().getIs_thumb().equals("1") ? "2" : "1");
                      b.getComment().setThumb_count(b.getComment().getIs_thumb().equals("2") ? (Integer.parseInt(b.getComment().getThumb_count()) - 1) + "" : (Integer.parseInt(b.getComment().getThumb_count()) + 1) + "");

                      if (b.getComment().getIs_thumb().equals("1")) {
                        setDrawable(dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                        ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(b.getComment().getThumb_count());
                      } else {
                        ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(b.getComment().getThumb_count());

                        setDrawable(dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                      }
                    } else {
                      toast(data.getMessage());
                    }
                  }
                });
          })

          .setOnClickListener(R.id.iv_thumbs, (BaseDialog.OnClickListener<TextView>) (dialog,
                                                                                      view) -> {
            // Same toggle with "0" and "1", updating the iv_thumbs view inside the sheet.
            EasyHttp.post(this)
                .api(new StudentcommentThumbApi().setId(b.getComment().getId())
                         .setType(b.getComment().getIs_thumb().equals("1") ? "0" : "1"))
                .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
                  @Override
                  public void onSucceed (HttpData<Void> data) {
                    if (data.getState() == 0) {
                      b.getComment().setIs_thumb(b.getComment().getIs_thumb().equals("1") ? "0" : "1");
                      b.getComment().setThumb_count(
                          b.getComment().getIs_thumb().equals("0") ? (Integer.parseInt(b.getComment().getThumb_count()) - 1) + "" : (Integer.parseInt(b.getComment().getThumb_count()) + 1) + "");
                      if (b.getComment().getIs_thumb().equals("1")) {
                        setDrawable(dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_goods, 0);
                        ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(b.getComment().getThumb_count());
                      } else {
                        ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(b.getComment().getThumb_count());

                        setDrawable(dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_good_default, 0);
                      }
                    } else {
                      toast(data.getMessage());
                    }
                  }
                });
          })
          .setOnClickListener(R.id.tv_show_del, (BaseDialog.OnClickListener<TextView>) (dialog,
                                                                                        view) -> {
            // Deletes the top-level comment at row pos through type 2; the sheet closes at once
            // while the confirm dialog stays up.
            delCommentComment(2, pos, studentPracticeDetailSBean.getPractice().getId());
            dialog.dismiss();

          })
          .addOnShowListener(dialog -> {
            // Views are looked up on show because they exist only once the sheet's content view is
            // inflated.
            tv_num_comment = dialog.findViewById(R.id.tv_num_comment);
            tv_num_comment.setText(String.format("%s条回复",
                b.getComment().getReply_count() + ""));

            ImageLoaderUtil.loadImg(dialog.findViewById(R.id.riv_header), b.getUser().getAvatar()
                .getUrl());
            srl_page_comment = dialog.findViewById(R.id.srl_page);
            srl_page_comment.setEnableRefresh(false);
            // Load-more asks for the next reply page; the sheet is showing then, so allComment
            // appends the result.
            srl_page_comment.setOnLoadMoreListener(new OnLoadMoreListener() {
              @Override
              public void onLoadMore (@NonNull RefreshLayout refreshLayout) {

                pageComent = pageComent + 1;
                getAllCommentData(pos, b);
              }
            });
            RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
            rey_report_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            rey_report_list.setAdapter(openDigCommentAdapter = new OpenDigCommentAdapter());
            List<String> list = new ArrayList<>();

            for (int i = 0; i < 10; i++) {
              list.add("");
            }
            // The first page of replies fills the new sheet.
            openDigCommentAdapter.setList(bean.getData());

          })
          .setOnKeyListener((dialog, event) -> {
            return false;
          })
          .show();
    } else {
      // While the sheet is open, page 1 replaces the replies and later pages append. When a later
      // page comes back empty, load-more ends with no more data. Any other page finishes the load
      // normally.
      if (pageComent == 1) {
        openDigCommentAdapter.setList(bean.getData());

      } else {
        if (bean.getData().size() == 0) {
          openDigCommentAdapter.addData(bean.getData());
          srl_page_comment.finishLoadMoreWithNoMoreData();
        } else {
          openDigCommentAdapter.addData(bean.getData());
          srl_page_comment.finishLoadMore();
        }
      }
    }
  }

  /**
   * 获取分享海报
   *
   * @param id 作业id
   */
  @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE,
                   Manifest.permission.WRITE_EXTERNAL_STORAGE})
  private void getGeneratePoster (String id) {
    // Requests a share poster for the homework and opens the share menu with the returned string;
    // the annotation lists the storage read and write permissions.
    EasyHttp.post(getActivity())
        .api(new ClockposterApi().setId(id))
        .request(new HttpCallback<HttpData<String>>(HomeWorkDetailsActivity.this) {


          @Override
          public void onSucceed (HttpData<String> data) {
            if (data.getState() == 0) {
              new MenuDialog.Builder(HomeWorkDetailsActivity.this, true)
                  .showShare(true)
                  .setShareData(data.getData())
                  .setList("1")
                  .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected (BaseDialog dialog, int position, String string) {


                    }

                    @Override
                    public void onCancel (BaseDialog dialog) {

                    }
                  })
                  .show();
            } else {
              toast(data.getMessage());
            }
          }
        });

  }

  /**
   * 删除作业
   */
  private void delComment () {

    // Confirms, deletes the homework in the "id" extra, sets result 101 for the caller and closes
    // the screen.
    new MessageDialog.Builder(this)
        .setMessage("确定删除该作业？")
        // 确定按钮文本
        .setConfirm("删除")
        .setCancel("取消")
        .setListener(new MessageDialog.OnListener() {

          @Override
          public void onConfirm (BaseDialog dialog) {
            EasyHttp.post(HomeWorkDetailsActivity.this)
                .api(new StudentPracticeDeleteApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {


                  @Override
                  public void onSucceed (HttpData<Void> data) {
                    if (data.getState() == 0) {
                      setResult(101);
                      toast("删除成功");
                      finish();
                    } else {
                      toast(data.getMessage());
                    }
                  }
                });
          }

          @Override
          public void onCancel (BaseDialog dialog) {
          }
        })
        .show();
  }

  /**
   * 删除评论评论
   */
  private void delCommentComment (int type, int pos, String id) {
    // Type 1 deletes a reply by id and removes row pos from the sheet; type 2 deletes the
    // top-level comment at row pos of the main list, lowers the count (e.g. "1" becomes "0", which
    // hides the comment heading), updates both labels and removes the row.
    new MessageDialog.Builder(this)
        .setTitle("提示")
        .setMessage("删除评论")
        // 确定按钮文本
        .setConfirm("确定")
        .setCancel("取消")
        .setListener(new MessageDialog.OnListener() {

          @Override
          public void onConfirm (BaseDialog dialog) {
            EasyHttp.post(HomeWorkDetailsActivity.this)
                .api(new StudentcommentDeleteApi().setId(type == 1 ? id : punchDetailsAdapter.getData().get(pos).getComment().getId()))
                .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsActivity.this) {
                  @Override
                  public void onSucceed (HttpData<Void> data) {
                    if (data.getState() == 0) {
                      // A position of -1 closes the sheet instead of removing a sheet row.
                      if (pos == -1) {
                        baseDialogComment.dismiss();
                      } else {
                        if (type == 1) {
                          openDigCommentAdapter.remove(pos);

                        }
                      }
                      if (type == 2) {
                        studentPracticeDetailSBean.getPractice().setComment_count((Integer.parseInt(studentPracticeDetailSBean.getPractice().getComment_count()) - 1) + "");

                        if (studentPracticeDetailSBean.getPractice().getComment_count().equals("0")) {
                          llHintComment.setVisibility(View.GONE);
                        }
                        tvCommentNum.setText("( " + Integer.parseInt(studentPracticeDetailSBean.getPractice().getComment_count()) + " )");
                        tvComment.setText(studentPracticeDetailSBean.getPractice().getComment_count());
                        punchDetailsAdapter.remove(pos);
                      }
                    }
                    toast(data.getMessage());
                  }
                });
          }

          @Override
          public void onCancel (BaseDialog dialog) {
          }
        })
        .show();
  }

  /**
   * content1 stays plain and content2 is grey. The empty ClickableSpan with an empty
   * updateDrawState keeps the default link color and underline off, and LinkMovementMethod lets
   * the spans take taps.
   */
  private void showAppend (TextView tvAppend, String content1,
                           String content2) {
    tvAppend.setText("");
    SpannableStringBuilder content = new SpannableStringBuilder();
    SpannableStringBuilder appendBeforeSbs = new SpannableStringBuilder();
    SpannableStringBuilder appendAfterSbs = new SpannableStringBuilder();
    appendBeforeSbs.append(content2);
    ClickableSpan b = new ClickableSpan() {

      @Override
      public void onClick (View widget) {
      }

      @Override
      public void updateDrawState (TextPaint ds) {
      }
    };
    appendBeforeSbs.setSpan(b, 0, appendBeforeSbs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    appendBeforeSbs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_666666)),
        0, appendBeforeSbs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    content.append(content1).append(appendBeforeSbs).append(appendAfterSbs);
    tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
    tvAppend.append(content);
  }

  /**
   * Same as showAppend, but the middle part is orange and content3 is appended plain at the end.
   */
  private void showAppend3 (TextView tvAppend, String content1,
                            String content2, String content3) {
    tvAppend.setText("");
    SpannableStringBuilder content = new SpannableStringBuilder();
    SpannableStringBuilder appendBeforeSbs = new SpannableStringBuilder();
    SpannableStringBuilder appendAfterSbs = new SpannableStringBuilder();

    appendBeforeSbs.append(content2);
    ClickableSpan b = new ClickableSpan() {

      @Override
      public void onClick (View widget) {
      }

      @Override
      public void updateDrawState (TextPaint ds) {
      }
    };
    appendBeforeSbs.setSpan(b, 0, appendBeforeSbs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    appendBeforeSbs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856)),
        0, appendBeforeSbs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    content.append(content1).append(appendBeforeSbs).append(appendAfterSbs).append(content3);
    tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
    tvAppend.append(content);
  }


  //显示自定义输入框
  final void showInputMsgDialog () {
    WindowManager windowManager = getActivity().getWindowManager();
    Display display = windowManager.getDefaultDisplay();
    WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
    lp.width = display.getWidth(); //设置宽度
    mInputTextMsgDialog.getWindow().setAttributes(lp);
    mInputTextMsgDialog.setCancelable(true);
    mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
        .SOFT_INPUT_STATE_VISIBLE);
    mInputTextMsgDialog.show();
  }
}
