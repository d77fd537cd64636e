/*
 * Lets a signed-in user enrol one student in a course term and pay for it by WeChat or Alipay.
 * initData loads the term details and, once that request ends, the user's students; if exactly one
 * eligible student exists it is picked automatically. A bottom dialog lets the user pick, add or
 * edit a student, which fills jsonArrayStudyListId and the price labels. payStudy posts the order
 * straight through OkHttp, then hands the server's signing data to the chosen payment SDK. The
 * result comes back through mHandler for Alipay or through the EventBus onMessageEvent for WeChat,
 * and both read the shared order_id.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.courseplan;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.InputTextHelper;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.V2StudentLessonToPayApi;
import com.zaltetra.kmusicstudies.http.request.discover.DiscoverTermDetailApi;
import com.zaltetra.kmusicstudies.http.request.discover.LessonMyStudentsApi;
import com.zaltetra.kmusicstudies.http.response.PayResult;
import com.zaltetra.kmusicstudies.http.response.StudentLessonYoPayBean;
import com.zaltetra.kmusicstudies.http.response.discover.DiscoverTermDetailBean;
import com.zaltetra.kmusicstudies.http.response.discover.LessonMyStudentsBean;
import com.zaltetra.kmusicstudies.http.response.discover.OrderBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.AddStudyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.EditStudyActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import me.samlss.broccoli.Broccoli;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des   : 填写信息
 */
public final class FillInInformationActivity extends MyActivity {

