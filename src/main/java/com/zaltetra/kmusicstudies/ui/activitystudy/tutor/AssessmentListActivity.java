/*
 * Shows one task's students in two lists, those not yet checked and those already checked, and
 * lets the user select unchecked students and submit them as checked. initData loads the task
 * detail through one of two request types, chosen by the intent's "type" extra. It fills the
 * header, the counts and both adapters, and saves the class name, term id and task type that the
 * image button needs. Selection lives in each unchecked bean's is_select flag plus the isAllSel
 * field, and both the select-all toggle and per-row clicks keep them in step. Submitting posts the
 * selected ids with OkHttp and, on success, calls initData again so the lists are rebuilt from the
 * server.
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
import com.zaltetra.kmusicstudies.http.request.assistant.AssistantDetailApi;
import com.zaltetra.kmusicstudies.http.request.tutor.TaskDetailApi;
import com.zaltetra.kmusicstudies.http.response.Person_Image_Video;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskDetailBean;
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

public final class AssessmentListActivity extends MyActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recy_punch)
    MaxRecyclerView recyPunch;
    @BindView(R.id.recy_punch_ok)
    MaxRecyclerView recyPunchOk;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.layout_selet)
    LinearLayout layout_selet;
    @BindView(R.id.tv_all_chat)
    TextView tvAllChat;
    @BindView(R.id.tv_all_ok)
    TextView tvAllOk;
    @BindView(R.id.add_img)
    TextView add_img;
    /**
     * Class name, term id and task type from the last successful detail load; they stay null until
     * a load succeeds, and the add_img click passes them to AddImgActivity and stores them under
     * the Pre_* SpUtils keys.
     */
    private String calss_id;
    private String pre_className;
    private String type1;

    private PunchCardListAdapter punchCardListAdapter;
    private PunchCardListOkAdapter punchCardListOkAdapter;

    /**
     * True when every row of the unchecked list is selected; the select-all click flips it, row
     * clicks recompute it, and each load resets it to false.
     */
    private boolean isAllSel = false;

    /**
     * Copied from the intent's "type" extra in initView. "course" picks the tutor detail and check
     * requests, "assistants" picks the assistant detail request, and any other value loads
     * nothing. The extra must be present, because initData and setAllImg call equals on this
     * value.
     */
    private String type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_card;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        setTitle("任务考核");
        recyPunch.setLayoutManager(new LinearLayoutManager(this));
        recyPunchOk.setLayoutManager(new LinearLayoutManager(this));
        recyPunch.setNestedScrollingEnabled(false);
        recyPunchOk.setNestedScrollingEnabled(false);
        // The three views registered here are routed to onClick below; the row check boxes get
        // their own listeners inside PunchCardListAdapter.
        setOnClickListener(R.id.tv_all_chat, R.id.tv_all_ok, R.id.add_img);

        punchCardListAdapter = new PunchCardListAdapter();
        recyPunch.setAdapter(punchCardListAdapter);
        punchCardListOkAdapter = new PunchCardListOkAdapter();
        recyPunchOk.setAdapter(punchCardListOkAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_img:
                // A non-empty list stored under CLASS_IMAGE_UPDATA counts as unfinished image
                // work. In that case AddImgActivity reopens with the class info saved at the
                // earlier launch, not this task's, and the method returns before that saved info
                // is overwritten.
                String file_json = SpUtils.getString(getActivity(), "CLASS_IMAGE_UPDATA");
                if(!file_json.equals("")) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Person_Image_Video>>() {
                    }.getType();
                    final List<Person_Image_Video> person_image_videos = gson.fromJson(file_json, listType);
                    if (person_image_videos.size() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("calss_name", SpUtils.getString(getActivity(), "Pre_ClassName"));
                        bundle.putString("calss_id", SpUtils.getString(getActivity(), "Pre_Class_id"));
                        bundle.putString("type", SpUtils.getString(getActivity(), "Pre_Type"));
                        ActivityUtils.startActivity(bundle,AddImgActivity.class);
                        return;
                    }
                }
                // No unfinished list exists, so this task's class info is saved first; a later
                // visit can then resume with it, and the same values are passed to this launch.
                SpUtils.putString(getActivity(),"Pre_ClassName",pre_className);
                SpUtils.putString(getActivity(),"Pre_Class_id",calss_id);
                SpUtils.putString(getActivity(),"Pre_Type",type1);
                Bundle bundle = new Bundle();
                bundle.putString("calss_name",pre_className);
                bundle.putString("calss_id",calss_id);
                bundle.putString("type",type1);
                ActivityUtils.startActivity(bundle,AddImgActivity.class);
                break;
            case R.id.tv_all_chat:
                // Every unchecked row takes the new flag, and the whole list is redrawn so each
                // row's convert repaints its check icon from the bean.
                isAllSel = !isAllSel;
                for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
                    punchCardListAdapter.getData().get(i).setIs_select(isAllSel);
                }
                punchCardListAdapter.notifyDataSetChanged();
                if (isAllSel){
                    setDrawable(tvAllChat,R.drawable.pay_content_icon_choose,0);
                }else {
                    setDrawable(tvAllChat,R.drawable.pay_content_icon_default_choose,0);
                }
                break;
            case R.id.tv_all_ok:
                setAllImg();
                break;
        }
    }

    /**
     * Gathers the ids of the selected unchecked students. If none are selected it shows a toast
     * and sends no request. Otherwise it posts a JSON body with the task id from the intent, the
     * id array, the stored api_token and the JPush registration id. For example, selecting
     * students "5" and "9" sends student_ids ["5","9"].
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
        // The list only counts the selection at this point; the JSON array below is rebuilt from
        // the same adapter data.
        if (list.size() == 0) {
            toast("还未选择学员");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < punchCardListAdapter.getData().size(); i++) {
                if (punchCardListAdapter.getData().get(i).getIs_select()) {
                    jsonArray.put(punchCardListAdapter.getData().get(i).getId());
                }
            }
            jsonObject.put("id", getIntent().getStringExtra("id"));
            jsonObject.put("student_ids", jsonArray);
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String data = jsonObject.toString();
            String url;
            // The base URL depends on the debug flag. The path is then chosen by type: "course"
            // posts to api/tutor/taskCheck, and every other value posts to
            // api/assistant/taskCheck.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
            // The body is built as JSON. The custom headers carry a device tag and the app's
            // version name.
            final Request request = new Request.Builder().addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8").addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName()).url(url + (type.equals("course")?"api/tutor/taskCheck":"api/assistant/taskCheck")).post(body).build();
            OkHttpClient okHttpClient = new OkHttpClient();
            // enqueue runs the callbacks on an OkHttp worker thread, not the main thread, which is
            // why the reload below goes through runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                }@Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A body that Gson cannot parse leaves longBean null, which ends in a generic
                    // failure toast with no reload.
                    final String tempResponse = response.body().string();
                    TaskCheckBean longBean;
                    try {
                        longBean = new Gson().fromJson(tempResponse, TaskCheckBean.class);
                    } catch (JsonParseException e) {
                        longBean = null;
                    }
                    if (longBean == null) {
                        toast("失败");
                        return;
                    }
                    // A state of "0" counts as success and triggers a full reload, which moves the
                    // submitted students into the checked list. The server message is toasted for
                    // every response that parsed.
                    if ("0".equals(longBean.getState())) {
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
     * type picks the compound drawable slot: 0 left, 1 top, 2 right, 3 bottom. Any other value
     * leaves all four slots empty. The bounds are set to the drawable's minimum size first,
     * because setCompoundDrawables draws with the bounds already on the drawable.
     */
    private void setDrawable(TextView myTextview, int drawa, int type) {
        Drawable drawable = getResources().getDrawable(drawa);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null,
                type == 2 ? drawable : null, type == 3 ? drawable : null);

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    protected void initData() {

        isAllSel = false;
        if(type.equals("course")) {
            EasyHttp.post(this)
                    .api(new TaskDetailApi()
                            .setId(getIntent().getStringExtra("id")))
                    .request(new HttpCallback<HttpData<TaskDetailBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<TaskDetailBean> data) {
                            if (data.getState() == 0) {
                                // Falls back to the task name when class_name is an empty string.
                                pre_className = data.getData().getTask().getClass_name().equals("")?data.getData().getTask().getName():data.getData().getTask().getClass_name();
                                calss_id = data.getData().getTask().getTerm_id();
                                type1 = data.getData().getTask().getType();
                                isAllSel = false;
                                setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                                tvName.setText(data.getData().getTask().getName());
                                tvTime.setVisibility(View.GONE);

                                // Total is checked plus unchecked. For example, 3 checked and 2
                                // unchecked show a total of 5 with 3 completed.
                                tvStudyNum.setText(String.format("总人数%s人，已完成%s人", (data.getData().getChecked_students().size() + data.getData().getNo_check_students().size()), data.getData().getChecked_students().size()));

                                // The sum equals the checked count only when no unchecked students
                                // remain. Then the selection bar is hidden and, for courses, the
                                // image button is shown.
                                if (data.getData().getChecked_students().size() + data.getData().getNo_check_students().size() == data.getData().getChecked_students().size()) {
                                    layout_selet.setVisibility(View.GONE);
                                    add_img.setVisibility(View.VISIBLE);
                                } else {
                                    layout_selet.setVisibility(View.VISIBLE);
                                    add_img.setVisibility(View.GONE);
                                }

                                // Both lists are replaced by the fresh beans, so any selection
                                // made before the reload is gone and the select-all icon was reset
                                // just above.
                                punchCardListAdapter.setNewData(data.getData().getNo_check_students());
                                punchCardListOkAdapter.setNewData(data.getData().getChecked_students());
                            }
                        }
                    });
        }else if(type.equals("assistants")){
            EasyHttp.post(this)
                    .api(new AssistantDetailApi()
                    .setId(getIntent().getStringExtra("id")))
                    .request(new HttpCallback<HttpData<TaskDetailBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<TaskDetailBean> data) {
                            if (data.getState() == 0) {
                                isAllSel = false;
                                pre_className = data.getData().getTask().getClass_name().equals("")?data.getData().getTask().getName():data.getData().getTask().getClass_name();
                                calss_id = data.getData().getTask().getTerm_id();
                                type1 = data.getData().getTask().getType();
                                setDrawable(tvAllChat, R.drawable.pay_content_icon_default_choose, 0);
                                tvName.setText(data.getData().getTask().getName());
                                tvTime.setVisibility(View.GONE);

                                tvStudyNum.setText(String.format("总人数%s人，已完成%s人", (data.getData().getChecked_students().size() + data.getData().getNo_check_students().size()), data.getData().getChecked_students().size()));

                                // Unlike the course branch, the image button stays hidden here
                                // whether or not any students remain.
                                if (data.getData().getChecked_students().size() + data.getData().getNo_check_students().size() == data.getData().getChecked_students().size()) {
                                    layout_selet.setVisibility(View.GONE);
                                    add_img.setVisibility(View.GONE);
                                } else {
                                    layout_selet.setVisibility(View.VISIBLE);
                                    add_img.setVisibility(View.GONE);
                                }

                                punchCardListAdapter.setNewData(data.getData().getNo_check_students());
                                punchCardListOkAdapter.setNewData(data.getData().getChecked_students());
                            }
                        }
                    });
        }
    }

    /**
     * 已打卡
     */
    class PunchCardListOkAdapter extends BaseQuickAdapter<TaskDetailBean.CheckedStudentsBean, BaseViewHolder> {

        /**
         * Uses the same row layout as the unchecked list; convert hides the check box and shows
         * the time and state views instead.
         */
        public PunchCardListOkAdapter() {
            super(R.layout.adapter_punch_card);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TaskDetailBean.CheckedStudentsBean s) {

            baseViewHolder.setVisible(R.id.iv_check, false)
                    .setVisible(R.id.tv_time, true)
                    .setVisible(R.id.tv_state, true);
            // The divider is hidden only on the last row. For a list of 4, position 3 hides it.
            baseViewHolder.setGone(R.id.ll_lin,baseViewHolder.getPosition()==getData().size()-1);
            ImageLoaderUtil.loadHeaderImg(s.getSex(),(RCImageView) baseViewHolder.getView(R.id.ric_header),s.getAvatar().getUrl());
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_time, s.getFinished_time())
                    .setText(R.id.tv_site, s.getClasses().getArea()+s.getClasses().getSchool_name()+s.getClasses().getYear_name()+s.getClasses().getGrade_name()+s.getClasses().getName());
        }
    }

    /**
     * 未打卡
     */
    class PunchCardListAdapter extends BaseQuickAdapter<TaskDetailBean.NoCheckStudentsBean, BaseViewHolder> {

        public PunchCardListAdapter() {
            super(R.layout.adapter_punch_card);
        }

        /**
         * Binds one unchecked student. Tapping ll_sel flips the bean's flag, repaints that row's
         * icon at once, and then recounts the selected rows to update isAllSel and the select-all
         * icon.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, final TaskDetailBean.NoCheckStudentsBean s) {
            ImageLoaderUtil.loadHeaderImg(s.getSex(),(RCImageView) baseViewHolder.getView(R.id.ric_header),s.getAvatar().getUrl());
            baseViewHolder.setGone(R.id.ll_lin,baseViewHolder.getPosition()==getData().size()-1);
            baseViewHolder.setText(R.id.tv_name,  s.getName())
                    .setGone(R.id.tv_state, true)
                    .setGone(R.id.tv_time, true)
                    .setText(R.id.tv_site, s.getClasses().getArea()+s.getClasses().getSchool_name()+s.getClasses().getYear_name()+s.getClasses().getGrade_name()+s.getClasses().getName())
                    .getView(R.id.ll_sel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    s.setIs_select(!s.getIs_select());
                    if (s.getIs_select()){
                        baseViewHolder.setBackgroundResource(R.id.iv_check,R.drawable.pay_content_icon_choose);
                    }else {
                        baseViewHolder.setBackgroundResource(R.id.iv_check,R.drawable.pay_content_icon_default_choose);
                    }
                    // With 3 rows where 2 are already selected, selecting the third makes num 3
                    // equal to the size of 3, so the select-all icon switches to chosen.
                    // Deselecting any row switches it back.
                    int num = 0;
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).getIs_select()){
                            num = num+1;
                        }
                    }
                    if (num == getData().size()){
                        isAllSel = true;
                        setDrawable(tvAllChat,R.drawable.pay_content_icon_choose,0);
                    }else {
                        isAllSel =false;
                        setDrawable(tvAllChat,R.drawable.pay_content_icon_default_choose,0);
                    }
                }
            });
            // The icon is set from the bean on every bind because holders are recycled; without
            // this, a reused row could keep another student's check state.
            if (s.getIs_select()){
                baseViewHolder.setBackgroundResource(R.id.iv_check,R.drawable.pay_content_icon_choose);
            }else {
                baseViewHolder.setBackgroundResource(R.id.iv_check,R.drawable.pay_content_icon_default_choose);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields against the content view, so this must run after the
        // superclass has set the layout.
        ButterKnife.bind(this);
    }
}
