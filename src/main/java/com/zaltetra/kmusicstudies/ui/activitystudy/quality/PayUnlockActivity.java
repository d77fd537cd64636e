/*
 * Shows the unlock-and-pay screen for one life lesson and turns the user's choices into an order.
 * initData loads the pre-order details into the views and into informationDIsBean. The click
 * handler then sets payType, and a student picker dialog fills jsonArrayStudyListId. Paying either
 * spends a study card (getStuCadrs, then showSelStudyCard, then setStuCadrs) or posts a JSON order
 * through payStudy. Depending on payType, payStudy then starts a WeChat request or an Alipay task.
 * Outcomes arrive through setStuCadrs's callback, the Alipay Handler message or an EventBus
 * MessageEvent, and each success path opens SuccessPayActivity with the shared order_id and closes
 * this screen.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.hjq.http.request.PostRequest;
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
import com.zaltetra.kmusicstudies.http.request.discover.LessonMyStudentsApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonPreOrderApi;
import com.zaltetra.kmusicstudies.http.request.mine.OrderLifeLessonsApi;
import com.zaltetra.kmusicstudies.http.request.mine.StudyCardValidCardsApi;
import com.zaltetra.kmusicstudies.http.response.OrderLifeLessonsBean;
import com.zaltetra.kmusicstudies.http.response.PayResult;
import com.zaltetra.kmusicstudies.http.response.StudyCardValidCardsBean;
import com.zaltetra.kmusicstudies.http.response.discover.LessonMyStudentsBean;
import com.zaltetra.kmusicstudies.http.response.discover.OrderBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPreOrderBean;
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
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.io.IOException;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

import okhttp3.Call;
import okhttp3.Callback;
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

/**
 *    desc   : 支付解锁
 */
