/*
 * Shows per-day monitoring records of one of two kinds, chosen by the "type" value read through
 * getString: "1" selects MonitoringTermsApi, and any other value selects monitoringLifeTermsApi.
 * The date sent is kept in time. It starts as today and is replaced when a date is picked in
 * DateDialog. Choosing a date and pulling to refresh both rerun initData, which refills the
 * adapter and ends the refresh. Tapping a row opens MonitorDetailActivity with the row's id and
 * the same type.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.MonitoringTermsApi;
import com.zaltetra.kmusicstudies.http.request.monitoringLifeTermsApi;
import com.zaltetra.kmusicstudies.http.response.DataMonitoringBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.MonitorDetailActivity;
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.util.Calendar;

public final class DataMonitoringActivity extends MyActivity {
    private TitleBar titleBar;
    private SmartRefreshLayout srlPage;
    private LinearLayout choose_times;
    private TextView tvTime;
    private ImageView chooseTime;
    private DataMonAdapter adapter;
    private RecyclerView rcyList;
    /**
     * Request date as year-month-day with dashes and no zero padding, so the first day of the
     * first month is written "-1-1".
     */
    String time;
    @Override
    protected int getLayoutId() {
        return R.layout.le_record_change_list;
    }

    @Override
    protected void initView() {
        titleBar=findViewById(R.id.title_bar);
        titleBar.setTitle("数据监控");
        srlPage=findViewById(R.id.srl_page);
        choose_times=findViewById(R.id.choose_times);
        rcyList=findViewById(R.id.rcy_list);
        tvTime=findViewById(R.id.tv_time);
        chooseTime=findViewById(R.id.choose_time);
        // The date picker row is hidden in the shared layout by default and is shown for this
        // screen.
        choose_times.setVisibility(View.VISIBLE);
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new DataMonAdapter();
        rcyList.setAdapter(adapter);
        setOnClickListener(R.id.choose_time);
        // Only pull-to-refresh is used; the whole list is reloaded each time, with no paging.
        srlPage.setEnableLoadMore(false);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Calendar.MONTH counts from 0, so 1 is added; for example, index 0 shows as month 1. The
        // label uses dots while the request string uses dashes.
        tvTime.setText(Calendar.getInstance().get(Calendar.YEAR)+"."+(Calendar.getInstance().get(Calendar.MONTH)+1)+"."+ Calendar.getInstance().get(Calendar.DATE));
        time=Calendar.getInstance().get(Calendar.YEAR)+"-"+(Calendar.getInstance().get(Calendar.MONTH)+1)+"-"+Calendar.getInstance().get(Calendar.DATE);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle=new Bundle();
                // The listener parameter named adapter shadows the field and is wildcard-typed, so
                // the row is read through the field.
                bundle.putString("id", DataMonitoringActivity.this.adapter.getData().get(position).getId());
                // The type is forwarded so the detail screen matches the kind of record listed
                // here.
                bundle.putString("type", getString("type"));
                ActivityUtils.startActivity(bundle, MonitorDetailActivity.class);
            }
        });
    }

    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.choose_time) {
            int type=0;
            // The dialog opens at the current time, not at the date held in time.
            new DateDialog.Builder(DataMonitoringActivity.this, type)
                    // 设置对话框标题
                    .setTitle(getString(R.string.date_title))
                    // 设置对话框日期
                     .setDate(System.currentTimeMillis())
                    // 设置确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    // 设置取消按钮文本
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new DateDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int year, int month, int day) {
                            // The month is used exactly as the dialog delivers it, with no +1 as
                            // in initView; the label again uses dots and the request uses dashes.
                            tvTime.setText(year+"."+month+"."+day);
                            time=year+"-"+month+"-"+day;
                            dialog.dismiss();
                            // Reloads the list straight away for the chosen date.
                            initData();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void initData() {
        // Both branches handle the reply the same way and differ only in the request class.
        if (getString("type").equals("1")){
            EasyHttp.post(this)
                    .api(new MonitoringTermsApi().setDate(time))
                    .request(new HttpCallback<HttpData<DataMonitoringBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<DataMonitoringBean> data) {
                            if (data.getState() == 0) {
                                // An empty reply places the empty-view message on the list, and
                                // the empty list is still set on the adapter below.
                                if (data.getData().getData().size() == 0) {
                                    EmptyViewHelper.setErrEmpty(rcyList,"一条记录也没有呢");
                                }
                                // The refresh spinner is finished on every reply and on failure.
                                srlPage.finishRefresh();
                                adapter.setNewData(data.getData().getData());
                            } else {
                                // On a non-zero state the spinner is stopped and the server
                                // message is toasted, leaving the current rows in place.
                                srlPage.finishRefresh();
                                toast(data.getMessage());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // Ends the spinner on a network failure too, after the base callback's
                            // own failure handling.
                            super.onFail(e);
                            srlPage.finishRefresh();
                        }
                    });
        }else {
            // Any type other than "1" uses the life-records request with the same date.
            EasyHttp.post(this)
                    .api(new monitoringLifeTermsApi().setDate(time))
                    .request(new HttpCallback<HttpData<DataMonitoringBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<DataMonitoringBean> data) {
                            if (data.getState() == 0) {
                                if (data.getData().getData().size() == 0) {
                                    EmptyViewHelper.setErrEmpty(rcyList,"一条记录也没有呢");
                                }
                                srlPage.finishRefresh();
                                adapter.setNewData(data.getData().getData());
                            } else {
                                srlPage.finishRefresh();
                                toast(data.getMessage());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            srlPage.finishRefresh();
                        }
                    });
        }
    }
    /**
     * Binds one record per row: its name, school and class, done and total counts for trips and
     * tasks, and photo figures in one of two layouts.
     */
    class DataMonAdapter extends BaseQuickAdapter<DataMonitoringBean.DataX, BaseViewHolder> {

        public DataMonAdapter() {
            super(R.layout.item_datamon);

        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, DataMonitoringBean.DataX dataBean) {
            // These ids are reused for different data: tv_status shows the name, tv_address the
            // school and tv_time the class name.
            baseViewHolder.setText(R.id.tv_status,dataBean.getName())
                    .setText(R.id.tv_address,dataBean.getSchool_name())
                    .setText(R.id.tv_time,dataBean.getClass_name());
            TextView tv_trip = (TextView) baseViewHolder.getView(R.id.tv_trip);
            // The done count is wrapped in a green font tag followed by "/total"; for example, 3
            // done of 5 shows "3/5" with only the 3 coloured. Html.fromHtml applies the colour.
            String tripss = "<font color = '#6CD893'>" + dataBean.getDone_trips_count() + "</font>/" + dataBean.getTrips_count() ;
            String taskss = "<font color = '#6CD893'>" +dataBean.getDone_tasks_count() + "</font>/" + dataBean.getTasks_count() ;
            tv_trip.setText(Html.fromHtml(tripss));
            TextView tv_play = (TextView) baseViewHolder.getView(R.id.tv_play);
            tv_play.setText(Html.fromHtml(taskss));
            // setGone(id, true) hides a view. Type "1" shows layout_one and fills tv_photos and
            // no_photos. Any other type shows layout_two and fills tv_photoss and no_photoss.
            if (getString("type").equals("1")){
                baseViewHolder.setGone(R.id.layout_one,false);
                baseViewHolder.setGone(R.id.layout_two,true);
                baseViewHolder.setText(R.id.tv_photos,dataBean.getPhotos_count())
                        .setText(R.id.no_photos,dataBean.getNo_image_student_count());
            }else {
                baseViewHolder.setGone(R.id.layout_one,true);
                baseViewHolder.setGone(R.id.layout_two,false);
                baseViewHolder.setText(R.id.tv_photoss,dataBean.getPhotos_count())
                        .setText(R.id.no_photoss,dataBean.getNo_image_student_count());
            }
        }
    }
}
