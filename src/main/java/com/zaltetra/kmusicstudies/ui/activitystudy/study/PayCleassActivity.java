/*
 * Shows the checkout for the lesson term whose id comes from the "id" intent extra and starts
 * payment for it. initData sends two POSTs: one fills the lesson and student views and keeps the
 * response in lessonToPayBean, the other fills the platform fee and lesson price. Tapping a
 * channel row sets payType; tapping tv_sure posts an order and passes the returned fields either
 * to the WeChat SDK or to Alipay's PayTask on a worker thread. WeChat outcomes arrive as EventBus
 * MessageEvents, and Alipay outcomes arrive through mHandler.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.V2StudentLessonToPayApi;
import com.zaltetra.kmusicstudies.http.request.student.LessonToPayApi;
import com.zaltetra.kmusicstudies.http.request.student.OrderLessonApi;
import com.zaltetra.kmusicstudies.http.response.PayResult;
import com.zaltetra.kmusicstudies.http.response.StudentLessonYoPayBean;
import com.zaltetra.kmusicstudies.http.response.study.LessonToPayBean;
import com.zaltetra.kmusicstudies.http.response.study.OrderLessonBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must stay registered with EventBus between initView and onDestroy, because onMessageEvent is the
 * only place that sets result code 101 and closes the screen after a payment.
 */
public final class PayCleassActivity extends MyActivity {

