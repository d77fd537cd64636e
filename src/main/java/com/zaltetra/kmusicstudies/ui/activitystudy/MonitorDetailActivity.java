/*
 * Shows the detail of a monitored term: header text, photo and trip/task counters, and a student
 * list with an arrival toggle per student. initData picks one of two detail requests by the "type"
 * extra, shows layoutOne or layoutTwo to match, and on success stores class_id and class_name.
 * Tapping a student's button posts an arrival change that uses class_id, then reruns initData to
 * reload the screen. The add-image button opens AddImgActivity with class details taken from
 * shared preferences when a saved image list is non-empty, and otherwise saves the current class
 * there first.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.MonitoringTermDetail2Api;
import com.zaltetra.kmusicstudies.http.request.MonitoringTermDetailApi;
import com.zaltetra.kmusicstudies.http.request.TermStudentSetArriveApi;
import com.zaltetra.kmusicstudies.http.response.MonitorDetailBean;
import com.zaltetra.kmusicstudies.http.response.Person_Image_Video;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.List;

public final class MonitorDetailActivity extends MyActivity {
    
    private ImageView addImg;

    private TextView tvPhotoss,noPhotoss;
    private LinearLayout layoutOne,layoutTwo;

    private LinearLayout layoutTrip,layoutPlay;
    private RecyclerView stndentList;

    private TextView tvTitle,tvAddress,tvTime;

    private TextView tvTrip,tvPlay,tvPhotos,noPhotos;

    private View line;
    /**
     * Created once in initView; each successful load replaces its whole data set.
     */
    private MonitorStudentListAdapter adapter;

    /**
     * Set only by a successful detail response and null until then; both onClick and the arrival
     * toggle read them.
     */
    private String class_name,class_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor;
    }

    @Override
    protected void initView() {

        addImg = (ImageView) findViewById(R.id.add_img);
        
        tvPhotoss = (TextView) findViewById(R.id.tv_photoss);
        noPhotoss = (TextView) findViewById(R.id.no_photoss);
        layoutOne = (LinearLayout) findViewById(R.id.layout_one);
        layoutTwo = (LinearLayout) findViewById(R.id.layout_two);
        layoutTrip = (LinearLayout) findViewById(R.id.layout_trip);
        layoutPlay = (LinearLayout) findViewById(R.id.layout_play);
        stndentList = (RecyclerView) findViewById(R.id.stndent_list);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvTime = (TextView) findViewById(R.id.tv_time);
        
        line = findViewById(R.id.line);
        
        tvTrip = (TextView) findViewById(R.id.tv_trip);
        tvPlay = (TextView) findViewById(R.id.tv_play);
        tvPhotos = (TextView) findViewById(R.id.tv_photos);
        noPhotos = (TextView) findViewById(R.id.no_photos);
        adapter = new MonitorStudentListAdapter();
        stndentList.setAdapter(adapter);

        // Taps on add_img are handled in onClick below.
        setOnClickListener(R.id.add_img);



        
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_img) {
            // Holds a JSON list of Person_Image_Video; the empty string is treated as having no
            // saved list.
            String file_json = SpUtils.getString(getActivity(),"CLASS_IMAGE_UPDATA");
            if(!file_json.equals("")){
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Person_Image_Video>>() {}.getType();
                List<Person_Image_Video> fileList =  gson.fromJson(file_json, listType);
                // With a non-empty saved list, the class extras come from the Pre_* preferences,
                // not from this screen, so AddImgActivity gets the class stored earlier.
                if(fileList.size()!=0)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("calss_name", SpUtils.getString(getActivity(),"Pre_ClassName"));
                    bundle.putString("calss_id", SpUtils.getString(getActivity(),"Pre_Class_id"));
                    bundle.putString("type", SpUtils.getString(getActivity(),"Pre_Type"));
                    ActivityUtils.startActivity(bundle, AddImgActivity.class); 
                }
                else
                {
                    // Stores the current class as the Pre_* values before opening, so a later tap
                    // that finds a non-empty saved list reopens this same class.
                    SpUtils.putString(getActivity(),"Pre_ClassName", class_name);
                    SpUtils.putString(getActivity(),"Pre_Class_id", class_id);
                    SpUtils.putString(getActivity(),"Pre_Type", getString("type"));

                    Bundle bundle = new Bundle();
                    bundle.putString("calss_name", class_name);
                    bundle.putString("calss_id", class_id);
                    bundle.putString("type", getString("type"));
                    ActivityUtils.startActivity(bundle, AddImgActivity.class);
                }
            }
            else
            {
                // Same as the empty-list case: the current class is saved to the Pre_* values and
                // then passed on.
                SpUtils.putString(getActivity(),"Pre_ClassName", class_name);
                SpUtils.putString(getActivity(),"Pre_Class_id", class_id);
                SpUtils.putString(getActivity(),"Pre_Type", getString("type"));
                
                Bundle bundle = new Bundle();
                bundle.putString("calss_name", class_name);
                bundle.putString("calss_id", class_id);
                bundle.putString("type", getString("type"));
                ActivityUtils.startActivity(bundle, AddImgActivity.class);
              
            }
           
        }
    }

    @Override
    protected void initData() {

        // type "1" uses MonitoringTermDetailApi and layoutOne; any other value uses
        // MonitoringTermDetail2Api and layoutTwo.
        if(getString("type").equals("1")){
            layoutOne.setVisibility(View.VISIBLE);
            layoutTwo.setVisibility(View.GONE);
            EasyHttp.post(this)
                    .api(new MonitoringTermDetailApi().setId(getString("id")))
                    .request(new HttpCallback<HttpData<MonitorDetailBean>>(this) {


                        @Override
                        public void onSucceed(HttpData<MonitorDetailBean> data) {

                            if(data.getState()==0){
                                class_id=data.getData().getId();
                                // Falls back to name when class_name is the empty string, e.g.
                                // class_name "" and name "X" give "X".
                                class_name = data.getData().getClass_name().equals("")?
                                        data.getData().getName():data.getData().getClass_name();
                                
                                tvTitle.setText(data.getData().getName());
                                tvAddress.setText(data.getData().getSchool_name());
                                tvTime.setText(data.getData().getClass_name());
                                tvPhotos.setText(data.getData().getPhotos_count());
                                tvPhotoss.setText(data.getData().getPhotos_count());
                                noPhotos.setText(data.getData().getNo_image_student_count());
                                noPhotoss.setText(data.getData().getNo_image_student_count());
                                // Builds "done/total" with the done count in green, e.g. 2 done of
                                // 5 trips shows a green 2 followed by "/5"; Html.fromHtml turns
                                // the font tag into styled text.
                                String text1="<font color = '#6CD893'>"+data.getData().getDone_trips_count()+"</font>/"
                                        +data.getData().getTrips_count();
                                String text2="<font color = '#6CD893'>"+data.getData().getDone_tasks_count()+"</font>/"
                                        +data.getData().getTasks_count();
                                tvTrip.setText(Html.fromHtml(text1));
                                tvPlay.setText(Html.fromHtml(text2));

                                // Replaces the whole list, so a reload after an arrival change
                                // shows the server's current states.
                                adapter.setNewData(data.getData().getStudents());
                            }else{
                                toast(data.getMessage());
                            }

                        }
                    });
        }else{
            layoutOne.setVisibility(View.GONE);
            layoutTwo.setVisibility(View.VISIBLE);

            EasyHttp.post(this)
                    .api(new MonitoringTermDetail2Api().setId(getString("id")))
                    .request(new HttpCallback<HttpData<MonitorDetailBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<MonitorDetailBean> data) {

                            if(data.getState()==0){
                                // This branch sets class_id and class_name. The layoutOne
                                // counters keep whatever they held before.
                                class_id=data.getData().getId();
                                class_name = data.getData().getClass_name().equals("")?
                                        data.getData().getName():data.getData().getClass_name();
                                tvTitle.setText(data.getData().getName());
                                tvAddress.setText(data.getData().getSchool_name());
                                tvTime.setText(data.getData().getClass_name());
                                tvPhotos.setText(data.getData().getPhotos_count());
                                noPhotos.setText(data.getData().getNo_image_student_count());
                                adapter.setNewData(data.getData().getStudents());
                            }else{
                                toast(data.getMessage());
                            }

                        }
                    });
        }
        
    }


    /**
     * Binds one student per row: name, photo count, a no-face label and an arrival button whose
     * text and colours follow arrive_state.
     */
    class MonitorStudentListAdapter extends BaseQuickAdapter<MonitorDetailBean.Students, BaseViewHolder> {
        public  MonitorStudentListAdapter() {
            super(R.layout.item_student_monlist);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, MonitorDetailBean.Students s) {
            // The arrival button is hidden for students whose has_face is "2".
            baseViewHolder.setText(R.id.name,s.getName())
                    .setVisible(R.id.type_button,!s.getHas_face().equals("2"))
                    .setText(R.id.photo_num,s.getPhoto_count());

            // arrive_state "1" draws the button in one colour style and shows the label only when
            // has_face is "2"; any other state uses the other style, and the label is set visible
            // whichever has_face holds.
            if(s.getArrive_state().equals("1")){
                if(s.getHas_face().equals("2")){
                    baseViewHolder.setVisible(R.id.is_nophoto, true);
                }else{
                    baseViewHolder.setVisible(R.id.is_nophoto, false);
                }
                baseViewHolder.setText(R.id.is_nophoto, "无人脸信息");
                baseViewHolder.setText(R.id.type_button, "未到");
                baseViewHolder.setBackgroundResource(R.id.type_button,R.drawable.bg_10_20856);
                baseViewHolder.setTextColor(R.id.type_button,getResources().getColor(R.color.text_ff7856));
                
            }else{
                if(s.getHas_face().equals("2")){
                    baseViewHolder.setVisible(R.id.is_nophoto, true);
                }else{
                    baseViewHolder.setVisible(R.id.is_nophoto, true);
                }
                baseViewHolder.setText(R.id.is_nophoto, "未到");
                baseViewHolder.setText(R.id.type_button, "已到");
                baseViewHolder.setBackgroundResource(R.id.type_button,R.drawable.bg_10_15_893);
                baseViewHolder.setTextColor(R.id.type_button,getResources().getColor(R.color.text_ff6cd897));

            }

            // A new listener per bind captures this row's student, so the request uses that
            // student's id and the arrive_state it had when bound.
            baseViewHolder.getView(R.id.type_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    
                    EasyHttp.post(MonitorDetailActivity.this)
                            .api(new TermStudentSetArriveApi()
                                    .setStudent_id(s.getId())
                                    .setTerm_id(class_id)
                                    .setType(s.getArrive_state().equals("1")?"2":"1"))
                            .request(new HttpCallback<HttpData<MonitorDetailBean>>(MonitorDetailActivity.this) {

                                @Override
                                public void onSucceed(HttpData<MonitorDetailBean> data) {

                                    if(data.getState()==0){
                                        
                                        // Reloads the whole detail instead of patching one row, so
                                        // the counters and every button reflect the server after
                                        // the change.
                                        initData();

                                    }else{
                                        toast(data.getMessage());
                                    }

                                }
                            });
                    
                }
            });
        }
    }
    
    
}
