/*
 * Lists the signed-in user's live plans and starts a broadcast from a chosen plan. initData
 * fetches the plans from LiveMyApi into LaunchPlanAdapter. A row's start button checks the current
 * time against the plan's window and then calls showStart. showStart makes sure READ_PHONE_STATE
 * is granted and asks for confirmation. getImSign then gets a sign for the plan id, logs into the
 * shared MLVBLiveRoom and opens LiveCameraAnchorActivity with the plan's details. Each step runs
 * only from the callback of the step before it.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.live.LiveMyApi;
import com.zaltetra.kmusicstudies.http.request.live.LiveSignApi;
import com.zaltetra.kmusicstudies.http.response.live.LiveMyBean;
import com.zaltetra.kmusicstudies.http.response.live.LiveSignBean;
import com.zaltetra.kmusicstudies.other.PermissionCallback;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class LaunchPlanActivity extends MyActivity {

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    private LaunchPlanAdapter launchPlanAdapter;


    private int page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_plan;
    }

    @Override
    protected void initView() {
        setTitle("开播计划");
        // The adapter starts empty, and the initData callback fills it through setList.
        launchPlanAdapter =new LaunchPlanAdapter();
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        rcyList.setAdapter(launchPlanAdapter);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("");
        }
        // With refresh and load-more both off, the list is loaded only once, in initData.
        srlPage.setEnableLoadMore(false);
        srlPage.setEnableRefresh(false);
    }

    @Override
    protected void initData() {

        EasyHttp.post(this).api(new LiveMyApi()).request(new HttpCallback<HttpData<LiveMyBean>>(this) {
            @Override
            public void onSucceed(HttpData<LiveMyBean> data) {
                // A state of 0 counts as success, and any other state shows the server's message
                // instead.
                if (data.getState() == 0) {
                    LaunchPlanActivity.this.launchPlanAdapter.setList(data.getData().getData());
                    // When there are no plans, the empty view shows a hint, and showStart(null)
                    // only asks for the phone permission ahead of time.
                    if (data.getData().getData().size() == 0) {
                        EmptyViewHelper.setErrEmpty(rcyList, "还没有直播计划哦");
                        showStart(null);
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });

    }

    /**
     * s is the plan to start, or null to only request the phone permission. Without the grant,
     * the permission is requested and the dialog opens from its callback once the user allows it.
     */
    private void showStart(LiveMyBean.DataBean s) {
        // If the permission is missing, showStart returns at once. It runs again from the callback
        // only when every requested permission is granted, so a denial leaves no dialog open.
        if (!XXPermissions.isGranted(this, "android.permission.READ_PHONE_STATE")) {
            XXPermissions.with(this).permission("android.permission.READ_PHONE_STATE").request(new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        showStart(s);
                    }
                }
            });
            return;
        }
        // 没有直播计划时只申请权限
        if (s == null) {
            return;
        }

        // The dialog shows the plan title and its time window. The show listener sets the button
        // and title texts again once the views exist.
        new BaseDialog.Builder<>(getActivity())
                // 设置 dialog 布局
                .setContentView(R.layout.dialog_ui_live_hint)

                .setText(R.id.tv_ui_title, "确认开始直播")

                .setText(R.id.tv_count_number, s.getTitle())

                .setText(R.id.tv_time, String.format("时间：%s  %s-%s", s.getDate().substring(5), s.getStarted_at(), s.getEnded_at()))

                // 设置点击事件
                .setOnClickListener(R.id.tv_ui_cancel, (dialog1, view) -> dialog1.dismiss())
                .setOnClickListener(R.id.tv_ui_confirm, (dialog1, view) -> {
                    // The sign request starts before the dialog closes, and it uses the same plan
                    // s.
                    getImSign(s);
                    dialog1.dismiss();
                })
                // 设置 dialog 监听
                .addOnShowListener(dialog1 -> {
                    ((TextView) dialog1.findViewById(R.id.tv_ui_cancel)).setText(getString(R.string.common_cancel));
                    ((TextView) dialog1.findViewById(R.id.tv_ui_confirm)).setText("确认");
                    ((TextView) dialog1.findViewById(R.id.tv_ui_title)).setText("确认开始直播");
                })
                // 设置按键监听
                .setOnKeyListener((dialog1, event) -> false)
                // 显示 Dialog
                .show();
    }

    private void getImSign(LiveMyBean.DataBean s) {
        // The plan id is the only parameter sent to LiveSignApi.
        EasyHttp.post(this).api(new LiveSignApi().setId(s.getId())).request(new HttpCallback<HttpData<LiveSignBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On a failed request, the toast includes the plan id.
                ToastUtils.showShort("这是接口超时：" + s.getId());
            }

            @Override
            public void onSucceed(HttpData<LiveSignBean> datas) {
                if (datas.getState() == 0) {
                    // The waiting indicator stays up during the MLVBLiveRoom login, and both login
                    // callbacks hide it.
                    showDialog();
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.userID = datas.getData().getUser_id();
                    // The server sends appid as a string, and Integer.parseInt throws if it is not
                    // numeric.
                    loginInfo.sdkAppID = Integer.parseInt(datas.getData().getAppid());
                    loginInfo.userSig = datas.getData().getSign();
                    // The login name and avatar come from SpUtils keys "user_name" and
                    // "user_avatar", not from the plan.
                    loginInfo.userName = SpUtils.getString(LaunchPlanActivity.this,"user_name");
                    loginInfo.userAvatar = SpUtils.getString(getActivity(),"user_avatar");
                    // The login is asynchronous, so the anchor screen opens only from onSuccess.
                    MLVBLiveRoom mInstance = MLVBLiveRoom.sharedInstance(LaunchPlanActivity.this);
                    mInstance.login(loginInfo,new IMLVBLiveRoomListener.LoginCallback() {
                        @Override
                        public void onError(int errCode, String errInfo) {                            Log.i("live login", "onError: errorCode = " + errCode + " info = " + errInfo);
                            hideDialog();
                            toast("登录失败");
                        }

                        @Override
                        public void onSuccess() {
                            hideDialog();
                            Log.i("live login", "onSuccess");

                                // The extras mix the plan's fields with the group_id from the sign
                                // response. The plan must have a non-null avatar for getUrl to
                                // work.
                                Intent intent = new Intent(LaunchPlanActivity.this, LiveCameraAnchorActivity.class);

                                intent.putExtra("room_title", s.getTitle());
                                intent.putExtra("group_id", datas.getData().getGroup_id());

                                intent.putExtra("id", s.getId());
                                intent.putExtra("push_url", s.getPush_url());
                                intent.putExtra("fake_online_count", s.getFake_online_count());
                                intent.putExtra("user_nick", s.getUser_name());
                                intent.putExtra("user_headpic", s.getAvatar().getUrl());

                                startActivity(intent);

                        }
                    });

                } else {
                    toast(datas.getMessage());
                }
            }
        });

    }

     /**
      * Binds LiveMyBean.DataBean rows. A row's start button leads to showStart for that row's
      * plan.
      */
     class LaunchPlanAdapter extends BaseQuickAdapter<LiveMyBean.DataBean, BaseViewHolder> {

        LaunchPlanAdapter() {
            super(R.layout.adapter_launch_plan);
        }

        @Override
        protected void convert(BaseViewHolder holder, LiveMyBean.DataBean s) {
            // Status "5" hides tv_start_time and any other status hides tv_stop, so exactly one of
            // them shows. substring(5) drops the first five characters of the date, so a
            // "yyyy-MM-dd" value shows as "MM-dd".
            holder.setGone(R.id.tv_start_time,s.getStatus().equals("5")).setText(R.id.tv_count_number, s.getTitle()).setText(R.id.tv_time, String.format("时间：%s  %s-%s", s.getDate().substring(5), s.getStarted_at(), s.getEnded_at()))
                    .setGone(R.id.tv_stop,!s.getStatus().equals("5"));
            ImageLoaderUtil.loadImg(holder.getView(R.id.ric_img),s.getCover().getUrl());

            // A new listener is set on each bind, replacing any earlier one on a recycled view, so
            // the click always uses this row's plan.
            holder.getView(R.id.tv_start_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current time uses the same "yyyy-MM-dd HH:mm:ss" pattern as the strings
                    // built below, where "%s %s:00" adds seconds to the plan's HH:mm times.
                    String toaday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                    // The end-time check runs first and the start-time check second. showStart is
                    // reached only when the first check is false and the second is true, and the
                    // other two outcomes show the same toast.
                    if(DateUtils.isDate2Bigger(toaday,String.format("%s %s:00", s.getDate(), s.getEnded_at()))){
                        toast("提示不在计划内直播时间");
                    }else if(DateUtils.isDate2BiggerLive(toaday,String.format("%s %s:00", s.getDate(), s.getStarted_at()))){
                        showStart(s);
                    }else{
                        toast("提示不在计划内直播时间");
                    }
                }
            });
        }
    }

}
