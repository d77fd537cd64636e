/*
 * Shows one check-in task and the check-in posts made for it. It lets the user add, like, comment
 * on, report, play and share those posts. initView builds the posts list with an inflated task
 * header as row 0, connects pull-to-refresh to initData and load-more to getDynamic, and prepares
 * one shared media player and one shared text input dialog. initData then loads the task header
 * and page 1 of posts in two parallel requests. Because of the header, each row's data index is
 * its layout position minus one, and the audio state (isAudioPos, the seekbar list, and mSeconds
 * counted by a one-second Timer against mSecond) depends on that offset. The reply dialog keeps
 * its own paging in pageComent and pageComentData, which getAllCommentData must set before
 * allComment or load-more read them.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kalac.easymediaplayer.EasyMediaListener;
import cn.kalac.easymediaplayer.EasyMediaPlayer;
import cn.kalac.easymediaplayer.MediaManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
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
import com.zaltetra.kmusicstudies.http.request.clock.ClockTasksDetailApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentComplaintApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentDeleteApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcomplaintTypesApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicComplaintApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicOneApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockposterApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockrepliesApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClocktaskDynamicsApi;
import com.zaltetra.kmusicstudies.http.request.clock.ShareClockApi;
import com.zaltetra.kmusicstudies.http.request.clock.TurorCommentDeleteApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockTasksDetailBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockcomplaintTypesBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockrepliesBean;
import com.zaltetra.kmusicstudies.http.response.clock.ShareClockBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.OtherGrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.adapter.TaskDetailsSginAdapter;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.drawlongpicture.Info;
import com.zaltetra.kmusicstudies.widget.drawlongpicture.PunchTheClockPictureUtil;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

public final class PunchInTaskDetailsActivity extends MyActivity {
    @BindView(R.id.rcyList)
    RecyclerView rcyList;
    /**
     * Adapter for the posts list. Its header view is the task header added in initView, so the
     * header sits at layout position 0 and each post's data index equals its layout position minus
     * one. That is why many handlers below subtract one.
     */
    OpenDynamicAdapter openDynamicAdapter;
    /**
     * Reply dialog for one post. allComment reuses it to replace or append replies while it is
     * showing, and builds a new one otherwise. delCommentComment dismisses it when given position
     * -1.
     */
    private BaseDialog baseDialogComment;
    private RecyclerView type_list;
    private TaskDetailsSginAdapter taskDetailsSginAdapter;
    private RecyclerView sgin_list;
    private TitleBar title_bar;
    private AppCompatTextView tv_playdays, tv_dayass;
    private TextView tv_car_num;
    /**
     * Task detail from the last successful initData response. It is null until that response
     * arrives, which is why showRuleDilaog returns early when it is unset.
     */
    private ClockTasksDetailBean dataBean;
    /**
     * Page number of replies in the reply dialog. Opening the dialog from a row and posting a
     * reply reset it to 1, and the dialog's load-more increments it before requesting the next
     * page.
     */
    int pageComent = 1;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * Page of posts to request next. initData sets it to 1 before calling getDynamic, so that
     * response replaces the list. Load-more increments it first, so page 2 and later are appended.
     */
    private int page = 1;
    /**
     * Most recent successful posts response, stored by getDynamic.
     */
    private ClockDynamicsBean lessonTermsBean;
    private TextView tvName;
    private BrowserView mBrowserView;
    private RichEditor rich_Editor;
    private OpenListAdapter2 adapter2;
    /**
     * Current-time text of the row whose audio was last started; the timer callback writes the
     * elapsed time into it.
     */
    TextView tvCurrent;
    /**
     * Play button of the row whose audio was last started, null until a row is first played. It is
     * switched back to the play icon on completion, on pause and when the timer runs past the
     * duration.
     */
    ImageView imageViewPlay;
    private MediaManager mediaManager;
    /**
     * Task that the detail, posts and add-check-in requests use. It starts from the intent extra
     * id, and is replaced by the task_id the add screen returns unless that value is "0".
     */
    private String task_id = "";
    /**
     * True while a row's audio is started and not paused by its own button. Together with
     * isAudioPos it decides whether a play tap pauses or starts playback.
     */
    private boolean isAudio = false;
    /**
     * Layout position of the playing row with the header counted, or -1 when nothing is playing.
     * Because it is a layout position, seekbar lookups use isAudioPos - 1 to reach the data index.
     */
    private int isAudioPos = -1;
    /**
     * Seekbars by data index, written by putSeekBar on each bind. Indexes not yet bound hold null,
     * and a recycled row's seekbar is stored again under its new index.
     */
    List<TCPointSeekBar> tcPointSeekBarList = new ArrayList<>();
    private String audioPath;
    private PunchTheClockPictureUtil drawLongPictureUtil;
    /**
     * Set to 1 when a row starts playing, and to 2 when it is paused or the timer passes the
     * track's duration.
     */
    private int isPlay = 2;
    SmartRefreshLayout srl_page_comment;
    OpenDigCommentAdapter openDigCommentAdapter;
    private OpenReportAdapter openReportAdapter;
    /**
     * Post whose replies the reply dialog shows. getAllCommentData sets it, and reply posting,
     * reply reloads and the dialog's load-more read its id, so it must be set before any of them
     * run.
     */
    private ClockDynamicsBean.DataBean pageComentData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_in_task_details;
    }

    /**
     * Lets the timer count. While false, ticks still arrive but mSeconds stays put, which is how a
     * paused track keeps its elapsed time.
     */
    private boolean isAudios = true;
    /**
     * Seconds played of the current track. It rises once per timer tick on the UI thread, and is
     * reset to 0 when a different row starts, on completion, and when it passes mSecond.
     */
    long mSeconds = 0;
    /**
     * The single playback timer. startTimers only creates a timer while this field is null, so
     * code that stops the timer must also null this field for timing to start again.
     */
    private Timer mBroadcastTimers;
    private BroadcastTimerTasks mBroadcastTimerTasks;
    private TextView web_text;

    @Override
    protected void initView() {
        // Read first because the detail, posts and add-check-in requests all send this id.
        task_id = getString("id");
        //实例化播放器
        mediaManager = EasyMediaPlayer.with(getActivity());
        //设置播放监听
        mediaManager.listener(new EasyMediaListener() {
            @Override
            public void onComplete() {
                EasyLog.print("onComplete");
                imageViewPlay.setBackgroundResource(R.drawable.play);
                // Completion returns to the "nothing playing" state: play icon, counter 0,
                // isAudioPos -1. The list is indexed with the current isAudioPos minus one for the
                // header, which must still be a valid row at this point.
                tcPointSeekBarList.get(isAudioPos - 1).setProgress(0);
                // Both flags are cleared, so the next tap on any row takes the start path. The
                // timer is not cancelled here: it keeps ticking with mSeconds at 0 and isAudios
                // false, so each tick only rewrites the last row's time text for zero seconds.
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
        // Vertical posts list. Nested scrolling is turned off here, and also for the per-row
        // comment and tutor lists built in convert.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        rcyList.setLayoutManager(manager);
        rcyList.setHasFixedSize(true);
        rcyList.setNestedScrollingEnabled(false);
        openDynamicAdapter = new OpenDynamicAdapter();
        rcyList.setAdapter(openDynamicAdapter);

        // The header is inflated against rcyList without being attached, so it gets the list's
        // layout params, and addHeaderView below places it at position 0. That header is why every
        // data index in this class is a layout position minus one.
        View header = LayoutInflater.from(this).inflate(R.layout.header_punchln_task_detail, rcyList, false);
        tv_car_num = header.findViewById(R.id.tv_car_num);
        title_bar = header.findViewById(R.id.title_bar);
        tv_playdays = header.findViewById(R.id.tv_playdays);
        tv_dayass = header.findViewById(R.id.tv_dayass);
        sgin_list = header.findViewById(R.id.sgin_list);
        taskDetailsSginAdapter = new TaskDetailsSginAdapter();
        sgin_list.setAdapter(taskDetailsSginAdapter);
        title_bar.setTitle("");
        // The title bar lives in the header, so it scrolls away with the list; its left view
        // closes the screen.
        title_bar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type_list = header.findViewById(R.id.type_list);
        tvName = header.findViewById(R.id.tvName);
        mBrowserView = header.findViewById(R.id.browser_view);
        rich_Editor = header.findViewById(R.id.rich_Editor);
        web_text = header.findViewById(R.id.web_text);
        openDynamicAdapter.addHeaderView(header);
        // Horizontal list of dimension names, filled from the task detail by initData.
        type_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter2 = new OpenListAdapter2();
        type_list.setAdapter(adapter2);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("");
        }
        // One input dialog serves every reply action. Each caller installs its own send listener
        // just before showing it, replacing the previous listener.
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        // Settings for the header's browser view. JavaScript is turned on so imgReset's script can
        // run after a page finishes, and zoom is turned off.
        mBrowserView.setBrowserViewClient(new MyWebViewClient());
        // 设置字体默认缩放大小(改变网页字体大小,setTextSize  WebSettings.TextSize.NORMAL)
        mBrowserView.getSettings().setDefaultFontSize(16);
        mBrowserView.getSettings().setJavaScriptEnabled(true); //设置支持Javascript
        mBrowserView.getSettings().setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            mBrowserView.getSettings().setBuiltInZoomControls(false);
        }
        // Pull-to-refresh reloads the task header and, through initData, page 1 of posts.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // page is raised before the request, so getDynamic's page != 1 branch appends the result
        // instead of replacing the list.
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getDynamic();
            }
        });
        // The right title action shows the check-in rules built from the task detail.
        title_bar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleDilaog();
            }
        });
    }

    /**
     * Builds one "name:desc" line per award card and shows the award rules below them. It needs
     * dataBean from initData; before that response it returns without showing anything.
     */
    private void showRuleDilaog() {
        if (dataBean == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each award card becomes one name:desc line ending in a newline. With cards A (desc x)
        // and B (desc y) the text is "A:x\nB:y\n", and an empty card list leaves the top text
        // empty.
        for (int i = 0; i < dataBean.getAward_cards().size(); i++) {
            stringBuilder.append(dataBean.getAward_cards().get(i).getName()+":" + dataBean.getAward_cards().get(i).getDescX()+"\n");
        }
        // The dialog cannot be cancelled, so its close icon and img_orderOpening are the only ways
        // out. The award rules appear under the card list in the accent color.
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_persionspice)
                .setCancelable(false)
                .setText(R.id.tvTitle,"打卡规则")
                .setVisibility(R.id.onclik_layout, View.GONE)
                .setVisibility(R.id.img_close, View.VISIBLE)
                .setVisibility(R.id.tv_hint2, View.VISIBLE)
                .setText(R.id.tv_hint, stringBuilder.toString())
                .setTextColor(R.id.tv_hint2,getResources().getColor(R.color.text_FF7856))
                .setText(R.id.tv_hint2, dataBean.getAward_rules())
                .setOnClickListener(R.id.img_orderOpening, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields (rcyList, srlPage) and the tv_add_punch click handler to this
        // activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_add_punch)
    public void onViewClicked() {
        // Adding a check-in first asks the server whether the user has an active service.
        getIsleRecordVip();
    }

    /**
     * Dialog for users without a service. Its button opens Le_RecordActivity, and both of its
     * buttons dismiss it.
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
     * 用于判断是否开启服务
     */
    private void getIsleRecordVip() {
        EasyHttp.post(this)
                .api(new StudentServiceInfoApi())
                .request(new HttpCallback<HttpData<StudentServiceInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudentServiceInfoApi.Bean> result) {
                        // An empty service_end_at is treated as no service and shows the offer
                        // dialog. Any other value opens the add screen for the current task_id.
                        if (result.getData().getService_end_at().isEmpty()) {
                            showVipDidlog();
                        } else {
                            startActivityForResult(new Intent(PunchInTaskDetailsActivity.this, AddPunchTheClockActivity.class).putExtra("id", task_id), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, @Nullable Intent data) {
                                    // Result code 101 brings back the new post's id, the task id
                                    // it was saved under, and whether a video or an audio file was
                                    // attached. Those flags decide what initDatas waits for.
                                    if (resultCode == 101) {
                                        // A returned task_id of "0" keeps the current task; any
                                        // other value switches this screen's later requests to
                                        // that task.
                                        if (!data.getStringExtra("task_id").equals("0")) {
                                            task_id = data.getStringExtra("task_id");
                                        }
                                        TaskCheckBean.DataBean deaDaraBean = GsonUtils.fromJson(data.getStringExtra("data_json"), TaskCheckBean.DataBean.class);
                                        initDatas(data.getStringExtra("id"), data.getBooleanExtra("video", false), data.getBooleanExtra("audio", false));
                                    }
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Injects a script into the loaded page that caps every img at 100% width with automatic
     * height, so large images scale down to the view's width. The script needs the JavaScript
     * setting made in initView.
     */
    private void imgReset(WebView view) {
        String js = "javascript:(function(){var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; }" +
                "})()";
        view.loadUrl(js);
    }

    @Override
    protected void initData() {
        // Two requests start together: the task detail here, and page 1 of posts through
        // getDynamic below. They update different views, so their responses may arrive in either
        // order.
        EasyHttp.post(this)
                .api(new ClockTasksDetailApi().setId(task_id))
                .request(new HttpCallback<HttpData<ClockTasksDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockTasksDetailBean> data) {
                        // State 0 is success. Any other state only shows the server message and
                        // leaves the header unchanged.
                        if (data.getState() == 0) {
                            dataBean = data.getData();
                            // The streak days are shown inside the sentence 已积累打卡N天. next_days and
                            // dynamic_user_count are shown exactly as the server sends them.
                            tv_playdays.setText("已积累打卡" + data.getData().getClock_last_days() + "天");
                            tv_dayass.setText(data.getData().getNext_days());
                            tv_car_num.setText(data.getData().getDynamic_user_count());
                            tvName.setText(data.getData().getTitle());
                            // The rich editor only displays the task description: input is turned
                            // off before the HTML is set.
                            rich_Editor.setInputEnabled(false);
                            rich_Editor.setPadding(10, 10, 10, 10);
                            rich_Editor.setHtml(data.getData().getDesc());
                            taskDetailsSginAdapter.setStep_k(data.getData().getClock_last_days());
                            // Only the first seven rules are shown; when fewer arrive, all of
                            // them are shown.
                            taskDetailsSginAdapter.setNewInstance(data.getData().getRules().subList(0, Math.min(7, data.getData().getRules().size())));
                            adapter2.setNewData(data.getData().getDimension_names());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
        // Resetting page before the call makes getDynamic replace the list and clear the
        // no-more-data flag, which is what a pull-to-refresh needs.
        page = 1;
        getDynamic();
    }

    @Override
    protected void onDestroy() {
        // RichText.clear is called with this activity as its tag. The timer is cancelled and its
        // field nulled, and the shared player is paused if it is still playing.
        super.onDestroy();
        RichText.clear(this);
        stopTimers();
        mBroadcastTimers = null;
        if (mediaManager != null && mediaManager.isPlaying()) {
            mediaManager.pause();
        }
    }

    /**
     * Waits until a newly added post is complete before showing it. When the add screen reported a
     * video, an image with a non-empty video_url must be present; when it reported audio, the
     * audio duration must not be "0". If a required part is missing, the method calls itself with
     * the same arguments, sends another request at once, and repeats until the part appears. Once
     * the post is ready it opens the share poster, reloads the task and posts, and inserts the
     * post at index 0.
     */
    public void initDatas(String id, boolean isvideo, boolean audio) {
        EasyHttp.post(this)
                .api(new ClockdynamicOneApi()
                        .setId(id))
                .request(new HttpCallback<HttpData<ClockDynamicsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockDynamicsBean> data) {
                        if (data.getState() == 0) {
                            if (audio && isvideo) {
                                // videoid becomes 1 if any image of the post carries a video URL,
                                // and stays -1 otherwise.
                                int videoid = -1;
                                for (int i = 0; i < data.getData().getData().get(0).getImages().size(); i++) {
                                    if (!data.getData().getData().get(0).getImages().get(i).getVideo_url().equals("")) {
                                        videoid = 1;
                                    }
                                }
                                // With both flags set, a duration of "0" or a missing video each
                                // lead to another request. For example, duration "15" with one
                                // video image proceeds.
                                if (data.getData().getData().get(0).getAudio().getDuration().equals("0") || videoid == -1) {
                                    initDatas(id, isvideo, audio);
                                } else {
                                    // Share data is requested first, then the reload starts, and
                                    // the post is inserted at index 0 right away. When the page-1
                                    // response of that reload arrives, it replaces the whole list
                                    // with setList.
                                    setCarShare(id);
                                    page = 1;
                                    initData();
                                    openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                }
                            } else if (isvideo) {
                                int videoid = -1;
                                for (int i = 0; i < data.getData().getData().get(0).getImages().size(); i++) {
                                    if (!data.getData().getData().get(0).getImages().get(i).getVideo_url().equals("")) {
                                        videoid = 1;
                                    }
                                }
                                if (videoid == -1) {
                                    initDatas(id, isvideo, audio);
                                } else {
                                    setCarShare(id);
                                    page = 1;
                                    initData();
                                    openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                }

                            } else if (audio) {
                                // Audio only: a non-zero duration proceeds, while "0" means the
                                // audio is not ready yet and the post is requested again.
                                if (!data.getData().getData().get(0).getAudio().getDuration().equals("0")) {
                                    setCarShare(id);
                                    openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                    page = 1;
                                    initData();
                                } else {
                                    initDatas(id, isvideo, audio);
                                }
                            } else {
                                // Neither flag: the post is used as returned, without checks.
                                setCarShare(id);
                                openDynamicAdapter.addData(0, data.getData().getData().get(0));
                                page = 1;
                                initData();
                            }
                        }
                        // The server message is toasted for every response, including each
                        // repeated request and each nonzero state.
                        toast(data.getMessage());
                    }

                    @Override
                    public void onEnd(@NonNull Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(@NonNull Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onFail(@NonNull Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Fetches share data for one post and opens the poster dialog; a nonzero state shows the
     * server message instead.
     */
    private void setCarShare(String id) {
        EasyHttp.post(this)
                .api(new ShareClockApi()
                        .setId(id))
                .request(new HttpCallback<HttpData<ShareClockBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ShareClockBean> data) {
                        if (data.getState() == 0) {
                            share(data.getData());
                        } else {
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(@NonNull Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(@NonNull Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(@NonNull Call call) {
                        super.onEnd(call);
                    }
                });
    }

    /**
     * Loads one page of posts for task_id. The page field chooses between replacing the list (page
     * 1, which also ends the refresh animation and clears no-more-data) and appending to it. The
     * response size decides whether load-more stays enabled.
     */
    private void getDynamic() {
        EasyHttp.post(this)
                .api(new ClocktaskDynamicsApi()
                        .setTask_id(task_id)
                        .setPage(page + ""))
                .request(new HttpCallback<HttpData<ClockDynamicsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockDynamicsBean> data) {
                        if (data.getState() == 0) {
                            lessonTermsBean = data.getData();
                            if (page == 1) {
                                if (srlPage != null) {
                                    srlPage.resetNoMoreData();
                                    srlPage.finishRefresh();
                                }
                                data.getData().getData().size();
                                openDynamicAdapter.setList(data.getData().getData());
                            } else {
                                openDynamicAdapter.addData(data.getData().getData());
                            }
                            if (srlPage != null) {
                                // End of data is decided by size: an empty first page, or any page
                                // whose size differs from meta per_page. With per_page "10", a
                                // page of 7 posts ends paging and a page of 10 keeps load-more on.
                                // If the list ends exactly on a full page, the next request
                                // returns 0 posts, which also ends paging.
                                if (page == 1 && data.getData().getData().size() == 0) {
                                    srlPage.finishLoadMoreWithNoMoreData(); // 完成加载并标记没有更多数据
                                } else {

                                    if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                        srlPage.finishLoadMoreWithNoMoreData(); // 完成加载并标记没有更多数据
                                    } else {
                                        srlPage.finishLoadMore();
                                    }
                                }
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

    /**
     * Shows the replies of one post. When the reply dialog is already showing, it only updates the
     * list: page 1 replaces it, and later pages are appended and finish the dialog's load-more.
     * Otherwise it builds a new dialog headed by the post's author, text and reply count. pos is
     * the post's data index and data is the post itself.
     */
    private void allComment(int pos, ClockrepliesBean dataBean, ClockDynamicsBean.DataBean data) {
        if (baseDialogComment != null && baseDialogComment.isShowing()) {
            if (pageComent == 1) {
                openDigCommentAdapter.setList(dataBean.getData());
            } else {
                // When the server returns an empty page, paging is marked finished; otherwise
                // load-more stays on.
                if (dataBean.getData().isEmpty()) {
                    openDigCommentAdapter.addData(dataBean.getData());
                    srl_page_comment.finishLoadMoreWithNoMoreData();
                } else {
                    openDigCommentAdapter.addData(dataBean.getData());
                    srl_page_comment.finishLoadMore();
                }
            }
        } else {
            // Kept in baseDialogComment so that reply reloads and load-more, which call allComment
            // again, find it showing and take the update branch.
            baseDialogComment = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dialog_comment_layout)
                    .setGravity(Gravity.BOTTOM)
                    .setText(R.id.tv_num_comment, String.format("%s条回复", data.getComments_count()))
                    .setText(R.id.tv_name, data.getUser_name())
                    .setText(R.id.tv_cconnet, data.getContent())
                    .setOnClickListener(R.id.ll_close, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                        dialog.dismiss();
                    })
                    .setOnClickListener(R.id.tv_show_comment, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                        // Each tap reinstalls the input dialog's send listener for this post.
                        // After a successful reply, page 1 is reloaded through pageComentData and
                        // passed to allComment, which replaces the list in the open dialog.
                        showInputMsgDialog();
                        mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                            EasyHttp.post(getActivity())
                                    .api(new ClockCommentReplyApi()
                                            .setId(data.getId())
                                            .setContent(msg))
                                    .request(new HttpCallback<HttpData<Void>>(this) {
                                        @Override
                                        public void onSucceed(HttpData<Void> data) {
                                            if (data.getState() == 0) {
                                                pageComent = 1;
                                                EasyHttp.post(getActivity())
                                                        .api(new ClockrepliesApi()
                                                                .setId(pageComentData.getId())
                                                                .setPage(pageComent + ""))
                                                        .request(new HttpCallback<HttpData<ClockrepliesBean>>(this) {
                                                            @Override
                                                            public void onSucceed(HttpData<ClockrepliesBean> data) {
                                                                allComment(pos, data.getData(), pageComentData);
                                                            }
                                                        });
                                            }
                                            toast(data.getMessage());
                                        }
                                    });
                        });
                    })
                    .setOnClickListener(R.id.tv_report, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                        report(data.getId(), 2);
                    })
                    .setOnClickListener(R.id.tv_fabulous, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                        // Like toggle for the post: type 2 is sent when is_thumb is "1", and type
                        // 1 otherwise. After success the flag and count are flipped locally, so
                        // is_thumb "1" with count "5" becomes "2" and "4".
                        EasyHttp.post(this)
                                .api(new ClockcommentThumbApi()
                                        .setId(data.getId())
                                        .setType(data.getIs_thumb().equals("1") ? "2" : "1"))
                                .request(new HttpCallback<HttpData<Void>>(this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> result) {
                                        if (result.getState() == 0) {
                                            data.setIs_thumb(data.getIs_thumb().equals("1") ? "2" : "1");
                                            data.setThumbs_count(data.getIs_thumb().equals("2") ? "" + (Integer.parseInt(data.getThumbs_count()) - 1) : "" + (Integer.parseInt(data.getThumbs_count()) + 1));
                                            if (data.getIs_thumb().equals("1")) {
                                                // The liked state uses the filled icon, drawn on the
                                                // left (type 0), and the updated count is written
                                                // after the icon.
                                                setDrawable(dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                                            } else {
                                                setDrawable(dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                                            }
                                            ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(data.getThumbs_count());
                                        } else {
                                            toast(result.getMessage());
                                        }
                                    }
                                });
                    })
                    .setOnClickListener(R.id.iv_thumbs, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                        // Same toggle as tv_fabulous through the same comment API, and it updates
                        // the tv_fabulous view rather than the tapped one.
                        EasyHttp.post(this)
                                .api(new ClockcommentThumbApi()
                                        .setId(data.getId())
                                        .setType(data.getIs_thumb().equals("1") ? "2" : "1"))
                                .request(new HttpCallback<HttpData<Void>>(this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> result) {
                                        if (result.getState() == 0) {
                                            data.setIs_thumb(data.getIs_thumb().equals("1") ? "2" : "1");
                                            data.setThumbs_count(data.getIs_thumb().equals("2") ? "" + (Integer.parseInt(data.getThumbs_count()) - 1) : "" + (Integer.parseInt(data.getThumbs_count()) + 1));
                                            if (data.getIs_thumb().equals("1")) {
                                                setDrawable(dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                                            } else {
                                                setDrawable(dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                                            }
                                            ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(data.getThumbs_count());
                                        } else {
                                            toast(result.getMessage());
                                        }
                                    }
                                });
                    })
                    .setOnClickListener(R.id.tv_show_del, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                        // Delete is called with type 2 and the post's data index. The reply dialog
                        // is dismissed at once, while the confirmation dialog is still open.
                        delCommentComment(2, pos, data.getId());
                        dialog.dismiss();
                    })
                    .addOnShowListener(dialog -> {
                        // Runs each time the dialog is shown. The delete action is visible only
                        // when is_mine is "1", and is left as laid out when is_mine is null. The
                        // reply list gets a fresh adapter filled with the first page.
                        if (data.getIs_mine() != null) {
                            ((TextView) dialog.findViewById(R.id.tv_show_del)).setVisibility(data.getIs_mine().equals("1") ? View.VISIBLE : View.GONE);
                        }
                        ImageLoaderUtil.loadImg(dialog.findViewById(R.id.ric_header), data.getUser_avatar().getUrl());
                        // The field points at this dialog's refresh layout. Its refresh is off,
                        // and its load-more asks for the next pageComent of pageComentData;
                        // allComment later finishes that load-more.
                        srl_page_comment = dialog.findViewById(R.id.srl_page);
                        srl_page_comment.setEnableRefresh(false);
                        srl_page_comment.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                                pageComent++;
                                EasyHttp.post(getActivity())
                                        .api(new ClockrepliesApi()
                                                .setId(pageComentData.getId())
                                                .setPage(pageComent + ""))
                                        .request(new HttpCallback<HttpData<ClockrepliesBean>>(PunchInTaskDetailsActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<ClockrepliesBean> data) {
                                                allComment(pos, data.getData(), pageComentData);
                                            }
                                        });
                            }
                        });
                        RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                        rey_report_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // A new reply adapter replaces the field on every show, so allComment and
                        // reply reloads write to whichever adapter was created last.
                        openDigCommentAdapter = new OpenDigCommentAdapter();
                        rey_report_list.setAdapter(openDigCommentAdapter);
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            list.add("");
                        }
                        openDigCommentAdapter.setList(dataBean.getData());
                    })
                    .setOnKeyListener((dialog, events) -> false)
                    .show();
        }
    }

    /**
     * 删除评论
     *
     * @param type     1 表示从回复列表中移除
     * @param position 列表位置，-1 时关闭评论对话框
     * @param id       评论 id
     */
    private void delCommentComment(int type, int position, String id) {
        // Deletion happens only after the user confirms; cancelling just toasts a message. On
        // success, the screen changes only for the two cases listed in the Javadoc: position -1,
        // or type 1 with a row position.
        new MessageDialog.Builder(this)
                .setTitle("提示")
                .setMessage("删除评论")
                // 确定按钮文本
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(PunchInTaskDetailsActivity.this)
                                .api(new ClockcommentDeleteApi()
                                        .setId(id))
                                .request(new HttpCallback<HttpData<Void>>(PunchInTaskDetailsActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            if (position == -1) {
                                                baseDialogComment.dismiss();
                                            } else if (type == 1) {
                                                // No header is added to the reply adapter, so the
                                                // layout position captured at tap time is also the
                                                // data index.
                                                openDigCommentAdapter.remove(position);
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

    /**
     * Stores the post in pageComentData for later paging and replies, then requests page
     * pageComent of its replies. Callers set pageComent to 1 beforehand, so the dialog opens on
     * the first page.
     */
    final void getAllCommentData(int pos, ClockDynamicsBean.DataBean dataBean) {
        pageComentData = dataBean;
        EasyHttp.post(getActivity())
                .api(new ClockrepliesApi()
                        .setId(dataBean.getId())
                        .setPage(pageComent + ""))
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
     * Rows of the reply dialog: author, content with the quoted parent, like count, and reply,
     * report and delete actions.
     */
    class OpenDigCommentAdapter extends BaseQuickAdapter<ClockrepliesBean.DataBean, BaseViewHolder> {

        OpenDigCommentAdapter() {
            super(R.layout.adapter_open_dig_comment);
        }

        @Override
        protected void convert(@NonNull @NotNull BaseViewHolder holder, ClockrepliesBean.DataBean item) {
            ImageLoaderUtil.loadImg(holder.getView(R.id.ric_header), item.getUser_avatar().getUrl());
            // Delete is hidden when is_mine is "2" and shown for any other value.
            holder.setText(R.id.tv_name, item.getUser_name())
                    .setGone(R.id.tv_del_comment, item.getIs_mine().equals("2"))
                    .setText(R.id.tv_fabulous, item.getThumbs_count())
                    .getView(R.id.tv_fabulous).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like toggle for one reply. On success, is_thumb and the count are flipped,
                    // and the row's icon and text are updated in place without rebinding.
                    EasyHttp.post(PunchInTaskDetailsActivity.this)
                            .api(new ClockcommentThumbApi()
                                    .setId(item.getId())
                                    .setType(item.getIs_thumb().equals("1") ? "2" : "1"))
                            .request(new HttpCallback<HttpData<Void>>(PunchInTaskDetailsActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> result) {
                                    if (result.getState() == 0) {
                                        item.setIs_thumb(item.getIs_thumb().equals("1") ? "2" : "1");
                                        item.setThumbs_count(item.getIs_thumb().equals("2") ? "" + (Integer.parseInt(item.getThumbs_count()) - 1) : "" + (Integer.parseInt(item.getThumbs_count()) + 1));
                                        if (item.getIs_thumb().equals("1")) {
                                            setDrawable(holder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                                            holder.setText(R.id.tv_fabulous, item.getThumbs_count());
                                        } else {
                                            holder.setText(R.id.tv_fabulous, item.getThumbs_count());
                                            setDrawable(holder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                                        }
                                    } else {
                                        toast(result.getMessage());
                                    }
                                }
                            });
                }
            });
            holder.getView(R.id.tv_del_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing type 1 with the row's layout position at tap time makes a successful
                    // delete remove exactly this row.
                    delCommentComment(1, holder.getLayoutPosition(), item.getId());
                }
            });
            // The text is the content; when the reply has a parent, it continues with " //", an
            // accent-colored "  @ name:", and the parent's content. With content "ok", parent name
            // "X" and parent content "hi" it reads "ok //  @ X:hi". With an empty parent name, the
            // text is the content followed by parent_content.
            showAppend3(holder.getView(R.id.tv_connect), item.getContent() + (item.getParent_name().equals("") ? "" : " //"), !item.getParent_name().equals("") ? "  @ " + item.getParent_name() + ":" : "", item.getParent_content());
            holder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(item.getId(), 2);
                }
            });
            holder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replying to a reply: a type "1" reply gets parent_id equal to the post id
                    // and type 2; any other reply gets its own id as parent and type 3. On
                    // success, page 1 is reloaded and set straight into the current reply adapter
                    // without going through allComment.
                    showInputMsgDialog();
                    mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                        EasyHttp.post(PunchInTaskDetailsActivity.this)
                                .api(new ClockCommentReplyApi()
                                        .setId(pageComentData.getId())
                                        .setContent(msg)
                                        .setParent_id((item.getType().equals("1") ? pageComentData.getId() + "" : item.getId()))
                                        .setType(item.getType().equals("1") ? "2" : "3"))
                                .request(new HttpCallback<HttpData<Void>>(PunchInTaskDetailsActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            toast("成功");
                                            pageComent = 1;
                                            EasyHttp.post(getActivity())
                                                    .api(new ClockrepliesApi()
                                                            .setId(pageComentData.getId())
                                                            .setPage(pageComent + ""))
                                                    .request(new HttpCallback<HttpData<ClockrepliesBean>>(PunchInTaskDetailsActivity.this) {
                                                        @Override
                                                        public void onSucceed(HttpData<ClockrepliesBean> data) {
                                                            openDigCommentAdapter.setList(data.getData().getData());
                                                        }
                                                    });
                                        } else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                    });
                }
            });
            // The initial like icon follows is_thumb: "1" shows the filled icon, and any other
            // value shows the default one.
            if (item.getIs_thumb().equals("1")) {
                setDrawable(holder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView) holder.getView(R.id.tv_fabulous)).setText(item.getThumbs_count());
            } else {
                ((TextView) holder.getView(R.id.tv_fabulous)).setText(item.getThumbs_count());
                setDrawable(holder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
        }
    }

    /**
     * 举报
     *
     * @param id   传过来的id  动态id  或者  评论的id
     * @param type 1动态id 2评论id
     */
    private void report(String id, int type) {
        // Complaint types are fetched from the server on every call and then shown for selection;
        // a nonzero state only shows the message.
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

    /**
     * 弹出举报对话框
     */
    private void reportShow(List<ClockcomplaintTypesBean> listData, String id, int type) {
        // Bottom dialog with height 1000 that lists complaint types. Submit takes the id of the
        // selected type, or the last selected one if several are marked, and requires a selection.
        // It sends that id with the dynamic complaint API for type 1, or the comment complaint API
        // otherwise, and the dialog closes only on success.
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_report_layout)
                .setHeight(1000)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.ll_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.ll_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_submit, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    String posId = "";
                    // If no list adapter exists yet, submit simply closes the dialog.
                    if (openReportAdapter != null) {
                        for (int i = 0; i < openReportAdapter.getData().size(); i++) {
                            if (openReportAdapter.getData().get(i).getSel()) {
                                posId = openReportAdapter.getData().get(i).getId();
                            }
                        }
                        if (posId.equals("")) {
                            toast("请选择投诉类型");
                        } else {
                            EasyHttp.post(getActivity())
                                    .api(type == 1 ? new ClockdynamicComplaintApi()
                                            .setId(id)
                                            .setType(posId) : new ClockcommentComplaintApi()
                                            .setId(id)
                                            .setType(posId))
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
                    RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                    rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                    // Each show creates a fresh adapter in openReportAdapter, which submit reads
                    // to find the selection.
                    openReportAdapter = new OpenReportAdapter();
                    rey_report_list.setAdapter(openReportAdapter);
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        list.add("");
                    }
                    openReportAdapter.setList(listData);
                })
                .setOnKeyListener((dialog, events) -> false)
                .show();
    }

    /**
     * 举报
     */
    class OpenReportAdapter extends BaseQuickAdapter<ClockcomplaintTypesBean, BaseViewHolder> {

        OpenReportAdapter() {
            super(R.layout.adapter_open_report);
        }

        @Override
        protected void convert(@NonNull @NotNull BaseViewHolder holder, ClockcomplaintTypesBean s) {
            // The selection icon follows getSel. Tapping a row clears every mark, marks the tapped
            // row and redraws all rows, so one choice remains.
            holder.setText(R.id.tv_name, s.getName())
                    .setBackgroundResource(R.id.iv_sel, s.getSel() ? R.drawable.pay_content_icon_choose : R.drawable.pay_content_icon_default_choose)
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < getData().size(); i++) {
                        getData().get(i).setSel(false);
                        if (i == holder.getLayoutPosition()) {
                            getData().get(i).setSel(true);
                        }
                    }
                    s.setSel(true);
                    OpenReportAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Places drawableId beside the text: type 0 left, 1 top, 2 right, 3 bottom, matching
     * setCompoundDrawables' argument order; any other type clears all four. Bounds are set to the
     * drawable's minimum size because setCompoundDrawables draws with the bounds already set on
     * the drawable.
     */
    final void setDrawable(TextView myTextview, int drawableId, int type) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null, type == 2 ? drawable : null, type == 3 ? drawable : null);
    }

    /**
     * 拼接文本，text2 部分着色并可点击
     */
    private void showAppend3(TextView tvAppend, String text1, String text2, String text3) {
        // Clears the view, then appends text1, text2 in the accent color with a clickable span,
        // and text3.
        tvAppend.setText("");

        SpannableStringBuilder full = new SpannableStringBuilder();
        SpannableStringBuilder before = new SpannableStringBuilder();
        SpannableStringBuilder after = new SpannableStringBuilder();

        before.append(text2);
        // The clickable span does nothing on tap, and its empty updateDrawState keeps the default
        // link underline and color off, so only the foreground span colors text2.
        // LinkMovementMethod below is what routes taps to clickable spans.
        before.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 0, before.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //0代表从0到text2.length, 规定输出范围
        before.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856)), 0, before.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色

        full.append(text1).append(before).append(after).append(text3);
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance()); //实现点击功能
        tvAppend.append(full);
    }

    /**
     * Overload taking a comments bean. It shows the comment layout at the bottom with only a close
     * action and a vertical layout manager on its list.
     */
    private void allComment(ClockdynamicCommentsBean dataBean) {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_comment_layout)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.ll_close, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                    rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                })
                .setOnKeyListener((dialog, events) -> false)
                .show();
    }

    /**
     * 分享功能
     */
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    private void share(ShareClockBean shareClockBean) {
        // Poster dialog for one post. Date fields come from fixed offsets of
        // DateUtils.getNowTime(): characters 8–10 go to tv_day, and characters 5–7 and 0–4, joined
        // by two spaces, go to tv_years, so the string needs at least ten characters in that
        // layout. The save action and the two share actions show a progress dialog and draw the
        // poster with getDowImage.
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.layout_draw_canvas_punch_the_clock)
                .setGravity(Gravity.BOTTOM)
                .setText(R.id.tv_day, DateUtils.getNowTime().substring(8, 10))
                .setText(R.id.tv_years, String.format("%s  %s", DateUtils.getNowTime().substring(5, 7), DateUtils.getNowTime().substring(0, 4)))
                .setText(R.id.tv_comment, shareClockBean.getCopywriting())
                .setText(R.id.tv_name, shareClockBean.getUser_name())
                .setText(R.id.tv_clock_num, shareClockBean.getClock_total())
                .setText(R.id.tv_clock_proportion, shareClockBean.getOver_percent() + "%")
                .setOnClickListener(R.id.tv_wx, (dialog, view) -> {
                    // Types 1 and 2 pass the drawn image to the share helper with targets 0 and 1;
                    // type 0 saves it to the image store.
                    showDialog();
                    getDowImage(1, shareClockBean);
                })
                .setOnClickListener(R.id.llShareContainer, (dialog, view) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_wx_all, (dialog, view) -> {
                    showDialog();
                    getDowImage(2, shareClockBean);
                })
                .setOnClickListener(R.id.save_number, (dialog, view) -> {
                    showDialog();
                    getDowImage(0, shareClockBean);
                })
                .addOnShowListener(dialog -> {
                    RCImageView ric_header = dialog.findViewById(R.id.ric_header);
                    ImageView iv_qr_code = dialog.findViewById(R.id.iv_qr_code);
                    ImageView iv_bg = dialog.findViewById(R.id.iv_bg);
                    // The student's avatar is used unless its URL is empty, in which case the
                    // account's avatar is shown; the rows in the list use the same fallback.
                    ImageLoaderUtil.loadImg(ric_header, shareClockBean.getStudent_avatar().getUrl().equals("") ? shareClockBean.getUser_avatar().getUrl() : shareClockBean.getStudent_avatar().getUrl());
                    ImageLoaderUtil.loadImg(iv_bg, shareClockBean.getImage().getUrl());
                    //二维码-带图片
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_content_logo);
                    // The QR code encodes download_url with the app logo bitmap embedded.
                    Bitmap qrCode = CodeUtils.createQRCode(shareClockBean.getDownload_url(), 35, bitmap);
                    iv_qr_code.setImageBitmap(qrCode);
                })
                .setOnKeyListener((dialog, events) -> false)
                .show();
    }

    /**
     * Draws the poster from shareClockBean with a new drawing helper on each call. The helper
     * reports back through its listener, and both callbacks switch to the UI thread with
     * runOnUiThread before touching dialogs or views. The progress dialog is hidden on success and
     * on failure.
     */
    private void getDowImage(int type, ShareClockBean shareClockBean) {
        drawLongPictureUtil = new PunchTheClockPictureUtil(this);
        drawLongPictureUtil.setListener(new PunchTheClockPictureUtil.Listener() {
            @Override
            public void onSuccess(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // type decides what happens to the image path. Types 1 and 2 record the
                        // share for the post and hand the image to the share helper with target 0
                        // or 1, and type 0 inserts it into the media store.
                        if (type == 1) {
                            //微信好友
                            setSareData("clock_share", shareClockBean.getDynamic_id());
                            WxShareUtils.imageShare(PunchInTaskDetailsActivity.this, path, 0);
                        }
                        if (type == 2) {
                            //微信朋友圈
                            setSareData("clock_share", shareClockBean.getDynamic_id());
                            WxShareUtils.imageShare(PunchInTaskDetailsActivity.this, path, 1);
                        }
                        if (type == 0) {
                            toast("保存成功");
                            //保存图像
                            File file = new File(path);
                            try {
                                // insertImage adds the file to the system image store; if the file
                                // cannot be opened, a media-scan broadcast for the path is sent
                                // instead.
                                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                                        file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException e) {
                                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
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
     * 删除导师点评
     */
    private void delTutroComment(String dynamicId, int pos, String id) {
        // After confirmation, the tutor review is deleted, then the post is fetched again and
        // written back at pos, the data index captured when the row was bound. The server message
        // is toasted either way.
        new MessageDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("删除点评")
                // 确定按钮文本
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(getActivity())
                                .api(new TurorCommentDeleteApi()
                                        .setId(id))
                                .request(new HttpCallback<HttpData<Void>>(PunchInTaskDetailsActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            EasyHttp.post(getActivity())
                                                    .api(new ClockdynamicOneApi()
                                                            .setId(dynamicId))
                                                    .request(new HttpCallback<HttpData<ClockDynamicsBean>>(PunchInTaskDetailsActivity.this) {

                                                        @Override
                                                        public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                            if (data.getState() == 0) {
                                                                openDynamicAdapter.setData(pos, data.getData().getData().get(0));
                                                            } else {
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
     * Two-part form of showAppend3 with no trailing text. text2 gets the grey text_666666 color
     * and an inert clickable span; it is used for "name: content" comment previews.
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
        }, 0, before.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //0代表从0到text2.length, 规定输出范围
        before.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_666666)), 0, before.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色

        full.append(text1).append(before).append(after);
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance()); //实现点击功能
        tvAppend.append(full);
    }

    class OpenDynamicAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean, BaseViewHolder> {

        OpenDynamicAdapter() {
            super(R.layout.adapter_open_dynamic2);
        }
        /**
         * Binds one post row. Every listener captures both item and holder, and handlers that need
         * the data index read holder.getLayoutPosition() - 1 when they run.
         */
        @Override
        protected void convert(@NonNull @NotNull BaseViewHolder holder, ClockDynamicsBean.DataBean item) {
            ImageLoaderUtil.loadImg(holder.getView(R.id.ric_header), item.getStudent_avatar().getUrl().equals("") ? item.getUser_avatar().getUrl() : item.getStudent_avatar().getUrl());
            // Names fall back from student to account values when empty. The duration is parsed as
            // whole seconds, and the same value later becomes mSecond. The comment preview is
            // hidden for zero comments, and the view-all link appears only from four comments up:
            // "3" hides it, "4" shows it. Stars are doubled into a score, so "4.5" shows 9.0分.
            holder.setText(R.id.tv_name, item.getStudent_name().equals("") ? item.getUser_name() : item.getStudent_name())
                    .setText(R.id.tv_times, String.format("%s . 已打卡%s天", item.getCreated_at(), item.getUser_clock_last()))
                    .setText(R.id.tv_task, item.getTask_title())
                    .setText(R.id.tv_audo_name, item.getAudio().getName())
                    .setText(R.id.tv_duration, TCUtils.formattedTimes(Long.parseLong(item.getAudio().getDuration())))
                    .setGone(R.id.rl_audio, item.getAudio().getId().equals("0"))
                    .setGone(R.id.ll_task, item.getTask_id().equals("0"))
                    .setGone(R.id.tv_level, item.getStudent_level().equals(""))
                    .setText(R.id.tv_level, item.getStudent_level())
                    .setGone(R.id.tv_tongban, !item.getTags().getSame_class().equals("1"))
                    .setGone(R.id.tv_tongxiao, !item.getTags().getSame_school().equals("1"))

                    .setGone(R.id.rcr_comment_list, item.getComments_count().equals("0"))
                    .setGone(R.id.tv_all_comment, Integer.parseInt(item.getComments_count()) < 4)
                    .setGone(R.id.iv_function, item.getExcellent_at().equals(""))
                    .setGone(R.id.riv_tutor, item.getTutor_comments().size() == 0)
                    .setGone(R.id.tv_comments, item.getCan_tutor_comment().equals("2"))
                    .setText(R.id.tv_score, Float.parseFloat(item.getTutor_stars()) * 2 + "分")
                    .setText(R.id.tv_all_comment, String.format("查看%s条评论>>", item.getComments_count()));

            holder.getView(R.id.tv_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task title opens another instance of this screen for the row's task.
                    startActivity(new Intent(getActivity(), PunchInTaskDetailsActivity.class).putExtra("id", item.getTask_id()));
                }
            });
            holder.getView(R.id.tv_level).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A student id of "0" does nothing; any other id opens that student's growth
                    // record. The avatar below behaves the same way.
                    if(item.getStudent_id().equals("0")){

                    }else{
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("student_id",item.getStudent_id());
                        ActivityUtils.startActivity(bundle1,OtherGrowthRecordActivity.class);
                    }
                }
            });
            holder.getView(R.id.ric_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getStudent_id().equals("0")){

                    }else{
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("student_id",item.getStudent_id());
                        ActivityUtils.startActivity(bundle1,OtherGrowthRecordActivity.class);
                    }
                }
            });
            TCPointSeekBar tcPointSeekBar = holder.getView(R.id.seekbar_progress);
            // The header occupies layout position 0, so a row's data index is its layout position
            // minus one. The seekbar is stored at that index, replacing the entry of any row
            // bound there before.
            putSeekBar(holder.getLayoutPosition() - 1, tcPointSeekBar);
            // Progress is reset on every bind, so a recycled row starts at 0. The touch listener
            // consumes all touches, which leaves progress to the timer alone.
            tcPointSeekBar.setProgress(0);
            tcPointSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Three cases. Tapping the playing row pauses it and stops the count. Tapping a
            // different row resets the count, zeroes the previous row's seekbar, takes this row's
            // duration and views, and loads its URL. Tapping the row that was paused resumes the
            // player. Both start paths then mark this row as playing and start the timer if none
            // exists.
            holder.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAudio && isAudioPos == holder.getLayoutPosition()) {
                        isAudio = false;
                        if (mediaManager.isPlaying()) {
                            mediaManager.pause();
                        }
                        imageViewPlay.setBackgroundResource(R.drawable.play);
                        holder.setBackgroundResource(R.id.iv_play, R.drawable.play);
                        isAudios = false;
                        isPlay = 2;
                    } else {
                        if (imageViewPlay != null) {
                            imageViewPlay.setBackgroundResource(R.drawable.play);
                        }
                        // A layout position different from isAudioPos means a new track; the old
                        // row's seekbar is found at isAudioPos - 1, its data index.
                        if (isAudioPos != holder.getLayoutPosition()) {
                            mSeconds = 0;
                            if (isAudioPos != -1) {
                                tcPointSeekBarList.get(isAudioPos - 1).setProgress(0);
                            }
                            mSecond = Long.parseLong(item.getAudio().getDuration());
                            imageViewPlay = holder.getView(R.id.iv_play);
                            tvCurrent = holder.getView(R.id.tv_current);
                            holder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                            if (imageViewPlay != null) {
                                tvCurrent.setText("00:00");
                                imageViewPlay.setBackgroundResource(R.drawable.play);
                            }
                            mediaManager.load(item.getAudio().getUrl()).start();
                        } else {
                            mediaManager.start();
                        }
                        holder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                        // Stored as a layout position, and compared with
                        // holder.getLayoutPosition() on the next tap.
                        isAudioPos = holder.getLayoutPosition();
                        isAudio = true;
                        isAudios = true;
                        // startTimers does nothing while a timer exists, so repeated taps do not
                        // stack timers. A resumed track counts again because isAudios is true once
                        // more.
                        startTimers();
                        isPlay = 1;
                    }
                }
            });
            RatingBar ratingBar = holder.getView(R.id.rb_normal);
            ratingBar.setRating(Float.parseFloat(item.getTutor_stars()));
            setDrawable(holder.getView(R.id.tv_lisk), item.getIs_thumb().equals("1") ? R.drawable.clock_content_icon_goods : R.drawable.clock_content_icon_good_default, 0);
            // Like toggle for the post through ClockThumbApi, with the same type choice and local
            // flip as the comment likes: is_thumb "2" with count "7" becomes "1" and "8".
            holder.getView(R.id.tv_lisk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EasyHttp.post(PunchInTaskDetailsActivity.this)
                            .api(new ClockThumbApi()
                                    .setId(item.getId())
                                    .setType(item.getIs_thumb().equals("1") ? "2" : "1"))
                            .request(new HttpCallback<HttpData<Void>>(PunchInTaskDetailsActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        item.setIs_thumb(item.getIs_thumb().equals("1") ? "2" : "1");
                                        item.setThumbs_count(item.getIs_thumb().equals("2") ? "" + (Integer.parseInt(item.getThumbs_count()) - 1) : "" + (Integer.parseInt(item.getThumbs_count()) + 1));

                                        if (item.getIs_thumb().equals("1")) {
                                            setDrawable(holder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_goods, 0);
                                            holder.setText(R.id.tv_lisk, item.getThumbs_count());
                                        } else {
                                            holder.setText(R.id.tv_lisk, item.getThumbs_count());
                                            setDrawable(holder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_good_default, 0);
                                        }
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
            });

            holder.getView(R.id.tv_all_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen returns result 111 after the post is deleted there. The
                    // row is then removed at its layout position minus the header, read when the
                    // result arrives.
                    startActivityForResult(new Intent(PunchInTaskDetailsActivity.this, PunchDetailsActivity.class).putExtra("id", item.getId()), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, @Nullable Intent data) {
                            if (resultCode == 111) {
                                openDynamicAdapter.remove(holder.getLayoutPosition() - 1);
                            }
                        }
                    });
                }
            });
            holder.setText(R.id.tv_lisk, item.getThumbs_count());
            holder.setText(R.id.tv_comment, item.getComments_count());
            // The image grid gets its URLs and video index from setNineGrid.
            NineGridView mNineGridView = holder.getView(R.id.ninegridview);
            setNineGrid(mNineGridView, item);
            MoreTextView item_txt = holder.getView(R.id.item_txt);
            // MoreTextView receives the data index together with the text.
            item_txt.setText(item.getContent(), holder.getLayoutPosition() - 1);

            List<String> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                list.add("");
            }
            // Inline comment list, given a new layout manager and a new adapter on every bind.
            RecyclerView recy_comment_list = holder.getView(R.id.recy_comment_list);
            LinearLayoutManager managerComment = new LinearLayoutManager(PunchInTaskDetailsActivity.this);
            managerComment.setOrientation(LinearLayoutManager.VERTICAL);
            managerComment.setSmoothScrollbarEnabled(true);
            managerComment.setAutoMeasureEnabled(true);
            recy_comment_list.setLayoutManager(managerComment);
            recy_comment_list.setHasFixedSize(true);
            recy_comment_list.setNestedScrollingEnabled(false);
            // Each row gets new comment and tutor adapters on every bind. They carry the dynamic
            // (the tutor adapter its data index) and id as they were at bind time.
            OpenCommentAdapter opencommentadapter = new OpenCommentAdapter(item, item.getId());
            recy_comment_list.setAdapter(opencommentadapter);
            opencommentadapter.setList(item.getComments());

            RecyclerView recy_tutor_list = holder.getView(R.id.recy_tutor_list);
            LinearLayoutManager manager = new LinearLayoutManager(PunchInTaskDetailsActivity.this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            recy_tutor_list.setLayoutManager(manager);
            recy_tutor_list.setHasFixedSize(true);
            recy_tutor_list.setNestedScrollingEnabled(false);
            // The tutor adapter keeps the post id and data index from this bind; delTutroComment
            // writes the refreshed post back at that index.
            OpenTutorAdapter openTutorAdapter = new OpenTutorAdapter(item.getId(), holder.getLayoutPosition() - 1);
            recy_tutor_list.setAdapter(openTutorAdapter);
            openTutorAdapter.setList(item.getTutor_comments());

            holder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开该动态的评论回复列表
                    pageComent = 1;
                    // pos is the post's data index; the dialog later passes it to
                    // delCommentComment.
                    getAllCommentData(holder.getLayoutPosition() - 1, item);
                }
            });

            holder.getView(R.id.tv_share_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Poster data for this post is requested and then shown through share.
                    getGeneratePoster(item.getId());
                }
            });
            holder.getView(R.id.tv_comments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review screen gets the post id, time and author, and result 101
                    // refetches the post. The post's current index is looked up with
                    // getItemPosition before the update, and the update is skipped when the post
                    // is no longer listed.
                    startActivityForResult(new Intent(PunchInTaskDetailsActivity.this, CommentActivity.class)
                            .putExtra("id", item.getId())
                            .putExtra("time", item.getCreated_at())
                            .putExtra("name", item.getUser_name()), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, @Nullable Intent data) {
                            if (resultCode == 101) {
                                EasyHttp.post(PunchInTaskDetailsActivity.this)
                                        .api(new ClockdynamicOneApi()
                                                .setId(item.getId()))
                                        .request(new HttpCallback<HttpData<ClockDynamicsBean>>(PunchInTaskDetailsActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                if (data.getState() == 0) {
                                                    int index = openDynamicAdapter.getItemPosition(item);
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
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body opens the details screen, with the same removal on
                    // result 111 as the view-all link.
                    startActivityForResult(new Intent(PunchInTaskDetailsActivity.this, PunchDetailsActivity.class).putExtra("id", item.getId()), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, @Nullable Intent data) {
                            if (resultCode == 111) {
                                openDynamicAdapter.remove(holder.getLayoutPosition() - 1);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Requests poster data for one post and opens the outer share dialog; a nonzero state
         * shows the server message.
         */
        @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
        private void getGeneratePoster(String id) {
            EasyHttp.post(getOuterActivity().getActivity())
                    .api(new ClockposterApi()
                            .setId(id))
                    .request(new HttpCallback<HttpData<ShareClockBean>>(getOuterActivity()) {
                        @Override
                        public void onSucceed(HttpData<ShareClockBean> data) {
                            if (data.getState() == 0) {
                                getOuterActivity().share(data.getData());
                            } else {
                                getOuterActivity().toast(data.getMessage());
                            }
                        }
                    });
        }

        private PunchInTaskDetailsActivity getOuterActivity() {
            return PunchInTaskDetailsActivity.this;
        }

        /**
         * Same drawable placement as the activity's setDrawable: type 0 left, 1 top, 2 right, 3
         * bottom.
         */
        private void setDrawable(TextView myTextview, int drawableId, int type) {
            Drawable drawable = getResources().getDrawable(drawableId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null, type == 2 ? drawable : null, type == 3 ? drawable : null);
        }

        /**
         * Builds the grid for one post. listImg holds every image URL in order, and VideoPos is
         * the index of the last image with a non-empty video_url, or -1 if there is none. Tapping
         * that index opens the video page. Tapping any other cell opens the image viewer on all
         * URLs at the tapped position, with the video index and a video URL (item 0's when there
         * is no video).
         */
        public void setNineGrid(NineGridView mNineGridView, ClockDynamicsBean.DataBean item) {
            List<String> listImg = new ArrayList<>();
            int VideoPos = -1;
            for (int i = 0; i < item.getImages().size(); i++) {
                listImg.add(item.getImages().get(i).getUrl());
                if (!item.getImages().get(i).getVideo_url().equals("")) {
                    VideoPos = i;
                }
            }
            mNineGridView.setVideoId(VideoPos);

            mNineGridView.setImageLoader(new GlideImageLoader());
            // Grid layout: three columns, at most nine cells, view-only, with size and spacing
            // values for the single-image case.
            mNineGridView.setColumnCount(3);//列数
            mNineGridView.setIsEditMode(false);
            mNineGridView.setSingleImageSize(150);
            mNineGridView.setSingleImageRatio(0.8f);
            mNineGridView.setMaxNum(9);
            mNineGridView.setSpcaeSize(4);
            mNineGridView.setRatioOfDeleteIcon(0.3f);
            mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
            List<NineGridBean> resultList = new ArrayList<>();
            for (int i = 0; i < item.getImages().size(); i++) {
                NineGridBean nineGirdData = new NineGridBean(item.getImages().get(i).getUrl());
                resultList.add(nineGirdData);
            }
            int finalVideoPos = VideoPos;
            mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
                @Override
                public void onNineGirdAddMoreClick(int cha) {

                }

                @Override
                public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageView) {
                    if (position == finalVideoPos) {
                        startActivity(new Intent(PunchInTaskDetailsActivity.this, VideoDetailActivity.class).putExtra("url", item.getImages().get(finalVideoPos).getVideo_url()).putExtra("imgurl", item.getImages().get(finalVideoPos).getUrl()));
                    } else {
                        ImageActivity.start(PunchInTaskDetailsActivity.this, (ArrayList<String>) listImg, position, finalVideoPos, item.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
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
     * These are the preview comments under one dynamic. dynamic is that dynamic and id its id,
     * both fixed at bind time.
     */
    class OpenCommentAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.CommentsBean, BaseViewHolder> {

        String id;
        ClockDynamicsBean.DataBean dynamic;

        OpenCommentAdapter(ClockDynamicsBean.DataBean dynamic, String id) {
            super(R.layout.adapter_comment_open);
            this.id = id;
            this.dynamic = dynamic;
        }

        @Override
        protected void convert(@NonNull @NotNull BaseViewHolder holder, ClockDynamicsBean.DataBean.CommentsBean item) {
            // Each preview row reads "name: " followed by the comment in grey.
            showAppend(holder.getView(R.id.tv_comment), item.getUser_name() + ": ", item.getContent());
            holder.getView(R.id.tv_comment).setOnClickListener(v -> {
                // Tapping a preview opens the post's details using the id fixed at bind time.
                startActivityForResult(new Intent(PunchInTaskDetailsActivity.this, PunchDetailsActivity.class).putExtra("id", id), new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        if (resultCode == 111) {
                            // Result 111 means the details screen deleted the dynamic: it is
                            // removed wherever it sits by then, if it is still listed.
                            openDynamicAdapter.remove(dynamic);
                        }
                    }
                });
            });

        }
    }

    /**
     * Tutor reviews under one post. id is the post id and position is its data index at bind time,
     * and both go to delTutroComment. Delete is hidden when is_mine is "2".
     */
    class OpenTutorAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.TutorCommentsBean, BaseViewHolder> {
        private String id;
        private int position;

        OpenTutorAdapter(String id, int position) {
            super(R.layout.adapter_open_tutor);
            this.id = id;
            this.position = position;
        }

        @Override
        protected void convert(@NonNull @NotNull BaseViewHolder holder, ClockDynamicsBean.DataBean.TutorCommentsBean item) {
            holder.setText(R.id.tv_connect, item.getContent())
                    .setText(R.id.tv_tiem, item.getCreated_at())
                    .setGone(R.id.tv_del_tutor, item.getIs_mine().equals("2"))
                    .getView(R.id.tv_del_tutor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delTutroComment(id, position, item.getId());
                }
            });

        }
    }

    /**
     * Web client for the header's browser view. After a page finishes, it waits 100 ms and runs
     * imgReset on the page. Returning true from shouldOverrideUrlLoading stops the view from
     * moving to a new URL, and no other handling follows.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            //自适应
            super.onPageFinished(view, url);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgReset(view);
                }
            }, 100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }

    /**
     * Plain text items for the task's dimension names.
     */
    class OpenListAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
        OpenListAdapter2() {
            super(R.layout.item_type_growthsss);
        }

        @Override
        protected void convert(@NonNull @NotNull BaseViewHolder holder, String s) {
            holder.setText(R.id.name, s);
        }
    }

    /**
     * Created once in initView; showInputMsgDialog needs it, so reply actions work only after
     * initView has run.
     */
    TCInputTextMsgDialog mInputTextMsgDialog;

    /**
     * Stretches the input dialog to the display width, makes it cancelable, and asks for the soft
     * keyboard to be visible when it opens.
     */
    final void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = (display.getWidth()); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Runs once per second on the timer thread. The posted runnable raises and reads mSeconds on
     * the UI thread, so the value passed includes this tick's increment. While isAudios is
     * false the ticks continue but the count stops rising.
     */
    private class BroadcastTimerTasks extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAudios)
                        mSeconds++;
                    onBroadcasterTimeUpdates(mSeconds);
                }
            });
        }
    }

    /**
     * The task and the Timer are cancelled; the Timer field stays set. onBroadcasterTimeUpdates
     * nulls it afterwards so startTimers can run again.
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            // startTimers sets the task together with the timer, so a non-null timer means there
            // is a task to cancel.
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

    /**
     * Grows the list with nulls until index exists, then stores the seekbar there. With size 2 and
     * index 4, three nulls are added (size 5) and slot 4 is set.
     */
    private void putSeekBar(int index, TCPointSeekBar seekBar) {
        while (tcPointSeekBarList.size() <= index) {
            tcPointSeekBarList.add(null);
        }
        tcPointSeekBarList.set(index, seekBar);
    }

    /**
     * Daemon timer whose first tick comes after one second and then every second. It is created
     * only when no timer exists.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }

    /**
     * Length of the current track in seconds, taken from its duration when a new row starts.
     */
    private long mSecond = 0;

    /**
     * Tick handler on the UI thread. Passing the duration ends timing: the counter is reset, the
     * timer is cancelled and nulled so the next start creates a new one, and the play icon is
     * restored. Otherwise, progress is the seconds as a percent of mSecond, so 30 of 120 gives 25.
     * A track with duration "0" ends on the first counted tick, since 1 > 0.
     */
    protected void onBroadcasterTimeUpdates(long seconds) {
        EasyLog.print(seconds + "wwwwwwww" + isAudioPos + "wwww" + mSecond);

        // The test is strictly greater, so the last second is shown as 100% before timing stops:
        // with 120, tick 120 shows 100 and tick 121 stops.
        if (seconds > mSecond) {
            mSeconds = 0;
            stopTimers();
            isPlay = 2;
            mBroadcastTimers = null;
            if (false) {
                mediaManager.pause();
            }
            isAudios = false;
            if (imageViewPlay != null) {
                imageViewPlay.setBackgroundResource(R.drawable.play);
            }
        } else {
            if (isAudioPos != -1) {
                tcPointSeekBarList.get(isAudioPos - 1).setProgress((int) ((double) seconds / (double) mSecond * 100));
            }
            // tvCurrent must already be set, which happens when a row first starts playing.
            tvCurrent.setText(TCUtils.formattedTimes(seconds));
        }
    }
}