    /**
     * Message code that the Alipay worker thread puts on its result so mHandler can tell that
     * message apart.
     */
    private static final int SDK_PAY_FLAG = 6406;
    @BindView(R.id.rivHeader)
    RCImageView rivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_money_one)
    TextView tvMoneyOne;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_study_name)
    TextView tvStudyName;
    @BindView(R.id.iv_sel_zf_icon)
    ImageView ivSelZfIcon;
    @BindView(R.id.iv_sel_wx_icon)
    ImageView ivSelWxIcon;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    /**
     * Starts as the term price and is rewritten from the parsed term price when a student is
     * confirmed in the dialog.
     */
    @BindView(R.id.tv_pay_shop)
    TextView tvPayShop;  //订单金额(原价)

    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.free_layout)
    LinearLayout free_layout;
    @BindView(R.id.tv_free_price)
    TextView tv_free_price;

    /**
     * Set to the term price on load, then to the selected student's own price after the dialog is
     * confirmed.
     */
    @BindView(R.id.tv_pay)
    TextView tvPay; //实际支付
    /**
     * Not bound by the view binder; it is looked up inside the student dialog each time the dialog
     * is shown, so it stays null until the dialog has opened once.
     */
    TextView tv_study_num_dig;

    @BindView(R.id.other_servicelist)
    RecyclerView other_servicelist;
    /**
     * Shows the fixed extra-service rows set up in initView.
     */
    private OtherServerAdapter otherServerAdapter;
    /**
     * Term details from the last successful detail request; the student checks and the adapter
     * read its type, so it must be loaded before a student row is tapped.
     */
    DiscoverTermDetailBean informationDIsBean = null;
    /**
     * Ids of the chosen students as sent in the order's student_ids; replaced rather than appended
     * each time a selection is made, and null until one is made.
     */
    JSONArray jsonArrayStudyListId;
    FillInInformationAdapter fillInInformationAdapter;
    /**
     * Last student list from getStudentsList, read by initData's success branch to auto-select a
     * lone student when the detail response arrives later.
     */
    LessonMyStudentsBean lessonMyStudentsBean;
    @BindView(R.id.fee_str)
    TextView fee_str;


    /**
     * Read by payStudy both for the pay_type field and to choose which SDK to launch.
     */
    private int payType = 1; // 1 微信 2 支付宝

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_in_information;
    }

    /**
     * Holds the skeleton placeholders shown until the term details load.
     */
    private Broccoli mBroccoli;

    /**
     * Covers the text views with placeholders; initData's success branch removes them all once
     * real values are set.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(getActivity(),
                R.id.tvName,
                R.id.tv_comment,
                R.id.tvSite,
                R.id.tvTime,
                R.id.tv_money_one,
                R.id.tv_study_num,
                R.id.tv_study_name,
                R.id.tv_pay_shop,
                R.id.tv_pay);
        mBroccoli.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SpUtils.putBoolean(this,"loginBlack",false);
    }

    /**
     * Used only to read the screen height, which later caps the student list height in the dialog.
     */
    private WindowManager windowManager;
    int screenHeight;
    /**
     * Kept so a later student-list request can refresh the open dialog instead of building a
     * second one.
     */
    BaseDialog baseDialog = null;

    @Override
    protected void initView() {
        // Flag in shared preferences that stays true while this screen exists; onDestroy clears
        // it.
        SpUtils.putBoolean(this,"loginBlack",true);
        initPlaceholders();
        // Needed before payment so the WeChat result event can reach onMessageEvent.
        EventBus.getDefault().register(this);
        setTitle("填写信息");
        // Links the pay button to the total label, with a listener that checks whether the student
        // label still contains the select-student prompt.
        InputTextHelper.with(this)
                .addView(tv_pay_money)
                .setMain(tvPay)
                .setListener(helper -> tvStudyName.getText().toString().contains("  选择学员 "))
                .build();
        // Payment stays off until a student id has been placed in jsonArrayStudyListId.
        tv_pay_money.setEnabled(false);

        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Stored for the dialog: with a height of 1920 pixels, a long student list is later
        // limited to 640 pixels.
        screenHeight = windowManager.getDefaultDisplay().getHeight();


        otherServerAdapter = new OtherServerAdapter();
        other_servicelist.setAdapter(otherServerAdapter);
        // Two fixed entries; the adapter shows each with a random gift icon and a fixed price.
        String[] services = new String[]{"11", "22"};
        otherServerAdapter.setList(Arrays.asList(services.clone()));

    }

    @Override
    protected void initData() {
        // A null or empty stored token is treated as signed out, so the login screen is opened and
        // this one finishes.
        if (SpUtils.getString(getActivity(), "api_token") == null ||
                SpUtils.getString(getActivity(), "api_token").equals("")) {
            startActivity(LoginActivity.class);

            finish();
        }



        // The term id comes from the starting intent's "termid" extra, which every request on this
        // screen reuses.
        EasyHttp.post(this).api(new DiscoverTermDetailApi()
                .setId(getString("termid")))
                .request(new HttpCallback<HttpData<DiscoverTermDetailBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        getStudentsList();
                    }
                    @Override
                    public void onSucceed(HttpData<DiscoverTermDetailBean> data) {
                        // Stored before the state check so later code can read it even when the
                        // server reports an error state.
                        informationDIsBean = data.getData();
                        if (data.getState() == 0) {
                            mBroccoli.removeAllPlaceholders();
                            ImageLoaderUtil.loadImg(rivHeader, informationDIsBean.getImage().getUrl());
                            tvName.setText(informationDIsBean.getLesson_name());
                            // All three price labels start from the same single term price, since
                            // one student is assumed at first.
                            tvMoneyOne.setText("￥" + informationDIsBean.getPrice());


                            tvPayShop.setText("￥" + informationDIsBean.getPrice());
                            tvPay.setText("￥" + informationDIsBean.getPrice());

                            tvComment.setText(informationDIsBean.getTerm_name());
                            tvSite.setText(informationDIsBean.getArea());
                            // Count starts at one to match that single price; the dialog's confirm
                            // step rewrites it.
                            tvStudyNum.setText(String.format("x%s", 1));


                            // The term type picks the time text: 1 shows a date range, 2 a period
                            // plus times, 3 only the times; any other type leaves the label
                            // untouched.
                            if (informationDIsBean.getType().equals("1")) {
                                // An empty start or end marks the dates as not yet fixed.
                                if(informationDIsBean.getStarted_at().length()==0||informationDIsBean.getEnded_at().length()==0){
                                    tvTime.setText("开课时间待定");
                                } else {
                                    // Keeps the first ten characters of each timestamp, so a value
                                    // shaped like yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd; each
                                    // timestamp must be at least that long.
                                    tvTime.setText(String.format("%s至%s", informationDIsBean.getStarted_at().substring(0,10), informationDIsBean.getEnded_at().substring(0,10)));
                                }

                            } else if (informationDIsBean.getType().equals("2")) {
                                tvTime.setText(String.format("%s   %s", informationDIsBean.getPeriod_time(), informationDIsBean.getTimes()));
                            } else if (informationDIsBean.getType().equals("3")) {
                                tvTime.setText(String.format("%s", informationDIsBean.getTimes()));
                            }

                            // Because the student list is requested only after this request ends,
                            // this usually applies when initData runs again after a student
                            // refresh or edit, with a list already loaded.
                            if (lessonMyStudentsBean != null && lessonMyStudentsBean.getData().size() == 1) {
                                //只有一个学生
                                boolean isJoineds = true;
                                // A student who has already joined blocks the auto-selection only
                                // for type 1 terms; for other types a joined student is still
                                // picked.
                                if (informationDIsBean.getType().equals("1") && lessonMyStudentsBean.getData().get(0).getJoined().equals("1")) {
                                    isJoineds = false;
                                } else {
                                    isJoineds = true;
                                }

                                if (!isJoineds) {
                                    //只有一个学生切被报名
                                } else {
                                    //只有一个学生未被报名
                                    tv_pay_money.setEnabled(true);
                                    // A new array holds just this one id, dropping any earlier
                                    // choice.
                                    jsonArrayStudyListId = new JSONArray();
                                    jsonArrayStudyListId.put(lessonMyStudentsBean.getData().get(0).getId());
                                    tvStudyName.setText(lessonMyStudentsBean.getData().get(0).getName());

                                }
                            }


                        } else {
                            toast(data.getMessage());
                        }
                    }
                }
                );

    }

    /**
     * Loads the students for this term once the term details have been handled; a lone student who
     * is eligible becomes the selection, as in initData.
     */
    private void getStudentsList() {

        EasyHttp.post(this).api(new LessonMyStudentsApi()
                .setTerm_id(getString("termid"))).request(new HttpCallback<HttpData<LessonMyStudentsBean>>(this) {
            @Override
            public void onSucceed(HttpData<LessonMyStudentsBean> data) {

                if (data.getState() == 0) {
                    lessonMyStudentsBean = data.getData();

                    // Needs the term details for the type check; if they failed to load, nothing
                    // is selected here.
                    if (informationDIsBean != null && data.getData().getData().size() == 1) {
                        //只有一个学生
                        boolean isJoineds = true;
                        if (informationDIsBean.getType().equals("1") && data.getData().getData().get(0).getJoined().equals("1")) {
                            isJoineds = false;
                        } else {
                            isJoineds = true;
                        }

                        if (!isJoineds) {
                            //只有一个学生切被报名
                        } else {
                            //只有一个学生未被报名

                            ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("sign_info_page_student", "",
                                    String.format("{\"term_id\" : \"%s\"}", ""));

                            jsonArrayStudyListId = new JSONArray();
                            jsonArrayStudyListId.put(data.getData().getData().get(0).getId());
                            tv_pay_money.setEnabled(true);
                            tvStudyName.setText(data.getData().getData().get(0).getName());
                        }
                    }

                } else {
                    toast(data.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the platform fee text for this term and shows it in the fee label; an error state
     * only shows the server message.
     */
    private void getFree_StrData() {

        EasyHttp.post(this).api(new V2StudentLessonToPayApi()
                .setId(getString("termid"))).request(new HttpCallback<HttpData<StudentLessonYoPayBean>>(this) {
            @Override
            public void onSucceed(HttpData<StudentLessonYoPayBean> data) {
                if (data.getState() == 0) {
                    tv_free_price.setText(data.getData().getFee_str());

                } else {
                    toast(data.getMessage());
                }
            }
        });
    }


    @OnClick({R.id.ll_wechat, R.id.ll_zfb, R.id.ll_sel_study, R.id.tv_pay_money})
    public void onViewClicked(View view) {
        // Handles the two payment choices, the student picker and the pay button; the two choice
        // cases swap the selected and unselected icons between them.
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
            case R.id.ll_sel_study:
                // Opening the picker requires a stored token; without one, a login is requested
                // from the app manager instead.
                if (SpUtils.getString(getActivity(), "api_token") == null ||
                        SpUtils.getString(getActivity(), "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin("bnck");
                } else {
                    getStudyList();
                }
                break;
            case R.id.tv_pay_money:
                payStudy();
                break;
        }
    }


    /**
     * Fetches the student list again each time, so the dialog always shows current data, including
     * students just added.
     */
    final void getStudyList() {
        EasyHttp.post(this).api(new LessonMyStudentsApi()
                .setTerm_id(getString("termid")))
                .request(new HttpCallback<HttpData<LessonMyStudentsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LessonMyStudentsBean> data) {
                        if (data.getState() == 0) {

                            // When the dialog is already open, its adapter gets the new list and
                            // initData reloads the details and the student list instead of a
                            // second dialog being built.
                            if (baseDialog != null && baseDialog.isShowing()) {
                                fillInInformationAdapter.setList(data.getData().getData());
                                initData();
                            } else {
                                baseDialog = new BaseDialog.Builder<>(FillInInformationActivity.this)
                                        .setContentView(R.layout.dialog_information)
                                        .setAnimStyle(AnimAction.BOTTOM)
                                        .setOnClickListener(R.id.ll_item_bg, (BaseDialog.OnClickListener<LinearLayout>) (dialog, views) -> {
                                            //外面
                                            dialog.dismiss();
                                        })
                                        .setOnClickListener(R.id.ll_item, (BaseDialog.OnClickListener<LinearLayout>) (dialog, views) -> {
                                            //里面

                                        })
                                        .setOnClickListener(R.id.ll_add_study, (BaseDialog.OnClickListener<LinearLayout>) (dialog, views) -> {
                                            //添加学员

                                            startActivityForResult(new Intent(getActivity(),
                                                    AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                                                @Override
                                                public void onActivityResult(int resultCode, Intent data) {
                                                    if (resultCode == 101) {
                                                        AppManager.getAppManager().setIndextData("updastudy");
                                                        getStudyList();
                                                    }
                                                }
                                            });
                                        })

                                        .setOnClickListener(R.id.tv_twenty, (BaseDialog.OnClickListener<TextView>) (dialog, views) -> {
                                            //确定

                                            if (fillInInformationAdapter != null) {

                                                // The counter label is the selection guard; it reads
                                                // (0) until a row is tapped.
                                                if (tv_study_num_dig.getText().toString().equals("(0)")) {
                                                    toast("请选择学员后再确认");
                                                } else {
                                                    ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("sign_info_page_student", "",
                                                            String.format("{\"term_id\" : \"%s\"}", ""));
                                                    jsonArrayStudyListId = new JSONArray();
                                                    String names = "";
                                                    String price_2="";
                                                    String free_price="";
                                                    int nums = 0;
                                                    // Collects every row marked selected; the adapter
                                                    // keeps at most one such row, so nums ends at zero
                                                    // or one.
                                                    for (int i = 0; i < fillInInformationAdapter.getData().size(); i++) {
                                                        if (fillInInformationAdapter.getData().get(i).isSel()) {
                                                            jsonArrayStudyListId.put(fillInInformationAdapter.getData().get(i).getId());
                                                            names = names + "   " + fillInInformationAdapter.getData().get(i).getName();
                                                            // Fee and price are joined as strings; with the
                                                            // single selected row, a price of 199 gives a
                                                            // price_2 of three spaces then 199.
                                                            free_price=free_price+fillInInformationAdapter.getData().get(i).getPlat_fee_price();
                                                            price_2 = price_2 + "   " + fillInInformationAdapter.getData().get(i).getPrice();
                                                            nums = nums + 1;
                                                        }
                                                    }
                                                    tv_pay_money.setEnabled(nums != 0);
                                                    tvStudyNum.setText(String.format("x%s", nums));
                                                    // Parses the term price back to a double, so a price
                                                    // of 199 is shown as ￥199.0.
                                                    tvPayShop.setText("￥" + Double.parseDouble(informationDIsBean.getPrice()) * 1.00);
                                                    // Double.parseDouble ignores the leading spaces, so
                                                    // the earlier price_2 of three spaces then 199
                                                    // becomes ￥199.0; this relies on a single selected
                                                    // row.
                                                    tvPay.setText("￥" + Double.parseDouble(price_2) * 1.00);

                                                    tv_free_price.setText("￥"+free_price);
                                                    tvStudyName.setText(names);


                                                    dialog.dismiss();
                                                }
                                            }
                                        }).addOnShowListener(dialog -> {
                                            LinearLayout ll_item_height = dialog.findViewById(R.id.ll_item_height);
                                            // More than four students caps the list at a third of
                                            // the screen height; shorter lists keep their layout
                                            // height.
                                            if (data.getData().getData().size() > 4) {
                                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_item_height.getLayoutParams();
                                                linearParams.height = screenHeight / 3;

                                                ll_item_height.setLayoutParams(linearParams);
                                            }


                                            // Looked up again on every show, since each show
                                            // builds a new list and adapter.
                                            tv_study_num_dig = dialog.findViewById(R.id.tv_study_num_dig);
                                            final RecyclerView rcy_study_list = dialog.findViewById(R.id.rcy_study_list);
                                            rcy_study_list.setLayoutManager(new LinearLayoutManager(FillInInformationActivity.this));
                                            // A new adapter starts with positions at -1, so no row
                                            // is highlighted when the dialog opens.
                                            fillInInformationAdapter = new FillInInformationAdapter();
                                            rcy_study_list.setAdapter(fillInInformationAdapter);

                                            int nums = 0;
                                            // Clears the selected flag on each student when an
                                            // earlier selection exists, repeating once per stored
                                            // id; with no earlier selection the flags stay as
                                            // received.
                                            for (int i = 0; i < data.getData().getData().size(); i++) {
                                                EasyLog.print("jsonArrayStudyListId", (jsonArrayStudyListId == null) + "===");
                                                if (jsonArrayStudyListId != null) {
                                                    // 清除之前的选中状态
                                                    for (int jj = 0; jj < jsonArrayStudyListId.length(); jj++) {
                                                        data.getData().getData().get(i).setSel(false);
                                                    }
                                                }
                                            }

                                            // nums is never raised here, so the counter always
                                            // opens at (0) and the user must tap a row again to
                                            // confirm.
                                            tv_study_num_dig.setText(String.format("(%s)", nums));

                                            // Uses the list from the request that first built this
                                            // dialog; later refreshes go through the setList call
                                            // in the open-dialog branch.
                                            fillInInformationAdapter.setList(data.getData().getData());

                                        })
                                        .setOnKeyListener((dialog, event) -> {
                                            // 是否拦截返回键事件，拦截之后 Dialog 将不会被取消
                                            return false;
                                        }).show();
                            }

                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    private String order_id;

    /**
     * 订单支付
     */
    private void payStudy() {
        ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("sign_info_page_order", "",
                String.format("{\"term_id\" : \"%s\"}", getString("termid")));

        // Saves the term id under its own key so other code can read which term was being paid
        // for.
        SpUtils.putString(this, "termidPay", getString("termid"));
        // Shows a loading dialog, which the failure, parse-error and response paths each hide
        // again.
        showDialog();
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", getString("termid"));
            // Sends the ids chosen by auto-selection or the dialog; the pay button stays disabled
            // until that array is set.
            jsonObject.put("student_ids", jsonArrayStudyListId);
            jsonObject.put("pay_type", payType);
            jsonObject.put("api_token", SpUtils.getString(FillInInformationActivity.this, "api_token"));
            // Adds the device's push registration id to the order body.
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(FillInInformationActivity.this));
            String data = jsonObject.toString();

            String url;
            // Debug builds send the order to the test server and release builds to the live one.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody requestBody = okhttp3.RequestBody.create(
                    okhttp3.MediaType.parse("application/json;charset=UTF-8"), data);
            // Adds device and version headers to the request.
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/order/personTerm")
                    .post(requestBody).build();
            EasyLog.print(url + "api/order/personTerm=====");
            OkHttpClient okHttpClient = new OkHttpClient();
            // OkHttp runs both callbacks below on one of its background threads, not on the main
            // thread.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }



                @Override
                public void onResponse(Call call, okhttp3.Response response)
                        throws IOException {
                    // Reads the whole body as text once, since the body can be consumed only once.
                    String string = response.body().string();
                    EasyLog.print(string);



                    OrderBean longBean;
                    // A body that isn't valid JSON hides the loading dialog and ends here with a
                    // failure toast.
                    try {
                        longBean = new Gson().fromJson(string, OrderBean.class);
                    } catch (JsonSyntaxException e) {
                        hideDialog();
                        toast("失败");
                        return;
                    }
                    // A state of "0" marks a created order; any other state shows the server
                    // message.
                    if (longBean.getState().equals("0")) {
                        // Kept so either payment result path can open the success screen for this
                        // order.
                        order_id = longBean.getData().getOrder_id();
                        if (payType == 1) {

                            //微信
                            msgApi = WXAPIFactory.createWXAPI(FillInInformationActivity.this, null);
                            msgApi.registerApp(longBean.getData().getAppid());

                            // Every field of the pay request is copied from the order data; the
                            // WeChat result arrives later as a MessageEvent.
                            PayReq request = new PayReq();
                            request.appId = longBean.getData().getAppid();
                            request.partnerId = longBean.getData().getPartnerid();
                            request.prepayId = longBean.getData().getPrepayid();
                            request.packageValue = longBean.getData().getPackageX();
                            request.nonceStr = longBean.getData().getNoncestr();
                            request.timeStamp = longBean.getData().getTimestamp();
                            request.sign = longBean.getData().getSign();
                            msgApi.sendReq(request);
                        } else {

                            //支付宝
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(FillInInformationActivity.this);
                                Map<String, String> result = alipay.payV2(longBean.getData().getSign(), true);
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
                        toast(longBean.getMsg());
                    }
                    // Reached after either SDK has been started or the error toast shown; the
                    // Alipay branch hides the dialog before its thread has finished.
                    hideDialog();
                }
            });
        } catch (JSONException e) {
            // A JSON error while building the body only prints a stack trace, and the loading
            // dialog shown above stays up.
            e.printStackTrace();
        }
    }

    /**
     * Created with no Looper, so it binds to the thread that builds this activity, the main
     * thread, where the Alipay result can update the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    EasyLog.print("resultStatus11==" + msg.obj);
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only this status decides the outcome; resultInfo is read but never checked.
                    String resultStatus = payResult.getResultStatus();
                    EasyLog.print("resultStatus==" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {


                        // On success, opens the success screen with the stored order id and closes
                        // this one.
                        startActivity(new Intent(FillInInformationActivity.this, SuccessfulPaymentActivity.class).putExtra("id", order_id));
                        toast("支付成功");
                        ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("sign_info_page_order_success", "",
                                String.format("{\"term_id\" : \"%s\"}", getString("termid")));
                        finish();

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        toast("支付失败");
                        ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("sign_info_page_order_fail", "",
                                String.format("{\"term_id\" : \"%s\"}", getString("termid")));
                    }
                    // Any message that isn't SDK_PAY_FLAG falls through the switch untouched.
                    break;
                }
            }
        }
    };

    /**
     * Created in the WeChat branch of the order response.
     */
    private IWXAPI msgApi;

    // 接收微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The event message carries the WeChat result code: 0 opens the success screen with
        // order_id, -2 is a cancel and -1 a failure; any other value is ignored.
        if (event.getMessage().equals("0")) {
            startActivity(new Intent(FillInInformationActivity.this, SuccessfulPaymentActivity.class).putExtra("id", order_id));
            toast("支付成功");
            finish();
        } else if (event.getMessage().equals("-2")) {
            toast("取消支付");
        } else if (event.getMessage().equals("-1")) {
            toast("支付失败");
        }
    }


    /**
     * Single-choice list of students: positions holds the one tapped row, and binding copies it
     * into each student's selected flag, which the dialog's confirm step reads.
     */
    class FillInInformationAdapter extends BaseQuickAdapter<LessonMyStudentsBean.DataBean, BaseViewHolder> {
        /**
         * -1 means no row is chosen.
         */
        int positions = -1;

        FillInInformationAdapter() {
            super(R.layout.adapter_fillin_information);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonMyStudentsBean.DataBean s) {

            // The class line shows grade plus sub-class but is hidden by class name, and school is
            // hidden when its name is empty.
            baseViewHolder.setText(R.id.tvName, s.getName())
                    .setText(R.id.tv_school, s.getSchool_name())
                    .setText(R.id.tv_students, s.getGrade_name() + s.getSub_class_name())
                    .setGone(R.id.tv_school, s.getSchool_name().equals(""))
                    .setGone(R.id.tv_students, s.getClass_name().equals(""))
                    .setBackgroundResource(R.id.img_tyope, s.getJoined().equals("1") ? R.drawable.icon_bianji : R.drawable.bianji);
            // Students marked joined get their row disabled and a visible status badge; all others
            // have the badge hidden.
            baseViewHolder.setEnabled(R.id.ll_item,!s.getJoined().equals("1"));
            baseViewHolder.setGone(R.id.type_status, !s.getJoined().equals("1"));

            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 1 terms turn joined students away with a toast; otherwise the tap
                    // moves the single selection to this row.
                    if (informationDIsBean.getType().equals("1") && s.getJoined().equals("1")) {
                        toast("该学生已参加该课程");
                    } else {
                        positions = baseViewHolder.getAdapterPosition();
                        // Rebinds every row so onBindViewHolder can set or clear each flag from
                        // the new positions value.
                        notifyDataSetChanged();


                        // The counter is set to one, since a tap can select only one student.
                        tv_study_num_dig.setText(String.format("(%s)", 1));
                    }
                }
            });

            baseViewHolder.getView(R.id.ll_study_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑学员
                    startActivityForResult(new Intent(getActivity(),
                            EditStudyActivity.class).putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                    if (baseDialog != null) {
                        baseDialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

            // The base class calls convert first; the selection styling below then overrides the
            // row background.
            super.onBindViewHolder(holder, position);

            // Makes the selected flag follow the row's position on each bind, so the flag a row
            // holds comes from its most recent binding.
            if (position == positions) {
                getData().get(position).setSel(true);
                holder.setBackgroundResource(R.id.ll_item, R.drawable.shape_select_ok);
                holder.setVisible(R.id.tv_selet, true);
            } else {
                getData().get(position).setSel(false);
                // Unselected rows use a different background for joined and not-joined students.
                holder.setBackgroundResource(R.id.ll_item, fillInInformationAdapter.getData().get(position).getJoined().equals("1") ? R.drawable.shape_select_nomal : R.drawable.shape_select);
                holder.setVisible(R.id.tv_selet, false);
            }
        }

    }

    /**
     * Shows each extra-service text with a random gift icon and a fixed per-person price.
     */
    class  OtherServerAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
        int[] res_gifsicon = {R.drawable.icon_gift, R.drawable.icon_gifts,R.drawable.icon_gift_four,R.drawable.icon_gift_three};
        public OtherServerAdapter() {
            super(R.layout.item_otherservice);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {

            Random random = new Random();
            // nextInt(3) yields 0 to 2, so only the first three of the four icons can appear, and
            // the icon can change each time a row is rebound.
            baseViewHolder.setImageResource(R.id.gif_img, res_gifsicon[random.nextInt(3)])
                    .setText(R.id.content, s);

            TextView iv_price =  baseViewHolder.getView(R.id.iv_price);
            // The price is fixed markup whose font tag colours the amount, rendered by
            // Html.fromHtml.
            String persion="<font color = '#FF7856'>￥75</font>/人";

            iv_price.setText(Html.fromHtml(persion));


        }
    }

}
