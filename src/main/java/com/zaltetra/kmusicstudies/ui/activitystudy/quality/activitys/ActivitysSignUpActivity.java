/*
 * Shows the sign-up page for one activity. initData posts a pre-order request for the id read
 * through getString("id"). The response fills the cover image, name, address, start time, the
 * student's details, the price and a hint. The same id is then used when the submit button posts
 * the real order. Both requests treat state 0 as success and show the server's message as a toast
 * otherwise. A successful order closes the page with result code 101. The submit button is turned
 * off when the pre-order says the student can't sign up.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.activitys.ActivityOrderMyApi;
import com.zaltetra.kmusicstudies.http.request.activitys.ActivityPreOrderApi;
import com.zaltetra.kmusicstudies.http.response.activitys.ActivityPreOrderBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class ActivitysSignUpActivity extends MyActivity {

    /**
     * ButterKnife fields; apart from tvSubmit they are only written from the pre-order response
     * and are never read back.
     */
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_name_parent)
    TextView tvNameParent;
    @BindView(R.id.tv_study_card)
    TextView tvStudyCard;

    @BindView(R.id.tv_study_name)
    TextView tvStudyName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_sign_up;
    }

    @Override
    protected void initView() {
        setTitle("报名");
    }

    @Override
    protected void initData() {
        // The pre-order call is keyed by the "id" string from getString. Passing this to
        // HttpCallback ties the callback to this activity.
        EasyHttp.post(this)
                .api(new ActivityPreOrderApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<ActivityPreOrderBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ActivityPreOrderBean> data) {
                        // Only state 0 fills the page. Any other state toasts the server message
                        // and leaves every view as the layout defined it.
                        if (data.getState() == 0) {
                            // getData(), getImage() and getCondition() are dereferenced without
                            // checks, so a state-0 response is expected to carry a full bean with
                            // an image object.
                            ImageLoaderUtil.loadImg(rivHeader, data.getData().getImage().getUrl());
                            tvName.setText(data.getData().getName());
                            tvSite.setText(data.getData().getAddress());
                            tvTime.setText(data.getData().getStarted_at());
                            //报名人信息
                            tvStudyCard.setText(data.getData().getStudent_id_card());
                            tvStudyName.setText(data.getData().getStudent_name());
                            tvPhone.setText(data.getData().getUser_telephone());
                            tvNameParent.setText(data.getData().getUser_type_str());
                            // The student's star count is inserted at %s in the label. For
                            // example, stars "12" ends the label with 12.
                            tvStart.setText(String.format("当前星值：%s", data.getData().getStudent_stars()));
                            // Condition "2" shows the activity's star price. Every other condition
                            // value shows the free label instead.
                            tvNum.setText(data.getData().getCondition().equals("2") ? data.getData().getStars() : "免费");
                            if (data.getData().getCondition().equals("2")) {
                                // Both branches put the same star icon on tvNum; only the last
                                // setDrawables argument differs, 0 when condition is "2" and 6
                                // otherwise.
                                setDrawables(tvNum, R.drawable.lifehome_content_icon_star, 0);
                            } else {
                                setDrawables(tvNum, R.drawable.lifehome_content_icon_star, 6);

                            }
                            //can_buy 为 2 时不能报名
                            if (data.getData().getCan_buy().equals("2")) {
                                tvHint.setText("条件不满足，不可报名");
                                // A disabled TextView does not dispatch clicks, so onViewClicked
                                // cannot send an order while can_buy is "2".
                                tvSubmit.setEnabled(false);
                                tvHint.setTextColor(getResources().getColor(R.color.white));
                                tvHint.setBackgroundResource(R.drawable.bg_dada_10);
                            } else {
                                // For any other can_buy value, the hint shows the server's
                                // can_buy_str. The button keeps its layout state and style.
                                tvHint.setText(data.getData().getCan_buy_str());
                            }
                        } else {
                            // A failed pre-order leaves tvSubmit enabled, so the order request can
                            // still be tried.
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private void addStudyPerfect() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "报名成功")
                .setText(R.id.tv_ui_confirm, "我知道啦")
                .setText(R.id.tv_comment_name, "")
                .setOnClickListener(R.id.tv_ui_confirm,
                        (BaseDialog.OnClickListener<TextView>) (baseDialog, view) -> baseDialog.dismiss())
                .addOnShowListener(dialog -> {

                })
                .setOnKeyListener((dialog, event) -> {
                    return false;
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding follows super.onCreate, which sets up the activity before the @BindView fields
        // are attached to its views.
        super.onCreate(savedInstanceState);
        //绑定初始化ButterKnife
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // The order is posted for the same "id" used by the pre-order request. The response
        // carries no payload (HttpData<Void>), so only its state and message are read.
        EasyHttp.post(this)
                .api(new ActivityOrderMyApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            // Result code 101 is set before finish, so a caller that used
                            // startActivityForResult receives it in onActivityResult. On a
                            // non-zero state the page stays open and shows the message.
                            setResult(101);
                            finish();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }
}
