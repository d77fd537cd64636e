/*
 * Shows one live session's details, fetched by the "id" extra, and runs its single action button
 * as either booking the session or entering its live room. initData fills the views and keeps the
 * response in liveDetailBean, which the room-entry path reads later. The button's current text,
 * set while filling the views, decides which path a tap takes. Entering chains several steps: a
 * request for the explain list, a signature request, a login to the shared live-room instance, and
 * then the audience screen started for a result. Returning from that screen re-runs initData, so
 * the views show the session's new state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.live.LiveAppointApi;
import com.zaltetra.kmusicstudies.http.request.live.LiveDetailApi;
import com.zaltetra.kmusicstudies.http.request.live.LiveGetExplainApi;
import com.zaltetra.kmusicstudies.http.request.live.LiveSignApi;
import com.zaltetra.kmusicstudies.http.response.live.LiveDetailBean;
import com.zaltetra.kmusicstudies.http.response.live.LiveGetExplainBean;
import com.zaltetra.kmusicstudies.http.response.live.LiveSignBean;
import com.zaltetra.kmusicstudies.other.PermissionCallback;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;

import java.util.List;

import me.samlss.broccoli.Broccoli;

public final class LiveCameraDetailActivity extends MyActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_is_make)
    TextView tvIsMake;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_ui_confirm)
    TextView tvUiConfirm;
    @BindView(R.id.web_detali)
    BrowserView webDetali;
    @BindView(R.id.iv_bf)
    ImageView ivBf;
    /**
     * Skeleton placeholders over the detail views. They are cleared only when the detail request
     * returns state 0, so they stay visible after a failed request.
     */
    private Broccoli mBroccoli;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_camera_detail;
    }

    /**
     * mBroccoli must exist before the detail callback runs, because that callback calls
     * removeAllPlaceholders on it.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(this,R.id.iv_shop, R.id.tv_name, R.id.tv_num,R.id.tv_is_make,R.id.tv_time,R.id.tv_hint2,R.id.tv_hint1,R.id.web_detali,R.id.tv_ui_confirm);
        mBroccoli.show();
    }


    @Override
    protected void initView() {
        initPlaceholders();
        // The title extra is optional; a successful detail response replaces it with the session
        // title.
        if (getString("title") != null) {
            setTitle(getString("title"));

        }
        // JavaScript is enabled so that the image-resizing script injected after each page load
        // can run.
        webDetali.setBrowserViewClient(new MyWebViewClient());
        webDetali.getSettings().setJavaScriptEnabled(true);

    }

    /**
     * Last successful detail response, replaced on each refresh. Entering the room reads it, so
     * entry needs initData to have succeeded first.
     */
    LiveDetailBean liveDetailBean;

    @Override
    protected void initData() {
        // Requests the session by the id extra. Only state 0 updates the screen; any other state
        // just toasts the server message.
        EasyHttp.post(this)
                .api(new LiveDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<LiveDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiveDetailBean> data) {
                        switch (data.getState()) {

                            case 0: {
                                setTitle(data.getData().getData().getTitle());
                                liveDetailBean = data.getData();
                                mBroccoli.removeAllPlaceholders();
                                LiveDetailBean.DataBean dataBean = data.getData().getData();
                                ImageLoaderUtil.loadImg(ivShop, dataBean.getCover().getUrl());
                                tvName.setText(dataBean.getTitle());


                                //浏览人数 预约人数
                                tvNum.setText(String.format("%s人查看  |  %s人预约", dataBean.getViews_count(), dataBean.getAppointments_count()));

                                // Both labels start from is_appoint: "1" gives the booked label on
                                // the button and the badge; anything else gives "tap to book" and
                                // "bookable". The status checks below may overwrite these labels.
                                tvUiConfirm.setText(dataBean.getIs_appoint().equals("1") ? "已预约" : "点击预约");
                                tvIsMake.setText(dataBean.getIs_appoint().equals("1") ? "已预约" : "可预约");
                                tvIsMake.setVisibility(dataBean.getStatus().equals("4") ? View.VISIBLE : View.GONE);
                                // The date is shown with its first five characters dropped,
                                // followed by the start and end times and the "starts" suffix.
                                tvTime.setText(String.format("%s  %s-%s开播", dataBean.getDate().substring(5), dataBean.getStarted_at(), dataBean.getEnded_at()));
                                // Status "4" sets the enter-room label, which onViewClicked
                                // matches later, shows the play icon and hides the badge. Every
                                // other status hides the icon and shows the badge.
                                if (dataBean.getStatus().equals("4")) {
                                    tvUiConfirm.setText("进入直播间");
                                    tvIsMake.setVisibility(View.GONE);
                                    ivBf.setVisibility(View.VISIBLE);
                                } else {
                                    ivBf.setVisibility(View.GONE);
                                    tvIsMake.setVisibility(View.VISIBLE);
                                }
                                // Statuses "5" and "0" override the above: the badge becomes an
                                // ended badge and the button is hidden, so no tap action is
                                // reachable.
                                if (dataBean.getStatus().equals("5") || dataBean.getStatus().equals("0")) {
                                    tvIsMake.setBackgroundResource(R.drawable.bg_20_15893);
                                    tvIsMake.setTextColor(getResources().getColor(R.color.text_404046));
                                    tvIsMake.setText("已结束");
                                    tvIsMake.setVisibility(View.VISIBLE);
                                    tvUiConfirm.setVisibility(View.GONE);
                                }


                                // The description HTML, after passing through getNewData, is
                                // loaded inline with a null base URL.
                                webDetali.loadDataWithBaseURL(null, getNewData(dataBean.getDesc()), "text/html", "utf-8", null);

                            }

                            break;
                            default:
                                toast(data.getMessage());
                                break;
                        }
                    }
                });

    }


    /**
     * Injects a script that caps every img at the page width and sets its height to auto, so wide
     * description images don't overflow. It only affects images that exist when it runs.
     */
    private void imgReset(WebView webView) {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i]; " +
                " img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }


    /**
     * Keeps link navigation inside this web view: it loads the URL itself and returns true.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Image resizing waits 100 ms after the page finishes before the script runs.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgReset(view);
                }
            }, 100);


        }
    }

    @OnClick({R.id.tv_ui_confirm})
    public void onViewClicked() {
        // A missing or empty api_token counts as logged out, and the tap goes to the login flow
        // through AppManager instead.
        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
            AppManager.getAppManager().setInstanceLogin();
        } else {
            // The action is picked by comparing the button's text. Any change to the labels set in
            // initData must also be made here.
            if (tvUiConfirm.getText().toString().equals("进入直播间")) {
                // Without the grant, the permission is requested and the room is entered from its
                // callback once the user allows it.
                if (!XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
                    XXPermissions.with(this)
                            .permission(Manifest.permission.READ_PHONE_STATE)//电话
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        // Only a full grant continues to the room; a denial leaves
                                        // the screen as it is.
                                        getImSignExplain(liveDetailBean.getData());
                                    }
                                }
                            });
                    return;
                }
                getImSignExplain(liveDetailBean.getData());
            } else {
                // Checks the badge text, not the button text; a successful booking sets both to
                // the booked label.
                if (tvIsMake.getText().toString().equals("已预约")) {
                    toast("您已经预约过了");
                    return;
                }
                getMakeAnAppointment();
            }
        }


    }

    /**
     * Request code for the audience screen; onActivityResult reloads the details when that screen
     * returns.
     */
    public static final int START_LIVE_PLAY = 100;

    /**
     * First step of entering the room. It requests the session's explain list and passes the id of
     * the first item as the recommend id, or an empty string when the list is empty.
     */
    private void getImSignExplain(LiveDetailBean.DataBean dataBean) {
        EasyHttp.post(this)
                .api(new LiveGetExplainApi()
                        .setLive_id(getString("id")))
                .request(new HttpCallback<HttpData<LiveGetExplainBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiveGetExplainBean> data) {
                        switch (data.getState()) {

                            case 0: {
                                if (data.getData().getData().size() == 0) {
                                    getImSign(dataBean, "");
                                } else {
                                    getImSign(dataBean, data.getData().getData().get(0).getId());
                                }
                            }

                            break;
                            default:
                                toast(data.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches the room signature by session id and builds LoginInfo from it plus the stored user
     * name and avatar. It then logs in to the shared live-room instance, and only a successful
     * login opens the audience screen. A progress dialog covers the login and is hidden on both
     * outcomes.
     */
    private void getImSign(LiveDetailBean.DataBean dataBean, String recommend_id) {
        EasyHttp.post(this)
                .api(new LiveSignApi()
                        .setId(dataBean.getId()))
                .request(new HttpCallback<HttpData<LiveSignBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiveSignBean> data) {
                        switch (data.getState()) {

                            case 0: {
                                LoginInfo loginInfo = new LoginInfo();
                                // The app id arrives as a string; Long.parseLong throws if the
                                // value is not numeric.
                                loginInfo.sdkAppID = Long.parseLong(data.getData().getAppid());
                                loginInfo.userID = data.getData().getUser_id();
                                loginInfo.userSig = data.getData().getSign();
                                loginInfo.userName = SpUtils.getString(LiveCameraDetailActivity.this, "user_name");
                                loginInfo.userAvatar = SpUtils.getString(LiveCameraDetailActivity.this, "user_avatar");

                                showDialog();
                                MLVBLiveRoomLive mlvbLiveRoom = MLVBLiveRoomLive.sharedInstance(LiveCameraDetailActivity.this);

                                mlvbLiveRoom.login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
                                    @Override
                                    public void onError(int errorCode, String info) {
                                        Log.i("live login", "onError: errorCode = " + errorCode + " info = " + info);
                                        hideDialog();
                                        toast("登录失败");
                                    }

                                    @Override
                                    public void onSuccess() {
                                        hideDialog();
                                        Log.i("live login", "onSuccess");

                                        // Reads liveDetailBean rather than dataBean. Both come
                                        // from the same detail response unless initData refreshed
                                        // in between.
                                        startLivePlay(liveDetailBean.getData(), data.getData(), recommend_id);
                                    }
                                });
                            }

                            break;
                            default:
                                toast(data.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Records an analytics event through the current activity, stores the session id under
     * "LiveId", and starts the audience screen for a result, passing the session's fields as
     * extras.
     */
    private void startLivePlay(LiveDetailBean.DataBean item, LiveSignBean sign, String recommend_id) {
        ((MyActivity) AppManager.getAppManager().currentActivity())
                .setBuryingPoint("live_detail_page_live", "", String.format("{\"live_id\" : \"%s\"}", item.getId()));
        Intent intent = new Intent(getActivity(), LiveAudienceActivity.class);
        // Takes the second play URL, so the list must hold at least two entries.
        intent.putExtra("play_url", item.getPlay_url().get(1));
        SpUtils.putString(LiveCameraDetailActivity.this,"LiveId",item.getId());
        intent.putExtra("id", item.getId());
        intent.putExtra("fake_online_count", item.getFake_online_count());
        // pusher_id is given the session id, and file_id below is given the group id.
        intent.putExtra("pusher_id", item.getId());
        intent.putExtra("pusher_name", item.getUser_name());
        intent.putExtra("pusher_avatar", item.getAvatar().getUrl());
        intent.putExtra("heart_count", "0");
        intent.putExtra("member_count", "" + item.getViews_count());
        intent.putExtra("group_id", sign.getGroup_id());
        intent.putExtra("play_type", true);
        intent.putExtra("file_id", sign.getGroup_id());
        intent.putExtra("cover_pic", item.getCover().getUrl());
        // The end timestamp is built from the date, a space, ended_at, and ":00" for seconds.
        intent.putExtra("timestamp", String.format("%s %s:00", item.getDate(), item.getEnded_at()));
        intent.putExtra("room_title", item.getTitle());
        intent.putExtra("recommend_id", recommend_id);
        startActivityForResult(intent, START_LIVE_PLAY);
    }

    /**
     * Calls the same sign endpoint with the id extra and reads no data from the response. On state
     * 0 it only changes the button to the enter-room label.
     */
    private void getImSign() {
        EasyHttp.post(this)
                .api(new LiveSignApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        switch (data.getState()) {

                            case 0: {
                                tvUiConfirm.setText("进入直播间");
                            }

                            break;
                            default:
                                toast(data.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Books the session by the id extra. On state 0 it records an analytics event and sets the
     * button and the badge to the booked label, which blocks a second booking tap.
     */
    private void getMakeAnAppointment() {
        EasyHttp.post(this)
                .api(new LiveAppointApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        switch (data.getState()) {

                            case 0: {
                                ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint(
                                        "live_detail_page_appoint", "", String.format("{\"live_id\" : \"%s\"}", getString("id")));
                                tvUiConfirm.setText("已预约");
                                tvIsMake.setText("已预约");
                            }

                            break;
                            default:
                                toast(data.getMessage());
                                break;
                        }
                    }
                });
    }


    /**
     * Any return from the audience screen, whatever its result code, reloads the details so labels
     * and status are current. Exceptions thrown while starting the reload are printed and
     * swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_LIVE_PLAY:
                try {
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
