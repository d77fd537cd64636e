/*
 * Shows a lesson's practice assignment. A header in the own-practices list holds the title, the
 * HTML content in a collapsible WebView and the submit entry. Two lists show the excellent
 * practices and the user's own ones, and setData fills all of them after initView has created the
 * views. OpenDynamicAdapter binds clock dynamics with audio clips, likes, nested comment and
 * tutor-review lists, a media grid and a share poster, and writes refreshed or removed rows back
 * into openDynamicAdapter. Clip playback shares state across the play handler, the MediaPlayer
 * callbacks and a one-second Timer: isAudioPos picks the row, mSeconds counts ticks against the
 * clip length in mSecond, and tcPointSeekBarList maps row positions to seek bars. The poster and
 * share actions run their bodies through PermissionsAspect by way of PosterClosure and
 * ShareClosure.
 */
package com.zaltetra.kmusicstudies.ui.fragment.coursedetaile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.king.zxing.util.CodeUtils;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.aop.PermissionsAspect;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicOneApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockposterApi;
import com.zaltetra.kmusicstudies.http.request.clock.TurorCommentDeleteApi;
import com.zaltetra.kmusicstudies.http.request.student.CommentThumbApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.http.response.clock.ShareClockBean;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeWorkDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomoWorksActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.CommentActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.ShartImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.music.EasyMediaListener;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.music.EasyMediaPlayer;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.music.MediaManager;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.StretchyTextView;
import com.zaltetra.kmusicstudies.widget.StretchyTextViewMyWord;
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
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Typed on CopyActivity for MyFragment, but initView casts the host to FragmentCopyActivity, so it
 * has to be attached to one. The fields below are shared between the list adapters, the playback
 * handlers and the Timer task.
 */
public final class OperationNewFragment extends MyFragment<CopyActivity> {

    /**
     * Created in initView with a listener whose onComplete resets the shared playback fields; the
     * row play button only calls pause on it, while the clips themselves run through playerVideo.
     */
    private MediaManager mediaManager;
    /**
     * Replaced on every getDowImage call, so each share or save request gets a new drawer with its
     * own listener.
     */
    private PunchTheClockPictureUtil drawLongPictureUtil;
    /**
     * Excellent-practice count, written as "(n)" by setData.
     */
    private TextView tv_comment_num;
    /**
     * Own-practice count in the header, written as "(n)" by setData.
     */
    private TextView tv_comment_num_my;
    /**
     * Shows the practice text collapsed to four lines, at size 16 in color text_404046.
     */
    private StretchyTextView tv_comment;
    /**
     * Header block for the user's own practices; visible only when getMy_practice() has at least
     * one entry.
     */
    private LinearLayout ll_my_heade;
    /**
     * Empty-state message, set when the practice content is the empty string.
     */
    private TextView errInfo;
    /**
     * Empty-state container, shown or hidden together with errInfo in setData.
     */
    private LinearLayout ll_def;
    /**
     * Bound from the fragment layout by ButterKnife; follows the same visibility rule as
     * ll_my_heade.
     */
    @BindView(R.id.ll_line)
    LinearLayout ll_line;

    public static OperationNewFragment newInstance() {
        return new OperationNewFragment();
    }

    /**
     * Set to 1 when a clip starts and to 2 when it pauses, fails, completes or runs past its
     * length.
     */
    private int isPlay = 2;
    /**
     * Elapsed-time label of the row that was last switched to; onBroadcasterTimeUpdates writes
     * into it on every tick within the clip length.
     */
    TextView tvCurrent;
    /**
     * Created once in initView and reused for every reply. Each reply tap installs a new send
     * listener, so a send goes to the row whose reply button was tapped last.
     */
    TCInputTextMsgDialog mInputTextMsgDialog;

    /**
     * Excellent practices, filled through journeyFragmentAdapters.
     */
    @BindView(R.id.rec_schooltames)
    RecyclerView rec_schooltames;
    /**
     * Own practices, with the inflated header as the adapter's first item.
     */
    @BindView(R.id.rec_schooltame)
    RecyclerView rec_journey;
    private TextView tv_title;
    /**
     * Expand/collapse toggle under the WebView. Its text holds the state: the label set in
     * initView means collapsed.
     */
    private TextView bottom_textview;
    /**
     * Header WebView showing the practice HTML; MyWebViewClient limits it to 300 px once the page
     * is measured.
     */
    private BrowserView webview;
    private OperationFragmentAdapter journeyFragmentAdapters;
    private MyOperationFragmentAdapter myjourneyFragmentAdapter;
    /**
     * Submit-homework entry. setData shows it only when the practice has no done time,
     * isDate2Bigger(now, lesson end) is true and the content is not empty. It hides it when the
     * done-time or date check fails, and leaves the visibility unchanged when only the content is
     * empty.
     */
    private TextView tv_register_titles;
    /**
     * True while a row's clip counts as playing; together with isAudioPos it decides whether a tap
     * on a play button pauses or starts.
     */
    private boolean isAudio = false;
    /**
     * Adapter position of the row that owns the current clip, or -1 when none. It indexes
     * tcPointSeekBarList and stays -1 until a row is tapped.
     */
    private int isAudioPos = -1;

