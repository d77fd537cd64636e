/*
 * Shows one school practice record to a teacher: header fields, a task list and a photo grid. The
 * teacher can add photos or delete several selected photos at once. getDetails posts the id,
 * school_practice_id and term_id values and, on success, fills the views, keeps the record in
 * data1, clears every photo's check flag and rebuilds imglist for the full-screen viewer. tv_menu3
 * has two modes, and its own text tells which one is active: onClick switches modes, and in delete
 * mode the checked ids go to AllDelectImages after a confirm dialog. A REFRESH_PHOTOLIST event
 * also reloads, so the EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.DeleteActivityImagesApi;
import com.zaltetra.kmusicstudies.http.request.pointSchoolPracticeDetailApi;
import com.zaltetra.kmusicstudies.http.response.pointSchoolPracticeDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.adapter.PiLiangAdapter;
import com.zaltetra.kmusicstudies.ui.adapter.TeacherPracticeDetailsAdapter;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学校实践详情 教师端
 */
public class TeacherPracticeDetailsActivity extends MyActivity {

    @BindView(R.id.img_num)
    TextView img_num;

    @BindView(R.id.tv_menu3)
    TextView tv_menu3;


    @BindView(R.id.plan_num)
    TextView paly_num;

    @BindView(R.id.teacher_name)
    AppCompatTextView teacher_name;

    @BindView(R.id.activity_plan_list)
    RecyclerView activity_plan_list;

    @BindView(R.id.teacher_info)
    ImageView teacher_info;

    @BindView(R.id.img_list)
    RecyclerView img_list;

    /**
     * Task rows for the record; getDetails replaces its list on each successful load.
     */
    private TeacherPracticeDetailsAdapter adapter;


    @BindView(R.id.name)
    AppCompatTextView name;

    @BindView(R.id.type_name)
    AppCompatTextView type_name;

    @BindView(R.id.time)
    AppCompatTextView time;

    @BindView(R.id.activity_info)
    AppCompatTextView activity_info;


    @BindView(R.id.cancel_imgs)
    ImageView cancel_imgs;
    @BindView(R.id.piliang_imgs)
    ImageView piliang_imgs;
    /**
     * Photo grid adapter; setVisibilityCheck turns the per-photo selection state on or off for
     * delete mode.
     */
    private PiLiangAdapter piLiangAdapter;

