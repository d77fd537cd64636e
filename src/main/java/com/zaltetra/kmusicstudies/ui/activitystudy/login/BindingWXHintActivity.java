/*
 * Tells a user who signed in with WeChat that a matching phone account exists and offers to bind
 * the two. The intent supplies three extras: the serialized WXBingPhoneBean ("userInfo"),
 * "api_token" and "wx_user_id". initView shows the account from the bean and changes the wording
 * when user_has_wechat is "0". A tap on the bind button posts BindWechatApi; on state 0 the token
 * is saved and applied globally, the user is routed onward, and the screen closes.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.BindWechatApi;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.kmusicstudies.http.response.WXBingPhoneBean;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SPUtilss;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import org.greenrobot.eventbus.EventBus;

public final class BindingWXHintActivity extends MyActivity {

    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.rivHeader)
    RCImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_title_hint)
    TextView tvTitleHint;
    @BindView(R.id.tv_botton_hint)
    TextView tvBottonHint;
    @BindView(R.id.tv_botton_wx)
    TextView tvBottonWx;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bingding_wx_hint;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.llBack, R.id.tv_botton_wx);
        // The bean must be present under "userInfo"; it is stored in the field so onClick can read
        // user_has_wechat later.
        wxBingPhoneBean = (WXBingPhoneBean) getIntent().getSerializableExtra("userInfo");
        tvPhone.setText(wxBingPhoneBean.getUser_info().getTelephone());
        ImageLoaderUtil.loadImg(rivHeader, wxBingPhoneBean.getUser_info().getAvatar());
        tvName.setText(wxBingPhoneBean.getUser_info().getName());
        // "0" switches the title, bottom hint and button to the texts for linking this phone
        // account to WeChat; for any other value the texts from the layout stay.
        if (wxBingPhoneBean.getUser_has_wechat().equals("0")) {
            tvTitleHint.setText("已经有账号啦");
            tvBottonHint.setText("关联绑定后，可以直接用微信号登录");
            tvBottonWx.setText("与此手机号绑定");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set in initView and read again in onClick, so initView must have run before the bind button
     * can be handled.
     */
    private WXBingPhoneBean wxBingPhoneBean;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_botton_wx:
                //绑定微信号
                EasyHttp.post(this)
                        .api(new BindWechatApi().setApi_token(getIntent().getStringExtra("api_token"))
                                .setForce_chage(wxBingPhoneBean.getUser_has_wechat().equals("0") ? "" : "1")
                                .setWx_user_id(getIntent().getStringExtra("wx_user_id")))
                        .request(new HttpCallback<HttpData<SmsBean>>(this) {

                            @Override
                            public void onSucceed(HttpData<SmsBean> result) {
                                // Only state 0 counts as success; the token is written to both
                                // preference helpers and added as a global EasyHttp parameter, so
                                // later requests carry it.
                                if (result.getState() == 0) {
                                    SpUtils.putString(getActivity(), "api_token", getIntent().getStringExtra("api_token"));
                                    SPUtilss.put(getActivity(), "api_token", getIntent().getStringExtra("api_token"));
                                    EasyConfig.getInstance().addParam("api_token", getIntent().getStringExtra("api_token"));
                                    // The "loginBlack" flag defaults to false; when it is set, the
                                    // blacklist screen gets the event and runs the login instead
                                    // of this screen opening HomeActivity.
                                    if (!SpUtils.getBoolean(BindingWXHintActivity.this, "loginBlack", false)) {
                                        startActivity(HomeActivity.class);
                                    } else {//让黑名单页面执行登录逻辑
                                        EventBus.getDefault().post(new MessageEvent("loginBlack"));
                                    }
                                    // Posted in both branches so study views refresh after
                                    // binding, before this screen closes.
                                    EventBus.getDefault().post(new MessageEvent("updastudy"));
                                    finish();
                                }
                                // Runs for every response, so the server message is shown on
                                // success and on a non-zero state alike.
                                toast(result.getMessage());
                            }
                        });
                break;
        }
    }


}
