/*
 * Shows the details of one practice-lesson evaluation. initData posts a detail request, and on
 * success it stores the result in teamAreaLessonDetailBean and fills the text views, task groups,
 * album thumbnail, nine-cell media grid and optional audio player. Task groups render through
 * TaskAdapter, and each group row builds a nested TaskADetailsAdapter whose rows open a video or
 * text task screen. The school badge, hint icon and album clicks read the stored bean later, so
 * they only have data once a successful response has arrived.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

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
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.archive.PersonPracticeLessonDetailApi;
import com.zaltetra.kmusicstudies.http.response.archive.TeamAreaLessonDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseAlbumActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayOneView;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.TaskListTextActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.TaskListVideoActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

public final class ComprehensiveEvaluationDetailsActivity extends MyActivity {

  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_grade)
  TextView tvGrade;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_comment)
  TextView tvComment;
  @BindView(R.id.tv_comprehensive_evaluation)
  TextView tvComprehensiveEvaluation;
  @BindView(R.id.tv_task_connect)
  TextView tvTaskConnect;
  @BindView(R.id.tv_task_name)
  TextView tvTaskName;
  @BindView(R.id.tv_requirement)
  TextView tvRequirement;


  @BindView(R.id.rcy_task_list)
  RecyclerView rcyTaskList;
  @BindView(R.id.tv_certificate_details)
  TextView tvCertificateDetails;


  @BindView(R.id.tv_phone_detail)
  TextView tvPhoneDetail;
  @BindView(R.id.ll_phones)
  LinearLayout llPhones;
  @BindView(R.id.riv_phone_img)
  RCImageView rivPhoneImg;
  @BindView(R.id.item_txt)
  MoreTextView itemTxt;
  @BindView(R.id.ninegridview)
  NineGridView ninegridview;
  @BindView(R.id.iv_play)
  ImageView ivPlay;
  @BindView(R.id.tv_current)
  TextView tvCurrent;
  @BindView(R.id.tv_duration)
  TextView tvDuration;
  @BindView(R.id.seekbar_progress)
  TCPointSeekBar seekbarProgress;
  @BindView(R.id.tv_audo_name)
  TextView tvAudoName;
  @BindView(R.id.rl_audio)
  RelativeLayout rlAudio;
  @BindView(R.id.tv_certificate_state)
  TextView tvCertificateState;
  @BindView(R.id.ll_certificate_state)
  LinearLayout llCertificateState;
  @BindView(R.id.shadowLayout)
  ShadowLayout shadowLayout;
  @BindView(R.id.rl_tasks)
  RelativeLayout rlTasks;
  @BindView(R.id.iv_hint)
  ImageView ivHint;
  @BindView(R.id.muscvidco)
  MusicPlayOneView muscvidco;
  @BindView(R.id.school_auto)
  ImageView school_auto;

  /**
   * Created once in initView; each successful response replaces its whole list with the record's
   * task groups.
   */
  private TaskAdapter taskAdapter;
  /**
   * Stays null until a response with state 0 arrives; the album and hint handlers return early
   * while it is null.
   */
  TeamAreaLessonDetailBean teamAreaLessonDetailBean;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_comprehensive_evaluation_details;
  }

  @Override
  protected void initView() {
    setTitle("综合评价详情");


    // The outer list gets a vertical layout; every group row builds its own inner list in
    // TaskAdapter.convert.
    rcyTaskList.setLayoutManager(new LinearLayoutManager(this));
    taskAdapter = new TaskAdapter();
    rcyTaskList.setAdapter(taskAdapter);

    // The badge is only made visible for a school-authorised record, and tapping it shows the
    // school name from that record.
    school_auto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          showUpFaceDialog();

      }
    });

  }

  /**
   * Built with setCancelable(false), so back presses and outside taps leave it open; only the
   * close image dismisses it.
   */
  private void showUpFaceDialog() {
    new BaseDialog.Builder<>(getActivity())
            // 设置内容布局
            .setContentView(R.layout.dialog_renzhengscool)
            .setText(R.id.tv_school, teamAreaLessonDetailBean.getData().getSchool_name())
            .setCancelable(false)
            // 设置点击事件
            .setOnClickListener(R.id.img_close, (BaseDialog.OnClickListener) (dialog, view) -> {
              dialog.dismiss();
            })
            .show();
  }


  @Override
  public void onRightClick(View v) {
    share();
  }

  @Override
  protected void initData() {
    // Posts the lesson-detail request for the id passed to this screen; the callback gets this
    // activity, so the response is handled against its views.
    EasyHttp.post(this)
            .api(new PersonPracticeLessonDetailApi().setId(getString("id")))
            .request(new HttpCallback<HttpData<TeamAreaLessonDetailBean>>(this) {
              @Override
              public void onSucceed(HttpData<TeamAreaLessonDetailBean> data) {
                // Any state other than 0 only toasts the server message and leaves every view as
                // the layout defined it.
                if (data.getState() == 0) {
                  teamAreaLessonDetailBean = data.getData();
                  // A school_auth of "1" shows the badge; any other value hides it.
                  if (teamAreaLessonDetailBean.getData().getSchool_auth().equals("1")) {
                    school_auto.setVisibility(View.VISIBLE);
                  } else {
                    school_auto.setVisibility(View.GONE);

                  }

                  tvTaskName.setText(data.getData().getData().getName());
                  tvTime.setText(data.getData().getData().getCreated_at());
                  tvTaskConnect.setText(data.getData().getData().getTerm_name());
                  // An empty evaluation shows the placeholder "未评分" and switches the text to
                  // text_FF7856; a non-empty grade keeps the layout's colour.
                  tvGrade.setText(data.getData().getData().getEvaluation().equals("") ? "未评分" :
                          data.getData().getData().getEvaluation());
                  if (data.getData().getData().getEvaluation().equals("")) {
                    tvGrade.setTextColor(getResources().getColor(R.color.text_FF7856));
                  }
                  tvComment.setText(data.getData().getData().getComment());
                  tvRequirement.setText(data.getData().getData().getPractice_content());
                  itemTxt.setText(data.getData().getData().getStudent_practice());
                  // A student_diploma_id of "0" means no certificate, so the certificate-state row
                  // is hidden.
                  llCertificateState.setVisibility(data.getData().getData().getStudent_diploma_id

                          ().equals("0") ? View.GONE : View.VISIBLE);


                  taskAdapter.setList(data.getData().getData().getTask_groups());
                  // The thumbnail comes from the first album entry only: its image URL if that is
                  // non-empty, otherwise its video cover URL. With no albums the image view is
                  // hidden.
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
                  // An audio id of "0" means there is no practice audio, so the player is hidden
                  // and its play button gets no listener.
                  if (data.getData().getData().getPractice_audio().getIdX().equals("0")) {
                    muscvidco.setVisibility(View.GONE);
                  } else {
                    muscvidco.setVisibility(View.VISIBLE);
                    // Only the duration is handed over here, so the player can show a length
                    // before anything is loaded.
                    muscvidco.muscvidco(data.getData().getData().getPractice_audio().getDuration());
                    muscvidco.getVideoPlayImg().setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        // Any current playback is stopped first. The practice-audio fields, cover
                        // included, are then copied field by field into the task-audio bean type
                        // that setData takes.
                        MusicPlayHelper.stopPlay(getActivity());
                        muscvidco.setVisibility(View.VISIBLE);
                        LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean taskAudioBean = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean();
                        LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean imageBean = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean();
                        taskAudioBean.setContainer(data.getData().getData().getPractice_audio().getContainer());
                        imageBean.setHeight(data.getData().getData().getPractice_audio().getCover().getHeight());
                        imageBean.setWidth(data.getData().getData().getPractice_audio().getCover().getWidth());
                        imageBean.setId(data.getData().getData().getPractice_audio().getCover().getIdX());
                        imageBean.setUrl(data.getData().getData().getPractice_audio().getCover().getUrl());
                        taskAudioBean.setCover(imageBean);
                        taskAudioBean.setDuration(data.getData().getData().getPractice_audio().getDuration());
                        taskAudioBean.setFile_id(data.getData().getData().getPractice_audio().getFile_id());
                        taskAudioBean.setHeight(data.getData().getData().getPractice_audio().getHeight());
                        taskAudioBean.setWidth(data.getData().getData().getPractice_audio().getWidth());
                        taskAudioBean.setIdX(data.getData().getData().getPractice_audio().getIdX());
                        taskAudioBean.setUrl(data.getData().getData().getPractice_audio().getUrl());
                        taskAudioBean.setNameX(data.getData().getData().getPractice_audio().getNameX());
                        taskAudioBean.setSize(data.getData().getData().getPractice_audio().getSize());

                        muscvidco.setData(taskAudioBean);
                        // Passes the play image to the player's own click handler, so one tap both
                        // loads the copied bean and starts it.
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

  /*
   * 设置动态加载九宫格
   * */
  public void setNineGrid(NineGridView mNineGridView, TeamAreaLessonDetailBean.DataBean dataBean) {
    // Holds one URL per practice image, in list order, for the full-screen viewer.
    ArrayList<String> listImg = new ArrayList<>();
    //设置视频位置
    int videoPos = -1;
    // videoPos ends as the last index with a non-empty video URL. For example, videos at indexes 1
    // and 4 give 4; no videos leaves -1, so no cell opens the video screen.
    for (int i = 0; i < dataBean.getPractice_images().size(); i++) {
      listImg.add(dataBean.getPractice_images().get(i).getUrl());
      if (!dataBean.getPractice_images().get(i).getVideo_url().equals(""))
        videoPos = i;
    }

    mNineGridView.setVideoId(videoPos);
    // A final copy is needed so the anonymous listener below can read the position.
    final int finalVideoPos = videoPos;
    //动态设置样式
    {//设置imageloader
      // Read-only grid: three columns, at most nine cells, no delete buttons; a single image is
      // drawn 150 wide at a 0.8 height ratio.
      mNineGridView.setImageLoader(new GlideImageLoader());

      //设置3列
      mNineGridView.setColumnCount(3);
      //不显示删除的按钮
      mNineGridView.setIsEditMode(false);
      //设置加载单个图片时候的大小
      mNineGridView.setSingleImageSize(150);
      //设置加载单个图片时候的高宽比例
      mNineGridView.setSingleImageRatio(0.8f);
      //设置显示更多的时候最大的数量
      mNineGridView.setMaxNum(9);
      //设置图片上的间距
      mNineGridView.setSpcaeSize(4);
      //设置删除图片的大小比例
      mNineGridView.setRatioOfDeleteIcon(0.3f);
      //设置添加的图片
      mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);

    }

    // One NineGridBean per practice image in the same order as listImg, so a clicked grid position
    // indexes both lists alike.
    List<NineGridBean> resultList = new ArrayList<>();
    for (int i = 0; i < dataBean.getPractice_images().size(); i++) {
      NineGridBean nineGirdData = new NineGridBean(dataBean.getPractice_images().get(i).getUrl());
      resultList.add(nineGirdData);
    }
    mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
      @Override
      public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer
              imageContainer) {

        // The video cell opens VideoDetailActivity with the video and cover URLs. Any other cell
        // opens ImageActivity with all URLs, the tapped position and the video position. When
        // there is no video, index 0 is read, and its video URL is empty because the loop found
        // none.
        if (position == finalVideoPos) {
          //跳转视频详情
          startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url",
                  dataBean.getPractice_images().get(finalVideoPos).getVideo_url()).putExtra("imgurl", dataBean
                  .getPractice_images().get(finalVideoPos).getUrl()));
        } else {
          //跳转大图
          ImageActivity.start(getActivity(), listImg, position, finalVideoPos,
                  dataBean.getPractice_images().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url
                          ());
        }

      }

      // Left empty; the grid is set to non-edit mode.
      @Override
      public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer
              imageContainer) {

      }

      // Left empty; this screen only displays media.
      @Override
      public void onNineGirdAddMoreClick(int cha) {

      }
    });

    // The data is set last, after the loader, layout options and listener are in place.
    mNineGridView.setDataList(resultList);

  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the @BindView fields and @OnClick methods of this class to views in the content view.
    ButterKnife.bind(this);
  }


  /**
   * A single handler serves three views and tells them apart by id.
   */
  @OnClick({R.id.tv_certificate_details, R.id.iv_hint, R.id.tv_phone_detail})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_certificate_details:
        //查看证书
        String url;
        // The base URL follows the debug flag: TestServer in debug builds, ReleaseServer
        // otherwise. The certificate page path is appended to it.
        if (AppConfig.isDebug()) {
          url = TestServer.url;
        } else {
          url = ReleaseServer.url;
        }

        startActivity(BrowserActivity.start(getActivity(), url + "dist/index.html?#/certificate/image",
                0));
        break;
      case R.id.iv_hint:
        //评价说明
        addStudyPerfect();
        break;
      case R.id.tv_phone_detail:
        //查看相册
        if (teamAreaLessonDetailBean == null) break;
        startActivity(new Intent(getActivity(), CourseAlbumActivity.class).putExtra("id",
                teamAreaLessonDetailBean.getData().getAlbum_id()));
        break;
    }
  }


  /**
   * Shows the A, B and C grade comments and the lesson class they apply to, one per line. Only
   * "我知道了" dismisses it, and the key listener returns false, so key events are not consumed here.
   */
  private void addStudyPerfect() {
    if (teamAreaLessonDetailBean == null) return;
    new BaseDialog.Builder<>(getActivity())
            // 设置内容布局
            .setContentView(R.layout.dialog_ui_perfect)

            /*
             * 下面列出设置setText()的内容
             */
            .setText(R.id.tv_ui_title, "说明")
            .setText(R.id.tv_ui_enter, "我知道了")

            .setText(R.id.tv_comment_name, "A级评语:" + teamAreaLessonDetailBean.getData().getA_comment() +
                    "\nB" +
                    "级评语:" + teamAreaLessonDetailBean.getData().getB_comment() + "\nC级评语:" +
                    teamAreaLessonDetailBean.getData().getC_comment() + "\n该评价说明适用于：" + teamAreaLessonDetailBean
                    .getData().getLesson_class())


            .setOnClickListener(R.id.tv_ui_enter, (BaseDialog.OnClickListener<TextView>) (dialog12,
                                                                                          view)
                    -> dialog12.dismiss())
            .addOnShowListener(dialog1 -> {
            })
            .setOnKeyListener((dialog13, event) -> false)
            .show();
  }


  /**
   * 分享
   */
  private void share() {

  }


  /**
   * This no-argument overload is bound to ll_item and tv_result and opens the same album screen as
   * tv_phone_detail, with the same null guard.
   */
  @OnClick({R.id.ll_item, R.id.tv_result})
  public void onViewClicked() {
    if (teamAreaLessonDetailBean == null) return;

    startActivity(new Intent(getActivity(), CourseAlbumActivity.class).putExtra("id",
            teamAreaLessonDetailBean.getData().getAlbum_id()));

  }

  //任务组的父类
  class TaskAdapter extends BaseQuickAdapter<TeamAreaLessonDetailBean.DataBean.TaskGroupsBean, BaseViewHolder> {
    TaskAdapter() {
      // Each row inflates adapter_comperhensive_task, which holds the group name and an inner task
      // list.
      super(R.layout.adapter_comperhensive_task);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeamAreaLessonDetailBean.DataBean.TaskGroupsBean taskGroupsBean) {
      baseViewHolder.setText(R.id.tv_name, taskGroupsBean.getName());
      RecyclerView rcy_start_list = baseViewHolder.getView(R.id.rcy_start_list);
      rcy_start_list.setLayoutManager(new LinearLayoutManager(ComprehensiveEvaluationDetailsActivity.this));
      TaskADetailsAdapter taskAdapter = new TaskADetailsAdapter();
      rcy_start_list.setAdapter(taskAdapter);
      taskAdapter.setList(taskGroupsBean.getTasks());
    }

  }

  //具体任务
  class TaskADetailsAdapter extends BaseQuickAdapter<TeamAreaLessonDetailBean.DataBean.TaskGroupsBean.TasksBean, BaseViewHolder> {
    /**
     * Binds one row per task inside a group.
     */
    TaskADetailsAdapter() {
      super(R.layout.adapter_comperhensive_task_details);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeamAreaLessonDetailBean.DataBean
            .TaskGroupsBean.TasksBean tasksBean) {
      // The displayed number is layout position plus one, so the first task shows "1". A status of
      // "1" colours the result text_6CD893 and any other status text_FF7856.
      baseViewHolder.setText(R.id.tv_num, baseViewHolder.getLayoutPosition() + 1 + "").setText(R
              .id.tv_name, tasksBean.getName()).setText(R.id.tv_result, tasksBean.getStatus_str()

      ).setTextColorRes(R.id.tv_result, tasksBean.getStatus().equals("1") ? R.color.text_6CD893 :
              R.color.text_FF7856).getView(R.id.ll_item).setOnClickListener(v -> {


        // Task type "1" opens the video task screen; any other type opens the text task screen.
        // Both receive the task id.
        if (tasksBean.getType().equals("1")) {
          startActivity(new Intent(getActivity(), TaskListVideoActivity.class).putExtra("id",
                  tasksBean.getId()));
        } else {
          startActivity(new Intent(getActivity(), TaskListTextActivity.class).putExtra("id",
                  tasksBean.getId()));
        }


      });
    }
  }


}
