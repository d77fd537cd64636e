/*
 * Shows a clock-in poster built from a ClockposterBean passed in the intent, and on a button tap
 * draws the poster as one long image that is shared to WeChat or saved to the gallery. initView
 * reads the bean and shows or hides the video and audio areas. initData fills in the text, avatar,
 * image list and QR code. onViewClicked checks storage permission, or first shows a
 * PermissionDialog, and then calls getDow with a type code. getDow runs a DrawLongPictureUtil
 * whose callbacks return to the UI thread to hide the progress dialog and act on that type.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.king.zxing.util.CodeUtils;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.ui.dialog.PermissionDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.drawlongpicture.DrawLongPictureUtil;
import com.zaltetra.kmusicstudies.widget.drawlongpicture.Info;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public final class ShartImageActivity extends MyActivity {
    @BindView(R.id.tv_share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ric_header)
    RCImageView ricHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_share_circle)
    TextView tvShareCircle;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    private DrawLongPictureUtil drawLongPictureUtil;
    /**
     * Read from the "data" extra in initView and used by initData, getDow and the draw util; if
     * the extra is absent this is null and the first getVideo call throws.
     */
    ClockposterBean clockposterBean;
    /**
     * Path of the last drawn long image; set in onSuccess after the UI work is posted, so it may
     * be assigned before that posted work runs.
     */
    String resultPath;
    private List<String> mCurrentSelectedPath = new ArrayList<>();
    @BindView(R.id.riv_video)
    RCImageView rivVideo;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.llTopView)
    LinearLayout llTopView;
    @BindView(R.id.llBottomView)
    LinearLayout llBottomView;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_img;
    }

    @Override
    protected void initView() {
        clockposterBean = (ClockposterBean) getIntent().getSerializableExtra("data");
        setTitle("分享长图");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcyList.setLayoutManager(linearLayoutManager);
        // A video id of "0" means the poster has no video, so the block stays hidden and no cover
        // is loaded; getDow repeats the same test to tell the draw util whether to include video.
        if (clockposterBean.getVideo().getId().equals("0")) {
            rlVideo.setVisibility(View.GONE);
        } else {
            rlVideo.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadImg(rivVideo,clockposterBean.getVideo_cover().getUrl());
        }
        // The same "0" rule applies to audio, which has no cover to load and is only shown or
        // hidden.
        if (clockposterBean.getAudio().getId().equals("0")) {
            llAudio.setVisibility(View.GONE);
        }else {
            llAudio.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        Info info = new Info();
        info.setContent("在不");
        mCurrentSelectedPath.add("/storage/emulated/0/Huawei/MagazineUnlock/magazine-unlock-03-2.3.4402-F2D153F69622294C7B21EAEE80B8D8CF.jpg");

        mCurrentSelectedPath.add("/storage/emulated/0/Huawei/MagazineUnlock/magazine-unlock-03-2.3.4402-F2D153F69622294C7B21EAEE80B8D8CF.jpg");
        mCurrentSelectedPath.add("/storage/emulated/0/Huawei/MagazineUnlock/magazine-unlock-03-2.3.4402-F2D153F69622294C7B21EAEE80B8D8CF.jpg");
        mCurrentSelectedPath.add("/storage/emulated/0/Huawei/MagazineUnlock/magazine-unlock-03-2.3.4402-F2D153F69622294C7B21EAEE80B8D8CF.jpg");
        ShartImageAdapter shartImageAdapter = new ShartImageAdapter();
        rcyList.setAdapter(shartImageAdapter);
        shartImageAdapter.setList(clockposterBean.getImages());
        tvContent.setText(clockposterBean.getContent());
        // An empty student name falls back to the account user's name.
        tvName.setText(clockposterBean.getStudent_name().equals("") ? clockposterBean.getUser_name() : clockposterBean.getStudent_name());
        // The student avatar URL is used unless it is empty, in which case the user's avatar URL
        // is loaded instead.
        ImageLoaderUtil.loadImg(ricHeader, clockposterBean.getStudent_avatar().getUrl().equals("") ? clockposterBean.getUser_avatar().getUrl() : clockposterBean.getStudent_avatar().getUrl());
        // The app logo is decoded here and passed to CodeUtils, which places it on the QR code of
        // the poster URL.
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_content_logo);
        // 生成二维码，宽和高都是90px
        Bitmap codeBitmap = CodeUtils.createQRCode(clockposterBean.getUrl(), 90, mBitmap);
        ivQrCode.setImageBitmap(codeBitmap);
        // Puts the created-at text first and then the running day count, so a count of 12 gives "
        // . 累计打卡12天" after the time.
        tvTime.setText(String.format("%s . 累计打卡%s天", clockposterBean.getCreated_at(), clockposterBean.getUser_clock_last()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields and the @OnClick handler to the views of this activity's
        // layout.
        ButterKnife.bind(this);
    }

    /**
     * Each button maps to a type code for getDow: tv_share_wechat gives 1, tv_share_circle gives 2
     * and tv_download gives 0. If storage is already granted, drawing starts at once; otherwise a
     * dialog explains why access is needed and drawing starts from its ok callback.
     */
    @OnClick({R.id.tv_share_wechat, R.id.tv_share_circle, R.id.tv_download})
    public void onViewClicked(View view) {
        // The read and write storage permissions are checked together as one group for all three
        // buttons.
        String[] permiss = {Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
        switch (view.getId()) {
            case R.id.tv_share_circle:
                if (XXPermissions.isGranted(this, permiss)) {
                    getDow(2);
                } else {
                    List<String> strings = new ArrayList<>();
                    strings.clear();
                    strings.add("存储权限：保存海报至本地，方便家长分享海报至微信朋友圈,拒绝权限无法进行微信分享");
                    // The ok callback calls getDow directly; getDow carries an @Permissions
                    // annotation that names the same two permissions.
                    new PermissionDialog.Builder(this).setTv_content(strings).setOkListener(new PermissionDialog.Builder.okListener() {
                        @Override
                        public void ok() {
                            getDow(2);
                        }
                    }).show();

                }
                break;
            case R.id.tv_share_wechat:
                if (XXPermissions.isGranted(this, permiss)) {
                    getDow(1);
                } else {
                    List<String> strings = new ArrayList<>();
                    strings.clear();
                    strings.add("存储权限：保存海报至本地，方便家长分享海报至微信好友,拒绝权限无法进行微信分享");
                    new PermissionDialog.Builder(this).setTv_content(strings).setOkListener(new PermissionDialog.Builder.okListener() {
                        @Override
                        public void ok() {
                            getDow(1);
                        }
                    }).show();

                }
                break;
            case R.id.tv_download:
                if (XXPermissions.isGranted(this, permiss)) {
                    getDow(0);
                } else {
                    List<String> strings = new ArrayList<>();
                    strings.clear();
                    strings.add("存储权限：保存海报至本地，方便家长分享海报");
                    new PermissionDialog.Builder(this).setTv_content(strings).setOkListener(new PermissionDialog.Builder.okListener() {
                        @Override
                        public void ok() {
                            getDow(0);
                        }
                    }).show();

                }

                break;
        }
    }

    @Permissions({Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE})
    private void getDow(int type) {
        drawLongPictureUtil = new DrawLongPictureUtil(this, !clockposterBean.getVideo().getId().equals("0"),!clockposterBean.getAudio().getId().equals("0"));
        drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
            @Override
            public void onSuccess(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is hidden before any share or save step, so it closes even if
                        // a later step throws.
                        hideDialog();
                        if (type == 1) {
                            // setSareData records a "clock_share" event for the poster's dynamic
                            // id before the image is shared; saving (type 0) records nothing.
                            setSareData("clock_share", clockposterBean.getDynamic_id());
                            WxShareUtils.imageShare(ShartImageActivity.this, path, 0);
                        }
                        if (type == 2) {
                            setSareData("clock_share", clockposterBean.getDynamic_id());
                            WxShareUtils.imageShare(ShartImageActivity.this, path, 1);
                        }
                        if (type == 0) {
                            // The success toast is shown before the gallery insert, so it appears
                            // even when the insert then fails.
                            toast("保存成功");
                            File file = new File(path);
                            // Copies the drawn file into the MediaStore images collection. If the
                            // file is not found, the error is logged and a media-scanner broadcast
                            // for the same path is sent instead.
                            try {
                                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                                        file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                getActivity().sendBroadcast(new  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                            }
                        }

                    }
                });

                resultPath = path;
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                    }
                });

            }
        });
        drawLongPictureUtil.setData(clockposterBean);
        drawLongPictureUtil.startDraw();
        showDialog();
    }

    /**
     * Fills each row of adapter_shart_img by loading the image URL into ric_img with Glide;
     * initData supplies the list from the bean's images.
     */
    class ShartImageAdapter extends BaseQuickAdapter<ClockposterBean.ImagesBean, BaseViewHolder> {

        public ShartImageAdapter() {
            super(R.layout.adapter_shart_img);
        }


        @Override
        protected void convert(BaseViewHolder helper, ClockposterBean.ImagesBean item) {
            Glide.with(ShartImageActivity.this).load(item.getUrl()).into((ImageView) helper.getView(R.id.ric_img));
        }
    }
}
