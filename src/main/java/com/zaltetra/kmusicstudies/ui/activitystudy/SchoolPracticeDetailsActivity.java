/*
 * Shows the details of one school practice session: school and class, theme, start time, teacher,
 * description, its task list and a photo grid. The session is loaded once by the "id" and
 * "school_practice_id" extras. setNineGrid shows thumbnails in a grid the user can't edit. Tapping
 * a thumbnail opens the full-size images in ImageActivity at the same position.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.pointSchoolPracticeDetailApi;
import com.zaltetra.kmusicstudies.http.response.pointSchoolPracticeDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.adapter.SchoolPracticeDetailsAdapter;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class SchoolPracticeDetailsActivity extends MyActivity {
    @BindView(R.id.name)
    AppCompatTextView name;
    @BindView(R.id.type_name)
    AppCompatTextView type_name;
    @BindView(R.id.time)
    AppCompatTextView time;
    @BindView(R.id.teacher_name)
    AppCompatTextView teacher_name;
    @BindView(R.id.activity_info)
    AppCompatTextView activity_info;
    @BindView(R.id.activity_plan_list)
    RecyclerView activity_plan_list;
    @BindView(R.id.ninegridview)
    NineGridView ninegridview;
    @BindView(R.id.paly_num)
    TextView paly_num;
    @BindView(R.id.img_num)
    TextView img_num;

    /**
     * Lists the session's tasks; it is filled from the detail reply.
     */
    private SchoolPracticeDetailsAdapter adapter;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_schoolpractice;
    }

    @Override
    protected void initView(){
        adapter=new SchoolPracticeDetailsAdapter();
        activity_plan_list.setAdapter(adapter);
    }

    @Override
    protected void initData(){
        getDetails();
    }

    private void getDetails(){
        // Both ids come from the launching intent's extras, and the view is filled only when the
        // reply state is 0.
        EasyHttp.post(getActivity()).api(new pointSchoolPracticeDetailApi().setId(getString("id")).setSchool_practice_id(getString("school_practice_id"))).request(new HttpCallback<HttpData<pointSchoolPracticeDetailBean>>(this) {
            @Override
            public void onSucceed(HttpData<pointSchoolPracticeDetailBean> result){
                if (result.getState()==0){
                    // School and class name share one view, on two lines.
                    name.setText(result.getData().getSchool_name()+"\n"+result.getData().getClass_name());
                    type_name.setText(result.getData().getTheme());
                    time.setText(result.getData().getStarted_at());
                    teacher_name.setText(result.getData().getTeacher_name());
                    activity_info.setText(result.getData().getDesc());
                    // The counts are shown in parentheses, e.g. three tasks give "(3)" and no
                    // photos gives "(0)".
                    paly_num.setText("("+result.getData().getTasks().size()+")");
                    img_num.setText("("+result.getData().getPhotos().size()+")");
                    adapter.setNewInstance(result.getData().getTasks());
                    setNineGrid(ninegridview,result.getData().getPhotos());
                }
            }
        });
    }

    /**
     * Builds two lists from the photos in the same order: full URLs for the viewer and thumbnail
     * URLs for the grid. Because the order matches, a grid position indexes straight into the
     * full-URL list.
     */
    public void setNineGrid(NineGridView mNineGridView, List<pointSchoolPracticeDetailBean.PhotosDTO> getGallery){
        ArrayList<String> bglist = new ArrayList<>();
        bglist.clear();

        for (int i=0;i<getGallery.size();i++){
            bglist.add(getGallery.get(i).getUrl());
        }
        // The grid uses three columns with edit mode off, so the add and delete callbacks below
        // are left empty.
        mNineGridView.setImageLoader(new GlideImageLoader());
        mNineGridView.setColumnCount(3);
        mNineGridView.setIsEditMode(false);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8f);
        mNineGridView.setMaxNum(10000);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
        List<NineGridBean> resultList = new ArrayList<>();
        for (int i = 0; i < getGallery.size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(getGallery.get(i).getThumbnail_url());
            resultList.add(nineGirdData);
        }

        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener(){
            @Override
            public void onNineGirdAddMoreClick(int cha){

            }
            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer){
                // Opens the viewer on the full-size URL list at the tapped index, not on the
                // thumbnails shown in the grid.
                ImageActivity.start(getActivity(),bglist, position);
            }
            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer){

            }
        });
        mNineGridView.setDataList(resultList);



    }
}
