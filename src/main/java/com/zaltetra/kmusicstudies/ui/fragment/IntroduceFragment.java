/*
 * Shows a growth-course detail page and gates unlocking it behind login, a student profile and an
 * active service. The detail request runs on every resume, and its callback fills the views and
 * stores the result in the data field, which the unlock click handler then checks. From onClick,
 * showDiglogTip builds a confirm dialog whose button opens either the student page or the record
 * screen. After each load, getBrowse_students fills up to four avatar views.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.V2GrowthDetailApi;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.adapter.Growth_TableChildAdapter;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

public final class IntroduceFragment extends MyFragment<CopyActivity> {

    /**
     * The id is stored under "class_ids", the same key initData reads, so the two must stay in
     * sync.
     */
    public static IntroduceFragment newInstance(String class_id) {
        IntroduceFragment fragment = new IntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("class_ids",class_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rcy_label)
    RecyclerView rcy_label;

    @BindView(R.id.img1)
    RCImageView img1;
    @BindView(R.id.img2)
    RCImageView img2;
    @BindView(R.id.img3)
    RCImageView img3;
    @BindView(R.id.img4)
    RCImageView img4;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.tv_lable)
    TextView tv_lable;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_unlock)
    LinearLayout tv_unlock;
    @BindView(R.id.layout_unlock)
    LinearLayout layout_unlock;
    @BindView(R.id.webview)
    BrowserView webview;
    @BindView(R.id.tv_content)
    TextView tv_content;



    /**
     * Labels for the RecyclerView, rebuilt from scratch on each successful load so refreshes do
     * not duplicate entries.
     */
    private List<String> lable_list;
    /**
     * Avatar slots in display order, cleared in onSucceed and refilled by getBrowse_students.
     */
    private List<RCImageView> img_list_view;
    private Growth_TableChildAdapter adapter;
    /**
     * Detail from the most recent successful request; the unlock click handler reads it.
     */
    private V2GrowthDetailApi.Bean data;
    @Override
    protected int getLayoutId() {
        return R.layout.introduce_fragment;
    }

    @Override
    protected void initView() {
        lable_list = new ArrayList<>();
        img_list_view = new ArrayList<>();
        adapter = new Growth_TableChildAdapter();
        rcy_label.setAdapter(adapter);

        setOnClickListener(R.id.tv_unlock);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch(view.getId()){
            case R.id.tv_unlock:
                 // A missing or empty stored token counts as logged out and sends the user to
                 // login instead of the unlock checks.
                 if ((SpUtils.getString(getActivity(),"api_token")==null)||(SpUtils.getString(getActivity(),"api_token").equals(""))){
                    AppManager.getAppManager().setInstanceLogin();
                }else{
                     // The student check comes first, so a user with neither a student nor a
                     // service sees only the add-student prompt.
                     if (data.getHas_student().equals("2")){
                         showDiglogTip("建立学生档案后，才能解锁并学习该内容","添加学员",1);
                         return ;
                     }
                     // An empty end date is treated as no active service, matching the visibility
                     // rule in onSucceed.
                     if (data.getService_end_at().equals("")){
                         showDiglogTip("为学员开通乐成长后可免费学习该内容   乐成长 "+data.getPlat_fee_personal_price()+"元/年","开通乐成长",2);
                         return ;
                     }

                }

                break;
        }
    }

    /**
     * type 1 opens the student page in BrowserActivity; any other value opens Le_RecordActivity.
     * The dialog cannot be closed by tapping outside it; only the cancel button dismisses it.
     */
    private void showDiglogTip(String content,String tips,int type) {
        new BaseDialog.Builder<>(getActivity())
                // 设置布局
                .setContentView(R.layout.dialog_commen_mess)
                // 设置dialog 以外是否可以取消
                .setCancelable(false)
                .setText(R.id.title_dlg_find_apl,"温馨提示")
                .setText(R.id.tv_hint,content)
                .setText(R.id.tv_ui_confirm2,tips)
                .setOnClickListener(R.id.tv_ui_confirm2, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        if (type==1){
                         BrowserActivity.start(getActivity(),"student","");
                        }else{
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


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the unlock state after the user returns from adding
        // a student or opening the service.
        initData();
    }

    @Override
    protected void initData() {


        // 获取详情
        EasyHttp.post(this)
                .api(new V2GrowthDetailApi().setId(getString("class_ids")))
                .request(new HttpCallback<HttpData<V2GrowthDetailApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<V2GrowthDetailApi.Bean> data) {
                        IntroduceFragment.this.data =data.getData();
                        title_name.setText(IntroduceFragment.this.data.getName());

                        // Both lists are cleared because the callback runs on every resume;
                        // otherwise labels and avatar slots would pile up, growing the slot list
                        // by four per load.
                        lable_list.clear();
                        img_list_view.clear();
                        // Label order is subject, grade, type, stage, and that is the order the
                        // adapter shows them.
                        lable_list.add(IntroduceFragment.this.data.getSubject_name());
                        lable_list.add(IntroduceFragment.this.data.getGrade_name());
                        lable_list.add(IntroduceFragment.this.data.getType_name());
                        lable_list.add(IntroduceFragment.this.data.getStage_name());
                        adapter.setNewInstance(lable_list);
                        webview.loadDataWithBaseURL(null, getNewData(IntroduceFragment.this.data.getDesc()), "text/html", "utf-8",null);
                        tv_num.setText(IntroduceFragment.this.data.getLearn_count());
                        // The lesson count is the size of the goods list, so 12 goods display as
                        // "12节课".
                        tv_content.setText(IntroduceFragment.this.data.getGoods().size()+"节课");
                        title_name.setText(IntroduceFragment.this.data.getName());

                        // The unlock panel is shown when there is no student ("2") or no service
                        // end date, and hidden only when both exist; for example, has_student "1"
                        // with a non-empty end date hides it.
                        if (IntroduceFragment.this.data.getHas_student().equals("2")){
                            layout_unlock.setVisibility(View.VISIBLE);
                        }else{
                            if (IntroduceFragment.this.data.getService_end_at().equals("")){
                                layout_unlock.setVisibility(View.VISIBLE);
                            }else{
                                layout_unlock.setVisibility(View.GONE);
                            }

                        }

                        getBrowse_students(IntroduceFragment.this.data);
                    }

                });
    }


    /**
     * Loads min(student count, 4) avatars; with two students only img1 and img2 get images, and
     * img3 and img4 keep whatever they showed before.
     */
    private void getBrowse_students(V2GrowthDetailApi.Bean data) {

        img_list_view.add(img1);
        img_list_view.add(img2);
        img_list_view.add(img3);
        img_list_view.add(img4);
        // 最多显示四个头像
        for (int i = 0; i < data.getBrowse_students().size() && i < img_list_view.size(); i++) {
            ImageLoaderUtil.loadImg(img_list_view.get(i), data.getBrowse_students().get(i).getThumbnail_url());

        }
    }

}
