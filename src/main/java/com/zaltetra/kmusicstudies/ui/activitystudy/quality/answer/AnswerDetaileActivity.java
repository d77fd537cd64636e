/*
 * Runs a one-question-at-a-time quiz for a record passed in the intent extras. initData fetches
 * the question numbered by sort and fills the header and the option list. A tap on an option posts
 * that choice through setRecord, and its success rebinds the list to show right and wrong marks. A
 * wrong pick starts a three-second countdown that advances on its own; the next button advances at
 * once. After the last question, setHttp posts completion and closes with result 101. The handlers
 * share sort, pos, isTimes and timer, and initData must reset pos to -1 before any tap is
 * accepted.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonAnswerTaskQuestionApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonDoPointSsssTaskApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonRecordQuestionDetailApi;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonRecordQuestionDetailBean;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class AnswerDetaileActivity extends MyActivity {


    @BindView(R.id.tv_answer_num)
    TextView tvAnswerNum;
    @BindView(com.zaltetra.kmusicstudies.R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_subject_nus)
    TextView tvSubjectNus;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.iv_image)
    RCImageView ivImage;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(com.zaltetra.kmusicstudies.R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_footer)
    LinearLayout llFooter;
    @BindView(com.hjq.shape.R.id.scrollView)
    NestedScrollView scrollView;
    private AnswerDetaileAdapter answerDetaileAdapter;
    /**
     * Parsed once in initView and compared with sort to tell whether the current question is the
     * last one.
     */
    private int questions_count = 0;
    /**
     * One-based number of the current question, sent with every request; it grows only while it is
     * below questions_count.
     */
    private int sort = 1;
    /**
     * Gates option taps. It turns false once an answer is accepted or a countdown is running, and
     * true again when the quiz moves to the next question.
     */
    boolean isTimes = true;
    /**
     * -2 until the first question loads, -1 while the loaded question is unanswered, otherwise the
     * adapter position of the chosen option.
     */
    int pos = -2;
    /**
     * Created only after a wrong answer; it is cancelled on every advance and on exit so it cannot
     * advance a second time.
     */
    private CountDownTimer timer;
    /**
     * Kept so the adapter can show the right-answer count plus the answer just given.
     */
    LifeLessonRecordQuestionDetailBean lifeLessonRecordQuestionDetailBean;

    /**
     * Hides the question area and the footer, then cancels any running countdown so it cannot
     * advance again. On the last question it sends completion; otherwise it moves sort forward and
     * loads the next question.
     */
    @OnClick({R.id.tv_next})
    @SingleClick
    public void onViewClicked() {
        llAll.setVisibility(View.GONE);
        llFooter.setVisibility(View.GONE);
        isTimes = true;
        if (timer != null) {
            timer.cancel();
        }
        if (sort == questions_count) {
            setHttp();
        } else {
            sort++;
            initData();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_detail;
    }

    @Override
    protected void initView() {
        // Integer.parseInt throws NumberFormatException if the extra is not a numeric string.
        questions_count = Integer.parseInt(getString("questions_count"));
        setLeftIcon(R.drawable.task_content_nav_icon_back);
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        answerDetaileAdapter = new AnswerDetaileAdapter();
        rcyList.setAdapter(answerDetaileAdapter);
        llAll.setVisibility(View.GONE);
        llFooter.setVisibility(View.GONE);
        // Runs the same advance step as onViewClicked, but hides only the footer and leaves the
        // question area visible.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFooter.setVisibility(View.GONE);
                isTimes = true;
                if (timer != null) {
                    timer.cancel();
                }
                if (sort == questions_count) {
                    setHttp();
                } else {
                    sort++;
                    initData();
                }
            }
        });


        // The image stays hidden until a loaded question has a non-empty image URL.
        ivImage.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Requests question number sort of the record. For example, sort 2 with a server count of
        // 5 shows "2/5" in the header and "2." before the question text.
        EasyHttp.post(this)
                .api(new LifeLessonRecordQuestionDetailApi()
                        .setRecord_id(getString("record_id"))
                        .setSort(sort + ""))
                .request(new HttpCallback<HttpData<LifeLessonRecordQuestionDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonRecordQuestionDetailBean> data) {
                        lifeLessonRecordQuestionDetailBean = data.getData();
                        if (data.getState() == 0) {
                            // Resetting to -1 clears the previous answer, so convert draws no
                            // marks and taps are accepted again.
                            pos = -1;
                            tvAnswerNum.setText(String.format("答对%s题", data.getData().getRights()));
                            tvNums.setText(String.format("%s", data.getData().getStars()));
                            tvSubjectNus.setText(String.format("%s/%s", sort, data.getData().getQuestions_count()));
                            tvSubject.setText(String.format("%s.%s", sort, data.getData().getQuestion()));
                            tvComment.setText(data.getData().getAnalysis());
                            // An empty URL hides the image view, so a question without an image
                            // leaves no blank space.
                            if (!data.getData().getQuestion_image().getUrl().equals("")){
                                ivImage.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.loadImg(ivImage, data.getData().getQuestion_image().getUrl());
                            }else {
                                ivImage.setVisibility(View.GONE);
                            }
                            // Replaces the options; each one is bound through convert with pos at
                            // -1.
                            answerDetaileAdapter.setList(data.getData().getOptions());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before the last question, the back key opens the exit prompt instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && sort != questions_count) {
            showStart();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        // On the last question the left button closes normally, because completion is sent by the
        // advance step, not on exit.
        if (sort != questions_count) {
            showStart();
        } else {
            super.onLeftClick(v);
        }
    }

    private void showStart() {
        new MessageDialog.Builder(this)
                .setTitle("提示")
                .setMessage("还没有答完题哦，退出后将不记录本次答题结果,是否退出？")
                .setConfirm("继续")
                .setCancel("退出")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancelling first keeps onFinish from firing after the activity has
                        // finished and sending another request.
                        if (timer != null) {
                            timer.cancel();
                        }
                        finish();
                    }
                })
                .show();
    }

    private void countDown() {
        // 总共3000毫秒，每1000毫秒执行一次onTick()
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isTimes = false;
                tvNext.setText(String.format("%s秒后可继续", millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                // Repeats the advance step so a wrong answer moves on without a tap.
                isTimes = true;
                llFooter.setVisibility(View.GONE);
                // After the wait on the last question, the completion request is sent.
                if (sort == questions_count) {
                    setHttp();
                } else {
                    sort++;
                    initData();
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Binds each option of the current question. Its marks depend on the activity's pos field, so
     * a full notifyDataSetChanged is what shows the result.
     */
    class AnswerDetaileAdapter extends BaseQuickAdapter<LifeLessonRecordQuestionDetailBean.OptionsBean, BaseViewHolder> {
        public AnswerDetaileAdapter() {
            super(R.layout.adapter_answer_detaile);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeLessonRecordQuestionDetailBean.OptionsBean s) {
            // Recycled holders keep the previous style, so every bind starts from the neutral
            // icon, background and text color before the answer branches override them.
            setDrawables((TextView) baseViewHolder.getView(R.id.tv_name), R.drawable.answer_content_icon_right, 6);
            baseViewHolder.setBackgroundResource(R.id.ll_item, R.drawable.bg_10_f7f7fa)
                    .setTextColor(R.id.tv_name, getResources().getColor(R.color.text_404046));
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.iv_face), s.getImage().getUrl());
            baseViewHolder
                    .setGone(R.id.iv_face,s.getImage().getUrl().equals(""))
                    .setText(R.id.tv_name, s.getName());
            // Feedback for the chosen row only. A correct pick ("1") shows the server's rights
            // plus one (rights "4" gives 答对5题) and a tap-to-continue label. A wrong pick gets the
            // wrong icon and starts the countdown.
            if (baseViewHolder.getLayoutPosition() == pos) {
                if (s.getIs_answer().equals("1")) {
                    tvAnswerNum.setText(String.format("答对%s题", Integer.parseInt(lifeLessonRecordQuestionDetailBean.getRights()) + 1));
                    llFooter.setBackgroundResource(R.drawable.bg_10_893);
                    tvNext.setText("点击继续");
                } else {
                    setDrawables((TextView) baseViewHolder.getView(R.id.tv_name), R.drawable.answer_content_icon_wrong, 2);
                    llFooter.setBackgroundResource(R.drawable.bg_10_856);
                    countDown();
                }
            }
            // A chosen row marked "2" gets the error background and text color.
            if (pos == baseViewHolder.getLayoutPosition() && s.getIs_answer().equals("2")) {
                baseViewHolder.setBackgroundResource(R.id.ll_item, R.drawable.bg_10_20856)
                        .setTextColor(R.id.tv_name, getResources().getColor(R.color.text_FF7856));
            }
            // Once an answer is given, each option flagged "1" is drawn as correct, so the right
            // choice is revealed next to a wrong pick.
            if (pos != -1 && s.getIs_answer().equals("1")) {
                setDrawables((TextView) baseViewHolder.getView(R.id.tv_name), R.drawable.answer_content_icon_right, 2);
                baseViewHolder.setBackgroundResource(R.id.ll_item, R.drawable.bg_10_20897)
                        .setTextColor(R.id.tv_name, getResources().getColor(R.color.text_6CD893));

            }


            // A tap counts only while the question is unanswered and unlocked. pos is set before
            // setRecord because the request sends it as the answer.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pos == -1 && isTimes) {
                        pos = baseViewHolder.getLayoutPosition();
                        setRecord();
                    }
                }
            });
        }
    }

    /**
     * Posts the answer as the zero-based adapter position, together with the record id and the
     * question number.
     */
    private void setRecord() {
        EasyHttp.post(this)
                .api(new LifeLessonAnswerTaskQuestionApi()
                        .setRecord_id(getString("record_id"))
                        .setAnswer(pos + "")
                        .setSort(sort + ""))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            // Showing the footer exposes the next button and the result colors set
                            // in convert.
                            llFooter.setVisibility(View.VISIBLE);
                            isTimes = false;
                            // Rebinding with pos set draws the marks. The scroll is posted so it
                            // runs after the new layout and brings the footer into view.
                            answerDetaileAdapter.notifyDataSetChanged();
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                                }
                            });
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    /**
     * Sent only from the advance step on the last question, with the record id and the id extra.
     */
    private void setHttp() {
        EasyHttp.post(this)
                .api(new LifeLessonDoPointSsssTaskApi()
                        .setRecord_id(getString("record_id")).setId(getString("id")))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // A non-zero state leaves the activity open and shows the server message.
                        if (data.getState() == 0) {
                            // Returns result code 101 to the launching screen before closing.
                            setResult(101);
                            finish();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


}
