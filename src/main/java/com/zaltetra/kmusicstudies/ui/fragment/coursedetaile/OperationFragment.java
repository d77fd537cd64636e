/*
 * Shows a lesson's practice assignment: its HTML description in a collapsible web view, a list of
 * excellent submissions from other students, and the current student's own submissions in a second
 * list whose header holds the assignment views. initView binds the views and adapters, and setData
 * must come after it because setData writes into those views and fills both adapters from one
 * LessonDetailBean. Both adapters bind the same item layout, toggle thumbs through
 * CommentThumbApi, and open submission details; when a child screen returns result code 101 they
 * post a sticky MessageEvent tagged "OperationFragment". The web view's height is measured a
 * second after each page load and collapsed to 300 when taller, with a bottom label toggling
 * between that height and the full one. updateData re-fetches the lesson by typeid and runs
 * setData again.
 */
package com.zaltetra.kmusicstudies.ui.fragment.coursedetaile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.student.CommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.student.LessonDetailApi;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeWorkDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomoWorksActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.StretchyTextView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Typed on CopyActivity through MyFragment, but initView and updateData cast getActivity() to
 * FragmentCopyActivity, so the host must be that class or the cast throws ClassCastException.
 */
public final class OperationFragment extends MyFragment<CopyActivity> {

    /**
     * Takes no arguments; all content arrives later through setData.
     */
    public static OperationFragment newInstance() {
        return new OperationFragment();
    }
    /**
     * tv_comment_num shows the count of excellent submissions and tv_comment_num_my the count of
     * the student's own submissions, both written as "(n)".
     */
    private TextView tv_comment_num, tv_comment_num_my;
    /**
     * ll_my_heade is shown only when the student has submissions; ll_def is the empty-state block
     * shown when the practice content is empty.
     */
    private LinearLayout ll_my_heade, ll_def;
    private TextView tv_register_titles;
    /**
     * Receives the practice content in setData, capped at four lines there.
     */
    private StretchyTextView tv_comment;
    private TextView errInfo;
    private TextView tv_title;
    /**
     * Its text doubles as the expand/collapse state: the click handler compares the current text
     * with the expand label to decide which way to go, so every place that sets the label must use
     * exactly the same literal.
     */
    private TextView bottom_textview;
    /**
     * Lives in the list header; its height is forced to 300 or to webViewHeights by the toggle and
     * by MyWebViewClient.
     */
    private BrowserView webview;

