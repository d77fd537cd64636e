/*
 * Builds the account screen: a profile header, a level badge, an order count and a column of
 * entries that open other screens, web pages, the dialer, WeChat customer service chat or a share
 * sheet. The first load and pull-to-refresh both go through initData. It requests the profile,
 * stores it in userBean, toggles the role-dependent entries, and caches name, avatar, phone and
 * WeChat id in SpUtils. onResume redraws the name and avatar from that cache, so the header can
 * show saved values before the request returns. Several entries first check a cached
 * students_count and offer an add-student dialog instead.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.GetServicesApi;
import com.zaltetra.kmusicstudies.http.request.MyInfoApi;
import com.zaltetra.kmusicstudies.http.request.mine.ShopDowApi;
import com.zaltetra.kmusicstudies.http.response.MyInfoBean;
import com.zaltetra.kmusicstudies.http.response.ShopDowBean;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.MyClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.grade.MyMemberLevelActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.AdviceFeedbackActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.OnlineCourseOrderActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.OrderFormActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SettingMineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SpreaderActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SpreaderAreaActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.StudyCardActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.promoteRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.setting.AboutUsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.AddStudyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.SchoolPlayAndDataActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.utils.Constants;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.widget.layout.SettingBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe：个人中心
 */
public final class MinFragment extends MyFragment<CopyActivity> implements OnHttpListener {


    /**
     * Takes no arguments; everything the fragment shows comes from the network or from SpUtils.
     */
    public static MinFragment newInstance() {
        return new MinFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Written by both initData and onResume, so the last one to run decides the shown name.
     */
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.riv_header)
    RCImageView rivHeader;


    /**
     * Entry for the scenes page; initData hides it when the profile reports a scenarios count of
     * "0".
     */
    @BindView(R.id.show_scenarios)
    LinearLayout show_scenarios;

    /**
     * Refresh container; load-more is switched off in initView, and each pull starts a fresh
     * profile request whose end callback closes the refresh indicator.
     */
    @BindView(R.id.srl_page)
    SmartRefreshLayout srl_page;

    @Override
    protected void initView() {
        // Only ids registered here reach onClick, so a case added to the switch below also needs
        // its id in this list.
        setOnClickListener(R.id.sb_is_area_spreader,R.id.sb_mine_online_kefu,R.id.sb_mine_qa,R.id.sb_mine_caozuo,R.id.promote_record,R.id.show_scenarios,R.id.student_play_data,R.id.sb_setting_agreement,
                R.id.sb_mine_study,R.id.sb_mine_service, R.id.sb_mine_feedback,R.id.ll_grade,
                R.id.sb_mine_curriculum,R.id.sb_mine_share,R.id.sb_mine_regard,R.id.ll_mine_setting,R.id.tv_report,R.id.tv_certificate_report,R.id.sb_mine_cad,R.id.sb_study_card,R.id.sb_is_life_spreader);

        // Only pull-to-refresh is wired, and it reuses initData, so a pull and the first load run
        // the same request.
        srl_page.setEnableLoadMore(false);
        srl_page.setOnRefreshListener(refreshLayout -> {
            initData();
        });
    }

