/*
 * Shows the details of one event, whose id this screen reads with getString("id"), and lets the
 * user sign up, share it or get directions to it. initData posts ActivityDetailsApi and, when the
 * state is 0, fills the header, quota, price, dates and sign-up button, loads the HTML description
 * into the WebView, and stores the response in activityDetailsBean. That stored bean gates the
 * button handlers and the map dialogs, so they stay inert until a load succeeds. A return from the
 * sign-up screen with result 101 runs initData again. Scrolling fades the top bar in, and the
 * share icon fetches share data through ShopactivityApi.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.activitys.ActivityDetailsApi;
import com.zaltetra.kmusicstudies.http.request.activitys.ShopactivityApi;
import com.zaltetra.kmusicstudies.http.response.ShopDowBean;
import com.zaltetra.kmusicstudies.http.response.activitys.ActivityDetailsBean;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class ActivitysDetailActivity extends MyActivity implements ObservableScrollView.OnObservableScrollViewScrollChanged{

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_quota)
    TextView tvQuota;
    @BindView(R.id.tv_quota_hint)
    TextView tvQuotaHint;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_timess)
    TextView tv_timess;
    @BindView(R.id.tv_title)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.ll_top_bg)
    LinearLayout llTopBg;

    @BindView(R.id.iv_bg)
    RCImageView ivBg;
    @BindView(R.id.br_webview)
    BrowserView brWebview;
    /**
     * Null until the first response with state 0 arrives. Both click branches and the map dialogs
     * dereference it, so each entry point checks it first or is only reachable after that check.
     */
    ActivityDetailsBean activityDetailsBean;
    String address="大雁塔";

    @OnClick({R.id.tv_city, R.id.tv_submit})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                if (activityDetailsBean != null) {
                    getDiaMap();
                }
                break;
            case R.id.tv_submit:
                // activityDetailsBean is set only after a successful load, so this branch does
                // nothing until the details have arrived. Signed-up users see their registration; others go
                // to the sign-up screen.
                if (activityDetailsBean == null) {
                    break;
                }
                if (activityDetailsBean.getData().getIs_signed().equals("1")) {
                    startActivity(new Intent(getActivity(), SignUpDetailActivity.class).putExtra("id", getString("id")));
                } else {
                    startActivityForResult(new Intent(getActivity(), ActivitysSignUpActivity.class)
                            .putExtra("id", getString("id")), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Result 101 from the sign-up screen triggers a full reload, so the
                            // button text, quota and signed state reflect the new registration.
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys_detail;
    }


    @Override
    protected void initView() {

        setTitle("活动详情");
        scrollView.setOnObservableScrollViewScrollChanged(this);
        setRightIcon(R.drawable.learn_share_icon);
        // The WebView stays hidden until onPageFinished, plus a short delay, has run the
        // image-resizing script. This keeps unscaled images from flashing on screen.
        brWebview.setVisibility(View.INVISIBLE);
        brWebview.setBrowserViewClient(new MyWebViewClient());
        // JavaScript must be on for the javascript: URL sent by imgReset to run.
        brWebview.getSettings().setJavaScriptEnabled(true);
        brWebview.getSettings().setDefaultFontSize(16);
    }


    @Override
    public void onRightClick(View view) {
        share();

    }

    /**
     * Posts the event id to ShopactivityApi and opens the share dialog only when the state is 0.
     * The chosen item's position is passed to WxShareUtils along with the url, title, description
     * and cover from the response.
     */
    private void share() {
        EasyHttp.post(this)
                .api(new ShopactivityApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<ShopDowBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ShopDowBean> datas) {
                        if (datas.getState() == 0) {
                            ShareDialog.Builder dialog = new ShareDialog.Builder(getActivity())
                                    .setShareTitle("Github")
                                    .setShareDescription("AndroidProject")
                                    .setShareLogo("https://avatars.example/logo.png")
                                    .setShareUrl("https://project.example/share");
                            dialog.setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                @Override
                                public void onSucceed(int position) {
                                    WxShareUtils.shareWeb(getActivity(), datas.getData().getUrl(),
                                            datas.getData().getTitle(), datas.getData().getDesc(), datas.getData().getCover(), position);
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ActivityDetailsApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<ActivityDetailsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ActivityDetailsBean> data) {
                        if (data.getState() == 0) {
                            // Every displayed field comes from the inner data object, while the
                            // outer bean is kept in activityDetailsBean for the click handlers.
                            ImageLoaderUtil.loadImg(ivBg, data.getData().getData().getImage().getUrl());
                            activityDetailsBean = data.getData();
                            tvName.setText(data.getData().getData().getName());
                            tvCity.setText(data.getData().getData().getAddress());
                            // An empty sign-up start is shown as is. Any other value is cut to its
                            // first ten characters, so a value shaped like "YYYY-MM-DD hh:mm"
                            // shows as "YYYY-MM-DD". A non-empty value shorter than ten characters
                            // would make substring throw.
                            tvTime.setText(data.getData().getData().getSign_started_at().equals("") ? data.getData().getData().getSign_started_at()
                                    : data.getData().getData().getSign_started_at().substring(0, 10));
                            // Remaining places are the cap minus the signed count, both parsed
                            // from strings. For example, a limit of "30" with "12" signed shows
                            // "18". A limit of "0" is replaced just below.
                            tvQuota.setText((Integer.parseInt(data.getData().getData().getLimit_count()) -
                                    Integer.parseInt(data.getData().getData().getSigned_count())) + "");
                            // A condition of "2" shows the star count as the price. Every other
                            // condition shows the free label, and the drawable call gets 0 or 6 to
                            // match.
                            tvNums.setText(data.getData().getData().getCondition().equals("2") ? data.getData().
                                    getData().getStars() : "免费");
                            if (data.getData().getData().getCondition().equals("2")) {
                                setDrawables(tvNums,
                                        R.drawable.lifehome_content_icon_star,
                                        0);
                            } else {
                                setDrawables(tvNums,
                                        R.drawable.lifehome_content_icon_star,
                                        6);
                            }
                            brWebview.loadDataWithBaseURL(null, getNewData(data.getData().getData().getDesc())
                                    , "text/html", "utf-8", null);
                            // The server's status text is the default label, and the switch below
                            // overwrites it only for statuses "1" to "5". Any other status keeps
                            // this text.
                            tvSubmit.setText(data.getData().getData().getActivity_status_str());
                            tv_timess.setText(String.format("报名时间：%s至%s",
                                    data.getData().getData().getSign_started_at().equals("") ?
                                            data.getData().getData().getSign_started_at() : data.getData().getData().getSign_started_at().substring(0, 10),
                                    data.getData().getData().getSign_ended_at().equals("") ?
                                            data.getData().getData().getSign_ended_at() : data.getData().getData().getSign_ended_at().substring(0, 10)
                            ));
                            // A limit of "0" means no cap. The hint is cleared and the value
                            // computed above (0 minus the signed count, e.g. "-4") is replaced
                            // with the unlimited label.
                            if (data.getData().getData().getLimit_count().equals("0")) {
                                tvQuotaHint.setText("");
                                tvQuota.setText("不限制名额");
                            }
                            switch (data.getData().getData().getActivity_status()) {
                                case "3":
                                    if (data.getData().getData().getIs_signed().equals("1")) {
                                        tvSubmit.setText("已报名(查看报名信息)");
                                    } else {
                                        // The full check compares the strings exactly and skips
                                        // uncapped events. For example, limit "20" with signed
                                        // "20" disables the button, while limit "0" never does.
                                        if (!data.getData().getData().getLimit_count().equals("0")
                                                && data.getData().getData().getLimit_count().equals(data.getData().getData().getSigned_count())) {
                                            tvSubmit.setEnabled(false);
                                            tvSubmit.setText("名额已满");
                                        } else {
                                            tvSubmit.setText("活动报名中");
                                        }
                                    }
                                    break;
                                case "1":
                                // Statuses "1" and "2" are handled the same way: the button is
                                // disabled with the not-started label.
                                case "2":
                                    tvSubmit.setText("报名未开始");
                                    tvSubmit.setEnabled(false);
                                    break;
                                // Same rules as status "3", but an open event that isn't full
                                // shows the in-progress label instead of the signing-up one.
                                case "4":
                                    if (data.getData().getData().getIs_signed().equals("1")) {
                                        tvSubmit.setText("已报名(查看报名信息)");
                                    } else {
                                        if (!data.getData().getData().getLimit_count().equals("0")
                                                && data.getData().getData().getLimit_count().equals(data.getData().getData().getSigned_count())) {
                                            tvSubmit.setEnabled(false);
                                            tvSubmit.setText("名额已满");
                                        } else {
                                            tvSubmit.setText("进行中");
                                        }
                                    }
                                    break;
                                case "5":
                                    tvSubmit.setText("活动已结束");
                                    tvSubmit.setEnabled(false);
                                    break;
                            }
                        } else {
                            // On a nonzero state only the message is shown. activityDetailsBean
                            // keeps its previous value, which is null on the first load, so the
                            // buttons stay inert.
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // The title bar fades in over the first 150 pixels of scroll. For example, t = 75 gives
        // alpha 0.5 with a white title. Once t passes 127.5, alpha exceeds 0.85 and the bar turns
        // fully opaque with the dark title colour.
        float distance = 150;
        float alpha = 0;
        float abst = (float) Math.abs(t);
        float absDis = Math.abs(distance);
        alpha = abst / absDis;
        if (alpha > 0.85) {
            setTitleColor(getResources().getColor(R.color.text_222));
            getTitleBar().getTitleView().setAlpha(1);
            llTopBg.setAlpha(1);
        } else {
            setTitleColor(getResources().getColor(R.color.white));
            // Math.abs keeps abst non-negative, so alpha is never below zero here and the guards
            // always pass alpha through.
            llTopBg.setAlpha(alpha >= 0 ? alpha : 0);
            getTitleBar().getTitleView().setAlpha(alpha >= 0 ? alpha : 0);
        }

    }



    /**
     * Reveals the WebView once its content has loaded and keeps link navigation inside the same
     * view.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loadUrl makes links open in this WebView instead of being
            // handed to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The 100 ms delay runs after the page reports finished, then the view is made visible
            // and the image script is injected.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    brWebview.setVisibility(View.VISIBLE);
                    imgReset(view);
                }
            }, 100);
        }

    }


    private void imgReset(WebView wv) {
        // The injected script caps every img at the container's width and lets its height scale,
        // so wide images in the description don't overflow horizontally.
        brWebview.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); " + "for(var i=0;i<objs.length;i++) " + "{" + "var img = objs[i];  " + "img.style.maxWidth = '100%'; img.style.height = 'auto'; " + "}" + "})()");
    }


    /**
     * Opens a dialog showing the event address, with a close icon and a button that leads to the
     * map-app chooser. It reads activityDetailsBean directly, so it relies on the null check in
     * onViewClicked.
     */
    @Permissions(Manifest.permission.ACCESS_FINE_LOCATION)
    private void getDiaMap() {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_map_cur)
                .setText(R.id.tv_address, activityDetailsBean.getData().getAddress())
                .setVisibility(R.id.tv_base_detaile, View.GONE)
                .setOnClickListener(R.id.iv_dis, (BaseDialog.OnClickListener<ImageView>) (dialog, view) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_tow_file, (dialog, view) -> {
                    showMapSel();
                }).show();
    }

    /**
     * List positions match the order of the two labels. Each branch first checks that the matching
     * package is installed, then starts a driving route to the event's latitude and longitude. If
     * the package is missing, a toast asks the user to install it.
     */
    private void showMapSel() {
        new MenuDialog.Builder(this)
                .setList("百度地图", "高德地图")
                .setListener((dialog, position, object) -> {
                    switch (position) {
                        case 0:
                            boolean installed = isAvailable("com.baidu.BaiduMap");
                            if (installed) {
                                try {
                                    // The address is URI-encoded so spaces and non-ASCII
                                    // characters don't break the query. A launch failure is caught
                                    // and only logged.
                                    Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + activityDetailsBean.getData().getLatitude() + "," + activityDetailsBean.getData().getLongitude() + "|name:" + Uri.encode(activityDetailsBean.getData().getAddress()) + "&mode=driving");
                                    Intent i = new Intent();
                                    i.setData(uri);
                                    startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toast("请先安装百度地图客户端");
                            }
                            break;
                        case 1:
                            boolean installed1 = isAvailable("com.autonavi.minimap");
                            if (installed1) {
                                try {
                                    Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + activityDetailsBean.getData().getLatitude()
                                            + "&dlon=" + activityDetailsBean.getData().getLongitude()
                                            + "&dname=" + Uri.encode(activityDetailsBean.getData().getAddress())
                                            + "&dev=0&t=0");
                                    Intent i = new Intent("android.intent.action.VIEW", uri);
                                    // Pinning the package makes the VIEW intent resolve to that
                                    // map app only, rather than to any handler of the scheme.
                                    i.setPackage("com.autonavi.minimap");
                                    startActivity(i);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                toast("请先安装高德地图客户端");
                            }
                            break;
                        default:
                            break;
                    }
                })
                .show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for an uninstalled package, which leaves
     * packageInfo null and makes the result false.
     */
    public boolean isAvailable(String mapPackageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(mapPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 判断指定包名的应用是否已安装
        return packageInfo != null;
    }
}
