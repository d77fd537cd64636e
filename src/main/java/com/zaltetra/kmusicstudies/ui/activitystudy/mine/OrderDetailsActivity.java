/*
 * Shows the details of one order. initView covers the text fields with Broccoli placeholders and
 * attaches an empty refund adapter. initData then posts LifeOrderDetailApi with the value
 * getString returns for "id". On a zero state it fills every view from the response and removes
 * the placeholders. The response is kept in lifeOrderDetailBean, and the click handler reads it to
 * open the site or lesson screen, so those two clicks do nothing until a response has arrived.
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
import com.zaltetra.kmusicstudies.http.request.mine.LifeOrderDetailApi;
import com.zaltetra.kmusicstudies.http.response.LifeOrderDetailBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.adapter.liftRefoundAdapter;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import me.samlss.broccoli.Broccoli;

public final class OrderDetailsActivity extends MyActivity {

    /**
     * Holds the first platform fee entry; its parent service_price_layout is made visible only
     * when the fee list is non-empty.
     */
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.rivHeader)
    RCImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    @BindView(R.id.tv_point_name)
    TextView tvPointName;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.tv_study_site)
    TextView tvStudySite;
    @BindView(R.id.tv_plays)
    TextView tvPlays;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tvClassType)
    TextView tvClassType;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    /**
     * Shows the order's refund entries through adapter, which starts empty and is filled by
     * setList in the request callback.
     */
    @BindView(R.id.list_refound)
    RecyclerView list_refound;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_payment_method)
    TextView tvPaymentMethod;
    @BindView(R.id.tv_show_class)
    TextView tvShowClass;
    /**
     * Made visible only when the refund list has at least one entry.
     */
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_payment_methods)
    LinearLayout llPaymentMethods;
    @BindView(R.id.ll_payment_method)
    LinearLayout llPaymentMethod;
    @BindView(R.id.service_price_layout)
    LinearLayout service_price_layout;
    private liftRefoundAdapter adapter;
    /**
     * Created in initPlaceholders and cleared in the success callback; if the state is not zero,
     * the placeholders stay on screen.
     */
    private Broccoli mBroccoli;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details_new;
    }

    /**
     * Puts placeholders over the listed view ids and shows them at once, so mBroccoli exists
     * before the request callback calls clearAllPlaceholders on it.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(getActivity(), R.id.tvClassName,
                R.id.tv_play, R.id.tv_plays, R.id.tvClassType, R.id.tv_again, R.id.tvSite,
                R.id.tv_name, R.id.tv_card, R.id.tv_number, R.id.tv_times, R.id.tv_payment_method, R.id.ll_payment_method);
        mBroccoli.show();
    }

    @Override
    protected void initView() {
        setTitle("订单详情");
        initPlaceholders();
        adapter = new liftRefoundAdapter();
        list_refound.setAdapter(adapter);

    }
    /**
     * Stays null until a response with state 0 arrives; onViewClicked checks it before it reads
     * the point and lesson ids.
     */
    LifeOrderDetailBean lifeOrderDetailBean;
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LifeOrderDetailApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeOrderDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeOrderDetailBean> data) {
                        // Only state 0 fills the screen; any other state shows the server message
                        // as a toast and leaves the views as placeholders.
                        if (data.getState() == 0) {
                            lifeOrderDetailBean=data.getData();
                            mBroccoli.clearAllPlaceholders();
                            // Only the first platform fee is shown, with a "￥" prefix.
                            if(lifeOrderDetailBean.getData().getPlat_fee().size()!=0){
                                service_price_layout.setVisibility(View.VISIBLE);
                                price.setText("￥"+lifeOrderDetailBean.getData().getPlat_fee().get(0).getPrice());
                            }
                            /**退款*/
                            adapter.setList(lifeOrderDetailBean.getData().getRefund());
                            if(lifeOrderDetailBean.getData().getRefund().size()!=0){
                                llBottom.setVisibility(View.VISIBLE);
                            }
                            ImageLoaderUtil.loadImg(rivHeader,data.getData().getData().getStudent_avatar().getUrl());
                            mBroccoli.clearAllPlaceholders();
                            tvClassName.setText(data.getData().getData().getPoint_name());
                            // Chooses the line text by out_trade_type: "6" and "7" give fixed
                            // labels, and any other value formats the point price with quantity 1,
                            // e.g. a point price of 99 gives "￥99 X 1".
                            tvPlay.setText(data.getData().getData().getOut_trade_type().equals("6") ? "学习卡 X 1"
                                    : data.getData().getData().getOut_trade_type().equals("7") ? " 星值 X 1"
                                    : String.format("￥%s X %s", data.getData().getData().getPoint_price(), 1)
                            );

                            // For "7" the star count is shown, e.g. 20 gives "20 星值"; types other
                            // than "6" and "7" show the order price padded with spaces.
                            tvPlays.setText(
                                    data.getData().getData().getOut_trade_type().equals("6") ? "学习卡"
                                            : data.getData().getData().getOut_trade_type().equals("7") ? data.getData().getData().getStars() + " 星值"
                                            : String.format(" ￥%s ", data.getData().getData().getPrice())
                            );


                            // Joins the three type-level names with double spaces after the fixed
                            // label.
                            tvClassType.setText(String.format("课程类型:  %s  %s  %s", data.getData().getData().getType_one_name(),
                                    data.getData().getData().getType_two_name(), data.getData().getData().getType_three_name()));
                            tvAgain.setText(String.format("年级  :  %s ", data.getData().getData().getAge_group_name()));
                            // The view is hidden, but its text is still set to the order name on
                            // the next line.
                            tvSite.setVisibility(View.GONE);
                            tvSite.setText(String.format("%s ", data.getData().getData().getName()));
                            tvName.setText(data.getData().getData().getStudent_name());

                            // The discount is always shown with a leading minus and currency sign,
                            // e.g. 5 gives "-￥5".
                            tvDiscount.setText("-￥" + data.getData().getData().getPrice_discount());

                            tvPointName.setText(data.getData().getData().getName());
                            tvCard.setText(data.getData().getData().getStudent_id_card());
                            tvNumber.setText(data.getData().getData().getSn());
                            tvTimes.setText(data.getData().getData().getCreated_at());
                            // Only "6" changes anything here, and it writes the same label the
                            // ternary above already chose; "1" falls through to the shared break.
                            switch (data.getData().getData().getOut_trade_type()){
                                case "1":

                                case "2":
                                case "3":
                                case "4":
                                case "5":
                                    break;
                                case "6":
                                    tvPlays.setText("学习卡");
                                    break;
                                default:
                                    break;
                            }
                            // The payment method comes as display text from the server rather than
                            // being derived from out_trade_type.
                            tvPaymentMethod.setText(data.getData().getData().getOut_trade_type_str());

                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers after the base class has run its
        // onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvClassName, R.id.tv_point_name, R.id.service_price_layout})
    public void onViewClicked(View view) {

        // The service-fee row needs no order data, so it works before the response arrives; the
        // other two clicks are dropped while lifeOrderDetailBean is null.
        if (lifeOrderDetailBean == null && view.getId() != R.id.service_price_layout) {
            return;
        }
        switch (view.getId()) {
            case R.id.service_price_layout:
                // Opens the record screen with no extras.
                ActivityUtils.startActivity(Le_RecordActivity.class);
                break;
            case R.id.tvClassName:
                // Passes the order's point_id under the "id" key.
                startActivity(new Intent(this, DetailsOfResearchSitesActivity.class)
                        .putExtra("id",  lifeOrderDetailBean.getData().getPoint_id()));
                break;
            case R.id.tv_point_name:
                // Passes the order's lesson_id under the "id" key.
                startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class)
                        .putExtra("id",lifeOrderDetailBean.getData().getLesson_id())
                );


                break;
        }
    }
}