    @BindView(R.id.ll_line)
    LinearLayout ll_line;
    /**
     * Upper list for excellent submissions, driven by journeyFragmentAdapters.
     */
    @BindView(R.id.rec_schooltames)
    RecyclerView rec_schooltames;
    /**
     * Lower list for the student's own submissions; its adapter carries the header that holds the
     * assignment views.
     */
    @BindView(R.id.rec_schooltame)
    RecyclerView rec_journey;
    private OperationFragmentAdapter journeyFragmentAdapters;
    private MyOperationFragmentAdapter myjourneyFragmentAdapter;
    String typeid;
    /**
     * Read by item click handlers and by MyOperationFragmentAdapter.convert while binding, so
     * setData assigns it before filling either adapter.
     */
    LessonDetailBean studentsBean;
    private String clock_task_id;
    /**
     * Only ever grows, starting at 0: onPageFinished keeps the largest height measured so far, and
     * expanding uses this value.
     */
    int webViewHeights;//保存获取到的高度

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operation;
    }

    @Override
    protected void initView() {
        // The upper list uses a plain vertical manager.
        rec_schooltames.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The lower list auto-measures, has nested scrolling turned off and is marked fixed-size,
        // so it takes its height from its content and scrolls with the surrounding layout rather
        // than on its own.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        rec_journey.setLayoutManager(manager);
        rec_journey.setHasFixedSize(true);
        rec_journey.setNestedScrollingEnabled(false);
        journeyFragmentAdapters = new OperationFragmentAdapter();

        rec_schooltames.setAdapter(journeyFragmentAdapters);
        myjourneyFragmentAdapter = new MyOperationFragmentAdapter();
        rec_journey.setAdapter(myjourneyFragmentAdapter);

        // Inflated against rec_journey without attaching, so it gets layout params suited to the
        // list, then goes into the adapter as a header further down.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_operation, rec_journey, false);
        tv_title = view.findViewById(R.id.tv_title);
        errInfo = view.findViewById(R.id.errInfo);
        ll_def = view.findViewById(R.id.ll_def);
        bottom_textview = view.findViewById(R.id.bottom_textviews);
        webview = view.findViewById(R.id.webview);
        webview.setBrowserViewClient(new MyWebViewClient());
        tv_comment = view.findViewById(R.id.tv_comment);
        ll_my_heade = view.findViewById(R.id.ll_my_heade);
        // Looked up in the fragment's own layout, not in the header view, unlike the other views
        // in this block.
        tv_comment_num = findViewById(R.id.tv_comment_num);
        tv_comment_num_my = view.findViewById(R.id.tv_comment_nums);
        // Text size and colour are set once here; the content itself is set in setData.
        tv_comment.setContentTextSize(16);
        tv_comment.setContentTextColor(getResources().getColor(R.color.text_404046));
        tv_register_titles = view.findViewById(R.id.tv_register_titles);

        // Once added, the header occupies adapter position 0, which is why
        // MyOperationFragmentAdapter subtracts getHeaderLayoutCount when it looks for its last
        // row.
        myjourneyFragmentAdapter.addHeaderView(view);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            list.add("");
        }
        // Registers this fragment's root view under index 2 with whichever pager the activity
        // exposes, getPager first and getPagerLead when that is null; updateData repeats the same
        // registration after reloading.
        FragmentCopyActivity lessonDetailActivity = (FragmentCopyActivity) getActivity();
        if (lessonDetailActivity.getPager() != null) {
            lessonDetailActivity.getPager().getPager().setObjectForPosition(getView(), 2);
        } else {
            lessonDetailActivity.getPagerLead().getPager().setObjectForPosition(getView(), 2);
        }
        // Starts in the collapsed wording; MyWebViewClient hides the label when the page is short
        // enough.
        bottom_textview.setText("--  展开更多  --");
        // Expanding sets the web view to the tallest measured height and collapsing sets it to
        // 300; for a page measured at 820, expand gives 820 and collapse gives 300.
        bottom_textview.setOnClickListener(view2 -> {
            if (bottom_textview.getText().toString().equals("--  展开更多  --")) {
                bottom_textview.setText("--  收起  --");
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webview.getLayoutParams(); //取控件webview当前的布局参数
                linearParams.height = webViewHeights;// 控件的高强制设成webview高
                webview.setLayoutParams(linearParams); //使设置好的布局参数应用到控件webview
            } else {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webview.getLayoutParams(); //取控件webview当前的布局参数
                linearParams.height = 300;// 收起时高度固定为300
                webview.setLayoutParams(linearParams); //使设置好的布局参数应用到控件webview
                bottom_textview.setText("--  展开更多  --");
            }

        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Must be called after initView. practice, its content and can_do_practice must be non-null
     * because they are compared with equals, and both submission lists must be non-null because
     * their sizes are read.
     */
    public void setData(LessonDetailBean studentsBean, String typeid) {
        this.typeid = typeid;
        this.studentsBean = studentsBean;
        // The count is the list size, so three excellent submissions show as "(3)".
        tv_comment_num.setText(String.format("(%s)", studentsBean.getExcellent_practices().size()));
        tv_title.setText(studentsBean.getPractice().getName());
        // getNewData processes the content before it is loaded with a null base URL as UTF-8 HTML.
        webview.loadDataWithBaseURL(null, getNewData(studentsBean.getPractice().getContent()), "text/html", "utf-8", null);
        // An empty content string shows the empty-state block and its message instead of leaving a
        // blank header.
        if (studentsBean.getPractice().getContent().equals("")) {
            ll_def.setVisibility(View.VISIBLE);
            errInfo.setText("还没有作业哦~");
        } else {
            ll_def.setVisibility(View.GONE);
        }
        tv_comment.setMaxLineCount(4);
        tv_comment.setContent(studentsBean.getPractice().getContent());
        // The submit entry is shown only when the server sends can_do_practice as "1"; any other
        // value hides it.
        if (studentsBean.getCan_do_practice().equals("1")) {
            tv_register_titles.setVisibility(View.VISIBLE);
        } else {
            tv_register_titles.setVisibility(View.GONE);

        }
        // Replaced on every setData call. It opens HomoWorksActivity with the practice content,
        // the practice id and an empty student_id, and posts a sticky MessageEvent when the result
        // code is 101; EventBus keeps a sticky event for subscribers that register later.
        tv_register_titles.setOnClickListener(v -> {
            Intent intent;
            intent = new Intent(getActivity(), HomoWorksActivity.class).putExtra("desc", studentsBean.getPractice().getContent()).putExtra("id", studentsBean.getPractice().getId()).putExtra("student_id", "");
            startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == 101) {
                        EventBus.getDefault().postSticky(new MessageEvent("OperationFragment"));
                    }
                }
            });
        });
        // Replaces the whole excellent list rather than appending to it.
        journeyFragmentAdapters.setList(studentsBean.getExcellent_practices());
        // The own-submission header and the divider line both follow the same non-empty check, so
        // they appear and disappear together.
        ll_my_heade.setVisibility(studentsBean.getMy_practice().size() > 0 ? View.VISIBLE : View.GONE);
        ll_line.setVisibility(studentsBean.getMy_practice().size() > 0 ? View.VISIBLE : View.GONE);
        tv_comment_num_my.setText(String.format("(%s)", studentsBean.getMy_practice().size()));
        myjourneyFragmentAdapter.setList(studentsBean.getMy_practice());
    }

    /**
     * POSTs LessonDetailApi with the stored typeid, so setData must have run once already; the
     * callback is bound to this fragment as its listener.
     */
    private void updateData() {
        EasyHttp.post(this).api(new LessonDetailApi().setId(typeid)).request(new HttpCallback<HttpData<LessonDetailBean>>(this) {

            @Override
            public void onSucceed(HttpData<LessonDetailBean> data) {
                // State 0 means success; any other state only shows the server's message and
                // leaves the current views as they are.
                if (data.getState() == 0) {
                    setData(data.getData(), typeid);
                    FragmentCopyActivity lessonDetailActivity = (FragmentCopyActivity) getActivity();
                    if (lessonDetailActivity.getPager() != null) {
                        lessonDetailActivity.getPager().getPager().setObjectForPosition(getView(), 2);
                    } else {
                        lessonDetailActivity.getPagerLead().getPager().setObjectForPosition(getView(), 2);
                    }

                } else {
                    toast(data.getMessage());
                }
            }
        });
    }

    /**
     * Binds excellent submissions from other students; opening one is allowed only after the
     * student has finished the practice.
     */
    class OperationFragmentAdapter extends BaseQuickAdapter<LessonDetailBean.ExcellentPracticesBean, BaseViewHolder> {

        OperationFragmentAdapter() {
            super(R.layout.adapter_operation);

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonDetailBean.ExcellentPracticesBean s) {
            // Passes the student's sex together with the avatar URL to the image loader.
            ImageLoaderUtil.loadHeaderImg(s.getStudent_sex(), baseViewHolder.getView(R.id.iv_icon), s.getStudent_avatar().getUrl());

            // tv_man is hidden when sex is "2" and tv_woman when it is "1", so "1" shows tv_man;
            // iv_excellect is hidden when is_excellent is "2". Every compared field must be
            // non-null.
            baseViewHolder.setText(R.id.tv_name, s.getStudent_name()).setGone(R.id.tv_man, s.getStudent_sex().equals("2")).setGone(R.id.tv_woman, s.getStudent_sex().equals("1")).setText(R.id.tv_sex, s.getStudent_classes()).setText(R.id.tv_comment, s.getContent()).setText(R.id.tv_title, s.getTitle()).setText(R.id.tv_like_num, s.getThumb_count()).setText(R.id.tv_tiem, s.getTutor_comment_at()).setText(R.id.tv_comment_turm, s.getTutor_comment()).setGone(R.id.iv_excellect, s.getIs_excellent().equals("2")).setText(R.id.tv_comment_num, s.getComment_count());
            // This adapter has no header, so the divider is hidden on the row whose position
            // equals size minus one; with three items, position 2.
            baseViewHolder.setGone(R.id.ll_line, getData().size() - 1 == baseViewHolder.getPosition());
            // The pressed icon is set when is_thumb is "1", and the normal icon otherwise.
            if (s.getIs_thumb().equals("1")) {
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_pre, 0);
            } else {
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_nor, 0);
            }
            // The tutor comment block is hidden when the tutor comment is empty.
            baseViewHolder.setGone(R.id.ll_tutor_comment, s.getTutor_comment().equals(""));
            baseViewHolder.getView(R.id.ll_study_operation).setOnClickListener(v -> {
                // The toast is shown unless practice is non-null, done_at is non-empty, and
                // DateUtils.isDate2Bigger returns true for the current time formatted as
                // yyyy-MM-dd HH:mm:ss against the lesson's ended_at. The null check comes first,
                // so getDone_at is reached only when practice exists.
                if (studentsBean.getPractice() == null || studentsBean.getPractice().getDone_at().equals("") || !DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), studentsBean.getLesson().getEnded_at())) {
                    toast("您完成该练习才能查看其他同学的作业哦");
                } else {
                    // Opens the submission by its id, and a result code of 101 posts the same
                    // sticky event as the submit flow.
                    startActivityForResult(new Intent(getActivity(), HomeWorkDetailsActivity.class).putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                EventBus.getDefault().postSticky(new MessageEvent("OperationFragment"));
                            }
                        }
                    });
                }
            });
            MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
            // The text goes in together with the row's layout position.
            item_txt.setText(s.getContent(), baseViewHolder.getLayoutPosition());
            NineGridView mNineGridView = baseViewHolder.getView(R.id.ninegridview);
            // Resolves to the ExcellentPracticesBean overload of setNineGrid through the
            // argument's static type.
            setNineGrid(mNineGridView, s);
            RelativeLayout rl_audio = baseViewHolder.getView(R.id.rl_audio);
            // The audio row is disabled so it takes no clicks; it only shows a duration.
            rl_audio.setEnabled(false);
            // An audio id of "0" hides the row. Otherwise duration must parse as a long, or
            // Long.parseLong throws NumberFormatException while binding.
            if (s.getAudio().getIdX().equals("0")) {
                rl_audio.setVisibility(View.GONE);
            } else {
                rl_audio.setVisibility(View.VISIBLE);
                TextView tv_duration = baseViewHolder.getView(R.id.tv_duration);
                tv_duration.setText(TCTimeUtil.formattedTime(Long.parseLong(s.getAudio().getDuration())));
            }
            // Sends the opposite of the current is_thumb and changes local state only after a
            // state-0 reply. Starting from is_thumb "0" with count "5", the request sends "1" and
            // success leaves is_thumb "1", count "6" and the pressed icon.
            baseViewHolder.getView(R.id.tv_like_num).setOnClickListener(v -> {
                EasyHttp.post(getActivity()).api(new CommentThumbApi().setId(s.getId()).setIs_thumb(s.getIs_thumb().equals("1") ? "0" : "1")).request(new HttpCallback<HttpData<Void>>((OnHttpListener) getAttachActivity()) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            s.setIs_thumb(s.getIs_thumb().equals("1") ? "0" : "1");
                            // Runs after the flip, so a new value of "0" means the thumb was
                            // removed and the count goes down by one; thumb_count must be a
                            // numeric string for parseInt.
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
            });

        }
    }

    /**
     * Binds the student's own submissions with the same layout and thumb logic, but opens details
     * with no completion check.
     */
    class MyOperationFragmentAdapter extends BaseQuickAdapter<LessonDetailBean.MyPracticeBean, BaseViewHolder> {

        MyOperationFragmentAdapter() {
            super(R.layout.adapter_operation);

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonDetailBean.MyPracticeBean s) {
            ImageLoaderUtil.loadHeaderImg(s.getStudent_sex(), baseViewHolder.getView(R.id.iv_icon), s.getStudent_avatar().getUrl());

            baseViewHolder.setText(R.id.tv_name, s.getStudent_name()).setGone(R.id.tv_man, s.getStudent_sex().equals("2")).setGone(R.id.tv_woman, s.getStudent_sex().equals("1")).setText(R.id.tv_sex, s.getStudent_classes()).setText(R.id.tv_comment, s.getContent()).setText(R.id.tv_title, s.getTitle()).setText(R.id.tv_like_num, s.getThumb_count()).setGone(R.id.iv_excellect, s.getIs_excellent().equals("2")).setText(R.id.tv_comment_num, s.getComment_count()).setText(R.id.tv_tiem, s.getTutor_comment_at()).setText(R.id.tv_comment_turm, s.getTutor_comment());
            // The header shifts positions by one. With two items at positions 1 and 2, the row at
            // position 2 gives 2 minus 1, which equals size minus one, so its divider is hidden.
            baseViewHolder.setGone(R.id.ll_line, getData().size() - 1 == baseViewHolder.getPosition() - getHeaderLayoutCount());
            baseViewHolder.setGone(R.id.ll_tutor_comment, s.getTutor_comment().equals(""));

            if (s.getIs_thumb().equals("1")) {

                setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_pre, 0);
            } else {
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_nor, 0);
            }
            // Logs done_at and the date comparison on every bind, which requires studentsBean, its
            // practice and its lesson to be non-null.
            EasyLog.print(studentsBean.getPractice().getDone_at() + "==" + DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), studentsBean.getLesson().getEnded_at()));
            // Opens details without the gate used in OperationFragmentAdapter, since these are the
            // student's own submissions.
            baseViewHolder.getView(R.id.ll_study_operation).setOnClickListener(v -> {

                startActivityForResult(new Intent(getActivity(), HomeWorkDetailsActivity.class).putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == 101) {
                            EventBus.getDefault().postSticky(new MessageEvent("OperationFragment"));
                        }
                    }
                });

            });
            MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
            item_txt.setText(s.getContent(), baseViewHolder.getLayoutPosition());
            NineGridView mNineGridView = baseViewHolder.getView(R.id.ninegridview);
            setNineGrid(mNineGridView, s);
            RelativeLayout rl_audio = baseViewHolder.getView(R.id.rl_audio);
            rl_audio.setEnabled(false);
            // Same audio rule as the other adapter: "0" hides the row and any other id needs a
            // numeric duration.
            if (s.getAudio().getIdX().equals("0")) {
                rl_audio.setVisibility(View.GONE);
            } else {
                rl_audio.setVisibility(View.VISIBLE);
                TextView tv_duration = baseViewHolder.getView(R.id.tv_duration);
                tv_duration.setText(TCTimeUtil.formattedTime(Long.parseLong(s.getAudio().getDuration())));
            }
            baseViewHolder.getView(R.id.tv_like_num).setOnClickListener(v -> {
                // Same toggle as in OperationFragmentAdapter: it requests the inverse value and
                // updates the local flag, count and icon only on state 0.
                EasyHttp.post(getActivity()).api(new CommentThumbApi().setId(s.getId()).setIs_thumb(s.getIs_thumb().equals("1") ? "0" : "1")).request(new HttpCallback<HttpData<Void>>((OnHttpListener) getAttachActivity()) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            s.setIs_thumb(s.getIs_thumb().equals("1") ? "0" : "1");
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
            });

        }
    }

    /**
     * Fills a read-only grid of at most nine items in three columns from the submission's images.
     * The index of the last image with a non-empty video_url becomes the video position, or -1
     * when none has one; if several have one, the last wins.
     */
    public void setNineGrid(NineGridView mNineGridView, LessonDetailBean.ExcellentPracticesBean s) {

        ArrayList<String> listImg = new ArrayList<>();
        int videoPos = -1;
        for (int i = 0; i < s.getImages().size(); i++) {
            listImg.add(s.getImages().get(i).getUrl());
            if (!s.getImages().get(i).getVideo_url().equals("")) {
                videoPos = i;
            }
        }
        // The grid is told which cell holds the video before its data is set at the end of the
        // method.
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

        // Built in the same order as listImg, so a grid position indexes both lists alike.
        for (int i = 0; i < s.getImages().size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(s.getImages().get(i).getUrl());
            resultList.add(nineGirdData);
        }
        // Copied into an effectively final local so the anonymous listener can read it.
        int finalVideoPos = videoPos;
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {

            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

                // Tapping the video cell opens VideoDetailActivity with the video URL and its
                // cover image URL.
                if (position == finalVideoPos) {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url", s.getImages().get(finalVideoPos).getVideo_url()).putExtra("imgurl", s.getImages().get(finalVideoPos).getUrl()));

                } else {
                    // Other cells open ImageActivity with every image URL, the tapped position and
                    // the video index; with no video it reads item 0 so that index -1 is never
                    // used.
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
     * Same procedure as the ExcellentPracticesBean overload, for MyPracticeBean; the compiler
     * picks the overload from the argument's static type.
     */
    public void setNineGrid(NineGridView mNineGridView, LessonDetailBean.MyPracticeBean s) {

        ArrayList<String> listImg = new ArrayList<>();
        int videoPos = -1;
        for (int i = 0; i < s.getImages().size(); i++) {
            listImg.add(s.getImages().get(i).getUrl());
            // As in the other overload, the last image with a non-empty video_url wins and -1
            // means no video.
            if (!s.getImages().get(i).getVideo_url().equals("")) {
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

        for (int i = 0; i < s.getImages().size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(s.getImages().get(i).getUrl());
            resultList.add(nineGirdData);
        }
        int finalVideoPos = videoPos;
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {

            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

                if (position == finalVideoPos) {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url", s.getImages().get(finalVideoPos).getVideo_url()).putExtra("imgurl", s.getImages().get(finalVideoPos).getUrl()));

                } else {
                    // The -1 fallback to item 0 keeps get from receiving a negative index.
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
     * type selects the side: 0 left, 1 top, 2 right and 3 bottom, and any other value clears all
     * four. Every call in this class passes 0.
     */
    private void setDrawable(TextView myTextview, int drawa, int type) {
        Drawable drawable = getResources().getDrawable(drawa);
        // setCompoundDrawables draws a drawable only with explicit bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null, type == 2 ? drawable : null, type == 3 ? drawable : null);

    }

    /**
     * Measures the loaded page and decides whether the collapse toggle is needed; also keeps every
     * clicked link inside this web view.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The new thread only schedules the delayed work through postDelayed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Waits one second after the page finishes before reading the view's height.
                    postDelayed(() -> {
                        // Keeps the maximum height measured so far, so a later load measured while
                        // collapsed at 300 never lowers the stored full height.
                        if (webview.getHeight() > webViewHeights) {
                            webViewHeights = webview.getHeight();
                        }
                        // The threshold matches the collapsed height: a page measured at 820 is
                        // collapsed to 300 with the label shown, while one at 250 hides the label
                        // and keeps its natural height.
                        if (webViewHeights > 300) {

                            bottom_textview.setVisibility(View.VISIBLE);
                            // Resets the label to the expand wording so the click handler's text
                            // check matches the collapsed state just applied.
                            bottom_textview.setText("--  展开更多  --");
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webview.getLayoutParams(); //取控件webview当前的布局参数
                            linearParams.height = 300;// 收起时高度固定为300
                            webview.setLayoutParams(linearParams); //使设置好的布局参数应用到控件webview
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
            view.loadUrl(url);
            return true;
        }
    }
}
