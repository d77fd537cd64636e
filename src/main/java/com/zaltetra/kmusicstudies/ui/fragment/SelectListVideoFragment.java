/*
 * Lists the audio and video goods of one growth class, whose id newInstance stores under
 * "class_ids". V2GrowthDetailApi fetches the goods on every onResume and on each "updata_list"
 * EventBus message. The last response is kept in data so the start callback can check it. A start
 * tap is stopped by any of three gates: no stored api_token sends the user to login, and a
 * has_student of "2" or an empty service_end_at each show a dialog with a next step. Otherwise the
 * item's description is rendered into the web view and the host activity starts the video.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.V2GrowthDetailApi;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.adapter.SelectVideoAdapter;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可选课人购买状态 音视频列表
 */
public final class SelectListVideoFragment extends MyFragment<GrowthDetailsActivity>  {
    @BindView(R.id.video_list)
    RecyclerView video_list;
    /**
     * Holds the most recent detail response; the start callback reads its student and service
     * fields.
     */
    private V2GrowthDetailApi.Bean data;
    public static SelectListVideoFragment newInstance(String class_id) {
        SelectListVideoFragment fragment = new SelectListVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("class_ids", class_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.selectvideo_fragment;
    }
    private SelectVideoAdapter adapter;
    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so events reach the fragment only between
        // those two calls.
        EventBus.getDefault().register(this);
         adapter = new SelectVideoAdapter();
        video_list.setAdapter(adapter);
        adapter.setStartVideoListenter(new SelectVideoAdapter.StartVideo() {
            @Override
            public void OnStart(String id,int mPosiotion) {
                // initData is asynchronous, so the checks below read the detail from the previous
                // fetch, not the one just requested.
                initData();
                // A token that is null or empty counts as logged out.
                if (SpUtils.getString(getActivity(),"api_token")==null||SpUtils.getString(getActivity(),"api_token").equals("")){
                    AppManager.getAppManager().setInstanceLogin();
                    return;
                }
                if (data.getHas_student().equals("2")){ //无学员
                    showDiglogTip("建立学生档案后，才能解锁并学习该内容","添加学员",1);
                return;
                }
                if (data.getService_end_at().equals("")){ //不是学员
                    showDiglogTip("为学员开通乐成长后可免费学习该内容   乐成长 "+data.getPlat_fee_personal_price()+"元/年","开通乐成长",2);
                return;
                }
                // The clicked item's desc goes through getNewData and is loaded as HTML with no
                // base URL before the host activity plays the id.
                webview.loadDataWithBaseURL(null, getNewData(adapter.getData().get(mPosiotion).getDesc()), "text/html", "utf-8",null);
                getAttachActivity().startVideo(id);
            }
        });
    }
   @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only this message text triggers a refetch; other MessageEvents are ignored.
        if (event.getMessage().equals("updata_list")){
          initData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * type 1 opens the browser screen with "student", and any other type opens Le_RecordActivity.
     * The confirm handler does not dismiss the dialog; only the cancel button does.
     */
    private void showDiglogTip(String content, String tips, int type) {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_commen_mess)
                .setCancelable(false)
                .setText(R.id.tv_title, "温馨提示")
                .setText(R.id.tv_hint, content)
                .setText(R.id.tv_ui_confirm2, tips)
                .setOnClickListener(R.id.tv_ui_confirm2, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        if (type==1){
                            BrowserActivity.start(getActivity(),"student","");
                        }else {
                            ActivityUtils.startActivity(Le_RecordActivity.class);
                        }
                    }
                })
                .setOnClickListener(R.id.tv_ui_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    @BindView(R.id.webview)
    BrowserView webview;

    /**
     * Refetching on every resume makes gate fields changed on another screen show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initData() {
        // The class id is read back under the same key newInstance stored it with.
        EasyHttp.post(this).api(new V2GrowthDetailApi().setId(getString("class_ids"))).request(new HttpCallback<HttpData<V2GrowthDetailApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<V2GrowthDetailApi.Bean> response) {
                 data = response.getData();
                 // Unlike the other list requests, the response state is not checked; the goods
                 // list replaces the adapter data directly.
                 adapter.setNewInstance(data.getGoods());
            }
        });
    }

}
