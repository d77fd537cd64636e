/*
 * Lists the signed-in user's own check-in posts in a paged, pull-to-refresh list and lets each row
 * play its audio clip, open its images or video, toggle a like, post comments, delete tutor
 * remarks, file complaints and share a poster. getDynamic loads pages into OpenDynamicAdapter, and
 * initDatas inserts a newly created post at the top before setCarShare opens the share-card
 * dialog. Audio state is held in activity fields: the playing row's position, its button and
 * label, an elapsed counter, the clip length and a one-second Timer whose ticks move that row's
 * seek bar. Reply, complaint and confirm dialogs are built on demand and report back through field
 * references to their adapters and refresh layout.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kalac.easymediaplayer.EasyMediaListener;
import cn.kalac.easymediaplayer.EasyMediaPlayer;
import cn.kalac.easymediaplayer.MediaManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.king.zxing.util.CodeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.StudentServiceInfoApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockCommentReplyApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentComplaintApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentDeleteApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcomplaintTypesApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicComplaintApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicOneApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockmyDynamicsApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockposterApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockrepliesApi;
import com.zaltetra.kmusicstudies.http.request.clock.ShareClockApi;
import com.zaltetra.kmusicstudies.http.request.clock.TurorCommentDeleteApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockcomplaintTypesBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockrepliesBean;
import com.zaltetra.kmusicstudies.http.response.clock.ShareClockBean;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.OtherGrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public final class MyClockActivity extends MyActivity {
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;

    /**
     * A single player shared by every row; rows load a new URL into it or resume it, and its
     * completion listener resets the shared playback fields.
     */
    private MediaManager mediaManager;

    /**
     * Page number for replies in the comment dialog; a posted reply resets it to 1, and the
     * dialog's load-more increments it before fetching.
     */
    int pageComent = 1;
    /**
     * Page of the main list; initData resets it to 1, and load-more increments it before
     * getDynamic reads it.
     */
    private int page = 1;
    /**
     * True while a row's clip counts as playing; together with isAudioPos it decides whether a tap
     * on the play button pauses or starts playback.
     */
    private boolean isAudio = false;
    /**
     * Adapter position of the row whose clip was last started, or -1 when none; it indexes
     * tcPointSeekBarList and stays set after a pause so the same row can resume.
     */
    private int isAudioPos = -1;
    OpenDynamicAdapter openDynamicAdapter;
    /**
     * Seek bars indexed by adapter position; convert pads the list with nulls so that
     * set(position) never goes out of range.
     */
    List<TCPointSeekBar> tcPointSeekBarList = new ArrayList<>();
    /**
     * Play button of the current row; its background swaps between the play icon and the stop
     * icon.
     */
    ImageView imageViewPlay;
    /**
     * Set to 1 when playback starts and to 2 when it pauses or the timer runs past the clip
     * length.
     */
    private int isPlay = 2;

    /**
     * Elapsed-time label of the current row, rewritten on each timer tick.
     */
    TextView tvCurrent;

    /**
     * Gates the timer counter: ticks keep firing while it is false, but mSeconds stops advancing,
     * so a paused clip's elapsed time freezes.
     */
    private boolean isAudios = true;
    @BindView(R.id.ll_itemss)
    LinearLayout ll_itemss;

    @BindView(R.id.ll_botton)
    LinearLayout ll_botton;

    /**
     * The add-check-in button goes through the membership check first rather than opening the
     * editor directly.
     */
    @OnClick(R.id.bt_add_clock)
    public void onViewClicked() {
        getIsleRecordVip();

    }


    /**
     * Offers to open Le_RecordActivity or to close; both buttons dismiss the dialog.
     */
    private void showVipDidlog() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_lerecord_vip)
                .setOnClickListener(R.id.btn_lerecord, (dialog, view) -> {
                    ActivityUtils.startActivity(Le_RecordActivity.class);
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.calose, (dialog, view) -> {
                    dialog.dismiss();
                })
                .show();
    }


    /**
     * Fetches the student's service info. An empty service end date shows the membership dialog;
     * otherwise the editor opens with this screen's "id" extra. When it returns result code 101,
     * its extras give the new post id and whether video and audio were attached, which initDatas
     * uses to wait for that media.
     */
    private void getIsleRecordVip() {
        EasyHttp.post(this)
                .api(new StudentServiceInfoApi())
                .request(new HttpCallback<HttpData<StudentServiceInfoApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<StudentServiceInfoApi.Bean> result) {
                        // An empty end date is read as having no active service.
                        if (result.getData().getService_end_at().isEmpty()) {
                            showVipDidlog();
                        } else {
                            startActivityForResult(new Intent(MyClockActivity.this, AddPunchTheClockActivity.class).putExtra("id", getString("id")), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    // 101 is the editor's signal that a post was created; other
                                    // codes leave the list untouched.
                                    if (resultCode == 101) {
                                        initDatas(data.getStringExtra("id"), data.getBooleanExtra("video", false), data.getBooleanExtra("audio", false));
                                    }
                                }

                            });
                        }
                    }
                });

    }


    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myclock_details;
    }

    /**
     * Sets up the player listener, the main list and the refresh handlers; data loading starts
     * from onResume's autoRefresh.
     */
    @Override
    protected void initView() {
        mediaManager = EasyMediaPlayer.with(getActivity());
        mediaManager.listener(new EasyMediaListener() {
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
            public void onError( String errorMessage) {
                super.onError(errorMessage);
                EasyLog.print("errorMessage");
            }

            // On completion the play icon and the finished row's seek bar are reset, and the
            // counters are cleared, so the next tap on any row starts at 00:00 and loads a fresh
            // clip.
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
        });
        setTitle("我的打卡");


        // Both bars start hidden; getDynamic shows ll_itemss only when the first page comes back
        // empty.
        ll_itemss.setVisibility(View.GONE);
        ll_botton.setVisibility(View.GONE);
        //rcy_list
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(RecyclerView.VERTICAL);
        manager2.setSmoothScrollbarEnabled(true);
        manager2.setAutoMeasureEnabled(true);
        rcyList.setLayoutManager(manager2);
        rcyList.setHasFixedSize(true);
        rcyList.setNestedScrollingEnabled(false);
        openDynamicAdapter = new OpenDynamicAdapter();
        rcyList.setAdapter(openDynamicAdapter);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("");
        }

        // Created once and reused by every comment and reply action; each action replaces the send
        // listener, so text goes to whichever action opened the dialog last.
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        // Pull-to-refresh goes through initData, which restarts at page 1 and replaces the list.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request, so getDynamic asks for the next
                // page.
                page++;
                getDynamic();
            }

        });


    }

    /**
     * Triggers a refresh each time the screen comes to the foreground, including on return from
     * the detail, comment and editor screens, so the list reloads from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        srlPage.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        page = 1;
        getDynamic();
    }

    /**
     * Fetches one post by id and inserts it at the top of the list, then requests its share card.
     * The flags say which media the post should already carry: video means some image has a
     * non-empty video_url, and audio means a duration other than "0". While the returned post
     * lacks expected media, the same request is sent again. Example: isvideo true, audio false,
     * every video_url "" leaves videoid at -1, so the request repeats.
     */
    public void initDatas(String id, boolean isvideo, boolean audio) {
        EasyHttp.post(this)
                .api(new ClockdynamicOneApi().setId(id))
                .request(new HttpCallback<HttpData<ClockDynamicsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ClockDynamicsBean> data) {
                        // State 0 means success; the server message is shown as a toast in both
                        // cases.
                        if (data.getState() == 0) {
                            // With both flags set, the request repeats if either the audio
                            // duration is "0" or no video URL is found.
                            if (audio && isvideo) {
                                int videoid = -1;
                                for (int i = 0; i < data.getData().getData().get(0).getImages().size(); i++) {
                                    if (!data.getData().getData().get(0).getImages().get(i).getVideo_url().equals("")) {
                                        videoid = 1;
                                    }
                                }
                                if (data.getData().getData().get(0).getAudio().getDuration().equals("0") || videoid == -1) {
                                    initDatas(id, isvideo, audio);
                                } else {
                                    setCarShare(id);
                                    // Inserting at index 0 shifts every existing row down by one,
                                    // so positions captured earlier by row listeners now point one
                                    // row higher.
                                    openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                }
                            } else if (isvideo) {
                                int videoid = -1;
                                for (int i = 0; i < data.getData().getData().get(0).getImages().size(); i++) {
                                    if (!data.getData().getData().get(0).getImages().get(i).getVideo_url().equals("")) {
                                        videoid = 1;
                                    }
                                }
                                if (videoid != -1) {
                                    setCarShare(id);
                                    openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                } else {
                                    initDatas(id, isvideo, audio);
                                }
                            } else if (audio) {
                                // For audio only, a duration of "0" means the clip is not yet
                                // attached, so the request is sent again.
                                if (data.getData().getData().get(0).getAudio().getDuration().equals("0")) {
                                    initDatas(id, isvideo, audio);
                                } else {
                                    setCarShare(id);
                                    openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                }
                            } else {
                                // Without media flags, the first successful response is used as
                                // is.
                                setCarShare(id);
                                openDynamicAdapter.addData(0, data.getData().getData().get(0));
                            }
                        }
                        toast(data.getMessage());
                    }
                    @Override
                    public void onEnd(@NonNull Call call) {
                        super.onEnd(call);

                    }
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);


                    }
                });
    }

    /**
     * Requests the share data for the post; on success it opens the share-card dialog, otherwise
     * it shows the server message.
     */
    private void setCarShare(String id) {
        EasyHttp.post(this)
                .api(new ShareClockApi().setId(id))
                .request(new HttpCallback<HttpData<ShareClockBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ShareClockBean> data) {
                        if (data.getState() == 0) {
                           share(data.getData());
                        } else {
                            toast(data.getMessage());
                        }
                    }

                    public void onFail(Exception e) {
                        super.onFail(e);


                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(@NonNull Call call) {
                        super.onEnd(call);
                    }
                });
    }

    /**
     * Loads page `page` of the user's posts. Page 1 replaces the adapter data and stops the
     * refresh; later pages append. The whole response is kept in lessonTermsBean.
     */
    private void getDynamic() {
        EasyHttp.post(this)
                .api(new ClockmyDynamicsApi().setPage(page + ""))
                .request(new HttpCallback<HttpData<ClockDynamicsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ClockDynamicsBean> data) {
                        if (data.getState() == 0) {
                            lessonTermsBean = data.getData();
                            if (page == 1) {
                                if (srlPage != null) {
                                    // Resetting the no-more flag on page 1 lets load-more work
                                    // again after an earlier page reported the end.
                                    srlPage.resetNoMoreData();
                                    srlPage.finishRefresh();
                                }
                                openDynamicAdapter.setList(data.getData().getData());
                                if (data.getData().getData().size() == 0) {
                                    // An empty first page shows an empty view with a message
                                    // inside the list and reveals ll_itemss.
                                    EmptyViewHelper.setErrEmpty(rcyList, "还没有打过卡哦");
                                    ll_itemss.setVisibility(View.VISIBLE);
                                } else {
                                    ll_itemss.setVisibility(View.GONE);
                                }
                            } else {
                                openDynamicAdapter.addData(data.getData().getData());
                            }
                            if (srlPage != null) {
                                // Decides whether more pages exist. An empty first page ends
                                // loading; any page whose size differs from per_page is the last.
                                // Example: per_page "10" with 7 items ends loading, while exactly
                                // 10 allows another request, and an empty page after that ends it
                                // because 0 is not 10.
                                if (page == 1 && data.getData().getData().size() == 0) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Binds one post per row, including nested lists for its comments and tutor remarks, and wires
     * every row action back to the activity's shared state.
     */
    class OpenDynamicAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean, BaseViewHolder> {
        OpenDynamicAdapter() {
            super(R.layout.adapter_open_dynamic);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean s) {
            // The student's avatar and name are used when present; an empty value falls back to
            // the account user's.
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.ric_header_comment), s.getStudent_avatar().getUrl().equals("") ? s.getUser_avatar().getUrl() : s.getStudent_avatar().getUrl());
            // Visibility comes from sentinel values: level hidden when empty, audio block hidden
            // when its id is "0", task hidden when task_id is "0", comment list hidden at count
            // "0", and "view all" shown only above 3. Example: count "4" shows the link, "3" hides
            // it. The tutor score doubles the stars: "4.5" shows "9.0分".
            baseViewHolder.setText(R.id.tv_name, s.getStudent_name().equals("") ? s.getUser_name() : s.getStudent_name())
                    .setText(R.id.tv_times, String.format("%s . 已打卡%s天", s.getCreated_at(), s.getUser_clock_last()))
                    .setText(R.id.tv_task, s.getTask_title())
                    .setText(R.id.tv_audo_name, s.getAudio().getName())
                    .setGone(R.id.tv_level, s.getStudent_level().equals(""))
                    .setText(R.id.tv_level, s.getStudent_level())
                    .setText(R.id.tv_duration, TCUtils.formattedTimes(Long.parseLong(s.getAudio().getDuration())))
                    .setGone(R.id.rl_audio, s.getAudio().getId().equals("0"))
                    .setGone(R.id.ll_task, s.getTask_id().equals("0"))
                    .setGone(R.id.rcr_comment_list, s.getComments_count().equals("0"))
                    .setGone(R.id.tv_all_comment, !(Integer.parseInt(s.getComments_count()) > 3))
                    .setGone(R.id.iv_function, s.getExcellent_at().equals(""))
                    .setGone(R.id.riv_tutor, s.getTutor_comments().size() == 0)
                    .setGone(R.id.tv_comments, s.getCan_tutor_comment().equals("2"))
                    .setText(R.id.tv_tutor, (Float.parseFloat(s.getTutor_stars()) * 2) + "分")
                    .setText(R.id.tv_all_comment, String.format("查看%s条评论>>", s.getComments_count()));
            // The task title opens that task's detail screen by task_id.
            baseViewHolder.getView(R.id.tv_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), PunchInTaskDetailsActivity.class).putExtra("id", s.getTask_id()));
                }
            });
            // The level tag and the avatar both open the student's growth record; a student_id of
            // "0" means there is no student profile, so the tap is ignored.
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
            baseViewHolder.getView(R.id.ric_header_comment).setOnClickListener(new View.OnClickListener() {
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
            // The seek bar is registered under this row's position so the timer can drive it while
            // this row plays.
            TCPointSeekBar tcPointSeekBar = baseViewHolder.getView(R.id.seekbar_progress);

            // Pads with nulls up to the position. Example: size 2 and position 4 add three nulls
            // to reach size 5, then set(4) stores the bar.
            while (tcPointSeekBarList.size() <= baseViewHolder.getPosition()) {
                tcPointSeekBarList.add(null);
            }
            tcPointSeekBarList.set(baseViewHolder.getPosition(), tcPointSeekBar);
            // Progress is cleared on every bind; for the playing row the next timer tick sets it
            // again.
            tcPointSeekBar.setProgress(0);
            // Consumes every touch, so the user cannot drag the bar; only the timer moves it.
            tcPointSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Toggles playback for this row. A tap on the row that is already playing pauses it;
            // any other tap stops the previous row's display and either resumes or loads this
            // row's clip.
            baseViewHolder.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pause branch keeps isAudioPos, so the next tap on the same row reaches
                    // mediaManager.start() and resumes instead of reloading.
                    if (isAudio && isAudioPos == baseViewHolder.getPosition()) {
                        isAudio = false;
                        if (mediaManager.isPlaying()) {
                            mediaManager.pause();
                        }
                        imageViewPlay.setBackgroundResource(R.drawable.play);
                        baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.play);
                        isAudios = false;
                        isPlay = 2;
                    } else {
                        if (imageViewPlay != null) {
                            imageViewPlay.setBackgroundResource(R.drawable.play);
                        }
                        // Switching rows resets the counter, clears the old row's seek bar, takes
                        // this clip's duration as the limit, points imageViewPlay and tvCurrent at
                        // this row and loads the new URL.
                        if (isAudioPos != baseViewHolder.getPosition()) {
                            mSeconds = 0;
                            if (isAudioPos != -1)
                                tcPointSeekBarList.get(isAudioPos).setProgress(0);
                            mSecond=Long.parseLong(s.getAudio().getDuration());
                            imageViewPlay = baseViewHolder.getView(R.id.iv_play);
                            tvCurrent=baseViewHolder.getView(R.id.tv_current);
                            baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                            if (imageViewPlay != null) {
                                tvCurrent.setText("00:00");
                                imageViewPlay.setBackgroundResource(R.drawable.play);
                            }
                            mediaManager.load(s.getAudio().getUrl()).start();
                        } else {
                            // Same row after a pause: resume without reloading, keeping mSeconds
                            // so progress continues from where it froze.
                            mediaManager.start();
                        }
                        baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                        isAudioPos = baseViewHolder.getPosition();
                        isAudio = true;
                        isAudios = true;
                        // startTimers only creates a timer when none exists, so repeated taps
                        // never stack timers; a paused timer keeps ticking with the counter
                        // frozen.
                        startTimers();
                        isPlay = 1;
                    }
                }
            });
            RatingBar ratingBar = baseViewHolder.getView(R.id.rb_normal);
            // The bar shows the raw star value, while tv_tutor shows it doubled.
            ratingBar.setStar(Float.parseFloat(s.getTutor_stars()));
            ratingBar.setClickable(false);
            // A filled thumb icon marks is_thumb "1"; any other value shows the empty icon.
            setDrawable((TextView) baseViewHolder.getView(R.id.tv_lisk), s.getIs_thumb().equals("1") ? R.drawable.clock_content_icon_goods : R.drawable.clock_content_icon_good_default, 0);
            baseViewHolder.getView(R.id.tv_lisk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends type "2" to undo an existing like and "1" to add one. On success the
                    // flag flips and the count changes locally. Example: is_thumb "1" with count
                    // "5" becomes "2" with "4", and the empty icon is shown.
                    EasyHttp.post(MyClockActivity.this)
                            .api(new ClockThumbApi().setId(s.getId()).setType(s.getIs_thumb().equals("1") ? "2" : "1"))
                            .request(new HttpCallback<HttpData<Void>>(MyClockActivity.this) {

                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        s.setIs_thumb(s.getIs_thumb().equals("1") ? "2" : "1");
                                        s.setThumbs_count(s.getIs_thumb().equals("2") ? (Integer.parseInt(s.getThumbs_count()) - 1) + "" : (Integer.parseInt(s.getThumbs_count()) + 1) + "");
                                        if (s.getIs_thumb().equals("1")) {
                                            setDrawable((TextView) baseViewHolder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_goods, 0);
                                            baseViewHolder.setText(R.id.tv_lisk, s.getThumbs_count());
                                        } else {
                                            baseViewHolder.setText(R.id.tv_lisk, s.getThumbs_count());
                                            setDrawable((TextView) baseViewHolder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_good_default, 0);
                                        }
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
            });

            // Opens the post's detail screen; result code 111 removes this row at its current
            // holder position.
            baseViewHolder.getView(R.id.tv_all_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MyClockActivity.this, PunchDetailsActivity.class)
                            .putExtra("id", s.getId()), new OnActivityCallback() {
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
            // Builds the image grid; the video cell and image cells open different viewers.
            setNineGrid(baseViewHolder.getView(R.id.ninegridview), s);
            MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
            item_txt.setText(s.getContent(),baseViewHolder.getPosition()-1);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                list.add("");
            }

            // A fresh layout manager and adapter are attached on every bind, so recycled rows
            // never keep a previous post's comments.
            RecyclerView recy_comment_list = baseViewHolder.getView(R.id.recy_comment_list);
            LinearLayoutManager managerComment = new LinearLayoutManager(MyClockActivity.this);
            managerComment.setOrientation(RecyclerView.VERTICAL);
            managerComment.setSmoothScrollbarEnabled(true);
            managerComment.setAutoMeasureEnabled(true);
            recy_comment_list.setLayoutManager(managerComment);
            recy_comment_list.setHasFixedSize(true);
            recy_comment_list.setNestedScrollingEnabled(false);
            // The list has no header, so data indices in `openDynamicAdapter` equal the holder
            // position, which `notifyItemChanged` takes too.
            OpenCommentAdapter opencommentadapter = new OpenCommentAdapter(baseViewHolder.getPosition(), s.getId());
            // The adapter shows whatever the post's comments list holds; the count text comes from
            // comments_count.
            recy_comment_list.setAdapter(opencommentadapter);
            opencommentadapter.setList(s.getComments());

            RecyclerView recy_tutor_list = baseViewHolder.getView(R.id.recy_tutor_list);
            LinearLayoutManager manager = new LinearLayoutManager(MyClockActivity.this);
            manager.setOrientation(RecyclerView.VERTICAL);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            recy_tutor_list.setLayoutManager(manager);
            recy_tutor_list.setHasFixedSize(true);
            recy_tutor_list.setNestedScrollingEnabled(false);

            // Receives the post id and row position so deleting a remark can refetch the post and
            // replace this row.
            OpenTutorAdapter openTutorAdapter = new OpenTutorAdapter(s.getId(),baseViewHolder.getPosition());
            recy_tutor_list.setAdapter(openTutorAdapter);
            openTutorAdapter.setList(s.getTutor_comments());
            // Commenting needs a stored api_token; a missing or empty token starts the login flow
            // instead. Otherwise the shared input dialog opens with a colored "回复name:" prefix,
            // and the send listener posts the comment and updates this row in place.
            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                    } else {
                        showInputMsgDialog();
                        // An empty URLSpan plus a color span style the whole reply prefix.
                        URLSpan u = new URLSpan("");
                        ForegroundColorSpan foregroundColorSpanOne = new ForegroundColorSpan(getResources().getColor(R.color.login_color1));
                        Spannable span = new SpannableString((s.getStudent_name().equals("") ? "回复" + s.getUser_name() : "回复" + s.getStudent_name()) + ":");
                        span.setSpan(u, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(foregroundColorSpanOne, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mInputTextMsgDialog.setMessageTextView(span, "话题");
                        mInputTextMsgDialog.setmOnTextSendListener(new TCInputTextMsgDialog.OnTextSendListener() {
                            @Override
                            public void onTextSend(String msg, boolean tanmuOpen) {
                                EasyHttp.post(MyClockActivity.this)
                                        .api(new ClockdynamicCommentApi().setId(s.getId()).setContent(msg))
                                        .request(new HttpCallback<HttpData<ClockdynamicCommentsBean>>(MyClockActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<ClockdynamicCommentsBean> data) {
                                                if (data.getState() == 0) {
                                                    // Strips every occurrence of the stored user_name
                                                    // followed by ":" from the returned text. Example:
                                                    // name "N" and content "N:hello" leave "hello".
                                                    data.getData().setContent( data.getData().getContent().replace(SpUtils.getString(getActivity(),"user_name") + ":", ""));
                                                    // Reads the holder position when the response
                                                    // arrives, so a row that moved while the request was
                                                    // in flight is still found; the new comment goes
                                                    // first and the count rises by one.
                                                    openDynamicAdapter.getData().get(baseViewHolder.getPosition()).getComments().add(0, data.getData());
                                                    openDynamicAdapter.getData().get(baseViewHolder.getPosition()).setComments_count((Integer.parseInt(openDynamicAdapter.getData().get(baseViewHolder.getPosition()).getComments_count())+1)+"");
                                                    openDynamicAdapter.notifyItemChanged(baseViewHolder.getPosition());

                                                }
                                            }
                                        });


                            }
                        });
                    }
                }
            });
            // Sharing a row goes through the server-built poster and WeChat share, not the
            // share-card dialog.
            baseViewHolder.getView(R.id.tv_share_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGeneratePoster(s.getId());
                }
            });
            // Opens the tutor-comment screen with the post id, time and user name. Result 101
            // refetches the post and replaces it at the index found by object identity; if the
            // bean is no longer in the list, getItemPosition returns -1 and nothing changes.
            baseViewHolder.getView(R.id.tv_comments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MyClockActivity.this, CommentActivity.class)
                            .putExtra("id", s.getId())
                            .putExtra("time", s.getCreated_at()).putExtra("name", s.getUser_name()), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                EasyHttp.post(MyClockActivity.this)
                                        .api(new ClockdynamicOneApi().setId(s.getId()))
                                        .request(new HttpCallback<HttpData<ClockDynamicsBean>>(MyClockActivity.this) {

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
            // Tapping anywhere on the row opens its details; result 111 removes the row, as with
            // the "view all" link.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MyClockActivity.this, PunchDetailsActivity.class)
                            .putExtra("id", s.getId()), new OnActivityCallback() {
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
         * Annotated to need storage read and write permissions. Fetches the post's poster data and
         * passes its image, link, name and description to WeChat news sharing; a failure state
         * shows the server message.
         */
        @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
        private void getGeneratePoster(String id) {

            EasyHttp.post(getActivity())
                    .api(new ClockposterApi().setId(id))
                    .request(new HttpCallback<HttpData<ClockposterApi.Bean>>(MyClockActivity.this) {

                        @Override
                        public void onSucceed(HttpData<ClockposterApi.Bean> data) {
                            if (data.getState() == 0) {
                                // The description is concatenated with "" so a null value becomes
                                // the text "null" instead of a null argument.
                                WxShareUtils.ShareNews( data.getData().getImage(),  data.getData().getUrl(),  data.getData().getName(),  data.getData().getDescription()+"");
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
        }

        /**
         * positionId picks the side in setCompoundDrawables order: 0 left, 1 top, 2 right, 3
         * bottom. Bounds must be set by hand because setCompoundDrawables draws nothing without
         * them.
         */
        private void setDrawable(TextView myTextview, int imgId, int positionId) {
            Drawable img = getResources().getDrawable(imgId);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            myTextview.setCompoundDrawables(
                    (positionId == 0) ? img : null,
                    (positionId == 1) ? img : null,
                    (positionId == 2) ? img : null,
                    (positionId == 3) ? img : null);
        }


        /**
         * Collects every image URL for the viewer and one grid bean per image. videoPos ends as
         * the index of the last image with a non-empty video_url, or -1 without one. Example:
         * video URLs at indexes 1 and 3 give 3.
         */
        public void setNineGrid(NineGridView
                                        mNineGridView, ClockDynamicsBean.DataBean s) {

            ArrayList<String> listImg = new ArrayList<>();
            int videoPos = -1;
            for (int i = 0; i < s.getImages().size(); i++) {
                listImg.add(s.getImages().get(i).getUrl());
                if (!s.getImages().get(i).getVideo_url().equals("")) {
                    videoPos = i;
                }
            }

            // The grid is told which cell holds the video, presumably to mark it; the grid is
            // read-only, with at most 9 cells in 3 columns.
            mNineGridView.setVideoId(videoPos);
            mNineGridView.setImageLoader(new GlideImageLoader());
            mNineGridView.setColumnCount(3);
            mNineGridView.setIsEditMode(false);
            mNineGridView.setSingleImageSize(150);   //只有一张图片时的宽度
            mNineGridView.setSingleImageRatio(0.8f);  //单张图片宽高比
            mNineGridView.setMaxNum(9);   //最多显示九张图片
            mNineGridView.setSpcaeSize(4);  //图片间的间距
            mNineGridView.setRatioOfDeleteIcon(0.3F);  //删除按钮的大小比例
            mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);    //“+更多”图标
            List<NineGridBean> resultList = new ArrayList<>();
            for (int i = 0; i < s.getImages().size(); i++) {
                NineGridBean nineGirdData = new NineGridBean(s.getImages().get(i).getUrl());
                resultList.add(nineGirdData);
            }
            // Copied into a final local so the anonymous listener can capture it.
            int finalVideoPos = videoPos;
            mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
                @Override
                public void onNineGirdAddMoreClick(int cha) {

                }

                @Override
                public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                    // The video cell opens the video player with its video and cover URLs. Any
                    // other cell opens the image viewer at that position, passing the video index
                    // and a video URL, which is taken from index 0 when there is no video.
                    if (position == finalVideoPos) {
                        startActivity(new Intent(MyClockActivity.this, VideoDetailActivity.class)
                                .putExtra("url", s.getImages().get(finalVideoPos).getVideo_url())
                                .putExtra("imgurl", s.getImages().get(finalVideoPos).getUrl()));
                    } else {
                        ImageActivity.start(MyClockActivity.this, listImg, position, finalVideoPos, s.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
                    }
                }

                @Override
                public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer Container) {

                }
            });
            // The data is set after configuration and listener, so the first layout already uses
            // them.
            mNineGridView.setDataList(resultList);

        }



    }

    /**
     * Shows a post's comments as "name: content" and opens the post's details when one is tapped.
     * The post id is fixed when the adapter is created for its row.
     */
    class OpenCommentAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.CommentsBean, BaseViewHolder> {
        String id;
        int position;

        OpenCommentAdapter(int position, String id) {
            super(R.layout.adapter_comment_open);
            this.id = id;
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean.CommentsBean s) {
            // showAppend keeps the name in the default color and shows the content in gray.
            showAppend(baseViewHolder.getView(R.id.tv_comment),
                    s.getUser_name() + ": ", s.getContent());
            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(v -> {
                startActivityForResult(new Intent(MyClockActivity.this, PunchDetailsActivity.class).putExtra("id", id), new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // 112 is the only result code handled here; it rewrites text in the tapped
                        // comment's holder.
                        if (resultCode == 112) {
                            baseViewHolder.setText(R.id.tv_comment, s.getComments_count());
                            baseViewHolder.setText(R.id.tv_all_comment, String.format("查看全部%s条评论", s.getComments_count()));
                        }
                    }
                });
            });
        }
    }
    /**
     * Lists tutor remarks with content and time; delete is hidden when is_mine is "2", and
     * deleting refreshes the parent post row.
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
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean.TutorCommentsBean s) {
            baseViewHolder.setText(R.id.tv_connect,s.getContent())
                    .setText(R.id.tv_tiem,s.getCreated_at())
                    .setGone(R.id.tv_del_tutor,s.getIs_mine().equals("2"));
            baseViewHolder.getView(R.id.tv_del_tutor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the parent post id, the parent row position fixed at bind time, and
                    // the remark id.
                    delTutroComment(id,position,s.getId());
                }
            });
        }
    }
    /**
     * Asks for confirmation, deletes the tutor remark, then refetches the post and puts it back at
     * pos so its remark list and score update. The delete response's message is shown whether it
     * succeeded or not.
     */
    private void delTutroComment(String dynamicId, int pos, String id) {
        new MessageDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("删除点评")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(getActivity())
                                .api(new TurorCommentDeleteApi().setId(id))
                                .request(new HttpCallback<HttpData<Void>>(MyClockActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            EasyHttp.post(getActivity())
                                                    .api(new ClockdynamicOneApi().setId(dynamicId))
                                                    .request(new HttpCallback<HttpData<ClockDynamicsBean>>(MyClockActivity.this) {
                                                        @Override
                                                        public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                            if (data.getState() == 0) {
                                                                // pos was captured when the parent row was bound; if
                                                                // rows were inserted or removed since, a different
                                                                // index is replaced.
                                                                openDynamicAdapter.setData(pos,data.getData().getData().get(0));
                                                            }else{
                                                                toast(data.getMessage());
                                                            }
                                                        }
                                                    });
                                        }
                                        toast(data.getMessage());
                                    }
                                });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * The reply sheet currently built; allComment reuses it while it is showing and rebuilds it
     * otherwise.
     */
    private BaseDialog baseDialogComment;

    /**
     * The post whose replies are open; reply-adapter callbacks read it to reload and to bump its
     * count.
     */
    ClockDynamicsBean.DataBean pageComentData;

    /**
     * Requests page pageComent of replies for the post and passes them to allComment together with
     * the row position used to update the main list.
     */
    final void getAllCommentData(int pos, ClockDynamicsBean.DataBean dataBean) {
        pageComentData = dataBean;
        EasyHttp.post(getActivity())
                .api(new ClockrepliesApi().setId(dataBean.getId()).setPage(pageComent+""))
                .request(new HttpCallback<HttpData<ClockrepliesBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ClockrepliesBean> data) {
                        if (data.getState() == 0) {
                            allComment(pos, data.getData(), dataBean);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Without a visible sheet, builds one from the post's header data and fills its list with this
     * page. With one showing, page 1 replaces the list, an empty later page appends nothing and
     * marks the end, and a non-empty page appends and finishes loading. Example: pageComent 3
     * returning 0 items ends load-more.
     */
    private void allComment(int pos, ClockrepliesBean dataBean, ClockDynamicsBean.DataBean pageComentData) {
        if (baseDialogComment == null || !baseDialogComment.isShowing()) {
            baseDialogComment = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dialog_comment_layout)
                    .setGravity(Gravity.BOTTOM)
                    .setText(R.id.tv_num_comment, String.format("%s条回复", pageComentData.getComments_count()))
                    .setText(R.id.tv_name_comment, pageComentData.getUser_name())
                    .setText(R.id.tv_cconnet, pageComentData.getContent())
                    .setOnClickListener(R.id.iv_close, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                        dialog.dismiss();
                    })
                    .setOnClickListener(R.id.tv_show_comment, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                        // Replying needs a stored api_token; otherwise the login flow starts.
                        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                            AppManager.getAppManager().setInstanceLogin();
                        } else {
                            showInputMsgDialog();
                            mInputTextMsgDialog.setMessageTextView("回复" + (pageComentData.getStudent_name().equals("") ? pageComentData.getUser_name() : pageComentData.getStudent_name()) + ":", "发表");
                            mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                                EasyHttp.post(getActivity())
                                        .api(new ClockCommentReplyApi().setId(pageComentData.getId()).setContent(msg))
                                        .request(new HttpCallback<HttpData<Void>>(this) {
                                            @Override
                                            public void onSucceed(HttpData<Void> data) {
                                                // After a reply, the replies reload from page 1;
                                                // because the sheet is still showing, they replace
                                                // its list. The row at pos gets its count raised and
                                                // is redrawn.
                                                if (data.getState() == 0) {
                                                    pageComent = 1;
                                                    getAllCommentData(pos, pageComentData);
                                                    openDynamicAdapter.getData().get(pos).setComments_count((Integer.parseInt(openDynamicAdapter.getData().get(pos).getComments_count()) + 1) + "");
                                                    openDynamicAdapter.notifyItemChanged(pos);
                                                }
                                                toast(data.getMessage());
                                            }
                                        });
                            });
                        }
                    })
                    .setOnClickListener(R.id.tv_report, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                        // Type 2 routes the complaint to the comment-complaint endpoint.
                        report(pageComentData.getId(), 2);
                    })
                    .setOnClickListener(R.id.tv_fabulous, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                        // Toggles the like on the opened post: type "2" removes an existing like,
                        // "1" adds one; on success the flag flips, the count moves by one and
                        // tv_fabulous shows the new count.
                        EasyHttp.post(this)
                                .api(new ClockcommentThumbApi().setId(pageComentData.getId()).setType(pageComentData.getIs_thumb().equals("1")?"2":"1"))
                                .request(new HttpCallback<HttpData<Void>>(this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            pageComentData.setIs_thumb(pageComentData.getIs_thumb().equals("1")?"2":"1");
                                            pageComentData.setThumbs_count(pageComentData.getIs_thumb().equals("2") ? (Integer.parseInt(pageComentData.getThumbs_count()) - 1) + "" : (Integer.parseInt(pageComentData.getThumbs_count()) + 1) + "");
                                            ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                                        } else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                    })
                    .setOnClickListener(R.id.iv_thumbs, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                        // The thumbs icon does the same toggle as the count text and also updates
                        // tv_fabulous.
                        EasyHttp.post(this)
                                .api(new ClockcommentThumbApi().setId(pageComentData.getId()).setType(pageComentData.getIs_thumb().equals("1")?"2":"1"))
                                .request(new HttpCallback<HttpData<Void>>(this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            pageComentData.setIs_thumb(pageComentData.getIs_thumb().equals("1")?"2":"1");
                                            pageComentData.setThumbs_count(pageComentData.getIs_thumb().equals("2") ? (Integer.parseInt(pageComentData.getThumbs_count()) - 1) + "" : (Integer.parseInt(pageComentData.getThumbs_count()) + 1) + "");
                                            ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                                        } else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                    })
                    .setOnClickListener(R.id.tv_show_del, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                        // Passes type 2 and the row position; the sheet closes at once, before the
                        // confirm dialog is answered.
                        delCommentComment(2, pos, pageComentData.getId());
                        dialog.dismiss();
                    })
                    .addOnShowListener(dialog -> {
                        if (pageComentData.getIs_mine() != null) {
                            dialog.findViewById(R.id.tv_show_del).setVisibility(pageComentData.getIs_mine().equals("1") ? View.VISIBLE : View.GONE);
                        }
                        ImageLoaderUtil.loadImg((RCImageView) dialog.findViewById(R.id.ric_header_comment), pageComentData.getUser_avatar().getUrl());
                        // Kept as a field so later calls in the reuse branch can finish or end
                        // load-more.
                        srl_page_comment = (SmartRefreshLayout) dialog.findViewById(R.id.srl_page);
                        srl_page_comment.setEnableRefresh(false);
                        srl_page_comment.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                pageComent++;
                                getAllCommentData(pos, pageComentData);
                            }
                        });
                        RecyclerView rey_report_list = (RecyclerView) dialog.findViewById(R.id.rey_report_list);
                        rey_report_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                        openDigCommentAdapter = new OpenDigCommentAdapter();
                        rey_report_list.setAdapter(openDigCommentAdapter);
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            list.add("");
                        }
                        openDigCommentAdapter.setList(dataBean.getData());

                    })
                    .setOnKeyListener((dialog, events) -> {
                        return false;
                    })
                    .show();
        } else {
            // The reuse branch; openDigCommentAdapter and srl_page_comment were set by the sheet's
            // show listener.
            if (pageComent == 1) {
                openDigCommentAdapter.setList(dataBean.getData());
            } else if (dataBean.getData().isEmpty()) {
                openDigCommentAdapter.addData(dataBean.getData());
                srl_page_comment.finishLoadMoreWithNoMoreData();
            } else {
                openDigCommentAdapter.addData(dataBean.getData());
                srl_page_comment.finishLoadMore();
            }
        }
    }

    SmartRefreshLayout srl_page_comment;

    /**
     * Confirms, then deletes a comment by id. On success a position of -1 closes the reply sheet,
     * type 1 removes that reply from the sheet list, and other types change nothing locally.
     * Failure and cancel both show a toast.
     */
    private void delCommentComment(int type, int position, String id) {
        new MessageDialog.Builder(this)
                .setTitle("提示")
                .setMessage("删除评论")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(MyClockActivity.this)
                                .api(new ClockcommentDeleteApi().setId(id))
                                .request(new HttpCallback<HttpData<Void>>(MyClockActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            if (position == -1) {
                                                baseDialogComment.dismiss();
                                            } else {
                                                if (type == 1) {
                                                    openDigCommentAdapter.remove(position);
                                                }
                                            }
                                        } else {
                                            toast(data.getMessage());
                                        }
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

    OpenDigCommentAdapter openDigCommentAdapter;

    /**
     * Binds one reply in the sheet: avatar, name, like count and text with an optional quoted
     * parent. Its like, delete, report and reply actions go back to the activity.
     */
    class OpenDigCommentAdapter extends BaseQuickAdapter<ClockrepliesBean.DataBean, BaseViewHolder> {
        OpenDigCommentAdapter() {
            super(R.layout.adapter_open_dig_comment);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockrepliesBean.DataBean s) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.ric_header_comment), s.getUser_avatar().getUrl());
            // Delete is hidden when is_mine is "2".
            baseViewHolder.setText(R.id.tv_name, s.getUser_name())
                    .setGone(R.id.tv_del_comment, s.getIs_mine().equals("2"))
                    .setText(R.id.tv_fabulous, s.getThumbs_count());
            baseViewHolder.getView(R.id.tv_fabulous).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same like toggle as on posts, but through the comment-thumb endpoint; the
                    // icon and count of this reply update in place.
                    EasyHttp.post(MyClockActivity.this)
                            .api(new ClockcommentThumbApi().setId(s.getId()).setType(s.getIs_thumb().equals("1")?"2":"1"))
                            .request(new HttpCallback<HttpData<Void>>(MyClockActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        s.setIs_thumb(s.getIs_thumb().equals("1")?"2":"1");
                                        s.setThumbs_count(s.getIs_thumb().equals("2") ? (Integer.parseInt(s.getThumbs_count()) - 1) + "" : (Integer.parseInt(s.getThumbs_count()) + 1) + "");
                                       if (s.getIs_thumb().equals("1")) {
                                            setDrawable((TextView) baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                                            baseViewHolder.setText(R.id.tv_fabulous,s.getThumbs_count());
                                        }else {
                                           baseViewHolder.setText(R.id.tv_fabulous,s.getThumbs_count());
                                           setDrawable((TextView) baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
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
                public void onClick(View v) {
                    // Type 1 with the holder position makes a successful delete remove this reply
                    // from the sheet list.
                    delCommentComment(1, baseViewHolder.getPosition(), s.getId());
                }
            });
            // Appends " //" to the content when there is a parent name, then the orange "  @
            // parent:" tag, then the parent content. Example: content "nice", parent "P", parent
            // content "ok" give "nice //  @ P:ok".
            showAppend3(baseViewHolder.getView(R.id.tv_connect), s.getContent() + ((s.getParent_name().equals("") ? "" : " //")), !s.getParent_name().equals("") ? "  @ " + s.getParent_name() + ":" : "", s.getParent_content());
            baseViewHolder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(s.getId(), 2);
                }
            });
            baseViewHolder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replies to a reply also need a login token. On success the sheet reloads
                    // with position -1, so no main-list row is touched, and the opened post's
                    // count is raised.
                    if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                    } else {
                        showInputMsgDialog();
                        mInputTextMsgDialog.setMessageTextView("回复" + (s.getStudent_name().equals("") ? s.getUser_name() : s.getStudent_name()) + ":", "发表");
                        mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                            EasyHttp.post(getActivity())
                                    .api(new ClockCommentReplyApi().setId(s.getId()).setContent(msg))
                                    .request(new HttpCallback<HttpData<Void>>(MyClockActivity.this) {
                                        @Override
                                        public void onSucceed(HttpData<Void> data) {
                                            if (data.getState() == 0) {
                                                getAllCommentData(-1, pageComentData);
                                                pageComentData.setComments_count((Integer.parseInt(pageComentData.getComments_count()) + 1) + "");
                                            }
                                            toast(data.getMessage());
                                        }
                                    });
                        });
                    }
                }
            });
            // The initial icon follows is_thumb, the same way the like handler redraws it after a
            // toggle.
            if (s.getIs_thumb().equals("1")) {
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView) baseViewHolder.getView(R.id.tv_fabulous)).setText(s.getThumbs_count());
            }else {
                ((TextView) baseViewHolder.getView(R.id.tv_fabulous)).setText(s.getThumbs_count());
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
        }
    }

    /**
     * Fetches the complaint categories and opens the picker; type 1 later goes to the
     * post-complaint endpoint, any other value to the comment-complaint endpoint.
     */
    private void report(String id, int type) {

        EasyHttp.post(getActivity())
                .api(new ClockcomplaintTypesApi())
                .request(new HttpCallback<HttpData<List<ClockcomplaintTypesBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ClockcomplaintTypesBean>> data) {
                        if (data.getState() == 0) {
                            reportShow(data.getData(), id, type);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private OpenReportAdapter openReportAdapter;

    /**
     * A bottom sheet 1000 pixels high lists the categories. Submit sends the id of the selected
     * entry; with none selected, posId stays empty and a prompt is shown. A successful submission
     * closes the sheet. If the adapter was never created, submit just dismisses.
     */
    private void reportShow(List<ClockcomplaintTypesBean> listData, String id, int type) {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_report_layout)
                .setHeight(1000)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_submit, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    String posId = "";
                    if (openReportAdapter != null) {

                        // Walks the whole list, so the last selected entry wins; the adapter keeps
                        // at most one selected.
                        for (int i = 0; i < openReportAdapter.getData().size(); i++) {
                            if (openReportAdapter.getData().get(i).getSel()) {
                                posId = openReportAdapter.getData().get(i).getId();
                            }
                        }
                        if (posId.equals("")) {
                            toast("请选择投诉类型");
                        } else {
                            EasyHttp.post(getActivity())
                                    .api(type == 1 ? new ClockdynamicComplaintApi().setId(id).setType(posId) : new ClockcommentComplaintApi().setId(id).setType(posId))
                                    .request(new HttpCallback<HttpData<Void>>(this) {
                                        @Override
                                        public void onSucceed(HttpData<Void> data) {
                                            if (data.getState() == 0) {
                                                dialog.dismiss();
                                            }
                                            toast(data.getMessage());
                                        }
                                    });

                        }
                    } else {
                        dialog.dismiss();
                    }
                })
                .addOnShowListener(dialog -> {
                    RecyclerView rey_report_list = (RecyclerView) dialog.findViewById(R.id.rey_report_list);
                    rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                    // Created on each show and stored in the field that the submit handler reads.
                    openReportAdapter = new OpenReportAdapter();
                    rey_report_list.setAdapter(openReportAdapter);
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        list.add("");
                    }
                    openReportAdapter.setList(listData);
                })
                .setOnKeyListener((dialog, events) -> {
                    return false;
                })
                .show();
    }

    /**
     * Single-choice list: a tap clears every selection, selects the tapped entry and redraws all
     * rows so exactly one check mark shows.
     */
    class OpenReportAdapter extends BaseQuickAdapter<ClockcomplaintTypesBean, BaseViewHolder> {
        OpenReportAdapter() {
            super(R.layout.adapter_open_report);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockcomplaintTypesBean s) {
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setBackgroundResource(R.id.iv_sel, s.getSel() ? R.drawable.pay_content_icon_choose : R.drawable.pay_content_icon_default_choose);
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is matched by holder position, and s.setSel(true) below marks the
                    // same entry through its bean.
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
     * Used by the reply adapter; OpenDynamicAdapter has its own copy with the same logic.
     * positionId 0 to 3 picks left, top, right or bottom.
     */
    final void setDrawable(TextView myTextview, int imgId, int positionId) {
        Drawable img = getResources().getDrawable(imgId);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        myTextview.setCompoundDrawables(
                (positionId == 0) ? img : null,
                (positionId == 1) ? img : null,
                (positionId == 2) ? img : null,
                (positionId == 3) ? img : null);
    }

    /**
     * Clears the view, then appends text1, text2 in orange and text3. The empty updateDrawState
     * keeps the clickable span from applying link color or underline, so the color span decides
     * the look. LinkMovementMethod is what lets a TextView dispatch ClickableSpan taps.
     */
    private void showAppend3(TextView tvAppend, String text1, String text2, String text3) {
        tvAppend.setText("");
        SpannableStringBuilder full = new SpannableStringBuilder();
        SpannableStringBuilder before = new SpannableStringBuilder();
        SpannableStringBuilder after = new SpannableStringBuilder();
        before.append(text2);
        before.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        }, 0, before.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        before.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856)), 0, before.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        full.append(text1).append(before).append(after).append(text3);
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(full);
    }

    /**
     * Same construction as showAppend3 with two parts, coloring the second part gray.
     */
    private void showAppend(TextView tvAppend, String text1, String text2) {
        tvAppend.setText("");
        SpannableStringBuilder full = new SpannableStringBuilder();
        SpannableStringBuilder before = new SpannableStringBuilder();
        SpannableStringBuilder after = new SpannableStringBuilder();
        before.append(text2);
        before.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        }, 0, before.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        before.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_666666)), 0, before.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        full.append(text1).append(before).append(after);
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(full);
    }

    /**
     * Builds a bottom sheet from the comment layout with a working close button and a list that
     * gets only a layout manager, no adapter.
     */
    private void allComment(ClockdynamicCommentsBean dataBean) {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_comment_layout)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.iv_close, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    RecyclerView rey_report_list = (RecyclerView) dialog.findViewById(R.id.rey_report_list);
                    rey_report_list.setLayoutManager(new LinearLayoutManager(this));

                })
                .setOnKeyListener((dialog, events) -> {
                    return false;
                })
                .show();
    }

    TCInputTextMsgDialog mInputTextMsgDialog;

    /**
     * Widens the shared input dialog to the full display width, makes it cancelable and shows the
     * soft keyboard with it. Callers set the prefix and the send listener after this call returns.
     */
    final void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    private Timer mBroadcastTimers;
    private BroadcastTimerTasks mBroadcastTimerTasks;
    /**
     * Elapsed seconds of the current clip, counted by timer ticks; mSecond below is the clip's
     * duration, used as the end limit.
     */
    long mSeconds = 0;
    private long mSecond = 0;

    /**
     * Cancels the task and its timer; callers that want a later restart must also null
     * `mBroadcastTimers`.
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

    /**
     * Creates a daemon timer that first fires after one second and then every second. It does
     * nothing while mBroadcastTimers is non-null, which is why the end-of-clip path nulls it after
     * stopping.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so ticks no longer post updates after the screen is destroyed.
        super.onDestroy();
        stopTimers();
    }

    /**
     * Runs on the timer thread: it posts the UI update to the main thread, then advances the
     * counter only while isAudios is true.
     */
    private class BroadcastTimerTasks extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdates(mSeconds);
                }
            });
            if (isAudios) {
                mSeconds++;
            }
        }
    }

    /**
     * Once the tick count passes the clip length, playback display ends: the counter resets, the
     * timer is stopped and cleared, and the play icon returns. Otherwise the playing row's seek
     * bar and label update. Example: second 15 of a 60-second clip sets progress to 25 and the
     * label to the formatted 15.
     */
    protected void onBroadcasterTimeUpdates(long second) {
        EasyLog.print(second+"wwwwwwww"+isAudioPos+"wwww"+mSecond);
        if (second > mSecond ) {
            // mBroadcastTimers is nulled below so a later start can create a new timer.
            mSeconds=0;
            stopTimers();
            isPlay=2;
            mBroadcastTimers=null;
            if (isPlay == 1) {
                mediaManager.pause();
            }
            isAudios=false;
            if (imageViewPlay != null)
                imageViewPlay.setBackgroundResource(R.drawable.play);
        } else {
            // The percentage is computed in double before the cast to int, so 15 of 60 gives 25
            // instead of 0.
            if(isAudioPos!=-1)
                tcPointSeekBarList.get(isAudioPos).setProgress((int) ((double) second / mSecond * 100));
            tvCurrent.setText(TCUtils.formattedTimes(second));
        }
    }

    /**
     * Rebuilt on every share action; its listener reports where the drawn image was saved.
     */
    private PunchTheClockPictureUtil drawLongPictureUtil;
    /**
     * Holds the last page response from getDynamic.
     */
    private ClockDynamicsBean lessonTermsBean;

    /**
     * Annotated to need storage read and write permissions. Shows the share card with date parts
     * cut from getNowTime(): characters 8–10 for the day, and 5–7 then 0–4 for month and year,
     * offsets that fit a yyyy-MM-dd start. The name falls back to the user name when the student
     * name is empty.
     */
    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void share(ShareClockBean shareClockBean) {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.layout_draw_canvas_punch_the_clock)
                .setGravity(Gravity.BOTTOM)
                .setText(R.id.tv_day, DateUtils.getNowTime().substring(8, 10))
                .setText(R.id.tv_years, String.format("%s  %s", DateUtils.getNowTime().substring(5, 7), DateUtils.getNowTime().substring(0, 4)))
                .setText(R.id.tv_comment, shareClockBean.getCopywriting())
                .setText(R.id.tv_name, shareClockBean.getStudent_name().equals("") ? shareClockBean.getUser_name() : shareClockBean.getStudent_name())
                .setText(R.id.tv_clock_num, shareClockBean.getClock_total())
                .setText(R.id.tv_clock_proportion, shareClockBean.getOver_percent() + "%")
                .setOnClickListener(R.id.tv_share_wechat, (dialog, view) -> {
                    showDialog();
                    getDowImage(1, shareClockBean);
                })
                .setOnClickListener(R.id.llShareContainer, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_share_circle, (dialog, view) -> {
                    showDialog();
                    getDowImage(2, shareClockBean);
                })
                .setOnClickListener(R.id.tv_download, (dialog, view) -> {
                    showDialog();
                    getDowImage(0, shareClockBean);
                })
                .addOnShowListener(dialog -> {
                    RCImageView ric_header = dialog.findViewById(R.id.ric_header);
                    ImageView iv_qr_code = dialog.findViewById(R.id.iv_qr_code);
                    ImageView iv_bg = dialog.findViewById(R.id.iv_bg);
                    ImageLoaderUtil.loadImg(ric_header, shareClockBean.getStudent_avatar().getUrl().equals("") ? shareClockBean.getUser_avatar().getUrl() : shareClockBean.getStudent_avatar().getUrl());
                    ImageLoaderUtil.loadImg(iv_bg, shareClockBean.getImage().getUrl());
                    // The QR code encodes the download URL at size 35 with the app logo overlaid,
                    // and is drawn into the card before it is captured.
                    Bitmap qrCode = CodeUtils.createQRCode(shareClockBean.getDownload_url(), 35, BitmapFactory.decodeResource(getResources(), R.drawable.login_content_logo));
                    iv_qr_code.setImageBitmap(qrCode);
                })
                .setOnKeyListener((dialog, events) -> {
                    return false;
                })
                .show();
    }

    /**
     * Draws the share card into an image file in the background; both callbacks move to the main
     * thread and hide the loading dialog. Types 1 and 2 record the share for the post and send the
     * image to WeChat scene 0 or 1. Type 0 shows the saved toast, then inserts the file into the
     * gallery.
     */
    private void getDowImage(int type, ShareClockBean shareClockBean) {
        this.drawLongPictureUtil = new PunchTheClockPictureUtil(this);
        this.drawLongPictureUtil.setListener(new PunchTheClockPictureUtil.Listener() {
            public void onSuccess(final String path) {
                MyClockActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MyClockActivity.this.hideDialog();
                        if (type == 1) {
                            MyClockActivity.this.setSareData("clock_share", shareClockBean.getDynamic_id());
                            WxShareUtils.imageShare(MyClockActivity.this, path, 0);
                        }
                        if (type == 2) {
                            MyClockActivity.this.setSareData("clock_share", shareClockBean.getDynamic_id());
                            WxShareUtils.imageShare(MyClockActivity.this, path, 1);
                        }
                        if (type == 0) {
                            MyClockActivity.this.toast("保存成功");
                            File file = new File(path);
                            try {
                                // If the file cannot be found for MediaStore insertion, a
                                // media-scanner broadcast for its path is sent instead.
                                MediaStore.Images.Media.insertImage(MyClockActivity.this.getActivity().getContentResolver(), file.getAbsolutePath(), file.getName(), (String) null);
                            } catch (FileNotFoundException e) {
                                MyClockActivity.this.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getPath()))));
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }

            public void onFail() {
                MyClockActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MyClockActivity.this.hideDialog();
                    }
                });
            }
        });
        new Info();
        // The data must be set before startDraw, which renders from it.
        this.drawLongPictureUtil.setData(shareClockBean);
        this.drawLongPictureUtil.startDraw();
    }
}