    @BindView(R.id.rv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_money_xj)
    TextView tvMoneyXj;
    @BindView(R.id.tv_money_yj)
    TextView tvMoneyYj;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_study_name)
    TextView tvStudyName;
    @BindView(R.id.tv_study_site)
    TextView tvStudySite;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.iv_sel_wx_icon)
    ImageView ivSelWxIcon;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.iv_sel_zf_icon)
    ImageView ivSelZfIcon;
    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    @BindView(R.id.other_servicelist)
    RecyclerView other_servicelist;
    @BindView(R.id.free_layout)
    LinearLayout free_layout;
    @BindView(R.id.fee_str)
    TextView fee_str;
    @BindView(R.id.tv_free_price)
    TextView tv_free_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Recreated on every successful WeChat order, replacing any earlier instance.
     */
    private IWXAPI msgApi;
    /**
     * Stays null until initData's first request returns state 0; onViewClicked() needs it non-null
     * to read the student id.
     */
    private LessonToPayBean lessonToPayBean;
    private OtherServerAdapter otherServerAdapter;
    /**
     * Payment channel, sent to the order API as a string. A value of 1 routes the order result to
     * the WeChat SDK, and any other value (2 from the Alipay row) routes it to PayTask. It starts
     * at 1, so confirming without tapping a row uses WeChat.
     */
    private int payType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_cleass;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; without this registration the WeChat result
        // event would never reach onMessageEvent.
        EventBus.getDefault().register(this);
        setTitle("课程缴费");
        otherServerAdapter = new OtherServerAdapter();
        other_servicelist.setAdapter(otherServerAdapter);
        // The two fixed strings become the row texts, one row of OtherServerAdapter each.
        String[] services = {"11", "22"};
        otherServerAdapter.setList(Arrays.asList(services.clone()));

    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        // Closes after the base handling without setting a result, so the caller never receives
        // code 101 this way.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so events posted after the screen closes are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so toasts and finish() work whatever thread
     * posted the event. "0" sets result 101 and closes, "-2" only toasts, and any other message
     * toasts the failure text. A null message throws at equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("0")) {
            // Result code 101 tells the launching screen that the payment went through; it is the
            // only result code this activity sets.
            setResult(101);
            toast("支付成功");
            finish();
        } else if (event.getMessage().equals("-2")){
            toast("取消支付");
        }else {
            toast("支付失败");
        }

    }

    @Override
    protected void initData() {
        // This request and the one started by getFree_StrData run at the same time and complete
        // independently; neither waits for the other.
        EasyHttp.post(this)
                .api(new LessonToPayApi().setId(getIntent().getStringExtra("id")))
                .request(new HttpCallback<HttpData<LessonToPayBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonToPayBean> data) {
                        // Only state 0 fills the views; any other state just toasts the server
                        // message and leaves lessonToPayBean unchanged.
                        if (data.getState() == 0) {
                            lessonToPayBean = data.getData();
                            ImageLoaderUtil.loadImg(rivHeader, data.getData().getLesson().getPic().getUrl());
                            tvName.setText(data.getData().getLesson().getName());
                            tvMoneyXj.setText("￥" + data.getData().getLesson().getPrice());
                            tvSite.setText(data.getData().getLesson().getArea());
                            tvStudyName.setText(data.getData().getStudent().getName());
                            tvDay.setText(data.getData().getLesson().getDays() + "天");
                            tvStudySite.setText(data.getData().getStudent().getCurrent_class_full_name());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

        // Fee details come from a separate endpoint keyed by the same intent id.
        getFree_StrData();
    }

    private void getFree_StrData() {
        EasyHttp.post(this)
                .api(new V2StudentLessonToPayApi().setId(getIntent().getStringExtra("id")))
                .request(new HttpCallback<HttpData<StudentLessonYoPayBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudentLessonYoPayBean> data) {
                        if (data.getState() == 0) {
                            // The fee is compared as text: exactly "0" hides the fee row, so a
                            // value such as "0.00" still shows it. getPlat_fee_price() must be
                            // non-null, or equals throws.
                            free_layout.setVisibility(data.getData().getPlat_fee_price().equals("0") ? View.GONE : View.VISIBLE);
                            tv_free_price.setText("￥" + data.getData().getPlat_fee_price());
                            tv_price.setText("￥" + data.getData().getLesson_price());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // The order carries pay_type as "1" or "2", the student id from lessonToPayBean, and a
        // term_id equal to the intent's "id", which is the same id both detail requests used.
        EasyHttp.post(this)
                .api(new OrderLessonApi().setPay_type(payType + "").setStudent_id(lessonToPayBean.getStudent().getId() + "").setTerm_id(getIntent().getStringExtra("id")))
                .request(new HttpCallback<HttpData<OrderLessonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderLessonBean> data) {
                        if (data.getState() == 0) {
                            if (payType == 1) {
                                // createWXAPI gets a null app id here; the real one from the order
                                // response is registered on the next line, before sendReq hands
                                // the request to WeChat.
                                msgApi = WXAPIFactory.createWXAPI(PayCleassActivity.this, null);
                                msgApi.registerApp(data.getData().getAppid());

                                // Every PayReq field, including the signature, is copied unchanged
                                // from the server's order response; the client computes nothing
                                // itself.
                                PayReq request = new PayReq();
                                request.appId = data.getData().getAppid();
                                request.partnerId = data.getData().getPartnerid();
                                request.prepayId = data.getData().getPrepayid();
                                request.packageValue = data.getData().getPackageX();
                                request.nonceStr = data.getData().getNoncestr();
                                request.timeStamp = data.getData().getTimestamp();
                                request.sign = data.getData().getSign();
                                msgApi.sendReq(request);
                            } else {
                                // payV2 blocks until the user finishes paying, so it runs on its
                                // own thread and reports back through mHandler rather than
                                // touching views.
                                Runnable payRunnable = () -> {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(PayCleassActivity.this);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> result = alipay.payV2(data.getData().getSign(), true);

                                    // The result map travels in msg.obj, tagged with SDK_PAY_FLAG
                                    // so that handleMessage can recognise it and cast it back.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                    EasyLog.print("mHandler");
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Sets payType and swaps the two check icons so that exactly one row shows the chosen icon.
     */
    @OnClick({R.id.ll_wechat, R.id.ll_zfb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                payType = 1;
                ivSelWxIcon.setBackgroundResource(R.drawable.pay_content_icon_choose);
                ivSelZfIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                break;
            case R.id.ll_zfb:
                payType = 2;
                ivSelWxIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                ivSelZfIcon.setBackgroundResource(R.drawable.pay_content_icon_choose);
                break;
        }
    }

    /**
     * Tag that handleMessage matches to recognise Alipay result messages; it ignores any other
     * what value.
     */
    private static final int SDK_PAY_FLAG = 6406;

    /**
     * Built without a Looper argument on the main thread, where activities are created, so
     * handleMessage runs there and not on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only the status is logged here; the screen neither toasts nor closes for an
                    // Alipay result.
                    String resultStatus = payResult.getResultStatus();
                    EasyLog.print("resultStatus==" + resultStatus);
                    TextUtils.equals(resultStatus, "9000");
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Binds each string to an item_otherservice row with a gift icon, the string as text, and a
     * per-person price.
     */
    class OtherServerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * convert picks from this array with random.nextInt(3), which returns indices 0 to 2.
         */
        int[] res_gifsicon = {R.drawable.icon_gift, R.drawable.icon_gifts, R.drawable.icon_gift_four, R.drawable.icon_gift_three};

        public OtherServerAdapter() {
            super(R.layout.item_otherservice);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            // A fresh Random is made on every bind, so a row can show a different icon each time
            // it is rebound while scrolling.
            Random random = new Random();
            baseViewHolder.setImageResource(R.id.gif_img, res_gifsicon[random.nextInt(3)])
                    .setText(R.id.content, s);
            TextView iv_price = baseViewHolder.getView(R.id.iv_price);
            // The font tag colors the price part, and Html.fromHtml turns it into styled text. The
            // price is the same on every row and does not depend on s.
            String persion = "<font color = '#FF7856'>￥75</font>" + "/人";
            iv_price.setText(Html.fromHtml(persion));
        }
    }
}
