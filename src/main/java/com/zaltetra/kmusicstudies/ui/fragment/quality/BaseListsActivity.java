/*
 * Lists bases fetched from the server and lets the user act on each one. initData picks one of two
 * requests, depending on whether a point_id or a lesson_id extra was supplied, and fills the
 * adapter. Each row takes its colours from three parallel five-entry arrays chosen by position.
 * Tapping a row's image stores that row in the shared dataBean field, then opens a dialog that can
 * launch an external map app or the institution detail screen. Tapping the class area opens the
 * curriculum list for the row's id.
 */
package com.zaltetra.kmusicstudies.ui.fragment.quality;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.LifePointBasesApi;
import com.zaltetra.kmusicstudies.http.request.discover.LifePointBasessApi;
import com.zaltetra.kmusicstudies.http.response.discover.LifePointBasesBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

public final class BaseListsActivity extends MyActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private ImageView ivStart;
    private BaseListAdapter baseListAdapter;
    /**
     * bgList, bgImg and textColors are parallel arrays of five entries, indexed together by
     * position modulo 5 in convert, so adding a style means extending all three and changing the
     * modulus.
     */
    int []bgList= new int[]{R.drawable.bg_top_6_e9fbf0,R.drawable.bg_top_6_eef5ff,R.drawable.bg_top_6_fff8e9,R.drawable.bg_top_6_fffff1ee,R.drawable.bg_top_6_ffffeef5};
     int []bgImg= new int[]{R.drawable.jidi_content_icon_daohang_one,R.drawable.jidi_content_icon_daohang_two,
        R.drawable.jidi_content_icon_daohang_three,R.drawable.jidi_content_icon_daohang_four,R.drawable.jidi_content_icon_daohang_five};
    int []textColors= new int[]{R.color.bg_897,R.color.text_ff5ea1fc,R.color.text_fffdbb38,R.color.text_fff7856,R.color.text_fffe5398};
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_lists;
    }

    @Override
    protected void initView() {
        setTitle("研学基地");
        // The adapter starts empty here and is filled only when initData's request succeeds.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        baseListAdapter=new BaseListAdapter();
        rvList.setAdapter(baseListAdapter);
    }

    @Override
    protected void initData() {
        // A present point_id selects LifePointBasesApi; otherwise LifePointBasessApi is sent with
        // lesson_id, or an empty string when that extra is also missing. Both requests decode into
        // the same bean type.
        if (getString("point_id")!=null){
            EasyHttp.post(this).api(new LifePointBasesApi().setPoint_id(getString("point_id")!=null?getString("point_id"):"")).request(new HttpCallback<HttpData<LifePointBasesBean>>(this) {
                @Override
                public void onSucceed(HttpData<LifePointBasesBean> result) {
                    // State 0 means success. Any other state only shows the server's message and
                    // leaves the list as it was.
                    if (result.getState() == 0) {
                        // An empty result shows the empty-state text on the list instead of
                        // calling setList.
                        if (result.getData().getData().size()==0){
                            EmptyViewHelper.setErrEmpty(rvList,"一条记录也没有呢");
                        }else {
                            baseListAdapter.setList(result.getData().getData());
                        }
                    } else {
                        toast(result.getMessage());
                    }
                }
            });
        }else {
            EasyHttp.post(this).api(new LifePointBasessApi().setLesson_id(getString("lesson_id")!=null?getString("lesson_id"):"")).request(new HttpCallback<HttpData<LifePointBasesBean>>(this) {
                @Override
                public void onSucceed(HttpData<LifePointBasesBean> result) {
                    if (result.getState() == 0) {
                        if (result.getData().getData().size()==0){
                            EmptyViewHelper.setErrEmpty(rvList,"一条记录也没有呢");
                        }else {
                            baseListAdapter.setList(result.getData().getData());
                        }
                    } else {
                        toast(result.getMessage());
                    }
                }
            });
        }
    }
    /**
     * Binds LifePointBasesBean.DataBean rows to adapter_base_lists and wires the two click targets
     * of each row.
     */
    class BaseListAdapter extends BaseQuickAdapter<LifePointBasesBean.DataBean, BaseViewHolder> {
        BaseListAdapter() {
            super(R.layout.adapter_base_lists);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifePointBasesBean.DataBean dataBean) {
            // Position picks the style, for example layout position 7 gives 7 % 5 = 2, the third
            // background, icon and name colour. A sixth row wraps back to the first style.
            baseViewHolder.setText(R.id.tv_name,dataBean.getName())
                    .setText(R.id.tv_address,dataBean.getAddress())
                    .setText(R.id.tv_count,dataBean.getPoint_bases_count())
                    .setBackgroundResource( R.id.ll_top_bg,bgList[baseViewHolder.getLayoutPosition()%5])
                    .setBackgroundResource( R.id.iv_img,bgImg[baseViewHolder.getLayoutPosition()%5])
                    .setTextColorRes(R.id.tv_name,textColors[baseViewHolder.getLayoutPosition()%5]);
            // The row is copied into the activity field before getDiaMap runs, because the dialog
            // and the later map menu read the address, id and coordinates from that field, not
            // from a parameter.
            baseViewHolder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseListsActivity.this.dataBean=dataBean;
                    getDiaMap();

                }
            });
            baseViewHolder.getView(R.id.ll_all_class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the row's id travels to BaseCurriculumListActivity, under the key "id".
                    startActivity(new Intent(getActivity(),BaseCurriculumListActivity.class).putExtra("id",dataBean.getId()));
                }
            });
        }
    }


    /**
     * Shared by the row click, getDiaMap and showMapSel. It stays null until an image is first
     * tapped, so those two methods must only run after that.
     */
    LifePointBasesBean.DataBean dataBean;
    @Permissions(Manifest.permission.ACCESS_FINE_LOCATION)
    private void getDiaMap() {
        // The close icon dismisses the dialog. The background opens the map menu and leaves the
        // dialog showing. The detail button opens InstitutionsActivity with type "1" and the base
        // id, then dismisses.
        new BaseDialog.Builder<>(this)
                // 设置布局
                .setContentView(R.layout.dialog_map_cur)
                .setText(R.id.tv_address,dataBean.getAddress())
                .setOnClickListener(R.id.iv_dis, (BaseDialog.OnClickListener<ImageView>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.rl_bg, (dialog, view) -> {
                    showMapSel();
                })
                .setOnClickListener(R.id.tv_base_detaile, (dialog, view) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("type","1");
                    bundle.putString("base_id",dataBean.getId());
                    ActivityUtils.startActivity(bundle,InstitutionsActivity.class);
                    dialog.dismiss();
                })
                .show();

    }

    String address="大雁塔";

    private void showMapSel() {
        new MenuDialog.Builder(this)
                .setList("百度地图", "高德地图")
                .setListener(new  MenuDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, String item) {
                        // Positions follow the setList order, 0 for the first map app and 1 for
                        // the second. No other position is handled.
                        switch (position) {
                            case 0: //百度
                                // Checking the package first avoids firing an intent no app can
                                // handle, and shows a toast instead.
                                if (isAvailable("com.baidu.BaiduMap")) {//传入指定应用包名
                                    try {
                                        // Latitude comes before longitude in the destination. The
                                        // address is passed through Uri.encode so spaces or
                                        // symbols in it cannot break the query string. A failing
                                        // startActivity is caught and logged, so the menu does not
                                        // crash the screen.
                                        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:"+dataBean.getLatitude() +","+ dataBean.getLongitude()+"|name:"+Uri.encode(dataBean.getAddress())+ "&mode=driving");
                                        Intent intent = new Intent();
                                        intent.setData(uri);
                                        startActivity(intent); //启动调用
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                } else {
                                    toast("请先安装百度地图客户端");
                                }
                                break;
                            case 1://高德
                                if (isAvailable("com.autonavi.minimap")) {//传入指定应用包名
                                    try {
                                        //将功能Scheme以URI的方式传入data
                                        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + dataBean.getLatitude() + "&dlon=" + dataBean.getLongitude() + "&dname=" + Uri.encode(dataBean.getAddress()) + "&dev=" + 0 + "&t=" + 0);
                                        String keywordUri = "androidamap://keywordNavi?sourceApplication=softname&keyword=" + address + " &style=2";
                                        // setPackage limits the VIEW intent to the checked app, so
                                        // no chooser appears and no other app can take the route.
                                        Intent intent = new Intent("android.intent.action.VIEW",  uri);
                                        intent.setPackage("com.autonavi.minimap");
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    toast("请先安装高德地图客户端");
                                }
                                break;
                        }


                    }
                })
                .show();
    }

    // 判断手机内是否安装了指定包名的应用
    public boolean isAvailable(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed. The
        // catch leaves packageInfo null, so the method returns false instead of throwing.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
