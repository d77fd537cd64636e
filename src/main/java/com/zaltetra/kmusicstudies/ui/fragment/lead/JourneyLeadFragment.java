/*
 * Shows a lesson's trips as one flat vertical list: for each trip, a header row (type 0), then one
 * row (type 1) for each entry in that trip. setData builds the list, so it must run after initView
 * has bound the views and set the layout manager. setData records the student count in numP and
 * the role string in type, and the row adapter reads both at bind time. A row's count is compared
 * with numP to choose its button background. The button's click opens a list activity chosen by
 * role; for two roles the returned count updates the row.
 */
package com.zaltetra.kmusicstudies.ui.fragment.lead;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;
import com.zaltetra.kmusicstudies.http.response.tutor.MultipleItemLeadBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.teacher.PunchCardTeacherListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.tutor.PunchCardListActivity;

import java.util.ArrayList;
import java.util.List;

public final class JourneyLeadFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.rec_journey)
    RecyclerView rec_journey;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.ll_botton)
    LinearLayout llBotton;

    /**
     * Student count as a decimal string (for example 12 students gives "12"). It is empty until
     * setData runs and is compared as text with each row's clock count.
     */
    private String numP = "";

    /**
     * Role string that picks the row button's label, background and click target. The empty
     * default matches none of the compared values, so clicks do nothing until setData sets it.
     */
    private String type = "";
    public static JourneyLeadFragment newInstance() {
        return new JourneyLeadFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lead_journey;
    }

    @Override
    protected void initView() {
        llNull.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rec_journey.setLayoutManager(linearLayoutManager);
        rec_journey.setHasFixedSize(true);
        rec_journey.setNestedScrollingEnabled(false);


        // The cast throws ClassCastException if the fragment is hosted by any other activity. It
        // registers this fragment's root view with the host's pager under position 0.
        FragmentCopyActivity lessonDetailActivity = (FragmentCopyActivity) getActivity();
        lessonDetailActivity.getPagerLead().getPager().setObjectForPosition(getView(),0);
    }

    @Override
    protected void initData() {

    }

    public void setData(LessonDetailBean termTripsBean,String type){
        this.type = type;
        // Counting students here before any rows bind means every row compares against the same
        // total.
        numP = ""+termTripsBean.getStudents().size();
        JourneyFragmentAdapter2 journeyFragmentAdapter = new JourneyFragmentAdapter2();
        rec_journey.setAdapter(journeyFragmentAdapter);
        List<MultipleItemLeadBean> multipleItemBeans = new ArrayList<>();
        // Example: two trips, the first with 3 entries and the second with 1, give [T, I, I, I, T,
        // I], six rows in total.
        for (int i=0;i<termTripsBean.getTrips().size();i++){
            multipleItemBeans.add(new MultipleItemLeadBean(0,
                    termTripsBean.getTrips().get(i).getDay_at_desc(),
                    termTripsBean.getTrips().get(i).getDay_at()
            ));
            for (int j = 0;j<termTripsBean.getTrips().get(i).getList().size();j++){
                multipleItemBeans.add(new MultipleItemLeadBean(1, termTripsBean.getTrips().get(i).getList().get(j)));
            }
        }
        journeyFragmentAdapter.setList(multipleItemBeans);

        // Short-circuit evaluation keeps get(0) from running unless exactly one trip exists. The
        // bottom bar appears only for one trip that holds exactly one entry.
        if (termTripsBean.getTrips().size() == 1 && termTripsBean.getTrips().get(0).getList().size() == 1){
            llBotton.setVisibility(View.VISIBLE);
        }
        // Every trip adds a header row, so the list is empty only when there are no trips at all.
        if (multipleItemBeans.size() == 0){
            llNull.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_hint).setVisibility(View.GONE);
        }else {
            llNull.setVisibility(View.GONE);
        }

    }

    /**
     * Maps item type 0 to the day-title layout and item type 1 to the trip-entry layout. The type
     * is taken from the first constructor argument used in setData.
     */
    class JourneyFragmentAdapter2 extends BaseMultiItemQuickAdapter<MultipleItemLeadBean, BaseViewHolder> {

        JourneyFragmentAdapter2(){
            addItemType(0,R.layout.adapter_journey_title);
            addItemType(1,R.layout.adapter_journey_lead_fragment);
        }


        @Override
        protected void convert(BaseViewHolder holder, MultipleItemLeadBean s) {
            switch (holder.getItemViewType()){
                case 0:
                    holder.setText(R.id.tv_day,s.getSpanSize());
                    break;
                case 1:
                    holder.setText(R.id.tv_name,s.getTripsBean().getName());
                    holder.setText(R.id.tv_time_xx,s.getTripsBean().getTime());
                    holder.setText(R.id.tv_time_xx,s.getTripsBean().getTime());
                    holder.setText(R.id.tv_char_num,s.getTripsBean().getClock_count());
                    holder.setText(R.id.tv_char_num2,"/"+numP);
                    // Holders are recycled, and the assistants result path can disable this
                    // button, so each bind turns it back on.
                    holder.setEnabled(R.id.tv_punch_card,true);

                    // Both roles get the first label. The background turns gray once the clock
                    // count equals the student total, for example "12" against "12", and stays
                    // green otherwise. Every other role gets the second label on green.
                    if (type.equals("course") || type.equals("assistants")){
                        holder.setText(R.id.tv_punch_card,"打卡");
                        if (numP.equals(s.getTripsBean().getClock_count())){
                            holder.setBackgroundResource(R.id.tv_punch_card, R.drawable.shape_gray_textc7c7cd);
                        }else {
                            holder.setBackgroundResource(R.id.tv_punch_card, R.drawable.shape_green_textc7c7cd);
                        }
                    }else {
                        holder.setText(R.id.tv_punch_card,"详情");
                        holder.setBackgroundResource(R.id.tv_punch_card, R.drawable.shape_green_textc7c7cd);
                    }



                    // The first row has no predecessor, so the check is skipped there. In the
                    // example list, row 1 follows header 0 and gets the top-rounded background.
                    if (holder.getLayoutPosition() != 0){
                        if (getData().get(holder.getLayoutPosition()-1).getItemType() == 0){
                            holder.setBackgroundResource(R.id.ll_time_bg,R.drawable.journey_item_btm180);
                        }
                    }
                    // The last row has no successor, so the check is skipped to avoid reading past
                    // the end. In the example, row 3 comes before header 4 and gets the bottom
                    // background, and row 5 skips the check.
                    if (getData().size()-1 != holder.getLayoutPosition()){
                        if (getData().get(holder.getLayoutPosition()+1).getItemType() == 0){
                            holder.setBackgroundResource(R.id.ll_time_bg,R.drawable.journey_item_btm);
                        }
                    }
                    holder.getView(R.id.tv_punch_card).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Guests and teachers open the same teacher list activity with
                            // identical extras and get no result back. Any role not checked in
                            // this method does nothing on click.
                            if (type.equals("guests")){
                                startActivity(new Intent(getActivity(), PunchCardTeacherListActivity.class)
                                        .putExtra("type",type)
                                        .putExtra("time",s.getTripsBean().getTime())
                                        .putExtra("id",s.getTripsBean().getId())

                                );
                            }
                            if (type.equals("teacher")){
                                startActivity(new Intent(getActivity(), PunchCardTeacherListActivity.class)
                                        .putExtra("type",type)
                                        .putExtra("time",s.getTripsBean().getTime())
                                        .putExtra("id",s.getTripsBean().getId())
                                );
                            }
                            // Course starts the list activity for a result. Only result code 101
                            // is handled; a missing "num" extra reads as 0, which then becomes the
                            // displayed count.
                            if (type.equals("course")){
                                startActivityForResult(new Intent(getActivity(), PunchCardListActivity.class)
                                        .putExtra("type",type)
                                        .putExtra("time",s.getTripsBean().getTime())
                                        .putExtra("id",s.getTripsBean().getId()
                                ), new BaseActivity.OnActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        if (resultCode == 101){
                                            // When the returned count reaches the student total,
                                            // the course path grays the button, while the
                                            // assistants path below disables it instead.
                                            if (numP.equals(""+data.getIntExtra("num",0))){
                                                holder.setBackgroundResource(R.id.tv_punch_card, R.drawable.shape_gray_textc7c7cd);
                                            }
                                            // This updates the holder captured when the listener
                                            // was attached and writes straight into the view, not
                                            // into the row's bean.
                                            holder.setText(R.id.tv_char_num,""+data.getIntExtra("num",0));
                                        }
                                    }
                                });
                            }
                            // Same launch and result handling as course; only the completed-count
                            // reaction differs.
                            if (type.equals("assistants")){
                                startActivityForResult(new Intent(getActivity(), PunchCardListActivity.class)
                                        .putExtra("type",type)
                                        .putExtra("time",s.getTripsBean().getTime())
                                        .putExtra("id",s.getTripsBean().getId()
                                        ), new BaseActivity.OnActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        if (resultCode == 101){
                                            if (numP.equals(""+data.getIntExtra("num",0))){
                                                holder.setEnabled(R.id.tv_punch_card,false);
                                            }
                                            holder.setText(R.id.tv_char_num,""+data.getIntExtra("num",0));
                                        }
                                    }
                                });
                            }
                        }
                    });
                    break;
            }

        }
    }

    /**
     * Each row labels itself "D" plus its adapter position, so the first row reads "D0". It hosts
     * its own vertical RecyclerView, which gets a fresh layout manager and adapter on every bind.
     */
    class JourneyFragmentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        JourneyFragmentAdapter(){
            super(R.layout.adapter_journey_detaile);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            holder.setText(R.id.tv_day,"D"+holder.getPosition());
            RecyclerView rec_journey = (RecyclerView) holder.getView(R.id.rec_journey);
            LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rec_journey.setLayoutManager(linearLayoutManager);
            rec_journey.setHasFixedSize(true);
            rec_journey.setNestedScrollingEnabled(false);
            JourneyDetaileAdapter journeyFragmentAdapter = new JourneyDetaileAdapter();
            rec_journey.setAdapter(journeyFragmentAdapter);
            List<String> list = new ArrayList<>();
            // The nested list always holds 12 empty strings, so it always draws 12 rows whatever
            // the outer item is.
            for (int i = 0;i<12;i++){
                list.add("");
            }
            journeyFragmentAdapter.setList(list);
        }
    }

    /**
     * Inflates the trip-fragment layout for each item and binds no data, so each row shows the
     * layout as it was inflated.
     */
    class JourneyDetaileAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        JourneyDetaileAdapter(){
            super(R.layout.adapter_journey_fragment);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {

        }
    }
}
