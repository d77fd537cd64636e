/*
 * Shows the students of one trip in two lists, those not yet clocked in (each can be selected) and
 * those already clocked in, and lets the user clock in the selected students or go on to an image
 * upload screen. initData loads the trip detail from the tutor or the assistant endpoint,
 * depending on the "type" intent extra, and fills both adapters. It also stores pre_className,
 * calss_id and type1, which the add_img click later reads. setAllImg posts the selected IDs with a
 * plain OkHttp call and, when the reply reports success, calls initData again. Leaving through the
 * back key or the left title button returns result code 101 with the number of clocked students.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.tutor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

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
import com.zaltetra.kmusicstudies.http.request.assistant.AssistantTripDetailApi;
import com.zaltetra.kmusicstudies.http.request.tutor.TripDetailApi;
import com.zaltetra.kmusicstudies.http.response.Person_Image_Video;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TripDetailBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.ui.activitystudy.AddImgActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.MaxRecyclerView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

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

/**
 * Screen for one trip, identified by the "id" intent extra; "time" is shown as given and "type"
 * picks the endpoints.
 */
public final class PunchCardListActivity extends MyActivity {



    @BindView(R.id.tv_all_chat)
    TextView tvAllChat;
    @BindView(R.id.tv_all_ok)
    TextView tvAllOk;
    @BindView(R.id.add_img)
    TextView add_img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_selet)
    LinearLayout layout_selet;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.recy_punch)
    MaxRecyclerView recyPunch;
    @BindView(R.id.recy_punch_ok)
    MaxRecyclerView recyPunchOk;

    /**
     * Rows for students not yet clocked in; their is_select flags are what setAllImg submits.
     */
    private PunchCardListAdapter punchCardListAdapter;
    /**
     * Rows for students already clocked in; the size of this list is the "num" returned on exit.
     */
    private PunchCardListOkAdapter punchCardListOkAdapter;
    /**
     * Select-all state, changed by the tv_all_chat toggle, recomputed by every row click and reset
     * after a successful clock-in.
     */
    private boolean isAllSel = false;
    /**
     * "course" selects the tutor APIs; any other value posts the clock-in to the assistant
     * endpoint, while initData loads data only for "course" or "assistants".
     */
    private String type = "";
    /**
     * Set only in initData's success handlers, so these stay null until a trip detail has loaded;
     * add_img passes them to AddImgActivity.
     */
    private String pre_className , type1 , calss_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_card;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        setTitle("时间/行程打卡");
        tvAllOk.setText("确认打卡");
        recyPunch.setLayoutManager(new LinearLayoutManager(this));
        recyPunchOk.setLayoutManager(new LinearLayoutManager(this));

        // Turns off nested scrolling for both lists, so neither RecyclerView takes part in nested
        // scrolling with a parent view.
        recyPunch.setNestedScrollingEnabled(false);
        recyPunchOk.setNestedScrollingEnabled(false);

        setOnClickListener(R.id.tv_all_chat, R.id.tv_all_ok, R.id.add_img);
        punchCardListAdapter = new PunchCardListAdapter();
        recyPunch.setAdapter(punchCardListAdapter);
        punchCardListOkAdapter = new PunchCardListOkAdapter();
        recyPunchOk.setAdapter(punchCardListOkAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_chat:
                // Flips the shared flag and writes it into every unclocked row; if row clicks had
                // already selected all rows, this click clears them all.
                isAllSel = !isAllSel;
                for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
                    punchCardListAdapter.getData().get(i).setIs_select(isAllSel);
                }
                // A full refresh is needed because convert redraws each check icon from its bean's
                // flag.
                punchCardListAdapter.notifyDataSetChanged();
                if (isAllSel) {
                    setDrawable(tvAllChat, R.drawable.pay_content_icon_choose, 0);
                } else {
                    setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                }
                break;
            case R.id.tv_all_ok:
                setAllImg();
                break;
            case R.id.add_img:
                // Resume a pending upload if images are still cached, otherwise start a new one
                String file_json = SpUtils.getString(getActivity(), "CLASS_IMAGE_UPDATA");
                // A stored non-empty list resumes with the Pre_* values saved when that upload
                // began, not with this trip's values.
                if (!file_json.equals("")) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Person_Image_Video>>() {
                    }.getType();
                    List<Person_Image_Video> fileList = gson.fromJson(file_json, listType);
                    // An empty stored JSON array falls through and starts a new upload for the
                    // current trip.
                    if (fileList.size() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("calss_name",SpUtils.getString(getActivity(),"Pre_ClassName"));
                        bundle.putString("calss_id",SpUtils.getString(getActivity(),"Pre_Class_id"));
                        bundle.putString("type",SpUtils.getString(getActivity(),"Pre_Type"));
                        ActivityUtils.startActivity(bundle,AddImgActivity.class);
                        return;
                    }
                }
                // Saves the current trip's values so that a later resume opens AddImgActivity with
                // the same class.
                SpUtils.putString(getActivity(),"Pre_ClassName",pre_className);
                SpUtils.putString(getActivity(),"Pre_Class_id",calss_id);
                SpUtils.putString(getActivity(),"Pre_Type",type1);
                Bundle bundle = new Bundle();
                bundle.putString("calss_name",pre_className);
                bundle.putString("calss_id",calss_id);
                bundle.putString("type",type1);
                ActivityUtils.startActivity(bundle,AddImgActivity.class);
                break;
        }

    }

    /**
     * Submits a clock-in for the selected unclocked students; with nothing selected it shows a
     * toast and returns before the dialog opens.
     */
    private void setAllImg() {
        String strId = "";
        List<String> list = new ArrayList<>();
        for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
            if (punchCardListAdapter.getData().get(i).getIs_select()) {
                list.add(punchCardListAdapter.getData().get(i).getId());
                strId = strId + "\"" + punchCardListAdapter.getData().get(i).getId() + "\",";
            }
        }
        if(list.size()==0){
            toast("还未选择学员");
            return;
        }
        showDialog();

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            // A second pass puts the same selected IDs, in list order, into the JSON array that
            // becomes "student_ids".
            for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
                if (punchCardListAdapter.getData().get(i).getIs_select()) {
                    jsonArray.put(punchCardListAdapter.getData().get(i).getId());
                }

            }

            // Body fields: trip id from the intent, selected student IDs, the stored api_token and
            // the push registration ID from JPushInterface.
            jsonObject.put("id", getIntent().getStringExtra("id"));
            jsonObject.put("student_ids", jsonArray);
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String data = jsonObject.toString();

            String url;
            // AppConfig.isDebug chooses the test or the release base URL; the endpoint path is
            // added below.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
            // Endpoint follows type: "course" goes to the tutor tripClock path, every other value
            // to the assistant one.
            Request request = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + (type.equals("course") ? "api/tutor/tripClock" : "api/assistant/tripClock"))
                    .post(body)
                    .build();
            EasyLog.print(url + "api/tutor/tripClock=====");
            // The request is built by hand with its own OkHttpClient, outside EasyHttp, so the
            // device and version headers are added above by hand.
            OkHttpClient okHttpClient = new OkHttpClient();
            // enqueue returns at once, and OkHttp runs these callbacks on a background thread,
            // which is why initData is posted through runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string before parsing.
                    final String tempResponse = response.body().string();
                    Gson gson = new Gson();
                    TaskCheckBean longBean;
                    try {
                        // A reply that is not valid JSON becomes null and takes the failure path
                        // below.
                        longBean = gson.fromJson(tempResponse, TaskCheckBean.class);
                    } catch (JsonParseException e) {
                        longBean = null;
                    }
                    if (longBean == null) {
                        hideDialog();
                        toast("失败");
                        return;
                    }
                    // Here success is the string "0" in TaskCheckBean; the reload moves clocked
                    // students into the second list and resets the select-all flag.
                    if ("0".equals(longBean.getState())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                                isAllSel = false;
                            }
                        });
                    }
                    hideDialog();
                    // The server message is shown whatever the state, so a rejected clock-in still
                    // shows its reason.
                    toast(longBean.getMsg());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /***
     * TextVIew在哪个方向添加图片
     * type 0.左 1.上 2 右 3下
     */
    private void setDrawable(TextView myTextview, int drawa, int type) {
        Drawable drawable = getResources().getDrawable(drawa);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the slot that matches type gets the drawable; for example, type 2 passes (null,
        // null, drawable, null) and puts it on the right, and a value outside 0–3 clears all four
        // slots.
        myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null, type == 2 ? drawable : null, type == 3 ? drawable : null);
    }

    @Override
    public void onLeftClick(View v) {
        // Returns 101 with "num", the clocked count from the latest load, e.g. 4 when four
        // students have clocked in.
        setResult(101, new Intent()
                .putExtra("num", punchCardListOkAdapter.getData().size()));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key only. It consumes the key and finishes with the same
        // result as onLeftClick.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        setResult(101, new Intent()
                .putExtra("num", punchCardListOkAdapter.getData().size()));
        finish();
        return true;
    }

    @Override
    protected void initData() {
        // The two branches differ only in the API class and in add_img: the course branch shows it
        // once everyone has clocked in, the assistants branch never does.
        if (type.equals("course")) {
            EasyHttp.post(this).api(new TripDetailApi().setId(getIntent().getStringExtra("id"))).request(new HttpCallback<HttpData<TripDetailBean>>(this) {
                @Override
                public void onSucceed(HttpData<TripDetailBean> data) {
                    // Here success is the integer 0 in HttpData, not the string state used by the
                    // clock-in reply.
                    if (data.getState() == 0) {
                        // When the class name is empty the trip name is used, so the upload screen
                        // always gets some label.
                        pre_className = data.getData().getTrip().getClass_name().equals("")
                                ?data.getData().getTrip().getName()
                                :data.getData().getTrip().getClass_name();
                        calss_id = data.getData().getTrip().getTerm_id();
                        // type1 is always "1" after a load and is passed on as AddImgActivity's
                        // "type".
                        type1 = "1";
                        // Clears the select-all icon on each reload, matching isAllSel being reset
                        // after a successful clock-in.
                        if(tvAllChat!=null){
                            setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                        }
                        tvName.setText(data.getData().getTrip().getName());
                        tvTime.setText(getIntent().getStringExtra("time"));
                        // Total is clocked plus unclocked; for example, 3 clocked and 2 unclocked
                        // shows a total of 5 with 3 done.
                        tvStudyNum.setText(String.format("总人数%s人，已完成%s人"
                                , (data.getData().getClocked_students().size() + data.getData().getUn_clock_students().size())
                                , data.getData().getClocked_students().size()));
                        // Sizes are never negative, so this equality holds only when the unclocked
                        // list is empty, e.g. 5 == 5 when there are 0 unclocked; then the
                        // selection bar is hidden.
                        if ((data.getData().getClocked_students().size() + data.getData().getUn_clock_students().size())
                                == (data.getData().getClocked_students().size())) {
                            layout_selet.setVisibility(View.GONE);
                            add_img.setVisibility(View.VISIBLE);
                        } else {
                            layout_selet.setVisibility(View.VISIBLE);
                            add_img.setVisibility(View.GONE);
                        }


                        // setNewData replaces both lists with the new response, so earlier
                        // selections are dropped.
                        punchCardListAdapter.setNewData(data.getData().getUn_clock_students());
                        punchCardListOkAdapter.setNewData(data.getData().getClocked_students());
                    }
                }
            });
        }
        // A separate if rather than else: a type that matches neither value loads nothing and
        // leaves both lists empty.
        if (type.equals("assistants")) {
            EasyHttp.post(this).api(new AssistantTripDetailApi().setId(getIntent().getStringExtra("id"))).request(new HttpCallback<HttpData<TripDetailBean>>(this) {
                @Override
                public void onSucceed(HttpData<TripDetailBean> data) {
                    if (data.getState() == 0) {
                        pre_className = data.getData().getTrip().getClass_name().equals("")
                                ?data.getData().getTrip().getName()
                                : data.getData().getTrip().getClass_name();
                        calss_id = data.getData().getTrip().getTerm_id();
                        type1 = "1";
                        if(tvAllChat!=null){
                            setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                        }
                        tvName.setText(data.getData().getTrip().getName());
                        tvTime.setText(getIntent().getStringExtra("time"));
                        tvStudyNum.setText(String.format("总人数%s人，已完成%s人"
                                , (data.getData().getClocked_students().size() + data.getData().getUn_clock_students().size())
                                , data.getData().getClocked_students().size()));
                        if ((data.getData().getClocked_students().size() + data.getData().getUn_clock_students().size())
                                == (data.getData().getClocked_students().size())) {
                            layout_selet.setVisibility(View.GONE);
                            // When everyone has clocked in, both the selection bar and add_img are
                            // hidden for assistants.
                            add_img.setVisibility(View.GONE);
                        } else {
                            layout_selet.setVisibility(View.VISIBLE);
                            add_img.setVisibility(View.GONE);
                        }
                        punchCardListAdapter.setNewData(data.getData().getUn_clock_students());
                        punchCardListOkAdapter.setNewData(data.getData().getClocked_students());
                    }
                }
            });
        }
    }

    /**
     * Read-only rows: the check box is hidden and the finish time and state label are shown.
     */
    class PunchCardListOkAdapter extends BaseQuickAdapter<TripDetailBean.ClockedStudentsBean, BaseViewHolder> {
        public PunchCardListOkAdapter() {
            super(R.layout.adapter_punch_card);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TripDetailBean.ClockedStudentsBean s) {
            baseViewHolder.setVisible(R.id.iv_check, false).setVisible(R.id.tv_time, true)
                    .setVisible(R.id.tv_state, true);
            // The ll_lin view is hidden on the last row only, compared with the current data size.
            baseViewHolder.setGone(R.id.ll_lin, baseViewHolder.getPosition() == getData().size() - 1);
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.ric_header), s.getAvatar().getUrl());
            // tv_bj joins area, school, year, grade and class name with no separator between them.
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_time, s.getFinished_time())
                    .setText(R.id.tv_state, "已打卡")
                    .setText(R.id.tv_bj, s.getClasses().getArea()
                            + s.getClasses().getSchool_name()
                            + s.getClasses().getYear_name()
                            + s.getClasses().getGrade_name()
                            + s.getClasses().getName());

        }
    }

    /**
     * Selectable rows that share the item layout with the clocked list but hide the time and state
     * views.
     */
    class PunchCardListAdapter extends BaseQuickAdapter<TripDetailBean.UnClockStudents, BaseViewHolder> {
        public PunchCardListAdapter() {
            super(R.layout.adapter_punch_card);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TripDetailBean.UnClockStudents s) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.ric_header), s.getAvatar().getUrl());
            baseViewHolder.setGone(R.id.ll_lin, baseViewHolder.getPosition() == getData().size() - 1);
            // A new click listener is attached to ll_sel at every bind; it captures this row's
            // bean and holder, so the toggle always changes the right bean.
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setGone(R.id.tv_state, true)
                    .setGone(R.id.tv_time, true)
                    .setText(R.id.tv_bj, s.getClasses().getArea()
                            + s.getClasses().getSchool_name()
                            + s.getClasses().getYear_name()
                            + s.getClasses().getGrade_name()
                            + s.getClasses().getName()).getView(R.id.ll_sel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    s.setIs_select(!s.getIs_select());
                    if (s.getIs_select()) {
                        baseViewHolder.setBackgroundResource(R.id.iv_check, R.drawable.pay_content_icon_choose);
                    } else {
                        baseViewHolder.setBackgroundResource(R.id.iv_check, R.drawable.pay_content_icon_default_choose);
                    }
                    // Counts every selected row; for example, 3 of 3 selected turns select-all on,
                    // and clearing one (2 of 3) turns it off.
                    int num = 0;
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).getIs_select()) {
                            num++;
                        }
                    }
                    if (num == getData().size()) {
                        isAllSel = true;
                        setDrawable(tvAllChat, R.drawable.pay_content_icon_choose, 0);
                    } else {
                        isAllSel = false;
                        setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                    }

                }
            });
            // The icon is set again from the bean on each bind, so recycled views and
            // notifyDataSetChanged show the current selection.
            if (s.getIs_select()) {
                baseViewHolder.setBackgroundResource(R.id.iv_check, R.drawable.pay_content_icon_choose);
            } else {
                baseViewHolder.setBackgroundResource(R.id.iv_check, R.drawable.pay_content_icon_default_choose);
            }
        }
    }
}
