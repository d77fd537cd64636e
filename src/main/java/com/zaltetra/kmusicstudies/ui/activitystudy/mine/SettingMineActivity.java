/*
 * Shows the signed-in user's settings screen: it opens the name, password and phone screens,
 * requests WeChat binding, logs out, and replaces the avatar. Every displayed value is read from
 * SpUtils preferences, both on start and again in onResume, and the server calls here write new
 * values back to those same keys. A new avatar goes from camera or gallery through Luban
 * compression to setHeader, which fetches temporary storage credentials. tencentSetting then
 * uploads the file, the handler measures it, and SetImgApi and MyHeaderEditApi register it as the
 * avatar. The fields imgPatchs and photoUrl carry the local path and the uploaded URL from the
 * upload step to the handler, so both must be set before the handler message is sent.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.Contants;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.MyInfoApi;
import com.zaltetra.kmusicstudies.http.request.PhoneWXApi;
import com.zaltetra.kmusicstudies.http.request.SetImgApi;
import com.zaltetra.kmusicstudies.http.request.discover.QCloudImgSignApi;
import com.zaltetra.kmusicstudies.http.request.mine.MyHeaderEditApi;
import com.zaltetra.kmusicstudies.http.response.LoginBean;
import com.zaltetra.kmusicstudies.http.response.MyInfoBean;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.discover.SetImgBean;
import com.zaltetra.kmusicstudies.jig.Logger;
import com.zaltetra.kmusicstudies.other.PermissionCallback;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageSelectActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.PermissionDialog;
import com.zaltetra.kmusicstudies.utils.Constants;
import com.zaltetra.kmusicstudies.utils.FileUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.RandomUntil;
import com.zaltetra.kmusicstudies.utils.SPUtilss;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.kmusicstudies.wxapi.WXEntryActivity;
import com.zaltetra.widget.layout.SettingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Settings activity that also receives WeChat callbacks through WXEntryActivity.NotifyMessage;
 * sendMessage gets the authorization code after a bind request made in onClick.
 */
public final class SettingMineActivity extends MyActivity implements WXEntryActivity.NotifyMessage {