    /**
     * Player for row clips. It is rebuilt from the clip URL when a different row is tapped,
     * resumed for the same row and released in onDestroy.
     */
    private MediaPlayer playerVideo;
    /**
     * Seek bars indexed by adapter position, so the ticker can move the current row's bar. Binding
     * first pads the list with nulls up to the position: binding position 3 on an empty list adds
     * four nulls, then puts the bar at index 3.
     */
    List<TCPointSeekBar> tcPointSeekBarList = new ArrayList<>();
    /**
     * Play button of the row that was switched to last; reset to the play icon whenever playback
     * stops or another row is chosen.
     */
    ImageView imageViewPlay;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operation_new;
    }

    /**
     * Wires the media manager, both lists and the header, then registers the root view with the
     * host's pager and sets up the expand toggle and the reply dialog. setData depends on the
     * header views assigned here.
     */
    @Override
    protected void initView() {
        mediaManager = EasyMediaPlayer.with(getActivity());
        mediaManager.listener(new EasyMediaListener() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                EasyLog.print("onPrepare");
            }

            @Override
            public void onStart() {
                super.onStart();
                EasyLog.print("onStart");
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                EasyLog.print("errorMessage");
            }

            @Override
            public void onComplete() {
                EasyLog.print("onComplete");
                // Restores the idle state after the manager finishes: the play icon comes back,
                // the current row's bar goes to 0, both playing flags are cleared, the elapsed
                // count is zeroed and there is no current row.
                imageViewPlay.setBackgroundResource(R.drawable.play);
                tcPointSeekBarList.get(isAudioPos).setProgress(0);
                isAudio = false;
                isAudios = false;
                mSeconds = 0;
                isAudioPos = -1;
            }
        });
        // The excellent list uses a plain vertical manager.
        rec_schooltames.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(RecyclerView.VERTICAL);
        manager2.setSmoothScrollbarEnabled(true);//滚动条
        manager2.setAutoMeasureEnabled(true);
        rec_journey.setLayoutManager(manager2);
        rec_journey.setHasFixedSize(true);
        rec_journey.setNestedScrollingEnabled(false);//禁用滑动事件
        journeyFragmentAdapters = new OperationFragmentAdapter();
        rec_schooltames.setAdapter(journeyFragmentAdapters);
        myjourneyFragmentAdapter = new MyOperationFragmentAdapter();
        rec_journey.setAdapter(myjourneyFragmentAdapter);
        // Inflated against rec_journey without attaching, so the header gets layout params for the
        // list; addHeaderView attaches it below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_operation, rec_journey, false);
        tv_title = view.findViewById(R.id.tv_title);
        errInfo = view.findViewById(R.id.errInfo);
        ll_def = view.findViewById(R.id.ll_def);
        bottom_textview = view.findViewById(R.id.bottom_textviews);
        webview = view.findViewById(R.id.webview);
        webview = view.findViewById(R.id.webview);
        // MyWebViewClient measures the page after it loads and collapses the view when it is
        // taller than 300 px.
        webview.setBrowserViewClient(new MyWebViewClient());
        tv_comment = view.findViewById(R.id.tv_comment);
        ll_my_heade = view.findViewById(R.id.ll_my_heade);
        // Looked up with the fragment's own findViewById rather than in the inflated header view
        // like its neighbours.
        tv_comment_num = findViewById(R.id.tv_comment_num);
        tv_comment_num_my = view.findViewById(R.id.tv_comment_nums);
        tv_comment.setContentTextSize(16);
        tv_comment.setContentTextColor(getResources().getColor(R.color.text_404046));
        tv_register_titles = view.findViewById(R.id.tv_register_titles);
        // As a header, this view shifts every own-practice row by getHeaderLayoutCount(), which
        // MyOperationFragmentAdapter subtracts when it finds its last row.
        myjourneyFragmentAdapter.addHeaderView(view);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            list.add("");
        }
      // Casts the host unconditionally, so any other host throws ClassCastException here. The root
      // view is registered at slot 2 of getPager() when that exists, otherwise of getPagerLead().
      FragmentCopyActivity lessonDetailActivity = (FragmentCopyActivity) getActivity();
      if (lessonDetailActivity.getPager() != null) {
        lessonDetailActivity.getPager().getPager().setObjectForPosition(getView(), 2);
      } else {
        lessonDetailActivity.getPagerLead().getPager().setObjectForPosition(getView(), 2);
      }
      // Starting label. The click handler compares the current text against this exact string to
      // choose between expanding and collapsing.
      bottom_textview.setText("--  展开更多  --");
        bottom_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //指定够控件的点击事件
                // Expanding applies webViewHeights, the tallest height MyWebViewClient recorded.
                // Collapsing returns to the same 300 px that MyWebViewClient applies, and relabels
                // the toggle.
                if (bottom_textview.getText().toString().equals("--  展开更多  --")) {
                    bottom_textview.setText("--  收起  --");
                    LinearLayout.LayoutParams linearParams2 =
                            (LinearLayout.LayoutParams) webview.getLayoutParams();
                    linearParams2.height = webViewHeights;
                    webview.setLayoutParams(linearParams2);
                } else {
                    LinearLayout.LayoutParams linearParams2 =
                            (LinearLayout.LayoutParams) webview.getLayoutParams();
                    linearParams2.height = 300;
                    webview.setLayoutParams(linearParams2);
                    bottom_textview.setText("--  展开更多  --");
                }
            }
        });
        // Reply dialog built once with the InputDialog style; showInputMsgDialog only resizes and
        // shows it.
        mInputTextMsgDialog = new TCInputTextMsgDialog(getActivity(), R.style.InputDialog);
    }

    /**
     * Tallest WebView height seen after a page load, in pixels. It only grows, so collapsing the
     * view to 300 does not lower it.
     */
    int webViewHeights;
    String typeid;

    /**
     * Fills the header and both lists from one lesson detail. Every view it writes comes from
     * initView, so it must run after initView. Practice, lesson and the two lists are used without
     * null checks, and the string comparisons throw on null content or a null done time.
     */
    public void setData(LessonDetailBean studentsBean, String typeid) {
        this.typeid = typeid;
        this.studentsBean = studentsBean;
        // For example, three excellent practices give "(3)".
        tv_comment_num.setText(String.format("(%s)", studentsBean.getExcellent_practices().size()));
        tv_title.setText(studentsBean.getPractice().getName());
        // The content goes through getNewData and is then loaded as text/html in UTF-8, with null
        // base and history URLs.
        webview.loadDataWithBaseURL(null, getNewData(studentsBean.getPractice().getContent()), "text/html", "utf-8", null);
      // Empty content shows the empty-state block; tv_comment still receives the same content
      // below.
      if (studentsBean.getPractice().getContent().equals("")) {
        ll_def.setVisibility(View.VISIBLE);
        errInfo.setText("还没有作业哦~");
      } else {
        ll_def.setVisibility(View.GONE);
      }
        // Collapses the stretchy text to four lines before its content is set.
        tv_comment.setMaxLineCount(4);
        tv_comment.setContent(studentsBean.getPractice().getContent());
        // The submit entry needs two things: no done time yet, and DateUtils.isDate2Bigger applied
        // to the current time (formatted yyyy-MM-dd HH:mm:ss) and the lesson's end time. The same
        // date check, with a non-empty done time, gates opening classmates' work in
        // OperationFragmentAdapter.
        if (studentsBean.getPractice().getDone_at().equals("") && DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), studentsBean.getLesson().getEnded_at())) {
            if (!studentsBean.getPractice().getContent().equals("")) {
                tv_register_titles.setVisibility(View.VISIBLE);
            }
        } else {
            tv_register_titles.setVisibility(View.GONE);
        }
        tv_register_titles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //指定够控件的点击事件
                // Opens the submit screen with the practice text and id and an empty student_id.
                // Result code 101 posts a sticky MessageEvent tagged "OperationFragment", which
                // EventBus also delivers to subscribers that register later.
                startActivityForResult(new Intent(getActivity(), HomoWorksActivity.class)
                        .putExtra("desc", studentsBean.getPractice().getContent())
                        .putExtra("id", studentsBean.getPractice().getId())
                        .putExtra("student_id", ""), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == 101) {
                            EventBus.getDefault().postSticky(new MessageEvent("OperationFragment"));
                        }
                    }
                });
            }
        });
        // Both lists take the bean's lists as given. The own-practice header, divider and count
        // follow the own list's size: an empty list hides the header and divider and shows "(0)".
        journeyFragmentAdapters.setList(studentsBean.getExcellent_practices());
        ll_my_heade.setVisibility(studentsBean.getMy_practice().size() > 0 ? View.VISIBLE : View.GONE);
        ll_line.setVisibility(studentsBean.getMy_practice().size() > 0 ? View.VISIBLE : View.GONE);
        tv_comment_num_my.setText(String.format("(%s)", studentsBean.getMy_practice().size()));
        myjourneyFragmentAdapter.setList(studentsBean.getMy_practice());
    }

    @Override
    protected void initData() {

    }

    /**
     * Puts one drawable on the side chosen by type (0 left, 1 top, 2 right, 3 bottom) and clears
     * the other three; any other type clears all four. Bounds are set to the minimum size first
     * because setCompoundDrawables draws with the bounds it is given.
     */
    private void setDrawable(TextView myTextview, int drawa, int type) {
        Drawable drawable = getResources().getDrawable(drawa);
        drawable.setBounds(0, 0, (int) drawable.getMinimumWidth(), (int) drawable.getMinimumHeight());
        myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null, type == 2 ? drawable : null, type == 3 ? drawable : null);
    }

    //    优秀作业列表adapter
    class OperationFragmentAdapter extends BaseQuickAdapter<LessonDetailBean.ExcellentPracticesBean, BaseViewHolder> {
        /**
         * Uses adapter_operation, the same row layout as the own-practice list.
         */
        OperationFragmentAdapter() {
            super(R.layout.adapter_operation);
        }

        /**
         * Binds one excellent practice. Sex "2" hides tv_man and "1" hides tv_woman, is_excellent
         * "2" hides the badge, and is_thumb "1" shows the filled like icon. Tapping the row needs
         * a completed practice; tapping the like count toggles the like on the server.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonDetailBean.ExcellentPracticesBean s) {
            ImageLoaderUtil.loadHeaderImg(s.getStudent_sex(), baseViewHolder.getView(R.id.riv_operation_headers), s.getStudent_avatar().getUrl());
            baseViewHolder.setText(R.id.tv_operation_name, s.getStudent_name())
                    .setGone(R.id.tv_man, s.getStudent_sex().equals("2"))
                    .setGone(R.id.tv_woman, s.getStudent_sex().equals("1"))
                    .setText(R.id.tv_operation_tame, s.getStudent_classes())
                    .setText(R.id.tv_comment, s.getContent())
                    .setText(R.id.tv_title, s.getTitle())
                    .setText(R.id.tv_like_num, s.getThumb_count())
                    .setGone(R.id.iv_excellect, s.getIs_excellent().equals("2"))
                    .setText(R.id.tv_comment_num, s.getComment_count());
            // This adapter has no header, so the holder position equals the data index. With five
            // items, only position 4 hides its divider.
            baseViewHolder.setGone(R.id.ll_line, getData().size() - 1 == baseViewHolder.getPosition());
            if (s.getIs_thumb().equals("1")) {
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_pre, 0);
            } else {
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_nor, 0);
            }
            baseViewHolder.getView(R.id.ll_study_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Classmates' work opens only when the practice exists, has a done time, and
                    // the same isDate2Bigger check as setData holds; otherwise a toast explains
                    // the restriction. A 101 result posts the sticky refresh event.
                    if (studentsBean.getPractice() != null && !studentsBean.getPractice().getDone_at().equals("") && DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), studentsBean.getLesson().getEnded_at())) {
                        startActivityForResult(new Intent(getActivity(), HomeWorkDetailsActivity.class)
                                .putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == 101) {
                                    EventBus.getDefault().postSticky(new MessageEvent("OperationFragment"));
                                }
                            }
                        });
                    } else {
                        toast("您完成该练习才能查看其他同学的作业哦");
                    }
                }
            });
            baseViewHolder.getView(R.id.tv_like_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //指定够控件的点击事件
                    // Sends the opposite of the current state: "1" becomes "0" and anything else
                    // becomes "1". The local item changes only after the server answers with state
                    // 0.
                    EasyHttp.post(getActivity())
                            .api(new CommentThumbApi()
                                    .setId(s.getId())
                                    .setIs_thumb(s.getIs_thumb().equals("1") ? "0" : "1"))
                    .request(new HttpCallback<HttpData<Void>>(getAttachActivity()) {

                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            if (data.getState() == 0) {
                                s.setIs_thumb(s.getIs_thumb().equals("1") ? "0" : "1");
                                // Uses the flag just flipped above, so the two lines must stay in
                                // this order. For example, is_thumb "0" and count "7" become "1"
                                // and "8". A count that is not an integer makes Integer.parseInt
                                // throw.
                                s.setThumb_count(s.getIs_thumb().equals("0") ? "" + (Integer.parseInt(s.getThumb_count()) - 1) : "" + (Integer.parseInt(s.getThumb_count()) + 1));
                                if (s.getIs_thumb().equals("1")) {
                                    setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_pre, 0);
                                    baseViewHolder.setText(R.id.tv_like_num, s.getThumb_count());
                                } else {
                                    baseViewHolder.setText(R.id.tv_like_num, s.getThumb_count());
                                    setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_nor, 0);
                                }
                            } else {
                                // A non-zero state leaves the item and icon as they were and
                                // toasts the server message.
                                toast(data.getMessage());
                            }
                        }
                    });
                }
            });
        }
    }

    //    我的作业列表adapter
    class MyOperationFragmentAdapter extends BaseQuickAdapter<LessonDetailBean.MyPracticeBean, BaseViewHolder> {
        /**
         * Same row layout as the excellent list, reused for the user's own practices.
         */
        MyOperationFragmentAdapter() {
            super(R.layout.adapter_operation);
        }

        /**
         * Binds one own practice the same way OperationFragmentAdapter does, plus the tutor
         * comment block. Its rows open their details with no completion check.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonDetailBean.MyPracticeBean s) {
            ImageLoaderUtil.loadHeaderImg(s.getStudent_sex(), baseViewHolder.getView(R.id.riv_operation_headers), s.getStudent_avatar().getUrl());
            baseViewHolder.setText(R.id.tv_operation_name, s.getStudent_name())
                    .setGone(R.id.tv_man, s.getStudent_sex().equals("2"))
                    .setGone(R.id.tv_woman, s.getStudent_sex().equals("1"))
                    .setText(R.id.tv_operation_tame, s.getStudent_classes())
                    .setText(R.id.tv_comment, s.getContent())
                    .setText(R.id.tv_title, s.getTitle())
                    .setText(R.id.tv_like_num, s.getThumb_count())
                    .setGone(R.id.iv_excellect, s.getIs_excellent().equals("2"))
                    .setText(R.id.tv_comment_num, s.getComment_count());
            // This adapter carries the header, so the holder position is the data index plus the
            // header count. With one header and three items, the last item sits at position 3, and
            // 3 - 1 = 2 = size - 1 hides its divider.
            baseViewHolder.setGone(R.id.ll_line, getData().size() - 1 == baseViewHolder.getPosition() - getHeaderLayoutCount());
            StretchyTextViewMyWord stretchyTextView = baseViewHolder.getView(R.id.tv_comment_turm);
            stretchyTextView.setMaxLineCount(4);
            // The tutor comment block is hidden when the comment is empty; otherwise the comment
            // shows collapsed to four lines.
            baseViewHolder.setGone(R.id.ll_tutor_comment, s.getTutor_comment().equals(""));
            stretchyTextView.setContent(s.getTutor_comment());
            if (s.getIs_thumb().equals("1")) {
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_pre, 0);
            } else {
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_nor, 0);
            }
            // Logs the done time and the date check. It reads studentsBean, which setData assigns
            // before it gives this list any rows.
            EasyLog.print(studentsBean.getPractice().getDone_at() + "==" + DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), studentsBean.getLesson().getEnded_at()));
            baseViewHolder.getView(R.id.ll_study_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //指定够控件的点击事件
                    // Own work opens its details directly; result 101 posts the same sticky
                    // refresh event as the other lists.
                    startActivityForResult(new Intent(getActivity(), HomeWorkDetailsActivity.class)
                            .putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                EventBus.getDefault().postSticky(new MessageEvent("OperationFragment"));
                            }
                        }
                    });
                }
            });
            baseViewHolder.getView(R.id.tv_like_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //指定够控件的点击事件
                    // Same like toggle as the excellent list: "1" is sent as "0", anything else as
                    // "1", and the item is updated only on state 0.
                    EasyHttp.post(getActivity())
                            .api(new CommentThumbApi()
                                    .setId(s.getId())
                                    .setIs_thumb(s.getIs_thumb().equals("1") ? "0" : "1"))
                    .request(new HttpCallback<HttpData<Void>>(getAttachActivity()) {

                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            if (data.getState() == 0) {
                                s.setIs_thumb(s.getIs_thumb().equals("1") ? "0" : "1");
                                // Depends on the flag flipped just above. For example, is_thumb
                                // "1" and count "4" become "0" and "3".
                                s.setThumb_count(s.getIs_thumb().equals("0") ? "" + (Integer.parseInt(s.getThumb_count()) - 1) : "" + (Integer.parseInt(s.getThumb_count()) + 1));
                                if (s.getIs_thumb().equals("1")) {
                                    setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_pre, 0);
                                    baseViewHolder.setText(R.id.tv_like_num, s.getThumb_count());
                                } else {
                                    baseViewHolder.setText(R.id.tv_like_num, s.getThumb_count());
                                    setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_nor, 0);
                                }
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Lesson detail from setData. The two practice adapters read it while binding and in click
     * handlers, and they only get rows from setData.
     */
    LessonDetailBean studentsBean;

    private String audioPath;

    /**
     * Non-null while the one-second ticker is scheduled. startTimers does nothing while it is set,
     * so the paths that stop the ticker for good null it after stopTimers.
     */
    private Timer mBroadcastTimers;
    private BroadcastTimerTasks mBroadcastTimerTasks;

    /**
     * Elapsed seconds of the current clip. Each tick passes it to onBroadcasterTimeUpdates and
     * then adds 1 while isAudios is true.
     */
    long mSeconds = 0;

    /**
     * Replaces the view's text with text1 followed by text2 in color text_666666. text2 also
     * carries a ClickableSpan whose onClick and updateDrawState are empty, so it draws without the
     * usual link color and underline. LinkMovementMethod is installed so the span can receive
     * clicks. For example, "name: " and "Great" give "name: Great" with only "Great" gray.
     */
    private void showAppend(TextView tvAppend, String text1, String text2) {
        tvAppend.setText("");
        SpannableStringBuilder full = new SpannableStringBuilder();
        SpannableStringBuilder before = new SpannableStringBuilder();
        SpannableStringBuilder after = new SpannableStringBuilder();
        before.append(text2);
        before.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        before.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_666666)), 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // after stays empty, so full is just text1 plus the styled text2.
        full.append(text1).append(before).append(after);
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(full);
    }

    /**
     * Asks for confirmation, then deletes tutor comment id. On state 0 it refetches dynamic
     * dynamicId and puts the first returned entry at pos in openDynamicAdapter. The delete's
     * server message is toasted whatever the state, and the cancel button shows its own toast.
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
                        EasyHttp.post(getActivity()).api(new TurorCommentDeleteApi().setId(id))
                                .request(new HttpCallback<HttpData<Void>>(getAttachActivity()) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            EasyHttp
                                                    .post(getActivity()).api(
                                                            new ClockdynamicOneApi()
                                                                    .setId(
                                                                            dynamicId)).request(
                                                    new HttpCallback<HttpData<ClockDynamicsBean>>(getAttachActivity()) {
                                                        @Override
                                                        public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                            if (data.getState() == 0) {
                                                                // Replaces by position, so pos has to still point at
                                                                // this dynamic; an empty result list makes get(0)
                                                                // throw.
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
                        toast("取消");
                    }
                })
                .show();

    }

    /**
     * The dynamics adapter into which replies, review deletions and detail results write refreshed
     * rows or remove rows.
     */
    OpenDynamicAdapter openDynamicAdapter;

    /**
     * Binds one clock dynamic: author, task, audio clip with a touch-locked seek bar, tutor stars,
     * likes, the media grid, a comment list and a tutor-review list. It also wires buttons for
     * reply, share poster, tutor review and details.
     */
    class OpenDynamicAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean, BaseViewHolder> {
        OpenDynamicAdapter() {
            super(R.layout.adapter_home_works);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean s) {
            // Falls back to the user's avatar when the student avatar URL is empty. The name below
            // falls back to the user name the same way.
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_operation_headers),
                    s.getStudent_avatar().getUrl().equals("") ? s.getUser_avatar().getUrl() : s.getStudent_avatar().getUrl());
            // Audio id "0" hides the audio row and task id "0" hides the task. A comment count of
            // "0" hides the list, fewer than 4 comments hides the view-all link, an empty
            // excellent time hides the badge and no reviews hides the tutor avatar.
            // can_tutor_comment "2" hides the review button. The rating doubles the star value, so
            // "4.5" shows "9.0分".
            baseViewHolder.setText(R.id.tv_operation_name, s.getStudent_name().equals("") ? s.getUser_name() : s.getStudent_name())
                    .setText(R.id.tv_times, String.format("河北省秦皇岛市第一小学16届三年级2班"))
                    .setText(R.id.tv_task, s.getTask_title())
                    .setText(R.id.tv_audo_name, s.getAudio().getName())
                    .setText(R.id.tv_duration, TCUtils.formattedTimes(Long.parseLong(s.getAudio().getDuration())))
                    .setGone(R.id.rl_audio, s.getAudio().getId().equals("0"))
                    .setGone(R.id.ll_task, s.getTask_id().equals("0"))
                    .setGone(R.id.rcr_comment_list, s.getComments_count().equals("0"))
                    .setGone(R.id.tv_all_comment, Integer.parseInt(s.getComments_count()) < 4)
                    .setGone(R.id.iv_function, s.getExcellent_at().equals(""))
                    .setGone(R.id.riv_tutor, s.getTutor_comments().size() == 0)
                    .setGone(R.id.tv_comments, s.getCan_tutor_comment().equals("2"))
                    .setText(R.id.tv_rating, Float.parseFloat(s.getTutor_stars()) * 2 + "分")
                    .setText(R.id.tv_all_comment, String.format("查看%s条评论>>", s.getComments_count()));
