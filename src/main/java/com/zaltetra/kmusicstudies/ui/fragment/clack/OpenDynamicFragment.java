/*
 * Shows a paged feed of clock-in posts in a RecyclerView, each row with author, text, a media
 * grid, an optional audio clip, thumbs, comments and tutor comments. onRefresh, onLoadMore and
 * onResume set page and call initData, which replaces the list on page 1 and appends otherwise.
 * initDatas fetches one post, inserts it on top and chains setCarShare, share and getDowImage to
 * draw a picture to share or save. Audio playback spans the play listener, MediaPlayer callbacks,
 * a one-second timer and onBroadcasterTimeUpdates, all sharing isAudio, isAudioPos, isAudios,
 * mSeconds, mSecond and the current row's views. initView must run first, since it creates the
 * adapter every load fills.
 */
package com.zaltetra.kmusicstudies.ui.fragment.clack;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.king.zxing.util.CodeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockDynamicsApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicOneApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockposterApi;
import com.zaltetra.kmusicstudies.http.request.clock.ShareClockApi;
import com.zaltetra.kmusicstudies.http.request.clock.TurorCommentDeleteApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.http.response.clock.ShareClockBean;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.OtherGrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.CommentActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchInTaskDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.ShartImageActivity;
import cn.kalac.easymediaplayer.EasyMediaListener;
import cn.kalac.easymediaplayer.EasyMediaPlayer;
import cn.kalac.easymediaplayer.MediaManager;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.RatingBar;
import com.zaltetra.kmusicstudies.widget.drawlongpicture.Info;
import com.zaltetra.kmusicstudies.widget.drawlongpicture.PunchTheClockPictureUtil;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Although typed on CopyActivity, the fragment also needs a PunchTheClockActivity host, since
 * initView casts getActivity() to it and registers its view with that activity's pager.
 */
public final class OpenDynamicFragment extends MyFragment<CopyActivity> {
    /**
     * Bound by ButterKnife from fragment_open_dynamic. It is used in initView, so the binding has
     * to be in place by then.
     */
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    /**
     * The one list adapter for the feed; page loads, the single-post insert, deletions and post
     * refreshes all write through this field.
     */
    OpenDynamicFragment.OpenDynamicAdapter openDynamicAdapter;
    /**
     * Handed in by the caller of onRefresh or onLoadMore and kept so the request callback can
     * finish its animations; it stays null when loads come only from onResume.
     */
    private SmartRefreshLayout srlPage;
    /**
     * One-based page number sent as a string. onLoadMore raises it before the request and initData
     * lowers it again on a failed load, so the same page is asked for next time.
     */
    int page = 1;
    private ClockDynamicsBean lessonTermsBean;
    /**
     * Player for row audio; replaced with a fresh instance whenever a different row starts and
     * released in onDestroy.
     */
    private MediaPlayer playerVideo;
    /**
     * Daemon timer that drives onBroadcasterTimeUpdates once a second while a row plays; it is
     * created only while this field is null.
     */
    private Timer mBroadcastTimers;
    private OpenDynamicFragment.BroadcastTimerTasks mBroadcastTimerTasks;
    /**
     * Play button of the row that last started audio, kept so pause, completion and timeout can
     * switch its icon back.
     */
    ImageView imageViewPlay;
    /**
     * Elapsed-time label of that same row, written on each timer tick.
     */
    TextView tvCurrent;
    /**
     * True while a row is in the playing state; a second tap on that row's button sees it and
     * pauses instead of restarting.
     */
    private boolean isAudio=false;
    /**
     * Adapter position of the row whose audio is loaded, or -1 when none; used as the index into
     * tcPointSeekBarList.
     */
    private int isAudioPos=-1;
    /**
     * Seek bars indexed by adapter position, filled during binding so the timer can move the bar
     * of the playing row.
     */
    List<TCPointSeekBar> tcPointSeekBarList=new ArrayList<>();
    TCInputTextMsgDialog mInputTextMsgDialog;
    /**
     * Gates the per-second increment of mSeconds: when false, ticks keep redrawing the same value,
     * which freezes the display while paused.
     */
    private boolean isAudios=true;
    /**
     * Seconds elapsed in the current row's clip as counted by the timer, not read from the player;
     * reset to 0 on a new row, completion or timeout.
     */
    long mSeconds = 0;
    /**
     * Duration in seconds of the current row's clip, taken from its audio data;
     * onBroadcasterTimeUpdates stops counting once the count passes it.
     */
    private long mSecond = 0;
    private MediaManager mediaManager;
    private String audioPath;
    /**
     * 绘制工具类
     */
    private PunchTheClockPictureUtil drawLongPictureUtil;


    public static OpenDynamicFragment newInstance() {
        return new OpenDynamicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_dynamic;
    }

