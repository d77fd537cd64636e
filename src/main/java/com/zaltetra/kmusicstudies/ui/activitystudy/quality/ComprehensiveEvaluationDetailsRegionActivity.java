/*
 * Shows the detail of one lesson evaluation. It fetches a single record by the "id" extra, using
 * the team-area API or the personal-area API depending on whether a "type" extra is present. It
 * then fills the header texts, the nested task-group list, the album cover, the nine-grid of
 * practice images and the audio player from that record. The successful response is kept in
 * teamAreaLessonDetailBean. The later click handlers and dialogs read their texts and ids from
 * that field, so they depend on the request having succeeded first.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.enjoytoday.shadow.ShadowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.archive.PersonAreaLessonDetailApi;
import com.zaltetra.kmusicstudies.http.request.archive.TeamAreaLessonDetailApi;
import com.zaltetra.kmusicstudies.http.response.archive.TeamAreaLessonDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseAlbumActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayOneView;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.TaskListTextActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.TaskListVideoActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is the ButterKnife-bound views plus teamAreaLessonDetailBean, which the detail
 * callback assigns before it updates any view.
 */
public final class ComprehensiveEvaluationDetailsRegionActivity extends MyActivity {


    /**
     * Every field annotated with BindView is injected by ButterKnife.bind in onCreate and stays
     * null until that call has run.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_task_connect)
    TextView tvTaskConnect;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_comprehensive_evaluation)
    TextView tvComprehensiveEvaluation;
    @BindView(R.id.rcy_task_list)
    RecyclerView rcyTaskList;
    @BindView(R.id.tv_requirement)
    TextView tvRequirement;
    @BindView(R.id.item_txt)
    MoreTextView itemTxt;
    @BindView(R.id.ll_certificate_state)
    LinearLayout llCertificateState;
    @BindView(R.id.shadowLayout)
    ShadowLayout shadowLayout;
    @BindView(R.id.iv_hint)
    ImageView ivHint;

    @BindView(R.id.tv_certificate_state)
    TextView tvCertificateState;
    @BindView(R.id.tv_certificate_details)
    TextView tvCertificateDetails;

    @BindView(R.id.rl_audio)
    RelativeLayout rlAudio;
    @BindView(R.id.ninegridview)
    NineGridView ninegridview;

    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_audo_name)
    TextView tvAudoName;
    @BindView(R.id.seekbar_progress)
    TCPointSeekBar seekbarProgress;
    /**
     * Practice-audio player; it is hidden when the audio id is "0", and otherwise shows the
     * duration and plays on tap.
     */
    @BindView(R.id.muscvidco)
    MusicPlayOneView muscvidco;