public final class PayUnlockActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_unlock;
    }

    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_study_name)
    TextView tvStudyName;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.tv_pay_shop)
    TextView tvPayShop;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    @BindView(R.id.iv_sel_wx_icon)
    ImageView ivSelWxIcon;
    @BindView(R.id.iv_sel_zf_icon)
    ImageView ivSelZfIcon;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.tv_money_one)
    TextView tvMoneyOne;
    @BindView(R.id.ll_xxk)
    LinearLayout llXxk;
    @BindView(R.id.iv_sel_xxk_icon)
    ImageView ivSelXxkIcon;
    @BindView(R.id.ll_sel_study)
    LinearLayout llSelStudy;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Holds the pre-order details from the latest initData response and stays null until one
     * arrives; the pay click, card selection and student confirmation all read its price, can_buy
     * and rest_times.
     */
    LifeLessonPreOrderBean informationDIsBean = null;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    private Broccoli mBroccoli;//设置占位图

    /**
     * Covers the listed text views with skeleton placeholders right after layout. They stay until
     * the first pre-order response with state 0 calls removeAllPlaceholders, so a failed load
     * leaves them showing.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(getActivity(), R.id.tv_name,
                R.id.tv_comment, R.id.tv_site, R.id.tv_time, R.id.tv_money_one, R.id.tv_study_num, R.id.tv_study_name, R.id.tv_pay_shop,
                R.id.tv_pay);
        mBroccoli.show();
    }

    /**
     * Undoes the two side effects of initView: it unregisters from EventBus, and it sets the
     * "loginBlack" preference back to false, so that flag is true only while this screen exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SpUtils.putBoolean(this,"loginBlack",false);
    }
    @Override
    protected void initView() {
        // Sets this flag before anything else, so it is raised for the whole time the screen is
        // alive; onDestroy clears it.
        SpUtils.putBoolean(this,"loginBlack",true);
        initPlaceholders();//设置占位图
        // Registration is needed for onMessageEvent to receive payment results; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTitle("课程解锁");
        // Links the pay button and the total view through the helper. The listener returns true
        // only while the student name text still contains the "  选择学员 " prompt.
        InputTextHelper.with(this)
                .addView(tv_pay_money)
                .setMain(tvPay)
                .setListener(helper -> tvStudyName.getText().toString().indexOf("  选择学员 ")!=-1)
                .build();
        // The screen height is cached here because the student dialog later sizes its list from
        // it.
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // The study card option starts hidden and is revealed only when the pre-order response
        // says the lesson supports study cards.
        llXxk.setVisibility(View.GONE);
    }

    /**
     * Fetches pre-order details for the "id" extra and writes them into the views. It runs at
     * start and again after a study card is added, a student is edited or added, or the student
     * list is refreshed while its dialog is open. Each run resets the displayed quantity to x1 and
     * all prices to one unit price, but it leaves jsonArrayStudyListId as it was.
     */
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LifeLessonPreOrderApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonPreOrderBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonPreOrderBean> data) {
                        // The bean is replaced before the state check, so a response with a
                        // nonzero state still overwrites the details loaded earlier.
                        informationDIsBean = data.getData();
                        if (data.getState() == 0) {
                            mBroccoli.removeAllPlaceholders();//去除占位图
                            ImageLoaderUtil.loadImg(rivHeader, informationDIsBean.getImage().getUrl());
                            tvName.setText(informationDIsBean.getName());
                            // Only the exact string "1" makes the study card row visible; any
                            // other value leaves it hidden from initView.
                            if (informationDIsBean.getSupport_study_card().equals("1")){
                                llXxk.setVisibility(View.VISIBLE);
                            }
                            tvNums.setText(String.format("剩余次数%s",informationDIsBean.getRest_times()));
                            // All three price fields show the single unit price here; they become
                            // price times student count only when students are confirmed in the
                            // picker dialog.
                            tvMoneyOne.setText("￥" + informationDIsBean.getPrice());
                            tvPayShop.setText("￥" + informationDIsBean.getPrice());
                            tvPay.setText("￥" + informationDIsBean.getPrice());
                            tvComment.setText("");
                            tvSite.setText("研学基地：" + informationDIsBean.getBase_name());
                            tvStudyNum.setText(String.format("x%s", 1));
                            tvStudyName.setText(informationDIsBean.getStudent_name());
                            tvNum.setText(informationDIsBean.getStars_count());
                            // Maps the ticket flag: "1" shows 含门票, "2" shows 不含门票, and any other
                            // value shows 无须门票.
                            tvHint.setText(informationDIsBean.getPrice_has_ticket().equals("1") ? "含门票" : informationDIsBean.getPrice_has_ticket().equals("2") ? "不含门票" : "无须门票");
                            tvTask.setText(String.format("研学单元%s    实践%s", informationDIsBean.getPoints_count(), informationDIsBean.getTasks_count()));
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Handles the three payment rows, the student picker and the pay button. A payment row stores
     * its code in payType (1, 2 or 4) and moves the selected icon to itself, while the other two
     * show the default icon.
     */
    @OnClick({R.id.ll_wechat, R.id.ll_zfb, R.id.ll_xxk, R.id.tv_pay_money, R.id.ll_sel_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                payType = 1;
                ivSelWxIcon.setBackgroundResource(R.drawable.pay_content_icon_choose);
                ivSelXxkIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                ivSelZfIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                break;
            case R.id.ll_xxk:
                // A card balance of "0" refuses the choice and returns early, so payType and the
                // icons keep their previous selection.
                if (informationDIsBean.getRest_times().equals("0")){
                    toast("暂无学习卡购买次数");
                    return ;
                }
                payType = 4;
                ivSelWxIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                ivSelZfIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                ivSelXxkIcon.setBackgroundResource(R.drawable.pay_content_icon_choose);
                break;
            case R.id.ll_zfb:
                payType = 2;
                ivSelXxkIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                ivSelWxIcon.setBackgroundResource(R.drawable.pay_content_icon_default_choose);
                ivSelZfIcon.setBackgroundResource(R.drawable.pay_content_icon_choose);
                break;
            case R.id.ll_sel_study:
                getStudyList();
                break;
            case R.id.tv_pay_money:
                // Pay taps are ignored until the first pre-order response has filled the bean.
                if (informationDIsBean == null) {
                    return;
                }
                // A can_buy value of "2" stops the purchase before any request is made.
                if (informationDIsBean.getCan_buy().equals("2")){
                    toast("该学生已经买过该课程了");
                    return;
                }
                // Only payType 4 takes the study card route; every other value, including the
                // default 1, goes through payStudy.
                if (payType == 4) {
                    getStuCadrs();
                } else {
                    payStudy();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Asks the server for the user's valid study cards. An empty list opens the add-card prompt,
     * and a non-empty list opens the card picker, which passes the whole response along so the
     * chosen index can be looked up later.
     */
    private void getStuCadrs() {
        EasyHttp.post(this)
                .api(new StudyCardValidCardsApi())
                .request(new HttpCallback<HttpData<StudyCardValidCardsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudyCardValidCardsBean> data) {
                        if (data.getState() == 0) {
                            if (data.getData().getData().size() == 0) {
                                showStudyCard();
                            }else {
                                showSelStudyCard(data.getData());
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }
    /**
     * Places the card order with the lesson "id", the chosen card id and pay_type "4"; no student
     * ids are sent on this route. On state 0 it stores the returned order id, opens
     * SuccessPayActivity with it and finishes, with no separate payment step.
     */
    private void setStuCadrs(String id){
        EasyHttp.post(this)
                .api(new OrderLifeLessonsApi()
                .setCard_id(id)
                .setId(getString("id"))
                .setPay_type("4"))
                .request(new HttpCallback<HttpData<OrderLifeLessonsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderLifeLessonsBean> data) {
                        if (data.getState() == 0) {
                            order_id = data.getData().getOrder_id();
                            startActivity(new Intent(PayUnlockActivity.this, SuccessPayActivity.class)
                                    .putExtra("id", getString("id"))
                                    .putExtra("order_id", data.getData().getOrder_id())
                            );
                            toast("支付成功");
                            finish();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }
    /**
     * Tells the user there is no study card. Confirming opens StudyCardActivity, and whatever
     * result code comes back, initData reloads the pre-order details so the card option and
     * balance reflect any new card.
     */
    private void showStudyCard() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_hint)
                .setText(R.id.tv_ui_title, "当暂无学习卡")
                .setText(R.id.tv_ui_confirm, "添加学习卡")
                .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    startActivityForResult(new Intent(getActivity(), StudyCardActivity.class), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, @Nullable Intent data) {
                            initData();
                        }
                    });
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    TextView tvCancel = dialog.findViewById(R.id.tv_ui_cancel);
                    // The cancel label is set in the show listener, which runs after the layout is
                    // inflated, because findViewById needs the dialog's views to exist.
                    tvCancel.setText(getString(R.string.common_cancel));
                })
                .setOnKeyListener((dialog, event) -> {
                    return false;
                })
                .show();
    }
    /**
     * Index of the highlighted card in the card picker, where -1 means none. It is shared by the
     * picker dialog and its adapter rows.
     */
    private int showselstudycardpos = -1;

    /**
     * Opens the card picker with the first card already highlighted, because the index is reset to
     * 0 on each call. Tapping unlock orders with the card at the current index, for example index
     * 1 uses the second entry of the response list.
     */
    private void showSelStudyCard(StudyCardValidCardsBean studyCardValidCardsBean) {
        showselstudycardpos = 0;
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_show_sel_study_card)
                .setText(R.id.tv_unlock, "解锁")
                .setOnClickListener(R.id.tv_unlock, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    if (showselstudycardpos == -1) {
                        toast("请先选择学习卡");
                        return;
                    }
                    setStuCadrs(studyCardValidCardsBean.getData().get(showselstudycardpos).getId());
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    // The list and adapter are built in the show listener because the RecyclerView
                    // exists only once the dialog content is shown.
                    MaxHeightRecyclerView rcy_list = dialog.findViewById(R.id.rcy_list);
                    rcy_list.setLayoutManager(new LinearLayoutManager(this));
                    ShowSelStudyCardAdapter showSelStudyCardAdapter = new ShowSelStudyCardAdapter();
                    rcy_list.setAdapter(showSelStudyCardAdapter);
                    showSelStudyCardAdapter.setList(studyCardValidCardsBean.getData());
                })
                .setOnKeyListener((dialog, event) -> {
                    return false;
                })
                .show();
    }

    /**
     * Renders one row per valid card and keeps exactly one highlighted, by comparing each row
     * position with showselstudycardpos.
     */
    class ShowSelStudyCardAdapter extends BaseQuickAdapter<StudyCardValidCardsBean.DataBean, BaseViewHolder> {
        ShowSelStudyCardAdapter() {
            super(R.layout.adapter_show_sel_studycard);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudyCardValidCardsBean.DataBean s) {
            if (baseViewHolder.getLayoutPosition() == showselstudycardpos) {
                baseViewHolder.setBackgroundResource(R.id.iv_bg, R.drawable.pay_content_icon_choose);
            } else {
                baseViewHolder.setBackgroundResource(R.id.iv_bg, R.drawable.pay_content_icon_default_choose);
            }
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_type, s.getType_str())
                    .setText(R.id.tv_num, s.getRest_times())
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap stores the row's position, then redraws every row so the old highlight
                    // switches back to the default icon and the tapped row gets the chosen icon.
                    showselstudycardpos = baseViewHolder.getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * The student adapter is created inside the dialog's show listener, so it is null until the
     * picker has been shown once; the confirm handler checks for that.
     */
    FillInInformationAdapter fillInInformationAdapter;
    LessonMyStudentsBean lessonMyStudentsBean;

    /**
     * Kept so that a later getStudyList call can refresh the open dialog rather than building a
     * second one.
     */
    BaseDialog baseDialog = null;

    /**
     * Selected-student counter inside the dialog; confirmation is refused while its text reads
     * "(0)".
     */
    TextView tv_study_num_dig;

    /**
     * Loads the user's students for the "termid" extra. If the picker dialog is already showing,
     * it only swaps in the new list and reloads the pre-order details. Otherwise it builds the
     * bottom-sheet dialog from scratch, with background dismiss, add-student, confirm and list
     * setup.
     */
    final void getStudyList() {
        EasyHttp.post(this).api(new LessonMyStudentsApi().setTerm_id(getString("termid"))).request(new HttpCallback<HttpData<LessonMyStudentsBean>>(this) {
            @Override
            public void onSucceed(HttpData<LessonMyStudentsBean> data) {
                if (data.getState() == 0) {
                    if (baseDialog != null && baseDialog.isShowing()) {
                        fillInInformationAdapter.setList(data.getData().getData());
                        initData();
                    } else {
                        baseDialog = new BaseDialog.Builder<>(PayUnlockActivity.this)
                                .setContentView(R.layout.dialog_information)
                                .setAnimStyle(AnimAction.BOTTOM)
                                .setOnClickListener(R.id.ll_item_bg, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                                    dialog.dismiss();
                                })
                                .setOnClickListener(R.id.ll_item, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                                })
                                .setOnClickListener(R.id.ll_add_study, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                                    // After AddStudyActivity returns result code 101, this marks
                                    // the index data for update and calls getStudyList again. The
                                    // dialog is still showing, so that call takes the refresh
                                    // branch.
                                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                                        @Override
                                        public void onActivityResult(int resultCode, @Nullable Intent data) {
                                            if (resultCode == 101) {
                                                //更新学生数据
                                                AppManager.getAppManager().setIndextData("updastudy");
                                                getStudyList();
                                            }
                                        }
                                    });
                                })
                                .setOnClickListener(R.id.tv_ok, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                                    if (fillInInformationAdapter != null) {
                                        if (tv_study_num_dig.getText().toString().equals("(0)")) {
                                            toast("请选择学员后再确认");
                                            return;
                                        }
                                        ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("sign_info_page_student", "", String.format("{\"term_id\" : \"%s\"}", ""));
                                        // Rebuilds the id array from scratch on each confirm, so
                                        // students deselected since the last confirm drop out.
                                        // Names are joined with a three-space prefix, for example
                                        // "   A   B" for two selected students.
                                        jsonArrayStudyListId = new JSONArray();
                                        String names = "";
                                        int nums = 0;
                                        for (int i = 0; i < fillInInformationAdapter.getData().size(); i++) {
                                            if (fillInInformationAdapter.getData().get(i).isSel()) {
                                                jsonArrayStudyListId.put(fillInInformationAdapter.getData().get(i).getId());
                                                names += "   " + fillInInformationAdapter.getData().get(i).getName();
                                                nums += 1;
                                            }
                                        }
                                        // The pay button stays enabled only if at least one
                                        // student was selected.
                                        tv_pay_money.setEnabled(nums != 0);
                                        tvStudyNum.setText(String.format("x%s", nums));
                                        // The total is the unit price times the number selected;
                                        // for a price of "99.5" and two students the views show
                                        // "￥199.0", because the double is appended as text.
                                        tvPayShop.setText("￥" + Double.parseDouble(informationDIsBean.getPrice()) * nums);
                                        tvPay.setText("￥" + Double.parseDouble(informationDIsBean.getPrice()) * nums);
                                        tvStudyName.setText(names);
                                        dialog.dismiss();
                                    }
                                })
                                .addOnShowListener(dialog -> {
                                    LinearLayout ll_item_height = dialog.findViewById(R.id.ll_item_height);
                                    // With more than four students, the list container is capped
                                    // at a third of the cached screen height, for example 640
                                    // pixels on a 1920-pixel screen; with four or fewer it keeps
                                    // its layout height.
                                    if (data.getData().getData().size() > 4) {
                                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_item_height.getLayoutParams();
                                        linearParams.height = screenHeight / 3;
                                        ll_item_height.setLayoutParams(linearParams);
                                    }
                                    tv_study_num_dig = dialog.findViewById(R.id.tv_study_num_dig);
                                    RecyclerView rcy_study_list = dialog.findViewById(R.id.rcy_study_list);
                                    rcy_study_list.setLayoutManager(new LinearLayoutManager(PayUnlockActivity.this));
                                    fillInInformationAdapter = new FillInInformationAdapter();
                                    rcy_study_list.setAdapter(fillInInformationAdapter);
                                    // Passes the students from this response to the new adapter;
                                    // later refreshes go through the branch at the top instead.
                                    fillInInformationAdapter.setList(data.getData().getData());
                                })
                                .setOnKeyListener((dialog, event) -> {
                                    return false;
                                })
                                .show();
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });
    }


    private IWXAPI msgApi;
    private WindowManager windowManager;
    int screenHeight;

    /**
     * Payment method code: 1 selects the WeChat branch in payStudy, 4 the study card route, and
     * any other value the Alipay branch. It defaults to 1, so paying without tapping a method uses
     * WeChat.
     */
    private int payType = 1;
    /**
     * Stays null until students are confirmed in the picker. payStudy puts it as "student_ids",
     * and org.json's put removes the key when the value is null, so an order sent before any
     * confirmation has no student_ids field.
     */
    JSONArray jsonArrayStudyListId = null;
    /**
     * Set by both setStuCadrs and the payStudy response, and read later by the Alipay handler and
     * onMessageEvent when they open the success screen.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's inflated views.
        ButterKnife.bind(this);
    }

    private static final int SDK_PAY_FLAG = 6406;

    /**
     * Created on the thread that constructs the activity, so its handleMessage runs there; the
     * Alipay worker thread sends its result map here with SDK_PAY_FLAG as the message code.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    EasyLog.print("resultStatus11==" + msg.obj);
                    // The message object is the map returned by payV2; PayResult reads the status
                    // out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    EasyLog.print("resultStatus==" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(PayUnlockActivity.this, SuccessPayActivity.class)
                                .putExtra("id", getString("id"))
                                .putExtra("order_id", order_id));
                        toast("支付成功");
                        ((MyActivity) (AppManager.getAppManager().currentActivity())).setBuryingPoint("sign_info_page_order_success", "", String.format("{\"term_id\" : \"%s\"}", getString("termid")));
                        finish();
                    } else {
                        toast("支付失败");
                        ((MyActivity) (AppManager.getAppManager().currentActivity())).setBuryingPoint("sign_info_page_order_fail", "", String.format("{\"term_id\" : \"%s\"}", getString("termid")));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates a paid order and starts the matching payment app. It records a tracking event, saves
     * "termid" under "termidPay" and shows a loading dialog. It then posts lesson id, student ids,
     * payType, the stored api_token and the JPush registration id as JSON to api/order/lifeLesson
     * on the test or release server, chosen by AppConfig.isDebug(). The loading dialog is hidden
     * on network failure, on unparsable JSON, and once a parsed response has been handled.
     */
    private void payStudy() {


        ((MyActivity) (AppManager.getAppManager().currentActivity())).setBuryingPoint("sign_info_page_order", "", String.format("{\"term_id\" : \"%s\"}", getString("termid")));

        SpUtils.putString(this, "termidPay", getString("termid"));

        showDialog();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", getString("id"));
            jsonObject.put("student_ids", jsonArrayStudyListId);
            jsonObject.put("pay_type", payType);
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));

            String data = jsonObject.toString();
            String url = "";

            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }

            // The body is sent as raw JSON rather than through the EasyHttp request classes used
            // elsewhere, so it carries only the device and version headers added below.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);

            Request requestm = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/order/lifeLesson")
                    .post(body)
                    .build();
            EasyLog.print(url + "api/order/lifeLesson=====");
            OkHttpClient okHttpClient = new OkHttpClient();
            // enqueue returns at once; the response or failure is delivered later to this
            // callback, which is why the loading dialog is hidden inside it rather than after this
            // call.
            okHttpClient.newCall(requestm).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //联网失败
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //联网成功
                    String messageLogin = response.body().string();
                    EasyLog.print(messageLogin);
                    final OrderBean login;
                    try {
                        // A body that is not valid JSON for OrderBean hides the dialog, shows a
                        // failure toast and stops.
                        login = new Gson().fromJson(messageLogin, OrderBean.class);
                    } catch (JsonSyntaxException e) {
                        hideDialog();
                        toast("失败");
                        return;
                    }
                    // The order id is stored whenever data is present, before the state check, so
                    // a rejected order can still replace a previous id.
                    if (login.getData() != null) {
                        order_id = login.getData().getOrder_id();
                    }
                    if (login.getState().equals("0")) {
                        if (payType == 1) {
                            // The API object is created without an app id and then registered with
                            // the appid from the server response, and the PayReq fields are all
                            // copied from that same response.
                            msgApi = WXAPIFactory.createWXAPI(PayUnlockActivity.this, null);
                            msgApi.registerApp(login.getData().getAppid());
                            PayReq request = new PayReq();
                            request.appId = login.getData().getAppid();
                            request.partnerId = login.getData().getPartnerid();
                            request.prepayId = login.getData().getPrepayid();
                            request.packageValue = login.getData().getPackageX();
                            request.nonceStr = login.getData().getNoncestr();
                            request.timeStamp = login.getData().getTimestamp();
                            request.sign = login.getData().getSign();
                            msgApi.sendReq(request);
                        } else {
                            // payV2 is called on a new thread, and its result map is posted to
                            // mHandler so that the success or failure handling runs in the
                            // handler.
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(PayUnlockActivity.this);
                                Map<String, String> result = alipay.payV2(login.getData().getSign(), true);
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
                        toast(login.getMsg());
                    }
                    // This runs once the WeChat request has been sent or the Alipay thread
                    // started, not after payment completes; the result arrives later through
                    // onMessageEvent or mHandler.
                    hideDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles payment result codes posted on EventBus, delivered on the main thread. "0" opens the
     * success screen with the saved order id and finishes, "-2" and "-1" only show a toast, and
     * any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("0")) {
            startActivity(new Intent(PayUnlockActivity.this, SuccessPayActivity.class)
                    .putExtra("id", getString("id"))
                    .putExtra("order_id", order_id));
            toast("支付成功");
            finish();
        } else if (event.getMessage().equals("-2")) {
            toast("取消支付");
        } else if (event.getMessage().equals("-1")) {
            toast("支付失败");
        }
    }

    /**
     * Binds one row per student with its name and an edit button. Editing opens EditStudyActivity
     * with the student's id, and a result code of 101 reloads the pre-order details through
     * initData rather than the student list.
     */
    class FillInInformationAdapter extends BaseQuickAdapter<LessonMyStudentsBean.DataBean, BaseViewHolder> {

        FillInInformationAdapter() {
            super(R.layout.adapter_fillin_information);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonMyStudentsBean.DataBean s) {
            baseViewHolder.setText(R.id.tv_name, s.getName());
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            baseViewHolder.getView(R.id.ll_study_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(getActivity(), EditStudyActivity.class)
                            .putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, @Nullable Intent data) {
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                }
            });
        }
    }


}