    /**
     * Ids of the photos checked when delete was pressed; the delete branch of tv_menu3 fills it
     * and AllDelectImages sends it.
     */
    private List<Integer> ids;
    /**
     * Record from the last successful getDetails; the add-photo branch reads its class and school
     * names.
     */
    private pointSchoolPracticeDetailBean data1;
    /**
     * Photo URLs in the same order as the grid, so a grid position is also an index into this
     * list.
     */
    private ArrayList<String> imglist;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacherlpractice;
    }

    @Override
    protected void initView() {
        // Registered here so that onMessageEvent can reload the record when a refresh message is
        // posted.
        EventBus.getDefault().register(this);

        //任务列表
        adapter = new TeacherPracticeDetailsAdapter();
        activity_plan_list.setAdapter(adapter);
        //照片列表
        img_list.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), false));
        piLiangAdapter = new PiLiangAdapter();
        img_list.setAdapter(piLiangAdapter);

        // Both toggle buttons are routed to the onClick override below.
        setOnClickListener(R.id.piliang_imgs, R.id.cancel_imgs);


        piLiangAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter,
                                    View view,
                                    int position) {
                // The position indexes imglist, which holds the same photos in the same order;
                // tapping position 2 opens the third URL.
                ImageActivity.start(TeacherPracticeDetailsActivity.this, imglist, position);
            }
        });

        teacher_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide page URL joins the configured server host, the guide path, the
                // Point_id value and the stored api_token.
                BrowserActivity.start(TeacherPracticeDetailsActivity.this,
                        EasyConfig.getInstance().getServer().getHost() +
                                "dist/#/guide?id=" + getString("Point_id") +
                                "&api_token=" +
                                SpUtils.getString(TeacherPracticeDetailsActivity.this, "api_token"));
            }
        });

        tv_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text serves as the mode flag: onClick and getDetails set it to either
                // the add label or the delete label.
                if (tv_menu3.getText().toString().equals("添加学校实践照片")) {

                    // An empty class name falls back to the school name; for example, class ""
                    // with school "X" stores "X". The same choice goes into the Bundle below.
                    SpUtils.putString(getActivity(), "Pre_ClassName",
                            data1.getClass_name().equals("") ?
                                    data1.getSchool_name() : data1.getClass_name());
                    SpUtils.putString(getActivity(), "Pre_Class_id", getString("id"));
                    SpUtils.putString(getActivity(), "Pre_Type", "2");

                    // The values are also passed as extras under the keys as they stand here; type
                    // and practice_type are both "2".
                    Bundle p = new Bundle();
                    p.putString("calss_name", data1.getClass_name().equals("") ?
                            data1.getSchool_name() : data1.getClass_name());
                    p.putString("calss_id", getString("id"));
                    p.putString("type", "2");
                    p.putString("practice_type", "2");
                    p.putString("school_practice_id", getString("school_practice_id"));
                    ActivityUtils.startActivity(p, AddImgActivity.class);
                } else {
                    // Collects the ids of every checked photo. With three photos and only the
                    // second checked, ids holds just that photo's id.
                    ids = new ArrayList<>();
                    ids.clear();
                    for (int i = 0; i < piLiangAdapter.getData().size(); i++) {
                        if (piLiangAdapter.getData().get(i).isIscheck()) {
                            ids.add(piLiangAdapter.getData().get(i).getId());
                        }
                    }
                    // With nothing selected, the user gets a toast and no dialog is shown.
                    if (ids.isEmpty()) {
                        toast("请选择要删除的照片");
                        return;
                    }

                    // A confirm dialog; only the submit button dismisses it and then starts the
                    // deletion.
                    new BaseDialog.Builder<>(TeacherPracticeDetailsActivity.this)
                            .setContentView(R.layout.dialog_okorcencal)
                            .setOnClickListener(R.id.cancel, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .setOnClickListener(R.id.submit, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    dialog.dismiss();
                                    AllDelectImages();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Sends the collected ids. On state 0 it calls getDetails, which reloads the grid and returns
     * the screen to add mode. The server message is toasted whatever the state.
     */
    private void AllDelectImages() {
        EasyHttp.post(getActivity())
                .api(new DeleteActivityImagesApi()
                        .setIds(ids))
                .request(new HttpCallback<HttpData<pointSchoolPracticeDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<pointSchoolPracticeDetailBean> data) {
                        if (data.getState() == 0) {
                            getDetails();
                        }
                        toast(data.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Enters delete mode: shows the cancel button, hides the batch button, relabels tv_menu3
        // and shows the per-photo checks.
        if (v.getId() == R.id.piliang_imgs) {
            cancel_imgs.setVisibility(View.VISIBLE);
            piliang_imgs.setVisibility(View.GONE);
            tv_menu3.setText("删除");
            piLiangAdapter.setVisibilityCheck(true);
        }

        // Leaves delete mode by reversing each of those four changes.
        if (v.getId() == R.id.cancel_imgs) {
            cancel_imgs.setVisibility(View.GONE);
            piliang_imgs.setVisibility(View.VISIBLE);
            tv_menu3.setText("添加学校实践照片");
            piLiangAdapter.setVisibilityCheck(false);
        }
    }

    @Override
    protected void initData() {
        getDetails();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //刷新照片列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only this exact message triggers a reload; any other message is ignored.
        if (event.getMessage().equals("REFRESH_PHOTOLIST")) {
            getDetails();
        }
    }

    /**
     * Loads the record, using the three values read through getString as the request parameters.
     */
    private void getDetails() {
        EasyHttp.post(getActivity())
                .api(new pointSchoolPracticeDetailApi()
                        .setId(getString("id"))
                        .setSchool_practice_id(getString("school_practice_id"))
                        .setTerm_id(getString("term_id"))
                )
                .request(new HttpCallback<HttpData<pointSchoolPracticeDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<pointSchoolPracticeDetailBean> result) {
                        if (result.getState() == 0) {
                            data1 = result.getData();
                            name.setText(result.getData().getSchool_name()
                                    + "\n" + result.getData().getClass_name());
                            type_name.setText(result.getData().getTheme());
                            time.setText(result.getData().getStarted_at());
                            teacher_name.setText(result.getData().getTeacher_name());
                            activity_info.setText(result.getData().getDesc());

                            // Counts are shown in parentheses; four tasks become "(4)".
                            paly_num.setText("(" + result.getData().getTasks().size() + ")");
                            img_num.setText("(" + result.getData().getPhotos().size() + ")");

                            adapter.setNewInstance(result.getData().getTasks());


                            // Both branches return to add mode with the checks hidden. The batch
                            // button appears only when there are photos, because otherwise there
                            // is nothing to select.
                            if (result.getData().getPhotos().size() == 0) {
                                cancel_imgs.setVisibility(View.GONE);
                                piliang_imgs.setVisibility(View.GONE);
                                tv_menu3.setText("添加学校实践照片");
                                piLiangAdapter.setVisibilityCheck(false);
                            } else {
                                cancel_imgs.setVisibility(View.GONE);
                                piliang_imgs.setVisibility(View.VISIBLE);
                                tv_menu3.setText("添加学校实践照片");
                                piLiangAdapter.setVisibilityCheck(false);
                            }

                            // Each check flag is cleared before the list is handed over, so a
                            // reload after a deletion shows no old selection.
                            for (int i = 0; i < result.getData().getPhotos().size(); i++) {
                                result.getData().getPhotos().get(i).setIscheck(false);
                            }

                            piLiangAdapter.setNewInstance(result.getData().getPhotos());

                            // Rebuilt from scratch on each load so it stays in step with the grid
                            // that was just set.
                            imglist = new ArrayList<>();
                            imglist.clear();
                            for (int i = 0; i < result.getData().getPhotos().size(); i++) {
                                imglist.add(result.getData().getPhotos().get(i).getUrl());
                            }
                        }
                    }
                });
    }
}
