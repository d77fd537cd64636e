/*
 * Loads one star-shop order by the id passed in the launch extras and adapts the screen to its
 * product type. initView shows loading placeholders and hides every type-specific section. A
 * successful response clears the placeholders, stores the order bean and reveals only the section
 * for its type. Click handling depends on that stored bean: the item row opens the shop product
 * when the status is "1", and the confirm button opens a course or, for a study card, a dialog
 * whose input goes to the card-binding request. Any other response state only shows the server
 * message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.starShop.StarOrderDetailApi;
import com.zaltetra.kmusicstudies.http.request.student.StudyCardBindApi;
import com.zaltetra.kmusicstudies.http.response.activitys.StarOrderDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.StudyCardActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.dialog.InputDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import me.samlss.broccoli.Broccoli;

/**
 *    desc   : 订单详情
 */
public final class OrderDetailsActivity extends MyActivity {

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
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_passs)
    TextView tvPasss;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_raising)
    LinearLayout tvRaising;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_receive_code)
    TextView tvReceiveCode;
    @BindView(R.id.tv_receive_at)
    TextView tvReceiveAt;

    @BindView(R.id.tv_logistics)
    LinearLayout tvLogistics;
    /**
     * Created in initPlaceholders and cleared only on a successful detail response.
     */
    private Broccoli mBroccoli;
    /**
     * Null until a successful detail response arrives; the click handler ignores taps while it is
     * null.
     */
    private StarOrderDetailBean starOrderDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_succes_order_details;
    }

    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        // Each listed view is covered by a placeholder until the data arrives; the image and the
        // type-specific sections are not in this list.
        mBroccoli.addPlaceholders(getActivity(),
                R.id.tv_name,
                R.id.id_nums,
                R.id.tv_code_num,
                R.id.tv_sn,
                R.id.tv_time,
                R.id.tv_number
        );
        mBroccoli.show();
    }
    @Override
    protected void initView() {
        initPlaceholders();
        setTitle("订单详情");
        // All type-specific sections start hidden, so after loading the product-type switch makes
        // at most one of them visible.
        llCard.setVisibility(View.GONE);
        llDiscount.setVisibility(View.GONE);
        tvRaising.setVisibility(View.GONE);
        tvLogistics.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new StarOrderDetailApi()
                        .setId(getString("id"))
                )
                .request(new HttpCallback<HttpData<StarOrderDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StarOrderDetailBean> data) {
                        if (data.getState() == 0){
                            starOrderDetailBean=data.getData();
                            mBroccoli.clearAllPlaceholders();
                            // Status "1" is the same condition under which onViewClicked lets the
                            // item row open the shop product, so the arrow is shown only when the
                            // row is tappable.
                            if (starOrderDetailBean.getProduct_status().equals("1"))setDrawables(idNums,R.drawable.dangan_content_icon_more,2);
                            ImageLoaderUtil.loadImg(rivImg,data.getData().getProduct_image().getUrl());
                            tvName.setText(data.getData().getProduct_name());
                            tvCodeNum.setText(data.getData().getStars());
                            tvTime.setText(data.getData().getCreated_at());
                            tvSn.setText(data.getData().getSn());

                            // Product type codes follow the same mapping as the exchange records
                            // list: 1 and 2 are courses, 3 is a study card, 4 and 5 are physical
                            // goods and 6 is a coupon.
                            switch (data.getData().getProduct_type()){
                                case "1"://课程
                                case "2":
                                    tvUiConfirm.setText("查看课程");
                                    tvUiConfirm.setText("查看课程");
                                    break;
                                case "3":
                                    llCard.setVisibility(View.VISIBLE);
                                    tvNumber.setText(data.getData().getRelate().getSn());
                                    tvPasss.setText(data.getData().getRelate().getPassword());
                                    // A non-empty activation time means the card was already used,
                                    // so the button is disabled and relabelled; an empty string
                                    // keeps it active for binding.
                                    if (!data.getData().getRelate().getActive_at().equals("")){
                                        tvUiConfirm.setEnabled(false);
                                        tvUiConfirm.setText("已使用");
                                    }
                                    break;
                                case "4":
                                    // Types 4 and 5 hide the confirm button, which matches
                                    // onViewClicked's button switch having no case for them.
                                    tvUiConfirm.setVisibility(View.GONE);
                                    tvLogistics.setVisibility(View.VISIBLE);
                                    break;
                                case "5":
                                    tvUiConfirm.setVisibility(View.GONE);
                                    tvRaising.setVisibility(View.VISIBLE);
                                    tvReceiveCode.setText(data.getData().getRelate().getReceive_code());
                                    tvReceiveAddress.setText(data.getData().getRelate().getReceive_address());
                                    // A non-empty receive time means the goods were picked up;
                                    // otherwise tvReceiveAt keeps its layout text.
                                    if (!data.getData().getRelate().getReceive_at().equals(""))
                                    tvReceiveAt.setText("已提货");
                                    break;
                                case "6":
                                    // Type 6 only reveals the discount section; the button keeps
                                    // its layout text, and tapping it does nothing for this type.
                                    llDiscount.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }else {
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

    /**
     * Posts the card number and password to the study-card binding request. The dialog is passed
     * in so it can be closed only when binding succeeds.
     */
    private void getBindingCar(BaseDialog dialog, String content, String contentPass) {
        EasyHttp.post(this)
                .api(new StudyCardBindApi()
                        .setSn(content)
                        .setPassword(contentPass)
                )
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // On success the dialog closes, the study card list opens and this order's
                        // button is marked used, which is the same state shown when active_at is
                        // set.
                        if (data.getState() == 0) {
                            dialog.dismiss();
                            startActivity(StudyCardActivity.class);
                            tvUiConfirm.setEnabled(false);
                            tvUiConfirm.setText("已使用");
                        }
                        // The server message is shown on both success and failure; on failure the
                        // dialog stays open because it was built with auto-dismiss off.
                        toast(data.getMessage());
                    }
                });
    }


    @OnClick({R.id.ll_item, R.id.tv_ui_confirm})
    public void onViewClicked(View view) {
        // Taps before the details have loaded are ignored, since every branch reads the bean.
        if (starOrderDetailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_item:
                // The row opens the shop product only for status "1" and only for the known type
                // codes 1 to 6.
                if (starOrderDetailBean.getProduct_status().equals("1")){
                    switch (starOrderDetailBean.getProduct_type()){
                        case "1"://课程
                        case "2":
                        case "3":
                        case "4":
                        case "5":
                        case "6":
                            startActivity(new Intent(getActivity(),ShopsDetailActivity.class).putExtra("id",starOrderDetailBean.getProduct_id()));
                            break;
                    }
                }
                break;
            case R.id.tv_ui_confirm:
                // Types 1 and 2 open different course screens with the related record's id rather
                // than the product id, type 3 opens the binding dialog, and other types do
                // nothing.
                switch (starOrderDetailBean.getProduct_type()){
                    case "1"://课程
                        startActivity(new Intent(this, CurriculumDetailComNewActivity.class).putExtra("id",starOrderDetailBean.getRelate().getId()));
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id",starOrderDetailBean.getRelate().getId()));
                        break;
                    case "3":
                        // The dialog is prefilled with the card's number and password;
                        // auto-dismiss is off, so the validation failures below keep it open for
                        // correction.
                        new InputDialog.Builder(this)
                                .setTitle("绑定学习卡")
                                .setContent(starOrderDetailBean.getRelate().getSn() )
                                .setContentPass(starOrderDetailBean.getRelate().getPassword())
                                .setShowEt("请输入卡号密码")
                                .setAutoDismiss(false)
                                .setHint("请输入卡号")
                                .setConfirm(getString(R.string.common_confirm))
                                .setCancel(getString(R.string.common_cancel))
                                .setListenerPass(new InputDialog.OnListenerPass() {

                                    @Override
                                    public void onConfirm(BaseDialog dialog, String content,String contentPass) {
                                        // Both fields must be non-empty; otherwise a toast is
                                        // shown and no request is sent.
                                        if (content.length()==0){
                                            toast("卡号不能为空");
                                            return;
                                        }
                                        if (contentPass.length()==0){
                                            toast("密码不能为空");
                                            return;
                                        }
                                        getBindingCar(dialog,content,contentPass);
                                    }
                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                }
                break;
        }
    }


}
