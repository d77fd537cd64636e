/*
 * Shows a confirmation screen for exchanging a shop product for stars, then submits the exchange.
 * The product detail bean arrives serialized under the "data" key and is stored in initView.
 * initData fills in the image, name and star amount from that bean. Tapping the confirm view posts
 * the product id: state 0 opens SuccessfulExchangeActivity with the returned order id and closes
 * this screen, and any other state shows the server message. Leaving through the title-bar left
 * button or a key press sets result code 101 for the caller.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.starShop.StarStarProductApi;
import com.zaltetra.kmusicstudies.http.response.activitys.StarStarProductBean;
import com.zaltetra.kmusicstudies.http.response.starShop.StarShopProducttDetailBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 *    desc   : 确认订单
 */
public final class AcknowledgementofOrderActivity extends MyActivity {
    @BindView(R.id.id_nums)
    TextView idNums;
    @BindView(R.id.tv_ui_confirm)
    TextView tvUiConfirm;
    @BindView(R.id.riv_img)
    RCImageView rivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_code_num)
    TextView tvCodeNum;
    @BindView(R.id.tv_all_code)
    TextView tvAllCode;
    /**
     * Set once from the launch extras and read by initData and by the confirm click; every read
     * goes through getData(), so the bean must carry its data object.
     */
    StarShopProducttDetailBean starShopProducttDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acknowledgement_of_order;
    }

    @Override
    protected void initView() {
        setTitle("订单确认");
        starShopProducttDetailBean=(StarShopProducttDetailBean)getSerializable("data");
    }

    @Override
    protected void initData() {
        ImageLoaderUtil.loadImg(rivImg,starShopProducttDetailBean.getData().getImage().getUrl());
        tvName.setText(starShopProducttDetailBean.getData().getName());
        tvCodeNum.setText(starShopProducttDetailBean.getData().getStars());
        // The same star value again, with the star unit suffix added for the total line.
        tvAllCode.setText(starShopProducttDetailBean.getData().getStars() + "星值");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        setResult(101);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs on every key press, before the default handling, so result 101 is already set when
        // a back press finishes the activity.
        setResult(101);
        return super.onKeyDown(keyCode, event);
    }
    @OnClick(R.id.tv_ui_confirm)
    public void onViewClicked() {
        EasyHttp.post(this)
                .api(new StarStarProductApi().setId(starShopProducttDetailBean.getData().getId()))
                .request(new HttpCallback<HttpData<StarStarProductBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StarStarProductBean> data) {
                        // State 0 is the success code, and only then is the order id in the
                        // payload used.
                        if (data.getState() == 0){

                            startActivity(new Intent(getActivity(),SuccessfulExchangeActivity.class).putExtra("id",data.getData().getOrder_id()));
                            // Finishing here removes the confirmation screen, so going back from
                            // the success page does not return to it.
                            finish();
                        }else {
                            toast(data.getMessage());
                        }

                    }

                });

    }
}
