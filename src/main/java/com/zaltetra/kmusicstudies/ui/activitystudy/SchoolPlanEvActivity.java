/*
 * Shows one school practice task with its scoring standard, and lets the user rate students with
 * stars. getDetails loads the task and fills two lists: students not yet rated (checkable, in
 * adapter) and students already rated (adapter2). Row taps, the batch button and the select-all
 * box all lead into showUpFaceDialog. Confirming the dialog calls getEv, which posts the rating
 * and then calls getDetails again, so both lists are rebuilt from the server's reply.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.PointSchoolPracticeTaskDetailApi;
import com.zaltetra.kmusicstudies.http.request.StudentSchoolPracticeTaskEvaluateApi;
import com.zaltetra.kmusicstudies.http.response.SchoolpanBean;
import com.zaltetra.kmusicstudies.http.response.StudentSchoolPracticeTaskEvaluateBean;
import com.zaltetra.kmusicstudies.ui.adapter.SchoolPlanAdapter;
import com.zaltetra.kmusicstudies.ui.adapter.SchoolPlanOkAdapter;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * describe: 学校评估
 */
public class SchoolPlanEvActivity extends MyActivity {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.list2)
    RecyclerView list2;
    @BindView(R.id.tv_plan2_layout)
    CardView tv_plan2_layout;
    @BindView(R.id.tv_menu3)
    TextView tv_menu3;
    @BindView(R.id.tv_plan)
    AppCompatTextView tv_plan;
    @BindView(R.id.tv_plan2)
    AppCompatTextView tv_plan2;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.all)
    AppCompatCheckBox all;

    /**
     * Holds unrated students; each item carries its own check flag, which the batch button and
     * select-all read and write.
     */
    private SchoolPlanAdapter adapter;
    /**
     * Holds already-rated students; each item keeps its star count as a string.
     */
    private SchoolPlanOkAdapter adapter2;
    /**
     * True only while the adapter's cancel-all callback is unchecking the select-all box, so the
     * box's listener can tell that change apart from a user tap.
     */
    private boolean cancellingAll;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_schoolplanev;
    }

    @Override
    protected void initView() {
        adapter=new SchoolPlanAdapter();
        adapter2=new SchoolPlanOkAdapter();
        list.setAdapter(adapter);
        list2.setAdapter(adapter2);
        // Tapping a child view in an unrated row opens the dialog for that one student, with one
        // star preset.
        adapter.setOnItemChildClickListener((adapter2, view, position) -> {
            List<Integer> list=new ArrayList<>();
            list.clear();
            list.add(adapter.getData().get(position).getId());
            showUpFaceDialog(list,1);

        });
        // For a rated row the dialog opens preset to the stored stars, parsed from the string, so
        // "4" shows four stars.
        adapter2.setOnItemChildClickListener((adapter, view, position) -> {
            List<Integer> list=new ArrayList<>();
            list.clear();
            list.add(adapter2.getData().get(position).getId());
            showUpFaceDialog(list,Integer.parseInt(adapter2.getData().get(position).getStars()));
        });
        // The adapter calls this when a row is unchecked. Setting the box to false here leaves the
        // other rows' checks as they are.
        adapter.setOnCancelAll(() -> {
            // The guard at the top of the select-all listener returns while this flag is set, so
            // its clear-every-row loop is skipped.
            cancellingAll = true;
            all.setChecked(false);
            cancellingAll = false;
        });
        // The batch button rates every checked student at once. Only ids whose check flag is set
        // are collected, and with none checked the user gets a toast instead of a dialog.
        tv_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> list=new ArrayList<>();
                list.clear();
                for (int i=0;i<adapter.getData().size();i++){
                    if (adapter.getData().get(i).isIscheck()){
                        list.add(adapter.getData().get(i).getId());
                    }
                }
                if (list.size()==0){
                    toast("请先选择学员");
                }else {
                    showUpFaceDialog(list,1);
                }
            }
        });

        // Select-all writes the same flag into every unrated row and redraws the whole list, so
        // individual choices are overwritten.
        all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cancellingAll) return;
                if (isChecked){
                    for (int i=0;i<adapter.getData().size();i++){
                        adapter.getData().get(i).setIscheck(true);
                    }
                }else {
                    for (int i=0;i<adapter.getData().size();i++){
                        adapter.getData().get(i).setIscheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initData() {
        getDetails();
    }
    /**
     * Builds a dialog that can't be cancelled, so it closes only through its two buttons. It sets
     * the rating bar to startnum when shown, and passes the same student id list on to getEv.
     */
    private void  showUpFaceDialog(List<Integer> list, int startnum){
        new BaseDialog.Builder<>(SchoolPlanEvActivity.this).setContentView(R.layout.dialog_schoolplan).setCancelable(false).addOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(BaseDialog dialog) {
                RatingBar rb = (RatingBar) dialog.findViewById(R.id.rb);
                rb.setStar(startnum);
            }
        }).setOnClickListener(R.id.tv_le_detail, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        }).setOnClickListener(R.id.tv_have_lesson, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                // The rating is read from the bar after dismiss, using the same dialog instance,
                // so the value the user chose is what gets sent.
                dialog.dismiss();
                RatingBar rb = (RatingBar) dialog.findViewById(R.id.rb);
                getEv(list,rb.getRating());

            }
        }).show();
    }
    /**
     * Requests the task by the "id" extra; all updates happen only when the reply state is 0.
     */
    private void getDetails() {
        EasyHttp.post(getActivity()).api(new PointSchoolPracticeTaskDetailApi().setId(getString("id"))).request(new HttpCallback<HttpData<SchoolpanBean>>(this) {
            @Override
            public void onSucceed(HttpData<SchoolpanBean> result) {
                if (result.getState()==0){
                    tv_plan.setText(result.getData().getContent());
                    tv_plan2.setText(result.getData().getSchool_task_score_standard());
                    // The scoring-standard card is hidden when the text is empty, e.g. "" → GONE.
                    tv_plan2_layout.setVisibility(result.getData().getSchool_task_score_standard().isEmpty() ? View.GONE:View.VISIBLE);
                    // Shows the empty message only when both lists are empty. When just the
                    // unrated list is empty, the batch controls in layout are hidden.
                    if (result.getData().getStudents_not_get_stars().size()==0&&result.getData().getStudents_get_stars().size()==0){
                        EmptyViewHelper.setErrEmpty(list,"一条记录也没有呢~");
                    }else {
                        if (result.getData().getStudents_not_get_stars().size()==0){
                            layout.setVisibility(View.GONE);
                        }
                    }
                    adapter.setNewInstance(result.getData().getStudents_not_get_stars());
                    adapter2.setNewInstance(result.getData().getStudents_get_stars());
                }
            }
        });
    }
    /**
     * Sends the selected student ids, the task id from the "id" extra, the star count and the
     * stored api_token as one JSON body built by Gson.
     */
    private void getEv(List<Integer> studentIds, int startnum) {
        StudentSchoolPracticeTaskEvaluateApi postBody = new StudentSchoolPracticeTaskEvaluateApi();
        JSONArray jsonArray = new JSONArray();
        for (Integer item : studentIds) {
            jsonArray.put(item);

        }
        StudentSchoolPracticeTaskEvaluateBean body = new StudentSchoolPracticeTaskEvaluateBean();
        body.setStudent_ids(studentIds);
        body.setId(getString("id"));
        body.setStars(startnum);
        body.setApi_token(SpUtils.getString(getActivity(), "api_token"));
        EasyHttp.post(getActivity()).api(postBody).json(GsonUtils.toJson(body)).request(new HttpCallback<HttpData<SchoolpanBean>>(this) {
            @Override
            public void onSucceed(HttpData<SchoolpanBean> result) {
                if (result.getState() == 0) {
                    // Reloading after a successful post rebuilds both lists, so the newly rated
                    // students show with their new stars.
                    getDetails();
                }
            }
        });
    }
}