    @BindView(R.id.rl_exhibition)
    RelativeLayout rlExhibition;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.riv_phone_img)
    RCImageView rivPhoneImg;
    @BindView(R.id.tv_phone_detail)
    TextView tvPhoneDetail;
    @BindView(R.id.rl_tasks)
    RelativeLayout rlTasks;
    @BindView(R.id.ll_phones)
    LinearLayout llPhones;
    /**
     * School-authentication badge; the detail callback shows it only when school_auth equals "1",
     * and tapping it opens the school dialog.
     */
    @BindView(R.id.school_auto)
    ImageView school_auto;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comprehensive_evaluation_details;
    }

    /**
     * Outer adapter holding the task groups; initView creates it and the detail callback replaces
     * its list through setList.
     */
    private TaskAdapter taskAdapter;

    @Override
    protected void initView() {
        setTitle("综合评价详情");
        rcyTaskList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned inside the call so that the network callback can later fill the
        // same instance that the RecyclerView uses.
        rcyTaskList.setAdapter(taskAdapter = new TaskAdapter());
          // The dialog reads school_name from teamAreaLessonDetailBean, and the detail callback
          // assigns that field before it makes this badge visible.
          school_auto.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                   showUpFaceDialog();
              }
          });
    }

    /**
     * Builds a non-cancelable dialog that shows the school name; only the close icon dismisses it,
     * because back presses and outside taps are disabled.
     */
    private void showUpFaceDialog() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_renzhengscool)
                .setText(R.id.tv_school,teamAreaLessonDetailBean.getData().getSchool_name())
                .setCancelable(false)
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    public void onRightClick(View v) {
        share();
    }

    private void share() {
    }

    @Override
    protected void initData() {
        PostRequest request;
        // With no "type" extra the team-area API is used; any non-null "type" selects the personal
        // API. Both send the same "id" extra and both responses are parsed as
        // TeamAreaLessonDetailBean.
        if (getString("type") == null) { //区域联盟
            request = EasyHttp.post(this)
                    .api(new TeamAreaLessonDetailApi().setId(getString("id")));
        } else { //个人联盟
            request = EasyHttp.post(this)
                    .api(new PersonAreaLessonDetailApi().setId(getString("id")));
        }
        request.request(new HttpCallback<HttpData<TeamAreaLessonDetailBean>>(this) {
            @Override
            public void onSucceed(HttpData<TeamAreaLessonDetailBean> data) {
                // State 0 is treated as success. Any other state only toasts the server message,
                // leaving the views as laid out and teamAreaLessonDetailBean unchanged.
                if (data.getState() == 0) {
                    // Stored first so that the click handlers and dialogs, which guard on or read
                    // this field, see the new data.
                    teamAreaLessonDetailBean = data.getData();
                    // Any school_auth value other than "1" hides the badge; for example "0" gives
                    // GONE.
                    if(teamAreaLessonDetailBean.getData().getSchool_auth().equals("1")){
                        school_auto.setVisibility(View.VISIBLE);
                    }else{
                        school_auto.setVisibility(View.GONE);
                    }

                    tvTaskName.setText(data.getData().getData().getName());
                    tvTime.setText(data.getData().getData().getCreated_at());
                    tvTaskConnect.setText(data.getData().getData().getTerm_name());

                    // An empty evaluation shows "未评分" and switches the text to the orange color. A
                    // non-empty grade keeps the layout's color because the color is set only in
                    // the empty case.
                    tvGrade.setText(data.getData().getData().getEvaluation().equals("") ? "未评分" : data.getData().getData().getEvaluation());
                    if (data.getData().getData().getEvaluation().equals("")) {
                        tvGrade.setTextColor(getResources().getColor(R.color.text_FF7856));
                    }
                    tvComment.setText(data.getData().getData().getComment());
                    // Appending "" turns the practice content into a string for setText.
                    tvRequirement.setText(data.getData().getData().getPractice_content() +"");
                    // The exhibition block is only ever hidden here and is never set visible again
                    // in this class.
                    if (data.getData().getData().getPractice_content().equals("")) {
                        rlExhibition.setVisibility(View.GONE);
                    }
                    itemTxt.setText(data.getData().getData().getStudent_practice());
                    // A diploma id of "0" means there is no certificate, so the certificate row is
                    // hidden; any other id shows it.
                    llCertificateState.setVisibility(data.getData().getData().getStudent_diploma_id().equals("0") ? View.GONE : View.VISIBLE);
                    taskAdapter.setList(data.getData().getData().getTask_groups());
                    // The cover comes from the first album entry and falls back to its video cover
                    // when the image URL is empty. For example, albums[0] with image url "" and
                    // video cover "v.jpg" loads "v.jpg". With no albums the image view is hidden.
                    if (data.getData().getData().getAlbums().size() != 0) {
                        if (data.getData().getData().getAlbums().get(0).getImage().getUrl().equals("")) {
                            ImageLoaderUtil.loadImg(rivPhoneImg, data.getData().getData().getAlbums().get(0).getVideo_cover().getUrl());
                        } else {
                            ImageLoaderUtil.loadImg(rivPhoneImg, data.getData().getData().getAlbums().get(0).getImage().getUrl());
                        }
                    } else {
                        rivPhoneImg.setVisibility(View.GONE);
                    }

                    setNineGrid(ninegridview, data.getData().getData());
                    // An audio id of "0" means no recording, so the player is hidden. Otherwise
                    // the duration is shown and a tap handler is attached.
                    if (data.getData().getData().getPractice_audio().getIdX().equals("0")) {
                        muscvidco.setVisibility(View.GONE);
                    } else {
                        muscvidco.setVisibility(View.VISIBLE);
                        muscvidco.muscvidco(data.getData().getData().getPractice_audio().getDuration());
                        // On tap, any current playback is stopped through MusicPlayHelper. The
                        // practice_audio fields are then copied one by one into a
                        // LifeLessonPointTaskDetailBean audio bean, the type this player's setData
                        // is given here, including the nested cover.
                        muscvidco.getVideoPlayImg().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MusicPlayHelper.stopPlay(getActivity());
                                muscvidco.setVisibility(View.VISIBLE);

                                LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean();
                                LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean imageBean = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean();
                                audioBean.setContainer(data.getData().getData().getPractice_audio().getContainer());
                                imageBean.setHeight(data.getData().getData().getPractice_audio().getCover().getHeight());
                                imageBean.setWidth(data.getData().getData().getPractice_audio().getCover().getWidth());
                                imageBean.setId(data.getData().getData().getPractice_audio().getCover().getIdX());
                                imageBean.setUrl(data.getData().getData().getPractice_audio().getCover().getUrl());
                                audioBean.setCover(imageBean);
                                audioBean.setDuration(data.getData().getData().getPractice_audio().getDuration());
                                audioBean.setFile_id(data.getData().getData().getPractice_audio().getFile_id());
                                audioBean.setHeight(data.getData().getData().getPractice_audio().getHeight());
                                audioBean.setWidth(data.getData().getData().getPractice_audio().getWidth());
                                audioBean.setIdX(data.getData().getData().getPractice_audio().getIdX());
                                audioBean.setUrl(data.getData().getData().getPractice_audio().getUrl());
                                audioBean.setNameX(data.getData().getData().getPractice_audio().getNameX());
                                audioBean.setSize(data.getData().getData().getPractice_audio().getSize());
                                muscvidco.setData(audioBean);
                                // Forwards the tap to the player's own click handling; setData
                                // must already have run so the player acts on this recording.
                                muscvidco.onClick(muscvidco.getVideoPlayImg());
                            }
                        });
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });

    }

    /**
     * Collects the image URLs in order and records which item carries a video. If several do, the
     * last one wins. For example, with images [a, b(video), c], videoPos is 1; with no video it
     * stays -1.
     */
    public void setNineGrid(NineGridView mNineGridView, TeamAreaLessonDetailBean.DataBean dataBean) {
        int videoPos = -1;//查找视频的位置
        ArrayList<String> listImg = new ArrayList<>();
        for (int i = 0; i < dataBean.getPractice_images().size(); i++) {
            listImg.add(dataBean.getPractice_images().get(i).getUrl());
            if (!dataBean.getPractice_images().get(i).getVideo_url()
                    .equals("")) {
                videoPos = i;
            }
        }

        // Tells the grid which cell is the video so it can be drawn differently; -1 means none.
        mNineGridView.setVideoId(videoPos);
        //这里可以设置一些九宫格参数
        mNineGridView.setImageLoader(
                new GlideImageLoader());//设置图片加载器
        mNineGridView.setColumnCount(3);//设置列数
        mNineGridView.setIsEditMode(false);//设置是否为编辑模式
        mNineGridView.setSingleImageSize(150);//设置单图时的尺寸
        mNineGridView.setSingleImageRatio(0.8f);//设置单图时的宽高比
        mNineGridView.setMaxNum(9);//设置编辑模式时可以选择的图片数量
        mNineGridView.setSpcaeSize(4);//设置图片之间的边距
        mNineGridView.setRatioOfDeleteIcon(0.3f);//设置删除按钮占图片宽度的比例
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);//设置添加更多按钮的图片res

        // One NineGridBean per practice image, in the same order, so a grid position indexes both
        // listImg and getPractice_images.
        List<NineGridBean> resultList = new ArrayList<>();
        for (int i = 0; i < dataBean.getPractice_images().size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(dataBean.getPractice_images().get(i).getUrl());
            resultList.add(nineGirdData);
        }

        // An effectively final copy is needed because the anonymous listener below captures it.
        int finalVideoPos = videoPos;
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {//设置image的点击和删除事件
            @Override
            public void onNineGirdAddMoreClick(int i) {

            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                // Tapping the video cell opens VideoDetailActivity with the video URL and its
                // cover. Any other cell opens ImageActivity with all URLs, the tapped position,
                // the video position and a video URL. That URL comes from item 0 when there is no
                // video (finalVideoPos is -1).
                if (position == finalVideoPos) {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                            .putExtra("url", dataBean.getPractice_images().get(finalVideoPos).getVideo_url())
                            .putExtra("imgurl",dataBean.getPractice_images().get(finalVideoPos).getUrl()));
                } else {
                    ImageActivity.start(getActivity(), listImg, position, finalVideoPos, dataBean.getPractice_images().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
                }
            }


            // Deletion is likewise not acted on in this view-only grid.
            @Override
            public void onNineGirdItemDeleted(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {

            }
        });
        mNineGridView.setDataList(resultList);
    }

    /**
     * Views are bound right after super.onCreate; any code that touches the BindView fields needs
     * this call to have run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One row per task group. Each bind gives the row's inner RecyclerView a fresh LayoutManager
     * and a fresh TaskADetailsAdapter filled with that group's tasks, so recycled rows never keep
     * another group's tasks.
     */
    class TaskAdapter extends BaseQuickAdapter<TeamAreaLessonDetailBean.DataBean.TaskGroupsBean, BaseViewHolder> {

        TaskAdapter() {
            super(R.layout.adapter_comperhensive_task);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TeamAreaLessonDetailBean.DataBean.TaskGroupsBean taskGroupsBean) {
            baseViewHolder.setText(R.id.tv_name, taskGroupsBean.getName());
            RecyclerView rcy_start_list = baseViewHolder.getView(R.id.rcy_start_list);
            rcy_start_list.setLayoutManager(new LinearLayoutManager(ComprehensiveEvaluationDetailsRegionActivity.this));
            TaskADetailsAdapter taskADetailsAdapter = new TaskADetailsAdapter();
            rcy_start_list.setAdapter(taskADetailsAdapter);
            taskADetailsAdapter.setList(taskGroupsBean.getTasks());

        }
    }

    /**
     * Rows for individual tasks inside one group's inner list.
     */
    class TaskADetailsAdapter extends BaseQuickAdapter<TeamAreaLessonDetailBean.DataBean.TaskGroupsBean.TasksBean, BaseViewHolder> {

        TaskADetailsAdapter() {
            super(R.layout.adapter_comperhensive_task_details);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TeamAreaLessonDetailBean.DataBean.TaskGroupsBean.TasksBean tasks) {

            // The number is the layout position plus one, so the first task shows "1". Status "1"
            // is shown green and every other status orange. A tap opens the video task list when
            // type is "1" and the text task list otherwise, passing the task id.
            baseViewHolder.setText(R.id.tv_number, (baseViewHolder.getLayoutPosition() + 1) + "")
                    .setText(R.id.tv_name, tasks.getName())
                    .setText(R.id.tv_result, tasks.getStatus_str())
                    .setTextColorRes(R.id.tv_result, tasks.getStatus().equals("1") ? R.color.text_6CD893 : R.color.text_FF7856)
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tasks.getType().equals("1")) {
                        startActivity(new Intent(getActivity(), TaskListVideoActivity.class).putExtra("id",
                                tasks.getId()));
                    } else {
                        startActivity(new Intent(getActivity(), TaskListTextActivity.class).putExtra("id",
                                tasks.getId()));
                    }
                }
            });

        }
    }

    /**
     * Clicks are ignored until a detail response has been stored, because every branch reads
     * teamAreaLessonDetailBean.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_hint,
            R.id.tv_certificate_details, R.id.tv_phone_detail})
    public void onViewClicked(View view) {
        if (teamAreaLessonDetailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_hint:
                addStudyPerfect();
                break;
            case R.id.tv_certificate_details: //证书详情
                // The certificate page is opened from AppManager's current activity with the
                // "certificate_image" key and the student's diploma id.
                BrowserActivity.start(AppManager.getAppManager().currentActivity(), "certificate_image", "", teamAreaLessonDetailBean.getData().getStudent_diploma_id());
                break;
            case R.id.tv_phone_detail://相册
                startActivity(new Intent(getActivity(), CourseAlbumActivity.class).putExtra("id", teamAreaLessonDetailBean.getData().getAlbum_id()));
                break;
        }
    }

    /**
     * Shows an explanation dialog with the A, B and C level comments, each on its own line,
     * followed by the lesson class the explanation applies to. The confirm button dismisses it.
     * The key listener returns false, so key events are passed through and not consumed.
     */
    private void addStudyPerfect() {
        new BaseDialog.Builder<>(getActivity())
                // 设置布局
                .setContentView(R.layout.dialog_ui_perfect)
                // 设置文本
                .setText(R.id.tv_ui_title, "说明")
                .setText(R.id.tv_ui_confirm, "我知道了")
                .setText(R.id.tv_comment_name, "A级评语:" + teamAreaLessonDetailBean.getData().getA_comment() + "\n" + "B级评语:" + teamAreaLessonDetailBean.getData().getB_comment() + "\n" + "C级评语:" + teamAreaLessonDetailBean.getData().getC_comment() + "\n" + "该评价说明适用于：" + teamAreaLessonDetailBean.getData().getLesson_class())
                .setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {

                }).setOnKeyListener((dialog, event) ->
                false
        )
                .show();
    }

    /**
     * The last successful detail response, or null before one arrives; the click handlers and
     * dialogs read it.
     */
    TeamAreaLessonDetailBean teamAreaLessonDetailBean;

    /**
     * Both the cover image and the album button open the course album by album_id; this is ignored
     * before the detail has loaded.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.riv_phone_img, R.id.riv_phone_album})
    public void onViewClicked() {
        if (teamAreaLessonDetailBean == null) {
            return;
        }
        startActivity(new Intent(getActivity(), CourseAlbumActivity.class).putExtra("id", teamAreaLessonDetailBean.getData().getAlbum_id()));
    }
}