//            设置进度条
            TCPointSeekBar tcPointSeekBar = baseViewHolder.getView(R.id.seekbar_progress);
            // The bar's range is the clip duration parsed as an int, so a non-numeric duration
            // throws. The ticker's counts are written straight into it, so both use the duration's
            // unit.
            tcPointSeekBar.setMax(Integer.parseInt(s.getAudio().getDuration()));
            while (tcPointSeekBarList.size() <= baseViewHolder.getPosition()) {
                tcPointSeekBarList.add(null);
            }
            tcPointSeekBarList.set(baseViewHolder.getPosition(), tcPointSeekBar);
            tcPointSeekBar.setProgress(0);
            // Consumes every touch, so the user cannot drag the bar; only the ticker and the reset
            // paths move it.
            tcPointSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });

            // There are three cases. Tapping the playing row pauses it. Tapping a different row
            // resets the old bar, switches the shared label, button and clip length to this row,
            // and builds a new player. Tapping the paused current row resumes it. Both start paths
            // then mark the row current and start the ticker if none is scheduled.
            baseViewHolder.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pausing leaves the ticker scheduled. With isAudios false, mSeconds stops
                    // growing, so the bar and label hold their position until playback resumes.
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
                        if (playerVideo.isPlaying()) playerVideo.pause();
                        isAudios = false;
                        imageViewPlay.setBackgroundResource(R.drawable.play);
                    } else {
                        if (imageViewPlay != null) {
                            imageViewPlay.setBackgroundResource(R.drawable.play);
                        }
                        // For a different row, the previous row's bar goes back to 0 and this
                        // row's duration becomes the limit the ticker checks against.
                        if (isAudioPos != baseViewHolder.getPosition()) {
                            mSeconds = 0;
                            if (isAudioPos != -1) {
                                tcPointSeekBarList.get(isAudioPos).setProgress(0);
                            }
                            mSecond = Long.parseLong(s.getAudio().getDuration());
                            imageViewPlay = baseViewHolder.getView(R.id.iv_play);
                            tvCurrent = baseViewHolder.getView(R.id.tv_current);
                            baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                            if (imageViewPlay != null) {
                                tvCurrent.setText("00:00");
                                imageViewPlay.setBackgroundResource(R.drawable.play);
                            }
                            // mSeconds was zeroed just above, so this branch always builds a fresh
                            // player, releasing the previous one first.
                            if (mSeconds == 0) {
                                if (playerVideo != null) {
                                    playerVideo.release();
                                }
                                playerVideo = new MediaPlayer();
                                // prepare() is synchronous, so the clip URL is loaded on the main
                                // thread before the tap returns. An IOException is logged and
                                // playback on this row is abandoned.
                                try {
                                    playerVideo.setDataSource(s.getAudio().getUrl());
                                    playerVideo.prepare();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    playerVideo.release();
                                    playerVideo = null;
                                    stopTimers();
                                    mBroadcastTimers = null;
                                    isAudio = false;
                                    isAudios = false;
                                    isPlay = 2;
                                    isAudioPos = -1;
                                    imageViewPlay.setBackgroundResource(R.drawable.play);
                                    return;
                                }
                            }
                            // At the end of the clip the ticker is stopped and dropped, so the
                            // next start schedules a new one; the icon and this row's bar are
                            // reset.
                            playerVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mSeconds = 0;
                                    stopTimers();
                                    isPlay = 2;
                                    mBroadcastTimers = null;
                                    if (null != playerVideo && playerVideo.isPlaying()) playerVideo.pause();
                                    isAudios = false;
                                    imageViewPlay.setBackgroundResource(R.drawable.play);
                                    tcPointSeekBarList.get(isAudioPos).setProgress(0);
                                }
                            });
                            // Returning false marks the error as unhandled. MediaPlayer then calls
                            // the completion listener above, so an error resets the row the same
                            // way.
                            playerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                    EasyLog.print("OnError - Error code: " + what + " Extra code: " + extra);
                                    return false;
                                }
                            });
                            // Starts the ticker and playback once the player reports that it is
                            // prepared.
                            playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    startTimers();
                                    isPlay = 1;
                                    playerVideo.start();
                                }
                            });
                        } else {
                            // For the same row after a pause, playback continues where it stopped
                            // and mSeconds keeps its count.
                            playerVideo.start();
                        }
                        // Whichever start path ran, the row is marked current and playing.
                        // startTimers reuses a ticker that is still scheduled, for example after a
                        // pause.
                        baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                        isAudioPos = baseViewHolder.getPosition();
                        isAudio = true;
                        isAudios = true;
                        startTimers();
                        isPlay = 1;
                    }
                }
            });
            // The rating bar takes the raw star value; the text above shows it doubled.
            RatingBar ratingBar = baseViewHolder.getView(R.id.rb_normal);
            ratingBar.setRating(Float.parseFloat(s.getTutor_stars()));
            setDrawable((TextView) baseViewHolder.getView(R.id.tv_lisk),
                    s.getIs_thumb().equals("1") ? R.drawable.clock_content_icon_goods : R.drawable.clock_content_icon_good_default, 0);
            baseViewHolder.getView(R.id.tv_lisk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //指定够控件的点击事件
                    // Dynamic likes use "1" for liked and "2" for not liked. The request type is
                    // "2" when is_thumb is "1" and "1" otherwise, and a state-0 answer flips the
                    // flag.
                    EasyHttp.post(getActivity()).api(new ClockThumbApi()
                            .setId(s.getId())
                            .setType(
                                    s.getIs_thumb().equals("1")
                                            ? "2"
                                            : "1")).request(new HttpCallback<HttpData<Void>>(getAttachActivity()) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            if (data.getState() == 0) {
                                s.setIs_thumb(s.getIs_thumb().equals("1") ? "2" : "1");
                                // Reads the flag just flipped. For example, is_thumb "2" with
                                // count "3" becomes "1" and "4"; unliking takes one away.
                                s.setThumbs_count((s.getIs_thumb().equals("2") ? (Integer.parseInt(s.getThumbs_count()) - 1) : Integer.parseInt(s.getThumbs_count()) + 1) + "");
                                if (s.getIs_thumb().equals("1")) {
                                    setDrawable(((TextView) baseViewHolder.getView(R.id.tv_lisk)), R.drawable.clock_content_icon_goods, 0);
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
            // On result 111 the row is removed at the holder's current adapter position.
            baseViewHolder.getView(R.id.tv_all_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //指定够控件的点击事件
                    startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class)
                            .putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 111) {
                                openDynamicAdapter.remove(baseViewHolder.getPosition());
                            }
                        }
                    });
                }
            });
            // Like and comment counts are written as the raw strings from the item.
            baseViewHolder.setText(R.id.tv_lisk, s.getThumbs_count());
            baseViewHolder.setText(R.id.tv_comment, s.getComments_count());
            setNineGrid(baseViewHolder.getView(R.id.ninegridview), s);
            MoreTextView more = baseViewHolder.getView(R.id.item_txt);
            more.setText(s.getContent(), baseViewHolder.getPosition());

