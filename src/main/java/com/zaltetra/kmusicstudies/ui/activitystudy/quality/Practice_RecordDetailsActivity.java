/*
 * Shows one practice record looked up by the "id" value, and lets the user delete it from the
 * title bar. initData posts a detail request. On state 0 it fills the name, content, date and type
 * views. It then either fills each of the two image grids or hides that grid's container when its
 * list is empty. initView wires the title bar's right view to a one-entry menu that posts a delete
 * request. A successful delete broadcasts an EventBus MessageEvent and finishes the screen.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.PracticeRecordDeleteApi;
import com.zaltetra.kmusicstudies.http.request.PracticeRecordDetailApi;
import com.zaltetra.kmusicstudies.http.response.Practice_RecrodDetailsBean;
import com.zaltetra.kmusicstudies.http.response.practice.Practice_RecordListBean;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Practice_RecordDetailsActivity extends MyActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Grid for the record's images list; its enclosing container is lay_record.
     */
    @BindView(R.id.ninegridview)
    NineGridView ninegridview;


    /**
     * Grid for the record's honor_images list; its enclosing container is lay_record2.
     */
    @BindView(R.id.ninegridview2)
    NineGridView ninegridview2;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_time)
    TextView tv_time;


    @BindView(R.id.tv_type)
    TextView tv_type;
    /**
     * Container of the honor image grid, set to GONE when honor_images comes back empty so no
     * blank section is shown.
     */
    @BindView(R.id.lay_record2)
    LinearLayout lay_record2;
    /**
     * Container of the main image grid, set to GONE when images comes back empty.
     */
    @BindView(R.id.lay_record)
    LinearLayout lay_record;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_practic_recorddetails;
    }

    @Override
    protected void initView() {

        // The title bar's right view is the only entry point to deletion; nothing is deleted until
        // a menu item is chosen.
        title_bar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list holds exactly one entry, so position 0 is the only selection that can
                // reach the delete branch below.
                List<String> data = new ArrayList<>();
                data.add("\u5220\u9664\u5185\u5bb9");
               new MenuDialog.Builder(Practice_RecordDetailsActivity.this, true)
                        .setList(data)
                        .setListener(new MenuDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, int position, String string) {
                                if (0==position){
                                    // Uses the same getString("id") value that initData uses, so
                                    // the record shown is the one deleted.
                                    EasyHttp.post(Practice_RecordDetailsActivity.this)
                                            .api(new PracticeRecordDeleteApi()
                                                    .setId(getString("id")))
                                            .request(new HttpCallback<HttpData<Practice_RecordListBean.DataBean2>>(Practice_RecordDetailsActivity.this) {
                                                @Override
                                                public void onSucceed(HttpData<Practice_RecordListBean.DataBean2> data) {
                                                    // Only state 0 is treated as success; any other
                                                    // state shows the server message and leaves both the
                                                    // dialog and the screen open.
                                                    if (data.getState()==0){
                                                        // The event carries this activity's name as its
                                                        // text, and it is posted before finish so it goes
                                                        // out while the screen still exists.
                                                        EventBus.getDefault().post(new MessageEvent("Practice_RecordDetailsActivity"));

                                                        // The dialog is dismissed before finish so it is not
                                                        // left attached to a finishing activity.
                                                        dialog.dismiss();
                                                        finish();
                                                    }else {
                                                        toast(data.getMessage());
                                                    }

                                                }

                                            });
                                }


                            }

                        })
                        .show();

            }
        });
    }

    @Override
    protected void initData() {
        // Loads the record once per initData call; all views below stay empty if the request fails
        // or state is non-zero.
        EasyHttp.post(this)
                .api(new PracticeRecordDetailApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<Practice_RecrodDetailsBean.DataBean2>>(this) {
                    @Override
                    public void onSucceed(HttpData<Practice_RecrodDetailsBean.DataBean2> data) {
                        if (data.getState()==0){
                            tv_name.setText(data.getData().getData().getName());
                            tv_content.setText(data.getData().getData().getContent());
                            // Keeps only the first ten characters of sign_at, so a value with a
                            // date followed by a time shows just the date part. sign_at must be at
                            // least ten characters long or subSequence throws.
                            tv_time.setText(data.getData().getData().getSign_at().subSequence(0,10));
                            tv_type.setText(data.getData().getData().getType_str());
                            // An empty list skips grid setup entirely, so that grid's listener and
                            // data are never set.
                            if (data.getData().getData().getImages().size()>0){
                                setNineGrid(ninegridview,data.getData().getData());
                            }else {
                                lay_record.setVisibility(View.GONE);
                            }
                            if (data.getData().getData().getHonor_images().size()>0){
                                setNineGrid2(ninegridview2,data.getData().getData());
                            }else {
                                lay_record2.setVisibility(View.GONE);
                            }
                        }else {
                            toast(data.getMessage());
                        }

                    }

                });

    }

    /**
     * Turns the record's images into a display-only grid whose taps open ImageActivity on the full
     * URL list.
     */
    public void setNineGrid(NineGridView mNineGridView, Practice_RecrodDetailsBean.DataBean2.DataBean dataBean) {
        // A separate list of plain URL strings is built because ImageActivity takes strings, not
        // NineGridBean objects. It is final so the click listener below can capture it.
        final ArrayList<String> listImg = new ArrayList<>();
        for (int i = 0; i < dataBean.getImages().size(); i++) {
            listImg.add(dataBean.getImages().get(i).getUrl());
        }
        mNineGridView.setImageLoader(new GlideImageLoader());
        // At most 9 images in 4 columns with 4 spacing; a single image uses size 150 at ratio 0.8.
        mNineGridView.setColumnCount(4);
        // Edit mode off makes the grid display-only, which is why the add-more and delete
        // callbacks below are left empty.
        mNineGridView.setIsEditMode(false);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8f);
        mNineGridView.setMaxNum(9);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
        List<NineGridBean> resultList = new ArrayList<>();
        // Built in the same order as listImg, so a grid position is also a valid index into
        // listImg.
        for (int i = 0; i < dataBean.getImages().size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(dataBean.getImages().get(i).getUrl());
            resultList.add(nineGirdData);
        }

        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {

            // Left empty because the grid is not in edit mode.
            @Override
            public void onNineGirdAddMoreClick(int cha) {
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                // The tapped position becomes the starting index, e.g. tapping the third image
                // opens the viewer at index 2 of listImg.
                ImageActivity.start(getActivity(), listImg, position);
            }
        });
        // The data list is set last, after every display option and the listener are in place.
        mNineGridView.setDataList(resultList);
    }


    /**
     * Same as setNineGrid but reads honor_images, with its own URL list so each grid's taps page
     * through only its own images.
     */
    public void setNineGrid2(NineGridView mNineGridView, Practice_RecrodDetailsBean.DataBean2.DataBean dataBean) {
        final ArrayList<String> listImg2 = new ArrayList<>();
        for (int i = 0; i < dataBean.getHonor_images().size(); i++) {
            listImg2.add(dataBean.getHonor_images().get(i).getUrl());
        }
        mNineGridView.setImageLoader(new GlideImageLoader());
        mNineGridView.setColumnCount(4);
        mNineGridView.setIsEditMode(false);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8f);
        mNineGridView.setMaxNum(9);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
        List<NineGridBean> resultList = new ArrayList<>();
        for (int i = 0; i < dataBean.getHonor_images().size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(dataBean.getHonor_images().get(i).getUrl());

            resultList.add(nineGirdData);
        }
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {

            @Override
            public void onNineGirdAddMoreClick(int cha) {
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                // Indexes listImg2, the honor URLs, so a tap in this grid never opens an image
                // from the main grid.
                ImageActivity.start(getActivity(), listImg2, position);
            }
        });
        mNineGridView.setDataList(resultList);
    }
}
