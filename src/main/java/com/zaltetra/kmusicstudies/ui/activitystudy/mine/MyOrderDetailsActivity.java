/*
 * Shows one order's details. It covers the labelled views with skeleton placeholders, requests the
 * order by the "id" extra, then clears the placeholders and fills the views from the response. The
 * order's trade type decides how the price lines read, and the term type decides how the schedule
 * line reads. A non-empty refund list reveals the bottom layout, and the refund rows fill the
 * RecyclerView. The loaded order is kept in a field, so the course button can open the course
 * screen, or reload when nothing has loaded yet.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.mine.MyOrderDetailApi;
import com.zaltetra.kmusicstudies.http.response.MyOrderDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.adapter.refoundAdapter;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import me.samlss.broccoli.Broccoli;

public final class MyOrderDetailsActivity extends MyActivity {

    @BindView(R.id.tv_show_class)
    TextView tvShowClass;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_plays)
    TextView tvPlays;
    @BindView(R.id.tv_class_type)
    TextView tvClassType;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_payment_method)
    TextView tvPaymentMethod;
    @BindView(R.id.list_refound)
    RecyclerView list_refound;
    @BindView(R.id.ll_payment_method)
    LinearLayout llPaymentMethod;
    @BindView(R.id.ll_payment_methods)
    LinearLayout llPaymentMethods;
    private Broccoli mBroccoli;
    private refoundAdapter adapter;
    /**
     * Null until a state 0 response arrives; onViewClicked uses it to choose which id to pass on.
     */
    MyOrderDetailBean myOrderDetailBean;
    @BindView(R.id.tv_study_site)
    TextView tvStudySite;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.service_price_layout)
    LinearLayout service_price_layout;

    /**
     * Placeholders cover these views until a state 0 response; on any other state they stay shown
     * and only a toast appears.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(
                getActivity(),
                R.id.tv_class_name,
                R.id.tv_play, R.id.tv_plays, R.id.tv_class_type,
                R.id.tv_again, R.id.tv_site,
                R.id.tv_study_site,
                R.id.riv_header,
                R.id.tv_name, R.id.tv_card,
                R.id.tv_number,
                R.id.tv_times,
                R.id.tv_payment_method,
                R.id.ll_payment_method);
        mBroccoli.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView() {
        setTitle("订单详情");
        initPlaceholders();
        // On this screen the study-site line is shown in place of the plain site line.
        tvSite.setVisibility(View.GONE);
        tvStudySite.setVisibility(View.VISIBLE);
        adapter = new refoundAdapter();
        list_refound.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new MyOrderDetailApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<MyOrderDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<MyOrderDetailBean> data) {
                        if (data.getState() == 0) {
                            myOrderDetailBean = data.getData();
                            mBroccoli.clearAllPlaceholders();
                            // A non-empty platform fee list shows the service price row using the
                            // first fee only, so a price of 30 shows ￥30. An empty list leaves the
                            // row as the layout defined it.
                            if (data.getData().getPlat_fee().size() != 0) {
                                service_price_layout.setVisibility(View.VISIBLE);
                                price.setText("￥" + data.getData().getPlat_fee().get(0).getPrice());
                            }
                            tvClassName.setText(data.getData().getTerm().getName());
                            // Trade type "6" reads as one study card and "7" as one star value.
                            // Any other type reads as the unit price times one, so a price of 99
                            // gives "￥99 X 1".
                            tvPlay.setText(
                                    data.getData().getOut_trade_type().equals("6")
                                            ?
                                            "学习卡" + " X " + 1
                                            : data.getData().getOut_trade_type().equals("7") ?
                                            " 星值" + " X " + 1
                                            :
                                            String.format("￥%s X %s",
                                                    data.getData().getPrice(),
                                                    1));
                            // The total line follows the same three cases, with type "7" showing
                            // the order's star count.
                            tvPlays.setText(
                                    data.getData().getOut_trade_type().equals("6")
                                            ?
                                            "学习卡"
                                            : data.getData().getOut_trade_type().equals("7") ?
                                            data.getData().getStars() + " 星值"
                                            :
                                            String.format(" ￥%s ",
                                                    data.getData().getPrice()
                                            ));
                            // Default schedule text built from the term's day count. Term types
                            // "1", "2" and "3" below overwrite it; any other type keeps it.
                            tvClassType.setText(String.format("课程时间:  %s天  ", data.getData().getTerm().getDays()));
                            tvStudySite.setText(data.getData().getStudent().getClasses());
                            tvPaymentMethod.setText(data.getData().getPay_method());
                            // Type "1" shows a start-to-end range made from the first ten
                            // characters of each value. This needs both values non-empty and at
                            // least ten characters long; when either is empty it shows that the
                            // start time is pending.
                            if (myOrderDetailBean.getTerm().getType().equals("1")) {
                                if (myOrderDetailBean.
                                        getTerm().getStarted_at().length() != 0 &&
                                        myOrderDetailBean.getTerm().getEnded_at().length() != 0) {
                                    tvClassType.setText(String.format("开课时间：%s 至 %s",

                                            myOrderDetailBean.
                                                    getTerm().getStarted_at().substring(0, 10),

                                            myOrderDetailBean.
                                                    getTerm().getEnded_at().substring(0, 10))

                                    );

                                } else {
                                    tvClassType.setText("开课时间待定");
                                }
                            } else if (myOrderDetailBean.getTerm().getType().equals("2")) {
                                // Type "2" shows the period time followed by the times text.
                                tvClassType.setText(String.format("开课时间：%s   %s",
                                        myOrderDetailBean.getTerm().getPeriod_time(),
                                        myOrderDetailBean.
                                                getTerm().getTimes()
                                ));
                            } else if (myOrderDetailBean.getTerm().getType().equals("3")) {
                                tvClassType.setText(String.format("课程时间：%s",
                                        myOrderDetailBean.
                                                getTerm().getTimes()));
                            }
                            tvAgain.setText(String.format("课程地点  :  %s ", data.getData().getTerm().getArea()));
                            tvName.setText(data.getData().getStudent().getName());
                            tvCard.setText(data.getData().getStudent().getId_card());
                            tvNumber.setText(data.getData().getSn());
                            tvTimes.setText(data.getData().getPaid_at());
                            tvPaymentMethod.setText(data.getData().getPay_method());
                            // The avatar loads from the student's avatar URL, so the response must
                            // carry both the student and the avatar objects.
                            ImageLoaderUtil.loadImg(rivHeader, data.getData().getStudent().getAvatar().getUrl());
                            /** 退款记录*/
                            adapter.setList(data.getData().getRefund());
                            // Refund rows are set even when the list is empty. The bottom layout
                            // is only made visible here and is never hidden again.
                            if (data.getData().getRefund().size() != 0) {
                                ll_bottom.setVisibility(View.VISIBLE);
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers, including ll_bottom, which is declared
        // further down.
        ButterKnife.bind(this);
    }

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @OnClick(R.id.tv_show_class)
    public void onViewClicked() {
        // Before any order has loaded, the button retries the detail request instead of
        // navigating.
        if (myOrderDetailBean == null) {
            initData();
        } else {
            if (myOrderDetailBean.getRefund().size() != 0) {
                // With refunds, the course screen gets type "travel" and the lesson id; without
                // refunds it gets only the term id.
                startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                        .putExtra("type", "travel")
                        .putExtra("id", myOrderDetailBean.getTerm().getLesson_id()));
            } else {
                startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                        .putExtra("id", myOrderDetailBean.getTerm().getId()));
            }

        }
    }

    @OnClick(R.id.service_price_layout)
    public void onViewClicked2() {
        // The service price row opens the record screen with no extras.
        ActivityUtils.startActivity(Le_RecordActivity.class);

    }


}