//            点评列表
            List<String> list2 = new ArrayList<String>();
            for (int i = 0; i < 3; i++) {
                list2.add("");
            }
            // Comments go in a nested list with nested scrolling off; its manager and adapter are
            // rebuilt on every bind.
            RecyclerView recy_comment_list = baseViewHolder.getView(R.id.recy_comment_list);
            LinearLayoutManager managerComment = new LinearLayoutManager(getActivity());
            managerComment.setOrientation(RecyclerView.VERTICAL);
            managerComment.setSmoothScrollbarEnabled(true);//滚动条
            managerComment.setAutoMeasureEnabled(true);
            recy_comment_list.setLayoutManager(managerComment);
            recy_comment_list.setHasFixedSize(true);
            recy_comment_list.setNestedScrollingEnabled(false);//禁用滑动事件
            // Nested adapters are built on every bind: the comments keep this bind's dynamic for a
            // later removal, the tutor reviews its row position for a later refresh.
            OpenCommentAdapter opencommentadapter = new OpenCommentAdapter(s.getId(), s);
            recy_comment_list.setAdapter(opencommentadapter);
            opencommentadapter.setList(s.getComments());

//            老师点评列表
            RecyclerView recy_tutor_list = baseViewHolder.getView(R.id.recy_tutor_list);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.VERTICAL);
            manager.setSmoothScrollbarEnabled(true);//滚动条
            manager.setAutoMeasureEnabled(true);
            recy_tutor_list.setLayoutManager(manager);
            recy_tutor_list.setHasFixedSize(true);
            recy_tutor_list.setNestedScrollingEnabled(false);//禁用滑动事件
            OpenTutorAdapter openTutorAdapter = new OpenTutorAdapter(s.getId(), baseViewHolder.getPosition());
            recy_tutor_list.setAdapter(openTutorAdapter);
            openTutorAdapter.setList(s.getTutor_comments());
            // Replying needs a non-empty api_token in SpUtils. Without one,
            // AppManager.setInstanceLogin() is called instead of opening the dialog.
            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //指定够控件的点击事件
                    if (SpUtils.getString(getActivity(), "api_token") != null
                            && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                        showInputMsgDialog();
                        mInputTextMsgDialog.setMessageTextView("回复" + (s.getStudent_name().equals("") ? s.getUser_name() : s.getStudent_name()) + ":", "发表");
                        // Each tap replaces the shared dialog's send listener with one bound to
                        // this row. A state-0 reply refetches the dynamic and puts it back at the
                        // holder's current position. The reply's server message is toasted in
                        // every case.
                        mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                            EasyHttp.post(getActivity()).api(new ClockdynamicCommentApi()
                                    .setId(s.getId()).setContent(msg))
                                    .request(
                                            new HttpCallback<HttpData<Void>>(getAttachActivity()) {
                                                @Override
                                                public void onSucceed(HttpData<Void> data) {
                                                    if (data.getState() == 0) {
                                                        EasyHttp
                                                                .post(getActivity()).api(
                                                                        new ClockdynamicOneApi()
                                                                                .setId(
                                                                                        s.getId())).request(
                                                                new HttpCallback<HttpData<ClockDynamicsBean>>(getAttachActivity()) {

                                                                    @Override
                                                                    public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                                        if (data.getState() == 0) {
                                                                            openDynamicAdapter.setData(baseViewHolder.getPosition(), data.getData().getData().get(0));
                                                                            // Redraws every row of this adapter after the
                                                                            // refreshed dynamic is in place.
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
                    } else {
                        AppManager.getAppManager().setInstanceLogin();
                    }
                }
            });
            // Sharing goes through getGeneratePoster, which passes through PermissionsAspect with
            // the storage permissions before requesting the poster.
            baseViewHolder.getView(R.id.tv_share_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //指定够控件的点击事件
                    getGeneratePoster(s.getId());
                }
            });

            baseViewHolder.getView(R.id.tv_comments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //指定够控件的点击事件
                    // Opens the tutor review screen with the dynamic's id, creation time and user
                    // name. Result 101 refetches the dynamic into the holder's current position
                    // and toasts the server message either way.
                    startActivityForResult(new Intent(getActivity(), CommentActivity.class)
                            .putExtra("id", s.getId())
                            .putExtra("time", s.getCreated_at())
                            .putExtra("name", s.getUser_name()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                EasyHttp.post(getActivity()).api(new ClockdynamicOneApi()
                                        .setId(s.getId())).request(
                                        new HttpCallback<HttpData<ClockDynamicsBean>>(getAttachActivity()) {

                                            @Override
                                            public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                if (data.getState() == 0) {
                                                    openDynamicAdapter.setData(baseViewHolder.getPosition(), data.getData().getData().get(0));
                                                }
                                                toast(data.getMessage());
                                            }
                                        });
                            }
                        }
                    });
                }
            });
            // Tapping the row body or the comment list area opens the same details screen, with
            // the same 111 removal rule as the view-all link.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //指定够控件的点击事件
                    startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class)
                            .putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 111) {
                                openDynamicAdapter.remove(baseViewHolder.getPosition());
                            }
                        }
                    });
                }
            });
            baseViewHolder.getView(R.id.rcr_comment_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //指定够控件的点击事件
                    startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class)
                            .putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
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

        // Runs the poster request through PermissionsAspect so the storage permissions are granted first
        @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
        private void getGeneratePoster(String id) {
            // Builds a join point for this call, packs the adapter, the id and that join point
            // into a PosterClosure, and hands it with the method's Permissions annotation to
            // PermissionsAspect.aroundJoinPoint. The request itself runs in generatePosterBody
            // when the closure proceeds.
            try {
                JoinPoint point = Factory.makeJP(posterJoinPoint, this, this, id);
                PermissionsAspect aspect = PermissionsAspect.aspectOf();
                ProceedingJoinPoint proceedingPoint = new PosterClosure(new Object[] {this, id, point})
                        .linkClosureAndJoinPoint(69648);
                Annotation annotation = posterAnnotation;
                // The Permissions annotation is read by reflection once and cached in a field for
                // later calls.
                if (annotation == null) {
                    annotation = OpenDynamicAdapter.class.getDeclaredMethod("getGeneratePoster", String.class)
                            .getAnnotation(Permissions.class);
                    posterAnnotation = annotation;
                }
                aspect.aroundJoinPoint(proceedingPoint, (Permissions) annotation);
            } catch (Throwable thrown) {
                // Throwables from the aspect or the reflective lookup leave here unchanged through
                // rethrow.
                throw rethrow(thrown);
            }
        }

        /**
         * Describes getGeneratePoster for Factory.makeJP. The instance initializer fills it, so
         * each adapter has it before any share tap.
         */
        private JoinPoint.StaticPart posterJoinPoint;
        /**
         * Permissions annotation, read once per adapter instance and reused afterwards.
         */
        private Annotation posterAnnotation;

        {
            // Runs when each adapter is constructed, before any of its methods can be called.
            initJoinPoints();
        }

        final void generatePosterBody(OpenDynamicAdapter adapter, String id, JoinPoint point) {
            // Body reached through PosterClosure once the permission aspect proceeds; the
            // fragment is reached through the adapter.
            ClockposterApi posterApi = new ClockposterApi().setId(id);
            // On state 0 the poster bean is passed to ShartImageActivity, whose result is ignored.
            // The server message is toasted whether or not the request succeeded.
            EasyHttp.post(adapter.getFragment().getActivity()).api(posterApi)
                .request(new HttpCallback<HttpData<ClockposterBean>>(adapter.getFragment().getAttachActivity()) {

                  @Override
                  public void onSucceed(HttpData<ClockposterBean> data) {
                    if (data.getState() == 0) {
                      adapter.getFragment().startActivityForResult(new Intent(adapter.getFragment().getActivity(), ShartImageActivity.class)
                          .putExtra("data", data.getData()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {

                        }
                      });
                    }
                    adapter.getFragment().toast(data.getMessage());
                  }
                });
        }

        /**
         * Builds the static part that names getGeneratePoster(String id) on OpenDynamicAdapter,
         * with a void return.
         */
        private void initJoinPoints() {
            Factory factory = new Factory("OperationNewFragment.java", OpenDynamicAdapter.class);

            posterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2",
                    "getGeneratePoster",
                    "com.zaltetra.kmusicstudies.ui.fragment.coursedetaile.OperationNewFragment$OpenDynamicAdapter",
                    "java.lang.String",
                    "id",
                    "",
                    "void"), 1034);
        }

        /**
         * Gives generatePosterBody, which receives the adapter as a parameter, access to the
         * enclosing fragment.
         */
        private OperationNewFragment getFragment() {
            return OperationNewFragment.this;
        }

        /**
         * Same side rule as the fragment's setDrawable (0 left, 1 top, 2 right, 3 bottom); inside
         * this adapter it shadows that one.
         */
        private void setDrawable(TextView myTextview, int drawa, int type) {
            Drawable drawable = getResources().getDrawable(drawa);
            drawable.setBounds(0, 0, (int) drawable.getMinimumWidth(), (int) drawable.getMinimumHeight());
            myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null, type == 2 ? drawable : null, type == 3 ? drawable : null);
        }

        class OpenDigCommentAdapter extends BaseQuickAdapter<ClockdynamicCommentsBean.DataBean, BaseViewHolder> {
            OpenDigCommentAdapter() {
                super(R.layout.adapter_open_dig_comment);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, ClockdynamicCommentsBean.DataBean s) {

            }
        }

        /**
         * Bottom dialog listing dataBean's comments. The list and its adapter are created each
         * time the dialog shows, iv_delete closes it, and the key listener returns false so keys
         * keep their default handling.
         */
        private void allComment(ClockdynamicCommentsBean dataBean) {
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.dialog_comment_layout)// 设置 Dialog 布局
                    .setGravity(Gravity.BOTTOM)
                    .setOnClickListener(R.id.iv_delete, new BaseDialog.OnClickListener<LinearLayout>() {
                        @Override
                        public void onClick(BaseDialog dialog, LinearLayout view) {
                            dialog.dismiss();
                        }
                    })
                    // 添加 View 显示监听
                    .addOnShowListener(dialog -> {
                        RecyclerView rey_report_list = dialog.findViewById(R.id.rv_comment);
                        rey_report_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                        OpenDigCommentAdapter openReportAdapter = new OpenDigCommentAdapter();
                        rey_report_list.setAdapter(openReportAdapter);
                        List<String> list = new ArrayList();
                        for (int i = 0; i < 10; i++) {
                            list.add("");
                        }
                        openReportAdapter.setList(dataBean.getData());
                    })
                    .setOnKeyListener((dialog, event) -> false)
                    .show();
        }

        /**
         * Fills the grid with every image URL. VideoPos ends as the last index whose video_url is
         * not empty, or -1: items with video URLs "", "v", "" give 1. Tapping that cell opens
         * VideoDetailActivity. Other cells open ImageActivity at the tapped position with the full
         * URL list.
         */
        public void setNineGrid(NineGridView mNineGridView, ClockDynamicsBean.DataBean s) {
            int VideoPos = -1;
            ArrayList<String> listImg = new ArrayList<>();
            for (int i = 0; i < s.getImages().size(); i++) {
                listImg.add(s.getImages().get(i).getUrl());
                if (!s.getImages().get(i).getVideo_url().equals("")) {
                    VideoPos = i;
                }
            }
            // Effectively final copy, so the listener below can capture it.
            int finalVideoPos = VideoPos;
            mNineGridView.setVideoId(VideoPos);
            mNineGridView.setImageLoader(new GlideImageLoader());
            // Three columns and at most nine cells, display only with edit mode off. A single
            // image uses size 150 and ratio 0.8.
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
                NineGridBean nineGirdData = new NineGridBean(s.getImages().get(i).getUrl());
                resultList.add(nineGirdData);
            }
            mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
                @Override
                public void onNineGirdAddMoreClick(int i) {
                }

                @Override
                public void onNineGirdItemClick(int position, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
                    if (position == finalVideoPos) {
                        startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                .putExtra("url", s.getImages().get(finalVideoPos).getVideo_url())
                                .putExtra("imgurl", s.getImages().get(finalVideoPos).getUrl()));
                    } else {
                        // With no video, the URL passed along is item 0's video_url, which the
                        // loop above found empty.
                        ImageActivity.start(getActivity(), listImg, position, finalVideoPos,
                                s.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
                    }

                }

                @Override
                public void onNineGirdItemDeleted(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
                }
            });
            mNineGridView.setDataList(resultList);
        }
    }


    /**
     * Stops the ticker and releases the clip player when the fragment is destroyed.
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
     * Cancels the task and the Timer itself. A restart needs mBroadcastTimers set to null
     * first, as the completion and end-of-clip paths do.
     */
    private void stopTimers() {
        // Nothing happens when no timer was started. startTimers sets the task together with the
        // Timer, so the task is non-null here.
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

    /**
     * Schedules a daemon Timer whose task first fires 1000 ms after start and then every 1000 ms.
     * A call while mBroadcastTimers is set does nothing, so at most one ticker runs.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }

    /**
     * Gate for the tick counter: mSeconds only grows while this is true. Pausing, completion,
     * failure and overrun clear it.
     */
    private boolean isAudios = true;

    /**
     * Scheduled by startTimers at a one-second period; its run only forwards each tick through
     * post.
     */
    private class BroadcastTimerTasks extends TimerTask {
        @Override
        public void run() {
            // The UI update and the counter bump both run on the main thread.
            post(new Runnable() {
                @Override
                public void run() {
                    // The update sees the count before the increment. Starting from 0, the first
                    // tick shows 0 and leaves mSeconds at 1, and the second shows 1.
                    onBroadcasterTimeUpdates(mSeconds);
                    if (isAudios) {
                        mSeconds++;
                    }
                }
            });
        }
    }

    /**
     * Length of the current clip, taken from its duration when a row is switched to; the tick
     * count is compared against it.
     */
    private long mSecond = 0;

    /**
     * Compares the tick count with the clip length. Past it, the playback state is reset and the
     * ticker is stopped and dropped; otherwise the current row's bar and the label show the count.
     * With mSecond 5, counts 0 to 5 are shown and the tick carrying 6 stops the ticker.
     */
    protected void onBroadcasterTimeUpdates(long second) {
        // Runs on the main thread via post, which is also where mSeconds is bumped after this
        // call.
        EasyLog.print(second + "wwwwwwww" + isAudioPos + "wwww" + mSecond);
        if (second > mSecond) {
            mSeconds = 0;
            stopTimers();
            isPlay = 2;
            mBroadcastTimers = null;
            if (null != mediaManager && 0 != 0) mediaManager.pause();
            isAudios = false;
            if (imageViewPlay != null) imageViewPlay.setBackgroundResource(R.drawable.play);
        } else {
            if (isAudioPos != -1) {
                tcPointSeekBarList.get(isAudioPos).setProgress((int) second);
            }
            // tvCurrent is assigned when a row is first switched to, which happens before the
            // ticker is first started.
            tvCurrent.setText(TCUtils.formattedTimes(second));
        }
    }

    //    老师点评列表adapter
    class OpenTutorAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.TutorCommentsBean, BaseViewHolder> {

        /**
         * Dynamic id used to refetch the dynamic after a review is deleted.
         */
        private String id;
        /**
         * Row position of the dynamic when this adapter was built; the refreshed dynamic is
         * written back there.
         */
        private int position;

        OpenTutorAdapter(String id, int position) {
            super(R.layout.adapter_open_tutor);
            this.id = id;
            this.position = position;
        }

        /**
         * Shows each review's text and time. The delete button is hidden when is_mine is "2";
         * otherwise it confirms and deletes this review through delTutroComment.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean.TutorCommentsBean s) {
            EasyLog.print("eeeeeeee" + s.getIs_mine());
            baseViewHolder.setText(R.id.tv_connect, s.getContent())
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

    class OpenCommentAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.CommentsBean, BaseViewHolder> {
        /**
         * Dynamic id sent to the details screen when a comment is tapped.
         */
        String id;
        /**
         * The dynamic this list belongs to, kept so a 111 result can remove it from
         * openDynamicAdapter.
         */
        ClockDynamicsBean.DataBean item;

        OpenCommentAdapter(String id, ClockDynamicsBean.DataBean item) {
            super(R.layout.adapter_comment_open);
            this.id = id;
            this.item = item;
        }

        /**
         * Each comment shows as "user: content" through showAppend; tapping it opens the dynamic's
         * details screen.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean.CommentsBean s) {
            showAppend((TextView) baseViewHolder.getView(R.id.tv_comment), s.getUser_name() + ": ", s.getContent());
            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class)
                    .putExtra("id", id), new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == 111) {
                        // Removes the dynamic wherever it sits now, if it is still listed.
                        openDynamicAdapter.remove(item);
                    }
                }
            }));
        }
    }

    /**
     * Stretches the shared reply dialog to the display width, keeps it cancelable and asks for the
     * soft keyboard to be visible when it opens.
     */
    final void showInputMsgDialog() {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }


    // Runs the share dialog through PermissionsAspect so the storage permissions are granted first
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    private void share(ShareClockBean shareClockBean) {
        // Same permission path as getGeneratePoster, but with static join point and annotation
        // fields and a ShareClosure that calls shareBody with this fragment.
        try {
            JoinPoint point = Factory.makeJP(shareJoinPoint, this, this, shareClockBean);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingPoint = new ShareClosure(new Object[] {this, shareClockBean, point})
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = shareAnnotation;
            if (annotation == null) {
                annotation = OperationNewFragment.class.getDeclaredMethod("share", ShareClockBean.class)
                        .getAnnotation(Permissions.class);
                shareAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingPoint, (Permissions) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart shareJoinPoint;
    private static Annotation shareAnnotation;

    static {
        // Runs at class load, so shareJoinPoint exists before the first share call.
        initJoinPoints();
    }

    /**
     * Bottom dialog with the current date parts, the share copy, the user name, the clock-in total
     * and the percentage. Its three actions each show the loading dialog and draw the picture
     * through getDowImage: types 1 and 2 share it and type 0 saves it. The QR code, avatar and
     * background are filled when the dialog shows.
     */
    static final void shareBody(OperationNewFragment fragment, ShareClockBean shareClockBean, JoinPoint point) {
        // The date parts are substrings of DateUtils.getNowTime(): characters 8-9 for tv_day, and
        // 5-6 then 0-3 for tv_years. These read as day, month and year only if that string starts
        // with yyyy-MM-dd.
        new BaseDialog.Builder<>(fragment.getActivity())
                .setContentView(R.layout.layout_draw_canvas_punch_the_clock)// 设置 Dialog 布局
                .setGravity(Gravity.BOTTOM)
                .setText(R.id.tv_day, DateUtils.getNowTime().substring(8, 10))
                .setText(R.id.tv_years, String.format("%s  %s", DateUtils.getNowTime().substring(5, 7), DateUtils.getNowTime().substring(0, 4)))
                .setText(R.id.tv_comment, shareClockBean.getCopywriting())
                .setText(R.id.tv_operation_name, shareClockBean.getUser_name())
                .setText(R.id.tv_clock_num, shareClockBean.getClock_total())
                .setText(R.id.tv_clock_proportion, shareClockBean.getOver_percent() + "%")
                .setOnClickListener(R.id.tv_wenxin_share, (dialog, view) -> {
                    // Type 1 draws and shares the picture; a tap on llShareContainer only
                    // dismisses the dialog.
                    fragment.showDialog();
                    fragment.getDowImage(1, shareClockBean);
                })
                .setOnClickListener(R.id.llShareContainer, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_pengyouquan_share, (dialog, view) -> {
                    fragment.showDialog();
                    fragment.getDowImage(2, shareClockBean);

                })
                .setOnClickListener(R.id.tv_save_image, (dialog, view) -> {
                    // Saving waits 500 ms on the click's thread after showing the loading dialog,
                    // then draws with type 0.
                    fragment.showDialog();
                  try {
                    Thread.sleep(500);
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }
                  fragment.getDowImage(0, shareClockBean);
                })
                .addOnShowListener(dialog -> {
                    RCImageView ric_header = dialog.findViewById(R.id.ric_header);
                    ImageView iv_qr_code = dialog.findViewById(R.id.iv_qr_code);
                    ImageView iv_bg = dialog.findViewById(R.id.iv_bg);
                    ImageLoaderUtil.loadImg(ric_header, shareClockBean.getUser_avatar().getUrl());
                    ImageLoaderUtil.loadImg(iv_bg, shareClockBean.getImage().getUrl());
                    // Encodes the download URL as a QR bitmap with size argument 35 and the login
                    // logo overlaid.
                    Bitmap dow = CodeUtils.createQRCode(shareClockBean.getDownload_url(), 35, BitmapFactory.decodeResource(fragment.getResources(), R.drawable.login_content_logo));
                    iv_qr_code.setImageBitmap(dow);
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Builds the static part that names share(ShareClockBean shareClockBean) on the fragment, with
     * a void return.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("OperationNewFragment.java", OperationNewFragment.class);

        shareJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("2",
            "share",
            "com.zaltetra.kmusicstudies.ui.fragment.coursedetaile.OperationNewFragment",
            "com.zaltetra.kmusicstudies.http.response.clock.ShareClockBean",
            "shareClockBean",
            "",
            "void"), 1167);
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw rethrow(t), so their
        // catch blocks end in a throw; the method itself never returns.
        throw (T) thrown;
    }


    /**
     * Draws the share picture with a new PunchTheClockPictureUtil and handles the result on the
     * main thread. The loading dialog is hidden. Type 1 or 2 then calls setSareData with
     * "clock_share" and the dynamic id and passes the file to WxShareUtils with argument 0 or 1,
     * and type 0 adds it to MediaStore. The listener is set before startDraw, so it is in place
     * when drawing starts.
     */
    private void getDowImage(int type, ShareClockBean shareClockBean) {
        drawLongPictureUtil = new PunchTheClockPictureUtil(getActivity());
        drawLongPictureUtil.setListener(new PunchTheClockPictureUtil.Listener() {
            @Override
            public void onSuccess(String path) {
                post(new Runnable() {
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
                            // The saved toast appears before the insert. If MediaStore cannot find
                            // the file, a media scanner broadcast for its path is sent instead.
                            toast("保存成功");
                            File file = new File(path);
                            try {
                                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException se) {
                                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                                se.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                // A failed draw only hides the loading dialog.
                post(new Runnable() {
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
     * Sizes the header WebView after each page load and keeps navigation inside it.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The worker thread only schedules the check; postDelayed runs it 1000 ms later.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    postDelayed(() -> {
                        // Keeps the tallest height. A first measure of 800 px stores 800 and
                        // collapses the view to 300 with the expand label shown; a later load
                        // measured at the collapsed 300 leaves 800 in place. Pages of 300 px or
                        // less hide the toggle.
                        if (webview.getHeight() > webViewHeights) {
                            webViewHeights = webview.getHeight();
                        }
                        if (webViewHeights > 300) {
                            bottom_textview.setVisibility(View.VISIBLE);
                            bottom_textview.setText("--  展开更多  --");
                            LinearLayout.LayoutParams linearParams2 =
                                    (LinearLayout.LayoutParams) webview.getLayoutParams();
                            linearParams2.height = 300;
                            webview.setLayoutParams(linearParams2);
                        } else {
                            bottom_textview.setVisibility(View.GONE);
                        }
                        EasyLog.print(webview.getHeight() + ".getHeight()" + (webViewHeights > 300));
                    }, 1000);
                }
            }).start();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the tapped URL in this same WebView; returning true tells WebView the host app
            // has handled it.
            view.loadUrl(url);
            return true;
        }
    }
}
