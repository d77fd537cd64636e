/*
 * Lists a course's students in two lists, one for students still open to selection and one for
 * those already finished, and lets the user mark the selected ones finished or open the
 * image-upload screen. The intent extra "type" picks the back end: "course" uses
 * TutorFinishInfoApi, "assistants" uses AssistantFinishInfoApi, and setAllImg posts to
 * "api/tutor/finish" for "course" and "api/assistant/finish" otherwise. initData splits the
 * response into noList and list and hands them to the two adapters. The first adapter keeps each
 * row's is_select flag, which setAllImg reads to build the request body. A successful submit calls
 * initData again, so both lists are rebuilt from the server.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.tutor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.assistant.AssistantFinishInfoApi;
import com.zaltetra.kmusicstudies.http.request.tutor.TutorFinishInfoApi;
import com.zaltetra.kmusicstudies.http.response.Person_Image_Video;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TutorFinishInfoBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.ui.activitystudy.AddImgActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.MaxRecyclerView;

import java.io.IOException;
import java.lang.reflect.Type;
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

public final class EndOfCourseActivity extends MyActivity {

    /**
     * Both lists share one row layout: recyPunch shows students who can still be selected,
     * recyPunchOk shows students who have finished.
     */
    @BindView(R.id.recy_punch)
    MaxRecyclerView recyPunch;
    @BindView(R.id.recy_punch_ok)
    MaxRecyclerView recyPunchOk;
    @BindView(R.id.tv_all_chat)
    TextView tvAllChat;
    @BindView(R.id.tv_all_ok)
    TextView tvAllOk;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.add_img)
    TextView add_img;
    @BindView(R.id.layout_selet)
    LinearLayout layout_selet;

    /**
     * True only while every row of the selectable list is selected; the header toggle flips it,
     * row clicks recompute it, and initData resets it to false.
     */
    private boolean isAllSel = false;
    /**
     * Read from the intent in initView; initData and setAllImg both branch on it.
     */
    private String type = "";
    /**
     * list holds students with a non-empty finish_at and noList those with an empty one; initData
     * clears and refills both on each load.
     */
    List<TutorFinishInfoBean.DataBean> list = new ArrayList<>();
    List<TutorFinishInfoBean.DataBean> noList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_card;
    }

    private PunchCardListAdapter punchCardListAdapter;
    private PunchCardListOkAdapter punchCardListOkAdapter;


    @Override
    protected void initView() {
        // Read first because every later request depends on it.
        type = getIntent().getStringExtra("type");
        setTitle("课程结束");
        tvAllOk.setText("课程结束");
        recyPunch.setLayoutManager(new LinearLayoutManager(this));
        recyPunchOk.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off on both lists so they do not scroll on their own inside their
        // container.
        recyPunch.setNestedScrollingEnabled(false);
        recyPunchOk.setNestedScrollingEnabled(false);
        setOnClickListener(R.id.tv_all_chat, R.id.tv_all_ok, R.id.add_img);
        punchCardListAdapter = new PunchCardListAdapter();
        recyPunch.setAdapter(punchCardListAdapter);
        punchCardListOkAdapter = new PunchCardListOkAdapter();
        recyPunchOk.setAdapter(punchCardListOkAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_ok:
                setAllImg();
                break;
            // Select-all writes the flipped isAllSel into every selectable row and redraws; e.g.
            // with 2 of 3 rows selected, isAllSel goes from false to true and all 3 become
            // selected.
            case R.id.tv_all_chat:
                isAllSel = !isAllSel;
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
            case R.id.add_img:
                // When an earlier upload list saved under CLASS_IMAGE_UPDATA is non-empty,
                // AddImgActivity reopens with the class name, id and type saved next to it, not
                // with the current course's values.
                String json = SpUtils.getString(getActivity(), "CLASS_IMAGE_UPDATA");
                if (!json.equals("")) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic list type so Gson can
                    // build Person_Image_Video items.
                    Type listType = new TypeToken<List<Person_Image_Video>>() {
                    }.getType();
                    List<Person_Image_Video> fileList = gson.fromJson(json, listType);
                    if (fileList.size() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("calss_name", SpUtils.getString(getActivity(), "Pre_ClassName"));
                        bundle.putString("calss_id", SpUtils.getString(getActivity(), "Pre_Class_id"));
                        bundle.putString("type", SpUtils.getString(getActivity(), "Pre_Type"));
                        ActivityUtils.startActivity(bundle, AddImgActivity.class);

                        return;
                    }
                }
                // Otherwise the current course's values from initData are saved under the Pre_
                // keys first, so the branch above can reuse them while CLASS_IMAGE_UPDATA holds a
                // non-empty list.
                SpUtils.putString(getActivity(), "Pre_ClassName", pre_className);
                SpUtils.putString(getActivity(), "Pre_Class_id", calss_id);
                SpUtils.putString(getActivity(), "Pre_Type", type1);
                Bundle bundle = new Bundle();
                bundle.putString("calss_name", pre_className);
                bundle.putString("calss_id", calss_id);
                bundle.putString("type", type1);
                ActivityUtils.startActivity(bundle, AddImgActivity.class);
                break;
        }
    }

    /**
     * 将选中的学员提交为已完成课程
     */
    private void setAllImg() {
        // The first pass only decides whether anything is selected; with an empty studentids the
        // method shows a toast and returns before any request.
        String student_arr = "";
        List<String> studentids = new ArrayList<>();
        for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
            if (punchCardListAdapter.getData().get(i).getIs_select()) {
                studentids.add(punchCardListAdapter.getData().get(i).getId());
                student_arr += "\"" + punchCardListAdapter.getData().get(i).getId() + "\",";
            }
        }
        if (studentids.size() == 0) {
            toast("还未选择学员");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // student_ids takes the student_id of each selected row, in list order.
            for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
                if (punchCardListAdapter.getData().get(i).getIs_select()) {
                    jsonArray.put(punchCardListAdapter.getData().get(i).getStudent_id());
                }
            }
            // id is the same intent extra that initData sends for the finish-info request.
            jsonObject.put("id", getIntent().getStringExtra("id"));
            jsonObject.put("student_ids", jsonArray);
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String jsonParams = jsonObject.toString();
            String url = "";
            // The base URL depends on AppConfig.isDebug; the endpoint path is appended when the
            // request is built.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonParams);
            // Path suffix: type "course" gives "api/tutor/finish", any other type gives
            // "api/assistant/finish". The custom headers carry the device kind and the app
            // version.
            Request request = new Request.Builder().addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8").addHeader("ZALTETRA-DEVICE", "app_android").addHeader("ZALTETRA-VERSION", AppConfig.getVersionName()).url(url + (type.equals("course") ? "api/tutor/finish" : "api/assistant/finish")).post(requestBody).build();
            // This submit uses its own OkHttpClient rather than EasyHttp, so none of EasyHttp's
            // callback handling applies to it.
            OkHttpClient okHttpClient = new OkHttpClient();
            // enqueue runs the call asynchronously, and OkHttp calls back on a worker thread,
            // which is why the reload below is posted with runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is only logged; no message reaches the user.
                    EasyLog.print("失败");
                }

                @Override

                public void onResponse(Call call, Response response) throws IOException {
                    String str = response.body().string();
                    EasyLog.print(str);
                    TaskCheckBean longBean;
                    // A body Gson cannot parse, or one it reads as null, ends in the same failure
                    // toast.
                    try {
                        longBean = new Gson().fromJson(str, TaskCheckBean.class);
                    } catch (JsonParseException e) {
                        longBean = null;
                    }
                    if (longBean == null) {
                        toast("失败");
                        return;
                    }
                    // State "0" means success: initData reloads, which moves the submitted
                    // students into the finished list. The server message is shown as a toast in
                    // either case.
                    if (longBean.getState().equals("0")) {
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
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * 设置TextView的复合Drawable（0左 1上 2右 3下）
     */
    private void setDrawable(TextView myTextview, int drawa, int type) {
        Drawable dr = getResources().getDrawable(drawa);
        // setCompoundDrawables draws with the bounds exactly as set, so they are sized to the
        // drawable's minimum width and height first.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        // Only the slot that matches type gets the drawable and the others are cleared; e.g. type
        // 0 puts it on the left only.
        myTextview.setCompoundDrawables(type == 0 ? dr : null, type == 1 ? dr : null, type == 2 ? dr : null, type == 3 ? dr : null);

    }

    /**
     * Binds selectable students. The check state lives in each DataBean's is_select flag, not in
     * the view, so it survives recycling and is what setAllImg reads.
     */
    class PunchCardListAdapter extends BaseQuickAdapter<TutorFinishInfoBean.DataBean, BaseViewHolder> {

        public PunchCardListAdapter() {
            super(R.layout.adapter_punch_card);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TutorFinishInfoBean.DataBean s) {
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.ric_header), s.getStudent_avatar().getUrl());
            // The ll_lin divider is hidden on the last row; with 4 items, position 3 hides it.
            baseViewHolder.setGone(R.id.ll_lin, baseViewHolder.getPosition() == getData().size() - 1);
            // Status and time views are hidden because these students have no finish time yet.
            baseViewHolder.setText(R.id.tv_name, s.getStudent_name()).setGone(R.id.tv_state, true).setGone(R.id.tv_time, true).setText(R.id.tv_class_name, s.getClass_name());
            // The listener is set again on every bind and captures the item s, so a click toggles
            // the item currently bound to this row.
            baseViewHolder.getView(R.id.ll_sel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    s.setIs_select(!s.getIs_select());
                    if (s.getIs_select()) {
                        baseViewHolder.setBackgroundResource(R.id.iv_check, R.drawable.pay_content_icon_choose);
                    } else {
                        baseViewHolder.setBackgroundResource(R.id.iv_check, R.drawable.pay_content_icon_default_choose);

                    }
                    // After each toggle the selected rows are counted; only when all are selected
                    // do isAllSel and the header icon switch to chosen, e.g. 3 of 3 selects it and
                    // 2 of 3 clears it.
                    int count = 0;
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).getIs_select()) {
                            count++;
                        }
                    }
                    if (count == getData().size()) {
                        isAllSel = true;
                        setDrawable(tvAllChat, R.drawable.pay_content_icon_choose, 0);
                    } else {
                        isAllSel = false;
                        setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                    }
                }
            });
            // The icon is set from the flag on every bind so a recycled holder does not keep the
            // previous row's state.
            if (s.getIs_select()) {
                baseViewHolder.setBackgroundResource(R.id.iv_check, R.drawable.pay_content_icon_choose);
            } else {
                baseViewHolder.setBackgroundResource(R.id.iv_check, R.drawable.pay_content_icon_default_choose);
            }
        }
    }

    /**
     * Binds finished students with the same row layout: the checkbox is hidden, and finish_at
     * fills the time view.
     */
    class PunchCardListOkAdapter extends BaseQuickAdapter<TutorFinishInfoBean.DataBean, BaseViewHolder> {

        public PunchCardListOkAdapter() {
            super(R.layout.adapter_punch_card);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TutorFinishInfoBean.DataBean s) {
            baseViewHolder.setVisible(R.id.iv_check, false).setVisible(R.id.tv_time, true).setVisible(R.id.tv_state, true);
            baseViewHolder.setGone(R.id.ll_lin, baseViewHolder.getPosition() == getData().size() - 1);
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.ric_header), s.getStudent_avatar().getUrl());
            baseViewHolder.setText(R.id.tv_name, s.getStudent_name()).setText(R.id.tv_time, s.getFinish_at()).setText(R.id.tv_class_name, s.getClass_name());
        }
    }


    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        // The back arrow closes the screen.
        finish();
    }


    /**
     * Filled by the "course" branch of initData and passed on by the add_img click.
     */
    private String pre_className;
    private String calss_id;

    @Override
    protected void initData() {
        // The lists and selection are cleared before the request, so the reload after a submit
        // does not duplicate rows.
        list.clear();
        noList.clear();
        isAllSel = false;

        if (type.equals("course")) {
            EasyHttp.post(this).api(new TutorFinishInfoApi().setId(getIntent().getStringExtra("id"))).request(new HttpCallback<HttpData<TutorFinishInfoBean>>(this) {
                @Override
                public void onSucceed(HttpData<TutorFinishInfoBean> data) {
                    // The screen is updated only when the response state is 0.
                    if (data.getState() == 0) {
                        isAllSel = false;
                        // An empty class name falls back to the term name, and calss_id takes
                        // term_id.
                        pre_className = data.getData().getClass_name().equals("") ? data.getData().getTerm_name() : data.getData().getClass_name();
                        calss_id = data.getData().getTerm_id();
                        type1 = "1";
                        setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                        for (int i = 0; i < data.getData().getData().size(); i++) {
                            // Split rule: an empty finish_at puts the student in noList (still
                            // selectable), any other value puts them in list.
                            if (data.getData().getData().get(i).getFinish_at().equals("")) {
                                noList.add(data.getData().getData().get(i));
                            } else {
                                list.add(data.getData().getData().get(i));
                            }
                        }
                        tvName.setText("温馨提示：请选择完成该课程的学员");
                        tvTime.setVisibility(View.GONE);
                        // E.g. 10 students, 4 with a finish time, gives a total of 10 and 4
                        // finished.
                        tvStudyNum.setText(String.format("总人数%s人，已完成%s人", data.getData().getData().size(), list.size()));
                        // Once everyone has finished, the selection bar is hidden and add_img is
                        // shown; otherwise it is the reverse.
                        if (data.getData().getData().size() == list.size()) {
                            layout_selet.setVisibility(View.GONE);
                            add_img.setVisibility(View.VISIBLE);
                        } else {
                            layout_selet.setVisibility(View.VISIBLE);
                            add_img.setVisibility(View.GONE);
                        }
                        punchCardListAdapter.setList(noList);
                        punchCardListOkAdapter.setList(list);
                        // With nothing left to select, both action buttons are disabled; this
                        // method never turns them back on.
                        if (noList.size() == 0) {
                            tvAllOk.setEnabled(false);
                            tvAllChat.setEnabled(false);
                        }
                    }
                }
            });
        } else if (type.equals("assistants")) {
            // The assistant branch splits and counts the same way, but leaves pre_className,
            // calss_id, the add_img/selection visibility and the button states unchanged.
            EasyHttp.post(this).api(new AssistantFinishInfoApi().setId(getIntent().getStringExtra("id"))).request(new HttpCallback<HttpData<TutorFinishInfoBean>>(this) {
                @Override
                public void onSucceed(HttpData<TutorFinishInfoBean> data) {
                    if (data.getState() == 0) {
                        type1 = "1";
                        isAllSel = false;
                        setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                        for (int i = 0; i < data.getData().getData().size(); i++) {
                            if (data.getData().getData().get(i).getFinish_at().equals("")) {
                                noList.add(data.getData().getData().get(i));
                            } else {
                                list.add(data.getData().getData().get(i));
                            }
                        }
                        tvName.setText("温馨提示：请选择完成该课程的学员");
                        tvTime.setVisibility(View.GONE);
                        tvStudyNum.setText(String.format("总人数%s人，已完成%s人", data.getData().getData().size(), list.size()));
                        punchCardListAdapter.setList(noList);
                        punchCardListOkAdapter.setList(list);
                    }
                }
            });
        }
    }

    /**
     * Set to "1" by either initData branch on success and passed to AddImgActivity as "type".
     */
    private String type1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }


}
