/*
 * Shows one star-shop product, fetched by the "id" extra, and lets the student start an exchange
 * for it. initView covers the screen with placeholders and hides the WebView. initData posts the
 * detail request and, on a zero state, fills the image, name, star cost and sold count, loads the
 * HTML description, and sets the confirm button's label and enabled state from the exchange
 * window, stock and per-person limit. Tapping confirm passes the loaded bean to
 * AcknowledgementofOrderActivity and reloads the detail when that screen returns. MyWebViewClient
 * shows the WebView only after the page finishes, then scales its images to fit.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.starShop.StarShopProducttDetailApi;
import com.zaltetra.kmusicstudies.http.response.starShop.StarShopProducttDetailBean;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.BrowserView;

import me.samlss.broccoli.Broccoli;

public final class ShopsDetailActivity extends MyActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_shop_img)
    ImageView ivShopImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_shop_num)
    TextView tvShopNum;
    @BindView(R.id.br_webview)
    BrowserView brWebview;
    @BindView(R.id.tv_ui_confirm)
    TextView tvUiConfirm;
    /**
     * Holds the last successfully loaded detail. It stays null until the first zero-state
     * response, and the confirm click checks it so nothing is sent before data arrives.
     */
    StarShopProducttDetailBean starShopProducttDetailBean;

    /**
     * Placeholder overlay created in initPlaceholders; it must exist before initData's callback
     * runs, because that callback removes it.
     */
    private Broccoli mBroccoli;

    /**
     * Covers the image, texts and WebView with placeholders so the screen shows skeletons while
     * the request is in flight.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(getActivity(), R.id.iv_shop_img, R.id.tv_name, R.id.tv_nums, R.id.tv_shop_num, R.id.br_webview);
        mBroccoli.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shops_detail;
    }

    @Override
    protected void initView() {
        initPlaceholders();
        brWebview.setBackgroundColor(Color.TRANSPARENT);
        // Kept invisible so the raw description does not flash on screen before onPageFinished
        // applies the image resizing script.
        brWebview.setVisibility(View.INVISIBLE);
        brWebview.setBrowserViewClient(new MyWebViewClient());
        // JavaScript is needed for imgReset, which injects a javascript: URL after each page load.
        brWebview.getSettings().setJavaScriptEnabled(true);
//        重置文字大小
        brWebview.getSettings().setDefaultFontSize(16);
    }

    @Override
    protected void initData() {
        // Runs on first load and again each time the order confirmation screen returns, so stock,
        // sold count and the student's buy count are refreshed.
        EasyHttp.post(this)
                .api(new StarShopProducttDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<StarShopProducttDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StarShopProducttDetailBean> data) {
                        // Only state 0 fills the views; any other state shows the server message
                        // and leaves the placeholders in place.
                        if (data.getState() == 0) {
                            starShopProducttDetailBean = data.getData();
                            mBroccoli.removeAllPlaceholders();
                            brWebview.loadDataWithBaseURL(null, getNewData(data.getData().getData().getDesc()), "text/html", "utf-8", null);
                            ImageLoaderUtil.loadImg(ivShopImg, data.getData().getData().getImage().getUrl());
                            tvName.setText(data.getData().getData().getName());
                            tvNums.setText(String.format("%s星值", data.getData().getData().getStars()));
                            tvShopNum.setText(String.format("已兑%s件", data.getData().getData().getSold_count()));

                            // Both isDate2Bigger checks must pass for the stock and limit checks
                            // to run: now against started_at, and ended_at against now. Otherwise
                            // the else branch decides between not yet started and already ended.
                            if (DateUtils.isDate2Bigger(DateUtils.getNowTime(), data.getData().getData().getStarted_at()) && DateUtils.isDate2Bigger(data.getData().getData().getEnded_at(), DateUtils.getNowTime())) {
                                // Stock is checked before the per-person limit, so an exhausted
                                // product shows the stock label even if the student has also
                                // reached the limit.
                                if (data.getData().getData().getSum().equals("0")) {
                                    tvUiConfirm.setText("库存不足");
                                    tvUiConfirm.setEnabled(false);
                                } else if (Integer.parseInt(data.getData().getData().getStudent_buys()) >= Integer.parseInt(data.getData().getData().getPerson_limit())) {
                                    tvUiConfirm.setText("兑换已达上限");
                                    tvUiConfirm.setEnabled(false);
                                } else {
                                    tvUiConfirm.setText("立即兑换");
                                    tvUiConfirm.setEnabled(true);
                                }
                            } else {
                                // Outside the window, comparing started_at against now decides
                                // whether the exchange has not begun yet; every other case is
                                // treated as ended, and both cases disable the button.
                                if (DateUtils.isDate2Bigger(data.getData().getData().getStarted_at(), DateUtils.getNowTime())) {
                                    tvUiConfirm.setText("兑换未开始");
                                    tvUiConfirm.setEnabled(false);
                                } else {
                                    tvUiConfirm.setText("兑换已结束");
                                    tvUiConfirm.setEnabled(false);
                                }
                            }
                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_ui_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_ui_confirm:
                // Ignores taps until a detail response has been stored.
                if (starShopProducttDetailBean == null) {
                    break;
                }
                // Passes the whole bean as the "data" extra. The callback reloads the detail
                // whatever the resultCode, including when the user backs out.
                startActivityForResult(new Intent(getActivity(), AcknowledgementofOrderActivity.class).putExtra("data", starShopProducttDetailBean), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @androidx.annotation.Nullable Intent data) {
                        initData();
                    }
                });
                break;
        }
    }

    /**
     * Injects a script that sets max-width 100% and auto height on every img element, so
     * description images fit the screen width.
     */
    private void imgReset(WebView view) {
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    public class MyWebViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Waits 100 ms after the page finishes before showing the view and resizing images;
            // the Runnable reuses the view passed to onPageFinished.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    brWebview.setVisibility(View.VISIBLE);
                    imgReset(view);
                }
            }, 100);
        }

        /**
         * Loads every clicked link inside this same WebView and returns true so the WebView does
         * not hand the link to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
