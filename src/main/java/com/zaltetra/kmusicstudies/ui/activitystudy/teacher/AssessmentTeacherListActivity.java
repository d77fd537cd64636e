/*
 * Shows the students of one task in two lists, those not yet assessed and those already assessed,
 * and lets the user mark a selection of the first list as assessed. initView reads the "type"
 * extra and attaches one adapter to each list, and initData then fetches the task detail with a
 * request chosen by that type and fills the header and both adapters. The select-all toggle flips
 * is_select on every unassessed row. The confirm button posts the selected ids over OkHttp, and on
 * state "0" it calls initData again to reload both lists.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.teacher;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.guest.TaskGuestDetailApi;
import com.zaltetra.kmusicstudies.http.request.teacher.TaskTeacherDetailApi;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskDetailBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.MaxRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AssessmentTeacherListActivity extends MyActivity {

    @BindView(R.id.recy_punch)
    MaxRecyclerView recyPunch;
    @BindView(R.id.recy_punch_ok)
    MaxRecyclerView recyPunchOk;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_all_chat)
    TextView tvAllChat;
    @BindView(R.id.tv_all_ok)
    TextView tvAllOk;
    /**
     * Select-all toggle state, flipped on each tap of tv_all_chat and reset to false by initData
     * so the next tap after a reload selects all rows.
     */
    private boolean isAllSel = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_card_teacher;
    }

    /**
     * 未完成
     */
    private PunchCardListAdapter punchCardListAdapter;
    /**
     * 已完成
     */
    private PunchCardListOkAdapter punchCardListOkAdapter;

    /**
     * Replaced in initView by the "type" intent extra; initData only requests data when it is
     * "teacher" or "guests".
     */
    private String type = "";

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        setTitle("任务考核");

        recyPunch.setLayoutManager(new LinearLayoutManager(this));
        recyPunchOk.setLayoutManager(new LinearLayoutManager(this));

        // Both lists share one screen, so nested scrolling is turned off on each of them.
        recyPunch.setNestedScrollingEnabled(false);
        recyPunchOk.setNestedScrollingEnabled(false);

        // Both ids are dispatched to onClick below; tv_all_ok submits and tv_all_chat toggles
        // selection.
        setOnClickListener(R.id.tv_all_chat, R.id.tv_all_ok);

        punchCardListAdapter = new PunchCardListAdapter();
        recyPunch.setAdapter(punchCardListAdapter);

        punchCardListOkAdapter = new PunchCardListOkAdapter();
        recyPunchOk.setAdapter(punchCardListOkAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_ok:
                //完成
                setAllImg();
                break;
            case R.id.tv_all_chat:
                //全选
                isAllSel = !isAllSel;
                // Applies the new toggle value to every unassessed row, e.g. three rows all false
                // become all true on the first tap and all false again on the second;
                // notifyDataSetChanged then rebinds them.
                for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
                    punchCardListAdapter.getData().get(i).setIs_select(isAllSel);
                }
                punchCardListAdapter.notifyDataSetChanged();

                if (isAllSel) {
                    setDrawable(tvAllChat, R.drawable.pay_content_icon_choose, 0);
                } else {
                    setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                }
                break;
        }
    }

    /**
     * Submits the selected rows: it scans the unassessed list in order, stops with a toast if
     * nothing is selected, then builds a JSON body and posts it asynchronously. For rows A
     * (selected), B and C (selected) the body carries student_ids ["A","C"] plus the task id
     * extra, the stored api_token and the push registration id.
     */
    private void setAllImg() {
        String txt = "";
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
            if (punchCardListAdapter.getData().get(i).getIs_select()) {

                strings.add(punchCardListAdapter.getData().get(i).getId());
                txt = txt + "\"" + punchCardListAdapter.getData().get(i).getId() + "\",";
            }
        }
        // An empty selection sends no request.
        if (strings.size() == 0) {
            toast("还未选择学员");
            return;
        }
        String url = "";
        if (type.equals("guests")) {
            url = "api/guest/tripDetail";
        } else if (type.equals("teacher")) {
            url = "api/teacher/tripDetail";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            // Second pass over the same list, so the JSON array has the same ids in the same order
            // as strings.
            for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
                if (punchCardListAdapter.getData().get(i).getIs_select()) {
                    jsonArray.put(punchCardListAdapter.getData().get(i).getId());

                }
            }
            jsonObject.put("id", getIntent().getStringExtra("id"));

            jsonObject.put("student_ids", jsonArray);
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));


            String json = jsonObject.toString();

            String urls = "";
            // The base address comes from the debug flag, so debug builds post to the test server
            // and other builds to the release server.
            if (AppConfig.isDebug()) {
                urls = TestServer.url;
            } else {
                urls = ReleaseServer.url;
            }

            MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
            RequestBody requestbody = RequestBody.create(mediaType, json);
            // The path follows type: "guests" selects api/guests/taskDetail and any other value
            // selects api/teacher/taskDetail.
            Request request = new Request.Builder()
                    .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(urls + (type.equals("guests") ? "api/guests/taskDetail" : "api/teacher/taskDetail"))
                    .post(requestbody)
                    .build();

            EasyLog.print(url + "api/tutor/taskCheck=====");
            OkHttpClient okHttpClient = new OkHttpClient();
            // enqueue returns at once; OkHttp calls onFailure or onResponse later on one of its
            // own threads, which is why the reload below is posted with runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once as a string, then parsed.
                    String tempResponse = response.body().string();
                    TaskCheckBean longBean;
                    // A body Gson cannot parse becomes null, which is reported as "失败" and stops
                    // here.
                    try {
                        longBean = new Gson().fromJson(tempResponse, TaskCheckBean.class);
                    } catch (JsonParseException e) {
                        longBean = null;
                    }
                    if (longBean == null) {
                        toast("失败");
                        return;
                    }
                    // State is compared as the string "0"; only then are both lists reloaded,
                    // while the server message is shown on success and on failure alike.
                    if ("0".equals(longBean.getState())) {
                        //考核成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        });
                    }
                    toast(longBean.getMsg());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts one drawable on a side picked by type: 0 start, 1 top, 2 end, 3 bottom, and any other
     * value clears all four. setCompoundDrawables draws nothing without bounds, so the bounds are
     * first set to the drawable's minimum size.
     */
    private void setDrawable(TextView myTextview, int drawable, int type) {
        Drawable drawable1 = getResources().getDrawable(drawable);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        myTextview.setCompoundDrawables(type == 0 ? drawable1 : null,
                type == 1 ? drawable1 : null,
                type == 2 ? drawable1 : null,
                type == 3 ? drawable1 : null
        );
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }

    /**
     * Resets the toggle, then loads the task detail through the request that matches type. On
     * state 0 it shows the task name, hides tvTime and writes the counts. With 3 checked and 5
     * unchecked students the text reads "总人数8人，已完成3人". setNewData replaces both lists, so earlier
     * selections are dropped. A non-zero state leaves the screen unchanged.
     */
    @Override
    protected void initData() {
        isAllSel = false;
        if (type.equals("teacher")) {
            EasyHttp.post(this)
                    .api(new TaskTeacherDetailApi()
                            .setId(getIntent().getStringExtra("id")))
                    .request(new HttpCallback<HttpData<TaskDetailBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<TaskDetailBean> data) { // 整个请求成功才会执行到这里
                            if (data.getState() == 0) {

                                tvName.setText(data.getData().getTask().getName());
                                tvTime.setVisibility(View.GONE);
                                tvStudyNum.setText(String.format("总人数%s人，已完成%s人",
                                        data.getData().getChecked_students().size() + data.getData().getNo_check_students().size(),
                                        data.getData().getChecked_students().size()));
                                punchCardListAdapter.setNewData(data.getData().getNo_check_students());
                                punchCardListOkAdapter.setNewData(data.getData().getChecked_students());
                            }
                        }
                    });
        } else if (type.equals("guests")) {
            // Same handling as the teacher branch, differing only in the request class.
            EasyHttp.post(this)
                    .api(new TaskGuestDetailApi()
                            .setId(getIntent().getStringExtra("id")))
                    .request(new HttpCallback<HttpData<TaskDetailBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<TaskDetailBean> data) { // 整个请求成功才会执行到这里
                            if (data.getState() == 0) {
                                tvName.setText(data.getData().getTask().getName());
                                tvTime.setVisibility(View.GONE);
                                tvStudyNum.setText(String.format("总人数%s人，已完成%s人",
                                        data.getData().getChecked_students().size() + data.getData().getNo_check_students().size(),
                                        data.getData().getChecked_students().size()));
                                punchCardListAdapter.setNewData(data.getData().getNo_check_students());
                                punchCardListOkAdapter.setNewData(data.getData().getChecked_students());
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with BindView are filled only once this bind runs, after super.onCreate
        // returns.
        ButterKnife.bind(this);
    }


    /**
     * Binds unassessed students: each row shows the "未完成" state label and hides the check icon and
     * the time. ll_lin is always hidden and ll_lin1 only on the last row; with four rows that is
     * position 3. The area line joins area, school, year, grade and class name without separators.
     */
    class PunchCardListAdapter extends BaseQuickAdapter<TaskDetailBean.NoCheckStudentsBean, BaseViewHolder> {


        public PunchCardListAdapter() {
            super(R.layout.adapter_punch_card);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, TaskDetailBean.NoCheckStudentsBean s) {
            ImageLoaderUtil.loadHeaderImg(s.getSex(), baseViewHolder.getView(R.id.ric_header), s.getAvatar().getUrl());
            baseViewHolder.setGone(R.id.ll_lin, true);
            baseViewHolder.setGone(R.id.ll_lin1, baseViewHolder.getPosition() == getData().size() - 1);
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setGone(R.id.tv_state, false)
                    .setGone(R.id.iv_check, true)
                    .setText(R.id.tv_state, "未完成")
                    .setBackgroundResource(R.id.tv_state, R.drawable.bg_10_856)
                    .setGone(R.id.tv_time, true)
                    .setText(R.id.tv_area, s.getClasses().getArea() + s.getClasses().getSchool_name() + s.getClasses().getYear_name() + s.getClasses().getGrade_name() + s.getClasses().getName());
        }
    }


    /**
     * Binds assessed students: tv_time is made visible and shows the finished time, tv_state reads
     * "已完成", and the divider and area rules match the unassessed adapter.
     */
    class PunchCardListOkAdapter extends BaseQuickAdapter<TaskDetailBean.CheckedStudentsBean, BaseViewHolder> {

        public PunchCardListOkAdapter() {
            super(R.layout.adapter_punch_card);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, TaskDetailBean.CheckedStudentsBean s) {
            baseViewHolder.setGone(R.id.iv_check, true)
                    .setVisible(R.id.tv_time, true)
                    .setText(R.id.tv_state, "已完成").setVisible(R.id.tv_state, true);
            baseViewHolder.setGone(R.id.ll_lin, true);
            baseViewHolder.setGone(R.id.ll_lin1, baseViewHolder.getPosition() == getData().size() - 1);
            ImageLoaderUtil.loadHeaderImg(s.getSex(), baseViewHolder.getView(R.id.ric_header), s.getAvatar().getUrl());
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_time, s.getFinished_time())
                    .setText(R.id.tv_area, s.getClasses().getArea() + s.getClasses().getSchool_name() + s.getClasses().getYear_name() + s.getClasses().getGrade_name() + s.getClasses().getName());
        }
    }
}
