/*
 * Shows a student's quality-archive page: a header with avatar, name and class, a four-row list of
 * course-category evaluations, and optionally a horizontal strip of the user's students for
 * switching the current one. initData fires up to two EasyHttp requests. Their success callbacks
 * store lifeArchivesBean and myStudentsBean, and only then hand lists to the two adapters, whose
 * convert methods read those fields. The scroll listener fades the top bar in as the page scrolls.
 * Tapping the avatar, a detail link or another student's head opens other screens or switches the
 * student, and each path can call initData again to reload.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.archive.LifeArchivesApi;
import com.zaltetra.kmusicstudies.http.request.student.MyStudentsApi;
import com.zaltetra.kmusicstudies.http.request.student.SetDefaultApi;
import com.zaltetra.kmusicstudies.http.response.archive.LifeArchivesBean;
import com.zaltetra.kmusicstudies.http.response.study.InfoBean;
import com.zaltetra.kmusicstudies.http.response.study.MyStudentsBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.Practice_RecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.EditStudyActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides the layout hooks from MyActivity, it receives scroll offsets from the
 * ObservableScrollView to drive the top bar's fade.
 */
public final class QualityFilesActivity extends MyActivity implements ObservableScrollView.OnObservableScrollViewScrollChanged {

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.rivHeader)
    RCImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_className)
    TextView tvClassName;
    @BindView(R.id.tv_top_name)
    TextView tv_top_name;
    /**
     * Rows are bound by adapter position, so row order must match the order of typeNames.
     */
    private QualityFilesAdapter qualityFilesAdapter;
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Stays null until the life-archives request succeeds; the click handlers check it before use.
     */
    LifeArchivesBean lifeArchivesBean;
    @BindView(R.id.more_data)
    LinearLayout more_data;
    /**
     * Filled once in initView with four titles; row N of the archive list shows title N.
     */
    List<String> typeNames = new ArrayList<>();
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_num1)
    TextView tv_num1;
    @BindView(R.id.tv_num2)
    TextView tv_num2;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_files;
    }


    @BindView(R.id.recycler_tab_layout)
    RecyclerView recyclerTabLayout;
    /**
     * Holds the student avatars shown in recyclerTabLayout; filled only when the "type" extra is
     * present.
     */
    HeaderImgAdapter headerImgAdapter;

    @Override
    protected void initView() {
        // The student strip is shown only when the "type" extra exists, matching initData, which
        // requests the student list under the same condition.
        if (getString("type") == null) {
            recyclerTabLayout.setVisibility(View.GONE);
        } else {
            recyclerTabLayout.setVisibility(View.VISIBLE);
        }
        typeNames.add("劳动教育社会实践");
        typeNames.add("团队智慧区域研学");
        typeNames.add("个人智慧生活实践");
        typeNames.add("其他课程档案");
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        qualityFilesAdapter = new QualityFilesAdapter();
        rcyList.setAdapter(qualityFilesAdapter);
        // Turns off the list's own nested scrolling so the outer ObservableScrollView scrolls the
        // whole page and keeps reporting offsets.
        rcyList.setNestedScrollingEnabled(false);
        // Must run after the views are bound, since it touches llTopBar and scrollView.
        initSro();
        LinearLayoutManager gridLayoutManagers = new LinearLayoutManager(getActivity());
        gridLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTabLayout.setLayoutManager(gridLayoutManagers);
        headerImgAdapter = new HeaderImgAdapter();
        recyclerTabLayout.setAdapter(headerImgAdapter);
        // Routes taps on more_data to onClick below.
        setOnClickListener(R.id.more_data);
    }

    /**
     * Set from the student-list response before headerImgAdapter gets its list, so
     * HeaderImgAdapter.convert can read the current student id without a null check.
     */
    MyStudentsBean myStudentsBean;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_data:
                // When the is_open_vip extra equals the empty string, only a toast appears and no
                // archive state is read.
                if("".equals(getString("is_open_vip"))){
                    toast("开通乐成长服务后可使用");
                }else{
                // Does nothing until the archive request has succeeded, since lifeArchivesBean is
                // only set in its success callback.
                if (lifeArchivesBean == null) {
                    return;
                }
                // Repeats the can_practice_record check from the archive callback. A value of "1"
                // opens the practice-record screen; any other value hides the counters and shows a
                // non-cancelable notice.
                if (lifeArchivesBean.getCan_practice_record().equals("1")) {
                    startActivity(Practice_RecordActivity.class);
                    tv_num.setText(lifeArchivesBean.getPractice_record_count());
                } else {
                    tv_num.setVisibility(View.GONE);
                    tv_num1.setVisibility(View.GONE);
                    tv_num2.setVisibility(View.GONE);
                    // Built with setCancelable(false), so the dialog closes only through the
                    // tv_sure button handler, which dismisses it.
                    new BaseDialog.Builder<>(getActivity())
                        .setContentView(R.layout.dialog_persionspice)        // 设置 Dialog 布局文件
                        .setCancelable(false)                                  // 点击空白场所和按返回键不可取消显示
                            .setText(R.id.tv_hint1, "温馨提示")
                        .setText(R.id.tv_hint, "添加实践记录功能目前仅对参加平台课程的学员开放")
                        .setOnClickListener(R.id.tv_sure, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .show(); // 显示提示框
                }
            }
        }
    }

    private void initSro() {
        // The top bar starts fully transparent and becomes visible only through
        // onObservableScrollViewScrollChanged.
        llTopBar.setAlpha(0);
        scrollView.setOnObservableScrollViewScrollChanged(this);
        scrollView.smoothScrollTo(0, 0);
        // Posting the same scroll again, with zero delay, runs it after the pending layout pass.
        // This keeps the page at the top even if the first call ran before content was measured.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);
    }

    @Override
    protected void initData() {
        // The student list is requested only when the "type" extra exists, so myStudentsBean stays
        // null otherwise; the strip is hidden then and its adapter never binds.
        if (getString("type") != null) {
            EasyHttp.post(this)
                .api(new MyStudentsApi())
                .request(new HttpCallback<HttpData<MyStudentsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyStudentsBean> data) {
                        // A state of 0 marks success. Any other state leaves the previous student
                        // list on screen and shows the server message.
                        if (data.getState() == 0) {
                            myStudentsBean = data.getData();
                            // setList triggers HeaderImgAdapter.convert, which reads
                            // myStudentsBean, so the assignment must come first.
                            headerImgAdapter.setList(data.getData().getStudents());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
        }
        // Always requested, also on reloads after an avatar edit or a student switch, so every
        // visible archive field is refreshed from this response.
        EasyHttp.post(this)
            .api(new LifeArchivesApi())
            .request(new HttpCallback<HttpData<LifeArchivesBean>>(this) {
                @Override
                public void onSucceed(HttpData<LifeArchivesBean> data) {
                    if (data.getState() == 0) {
                        lifeArchivesBean = data.getData();
                        // Compared as the string "1"; any other value, such as "0", hides all
                        // three counter views.
                        if (lifeArchivesBean.getCan_practice_record().equals("1")) {
                            tv_num.setText(lifeArchivesBean.getPractice_record_count());
                        } else {
                            tv_num.setVisibility(View.GONE);
                            tv_num1.setVisibility(View.GONE);
                            tv_num2.setVisibility(View.GONE);
                        }
                        // Runs after lifeArchivesBean is assigned, which is the precondition
                        // QualityFilesAdapter.convert relies on, since it dereferences the bean
                        // with no null check.
                        qualityFilesAdapter.setList(typeNames);
                        // The avatar, name and class name come from the same response object that
                        // was just stored in lifeArchivesBean.
                        ImageLoaderUtil.loadImg(rivHeader, data.getData().getStudent_avatar().getUrl());
                        tvName.setText(data.getData().getStudent_name());
                        tvClassName.setText(data.getData().getStudent_class_name());
                    } else {
                        toast(data.getMessage());
                    }
                }
            });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers of this activity to the content view
        // that super.onCreate set up.
        ButterKnife.bind(this);
    }

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // Maps the vertical offset onto a 0..1 fade over 180 pixels. For example, t = 90 gives
        // 0.5, so the bar is half opaque; t = 160 gives about 0.89.
        float percent = (float) Math.abs(t) / (float) Math.abs(180);
        // Past 0.85 (t above 153) the bar becomes fully opaque with dark title and back icon.
        // Below it the title and icon stay white and the bar's alpha follows the percentage.
        if (percent > 0.85) {
            tv_top_name.setTextColor(getResources().getColor(R.color.text_222));
            iv_back.setBackgroundResource(R.drawable.bar_icon_back_black);
            llTopBar.setAlpha(1);
        } else {
            tv_top_name.setTextColor(getResources().getColor(R.color.white));
            iv_back.setBackgroundResource(R.drawable.dangan_nav_icon_back);
            // Math.abs keeps percent non-negative, so this branch sets the alpha to percent
            // itself.
            llTopBar.setAlpha(percent >= 0 ? percent : 0);
        }
    }

    /**
     * Binds one archive category per row. The row's position, not the title string, selects which
     * evaluation block of lifeArchivesBean is shown and which detail screen opens.
     */
    class QualityFilesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        QualityFilesAdapter() {
            super(R.layout.adapter_quality_files);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            // Positions 0 to 3 follow the insertion order of typeNames. Each position reads the
            // same six fields from a different evaluation object.
            switch (baseViewHolder.getLayoutPosition()) {
                case 0:
                    //劳动教育
                    baseViewHolder.setText(R.id.tv_evaluation, lifeArchivesBean.getPractice_lesson_evaluation().getEvaluation())
                        .setText(R.id.tv_sign_lessons_count, lifeArchivesBean.getPractice_lesson_evaluation().getSign_lessons_count())
                        .setText(R.id.tv_a_count, lifeArchivesBean.getPractice_lesson_evaluation().getA_count())
                        .setText(R.id.tv_b_count, lifeArchivesBean.getPractice_lesson_evaluation().getB_count())
                        .setText(R.id.tv_c_count, lifeArchivesBean.getPractice_lesson_evaluation().getC_count())
                        .setText(R.id.tv_pk, String.format("超越%s的同龄人", lifeArchivesBean.getPractice_lesson_evaluation().getSurmount() + "%"));
                    // Overrides the tv_evaluation text just set above. An empty evaluation becomes
                    // a placeholder in a small accent style; otherwise the grade is shown large.
                    setTexts(((TextView) baseViewHolder.getView(R.id.tv_evaluation)), lifeArchivesBean.getPractice_lesson_evaluation().getEvaluation());
                    break;
                case 1:
                    //团队智慧
                    baseViewHolder.setText(R.id.tv_evaluation, lifeArchivesBean.getTeam_area_lesson_evaluation().getEvaluation())
                        .setText(R.id.tv_sign_lessons_count, lifeArchivesBean.getTeam_area_lesson_evaluation().getSign_lessons_count())
                        .setText(R.id.tv_a_count, lifeArchivesBean.getTeam_area_lesson_evaluation().getA_count())
                        .setText(R.id.tv_b_count, lifeArchivesBean.getTeam_area_lesson_evaluation().getB_count())
                        .setText(R.id.tv_c_count, lifeArchivesBean.getTeam_area_lesson_evaluation().getC_count())
                        .setText(R.id.tv_pk, String.format("超越%s的同龄人", lifeArchivesBean.getTeam_area_lesson_evaluation().getSurmount() + "%"));
                    setTexts(((TextView) baseViewHolder.getView(R.id.tv_evaluation)), lifeArchivesBean.getTeam_area_lesson_evaluation().getEvaluation());
                    break;
                case 2:
                    //个人智慧
                    baseViewHolder.setText(R.id.tv_evaluation, lifeArchivesBean.getLife_lesson_evaluation().getEvaluation())
                        .setText(R.id.tv_sign_lessons_count, lifeArchivesBean.getLife_lesson_evaluation().getSign_lessons_count())
                        .setText(R.id.tv_a_count, lifeArchivesBean.getLife_lesson_evaluation().getA_count())
                        .setText(R.id.tv_b_count, lifeArchivesBean.getLife_lesson_evaluation().getB_count())
                        .setText(R.id.tv_c_count, lifeArchivesBean.getLife_lesson_evaluation().getC_count())
                        .setText(R.id.tv_pk, String.format("超越%s的同龄人", lifeArchivesBean.getLife_lesson_evaluation().getSurmount() + "%"));
                    setTexts(((TextView) baseViewHolder.getView(R.id.tv_evaluation)), lifeArchivesBean.getLife_lesson_evaluation().getEvaluation());
                    break;
                case 3:
                    //其他课程
                    baseViewHolder.setText(R.id.tv_evaluation, lifeArchivesBean.getPerson_area_lesson_evaluation().getEvaluation())
                        .setText(R.id.tv_sign_lessons_count, lifeArchivesBean.getPerson_area_lesson_evaluation().getSign_lessons_count())
                        .setText(R.id.tv_a_count, lifeArchivesBean.getPerson_area_lesson_evaluation().getA_count())
                        .setText(R.id.tv_b_count, lifeArchivesBean.getPerson_area_lesson_evaluation().getB_count())
                        .setText(R.id.tv_c_count, lifeArchivesBean.getPerson_area_lesson_evaluation().getC_count())
                        .setText(R.id.tv_pk, String.format("超越%s的同龄人", lifeArchivesBean.getPerson_area_lesson_evaluation().getSurmount() + "%"));
                    setTexts(((TextView) baseViewHolder.getView(R.id.tv_evaluation)), lifeArchivesBean.getPerson_area_lesson_evaluation().getEvaluation());
                    break;
            }
            // The title comes from the list item itself; the percentage in tv_pk is the surmount
            // value with "%" appended before formatting, so a surmount of 80 yields "80%" inside
            // the template.
            baseViewHolder.setText(R.id.tv_name, s)
                .getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not when the row is bound, so
                        // a recycled holder opens the screen for the row it currently shows. 0
                        // opens SocialPracticeCourseActivity, 1 the Region variant, 2
                        // GrowthArchivesRegionActivity, and 3 the Other variant. Each receives the
                        // whole bean as "data".
                        if (baseViewHolder.getLayoutPosition() == 2) {
                            startActivity(new Intent(getActivity(), GrowthArchivesRegionActivity.class)
                                .putExtra("data", lifeArchivesBean));
                        } else if (baseViewHolder.getLayoutPosition() == 1) {
                            startActivity(new Intent(getActivity(), SocialPracticeCourseRegionActivity.class)
                                .putExtra("data", lifeArchivesBean));
                        } else if (baseViewHolder.getLayoutPosition() == 3) {
                            startActivity(new Intent(getActivity(), SocialPracticeCourseOtherActivity.class)
                                .putExtra("data", lifeArchivesBean));
                        } else {
                            startActivity(new Intent(getActivity(), SocialPracticeCourseActivity.class)
                                .putExtra("data", lifeArchivesBean));
                        }
                    }
                });

        }
    }

    /**
     * ButterKnife wires these two views to this handler through the bind call in onCreate.
     */
    @OnClick({R.id.rivHeader, R.id.ll_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rivHeader:
                // Tapping the avatar before the archive request has succeeded does nothing,
                // because the student id comes from lifeArchivesBean.
                if (lifeArchivesBean == null) {
                    break;
                }
                startActivityForResult(new Intent(getActivity(), EditStudyActivity.class)
                        .putExtra("id", lifeArchivesBean.getStudent_id()),
                    new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Only result code 101 from the edit screen triggers a full reload;
                            // any other result leaves the page as is.
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Each item is one of the user's students; iv_sel marks whichever id equals myStudentsBean's
     * current student id.
     */
    class HeaderImgAdapter extends BaseQuickAdapter<MyStudentsBean.StudentsBean, BaseViewHolder> {

        HeaderImgAdapter() {
            super(R.layout.adapter_custom_recyclerview);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MyStudentsBean.StudentsBean s) {
            ImageLoaderUtil.loadHeaderImg(s.getSex(), (RCImageView) baseViewHolder.getView(R.id.rivHeader), s.getAvatar().getUrl());
            // Ids are compared with equals, so the mark appears on at most one student when ids
            // are unique.
            baseViewHolder.setVisible(R.id.iv_sel, myStudentsBean.getCurrent_student_id().equals(s.getId()))
                .getView(R.id.rivHeader).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already-current student sends no request.
                        if (myStudentsBean.getCurrent_student_id().equals(s.getId())) {
                            return;
                        }
                        EasyHttp.post(getActivity())
                            .api(new SetDefaultApi()
                                .setId(s.getId()))
                            .request(new HttpCallback<HttpData<InfoBean>>((QualityFilesActivity) getActivity()) {
                                @Override
                                public void onSucceed(HttpData<InfoBean> data) {
                                    if (data.getState() == 0) {
                                        // On success other screens are told through the EventBus
                                        // message, and initData reloads both lists. The reload
                                        // replaces myStudentsBean, which moves the selection mark
                                        // to the new student.
                                        EventBus.getDefault().post(new MessageEvent("updastudy"));
                                        initData();
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                        notifyDataSetChanged();
                    }
                });
        }
    }

    /**
     * Formats an evaluation label: an empty text becomes the placeholder at size 14, and any other
     * text is shown at size 40. TextView.setTextSize(float) takes scaled pixels.
     */
    private void setTexts(TextView texts, String text) {
        texts.setText(text.equals("") ? "未评价" : text);
        // Repeats the emptiness test so color and size always match the text chosen on the
        // previous line.
        if (text.equals("")) {
            texts.setTextColor(getResources().getColor(R.color.text_FF7856));
            texts.setTextSize(14);
        } else {
            texts.setTextColor(getResources().getColor(R.color.text_404046));
            texts.setTextSize(40
            );
        }
    }
}
