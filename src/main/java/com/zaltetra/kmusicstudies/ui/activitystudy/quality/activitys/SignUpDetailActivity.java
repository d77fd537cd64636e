/*
 * Shows the sign-up record for the activity registration whose "id" extra is passed in. initData
 * posts ActivitySignDetailApi, and on state 0 it fills the header image, the activity's name,
 * address and start time, and the student's ID card and name. It also fills the contact phone,
 * user type, price, and the sign-up number and time from an ActivityPreOrderBean. Any other state
 * shows the server's message as a toast. The @BindView fields are bound by ButterKnife in
 * onCreate.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.activitys.ActivitySignDetailApi;
import com.zaltetra.kmusicstudies.http.response.activitys.ActivityPreOrderBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 * @PackgeName com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys
 * @ClassName SignUpDetailActivity
 * 报名信息
 */
public final class SignUpDetailActivity extends MyActivity {

    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_study_card)
    TextView tvStudyCard;
    @BindView(R.id.tv_study_name)
    TextView tvStudyName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name_parent)
    TextView tvNameParent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_registration_number)
    TextView tvRegistrationNumber;
    @BindView(R.id.tv_registration_time)
    TextView tvRegistrationTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up_detail;
    }

    @Override
    protected void initView() {
        setTitle("报名信息");
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ActivitySignDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<ActivityPreOrderBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ActivityPreOrderBean> data) {
                        if (data.getState() == 0) {
                            ImageLoaderUtil.loadImg(rivHeader, data.getData().getImage().getUrl());
                            tvName.setText(data.getData().getName());
                            tvSite.setText(data.getData().getAddress());
                            tvTime.setText(data.getData().getStarted_at());
                            tvStudyCard.setText(data.getData().getStudent_id_card());
                            tvStudyName.setText(data.getData().getStudent_name());
                            tvPhone.setText(data.getData().getUser_telephone());
                            tvNameParent.setText(data.getData().getUser_type_str());
                            // For a condition of "2" the price field shows the star count from
                            // getStars. Any other condition value, including an unexpected one,
                            // shows "免费" (free).
                            tvNum.setText(data.getData().getCondition().equals("2")?data.getData().getStars():"免费");
                            // Both branches pass the same star icon to setDrawables, and only the
                            // last argument differs: 0 when condition is "2", and 6 otherwise.
                            if (data.getData().getCondition().equals("2")){
                                setDrawables(tvNum,R.drawable.lifehome_content_icon_star,0);
                            }else setDrawables(tvNum,R.drawable.lifehome_content_icon_star,6);
                            // The number and time are formatted into fixed Chinese label prefixes,
                            // so the raw values must not carry their own labels.
                            tvRegistrationNumber.setText(String.format("报名编号：%s",data.getData().getSign_number()));
                            tvRegistrationTime.setText(String.format("报名时间：%s",data.getData().getSign_time()));
                        } else {
                            // On a failed state nothing is filled in, and the layout's default
                            // texts stay visible beneath the toast.
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind runs.
        ButterKnife.bind(this);
    }
}
