/*
 * Shows a paged, pull-to-refresh feed of clock-in dynamics and lets the user like, comment on,
 * share and play the audio of each entry. initData loads pages through EasyHttp into
 * OpenDynamicAdapter, whose convert binds each row and wires its buttons. Many row actions post a
 * request, then refetch that one dynamic with ClockdynamicOneApi and replace its row. Audio
 * playback is shared fragment state: one MediaPlayer, the playing row's position in isAudioPos,
 * seek bars indexed by position, and a one-second Timer whose ticks advance mSeconds and call
 * onBroadcasterTimeUpdates. initView must run before any row is bound or any reply arrives,
 * because it creates the adapter, the media manager and the comment input dialog; onDestroy undoes
 * its EventBus registration and releases the player.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.Manifest;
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
import com.king.zxing.util.CodeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockDynamicsApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentApi;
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
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.RatingBar;
import com.zaltetra.kmusicstudies.widget.drawlongpicture.Info;
import com.zaltetra.kmusicstudies.widget.drawlongpicture.PunchTheClockPictureUtil;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosted by CopyActivity through MyFragment. The fragment is its own refresh and load-more
 * listener, so pull gestures on srlPage come back to onRefresh and onLoadMore, which both end in
 * initData.
 */
public final class FristStudyDynamicFragment extends MyFragment<CopyActivity> implements OnRefreshLoadMoreListener {

    /**
     * Takes no arguments. Every field starts at its declared default, so page is 1, no row is
     * selected and no clip is playing.
     */
    public static FristStudyDynamicFragment newInstance() {
        return new FristStudyDynamicFragment();
    }

