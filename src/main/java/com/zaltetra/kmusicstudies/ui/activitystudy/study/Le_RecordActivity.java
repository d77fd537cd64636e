/*
 * Shows the student's growth-service archive. initData fetches the archive and a recommendation
 * list, then fills the header, price, banner and expiry text. It keeps the archive and its expiry
 * string in fields that onClick reads to lock or route the six menu entries. The open/renew button
 * shows a dialog where the pay type is chosen, then requests an order and hands the returned
 * fields to the WeChat SDK, or to the Alipay SDK on a worker thread. WeChat results come back as a
 * MessageEvent through EventBus and Alipay results through mHandler, and a success on either path
 * calls initData again to reload the expiry.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.OrderPlatFeeApi;
import com.zaltetra.kmusicstudies.http.request.V2GrowthRecommendsApi;
import com.zaltetra.kmusicstudies.http.request.student.archiveInfoApi;
import com.zaltetra.kmusicstudies.http.response.ArchiveInfoBean;
import com.zaltetra.kmusicstudies.http.response.CommPayBean;
import com.zaltetra.kmusicstudies.http.response.PayResult;
import com.zaltetra.kmusicstudies.ui.activitystudy.AlbumActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthAuthActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.MobDetailsActivity;
import com.zaltetra.kmusicstudies.ui.adapter.Growth_ArthAdapter;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.GridSpacingItemDecoration;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class Le_RecordActivity extends MyActivity {

    private TitleBar titleBar;
    private LinearLayout llMineSetting;
    private RCImageView rivHeader;
    private TextView tvName;
    private TextView tvGrade2;
    private TextView openTime;
    private TextView ivPrice;
    private TextView tvSite;
    private TextView tv_story;
    private ImageView bannerImg;
    private RecyclerView rey_story;
    private LinearLayout ll_grow_story;
    private RelativeLayout menu1,menu2,menu3,menu4,menu5,menu6;
    private Growth_ArthAdapter growth_arthAdapter;
    /**
     * Last archive from a successful archive response; it stays null until the first one arrives,
     * which is why the menu_4 and menu_5 handlers return early on null.
     */
    private ArchiveInfoBean dataData;
    /**
     * Expiry string copied from the archive; it starts empty, so the locked state also holds
     * before any response, and onClick treats empty as not opened.
     */
    private String service_end_at = "";

    /**
     * Created anew for each WeChat order and registered with the app id returned in the order
     * response.
     */
    IWXAPI msgApi;//微信支付
    /**
     * Message code that tags the Alipay result sent to mHandler; handleMessage ignores any other
     * code.
     */
    private static final int SDK_PAY_FLAG = 6406;
    /**
     * Pay type sent to OrderPlatFeeApi: "1" selects the WeChat branch and "2" the Alipay branch in
     * the order callback. Because it is a field, it keeps the last choice across dialogs, and it
     * stays "1" when the radio group is never changed.
     */
    String paytype="1";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_le_record;
    }

    @Override
    protected void initView() {
        // Registered here and released in onDestroy, so onMessageEvent only receives events while
        // the activity exists.
        EventBus.getDefault().register(this);
        titleBar = findViewById(R.id.title_bar);
        llMineSetting = findViewById(R.id.ll_mine_setting);
        rivHeader = findViewById(R.id.riv_header);
        tvName = findViewById(R.id.tv_name);
        tvSite = findViewById(R.id.tv_site);
        tvGrade2 = findViewById(R.id.tv_grade2);
        openTime = findViewById(R.id.open_time);
        ivPrice = findViewById(R.id.iv_price);
        tv_story = findViewById(R.id.tv_story);
        bannerImg = findViewById(R.id.banner_img);
        rey_story = findViewById(R.id.rey_story);
        ll_grow_story = findViewById(R.id.ll_grow_story);
        menu1 = findViewById(R.id.menu_1);
        menu2 = findViewById(R.id.menu_2);
        menu3 = findViewById(R.id.menu_3);
        menu4 = findViewById(R.id.menu_4);
        menu5 = findViewById(R.id.menu_5);
        menu6 = findViewById(R.id.menu_6);
        // All these ids route to onClick below; the title bar's right view gets its own listener
        // instead.
        setOnClickListener(R.id.tv_story, R.id.open_time, R.id.menu_1, R.id.menu_2, R.id.menu_3, R.id.menu_4, R.id.menu_5, R.id.menu_6);
        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the paged list of service purchase records.
                startActivity(Le_Record_ChangeActivity.class);
            }
        });

        // Starts empty; getGrowth_ActhData fills it once the recommendation request returns.
        growth_arthAdapter = new Growth_ArthAdapter();
        rey_story.addItemDecoration(new GridSpacingItemDecoration(2, 25, false));
        rey_story.setAdapter(growth_arthAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views and may call initData. "0" counts as
     * success: result code 101 is set for the caller and the archive is reloaded to show the new
     * expiry. "-2" and "-1" only toast, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {//微信支付成功失败回调
        if (event.getMessage().equals("0")) {
            setResult(101);
            toast("支付成功");
            initData();
        } else if (event.getMessage().equals("-2")) {
            toast("取消支付");
        } else if (event.getMessage().equals("-1")) {
            toast("支付失败");
        }
    }


    @Override
    protected void initData() {
        // Only a state of 0 updates the screen; any other state shows the server message and
        // leaves the previous values in place.
        EasyHttp.post(this).api(new archiveInfoApi()).request(new HttpCallback<HttpData<ArchiveInfoBean>>(this) {
            @Override
            public void onSucceed(HttpData<ArchiveInfoBean> data) {
                if (data.getState() == 0) {
                    // Kept for onClick, which reads the face image URL and the parent ids from it.
                    dataData = data.getData();
                    tvName.setText(data.getData().getName());
                    // The fee is shown as returned with the yuan sign in front, e.g. a plat_fee of
                    // "99" shows as ￥99.
                    ivPrice.setText("￥" + data.getData().getPlat_fee());
                    ImageLoaderUtil.loadHeaderImg(data.getData().getSex(),rivHeader,data.getData().getAvatar().getUrl());
                    // Loaded as a Bitmap and set by hand in onResourceReady rather than through
                    // into(ImageView).
                    Glide.with(Le_RecordActivity.this).asBitmap()
                            .load(data.getData().getPlat_fee_image().getUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    bannerImg.setImageBitmap(resource);
                                }
                            });
                    // An empty string means the service has never been opened. menu_1 to menu_3
                    // stay locked while it is empty, as they are before this response arrives.
                    service_end_at = data.getData().getService_end_at();
                    if (data.getData().getService_end_at().equals("")) {
                        tvGrade2.setText("暂未开通乐成长");
                        openTime.setText("立即开通");
                    } else {
                        // Only the first ten characters of the expiry are shown, so the string
                        // must be at least that long. It is wrapped in a font tag so Html.fromHtml
                        // colours the date before the fixed suffix.
                        String content = "<font color = '" + "#FEFB32" + "'>" + data.getData().getService_end_at().substring(0, 10) + "</font>" + "  乐成长到期";
                        tvGrade2.setText(Html.fromHtml(content));
                        openTime.setText("续费");
                        // Broadcasts the same ten-character date, tagged REFRESH_FILELIST_Time, to
                        // EventBus subscribers.
                        EventBus.getDefault().post(new MessageEvent("REFRESH_FILELIST_Time", data.getData().getService_end_at().substring(0,10)));
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });

        // Started right after the archive request without waiting for it, so the two responses can
        // arrive in either order; they update separate views.
        getGrowth_ActhData();
    }

    //查询推荐列表
    private void getGrowth_ActhData() {
        // No state check is made here: the nested data list is read directly. An empty list hides
        // the whole story section, and any entries show it.
        EasyHttp.post(this)
                .api(new V2GrowthRecommendsApi())
                .request(new HttpCallback<HttpData<V2GrowthRecommendsApi.Bean.DataDataX>>(this) {
                    @Override
                    public void onSucceed(HttpData<V2GrowthRecommendsApi.Bean.DataDataX> result) {
                        if (result.getData().getData().size() == 0) {
                            ll_grow_story.setVisibility(View.GONE);
                        } else {
                            ll_grow_story.setVisibility(View.VISIBLE);
                        }
                        // Replaces the adapter's list rather than appending, so repeated calls
                        // after a payment do not duplicate items.
                        growth_arthAdapter.setNewInstance(result.getData().getData());
                    }
                });
    }


    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menu_1) {
            // An empty expiry means the service is not opened, so menu_1 to menu_3 only toast.
            // This check also runs before the archive loads, while the field is still empty.
            if(service_end_at.equals("")){
                toast("开通乐成长后方可查看该权益");
                return ;
            }
            boolean is_face;
            // is_face tells AlbumActivity whether the archive has a face image URL; an empty URL
            // gives false.
            if (dataData.getTencent_face_image().getUrl().equals("")) {
                is_face = false;
            } else {
                is_face = true;
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("is_face", is_face);
            ActivityUtils.startActivity(bundle, AlbumActivity.class);
        }

        if (view.getId() == R.id.tv_story) {
            // Opened without an id extra, unlike the menu_4 and menu_5 routes.
            startActivity(GrowthAuthActivity.class);
        }

        if (view.getId() == R.id.menu_2) {
            if(service_end_at.equals("")){
                toast("开通乐成长后方可查看该权益");
                return ;
            }
            startActivity(GrowthRecordActivity.class);
        }

        if (view.getId() == R.id.menu_3) {
            if(service_end_at.equals("")){
                toast("开通乐成长后方可查看该权益");
                return ;
            }
            startActivity(MobDetailsActivity.class);
        }

        if (view.getId() == R.id.menu_4) {
            if (dataData == null) {
                return;
            }
            // Either way GrowthAuthActivity receives the type parent id under "id", with "0"
            // passed through unchanged when there is no parent.
            if (!dataData.getType_parent_id().equals("0")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", dataData.getType_parent_id());
                ActivityUtils.startActivity(bundle, GrowthAuthActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", "0");
                ActivityUtils.startActivity(bundle, GrowthAuthActivity.class);
            }
        }

        if (view.getId() == R.id.menu_5) {
            if (dataData == null) {
                return;
            }
            // Same routing as menu_4, using the growth parent id instead.
            if (!dataData.getGrowth_parent_id().equals("0")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", dataData.getGrowth_parent_id());
                ActivityUtils.startActivity(bundle, GrowthAuthActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", "0");
                ActivityUtils.startActivity(bundle, GrowthAuthActivity.class);
            }
        }

        if (view.getId() == R.id.menu_6) {
            toast("即将开放");
        }


        // Opens a pay-type dialog; the order is only requested when bu_sel_pay is pressed.
        if (view.getId() == R.id.open_time) {
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.dialog_show_sel_pay)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addOnShowListener(new BaseDialog.OnShowListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {
                            RadioGroup radioGroup;
                            RadioButton pay_alipay, pay_wechat;
                            radioGroup = dialog.findViewById(R.id.radioGroup);
                            pay_alipay = dialog.findViewById(R.id.pay_alipay);
                            pay_wechat = dialog.findViewById(R.id.pay_wechat);
                            // The listener also sets both buttons by hand so exactly one stays
                            // checked, and it writes the matching code into paytype: the Alipay id
                            // gives "2" and any other id gives "1".
                            radioGroup.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
                                    if (checkedId == R.id.pay_alipay) {
                                        paytype = "2";
                                        pay_alipay.setChecked(true);//选中
                                        pay_wechat.setChecked(false);

                                    } else {
                                        pay_wechat.setChecked(true);//选中
                                        pay_alipay.setChecked(false);
                                        paytype = "1";
                                    }
                                }
                            });
                        }
                    })
                    .setOnClickListener(R.id.bu_sel_pay, (BaseDialog.OnClickListener<TextView>) (dialog, view1) -> {
                        // paytype is read when the button is pressed, so the order is created for
                        // whichever option was chosen last.
                        EasyHttp.post(Le_RecordActivity.this)
                                .api(new OrderPlatFeeApi().setPay_type(paytype))
                                .request(new HttpCallback<HttpData<CommPayBean>>(Le_RecordActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<CommPayBean> data) {
                                        if (data.getState() == 0) {
                                            // WeChat branch: every PayReq field is filled from the
                                            // order response, and the outcome arrives later
                                            // through onMessageEvent rather than in this callback.
                                            if (paytype.equals("1")) {
                                                msgApi = WXAPIFactory.createWXAPI(Le_RecordActivity.this, null);
                                                msgApi.registerApp(data.getData().getAppid());
                                                PayReq request = new PayReq();
                                                request.appId = data.getData().getAppid();
                                                request.partnerId = data.getData().getPartnerid();
                                                request.prepayId = data.getData().getPrepayid();
                                                request.packageValue = data.getData().getPackageX();
                                                request.nonceStr = data.getData().getNoncestr();
                                                request.timeStamp = data.getData().getTimestamp();
                                                request.sign = data.getData().getSign();
                                                msgApi.sendReq(request);//调起微信支付
                                            } else {
                                                // For Alipay, the response's sign field is passed to
                                                // payV2 as the order info. payV2 blocks until the
                                                // user finishes, so it runs off the main thread and
                                                // posts its result map to mHandler.
                                                Runnable payRunnable = () -> {
                                                    PayTask alipay = new PayTask(Le_RecordActivity.this);
                                                    Map<String, String> result = alipay.payV2(data.getData().getSign(), true);
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                    EasyLog.print("mHandler");
                                                };
                                                // 在子线程中发起支付宝支付
                                                Thread payThread = new Thread(payRunnable);
                                                payThread.start();
                                            }
                                        } else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                        // Dismissed as soon as the request is queued, before the order response
                        // arrives.
                        dialog.dismiss();
                    })
                    .setOnKeyListener((dialog, event) -> false)
                    .show();
        }
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * update views through initData.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the map returned by payV2; only the status code is used below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    EasyLog.print("resultStatus==" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Any status other than 9000 is only logged, and no toast is shown.
                        initData();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