    @Override
    protected void initView() {
        // Sets up the media manager and its callbacks; onComplete puts the play icon, the playing
        // row's bar and the playback flags back to the idle state.
        mediaManager = EasyMediaPlayer.with(getActivity());
        mediaManager.listener(new EasyMediaListener() {
            @Override
            public void onComplete() {
                EasyLog.print("onComplete");
                imageViewPlay.setBackgroundResource(R.drawable.play);
                tcPointSeekBarList.get(isAudioPos).setProgress(0);
                isAudio=false;
                isAudios=false;
                mSeconds=0;
                isAudioPos=-1;
            }

            @Override
            public void onStart() {
                super.onStart();
                EasyLog.print("onStart");
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                EasyLog.print("onPrepare");
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                EasyLog.print("errorMessage");
            }
        });



        // Vertical list with nested scrolling off, so scrolling is left to the container that
        // holds this fragment.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyList.setLayoutManager(manager);
        rcyList.setNestedScrollingEnabled(false);


        openDynamicAdapter = new OpenDynamicAdapter();
        rcyList.setAdapter(openDynamicAdapter);

        // Throws ClassCastException if the host is not a PunchTheClockActivity; the fragment's
        // root view is given to the host's pager at position 0.
        PunchTheClockActivity lessonDetailActivity = (PunchTheClockActivity)getActivity();
        lessonDetailActivity.getPager().setObjectForPosition(getView(), 0);

        // Created once and reused for every reply; showInputMsgDialog only resizes and shows it.
        mInputTextMsgDialog =
                new TCInputTextMsgDialog(getActivity(), R.style.InputDialog);
    }
    /**
     * Fetches one post by id and puts it at the top of the list. isvideo asks that one of its
     * images carry a video URL and audio asks for a duration other than "0"; while the answer
     * lacks what was asked, the same request is sent again from the callback. Example: with audio
     * true and isvideo false, a reply with duration "0" triggers another request, while "35" leads
     * to setCarShare and insertion at index 0.
     */
    public void initDatas(String id ,boolean isvideo,boolean audio) {
        EasyHttp.post(getActivity()).api(new ClockdynamicOneApi().setId(id))
                .request(new HttpCallback<HttpData<ClockDynamicsBean>>(((OnHttpListener) getAttachActivity())) {

                    @Override
                    public void onSucceed(HttpData<ClockDynamicsBean> data) {
                        if (data.getState() == 0) {

                           if (audio&&isvideo){
                               int videoid = -1;
                               // Any image with a non-empty video_url marks the post as having a
                               // video; the loop does not stop at the first match.
                               for (int i = 0; i < data.getData().getData().get(0).getImages().size(); i++) {
                                   if (!data.getData().getData().get(0).getImages().get(i).getVideo_url().equals("")) {
                                       videoid = 1;
                                   }
                               }
                               // With both flags set, a missing audio or a missing video is enough
                               // to request again.
                               if (data.getData().getData().get(0).getAudio().getDuration().equals("0")||videoid==-1){
                                   initDatas(id,isvideo,audio);

                               }else {
                                   // The share request runs in parallel with the insert, so the
                                   // share dialog opens only once that second reply arrives.
                                   setCarShare(id);
                                   openDynamicAdapter.addData(0, data.getData().getData().get(0));
                               }

                           }else if (isvideo){
                               int videoid = -1;
                               for (int i = 0; i < data.getData().getData().get(0).getImages().size(); i++) {
                                   if (!data.getData().getData().get(0).getImages().get(i).getVideo_url().equals("")) {
                                       videoid = 1;
                                   }
                               }

                               if (videoid==-1){
                                   initDatas(id,isvideo,audio);

                               }else {
                                   setCarShare(id);
                                   openDynamicAdapter.addData(0, data.getData().getData().get(0));
                               }
                           }else if (audio){
                               if (data.getData().getData().get(0).getAudio().getDuration().equals("0")){
                                   initDatas(id,isvideo,audio);

                               }else {
                                   setCarShare(id);
                                   openDynamicAdapter.addData(0, data.getData().getData().get(0));
                               }
                           }else {
                               setCarShare(id);
                               openDynamicAdapter.addData(0, data.getData().getData().get(0));
                           }
                        }
                        // Shown after every successful reply, whatever its state, including the
                        // replies that trigger another request.
                        toast(data.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
    /**
     * Asks for share data for the post; on state 0 it opens the share dialog, otherwise only the
     * server message is shown.
     */
    private void setCarShare(String id) {
        EasyHttp.post(getActivity()).api(new ShareClockApi().setId(id))
                .request(new HttpCallback<HttpData<ShareClockBean>>(((OnHttpListener) getAttachActivity())) {

                    @Override
                    public void onSucceed(HttpData<ShareClockBean> data) {
                        if (data.getState() == 0) {
                            share(data.getData());
                        } else {
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }


                });
    }

    /**
     * Keeps the refresh layout for initData's callback and loads page 1, which replaces the list.
     */
    public void onRefresh(SmartRefreshLayout srlPage) {
        this.srlPage = srlPage;
        page = 1;
        initData();
    }

    /**
     * Advances the page before loading, so the callback appends; a failed load sets it back.
     */
    public void onLoadMore(SmartRefreshLayout srlPage) {
        this.srlPage = srlPage;
        page++;
        initData();
    }

    /**
     * Reloads the first page each time the fragment resumes, replacing the list. srlPage is still null
     * before the first refresh or load-more, hence the null checks in initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        initData();
    }

    @Override
    protected void initData() {

        // Uses the fragment as the request's lifecycle owner and the callback's listener, unlike
        // the single-post calls, which use the activity.
        PostRequest postRequest = EasyHttp.post(this);
        ClockDynamicsApi clockDynamicsApi = new ClockDynamicsApi();
        clockDynamicsApi.setPage(page + "");
        postRequest.api(clockDynamicsApi)
                .request(new HttpCallback<HttpData<ClockDynamicsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ClockDynamicsBean> data) {
                        if (data.getState() == 0) {
                            lessonTermsBean = data.getData();
                            // Page 1 clears any earlier no-more-data mark and ends the refresh,
                            // then swaps the whole list for the reply's items.
                            if (page == 1) {
                                if (srlPage!=null){
                                    srlPage.resetNoMoreData();
                                    srlPage.finishRefresh();
                                }
                                openDynamicAdapter.setList(data.getData().getData());
                            } else {
                                openDynamicAdapter.addData(data.getData().getData());
                            }
                            // Called on every successful load, refresh included, so a load-more
                            // animation never stays open.
                            if (srlPage!=null){
                                srlPage.finishLoadMore();
                            }
                        } else {
                            // Undoes onLoadMore's increment: a failing page 3 sets page back to 2,
                            // and the next load-more asks for 3 again; page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            if (srlPage!=null){
                                srlPage.finishRefresh();
                                srlPage.finishLoadMore();
                            }
                            toast(data.getMessage());
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                        }
                        if (srlPage!=null){
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }
                });
    }
    /**
     * Builds a bottom sheet with today's date, the copy text, name, clock-in count and percentage,
     * plus three buttons: types 1 and 2 share the drawn picture and type 0 saves it.
     */
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    private void share(ShareClockBean shareClockBean){
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.layout_draw_canvas_punch_the_clock)
                .setGravity( Gravity.BOTTOM)
                .setText(R.id.tv_day,DateUtils.getNowTime().substring(8,10))
                .setText(R.id.tv_years,String.format("%s  %s",DateUtils.getNowTime().substring(5,7),DateUtils.getNowTime().substring(0,4)))
                .setText(R.id.tv_comment,shareClockBean.getCopywriting())
                .setText(R.id.tv_name,shareClockBean.getStudent_name().equals("")?shareClockBean.getUser_name():shareClockBean.getStudent_name())
                .setText(R.id.tv_clock_num,shareClockBean.getClock_total())
                .setText(R.id.tv_clock_proportion,shareClockBean.getOver_percent()+"%")

                .setOnClickListener(R.id.ll_wechat_friends,(dialog, view) -> {
                    showDialog();
                    getDowImage(1,shareClockBean);
                })
                .setOnClickListener(R.id.llShareContainer, (dialog, view) -> dialog.dismiss())

                .setOnClickListener(R.id.ll_wechat_moments,(dialog, view) -> {
                    showDialog();
                    getDowImage(2,shareClockBean);
                })
                .setOnClickListener(R.id.ll_save_to_local,(dialog, view) -> {
                    showDialog();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    getDowImage(0,shareClockBean);
                })
                .addOnShowListener(dialog -> {
                    RCImageView ric_header=(RCImageView)dialog.findViewById(R.id.ric_header);
                    ImageView iv_qr_code=(ImageView)dialog.findViewById(R.id.iv_qr_code);
                    ImageView iv_bg=(ImageView)dialog.findViewById(R.id.iv_bg);
                    ImageLoaderUtil.loadImg(ric_header,shareClockBean.getUser_avatar().getUrl());
                    ImageLoaderUtil.loadImg(iv_bg,shareClockBean.getImage().getUrl());

                    Bitmap image = CodeUtils.createQRCode(shareClockBean.getDownload_url(), 35, BitmapFactory.decodeResource(getResources(), R.drawable.login_content_logo));
                    iv_qr_code.setImageBitmap(image);

                })
                .setOnKeyListener((dialog, events) -> false)
                .show();

    }
    /**
     * Stops the tick timer before releasing the player, so no further tick touches the row views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimers();
        if (playerVideo != null) {
            playerVideo.release();
            playerVideo = null;
        }
    }
    /**
     * Cancels the task and the Timer but keeps the field. Callers that want a new timer must
     * set mBroadcastTimers to null afterwards.
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }
    /**
     * Does nothing while a timer exists, so a pause followed by a resume reuses the running timer;
     * a daemon timer waits one second, then fires every second.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new OpenDynamicFragment.BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }
    /**
     * Each tick posts to the main thread, which shows the current count and only then increments
     * it, so the count is only touched there. The UI sees the value from before the increment: 0
     * at the first second, 1 at the second.
     */
    private class BroadcastTimerTasks extends TimerTask {
        /**
         * Runs on the Timer thread, so all work is posted to the fragment's main-thread handler.
         */
        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdates(mSeconds);
                    if (isAudios){
                        mSeconds++;
                    }
                }
            });
        }
    }
    /**
     * Draws the share picture from shareClockBean and handles the result by type: 1 and 2 report
     * the share with setSareData and pass scene 0 or 1 to WxShareUtils.imageShare, 0 saves to the
     * gallery. The listener posts its work because the drawing utility may call back off the main
     * thread, while hideDialog and the views need it.
     */
    private void getDowImage(int type ,ShareClockBean shareClockBean) {

        drawLongPictureUtil = new PunchTheClockPictureUtil(getActivity());
        drawLongPictureUtil.setListener(new PunchTheClockPictureUtil.Listener() {
            @Override
            public void onSuccess(String path) {

                post(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        if (type==1){
                            setSareData("clock_share",shareClockBean.getDynamic_id());
                            WxShareUtils.imageShare(getActivity(), path, 0);
                        }if (type==2){
                            setSareData("clock_share",shareClockBean.getDynamic_id());
                            WxShareUtils.imageShare(getActivity(), path, 1);
                        }
                        if (type==0){
                            toast("保存成功");
                            File file = new File(path);
                            try {
                                // Copies the file into the media store; if that throws
                                // FileNotFoundException, the file is instead announced to the
                                // media scanner by broadcast.
                                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                getActivity().sendBroadcast(
                                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                // A failed draw only hides the progress dialog shown by the button click.
                post(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                    }
                });
            }
        });

        Info info = new Info();

        // Data must be set before startDraw, since the draw renders whatever the utility holds at
        // that moment.
        drawLongPictureUtil.setData(shareClockBean);
        drawLongPictureUtil.startDraw();

    }

    /**
     * Shows a post's tutor comments. It keeps the post id and the row position from bind time,
     * which the delete button passes to delTutroComment.
     */
    class OpenTutorAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.TutorCommentsBean, BaseViewHolder> {

        private String id;
        private int position;

        OpenTutorAdapter(String id,int position) {
            super(R.layout.adapter_open_tutor);
            this.id=id;
            this.position=position;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean.DataBean.TutorCommentsBean s) {
            EasyLog.print("eeeeeeee"+s.getIs_mine());

            baseViewHolder.setText(R.id.tv_connect, s.getContent())
                    .setText(R.id.tv_tiem, s.getCreated_at())
                    .setGone(R.id.tv_del_tutor, s.getIs_mine().equals("2")).getView(R.id.tv_del_tutor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delTutroComment(id,position,s.getId());
                }
            });

        }
    }

    /**
     * Fills the text view with name followed by the second string in text_666666. The
     * ClickableSpan does nothing on click, and its empty updateDrawState keeps the default link
     * colour and underline off; LinkMovementMethod is what makes the span tappable. Example:
     * ("user: ", "nice") shows "user: nice" with "nice" in grey.
     */
    private void showAppend(TextView tv_append, String name, String time) {
        tv_append.setText("");
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableStringBuilder nameSpb = new SpannableStringBuilder();
        SpannableStringBuilder spbFeng = new SpannableStringBuilder();
        SpannableStringBuilder timeSpb = new SpannableStringBuilder();

        nameSpb.append(time);
        nameSpb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 0, nameSpb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameSpb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_666666)), 0, nameSpb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(name).append(nameSpb).append(timeSpb);
        tv_append.setMovementMethod(LinkMovementMethod.getInstance());
        tv_append.append(builder);
    }
    /**
     * Asks for confirmation, deletes tutor comment id, and on success refetches post dynamicId and
     * replaces the item at pos with the fresh copy. pos is the row position from bind time, so it
     * points at the right row only if the list has not shifted since then.
     */
    private void delTutroComment( String dynamicId ,int pos , String id) {
        new MessageDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("删除点评")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(getActivity()).api(new TurorCommentDeleteApi().setId(id))
                                .request(new HttpCallback<HttpData<Void>>(getAttachActivity()) {

                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            EasyHttp.post(getActivity()).api(new ClockdynamicOneApi().setId(dynamicId))
                                                    .request(new HttpCallback<HttpData<ClockDynamicsBean>>(getAttachActivity()) {

                                                        @Override
                                                        public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                            if (data.getState() == 0) {
                                                                openDynamicAdapter.setData(pos,data.getData().getData().get(0));

                                                            } else {
                                                                toast(data.getMessage());
                                                            }
                                                        }
                                                    });

                                        }
                                        // Reached on every successful delete reply, so the server
                                        // message is shown whatever the state.
                                        toast(data.getMessage());
                                    }
                                });

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消");
                    }
                })
                .show();
    }


    /**
     * Stretches the reply dialog to the display width and asks for the soft keyboard when it
     * opens.
     */
    final void showInputMsgDialog() {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();

        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        /**
         * 软键盘设置
         */
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mInputTextMsgDialog.show();
    }

    /**
     * id is the parent dynamic's id and item the dynamic itself. Result 111 from the details
     * screen removes that dynamic wherever it sits by then, if it is still listed.
     */
    class OpenCommentAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.CommentsBean, BaseViewHolder> {
        String id;
        ClockDynamicsBean.DataBean item;
        OpenCommentAdapter(String id,ClockDynamicsBean.DataBean item) {
            super(R.layout.adapter_comment_open);
            this.id=id;
            this.item=item;
        }
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean.CommentsBean s) {
           // Each comment line reads the commenter's name and ": " in default colour, then the
           // comment text in grey.
           showAppend((TextView)baseViewHolder.getView(R.id.tv_comment), s.getUser_name() + ": ", s.getContent());
            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(v->{
                startActivityForResult(new Intent(getActivity(),PunchDetailsActivity.class).putExtra("id",id), new BaseActivity.OnActivityCallback() {

                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        if (resultCode==111){
                            openDynamicAdapter.remove(item);
                        }
                    }
                });
            });
        }
    }

    /**
     * Binds one feed post per row and wires all of its taps; nested comment and tutor lists get
     * their own adapters on each bind.
     */
    class OpenDynamicAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean, BaseViewHolder> {

        OpenDynamicAdapter() {
            super(R.layout.adapter_open_dynamic);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean s) {

            RCImageView rcImageView= (RCImageView) baseViewHolder.getView(R.id.iv_comment_head);
            // Student avatar and name take priority, with the account's avatar and name used when
            // the student ones are empty.
            ImageLoaderUtil.loadImg(rcImageView,s.getStudent_avatar().getUrl().equals("")?s.getUser_avatar().getUrl():s.getStudent_avatar().getUrl());

            baseViewHolder.setText(R.id.tv_name,s.getStudent_name().equals("")?s.getUser_name():s.getStudent_name())
                    .setText(R.id.tv_times,String.format("%s . 已打卡%s天",s.getCreated_at(),s.getUser_clock_last()))
                    .setText(R.id.tv_task,s.getTask_title())
                    .setText(R.id.tv_audo_name,s.getAudio().getName())
                    .setText(R.id.tv_duration, TCUtils.formattedTimes(Long.parseLong(s.getAudio().getDuration())))
                    .setGone(R.id.rl_audio, s.getAudio().getId().equals("0"))
                    .setGone(R.id.muscvidco, true)
                    .setGone(R.id.tv_level, s.getStudent_level().equals(""))
                    .setGone(R.id.tv_tongban,!s.getTags().getSame_class().equals("1"))
                    .setGone(R.id.tv_tongxiao,!s.getTags().getSame_school().equals("1"))
                    .setText(R.id.tv_level, s.getStudent_level())
                    .setGone(R.id.ll_task, s.getTask_id().equals("0"))
                    .setGone(R.id.rcr_comment_list, s.getComments_count().equals("0"))
                    .setGone(R.id.tv_all_comment, Integer.parseInt(s.getComments_count()) < 4)
                    .setGone(R.id.iv_function,s.getExcellent_at().equals(""))
                    .setGone(R.id.riv_tutor,s.getTutor_comments().size()==0)
                    .setGone(R.id.tv_comments,s.getCan_tutor_comment().equals("2"))
                    .setText(R.id.tv_score, Float.parseFloat(s.getTutor_stars()) * 2 + "分")
                    .setText(R.id.tv_all_comment, String.format("查看%s条评论>>", s.getComments_count()))
                    .setText(R.id.teacher_name,s.getTutor_comments().size()==0?"":s.getTutor_comments().get(0).getName());
            baseViewHolder.getView(R.id.tv_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), PunchInTaskDetailsActivity.class).putExtra("id",s.getTask_id()));

                }
            });
            baseViewHolder.getView(R.id.tv_level).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A student id of "0" means no student profile to open, so the tap is ignored;
                    // the avatar tap below applies the same rule.
                    if (s.getStudent_id().equals("0")){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("student_id", s.getStudent_id());
                    ActivityUtils.startActivity(bundle, OtherGrowthRecordActivity.class);
                }
            });
            baseViewHolder.getView(R.id.iv_comment_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (s.getStudent_id().equals("0")){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("student_id", s.getStudent_id());
                    ActivityUtils.startActivity(bundle, OtherGrowthRecordActivity.class);
                }
            });

            TCPointSeekBar seekbar_progress = baseViewHolder.getView(R.id.seekbar_progress);
            // The bar's range is the clip's length in seconds, matching the per-second progress
            // set by onBroadcasterTimeUpdates.
            seekbar_progress.setMax(Integer.parseInt(s.getAudio().getDuration()));
            // Stored at the adapter position, replacing the bar of any row bound there before.
            // isAudioPos indexes this list.
            while (tcPointSeekBarList.size() <= baseViewHolder.getPosition()) {
                tcPointSeekBarList.add(null);
            }
            tcPointSeekBarList.set(baseViewHolder.getPosition(),seekbar_progress);
            seekbar_progress.setProgress(0);
            // Returning true consumes every touch, so the bar shows progress but cannot be
            // dragged.
            seekbar_progress.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });



            // Toggles this row's audio. A tap on the row already playing pauses it. Otherwise a
            // new row resets the counter and the previous row's bar, adopts this row's button and
            // time label, and prepares a new player; a tap on the paused current row resumes the
            // existing player. Both start paths then mark this row playing and start the timer.
            baseViewHolder.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isAudio plus a matching position means this row is playing now, so the tap
                    // pauses both the media manager and the player and stops the counter through
                    // isAudios.
                    if (isAudio&&isAudioPos==baseViewHolder.getPosition()){
                        isAudio=false;
                        if (mediaManager.isPlaying()){
                            mediaManager.pause();
                        }
                        imageViewPlay.setBackgroundResource(R.drawable.play);
                        baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.play);
                        isAudios=false;
                        isPlay=2;
                        isPlay=2;
                        if (playerVideo.isPlaying()) {
                            playerVideo.pause();
                        }
                        isAudios=false;
                        imageViewPlay.setBackgroundResource(R.drawable.play);
                    }else {
                            //将之前播放的重置并把进度重置
                        if (imageViewPlay!=null){
                            imageViewPlay.setBackgroundResource(R.drawable.play);
                        }
                        // A different row: the counter restarts at 0 and mSecond takes this clip's
                        // length, so the timeout check uses the new duration.
                        if (isAudioPos!=baseViewHolder.getPosition()){
                            mSeconds=0;
                            if (isAudioPos!=-1){
                                tcPointSeekBarList.get(isAudioPos).setProgress(0);
                            }
                            mSecond=Long.parseLong(s.getAudio().getDuration());
                            imageViewPlay = baseViewHolder.getView(R.id.iv_play);
                            tvCurrent = baseViewHolder.getView(R.id.tv_current);
                            baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                            if (imageViewPlay!=null){
                                tvCurrent.setText("00:00");
                                imageViewPlay.setBackgroundResource(R.drawable.play);
                            }
                            if (mSeconds==0){
                                if (playerVideo!=null){
                                    playerVideo.release();
                                }
                                playerVideo = new MediaPlayer();
                                try {
                                    playerVideo.setDataSource(s.getAudio().getUrl());
                                    // prepareAsync() returns at once and onPrepared starts playback
                                    // once the data source is ready. On IOException the player is
                                    // released, no row is left playing and a message is shown.
                                    playerVideo.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    playerVideo.release();
                                    playerVideo = null;
                                    isAudioPos=-1;
                                    isAudios=false;
                                    toast("音频加载失败");
                                    return;
                                }
                            }
                            // On completion the timer is stopped and its field cleared so the next
                            // start schedules a new one; the row's icon and bar return to idle and
                            // no row stays selected.
                            playerVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mSeconds=0;
                                    stopTimers();
                                    isPlay=2;
                                    mBroadcastTimers = null;
                                    if (playerVideo!=null&&playerVideo.isPlaying()) {
                                        playerVideo.pause();
                                    }
                                    isAudios=false;
                                    imageViewPlay.setBackgroundResource(R.drawable.play);
                                    tcPointSeekBarList.get(isAudioPos).setProgress(0);
                                    isAudio=false;
                                    isAudioPos=-1;
                                }
                            });
                            playerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    EasyLog.print("OnError - Error code: " + what + " Extra code: " + extra);
                                    return false;
                                }
                            });
                            playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    // A pause tapped while preparing keeps the row paused.
                                    if (!isAudio){
                                        return;
                                    }
                                    startTimers();
                                    isPlay=1;
                                    playerVideo.start();
                                }
                            });
                        }else {
                            playerVideo.start();
                        }
                      baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                        // Marks this row playing after either path. On a new row the player is
                        // still preparing, and onPrepared checks isAudio before it starts
                        // playback.
                        isAudioPos=baseViewHolder.getPosition();
                        isAudio=true;
                        isAudios=true;
                        startTimers();
                        isPlay=1;
                    }

                }
            });

            // Display only: the bar shows the tutor's stars and does not take clicks.
            RatingBar ratingBar=baseViewHolder.getView(R.id.rb_normal);
            ratingBar.setStar(Float.parseFloat(s.getTutor_stars()));
            ratingBar.setClickable(false);
            setDrawable((TextView)baseViewHolder.getView(R.id.tv_lisk),s.getIs_thumb().equals("1")?R.drawable.clock_content_icon_goods:R.drawable.clock_content_icon_good_default,0);
            baseViewHolder.getView(R.id.tv_lisk).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   // Sends type "2" when the post is already thumbed, undoing it, and "1"
                   // otherwise.
                   EasyHttp.post(getActivity()).api(new ClockThumbApi().setId(s.getId()).setType(s.getIs_thumb().equals("1")?"2":"1"))
                           .request(new HttpCallback<HttpData<Void>>(getAttachActivity()) {

                               @Override
                               public void onSucceed(HttpData<Void> data) {
                                   if (data.getState() == 0) {
                                       // Flips the local flag first and then adjusts the count by
                                       // the new flag: with is_thumb "1" and count "5", success
                                       // leaves is_thumb "2" and count "4".
                                       s.setIs_thumb(s.getIs_thumb().equals("1")?"2":"1");
                                       s.setThumbs_count(s.getIs_thumb().equals("2") ? "" + (Integer.parseInt(s.getThumbs_count()) - 1) : "" + (Integer.parseInt(s.getThumbs_count()) + 1));
                                       if (s.getIs_thumb().equals("1")){
                                           setDrawable((TextView)baseViewHolder.getView(R.id.tv_lisk),R.drawable.clock_content_icon_goods,0);
                                           baseViewHolder.setText(R.id.tv_lisk, s.getThumbs_count());
                                       }else {
                                           baseViewHolder.setText(R.id.tv_lisk, s.getThumbs_count());
                                           setDrawable((TextView)baseViewHolder.getView(R.id.tv_lisk),R.drawable.clock_content_icon_good_default,0);
                                       }

                                   } else {
                                       toast(data.getMessage());
                                   }


                               }


                           });
               }
           });
           baseViewHolder.getView(R.id.tv_all_comment).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    // Result 111 from the details screen removes the row at the holder's position
                    // as it stands when the result arrives.
                    startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class).putExtra("id",s.getId()), new BaseActivity.OnActivityCallback() {

                       @Override
                       public void onActivityResult(int resultCode, @Nullable Intent data) {
                           if (resultCode == 111){
                                openDynamicAdapter.remove(baseViewHolder.getPosition());
                           }
                       }
                   });
               }
           });


            baseViewHolder.setText(R.id.tv_lisk, s.getThumbs_count());


            baseViewHolder.setText(R.id.tv_comment, s.getComments_count());

            setNineGrid(baseViewHolder.getView(R.id.ninegridview), s);

            // The text widget is also given the row position, which it receives alongside the
            // content.
            MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
            item_txt.setText(s.getContent(), baseViewHolder.getPosition());


            List<String> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                list.add("");
            }
            RecyclerView recy_comment_list = baseViewHolder.getView(R.id.recy_comment_list);

            LinearLayoutManager managerComment = new LinearLayoutManager(getActivity());
            managerComment.setOrientation(LinearLayoutManager.VERTICAL);

            managerComment.setSmoothScrollbarEnabled(true);
            managerComment.setAutoMeasureEnabled(true);
            recy_comment_list.setLayoutManager(managerComment);
            recy_comment_list.setHasFixedSize(true);
            recy_comment_list.setNestedScrollingEnabled(false);
            // The comments get the row's dynamic, not its index, which a row inserted above
            // changes without binding this row again.
            OpenCommentAdapter opencommentadapter = new OpenCommentAdapter(s.getId(),s);
            recy_comment_list.setAdapter(opencommentadapter);
            opencommentadapter.setList(s.getComments());

            RecyclerView recy_tutor_list = baseViewHolder.getView(R.id.recy_tutor_list);

            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);

            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            recy_tutor_list.setLayoutManager(manager);
            recy_tutor_list.setHasFixedSize(true);
            recy_tutor_list.setNestedScrollingEnabled(false);
            // The tutor list gets the position from bind time, which later drives the row replaced
            // after a tutor comment is deleted.
            OpenTutorAdapter openTutorAdapter = new OpenTutorAdapter(s.getId(),baseViewHolder.getPosition());
            recy_tutor_list.setAdapter(openTutorAdapter);
            openTutorAdapter.setList(s.getTutor_comments());
            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing or empty token sends the user to log in instead of opening the
                    // reply dialog.
                    if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                        return;
                    }

                    showInputMsgDialog();
                    mInputTextMsgDialog.setMessageTextView(s.getStudent_name().equals("")?"回复"+s.getUser_name()+":":"回复"+s.getStudent_name()+":","发表");

                    // The send listener is replaced on every tap, so a sent reply always goes to
                    // the post whose button opened the dialog.
                    mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                        //点击发送按钮后，回调此方法，msg为输入框内的值
                        EasyHttp.post(getActivity()).api(new ClockdynamicCommentApi().setId(s.getId()).setContent(msg))
                                .request(new HttpCallback<HttpData<Void>>(getAttachActivity()) {

                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            EasyHttp.post(getActivity()).api(new ClockdynamicOneApi().setId(s.getId()))
                                                    .request(new HttpCallback<HttpData<ClockDynamicsBean>>(getAttachActivity()) {

                                                        @Override
                                                        public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                            if (data.getState() == 0) {
                                                                // The row is found by the post object itself, since
                                                                // positions may have shifted during the request; if
                                                                // the post has been removed, nothing is replaced.
                                                                int index = openDynamicAdapter.getItemPosition(s);
                                                                if (index != -1) {
                                                                    openDynamicAdapter.setData(index, data.getData().getData().get(0));
                                                                }
                                                                notifyDataSetChanged();
                                                            } else {
                                                                toast(data.getMessage());
                                                            }
                                                        }
                                                    });

                                        }
                                        toast(data.getMessage());
                                    }
                                });

                    });
                }
            });
           baseViewHolder.getView(R.id.tv_share_item).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   getGeneratePoster(s.getId());
               }
           });
            baseViewHolder.getView(R.id.tv_comments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tutor comment screen; result 101 triggers a refetch of the post,
                    // which replaces the row wherever it sits by then.
                    startActivityForResult(new Intent(getActivity(), CommentActivity.class).putExtra("id",s.getId()).putExtra("time",s.getCreated_at()).putExtra("name",s.getUser_name()), new BaseActivity.OnActivityCallback() {

                        @Override
                        public void onActivityResult(int resultCode, @Nullable Intent data) {
                            if (resultCode == 101){
                                EasyHttp.post(getActivity()).api(new ClockdynamicOneApi().setId(s.getId()))
                                        .request(new HttpCallback<HttpData<ClockDynamicsBean>>(getAttachActivity()) {

                                            @Override
                                            public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                if (data.getState() == 0) {
                                                    int index = openDynamicAdapter.getItemPosition(s);
                                                    if (index != -1) {
                                                        openDynamicAdapter.setData(index, data.getData().getData().get(0));
                                                    }
                                                }
                                                toast(data.getMessage());
                                            }
                                        });
                            }
                        }
                    });
                }
            });
            // The whole row and the comment block open the same details screen, and result 111
            // removes the row at its current holder position.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class).putExtra("id",s.getId()), new BaseActivity.OnActivityCallback() {

                        @Override
                        public void onActivityResult(int resultCode, @Nullable Intent data) {
                            if (resultCode == 111){
                                openDynamicAdapter.remove(baseViewHolder.getPosition());
                            }
                        }
                    });
                }
            });
            baseViewHolder.getView(R.id.rcr_comment_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class).putExtra("id",s.getId()), new BaseActivity.OnActivityCallback() {

                        @Override
                        public void onActivityResult(int resultCode, @Nullable Intent data) {
                            if (resultCode == 111){
                                openDynamicAdapter.remove(baseViewHolder.getPosition());
                            }
                        }
                    });
                }
            });

        }




        /**
         * Requests poster data for the post and on state 0 opens ShartImageActivity with it; the
         * returned result is ignored, and the server message is shown in either case.
         */
        private void getGeneratePoster(String id) {

            EasyHttp.post(getActivity()).api(new ClockposterApi().setId(id))
                    .request(new HttpCallback<HttpData<ClockposterBean>>(getAttachActivity()) {

                        @Override
                        public void onSucceed(HttpData<ClockposterBean> data) {
                            if (data.getState() == 0) {
                                startActivityForResult(new Intent(getActivity(), ShartImageActivity.class).putExtra("data", data.getData()), new BaseActivity.OnActivityCallback() {

                                    @Override
                                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                                    }
                                });
                            }
                            toast(data.getMessage());
                        }
                    });

        }

        /**
         * Sets one compound drawable on the text view: locate 0 puts it on the left, 1 on top, 2
         * on the right, 3 at the bottom. setCompoundDrawables uses the drawable's bounds as given,
         * so they are set from its minimum size first.
         */
        private void setDrawable(TextView mytextview, int drawableRes, int locate) {
            Drawable drawable = getResources().getDrawable(
                    drawableRes);
            /** 设置image这里是左上右下，setBounds这个里面所有的值都是必须有的 */
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mytextview.setCompoundDrawables(locate == 0 ? drawable : null,
                    locate == 1 ? drawable : null,
                    locate == 2 ? drawable : null,
                    locate == 3 ? drawable : null);
        }




        /**
         * Opens a bottom dialog whose list is filled from dataBean's items once it is shown;
         * iv_yes dismisses it.
         */
        private void allComment(ClockdynamicCommentsBean dataBean) {
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.dialog_comment_layout)
                    .setGravity(Gravity.BOTTOM)
                    .setOnClickListener(R.id.iv_yes, (BaseDialog.OnClickListener<LinearLayout>) (dialog1, view) -> dialog1.dismiss())

                    .addOnShowListener(dialog1 -> {

                        RecyclerView rey_report_list = dialog1.findViewById(R.id.rey_report_list);
                        rey_report_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                        OpenDigCommentAdapter openReportAdapter = new OpenDigCommentAdapter();
                        rey_report_list.setAdapter(openReportAdapter);
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            list.add("");
                        }

                        openReportAdapter.setList(dataBean.getData());
                    })
                    .setOnKeyListener((dialog1, events) -> false)
                    .show();
        }

        class OpenDigCommentAdapter extends BaseQuickAdapter<ClockdynamicCommentsBean.DataBean, BaseViewHolder> {

            OpenDigCommentAdapter() {
                super(R.layout.adapter_open_dig_comment);
            }

            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, ClockdynamicCommentsBean.DataBean s) {


            }
        }

        /**
         * Fills the grid with every image URL and takes the last image that has a video URL as the
         * video cell: images [a, b(video), c(video)] give videoPos 2, and none gives -1. Tapping
         * that cell opens the video screen; any other cell opens the image viewer with the full
         * list, the tapped index, the video index and a video URL, which comes from image 0 when
         * there is no video cell.
         */
        public void setNineGrid(NineGridView mNineGridView, ClockDynamicsBean.DataBean dataBeans) {
            ArrayList<String> listImg = new ArrayList<>();
            int videoPos=-1;
            for (int i = 0; i < dataBeans.getImages().size(); i++) {
                listImg.add(dataBeans.getImages().get(i).getUrl());
                if (!dataBeans.getImages().get(i).getVideo_url().equals("")) {
                    videoPos = i;
                }
            }
            mNineGridView.setVideoId(videoPos);
            mNineGridView.setImageLoader(new GlideImageLoader());
            mNineGridView.setColumnCount(3);
            mNineGridView.setIsEditMode(false);
            mNineGridView.setSingleImageSize(150);
            mNineGridView.setSingleImageRatio(0.8f);
            mNineGridView.setMaxNum(9);
            mNineGridView.setSpcaeSize(4);
            mNineGridView.setRatioOfDeleteIcon(0.3f);
            mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
            List<NineGridBean> resultList = new ArrayList<>();
            for (int i = 0; i < dataBeans.getImages().size(); i++) {
                NineGridBean nineGirdData = new NineGridBean(dataBeans.getImages().get(i).getUrl());
                resultList.add(nineGirdData);
            }
            final int finalVideoPos = videoPos;
            mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
                @Override
                public void onNineGirdAddMoreClick(int cha) {
                }

                @Override
                public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                    if (position == finalVideoPos) {
                        startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                .putExtra("url", dataBeans.getImages().get(finalVideoPos).getVideo_url()).putExtra("imgurl", dataBeans.getImages().get(finalVideoPos).getUrl()));
                    } else {
                        ImageActivity.start(getActivity(), listImg, position, finalVideoPos, finalVideoPos == -1 ? dataBeans.getImages().get( 0).getVideo_url() : dataBeans.getImages().get(finalVideoPos).getVideo_url());

                    }

                }

                @Override
                public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

                }
            });
            mNineGridView.setDataList(resultList);
        }


    }
    /**
     * 1 when playback starts and 2 when it pauses, completes or times out.
     */
    private int isPlay = 2;
    /**
     * Runs on the main thread once per tick with the count from before the increment. While the
     * count is within the clip's length, it moves the playing row's bar and label; once it passes
     * the length, it resets the counter, stops and clears the timer and restores the play icon.
     * With mSecond 30, ticks show 0 through 30, and the tick carrying 31 stops playback tracking.
     */
    protected void onBroadcasterTimeUpdates(long second) {
        EasyLog.print(second + "wwwwwwww"+isAudioPos+"wwww"+mSecond);
        if (second > mSecond) {
            mSeconds=0;
            stopTimers();
            isPlay=2;
            // stopTimers() keeps the field, so it is cleared here to let
            // startTimers() schedule again.
            mBroadcastTimers = null;

            if (false) {
                mediaManager.pause();
            }
            isAudios=false;
            if (imageViewPlay!=null){
                imageViewPlay.setBackgroundResource(R.drawable.play);
            }
        } else {
            // With no row selected there is no bar to move, but the time label is still written.
            if (isAudioPos!=-1){
                tcPointSeekBarList.get(isAudioPos).setProgress((int) second);
            }
            tvCurrent.setText(TCUtils.formattedTimes(second));

        }

    }
}