    @BindView(R.id.rcyList)
    RecyclerView rcyList;
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;
    /**
     * Created in initView. Every network callback below reads or writes rows through it, so those
     * callbacks rely on initView having run first.
     */
    OpenDynamicAdapter openDynamicAdapter;
    /**
     * SelectPosition and SelectId are set together when a row body is tapped and cleared together
     * in onResume; -1 and the empty string mean that no row is waiting for a refresh.
     */
    private int SelectPosition = -1;
    private String SelectId = "";
    /**
     * One-based page number sent to ClockDynamicsApi. onLoadMore raises it before the request, and
     * a failed or rejected request lowers it again (never below 1), so the next pull asks for the
     * same page.
     */
    int page = 1;
    /**
     * Replaced by a new instance on each getDowImage call, so only the latest drawing's listener
     * stays referenced from here.
     */
    private PunchTheClockPictureUtil drawLongPictureUtil;
    /**
     * Holds the most recent successful page response; initData overwrites it on every reply with
     * state 0.
     */
    private ClockDynamicsBean lessonTermsBean;
    /**
     * isAudio tells whether a row's clip counts as playing, and isAudioPos below is that row's
     * adapter position, or -1 when no row has one. A tap on the row whose position equals
     * isAudioPos while isAudio is true pauses instead of starting over.
     */
    private boolean isAudio = false;
    private int isAudioPos = -1;
    /**
     * Built in initView with a listener. Its onComplete resets the same playback flags that the
     * MediaPlayer completion path resets.
     */
    private MediaManager mediaManager;
    /**
     * Padded with nulls in convert, so an entry is null for any position that has not been bound
     * yet.
     */
    List<TCPointSeekBar> tcPointSeekBarList = new ArrayList<TCPointSeekBar>();
    /**
     * One dialog shared by every row. Each comment tap replaces its send listener, so text sent
     * goes to the dynamic of the row tapped last.
     */
    TCInputTextMsgDialog mInputTextMsgDialog;
    /**
     * 1 while a clip is counted as playing and 2 after a pause, a completion or the time limit in
     * onBroadcasterTimeUpdates.
     */
    private int isPlay = 2;
    /**
     * Gates the counter in BroadcastTimerTasks: while it is false the Timer still ticks and
     * onBroadcasterTimeUpdates still runs, but mSeconds does not grow.
     */
    private boolean isAudios = true;
    /**
     * The single MediaPlayer for row audio. It is released and rebuilt whenever a different row
     * starts, and released and nulled in onDestroy.
     */
    private MediaPlayer playerVideo;
    /**
     * imageViewPlay and tvCurrent belong to the row that last started a clip; the timer callback
     * writes the elapsed time into tvCurrent and the completion paths reset imageViewPlay's icon.
     */
    ImageView imageViewPlay;
    TextView tvCurrent;
    /**
     * A non-null mBroadcastTimers means a Timer was started and not yet nulled; startTimers uses
     * that to avoid scheduling a second one, and mBroadcastTimerTasks is always set in the same
     * step.
     */
    private Timer mBroadcastTimers;
    private BroadcastTimerTasks mBroadcastTimerTasks;
    /**
     * mSeconds counts whole seconds of the current clip; mSecond below is that clip's duration,
     * parsed from the audio bean. onBroadcasterTimeUpdates ends playback once mSeconds exceeds
     * mSecond.
     */
    long mSeconds = 0;
    private long mSecond = 0;
    private String audioPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frist_dynamic;
    }

    @Override
    public void onResume() {
        // Runs when the user comes back, including from PunchDetailsActivity opened by a row body.
        // The saved id and position are copied into finals and cleared before the request, so a
        // later resume does not refetch the same row again.
        super.onResume();

        //刷新单个
        if (!SelectId.equals("") && SelectPosition != -1) {
            final String selectId = SelectId;
            final int selectPosition = SelectPosition;
            SelectId = "";
            SelectPosition = -1;
            // The reply's first dynamic replaces the row at the saved layout position; the
            // response list is expected to hold the requested dynamic at index 0.
            EasyHttp.post(getActivity())
                    .api(new ClockdynamicOneApi().setId(selectId))
                    .request(new HttpCallback<HttpData<ClockDynamicsBean>>((OnHttpListener) getAttachActivity()) {
                        // Overridden with an empty body, which replaces whatever the base callback
                        // would do when the request starts.
                        @Override
                        public void onStart(Call call) {
                        }

                        @Override
                        public void onSucceed(HttpData<ClockDynamicsBean> data) {
                            if (data.getState() == 0) {
                                openDynamicAdapter.setData(selectPosition, data.getData().getData().get(0));
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; between the two, onMessageEvent receives
        // posted MessageEvents on the main thread.
        EventBus.getDefault().register(this);
        // The completion listener below indexes tcPointSeekBarList with isAudioPos and uses
        // imageViewPlay, so it depends on a play tap having set both.
        mediaManager = EasyMediaPlayer.with(getActivity());
        mediaManager.listener(new EasyMediaListener() {
            @Override
            public void onComplete() {
                EasyLog.print("onComplete");
                imageViewPlay.setBackgroundResource(R.drawable.play);
                tcPointSeekBarList.get(isAudioPos).setProgress(0);
                isAudio = false;
                isAudios = false;
                mSeconds = 0;
                isAudioPos = -1;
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
        // Vertical list for the feed. The adapter is attached before the refresh listener so that
        // any load started by a pull finds it in place.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyList.setLayoutManager(manager);
        openDynamicAdapter = new OpenDynamicAdapter();
        rcyList.setAdapter(openDynamicAdapter);
        srlPage.setOnRefreshLoadMoreListener(this);
        // Built once with the InputDialog style and reused for every comment; showInputMsgDialog
        // sizes and shows it each time.
        mInputTextMsgDialog = new TCInputTextMsgDialog(getActivity(), R.style.InputDialog);
    }

    /**
     * Only the REFRESH_HOME_DYSN message is handled: it resets to page 1 and reloads, which makes
     * initData replace the whole list. Any other message falls through the switch with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        switch (event.getMessage()) {
            case "REFRESH_HOME_DYSN":
                page = 1;
                initData();
                break;
        }
    }

    /**
     * Fetches one dynamic by id and, if it carries the media asked for, loads its share data and
     * inserts it at the top of the list. isvideo requires an image with a non-empty video URL,
     * isaudio requires an audio duration other than "0", and both flags together require both.
     * When the test fails, the same request is sent again from the callback, so it repeats until
     * the reply matches; with both flags false the dynamic is inserted at once.
     */
    public void initDatas(String id, boolean isvideo, boolean isaudio) {
        EasyHttp.post(getActivity())
                .api(new ClockdynamicOneApi().setId(id))
                .request(new HttpCallback<HttpData<ClockDynamicsBean>>((OnHttpListener) getAttachActivity()) {

                    @Override
                    public void onSucceed(HttpData<ClockDynamicsBean> data) {
                        if (data.getState() == 0) {
                            if (isaudio&&isvideo) {
                                // Set to 1 by any image with a video URL; it stays -1 when there
                                // is none, including when the image list is empty.
                                int videoid = -1;
                                for (int i = 0; i < data.getData().getData().get(0).getImages().size(); i++) {
                                    if (!data.getData().getData().get(0).getImages().get(i).getVideo_url().equals("")) {
                                        videoid = 1;
                                    }
                                }
                                // Example: duration "0" with a video image fails and sends the
                                // request again; duration "12" with a video image passes and
                                // inserts the dynamic.
                                if (!data.getData().getData().get(0).getAudio().getDuration().equals("0") && videoid != -1) {
                                    setCarShare(id);
                                    openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                }else {
                                    initDatas(id,isvideo,isaudio);
                                }

                            } else {
                                if (isvideo) {
                                    int videoid = -1;
                                    for (int i = 0; i < data.getData().getData().get(0).getImages().size(); i++) {
                                        if (!data.getData().getData().get(0).getImages().get(i).getVideo_url().equals("")) {
                                            videoid = 1;
                                        }
                                    }
                                    if (videoid != -1) {
                                        setCarShare(id);
                                        openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                    }else {
                                        initDatas(id,isvideo,isaudio);
                                    }
                                } else {
                                    if (isaudio) {
                                        if (!data.getData().getData().get(0).getAudio().getDuration().equals("0")) {
                                            setCarShare(id);
                                            openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                        }else {
                                            initDatas(id,isvideo,isaudio);
                                        }
                                    } else {
                                        setCarShare(id);
                                        openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                    }
                                }
                            }

                        }
                        // Shown after every reply, whatever its state, so the success message
                        // appears too.
                        toast(data.getMessage());
                    }

                    // onEnd, onStart and onFail are overridden with empty bodies, so a failed
                    // request here shows nothing and is not sent again.
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * Requests the share data for the dynamic. On state 0 it opens the share sheet through
     * share(); any other state shows the server message.
     */
    private void setCarShare(String id) {
        //获取分享
        EasyHttp.post(getActivity())
                .api(new ShareClockApi().setId(id))
                .request(new HttpCallback<HttpData<ShareClockBean>>((OnHttpListener) getAttachActivity()) {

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
     * The page number is raised before the request; initData lowers it again if the request fails
     * or the reply has a non-zero state.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes initData replace the adapter's data rather than append to it.
        page = 1;
        initData();
    }

    /**
     * Loads the current page. Page 1 replaces the adapter's data and closes the refresh indicator;
     * later pages are appended. This request passes the fragment itself to EasyHttp.post and
     * HttpCallback, while the row actions pass the activity.
     */
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ClockDynamicsApi().setPage(page + ""))
                .request(new HttpCallback<HttpData<ClockDynamicsBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<ClockDynamicsBean> data) {
                        if (data.getState() == 0) {
                            lessonTermsBean = data.getData();
                            if (page == 1) {
                                // Cleared on page 1 so a list that earlier reached its end can
                                // load more again after a refresh.
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                openDynamicAdapter.setNewData(data.getData().getData());
                                for (int i = 0; i < data.getData().getData().size(); i++) {
                                    System.out.println(page + "动态id" + data.getData().getData().get(i).getId());
                                }
                            } else {
                                openDynamicAdapter.addData(data.getData().getData());
                                for (int i = 0; i < data.getData().getData().size(); i++) {
                                    System.out.println(page + "动态id" + data.getData().getData().get(i).getId());
                                }
                            }
                            // An empty first page marks the end and shows the empty view with its
                            // message.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "很抱歉，没有找到该课程");
                            } else {
                                // A page shorter than per_page is taken as the last. Example:
                                // per_page "10" with 7 items stops load-more; with 10 items more
                                // may load, and if the next page comes back empty, 0 is not 10 and
                                // the list ends there.
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }
                        } else {
                            // On a non-zero state the page is rolled back and both indicators are
                            // closed, so the next pull asks for the same page again.
                            toast(data.getMessage());
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Same rollback as for a rejected reply: the page drops by one unless it
                        // is already 1, and both indicators close.
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
    }

    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void share(ShareClockBean shareClockBean) {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.layout_draw_canvas_punch_the_clock)
                .setGravity(Gravity.BOTTOM)
                .setText(R.id.tv_day, DateUtils.getNowTime().substring(8, 10))
                .setText(R.id.tv_years, String.format("%s  %s", DateUtils.getNowTime().substring(5, 7), DateUtils.getNowTime().substring(0, 4)))
                .setText(R.id.tv_comment, shareClockBean.getCopywriting())
                .setText(R.id.tv_student_name, shareClockBean.getStudent_name().equals("") ? shareClockBean.getUser_name() : shareClockBean.getStudent_name())
                .setText(R.id.tv_clock_num, shareClockBean.getClock_total())
                .setText(R.id.tv_clock_proportion, shareClockBean.getOver_percent() + "%")
                .setOnClickListener(R.id.tv_share_image, (dialog, view) -> {
                    showDialog();
                    getDowImage(1, shareClockBean);
                })
                .setOnClickListener(R.id.llShareContainer, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_share_dowImage, (dialog, view) -> {
                    showDialog();
                    getDowImage(2, shareClockBean);
                })
                .setOnClickListener(R.id.tv_share_save, (dialog, view) -> {
                    showDialog();
                    try {
                        // Holds the click handler for 500 ms after showDialog and before drawing
                        // starts; an interrupt is only logged and drawing still begins.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    getDowImage(0, shareClockBean);
                })
                .addOnShowListener((dialog) -> {
                    RCImageView ricHeader = dialog.findViewById(R.id.ric_header);
                    ImageView ivQrCode = dialog.findViewById(R.id.iv_qr_code);
                    ImageView ivBg = dialog.findViewById(R.id.iv_bg);
                    ImageLoaderUtil.loadImg(ricHeader, shareClockBean.getUser_avatar().getUrl());
                    ImageLoaderUtil.loadImg(ivBg, shareClockBean.getImage().getUrl());
                    Bitmap qrCode = CodeUtils.createQRCode(shareClockBean.getDownload_url(), 35, BitmapFactory.decodeResource(getResources(), R.drawable.login_content_logo));
                    ivQrCode.setImageBitmap(qrCode);
                })
                .setOnKeyListener((dialog, events) -> {
                    return false;
                }).show();
    }

    /**
     * Draws the share picture from the share data with a new PunchTheClockPictureUtil. Both
     * listener callbacks hand their work to post(), and both hide the progress dialog. type picks
     * what follows a successful draw: 1 or 2 record a clock_share through setSareData and share
     * the file, 0 saves it, and any other value only hides the dialog.
     */
    private void getDowImage(int type, ShareClockBean shareClockBean) {
        drawLongPictureUtil = new PunchTheClockPictureUtil(getActivity());
        drawLongPictureUtil.setListener(new PunchTheClockPictureUtil.Listener() {
            @Override
            public void onSuccess(String path) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        if (type == 1) {
                            setSareData("clock_share", shareClockBean.getDynamic_id());
                            WxShareUtils.imageShare(getActivity(), path, 0);
                        }
                        if (type == 2) {
                            setSareData("clock_share", shareClockBean.getDynamic_id());
                            WxShareUtils.imageShare(getActivity(), path, 1);

                        }
                        if (type == 0) {
                            toast("保存成功");
                            // insertImage copies the file into the media store. If the file is not
                            // found, the catch asks the media scanner to index that path instead.
                            // The success toast is shown before either step runs.
                            File file = new File(path);
                            try {
                                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                    }
                });
            }
        });
        Info info = new Info();
        drawLongPictureUtil.setData(shareClockBean);
        drawLongPictureUtil.startDraw();
    }

    /**
     * Replaces tvAppend's text with s in the default style followed by s2 in text_666666. Example:
     * s "name: " and s2 "nice" show "name: nice" with only "nice" recolored. The ClickableSpan's
     * handlers are empty, and because updateDrawState does not call super, the span's text gets no
     * link color or underline.
     */
    private void showAppend(TextView tvAppend, String s, String s2) {
        tvAppend.setText("");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableStringBuilder short_name = new SpannableStringBuilder();
        SpannableStringBuilder all_name = new SpannableStringBuilder();
        all_name.append(s2);
        all_name.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, all_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan allColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_666666));
        //给字符设置颜色
        all_name.setSpan(allColorSpan, 0, all_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(s).append(all_name).append(short_name);

        // LinkMovementMethod lets the ClickableSpan receive taps on that text; the empty span then
        // consumes those taps.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(spannableStringBuilder);
    }

    /**
     * Binds one dynamic per row from adapter_open_dynamic. As an inner class, its listeners read
     * and write the fragment's playback and selection fields directly.
     */
    class OpenDynamicAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean, BaseViewHolder> {

        OpenDynamicAdapter() {
            super(R.layout.adapter_open_dynamic);
        }

        /**
         * Runs on every bind, so every listener is set again for the dynamic now in the row. The
         * listeners capture both s and baseViewHolder, and several read the holder's position when
         * they fire, not when they were set.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean s) {
            // An empty student avatar URL falls back to the user's avatar, matching the name rule
            // on the next line.
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.ivHeader), s.getStudent_avatar().getUrl().equals("") ? s.getUser_avatar().getUrl() : s.getStudent_avatar().getUrl());
            baseViewHolder
                    .setText(R.id.tv_student_name, s.getStudent_name().equals("") ? s.getUser_name() : s.getStudent_name())
                    .setText(R.id.tv_times, String.format("%s . 已打卡%s天", s.getCreated_at(), s.getUser_clock_last()))
                    .setText(R.id.tv_task, s.getTask_title())
                    .setText(R.id.tv_audo_name, s.getAudio().getName())
                    .setText(R.id.tv_duration, TCUtils.formattedTimes(Long.parseLong(s.getAudio().getDuration())))
                    .setGone(R.id.rl_audio, s.getAudio().getId().equals("0"))
                    .setGone(R.id.muscvidco, true)
                    .setGone(R.id.tv_level, s.getStudent_level().equals(""))
                    .setText(R.id.tv_level, s.getStudent_level())
                    .setGone(R.id.tv_tongban, !s.getTags().getSame_class().equals("1"))
                    .setGone(R.id.tv_tongxiao, !s.getTags().getSame_school().equals("1"))
                    .setGone(R.id.ll_task, s.getTask_id().equals("0"))
                    .setGone(R.id.rcr_comment_list, s.getComments_count().equals("0"))
                    .setGone(R.id.tv_all_comment, Integer.parseInt(s.getComments_count()) < 4)
                    .setGone(R.id.iv_function, s.getExcellent_at().equals(""))
                    .setGone(R.id.riv_tutor, s.getTutor_comments().size() == 0)
                    .setGone(R.id.tv_comments, s.getCan_tutor_comment().equals("2"))
                    .setText(R.id.tv_score_val, (Float.parseFloat(s.getTutor_stars())) * 2 + "分")
                    .setText(R.id.tv_all_comment, String.format("查看%s条评论>>", s.getComments_count()))
                    .setText(R.id.teacher_name, s.getTutor_comments().size() != 0 ? s.getTutor_comments().get(0).getName() : "");
            // The login test, repeated in several handlers below, treats a null or empty api_token
            // in SpUtils as logged out and asks AppManager for the login screen instead of acting.
            baseViewHolder.getView(R.id.tv_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                        return;
                    }
                    startActivity(new Intent(getActivity(), PunchInTaskDetailsActivity.class).putExtra("id", s.getTask_id()));
                }
            });
            // A student id of "0" means there is no student profile to open, so the tap does
            // nothing; otherwise OtherGrowthRecordActivity opens with that student_id.
            baseViewHolder.getView(R.id.tv_level).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (s.getStudent_id().equals("0")) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("student_id", s.getStudent_id());
                    ActivityUtils.startActivity(bundle, OtherGrowthRecordActivity.class);
                }
            });
            // Same rule as the level tag: the avatar opens the student's growth record unless the
            // student id is "0".
            baseViewHolder.getView(R.id.ivHeader).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (s.getStudent_id().equals("0")) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("student_id", s.getStudent_id());
                    ActivityUtils.startActivity(bundle, OtherGrowthRecordActivity.class);
                }
            });
            TCPointSeekBar tcPointSeekBar = baseViewHolder.getView(R.id.seekbar_progress);
            // The maximum is the duration in seconds, so onBroadcasterTimeUpdates can set progress
            // straight from the seconds counter.
            tcPointSeekBar.setMax(Integer.parseInt(s.getAudio().getDuration()));
            // Stored at the adapter position, replacing the bar of any row bound there before.
            // Lookups through isAudioPos depend on entry i belonging to adapter position i.
            while (tcPointSeekBarList.size() <= baseViewHolder.getPosition()) {
                tcPointSeekBarList.add(null);
            }
            tcPointSeekBarList.set(baseViewHolder.getPosition(), tcPointSeekBar);
            // Each bind starts the bar at zero, even on the row that is playing; the next timer
            // tick sets it again from mSeconds.
            tcPointSeekBar.setProgress(0);
            tcPointSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;//禁用拖动条
                }
            });
            // Three cases: a tap on the playing row pauses it; a tap on another row resets the old
            // row's bar, resets the counter and prepares a new MediaPlayer for this row's audio
            // URL; a tap on the same row after a pause (isAudioPos unchanged, isAudio false)
            // resumes the existing player with start().
            baseViewHolder.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing clears isAudio and isAudios, so the Timer keeps ticking but the
                    // counter stands still; the Timer is not cancelled on this path.
                    if (isAudio && isAudioPos == baseViewHolder.getPosition()) {
                        isAudio = false;
                        if (mediaManager.isPlaying()) {
                            mediaManager.pause();
                        }
                        imageViewPlay.setBackgroundResource(R.drawable.play);
                        baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.play);
                        isAudios = false;
                        isPlay = 2;
                        isPlay = 2;
                        if (playerVideo.isPlaying()) {
                            playerVideo.pause();
                        }
                        isAudios = false;
                        imageViewPlay.setBackgroundResource(R.drawable.play);
                    } else {
                        if (imageViewPlay != null)
                            imageViewPlay.setBackgroundResource(R.drawable.play);
                        // Switching rows: mSecond takes this clip's duration, and imageViewPlay
                        // and tvCurrent move to this row's views, so later timer updates land on
                        // this row.
                        if (isAudioPos != baseViewHolder.getPosition()) {
                            mSeconds = 0;
                            if (isAudioPos != -1)
                                tcPointSeekBarList.get(isAudioPos).setProgress(0);
                            mSecond = Long.parseLong(s.getAudio().getDuration());
                            imageViewPlay = (ImageView) baseViewHolder.getView(R.id.iv_play);
                            tvCurrent = (TextView) baseViewHolder.getView(R.id.tv_current);

                            baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);

                            //更换歌曲
                            if (imageViewPlay != null) {
                                tvCurrent.setText("00:00");
                                imageViewPlay.setBackgroundResource(R.drawable.play);
                            }
                            // mSeconds was just set to 0, so a new player is built on every switch
                            // to another row.
                            if (mSeconds == 0) {
                                if (playerVideo != null) {
                                    playerVideo.release();
                                }
                                // The old player is released before the new one is made, so only
                                // one MediaPlayer exists at a time.
                                playerVideo = new MediaPlayer();
                                try {
                                    playerVideo.setDataSource(s.getAudio().getUrl());//设置路径
                                    // prepareAsync() returns at once and playback starts in the
                                    // prepared callback. An IOException releases the player,
                                    // leaves no row playing and shows a message.
                                    playerVideo.prepareAsync();//准备
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    playerVideo.release();
                                    playerVideo = null;
                                    isAudioPos = -1;
                                    isAudios = false;
                                    toast("音频加载失败");
                                    return;
                                }
                            }

                            // On completion the Timer is cancelled and nulled so the next start
                            // builds a new one, the flags are cleared and the row's bar returns to
                            // zero using isAudioPos as it is at that moment.
                            playerVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mSeconds = 0;
                                    stopTimers();
                                    isPlay = 2;
                                    mBroadcastTimers = null;
                                    if (playerVideo != null && playerVideo.isPlaying()) {
                                        playerVideo.pause();
                                    }
                                    isAudio = false;
                                    isAudios = false;
                                    imageViewPlay.setBackgroundResource(R.drawable.play);
                                    tcPointSeekBarList.get(isAudioPos).setProgress(0);
                                }
                            });
                            playerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    EasyLog.print("OnError - Error code: " + what + " Extra code: " + extra);
                                    return false;
                                }
                            });
                            // Playback starts only once preparation ends. startTimers here adds no
                            // second Timer if the tap below already created one, because it only
                            // builds a Timer while the field is null.
                            playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    startTimers();
                                    isPlay = 1;
                                    playerVideo.start();
                                }
                            });
                        } else {
                            playerVideo.start();
                        }

                        // These flags are set on the tap itself, before onPrepared runs, so this
                        // row counts as playing and the counter may tick while the clip is still
                        // preparing.
                        baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                        isAudioPos = baseViewHolder.getPosition();
                        isAudio = true;
                        isAudios = true;
                        startTimers();
                        isPlay = 1;
                    }
                }
            });

            //学生评分
            RatingBar ratingBar = baseViewHolder.getView(R.id.rb_normal);
            // Shows the same tutor stars that the score text doubles; the bar is display only.
            ratingBar.setStar(Float.parseFloat(s.getTutor_stars()));
            ratingBar.setClickable(false);
            //计算出状态
            TextView textView = ((TextView) baseViewHolder.getView(R.id.tv_lisk));
            // is_thumb "1" means the user has liked the dynamic; any other value shows the default
            // icon. setDrawable's type 0 puts the icon on the left.
            setDrawable(textView, s.getIs_thumb().equals("1") ? R.drawable.clock_content_icon_goods : R.drawable.clock_content_icon_good_default, 0);

            baseViewHolder.getView(R.id.tv_lisk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                        return;
                    }
                    // Sends type "2" when already liked and "1" otherwise. On success it flips
                    // is_thumb and moves the count by one. Example: liked with count "5" sends
                    // "2"; is_thumb becomes "2", the count becomes "4" and the default icon is
                    // shown.
                    EasyHttp.post(getActivity())
                            .api(new ClockThumbApi().setId(s.getId()).setType(s.getIs_thumb().equals("1") ? "2" : "1"))
                            .request(new HttpCallback<HttpData<Void>>((OnHttpListener) getAttachActivity()) {

                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        // The count is adjusted from the new is_thumb value, so
                                        // "2" means the like was just removed and the count goes
                                        // down.
                                        s.setIs_thumb(s.getIs_thumb().equals("1") ? "2" : "1");
                                        s.setThumbs_count(s.getIs_thumb().equals("2") ? "" + (Integer.parseInt(s.getThumbs_count()) - 1) : "" + (Integer.parseInt(s.getThumbs_count()) + 1));
                                        if (s.getIs_thumb().equals("1")) {
                                            setDrawable(((TextView) baseViewHolder.getView(R.id.tv_lisk)), R.drawable.clock_content_icon_goods, 0);
                                            baseViewHolder
                                                    .setText(R.id.tv_lisk, s.getThumbs_count());
                                        } else {
                                            baseViewHolder
                                                    .setText(R.id.tv_lisk, s.getThumbs_count());
                                            setDrawable(((TextView) baseViewHolder.getView(R.id.tv_lisk)), R.drawable.clock_content_icon_good_default, 0);
                                        }
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
            });

            // Opens the dynamic's details. A result code of 111 removes this row at the holder's
            // current position.
            baseViewHolder.getView(R.id.tv_all_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                        return;
                    }
                    startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class).putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 111) {
                                openDynamicAdapter.remove(baseViewHolder.getPosition());
                            }
                        }
                    });
                }
            });

            baseViewHolder.setText(R.id.tv_lisk, s.getThumbs_count());
            baseViewHolder.setText(R.id.tv_comment, s.getComments_count());
            // The grid is rebuilt from the dynamic's images on every bind; see setNineGrid for how
            // taps pick the video or the image viewer.
            setNineGrid(baseViewHolder.getView(R.id.ninegridview), s);
            MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
            // MoreTextView is given the row position along with the content.
            item_txt.setText(s.getContent(), baseViewHolder.getPosition());

            List<String> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                list.add("");
            }
            // A new layout manager and adapter are built on every bind. Nested scrolling is off so
            // the outer feed does all the scrolling.
            RecyclerView recy_comment_list = baseViewHolder.getView(R.id.recy_comment_list);
            LinearLayoutManager managerComment = new LinearLayoutManager(getActivity());
            managerComment.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
            managerComment.setSmoothScrollbarEnabled(true);
            managerComment.setAutoMeasureEnabled(true);
            recy_comment_list.setLayoutManager(managerComment);
            recy_comment_list.setHasFixedSize(true);
            recy_comment_list.setNestedScrollingEnabled(false);
            // The adapter keeps the row's dynamic, not its position: a row inserted above moves
            // this one without binding it again.
            OpenCommentAdapter opencommentadapter = new OpenCommentAdapter(s.getId(), s);
            recy_comment_list.setAdapter(opencommentadapter);
            opencommentadapter.setList(s.getComments());

            RecyclerView recy_tutor_list = baseViewHolder.getView(R.id.recy_tutor_list);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            recy_tutor_list.setLayoutManager(manager);
            recy_tutor_list.setHasFixedSize(true);
            recy_tutor_list.setNestedScrollingEnabled(false);
            // The position passed here is forwarded to delTutroComment, which finds the row by
            // dyId instead of using it.
            OpenTutorAdapter openTutorAdapter = new OpenTutorAdapter(s.getId(), baseViewHolder.getPosition());
            recy_tutor_list.setAdapter(openTutorAdapter);
            openTutorAdapter.setList(s.getTutor_comments());
            // Opens the shared input dialog addressed to this dynamic's author. Sending posts the
            // comment and, on state 0, refetches the dynamic so its comment list and count are
            // replaced.
            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                        return;
                    }
                    showInputMsgDialog();
                    mInputTextMsgDialog.setMessageTextView("回复" + (s.getStudent_name().equals("") ? s.getUser_name() : s.getStudent_name()) + ":", "发表");
                    mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                        EasyHttp.post(getActivity())
                                .api(new ClockdynamicCommentApi().setId(s.getId()).setContent(msg))
                                .request(new HttpCallback<HttpData<Void>>((OnHttpListener) getAttachActivity()) {

                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            EasyHttp.post(getActivity())
                                                    .api(new ClockdynamicOneApi().setId(s.getId()))
                                                    .request(new HttpCallback<HttpData<ClockDynamicsBean>>((OnHttpListener) getAttachActivity()) {
                                                        @Override
                                                        public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                            if (data.getState() == 0) {
                                                                // The dynamic's entry is looked up when the refetch
                                                                // returns; a reloaded list no longer holds it.
                                                                // notifyDataSetChanged then rebinds every row, which
                                                                // also rebuilds each row's comment adapters.
                                                                int index = openDynamicAdapter.getItemPosition(s);
                                                                if (index != -1) {
                                                                    openDynamicAdapter.setData(index, data.getData().getData().get(0));
                                                                }
                                                                OpenDynamicAdapter.this.notifyDataSetChanged();
                                                            } else {
                                                                toast(data.getMessage());
                                                            }
                                                        }
                                                    });
                                        }
                                        // Shown after every reply to the comment post, whatever
                                        // its state.
                                        toast(data.getMessage());
                                    }
                                });
                    });
                }
            });

            // Requests a poster for this dynamic and opens it in ShartImageActivity; see
            // getGeneratePoster.
            baseViewHolder.getView(R.id.tv_share_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGeneratePoster(s.getId());
                }
            });

            // Opens CommentActivity with the dynamic's id, creation time and user name. A result
            // code of 101 refetches the dynamic and replaces its row, found again with
            // getItemPosition(s) when the reply arrives; -1 skips the update.
            baseViewHolder.getView(R.id.tv_comments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getActivity(), CommentActivity.class)
                            .putExtra("id", s.getId())
                            .putExtra("time", s.getCreated_at())
                            .putExtra("name", s.getUser_name()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                EasyHttp.post(getActivity())
                                        .api(new ClockdynamicOneApi().setId(s.getId()))
                                        .request(new HttpCallback<HttpData<ClockDynamicsBean>>((OnHttpListener) getAttachActivity()) {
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
            // The id and layout position saved here make onResume refetch this row on return. A
            // result code of 111 removes the row at the holder's current position.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectId = s.getId();
                    SelectPosition = baseViewHolder.getLayoutPosition();
                    startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class).putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 111) {
                                openDynamicAdapter.remove(baseViewHolder.getPosition());
                            }
                        }
                    });
                }
            });
            // Same details screen as the row body, but without saving a selection, so onResume
            // does not refetch this row.
            baseViewHolder.getView(R.id.rcr_comment_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class).putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 111) {
                                openDynamicAdapter.remove(baseViewHolder.getPosition());
                            }
                        }
                    });
                }
            });
        }

        /**
         * On state 0 opens ShartImageActivity with the poster bean as the "data" extra; other
         * states show nothing. The result is ignored.
         */
        private void getGeneratePoster(String id) {
            EasyHttp.post(getActivity())
                    .api(new ClockposterApi().setId(id))
                    .request(new HttpCallback<HttpData<ClockposterBean>>((OnHttpListener) getAttachActivity()) {
                        @Override
                        public void onSucceed(HttpData<ClockposterBean> data) {
                            if (data.getState() == 0) {
                                startActivityForResult(new Intent(getActivity(), ShartImageActivity.class).putExtra("data", data.getData()), new BaseActivity.OnActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                    }
                                });
                            }
                        }
                    });
        }

        /**
         * type picks the side: 0 left, 1 top, 2 right, 3 bottom. Any other value clears all four
         * drawables. Every caller here passes 0.
         */
        private void setDrawable(TextView myTextview, int drawa, int type) {
            //使用setCompoundDrawables()需要设置drawable.setBounds(),否则图片不显示。
            Drawable drawable = getResources().getDrawable(drawa);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示,0 1 2 3对应左上右下
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null, type == 2 ? drawable : null, type == 3 ? drawable : null);
        }

        /**
         * Shows a bottom dialog listing the given comments in OpenDigCommentAdapter. The list is
         * filled in the show listener, because the RecyclerView is looked up on the dialog.
         */
        private void allComment(ClockdynamicCommentsBean dataBean) {
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.dialog_comment_layout)
                    .setGravity(Gravity.BOTTOM)
                    .setOnClickListener(R.id.iv_guanbi, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                        dialog.dismiss();
                    })
                    .addOnShowListener(dialog -> {
                        RecyclerView reyReportList = dialog.findViewById(R.id.rey_report_list);
                        reyReportList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        OpenDigCommentAdapter openReportAdapter = new OpenDigCommentAdapter();
                        reyReportList.setAdapter(openReportAdapter);
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            list.add("");
                        }
                        openReportAdapter.setList(dataBean.getData());
                    }).setOnKeyListener((dialog, events) -> {
                return false;
            }).show();

        }

        /**
         * Builds the grid from the dynamic's images: full URLs go to the image viewer and
         * thumbnail URLs to the grid cells. videoPos ends as the index of the last image with a
         * video URL, or -1. Example: images [photo, video, photo] give videoPos 1; tapping cell 1
         * opens VideoDetailActivity, and cells 0 or 2 open ImageActivity at that index.
         */
        public void setNineGrid(NineGridView mNineGridView, ClockDynamicsBean.DataBean s) {
            ArrayList<String> listImg = new ArrayList<>();
            int videoPos = -1;
            for (int i = 0; i < s.getImages().size(); i++) {
                listImg.add(s.getImages().get(i).getUrl());
                if (!s.getImages().get(i).getVideo_url().equals(""))
                    videoPos = i;
            }
            // The grid gets the video index so it can treat that cell differently; -1 means no
            // cell holds a video.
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
            for (int i = 0; i < s.getImages().size(); i++) {
                NineGridBean nineGirdData = new NineGridBean(s.getImages().get(i).getThumbnail_url());
                resultList.add(nineGirdData);
            }
            // Copied into an effectively final local so the click listener can capture it.
            int finalVideoPos = videoPos;
            mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
                @Override
                public void onNineGirdAddMoreClick(int cha) {
                }

                @Override
                public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                    if (position == finalVideoPos) {
                        startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                .putExtra("url", s.getImages().get(finalVideoPos).getVideo_url())
                                .putExtra("imgurl", s.getImages().get(finalVideoPos).getUrl()));
                    } else {
                        // With no video, finalVideoPos is -1 and image 0's video URL is passed,
                        // which by the loop above is empty.
                        ImageActivity.start(getActivity(), listImg, position, finalVideoPos, s.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
                    }
                }

                @Override
                public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                }
            });
            mNineGridView.setDataList(resultList);
        }

        /**
         * Row type for allComment's dialog; convert binds nothing, so each row shows the layout as
         * inflated.
         */
        class OpenDigCommentAdapter extends BaseQuickAdapter<ClockdynamicCommentsBean.DataBean, BaseViewHolder> {

            OpenDigCommentAdapter() {
                super(R.layout.adapter_open_dig_comment);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, ClockdynamicCommentsBean.DataBean s) {
            }
        }
    }

    /**
     * Lists the tutor comments of one dynamic. id and position are the parent dynamic's, captured
     * when the parent row was bound, and both are handed to delTutroComment.
     */
    class OpenTutorAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.TutorCommentsBean, BaseViewHolder> {

        private final String id;
        private final int position;

        OpenTutorAdapter(String itemId, int position) {
            super(R.layout.adapter_open_tutor);
            this.id = itemId;
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean.TutorCommentsBean s) {
            // Logs is_mine on every bind.
            EasyLog.print("eeeeeeee" + s.getIs_mine());
            // The delete button is hidden when is_mine is "2"; otherwise its tap asks to delete
            // this tutor comment from the parent dynamic.
            baseViewHolder
                    .setText(R.id.tv_connect, s.getContent())
                    .setText(R.id.tv_tiem, s.getCreated_at())
                    .setGone(R.id.tv_del_tutor, s.getIs_mine().equals("2"))
                    .getView(R.id.tv_del_tutor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delTutroComment(id, position, s.getId());
                }
            });
        }
    }

    /**
     * Lists the comments of one dynamic. It keeps the dynamic object itself so that removal after
     * the details screen finds the row wherever it now sits.
     */
    class OpenCommentAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.CommentsBean, BaseViewHolder> {

        String id;
        ClockDynamicsBean.DataBean item;

        OpenCommentAdapter(String itemId, ClockDynamicsBean.DataBean dynamic) {
            super(R.layout.adapter_comment_open);
            this.id = itemId;
            this.item = dynamic;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean.CommentsBean s) {
            // Each comment shows as "user name: " followed by the recolored content; see
            // showAppend.
            showAppend(baseViewHolder.getView(R.id.tv_comment), s.getUser_name() + ": ", s.getContent());
            // Tapping any comment opens the parent dynamic's details, keyed by the stored id.
            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(v -> {
                startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class).putExtra("id", id), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == 111) {
                            // Removes the dynamic wherever it sits now, if it is still listed.
                            openDynamicAdapter.remove(item);
                        }
                    }
                });
            });
        }
    }

    /**
     * After confirmation, this deletes the tutor comment, then refetches the dynamic and replaces
     * its row in the list.
     */
    private void delTutroComment(String dyId, int position, String id) {
        // The cancel button only shows a toast; nothing is sent until onConfirm.
        new MessageDialog.Builder(getActivity())
                // 标题可以不用填写
                .setTitle("提示")
                // 内容必须要填写
                .setMessage("删除点评")
                // 确定按钮文本
                .setConfirm("确定")
                // 设置 null 表示不显示取消按钮
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Deletes by the tutor comment's own id; the dynamic id is used only for
                        // the refetch that follows.
                        EasyHttp.post(getActivity())
                                .api(new TurorCommentDeleteApi().setId(id))
                                .request(new HttpCallback<HttpData<Void>>((OnHttpListener) getAttachActivity()) {

                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            EasyHttp.post(getActivity())
                                                    .api(new ClockdynamicOneApi().setId(dyId))
                                                    .request(new HttpCallback<HttpData<ClockDynamicsBean>>((OnHttpListener) getAttachActivity()) {
                                                        @Override
                                                        public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                            if (data.getState() == 0) {
                                                                // The row is looked up by its dynamic id when the
                                                                // refetch returns.
                                                                int index = indexOfDynamic(dyId);
                                                                if (index != -1) {
                                                                    openDynamicAdapter.setData(index, data.getData().getData().get(0));
                                                                }
                                                            } else {
                                                                toast(data.getMessage());
                                                            }
                                                        }
                                                    });
                                        }
                                        // Shown after every reply to the delete, whatever its
                                        // state.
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
     * Linear scan comparing each row's id with dyId; returns the first match, or -1 when the id is
     * not listed. Example: rows with ids "7", "9" and "9" give 1 for "9" and -1 for "3".
     */
    private int indexOfDynamic(String dyId) {
        List<ClockDynamicsBean.DataBean> items = openDynamicAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (dyId.equals(items.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 显示评论框
     */
    final void showInputMsgDialog() {
        // Widens the shared input dialog to the display width and asks for the soft keyboard to be
        // visible, so typing can start as soon as it shows.
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard together with the dialog.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView. The timer is stopped and the player
        // released here too, so no tick posts to a destroyed fragment and no audio plays on.
        EventBus.getDefault().unregister(this);
        stopTimers();
        if (playerVideo != null) {
            playerVideo.release();
            playerVideo = null;
        }
    }

    private void stopTimers() {
        // This cancels the task and the Timer. The field stays set until a caller sets
        // mBroadcastTimers to null.
        if (mBroadcastTimers != null) {
            // mBroadcastTimerTasks is non-null whenever mBroadcastTimers is, because startTimers
            // sets both together.
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

    /**
     * Builds a Timer only when none is held, so repeated calls while one runs add no second
     * schedule.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            // true makes the Timer's thread a daemon, so it does not keep the process alive.
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            // The first tick comes one second after scheduling and then one every second, so
            // mSeconds counts whole seconds after a start.
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }

    /**
     * Runs on the Timer's thread and does nothing there itself; each tick hands its work to
     * post().
     */
    private class BroadcastTimerTasks extends TimerTask {
        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    // The counter advances only while isAudios is true. Pausing clears that flag, so the
                    // elapsed time freezes while the timer keeps ticking. It is advanced and read here
                    // on the UI thread, the same thread that resets it.
                    if (isAudios)
                        mSeconds++;
                    onBroadcasterTimeUpdates(mSeconds);
                }
            });
        }
    }

    //音频播放进度更新
    protected void onBroadcasterTimeUpdates(long time) {
        EasyLog.print(time + "wwwwwwww" + isAudioPos + "wwww" + mSecond);
        // Only a value above mSecond ends playback; a tick equal to the duration still updates the
        // bar and text.
        if (time > mSecond) {
            mSeconds = 0;
            stopTimers();
            isPlay = 2;
            // stopTimers leaves this field set. Nulling it here is what
            // lets startTimers build a fresh Timer for the next clip; without it, startTimers
            // would do nothing.
            mBroadcastTimers = null;
            if (false) {
                mediaManager.pause();
            }
            isAudio = false;
            isAudios = false;

            if (imageViewPlay != null)
                imageViewPlay.setBackgroundResource(R.drawable.play);

        } else {
            // The bar is updated only while some row owns the clip; the time text below updates in
            // either case.
            if (isAudioPos != -1)
                tcPointSeekBarList.get(isAudioPos).setProgress((int) time);
            // The elapsed seconds are shown on the row that last started a clip.
            tvCurrent.setText(TCUtils.formattedTimes(time));
        }
    }
}