    @Override
    public void onClick(View v) {

        // Each case either starts a screen or fires a request; the entries that need a student
        // check students_count first.
        switch (v.getId()) {


            // The path is appended to the EasyHttp server host, so the page follows whatever
            // server EasyConfig was set up with; BrowserActivity reads the two flags.
            case R.id.show_scenarios:
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("Is_Share", true);
                bundle2.putBoolean("Is_Scen", true);
                BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/?#/scene", bundle2);
                break;
            case R.id.tv_report:
                // students_count is read as a string and a missing key defaults to "0", so both an
                // absent value and "0" open the add-student dialog instead of the growth record.
                if (SpUtils.getString(getActivity(), "students_count", "0").equals("0")) {
                    showAddStudio();
                } else {
                    Intent intent = new Intent(getActivity(), GrowthRecordActivity.class);
                    intent.putExtra("type", "mine");
                    startActivity(intent);
                }
                break;
            case R.id.sb_mine_cad:
                startActivity(MyClockActivity.class);
                break;

            case R.id.tv_certificate_report:
                if (SpUtils.getString(getActivity(), "students_count", "0").equals("0")) {
                    showAddStudio();
                } else {
                    // Passes a bare key rather than a host-prefixed path, unlike the scenes, guide
                    // and Q&A entries.
                    BrowserActivity.start(getActivity(), "my_certificate","");
                }
                break;
            case R.id.promote_record:
                ActivityUtils.startActivity(promoteRecordActivity.class);
                break;
            case R.id.ll_grade:
                startActivity(MyMemberLevelActivity.class);
                break;
            case R.id.ll_mine_setting:
                startActivity(SettingMineActivity.class);
                break;
            case R.id.sb_mine_study:
                BrowserActivity.start(getActivity(), "student", "");
                break;
            case R.id.sb_is_life_spreader:
                startActivity(SpreaderActivity.class);
                break;
            case R.id.sb_is_area_spreader:
                ActivityUtils.startActivity(SpreaderAreaActivity.class);

                break;
            case R.id.sb_mine_online_kefu:
                // userBean is set only by a successful profile request; until then this entry
                // shows the busy message. Both the corp id and the chat url must be non-empty.
                if (userBean == null || userBean.getQiye_id().equals("")) {
                    toast("客服繁忙请稍后再试");
                    return;
                }

                if (userBean.getServer_url().equals("")) {
                    toast("客服繁忙请稍后再试");
                    return;
                }
                // A new WeChat API handle is created on each tap, using the app id from Constants.
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Constants.APP_ID);
                // Minimum WeChat API level that supports the customer service chat
                if (api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = userBean.getQiye_id();
                    req.url = userBean.getServer_url();
                    api.sendReq(req);
                }
                // When the installed WeChat reports a lower API level, nothing happens: no request
                // and no message.
                break;
            // Same pattern as the scenes entry, with Is_Caozuo in place of Is_Scen and the guide
            // path with a type=user query.
            case R.id.sb_mine_caozuo:
                Bundle bundle = new Bundle();
                bundle.putBoolean("Is_Share", true);
                bundle.putBoolean("Is_Caozuo", true);
                BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/actionGuide?type=user", bundle);
                break;
            case R.id.sb_study_card:
                if (SpUtils.getString(getActivity(), "students_count", "0").equals("0")) {
                    showAddStudio();
                } else {
                    startActivity(StudyCardActivity.class);
                }
                break;
            case R.id.sb_mine_qa:
                // Uses the two-argument start, so no flags bundle reaches the Q&A page.
                BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/qa");
                break;
            case R.id.sb_mine_share:
                // The share request runs only once the WeChat client is found; see getSharData.
                getSharData();
                break;
            case R.id.student_play_data:
                startActivity(SchoolPlayAndDataActivity.class);
                break;
            case R.id.sb_setting_agreement:
                startActivity(OrderFormActivity.class);
                break;
            case R.id.sb_mine_feedback:
                startActivity(AdviceFeedbackActivity.class);
                break;
            case R.id.sb_mine_regard:
                startActivity(AboutUsActivity.class);
                break;
            //在线课程
            case R.id.sb_mine_curriculum:
                startActivity(OnlineCourseOrderActivity.class);
                break;
            case R.id.sb_mine_service:
                // The service phone number is fetched again on every tap rather than kept.
                getServices();
                break;

            default:
                break;
        }
    }


    /**
     * Shown whenever a student-only entry is tapped while students_count is "0". Cancel only
     * dismisses; confirm opens AddStudyActivity through the base activity's result callback, with
     * the dialog still on screen.
     */
    private void showAddStudio() {
        new BaseDialog.Builder<>(getActivity()).setContentView(R.layout.dialog_ui_hint).setText(R.id.tv_ui_title, "当前账户还没有学员，是否添加学员以开启课程服务？").setText(R.id.tv_ui_cancel, "取消").setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> dialog.dismiss()).setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
            startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {

                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // Only result code 101 counts as a student added: the profile reloads, other
                    // screens get the "updastudy" event, and the dialog closes. Any other code
                    // leaves the dialog open.
                    if (resultCode == 101) {
                        initData();
                        EventBus.getDefault().post(new MessageEvent("updastudy"));
                        dialog.dismiss();
                    }
                }

            });
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the redraw when the views are not bound.
        if (tvName != null) {
            // With no cached name the avatar is skipped too, even if one is cached.
            if (SpUtils.getString(getActivity(), "user_name") == null) return;
            tvName.setText(SpUtils.getString(getActivity(), "user_name"));
            ImageLoaderUtil.loadHeaderImg("1", rivHeader, SpUtils.getString(getActivity(), "user_avatar"));
        }
    }


    private void getServices() {
        EasyHttp.post(this).api(new GetServicesApi()).request(new HttpCallback<HttpData<SmsBean>>(this) {
            @Override
            public void onSucceed(HttpData<SmsBean> datas) {
                // State 0 is success; any other state shows the server's message.
                if (datas.getState() == 0) {
                    List<String> data = new ArrayList<>();
                    // The menu holds a single entry built from the phone; for example, phone 123
                    // gives "呼叫 123".
                    data.add(String.format("呼叫 %s", datas.getData().getPhone()));
                    new MenuDialog.Builder(getActivity(), true)
                            .setList(data)
                            .setListener(new MenuDialog.OnListener<String>() {

                                @Override
                                public void onSelected(BaseDialog dialog, int position, String string) {
                                    // The position is ignored because the list only ever has one
                                    // item.
                                    callPhone(datas.getData().getPhone());
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            })
                            .show();
                } else {
                    toast(datas.getMessage());
                }
            }
        });


    }


    /**
     * Checks for the WeChat client first and makes no request without it. On state 0 the dialog
     * opens, and the chosen platform is shared with the url, title, description and cover from the
     * response. Any other state is dropped without a message.
     */
    private void getSharData() {

        if (Utils.isWeixinMissing(getAttachActivity())) {
            toast("请先安装微信客户端");
        } else {


            EasyHttp.post(this).api(new ShopDowApi()).request(new HttpCallback<HttpData<ShopDowBean>>(this) {
                @Override
                public void onSucceed(HttpData<ShopDowBean> datas) {
                    if (datas.getState() == 0) {

                        new ShareDialog.Builder(getActivity())
                                .setShareTitle("Github")
                                .setShareDescription("AndroidProject")
                                .setShareLogo("https://share.example/logo.png")
                                .setShareUrl("https://share.example/AndroidProject")
                                .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                    @Override
                                    public void onSucceed(final int platform) {
                                        // platform is the item the user picked and goes straight
                                        // to WxShareUtils.
                                        WxShareUtils.shareWeb(getActivity(), datas.getData().getUrl(), datas.getData().getTitle(), datas.getData().getDesc(), datas.getData().getCover(), platform);
                                    }
                                })
                                .show();

                    }
                }
            });
        }


    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user; for example, "123" becomes the URI tel:123.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Only delegates to the parent listener.
     */
    @Override
    public void onStart(Call call) {
        super.onStart(call);
    }

    /**
     * Set only when a profile request succeeds with state 0. It stays null before that, and a
     * failed refresh leaves the last good profile in place. The online customer service entry
     * reads its corp id and chat url from here.
     */
    private MyInfoBean userBean;

    /**
     * Shows the order count string from the profile as is.
     */
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;

    /**
     * Hidden when the order count is "0".
     */
    @BindView(R.id.ll_nums)
    LinearLayout ll_nums;

    @Override
    protected void initData() {

        // onEnd is overridden so the refresh indicator stops whether the request succeeds or
        // fails.
        EasyHttp.post(this).api(new MyInfoApi()).request(new HttpCallback<HttpData<MyInfoBean>>(this) {
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                srl_page.finishRefresh();
            }

            @Override
            public void onSucceed(HttpData<MyInfoBean> data) {
                if (data.getState() == 0) {
                    userBean = data.getData();
                    // These are string compares, so only exactly "0" hides the entry; any other
                    // text, including "00", shows it.
                    if (data.getData().getScenarios_count().equals("0")) {
                        show_scenarios.setVisibility(View.GONE);
                    } else show_scenarios.setVisibility(View.VISIBLE);
                    tvName.setText(data.getData().getName());
                    // The avatar object and its url are checked separately; if either is missing,
                    // the header keeps the image it already had.
                    if (data.getData().getAvatar() != null) {
                        if (data.getData().getAvatar().getUrl() != null) {
                            ImageLoaderUtil.loadHeaderImg("1", rivHeader, data.getData().getAvatar().getUrl());
                        }
                    }


                    tvGrade2.setText(data.getData().getLevel_name());
                    // For example, level id "3" shows "LV:3"; the level name goes in the other
                    // badge field.
                    tvGrade1.setText("LV:" + data.getData().getLevel_id());


                    ll_nums.setVisibility(data.getData().getOrder_count().equals("0") ? View.GONE : View.VISIBLE);
                    tv_order_num.setText(data.getData().getOrder_count());

                    // onResume reads these cached values on later visits. The avatar is
                    // overwritten only when the profile carries an avatar object, whose url may
                    // still be null.
                    SpUtils.putString(getActivity(), "user_phone", data.getData().getTelephone());
                    SpUtils.putString(getActivity(), "user_name", data.getData().getName());
                    if (data.getData().getAvatar() != null) SpUtils.putString(getActivity(), "user_avatar", data.getData().getAvatar().getUrl());
                    SpUtils.putString(getActivity(), "wx_user_id", data.getData().getWx_user_id());


                    // Each role flag must be exactly "1" to show its entries, and any other value
                    // hides them; the life flag controls two entries at once.
                    if (data.getData().getIs_area_spreader().equals("1")) {
                        promote_record.setVisibility(View.VISIBLE);
                    } else {
                        promote_record.setVisibility(View.GONE);
                    }

                    if (data.getData().getIs_life_spreader().equals("1")) {
                        sbIsLifeSpreader.setVisibility(View.VISIBLE);
                        student_play_data.setVisibility(View.VISIBLE);
                    } else {
                        sbIsLifeSpreader.setVisibility(View.GONE);
                        student_play_data.setVisibility(View.GONE);
                    }
                    if (data.getData().getIs_life_spreader_area().equals("1")) {
                        sb_is_area_spreader.setVisibility(View.VISIBLE);
                    } else {
                        sb_is_area_spreader.setVisibility(View.GONE);
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });


    }

    /**
     * Level badge fields filled by initData: tvGrade1 with "LV:" plus the level id, tvGrade2 with
     * the level name.
     */
    @BindView(R.id.tv_grade1)
    TextView tvGrade1;
    @BindView(R.id.tv_grade2)
    TextView tvGrade2;
    /**
     * Taps on these views reach onClick through the ids registered in initView, not through these
     * fields.
     */
    @BindView(R.id.ll_mine_setting)
    LinearLayout ll_mine_setting;
    @BindView(R.id.sb_mine_study)
    TextView sbMineStudy;
    @BindView(R.id.sb_mine_curriculum)
    SettingBar sbMineCurriculum;
    @BindView(R.id.sb_mine_service)
    SettingBar sbMineService;
    @BindView(R.id.sb_mine_regard)
    SettingBar sbMineRegard;
    @BindView(R.id.sb_mine_feedback)
    SettingBar sbMineFeedback;
    @BindView(R.id.sb_mine_share)
    SettingBar sbMineShare;
    @BindView(R.id.sb_setting_agreement)
    RelativeLayout sbSettingAgreement;

    /**
     * Shown or hidden together with student_play_data by the is_life_spreader flag.
     */
    @BindView(R.id.sb_is_life_spreader)
    SettingBar sbIsLifeSpreader;


    @BindView(R.id.student_play_data)
    SettingBar student_play_data;

    /**
     * Shown only when is_area_spreader is "1".
     */
    @BindView(R.id.promote_record)
    SettingBar promote_record;

    /**
     * Shown only when is_life_spreader_area is "1".
     */
    @BindView(R.id.sb_is_area_spreader)
    SettingBar sb_is_area_spreader;
}