    @BindView(R.id.sb_person_data_name)
    SettingBar sb_person_data_name;
    @BindView(R.id.sb_person_pass)
    SettingBar sbPersonPass;
    @BindView(R.id.sb_person_wx)
    SettingBar sbPersonWx;
    @BindView(R.id.sb_person_phone)
    SettingBar sbPersonPhone;
    @BindView(R.id.fl_person_data_head)
    SettingBar flPersonDataHead;
    @BindView(R.id.iv_person_data_avatar)
    RCImageView ivPersonDataAvatar;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * WeChat API handle, created and registered in initView and used by the bind branch of onClick
     * to send the authorization request.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_mine;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        setOnClickListener(R.id.sb_person_pass, R.id.sb_person_wx, R.id.sb_person_phone, R.id.fl_person_data_head, R.id.sb_person_data_name, R.id.tv_edit);
        // Name and phone come straight from preferences; an empty stored value shows an empty
        // right-hand text.
        sb_person_data_name.setRightText(SpUtils.getString(getActivity(), "user_name"));
        sbPersonPhone.setRightText(SpUtils.getString(getActivity(), "user_phone"));
        // A stored wx_user_id of "0" means not bound ("未绑定"); any other value, including the "1"
        // written by sendMessage, shows bound ("已绑定").
        sbPersonWx.setRightText(SpUtils.getString(getActivity(), "wx_user_id").equals("0") ? "未绑定" : "已绑定");
        ImageLoaderUtil.loadHeaderImg("1", ivPersonDataAvatar, SpUtils.getString(getActivity(), "user_avatar"));
        // Registers this activity with WXEntryActivity's manager so the WeChat result comes back
        // through sendMessage or sendBound here.
        new WXEntryActivity.NotifyMessageManager().setNotifyMessage(this);//设置监听
        // The API must be created and registered with the app id before sendReq is called in the
        // bind branch of onClick.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against running before the views are bound. The same four values are reloaded
        // because the name, password and phone screens, and update(), change preferences while
        // this screen is in the background.
        if (sb_person_data_name != null) {
            sb_person_data_name.setRightText(SpUtils.getString(getActivity(), "user_name"));
            sbPersonPhone.setRightText(SpUtils.getString(getActivity(), "user_phone"));
            sbPersonWx.setRightText(SpUtils.getString(getActivity(), "wx_user_id").equals("0") ? "未绑定" : "已绑定");
            ImageLoaderUtil.loadHeaderImg("1", ivPersonDataAvatar, SpUtils.getString(getActivity(), "user_avatar"));
        }

    }

    private static final int REQUEST_CODE = 102;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sb_person_pass:
                startActivity(SettingPassActivity.class);
                break;
            // Changing the photo goes through an explanation dialog, then a two-item menu, then a
            // permission request, before any image is chosen.
            case R.id.fl_person_data_head://修改照片
                List<String> content = new ArrayList<>();
                content.clear();
                // These two lines explain the camera and storage permissions to the user before
                // they are requested.
                content.add("拍照权限：方便用户上传属于自己的头像信息");
                content.add("存储权限：方便用户从本地相册中，选取一张图片作为自己的头像");
                new PermissionDialog.Builder(this)
                        .setTv_content(content)
                        .setOkListener(new PermissionDialog.Builder.okListener() {
                            @Override
                            public void ok() {
                                List<String> data = new ArrayList<>();
                                data.add("拍照");
                                data.add("从手机相册选择");
                                new MenuDialog.Builder(SettingMineActivity.this, true)
                                        .setList(data)
                                        .setListener(new MenuDialog.OnListener<String>() {

                                            @Override
                                            public void onSelected(BaseDialog dialog, int position, String string) {
                                                // Position 0 is "拍照" (take photo) and needs only
                                                // CAMERA; any other position is the gallery entry
                                                // and needs both storage permissions.
                                                if (position == 0) {
                                                    XXPermissions.with(SettingMineActivity.this)
                                                            .permission(Manifest.permission.CAMERA)
                                                            .request(new PermissionCallback() {
                                                                @Override
                                                                public void onGranted(List<String> permissions, boolean all) {
                                                                    // all is true only when every requested permission
                                                                    // was granted; on a partial grant nothing is opened
                                                                    // and only a message is shown.
                                                                    if (all) {
                                                                        // The camera result does not come to a listener
                                                                        // here; it returns through onActivityResult with
                                                                        // request code UPLOAD_PIC.
                                                                        ImageSelector.builder()
                                                                                .onlyTakePhoto(true)
                                                                                .start(SettingMineActivity.this, UPLOAD_PIC);
                                                                    } else {
                                                                        toast("获取权限成功，部分权限未正常授予");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onDenied(List<String> permissions, boolean never) {
                                                                    // never means the user chose not to be asked again,
                                                                    // so only the system settings page can grant the
                                                                    // permission now.
                                                                    if (never) {
                                                                        toast("被永久拒绝授权，请手动授予权限");
                                                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                                                                    } else {
                                                                        toast("获取权限失败");
                                                                    }
                                                                }
                                                            });

                                                } else {
                                                    String[] permiss = {
                                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                    XXPermissions.with(SettingMineActivity.this)
                                                            .permission(permiss)
                                                            .request(new PermissionCallback() {
                                                                @Override
                                                                public void onGranted(List<String> permissions, boolean all) {
                                                                    if (all) {
                                                                        // Unlike the camera branch, the gallery picker
                                                                        // returns its paths directly to this listener, so
                                                                        // onActivityResult is not involved.
                                                                        ImageSelectActivity.start(getActivity(), new ImageSelectActivity.OnPhotoSelectListener() {


                                                                            @Override
                                                                            public void onSelected(List<String> data) {


                                                                                // Only the first selected path is used; an empty
                                                                                // list does nothing.
                                                                                if (data.size() > 0) {
                                                                                    // Luban skips files under 100 KB (ignoreBy works in
                                                                                    // kilobytes) and writes compressed copies into
                                                                                    // Utils.getPath(); the compressed file's path is
                                                                                    // then handed to setHeader.
                                                                                    Luban.with(SettingMineActivity.this)
                                                                                            .load(data.get(0))
                                                                                            .ignoreBy(100)
                                                                                            .setTargetDir(Utils.getPath())
                                                                                            .filter(new CompressionPredicate() {
                                                                                                @Override
                                                                                                public boolean apply(String path) {
                                                                                                    // Empty paths and GIFs are excluded from
                                                                                                    // compression, so animated images are not flattened.
                                                                                                    // For example, "a.GIF" is lower-cased to "a.gif" and
                                                                                                    // filtered out.
                                                                                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                                                                                }
                                                                                            })
                                                                                            .setCompressListener(new OnCompressListener() {
                                                                                                @Override
                                                                                                public void onStart() {
                                                                                                }

                                                                                                @Override
                                                                                                public void onSuccess(File file) {
                                                                                                    EasyLog.print(file.getAbsolutePath() + file.toString());
                                                                                                    setHeader(file.getAbsolutePath());
                                                                                                }

                                                                                                // On a compression failure the avatar stays as it was
                                                                                                // and a message is shown.
                                                                                                @Override
                                                                                                public void onError(Throwable e) {
                                                                                                    toast("图片压缩失败");
                                                                                                }
                                                                                            }).launch();
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onCancel() {

                                                                            }
                                                                        });
                                                                    } else {
                                                                        toast("获取权限成功，部分权限未正常授予");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onDenied(List<String> permissions, boolean never) {
                                                                    if (never) {
                                                                        toast("被永久拒绝授权，请手动授予权限");
                                                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                                                                    } else {
                                                                        toast("获取权限失败");
                                                                    }
                                                                }
                                                            });
                                                }
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {

                                            }
                                        })
                                        .show();
                            }
                        })
                        .show();
                break;
            case R.id.sb_person_wx://绑定微信

                // Binding is only attempted when the stored id is "0"; any other value means an
                // account is already bound.
                String wx_user_id = SpUtils.getString(getActivity(), "wx_user_id");

                if (!wx_user_id.equals("0")) {
                    toast("您已绑定微信");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // The snsapi_userinfo scope asks WeChat for a code that can be exchanged for
                    // user info. The answer arrives asynchronously through WXEntryActivity and
                    // then sendMessage.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_login";
                    api.sendReq(req);

                }


                break;
            case R.id.tv_edit:
                // Logout opens the login screen and asks the stack manager to finish activities,
                // passing LoginActivity as the class argument.
                startActivity(LoginActivity.class);
                ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
                // Resetting wx_user_id to "0" makes the next login start as unbound. The token is
                // blanked in both SpUtils and SPUtilss because each keeps its own copy.
                SpUtils.putString(this, "wx_user_id", "0");
                SpUtils.putString(this, "api_token", "");
                SPUtilss.put(this, "api_token", "");
                break;
            case R.id.sb_person_data_name:
                startActivity(SettingNameActivity.class);
                break;
            case R.id.sb_person_phone:
                // The phone entry opens BrowserActivity in "bind" mode; the result arrives in the
                // callback rather than in onActivityResult.
                startActivityForResult(BrowserActivity.starts(getActivity(), "bind", ""), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {

                        // Only result code 101 triggers a refresh from the server; other codes,
                        // including a back press, leave the displayed phone unchanged.
                        if (resultCode == 101) {
                            update();
                        }

                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UPLOAD_PIC is the request code passed to ImageSelector in the camera branch, so this
        // handles only photos taken there.
        if (requestCode == UPLOAD_PIC) {
            if (data != null) {
                // The selector returns its paths under "select_result"; only the first is
                // compressed, in the same way as the gallery branch.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                if (images.size() > 0) {
                    Luban.with(this)
                            .load(images.get(0))
                            .ignoreBy(100)
                            .setTargetDir(Utils.getPath())
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Same filter as the gallery path: empty paths and .gif files
                                    // are not compressed.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    EasyLog.print(file.getAbsolutePath() + file.toString());
                                    setHeader(file.getAbsolutePath());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    toast("图片压缩失败");
                                }
                            }).launch();

                }

                data.getBooleanExtra("is_camera_image", false);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    /**
     * Refreshes the profile after a phone binding. It stores phone, name, avatar URL and WeChat id
     * in preferences, but updates only the phone bar at once; the other bars pick up the new
     * values on the next onResume.
     */
    private void update() {
        EasyHttp.post(this)
                .api(new MyInfoApi())
                .request(new HttpCallback<HttpData<MyInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyInfoBean> data) {
                        // A state of 0 is treated as success throughout this class; any other
                        // state shows the server's message instead.
                        if (data.getState() == 0) {
                            sbPersonPhone.setRightText(data.getData().getTelephone());
                            SpUtils.putString(getActivity(), "user_phone", data.getData().getTelephone());
                            SpUtils.putString(getActivity(), "user_name", data.getData().getName());
                            SpUtils.putString(getActivity(), "user_avatar", data.getData().getAvatar().getUrl());
                            SpUtils.putString(getActivity(), "wx_user_id", data.getData().getWx_user_id());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    /**
     * First step of the upload: it asks the server for temporary storage credentials. Only on
     * state 0 are they passed with the compressed file to tencentSetting; otherwise the message is
     * shown and no upload starts.
     */
    private void setHeader(String imgPath) {
        EasyHttp.post(this)
                .api(new QCloudImgSignApi())
                .request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QCloudImgSignBean> data) {
                        if (data.getState() == 0) {

                            tencentSetting(imgPath, data.getData());


                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    /**
     * The same value is used as the camera request code and as the handler's message code, so both
     * places must agree on it.
     */
    private static final int UPLOAD_PIC = 102;
    /**
     * imgPatchs holds the local compressed file set by tencentSetting, and photoUrl holds the
     * access URL set on a successful upload. The handler reads both.
     */
    private String imgPatchs, photoUrl;
    /**
     * Created on the main thread while the activity is built, so its handleMessage runs on that
     * thread. The upload result is passed through it before Glide and the follow-up requests
     * start.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPLOAD_PIC) {

                // Decodes the local file, not the uploaded URL, only to learn its pixel size for
                // SetImgApi.
                Glide.with(SettingMineActivity.this)
                        .asBitmap()
                        .load(imgPatchs)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The size of the decoded bitmap is sent as strings. For example,
                                // a 640 by 480 image becomes width "640" and height "480", along
                                // with photoUrl.
                                final int width = resource.getWidth();
                                final int height = resource.getHeight();
                                EasyHttp.post(SettingMineActivity.this)
                                        .api(new SetImgApi().setWidth(width + "").setHeight(height + "").setUrl(photoUrl))
                                        .request(new HttpCallback<HttpData<SetImgBean>>(SettingMineActivity.this) {

                                            @Override
                                            public void onSucceed(final HttpData<SetImgBean> datas) {

                                                if (datas.getState() == 0) {

                                                    // The image id returned by SetImgApi becomes the
                                                    // avatar id, so this call can only run after the
                                                    // first one succeeds.
                                                    EasyHttp.post(SettingMineActivity.this)
                                                            .api(new MyHeaderEditApi().setAvatar_id(datas.getData().getId()))
                                                            .request(new HttpCallback<HttpData<Void>>(SettingMineActivity.this) {
                                                                @Override
                                                                public void onSucceed(HttpData<Void> data) {
                                                                    // The avatar view and the stored URL change only on
                                                                    // success, but the server message is shown either
                                                                    // way.
                                                                    if (data.getState() == 0) {
                                                                        ImageLoaderUtil.loadHeaderImg("1", ivPersonDataAvatar, datas.getData().getUrl());
                                                                        SpUtils.putString(getActivity(), "user_avatar", datas.getData().getUrl());
                                                                    }
                                                                    toast(data.getMessage());
                                                                }
                                                            });
                                                } else {
                                                    toast(datas.getMessage());
                                                }

                                            }


                                        });
                            }

                        });


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base class's onCreate has run.
        ButterKnife.bind(this);
    }


    /**
     * Receives the WeChat code and exchanges it through PhoneWXApi. On state 0 it stores "1" as
     * the WeChat id, so the bar then reads "已绑定"; on any other state the stored id stays as it
     * was.
     */
    @Override
    public void sendMessage(String msg) {

        EasyHttp.post(this)
                .api(new PhoneWXApi().setCode(msg))
                .request(new HttpCallback<HttpData<LoginBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        if (data.getState() == 0) {
                            SpUtils.putString(getActivity(), "wx_user_id", "1");
                            sbPersonWx.setRightText(SpUtils.getString(getActivity(), "wx_user_id").equals("1") ? "已绑定" : "未绑定");
                        }
                        toast(data.getMessage());

                    }
                });
    }

    @Override
    public void sendBound(String msg) {

    }


    /**
     * Uploads the compressed image with the credentials from setHeader. It shows a progress dialog
     * that is hidden in both the success and the failure callback.
     */
    private void tencentSetting(String imagePath, QCloudImgSignBean qCloudImgSignBean) {

        showDialog();

        // Saved before the upload starts because the handler later loads this same file to measure
        // it.
        imgPatchs = imagePath;

        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(
                        Contants.tecentApp_id,
                        Contants.tecent_Region)
                .setDebuggable(true)
                .builder();

        TransferConfig transferConfig = new TransferConfig.Builder().build();
        FileUtils.getFileName(imagePath);

        // Credentials come from the server response, not from constants, so each upload uses the
        // temporary key issued for it.
        QCloudCredentialProvider credentialProvider = new MyCredentialProvider(qCloudImgSignBean);


        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        String bucket = Contants.BUCKET;

        // The object key is "/d" followed by the current millisecond count and two random small
        // letters, such as "/d123456789ab". This keeps keys for separate uploads from colliding.
        String cosPath = "/d" + System.currentTimeMillis() + RandomUntil.getSmallLetter(2);
        String srcPath = imagePath;
        // A null uploadId asks the transfer manager for a new upload rather than continuing an
        // earlier multipart one.
        String uploadId = null;

        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, uploadId);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Percentage as a whole number. For example, 512 of 2048 bytes gives 512 / 2048 ×
                // 100 = 25.0, which is cast to 25.
                float resProgress = progress * 1.0F / max * 100.0F;
                int rate = (int) resProgress;
                Logger.i("图片上传进度", String.format("progress = %d%%", rate));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = result.accessUrl;
                int httpCode = result.httpCode;
                String httpMessage = result.httpMessage;
                Logger.d("setCosXmlResultListener", "图片上传成功：Success: " + result.printResult() + ":" + accessUrl + ":" + httpCode + ":" + httpMessage);

                hideDialog();
                // Only HTTP 200 moves on to measuring and registering the image; any other code
                // just closes the dialog, and the avatar stays unchanged.
                if (httpCode == 200) {
                    // photoUrl must be set before the message is sent, because the handler reads
                    // it when building SetImgApi.
                    photoUrl = result.accessUrl;
                    handler.sendEmptyMessage(UPLOAD_PIC);


                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                toast("上传失败");
                hideDialog();
                // Exactly one of the two exceptions is expected, so the client exception is logged
                // when present and the service exception's message otherwise.
                Logger.i("图片上传失败", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
            }
        });
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        cosxmlUploadTask.resume();
    }


    /**
     * Credential provider that wraps the temporary keys fetched in setHeader for CosXmlService.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

        private QCloudImgSignBean qCloudImgSignBean;

        /**
         * Keeps the server response so credentials can be built when the SDK asks for them.
         */
        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean) {
            this.qCloudImgSignBean = qCloudImgSignBean;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(
                    qCloudImgSignBean.getTmpSecretId(),
                    qCloudImgSignBean.getTmpSecretKey(),
                    qCloudImgSignBean.getSessionToken(),
                    Long.parseLong(qCloudImgSignBean.getStartTime()), Long.parseLong(qCloudImgSignBean.getExpiredTime()));
        }
    }
}
