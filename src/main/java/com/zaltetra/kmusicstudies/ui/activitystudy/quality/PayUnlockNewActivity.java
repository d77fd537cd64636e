/*
 * Runs a checkout screen that unlocks a lesson or one of its points. initData loads the order
 * preview into informationDIsBean, which the price views, the item list and the success screens
 * all read. The user picks payType with the payment rows, then taps pay. Types 1 and 2 post a JSON
 * order with OkHttp and hand the returned fields to the WeChat or Alipay SDK; type 4 redeems a
 * chosen study card through EasyHttp. Alipay results come back through mHandler and WeChat results
 * through an EventBus MessageEvent, and each success path opens SuccessPayActivity with the same
 * extras and then finishes.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.InputTextHelper;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.LessonMyStudentsApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonprePointOrderApi;
import com.zaltetra.kmusicstudies.http.request.mine.OrderLifeLessonsPointApi;
import com.zaltetra.kmusicstudies.http.request.mine.StudyCardValidCardsApi;
import com.zaltetra.kmusicstudies.http.response.OrderLifeLessonsBean;
import com.zaltetra.kmusicstudies.http.response.PayResult;
import com.zaltetra.kmusicstudies.http.response.StudyCardValidCardsBean;
import com.zaltetra.kmusicstudies.http.response.discover.LessonMyStudentsBean;
import com.zaltetra.kmusicstudies.http.response.discover.OrderBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonprePointOrderBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.StudyCardActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.AddStudyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.EditStudyActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.MaxHeightRecyclerView;
import com.zaltetra.kmusicstudies.widget.MaxRecyclerView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.io.IOException;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayUnlockNewActivity extends MyActivity {
    @BindView(R.id.tv_pay_shop)
    TextView tvPayShop;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_study_name)
    TextView tvStudyName;
    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_xxk)
    LinearLayout llXxk;
    @BindView(R.id.ll_sel_study)
    LinearLayout llSelStudy;
    @BindView(R.id.iv_sel_zf_icon)
    ImageView ivSelZfIcon;
    @BindView(R.id.iv_sel_wx_icon)
    ImageView ivSelWxIcon;
    @BindView(R.id.iv_sel_xxk_icon)
    ImageView ivSelXxkIcon;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.iv_free_str)
    TextView iv_free_str;
    /**
     * Holds the order preview from initData and stays null until that request succeeds. The price
     * logic, the item adapter, the study-card row and the success intents all dereference it, so
     * none of them may run before it is set.
     */
    LifeLessonprePointOrderBean informationDIsBean = null;

    /**
     * Created only in the student dialog's show listener, so the dialog's confirm handler checks
     * it for null.
     */
    FillInInformationAdapter fillInInformationAdapter;
    @BindView(R.id.rcy_list)
    MaxRecyclerView rcyList;
    /**
     * Raw display height in pixels, read once in initView; a third of it caps the student list
     * when that list is long.
     */
    int screenHeight;
    private WindowManager windowManager;
    /**
     * Bound from the student dialog each time that dialog is shown; its text is compared with
     * "(0)" to block confirming with no student selected.
     */
    TextView tv_study_num_dig;
    /**
     * Payment method: 1 sends a WeChat PayReq, 4 redeems a study card, and any other value,
     * including the 2 set by the Alipay row, takes the Alipay branch in payStudy.
     */
    private int payType = 1;
    private IWXAPI msgApi;
    /**
     * Index of the highlighted card in the study-card dialog. It is reset to 0 each time that
     * dialog opens and updated by row clicks.
     */
    private int showselstudycardpos = -1;
    private LessonMyStudentsBean lessonMyStudentsBean;

    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.service_price_layout)
    LinearLayout service_price_layout;
    /**
     * Kept so that getStudyList can tell a fresh open from a refresh of a dialog that is already
     * showing.
     */
    BaseDialog baseDialog = null;
    /**
     * Student ids chosen in the student dialog. It stays null until that dialog is confirmed, and
     * payStudy sends it as student_ids.
     */
    JSONArray jsonArrayStudyListId = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_unlock_new;
    }
    /**
     * Skeleton placeholders over the order views, shown from initView and removed once initData
     * gets state 0.
     */
    private Broccoli mBroccoli;
    /**
     * Order id from the latest order response; all three success paths forward it to
     * SuccessPayActivity.
     */
    private String order_id;
    /**
     * The ids listed are the views that show placeholder blocks until the preview data arrives.
     */
    private void initPlaceholders(){
        EasyLog.print("initPlaceholders");
        mBroccoli=new Broccoli();
        mBroccoli.addPlaceholders(getActivity(),
                R.id.tv_name,
                R.id.tv_comment,
                R.id.tv_site,
                R.id.tv_time,
                R.id.tv_money_one,
                R.id.tv_study_num,
                R.id.tv_study_name,
                R.id.tv_pay_shop,
                R.id.tv_pay
        );
        mBroccoli.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so onMessageEvent stops getting events once
        // the screen is gone.
        EventBus.getDefault().unregister(this);
        // Clears the loginBlack flag that initView set, so the flag is true only while this screen
        // exists.
        SpUtils.putBoolean(this, "loginBlack", false);
    }
    @Override
    protected void initView() {
        SpUtils.putBoolean(this, "loginBlack", true);
        initPlaceholders();
        EventBus.getDefault().register(this);
        setTitle("课程解锁");

        // The listener returns true only while tvStudyName still contains the select-student
        // prompt text, and InputTextHelper uses that result for tv_pay_money with tvPay as the
        // main view.
        InputTextHelper.with(this)
                .addView(tv_pay_money)
                .setMain(tvPay)
                .setListener(helper -> {
                    return tvStudyName.getText().toString().indexOf("  选择学员 ") != -1;
                })
                .build();
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenHeight = display.getHeight();
        // The study-card row stays hidden until the preview says the lesson or point allows cards.
        llXxk.setVisibility(View.GONE);
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        rcyList.setNestedScrollingEnabled(false);
        // The adapter is attached empty here; initData gives it rows only after informationDIsBean
        // is set, because convert reads that bean.
        playCourseNumAdapter = new PlayCourseNumAdapter();
        rcyList.setAdapter(playCourseNumAdapter);
    }
    /**
     * Position of the highlighted row in the item list. 0 means the single point; 1 means the
     * whole lesson, which makes payStudy send an empty point_id.
     */
    int posItem = 0;
    /**
     * Only the size of this two-element list matters, since convert ignores the string. subList(0,
     * 1) yields one row (point only); the full list would add a lesson row.
     */
    java.util.List<String> llist = java.util.Arrays.asList("", "");
    private PlayCourseNumAdapter playCourseNumAdapter;

    @Override
    protected void initData() {
        // Fetches the order preview for the lesson id and point id taken from the launching
        // intent. It also reruns after the study-card screen or a student editor returns, to
        // refresh prices and counts.
        EasyHttp.post(this)
                .api(new LifeLessonprePointOrderApi().setLesson_id(getString("id"))
                        .setPoint_id(getString("point_id"))
                )
                .request(new HttpCallback<HttpData<LifeLessonprePointOrderBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonprePointOrderBean> data) {
                        // Assigned before the state check, so a non-zero state still replaces the
                        // bean and the toast shows the server message.
                        informationDIsBean = data.getData();
                        if (data.getState() == 0) {
                            mBroccoli.removeAllPlaceholders();
                            // The service-fee row is hidden only when the fee is exactly the
                            // string "0"; any other value shows it.
                            service_price_layout.setVisibility(informationDIsBean.getPoint().
                                    getPlat_fee_price().equals("0") ? View.GONE : View.VISIBLE);
                            price.setText("￥" + data.getData().getPoint().getPlat_fee_price());
                            // One row is set, so PlayCourseNumAdapter sees size 1, always binds
                            // the point layout and ignores row clicks apart from redrawing.
                            playCourseNumAdapter.setList(llist.subList(0, 1));
                            tvNums.setText(String.format("剩余次数%s", informationDIsBean.getRest_times()));
                            // A point id of "0" means lesson-level pricing. The card row depends
                            // on the lesson's support_study_card being "1", and both price views
                            // show the lesson price. Otherwise a point condition of "2" enables
                            // cards and the point price is shown; for example, a point price of 30
                            // shows "￥30" in both views.
                            if (informationDIsBean.getPoint().getId().equals("0")) {
                                if(informationDIsBean.getLesson().getSupport_study_card().equals("1")){
                                    //展示学习卡
                                    llXxk.setVisibility(View.VISIBLE);
                                }

                                tvPayShop.setText("￥" + informationDIsBean.getLesson().getPrice());
                                tvPay.setText("￥" + informationDIsBean.getLesson().getPrice());
                            } else {
                                if (informationDIsBean.getPoint().getCondition().equals("2")) {
                                    llXxk.setVisibility(View.VISIBLE);
                                }
                                tvPayShop.setText("￥" + informationDIsBean.getPoint().getPrice());
                                tvPay.setText("￥" + informationDIsBean.getPoint().getPrice());
                            }
                            tvStudyName.setText(informationDIsBean.getStudent_name());

                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Handles the payment-method rows and the pay button. The row branches only switch payType and
     * swap the radio icons, and the pay branch routes on the stored payType.
     */
    @OnClick({R.id.ll_sel_study, R.id.ll_wechat, R.id.ll_zfb, R.id.tv_pay_money, R.id.ll_xxk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zfb:
                payType = 2;
                ivSelXxkIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                ivSelWxIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                ivSelZfIcon.setBackgroundResource(R.drawable.pay_content_icon_choose);
                break;
            case R.id.ll_wechat:
                payType = 1;
                ivSelWxIcon.setBackgroundResource(R.drawable.pay_content_icon_choose);
                ivSelXxkIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                ivSelZfIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                break;
            case R.id.ll_xxk:
                // With no remaining card uses ("0"), the toast shows and payType keeps its
                // previous value, so the card flow cannot be picked.
                if (informationDIsBean.getRest_times().equals("0")) {
                    toast("暂无学习卡购买次数");
                    return;
                }else{
                    payType = 4;
                    ivSelWxIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                    ivSelZfIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                    ivSelXxkIcon.setBackgroundResource(R.drawable.pay_content_icon_choose);
                }

                break;
            case R.id.tv_pay_money:
                // Type 4 needs a card chosen first, so it fetches the valid cards; types 1 and 2
                // go straight to the order request.
                if (payType == 4) {
                    getStuCadrs();
                } else {
                    //解锁
                    payStudy();
                }

                break;
        }
    }

    /**
     * 获取可用学习卡
     */
    private void getStuCadrs() {
        // Loads the user's valid study cards. An empty list opens the add-card prompt; otherwise
        // the card picker opens with the loaded bean.
        EasyHttp.post(this)
                .api(new StudyCardValidCardsApi())
                .request(new HttpCallback<HttpData<StudyCardValidCardsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudyCardValidCardsBean> data) {
                        if (data.getState() == 0) {
                            //true 前往添加 相反展示
                            if (data.getData().getData().size() == 0) {
                                showStudyCard();
                            } else {
                                showSelStudyCard(data.getData());
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Redeems card id for the current lesson and point with pay_type "4". No external payment step
     * follows, so a state of 0 goes straight to the success screen with type "1" and finishes this
     * screen.
     */
    private void setStuCadrs(String id) {
        EasyHttp.post(this)
                .api(new OrderLifeLessonsPointApi().setCard_id(id)
                        .setLesson_id(getString("id"))
                        .setPoint_id(getString("point_id"))
                        .setPay_type("4"))
                .request(new HttpCallback<HttpData<OrderLifeLessonsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderLifeLessonsBean> data) {
                        if (data.getState() == 0) {
                            order_id = data.getData().getOrder_id();
                            setIntent("1", order_id);
                            toast("支付成功");
                            finish();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

    /**
     * Opens SuccessPayActivity. isCollective is "1" only when tvPay shows exactly "￥" plus the
     * lesson price: with a lesson price of 99, "￥99" gives "1" and a point price shown as "￥20"
     * gives "0". Type is passed in by the caller.
     */
    private void setIntent(String s, String order) {
        startActivity(new Intent(this, SuccessPayActivity.class)
                .putExtra("id", getString("id"))
                .putExtra("isCollective", tvPay.getText().toString().equals("￥" + informationDIsBean.getLesson().getPrice()) ? "1" : "0")
                .putExtra("lesson_id", getString("id"))
                .putExtra("point_id", getString("point_id"))
                .putExtra("type", s)
                .putExtra("order_id",order)
        );
    }

    /**
     * 1 添加学习卡
     */
    private void showStudyCard() {
        // Offers to add a study card. The confirm button opens StudyCardActivity and reloads the
        // preview on any result code, because the remaining-use count may have changed.
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_hint)
                .setText(R.id.tv_ui_title, "当暂无学习卡")
                .setText(R.id.tv_ui_confirm, "添加学习卡")
                .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    startActivityForResult(new Intent(getActivity(), StudyCardActivity.class), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {

                            initData();
                        }
                    });
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    TextView tvCancel = dialog.findViewById(R.id.tv_ui_cancel);
                    // The cancel label is set in the show listener because the views are reachable
                    // only once the dialog is showing.
                    tvCancel.setText(getString(R.string.common_cancel));
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * 2 展示已添加的学习卡
     */
    private void showSelStudyCard(StudyCardValidCardsBean studyCardValidCardsBean) {
        // Reset to 0 so the first card is highlighted and unlock works without a tap.
        showselstudycardpos = 0;
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_show_sel_study_card)
                .setText(R.id.tv_unlock, "解锁")
                .setOnClickListener(R.id.tv_unlock, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    if (showselstudycardpos == -1) {
                        toast("请先选择学习卡");
                        return;
                    }
                    // The highlighted index is read at click time, so it picks the card the user
                    // last tapped in ShowSelStudyCardAdapter.
                    setStuCadrs(studyCardValidCardsBean.getData().get(showselstudycardpos).getId());
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    MaxHeightRecyclerView rcy_list = dialog.findViewById(R.id.rcy_list);
                    rcy_list.setLayoutManager(new LinearLayoutManager(this));
                    ShowSelStudyCardAdapter showSelStudyCardAdapter = new ShowSelStudyCardAdapter();
                    rcy_list.setAdapter(showSelStudyCardAdapter);
                    showSelStudyCardAdapter.setList(studyCardValidCardsBean.getData());
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * 获取学员列表
     */
    final void getStudyList() {
        // Loads the students for the intent's termid. If no dialog is showing, it builds a new
        // student picker. If one is showing, for example after AddStudyActivity returns 101 and
        // calls this again, it only refreshes the list and reruns initData.
        EasyHttp.post(this)
                .api(new LessonMyStudentsApi()
                        .setTerm_id(getString("termid")))
                .request(new HttpCallback<HttpData<LessonMyStudentsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonMyStudentsBean> data) {
                        if (data.getState() == 0) {
                            if (baseDialog == null || !baseDialog.isShowing()) {
                                baseDialog = new BaseDialog.Builder<>(PayUnlockNewActivity.this)
                                        .setContentView(R.layout.dialog_information)
                                        .setAnimStyle(AnimAction.BOTTOM)
                                        .setOnClickListener(R.id.ll_item_bg, (BaseDialog.OnClickListener<LinearLayout>) (dialog, views) -> dialog.dismiss())
                                        .setOnClickListener(R.id.ll_item, (BaseDialog.OnClickListener<LinearLayout>) (dialog, views) -> {

                                        })
                                        .setOnClickListener(R.id.ll_add_study, (BaseDialog.OnClickListener<LinearLayout>) (dialog, views) -> {
                                            startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new OnActivityCallback() {
                                                @Override
                                                public void onActivityResult(int resultCode, Intent data) {
                                                    // Only result code 101 refreshes; any other code
                                                    // leaves the list unchanged.
                                                    if (resultCode == 101) {
                                                        AppManager.getAppManager().setIndextData("updastudy");
                                                        getStudyList();
                                                    }
                                                }
                                            });
                                        })
                                        .setOnClickListener(R.id.tv_ok, (BaseDialog.OnClickListener<TextView>) (dialog, views) -> {
                                            if (fillInInformationAdapter != null) {
                                                // A count label of "(0)" blocks confirming and keeps
                                                // the dialog open.
                                                if (tv_study_num_dig.getText().toString().equals("(0)")) {
                                                    toast("请选择学员后再确认");
                                                } else {
                                                    ((MyActivity) AppManager.getAppManager().currentActivity())
                                                            .setBuryingPoint("sign_info_page_student",
                                                                    "",
                                                                    String.format("{\"term_id\" : \"%s\"}",
                                                                            ""));
                                                    //获取学员
                                                    jsonArrayStudyListId = new JSONArray();
                                                    String studyNmaeStr = "";
                                                    int num = 0;
                                                    // Collects each selected row's id into the JSON
                                                    // array and appends its name with three leading
                                                    // spaces. For example, selecting Ann and Bo gives "
                                                    // Ann   Bo" and num 2. Pay is enabled only when num
                                                    // is above 0.
                                                    for (int i = 0; i < fillInInformationAdapter.getData().size(); i++) {
                                                        if (fillInInformationAdapter.getData().get(i).isSel()) {
                                                            jsonArrayStudyListId.put(fillInInformationAdapter.getData().get(i).getId());
                                                            studyNmaeStr += "   " + fillInInformationAdapter.getData().get(i).getName();
                                                            num++;
                                                        }
                                                    }
                                                    tv_pay_money.setEnabled(num == 0 ? false : true);
                                                    tvStudyName.setText(studyNmaeStr);
                                                    dialog.dismiss();
                                                }
                                            }
                                        })
                                        .addOnShowListener(dialog -> {
                                            // 学员较多时限制列表高度
                                            LinearLayout ll_item_height = dialog.findViewById(R.id.ll_item_height);
                                            // More than four students caps the list container at a
                                            // third of the screen; a 1920-pixel-high screen gives
                                            // 640.
                                            if (data.getData().getData().size() > 4) {
                                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_item_height.getLayoutParams();
                                                linearParams.height = screenHeight / 3;
                                                ll_item_height.setLayoutParams(linearParams);
                                            }

                                            tv_study_num_dig = dialog.findViewById(R.id.tv_study_num_dig);
                                            RecyclerView rcy_study_list = dialog.findViewById(R.id.rcy_study_list);
                                            rcy_study_list.setLayoutManager(new LinearLayoutManager(PayUnlockNewActivity.this));
                                            // A new adapter per showing, kept in the field so the
                                            // confirm handler and the refresh path read the same
                                            // rows.
                                            fillInInformationAdapter = new FillInInformationAdapter();
                                            rcy_study_list.setAdapter(fillInInformationAdapter);
                                            fillInInformationAdapter.setList(data.getData().getData());
                                        })
                                        .setOnKeyListener((dialog, event) -> false)
                                        .show();
                            } else {
                                // Refresh path for a dialog that is already open: it swaps the
                                // rows in place and reloads the order preview.
                                fillInInformationAdapter.setList(data.getData().getData());
                                initData();
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields right after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Lists the term's students by name, each with an edit action. Row selection is read from each
     * DataBean's isSel flag when the dialog is confirmed.
     */
    class FillInInformationAdapter extends BaseQuickAdapter<LessonMyStudentsBean.DataBean, BaseViewHolder> {
        FillInInformationAdapter() {
            super(R.layout.adapter_fillin_information);
        }

        @Override
        protected void convert(BaseViewHolder helper, LessonMyStudentsBean.DataBean s) {
            helper.setText(R.id.tv_name, s.getName());
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Opens the editor for this student's id and reloads the order preview when the editor
            // returns 101.
            helper.getView(R.id.ll_study_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(getActivity(), EditStudyActivity.class)
                            .putExtra("id", s.getId()), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Lists valid study cards with name, type and remaining uses, and marks the row at
     * showselstudycardpos as chosen.
     */
    class ShowSelStudyCardAdapter extends BaseQuickAdapter<StudyCardValidCardsBean.DataBean, BaseViewHolder> {
        ShowSelStudyCardAdapter() {
            super(R.layout.adapter_show_sel_studycard);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudyCardValidCardsBean.DataBean s) {
            // The highlight is worked out on each bind, so a full redraw is all it takes to move
            // it.
            if (helper.getLayoutPosition() == showselstudycardpos) {
                helper.setBackgroundResource(R.id.iv_bg, R.drawable.pay_content_icon_choose);
            } else {
                helper.setBackgroundResource(R.id.iv_bg, R.drawable.pay_content_icon_default_choose);
            }
            helper.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_type, s.getType_str())
                    .setText(R.id.tv_num, s.getRest_times())
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped position, then redraws every row so the old highlight
                    // clears and the new one shows.
                    showselstudycardpos = helper.getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shows the purchasable items. With one row it shows the point; with two rows, row 0 is the
     * point and row 1 the whole lesson.
     */
    class PlayCourseNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        PlayCourseNumAdapter() {
            super(R.layout.adapter_play_course_num);
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            int pos = 0;
            // Row-specific content is used only when there are two rows; with one row pos stays 0
            // and the point layout is used.
            if (getData().size() == 2) {
                pos = helper.getLayoutPosition();
            }
            switch (pos) {
                case 0:
                    ImageLoaderUtil.loadImg((RCImageView) helper.getView(R.id.ric_img), informationDIsBean.getPoint().getImage().getUrl());
                    helper.setGone(R.id.tv_hint_price, true)
                            .setText(R.id.tv_name, informationDIsBean.getPoint().getName())
                            .setText(R.id.tv_price, informationDIsBean.getPoint().getLesson_price());
                    break;
                case 1:
                    ImageLoaderUtil.loadImg((RCImageView) helper.getView(R.id.ric_img), informationDIsBean.getLesson().getImage().getUrl());
                    helper.setGone(R.id.tv_hint_price, false)
                            .setGone(R.id.tv_hint_price, Integer.parseInt(informationDIsBean.getUn_joined_point_count()) < 2)
                            .setText(R.id.tv_name, informationDIsBean.getLesson().getName())
                            .setText(R.id.tv_hint_price, String.format("解锁课程全部单元每单元仅需%s元,节省%s元", informationDIsBean.getLesson().getPrice_pre_point(), informationDIsBean.getLesson().getPrice_discount()))
                            .setText(R.id.tv_price, informationDIsBean.getPoint().getLesson_price());
                    break;
            }
            // Only the row at posItem shows the right-hand mark and the selected background; every
            // other row gets the default background.
            helper.setGone(R.id.iv_right, posItem != helper.getLayoutPosition() ? true : false)
                    .setBackgroundResource(R.id.rl_item, posItem == helper.getLayoutPosition() ? R.drawable.bg_lin_6_6cd893 : R.drawable.bg_lin_6_e5e5ed);
            helper.getView(R.id.rl_item).setOnClickListener(view -> {
                posItem = helper.getLayoutPosition();
                // Switching rows re-derives the card option and both prices from the chosen item.
                // The lesson row uses support_study_card and the lesson price; the point row uses
                // condition "2" and the point price.
                if (getData().size() == 2) {
                    if (posItem == 1) {
                        if (informationDIsBean.getLesson().getSupport_study_card().equals("1")) {
                            //展示学习卡
                            llXxk.setVisibility(View.VISIBLE);
                        } else {
                            llXxk.setVisibility(View.GONE);
                        }
                        tvPayShop.setText("￥" + informationDIsBean.getLesson().getPrice());
                        tvPay.setText("￥" + informationDIsBean.getLesson().getPrice());
                    } else {
                        if (informationDIsBean.getPoint().getCondition().equals("2")) {
                            llXxk.setVisibility(View.VISIBLE);
                        } else {
                            llXxk.setVisibility(View.GONE);
                        }
                        tvPayShop.setText("￥" + informationDIsBean.getPoint().getPrice());
                        tvPay.setText("￥" + informationDIsBean.getPoint().getPrice());
                    }
                }
                notifyDataSetChanged();
            });
        }
    }

    /**
     * 解锁
     */
    private void payStudy() {
        // Builds and posts the order by hand with OkHttp instead of EasyHttp. The loading dialog
        // shown here is hidden on network failure, on an unparsable body, or after the response is
        // handled.
        showDialog();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lesson_id", getString("id"));
            // The whole-lesson row (posItem 1) sends an empty point_id; otherwise the intent's
            // point_id is sent.
            jsonObject.put("point_id", posItem == 1 ? "" : getString("point_id"));
            // If no students were confirmed the array is null, and org.json's put removes the key,
            // so student_ids is left out of the body.
            jsonObject.put("student_ids", jsonArrayStudyListId);
            jsonObject.put("pay_type", payType);
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            final String content = jsonObject.toString();
            String url;
            // The debug flag chooses the base URL the order path is appended to.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"), content);
            // Sends the device and app-version headers with a JSON body to the lifeLessonPoint
            // order endpoint.
            Request request = new Request.Builder().addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/order/lifeLessonPoint")
                    .post(body)
                    .build();
            EasyLog.print(url + "api/order/lifeLessonPoint" + "=====");
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string for logging and
                    // parsing.
                    String tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    Gson gson = new Gson();
                    OrderBean parsedBean = null;
                    // A malformed body leaves parsedBean null, and the null check below ends the
                    // request with a failure toast.
                    try {
                        parsedBean = gson.fromJson(tempResponse, OrderBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    final OrderBean longBean = parsedBean;
                    if (longBean == null) {
                        hideDialog();
                        toast("失败");
                        return;
                    }
                    // The order id is kept even when the state is an error, so later success
                    // screens forward the latest value the server sent.
                    if (longBean.getData() != null) {
                        order_id = longBean.getData().getOrder_id();
                    }
                    if (longBean.getState().equals("0")) {
                        // Type 1 fills a WeChat PayReq from the returned fields and sends it. The
                        // outcome arrives later as a MessageEvent handled by onMessageEvent.
                        if (payType == 1) {
                            msgApi = WXAPIFactory.createWXAPI(PayUnlockNewActivity.this, null);
                            msgApi.registerApp(longBean.getData().getAppid());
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
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread and posts the result map to mHandler tagged with
                            // SDK_PAY_FLAG.
                            Runnable payRunnable = () -> {
                                // 构造 PayTask 对象
                                PayTask alipay = new PayTask(PayUnlockNewActivity.this);
                                // 调用 payV2 接口，获取支付结果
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
                    // Runs after both the success and the error branch. A body that cannot be
                    // parsed hides it earlier and returns.
                    hideDialog();
                }
            });
        } catch (JSONException e) {
            // Only the JSON building above can throw this; the request is then never sent.
            e.printStackTrace();
        }


    }

    /**
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 6406;
    /**
     * Created with the no-argument constructor while the activity is being built, so it handles
     * messages on that thread's looper. It turns the Alipay result map into a success or failure
     * outcome.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    EasyLog.print("resultStatus11" + "==" + (msg.obj));
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    EasyLog.print("resultStatus" + "==" + resultStatus);
                    // Only result status "9000" counts as paid. That opens the success screen with
                    // type "1" and the stored order_id, then finishes; any other status shows a
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(PayUnlockNewActivity.this, SuccessPayActivity.class)
                                .putExtra("isCollective", tvPay.getText().toString().equals("￥" + informationDIsBean.getLesson().getPrice()) ? "1" : "0")
                                .putExtra("lesson_id", getString("id"))
                                .putExtra("point_id", getString("point_id"))
                                .putExtra("type", "1")
                                .putExtra("id", getString("id"))
                                .putExtra("order_id", order_id));
                        toast("支付成功");
                        finish();
                    } else {
                        toast("支付失败");
                    }
                    break;
                }
            }
        }

        ;
    };

    /**
     * Receives payment outcomes on the main thread while the screen is registered. "0" opens the
     * success screen and finishes, "-2" reports cancel, "-1" reports failure, and any other
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("0")) {
            startActivity(new Intent(PayUnlockNewActivity.this, SuccessPayActivity.class)
                            .putExtra("type", "1")
                    .putExtra("isCollective", tvPay.getText().toString().equals("￥" + informationDIsBean.getLesson().getPrice()) ? "1" : "0")
                    .putExtra("lesson_id", getString("id"))
                    .putExtra("point_id", getString("point_id"))
                    .putExtra("id", getString("id"))
                            .putExtra("order_id", order_id)
            );
            toast("支付成功");
            finish();
        } else if (event.getMessage().equals("-2")) {
            toast("取消支付");
        } else if (event.getMessage().equals("-1")) {
            toast("支付失败");
        }

    }

}
