/*
 * Lets a student take or pick a face photo, compress it, upload it to cloud object storage and
 * then register it with the server as their face image. A tap on the upload button opens a menu,
 * checks permissions, and then either opens the camera, whose result arrives in onActivityResult,
 * or opens the album through a PhotoActivity callback. Both paths compress with Luban and call
 * setHeader, which fetches temporary upload credentials before tencentSetting starts the transfer.
 * On success the upload listener sends UPLOAD_PIC to the handler, which measures the local image,
 * calls SetImgApi and then StudentUploadFaceApi, and updates the screen. The fields imgPatchs and
 * photoUrl carry the local path and the uploaded URL across these asynchronous steps, so they must
 * be set before the message is sent.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.common.ImageLoader;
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
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.Contants;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.SetImgApi;
import com.zaltetra.kmusicstudies.http.request.StudentUploadFaceApi;
import com.zaltetra.kmusicstudies.http.request.discover.QCloudImgSignApi;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.discover.SetImgBean;
import com.zaltetra.kmusicstudies.jig.Logger;
import com.zaltetra.kmusicstudies.other.PermissionCallback;
import com.zaltetra.kmusicstudies.ui.activity.PhotoActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.PermissionDialog;
import com.zaltetra.kmusicstudies.utils.FileUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.RandomUntil;
import com.zaltetra.kmusicstudies.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public final class EditFaceInfoActivity extends MyActivity {

    @BindView(R.id.head_img)
    ImageView head_img;
    @BindView(R.id.tv_uoloadimg)
    TextView tv_uoloadimg;
    @BindView(R.id.tip_fice)
    LinearLayout tip_fice;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Request code shared by startCarme and the check in onActivityResult; if one is changed
     * without the other, camera results are ignored.
     */
    private static final int REQUEST_CODE = 103;
    /**
     * Message "what" value that the upload result listener sends and the handler matches; any int
     * works as long as both sides use this constant.
     */
    private static final int UPLOAD_PIC = 102;
    /**
     * Local path of the compressed file, set in tencentSetting and read later by the handler to
     * measure the image; a second upload started before the first finishes overwrites it.
     */
    private String imgPatchs;
    /**
     * Access URL of the uploaded object, assigned before UPLOAD_PIC is sent so the handler can
     * pass it to SetImgApi.
     */
    private String photoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editface;
    }

    @Override
    protected void initView() {
        // Registers a Glide-backed loader on the media selector's shared instance so it can show
        // thumbnails; this runs each time initView runs.
        MediaSelectorManager.getInstance().initImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        tv_uoloadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of the entries matters: position 0 leads to the camera, and any other
                // position leads to the album.
                List<String> data = new ArrayList<>();
                data.add("拍照");
                data.add("从手机相册选择");
                new MenuDialog.Builder(EditFaceInfoActivity.this, true)
                        .setList(data)
                        .setListener(new MenuDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, String string) {
                                // The direct path needs all three permissions; if any one is
                                // missing, the else branch asks only for the permissions the
                                // chosen option needs.
                                String[] permiss = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                if (XXPermissions.isGranted(EditFaceInfoActivity.this, permiss)) {
                                    // 权限已被授予
                                    if (position == 0) {
                                        startCarme();
                                    } else {
                                        //相册选择
                                        SelectPhotoList();
                                    }
                                } else {
                                    if (position == 0) {//此为申请相机权限
                                        // The camera branch requests only the camera permission,
                                        // and startCarme runs only when the callback reports that
                                        // every requested permission was granted.
                                        String[] permiss1 = new String[]{Manifest.permission.CAMERA};
                                        List<String> content = new ArrayList<>();
                                        content.clear();
                                        content.add("存储权限：用于访问本地拍照或相册的图片");
                                        // An explanation dialog is shown first, and the system
                                        // permission request is made only from its ok callback, so
                                        // dismissing the dialog another way requests nothing.
                                        new PermissionDialog.Builder(EditFaceInfoActivity.this)
                                                .setTv_content(content)
                                                .setOkListener(new PermissionDialog.Builder.okListener() {
                                                    @Override
                                                    public void ok() {
                                                        XXPermissions.with(EditFaceInfoActivity.this)
                                                                .permission(permiss1)
                                                                .request(new PermissionCallback() {
                                                                    @Override
                                                                    public void onGranted(List<String> permissions, boolean all) {
                                                                        // all is false when only some of the requested
                                                                        // permissions were granted; in that case a toast is
                                                                        // shown and the camera is not opened.
                                                                        if (all) {
                                                                            startCarme();
                                                                        } else {
                                                                            toast("获取权限成功，部分权限未正常授予");
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onDenied(List<String> permissions, boolean never) {
                                                                        // never signals a permanent denial, which the system
                                                                        // prompt can no longer reverse, so the app settings
                                                                        // page for those permissions is opened instead.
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
                                                })
                                                .show();
                                    } else {
                                        // The album branch requests read and write storage, and
                                        // SelectPhotoList runs only when both are granted.
                                        String[] permiss2 = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        List<String> content = new ArrayList<>();
                                        content.clear();
                                        content.add("相机权限：用户学生使用拍照或者从本地相册上传自己的人脸图片");
                                        new PermissionDialog.Builder(EditFaceInfoActivity.this)
                                                .setTv_content(content)
                                                .setOkListener(new PermissionDialog.Builder.okListener() {
                                                    @Override
                                                    public void ok() {
                                                        XXPermissions.with(EditFaceInfoActivity.this)
                                                                .permission(permiss2)
                                                                .request(new PermissionCallback() {
                                                                    @Override
                                                                    public void onGranted(List<String> permissions, boolean all) {
                                                                        if (all) {
                                                                            SelectPhotoList();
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
                                                })
                                                .show();
                                    }
                                }

                            }
                        })
                        .show();
            }
        });

    }

    /**
     * 从相册上传头像
     */
    private void SelectPhotoList() {
        // PhotoActivity returns its selection through this callback; only the first path in the
        // list is compressed and uploaded, and a cancel does nothing.
        PhotoActivity.start(EditFaceInfoActivity.this, new PhotoActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // 指定 Luban 图片的原始数据
                Luban.with(EditFaceInfoActivity.this).load(data.get(0))
                        // 忽略不压缩图片的大小
                        .ignoreBy(100)
                        // 过滤空路径和 gif 图片
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Paths for which this returns false, such as empty paths or ones
                                // ending in .gif, are not compressed; lowercasing first means that
                                // "pic.GIF" is also excluded.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        // 设置压缩完成监听
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                EasyLog.print(file.getAbsolutePath() + file.toString());
                                // The compressed file starts the signature and upload chain. If
                                // compression fails, onError shows a message and no upload starts.
                                setHeader(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed compression ends the flow here, with no credential
                                // request and no upload.
                                toast("图片压缩失败");
                            }
                        }).launch();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the camera request code with a non-null Intent are handled; any other
        // result falls through after the super call.
        if (requestCode == REQUEST_CODE && data != null) {
            // "select_result" is the extra key the image selector returns its paths under; only
            // the first entry is used, as in the album path.
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (images.size() > 0) {
                // Same compression settings as the album path, except that the output is written
                // to the directory from Utils.getPath().
                Luban.with(EditFaceInfoActivity.this).load(images.get(0))
                        // 忽略不压缩图片的大小
                        .ignoreBy(100)
                        .setTargetDir(Utils.getPath())
                        // 过滤空路径和 gif 图片
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        // 设置压缩完成监听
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
        }
    }

    private void startCarme() {
        // Opens the camera directly, without a gallery; the captured path comes back through
        // onActivityResult under REQUEST_CODE.
        ImageSelector.builder()
                .onlyTakePhoto(true)
                .start(this, REQUEST_CODE);
    }

    @Override
    protected void initData() {
        // Builds an HTML string so that Html.fromHtml renders the real_name value in the font
        // colour given, inside the surrounding prompt text.
        String str = "上传<font color = '#FF7856'>" + getString("real_name") + "</font>单人正面照片";
        tv_name.setText(Html.fromHtml(str));
        //判断是否已经设置头像
        if (getString("img_face").equals("")) {
            //加载默认图片
            head_img.setImageResource(R.drawable.shangchuan_img);
            // Reached when the img_face value is an empty string: the placeholder image and the
            // tip panel are shown and the button invites a first upload.
            tip_fice.setVisibility(View.VISIBLE);
            tv_uoloadimg.setText("开始上传");
        } else {
            // An existing face image is loaded from its stored URL, the tip is hidden and the
            // button text switches to the re-upload label.
            ImageLoaderUtil.loadImg(head_img, getString("img_face"), true);
            tip_fice.setVisibility(View.GONE);
            tv_uoloadimg.setText("重新上传");
        }
    }

    /**
     * Posts QCloudImgSignApi to get temporary storage credentials for this upload; a state of 0
     * passes the bean and path on to tencentSetting, while any other state shows the server
     * message and ends the flow without a retry.
     */
    private void setHeader(String imgPath) {
        //先获取腾讯云图片上传的签名才能匹配
        EasyHttp.post(this)
                .api(new QCloudImgSignApi()
                )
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
     * 腾讯Cos存储上传
     *
     * @param imagePath         本地路径
     * @param qCloudImgSignBean 腾讯验证信息
     */
    private void tencentSetting(String imagePath, QCloudImgSignBean qCloudImgSignBean) {
        // The progress dialog shown here is hidden in both the success and the failure listener of
        // the upload task.
        showDialog();
        // Saved for the handler, which later loads this same local file to read its dimensions.
        imgPatchs = imagePath;
        // The app id and region come from Contants, and setDebuggable(true) turns on the SDK's
        // debug logging.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(Contants.tecentApp_id, Contants.tecent_Region)
                .setDebuggable(true)
                .builder();
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        String cosPath = FileUtils.getFileName(imagePath);

        QCloudCredentialProvider myCredentialProvider;
        myCredentialProvider = new MyCredentialProvider(qCloudImgSignBean);
        // A new service and transfer manager are built for each upload, each with a credential
        // provider bound to the bean just fetched.
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, myCredentialProvider);
        final TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        String bucket = Contants.BUCKET; //对象所在的存储桶
        // The object key is "/d", then the current time in milliseconds, then whatever
        // RandomUntil.getSmallLetter(2) returns, for example "/d1234567890123" plus that suffix;
        // two uploads in the same millisecond differ only by the suffix.
        String cosPath1 = "/d" + System.currentTimeMillis() + RandomUntil.getSmallLetter(2); //对象在存储桶中的位置，即称对象键.
        String srcPath = imagePath; //本地文件的绝对路径
        //若存在初始化分块上传的 UploadId，则赋值对应的 uploadId 值用于续传，否则，赋值 null

        String uploadId = null;
        //上传文件
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath1, srcPath, uploadId);
        //设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Multiplying by 1.0f first makes the division float; for complete 512 and target
                // 2048 it gives 0.25 × 100 = 25.0, logged as 25%. With long division it would stay
                // 0 until the end. A target of 0 gives NaN or infinity, which the int cast turns
                // into 0 or Integer.MAX_VALUE.
                float progress = 1.0f * complete / target * 100;
                Logger.i("图片上传进度", String.format("progress = %d%%", (int) progress));
            }
        });
        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = result.accessUrl;
                int httpCode = result.httpCode;
                String httpMessage = result.httpMessage;
                Logger.d("setCosXmlResultListener", "图片上传成功：Success: " + result.printResult() + ":" + accessUrl + ":" + httpCode + ":" + httpMessage);
                hideDialog();
                // Only HTTP 200 continues the flow; any other code reaching onSuccess just closes
                // the dialog.
                if (httpCode == 200) {
                    // photoUrl is set before the message is sent, so the handler always sees the
                    // URL of this upload.
                    photoUrl = result.accessUrl;
                    handler.sendEmptyMessage(UPLOAD_PIC);

                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                toast("上传失败");
                hideDialog();
                // Logs the client exception if there is one, and otherwise the service exception's
                // message.
                Logger.i("图片上传失败", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));

            }
        });
        //设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });

        // Every listener is attached before resume() is called at the end of this method, so none
        // is added after the transfer has started.
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });

        //开始上传

        cosxmlUploadTask.resume();
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, the main thread. Whatever thread the upload SDK calls back on, the message is
     * handled there, which lets Glide and the view updates run safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPLOAD_PIC) {
                // Decodes the local file as a Bitmap only to read its pixel size; for example,
                // 1080 × 1440 is sent to SetImgApi as the strings "1080" and "1440", together with
                // photoUrl.
                Glide.with(EditFaceInfoActivity.this)
                        .asBitmap()//强制Glide返回一个Bitmap对象
                        .load(imgPatchs)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                EasyHttp.post(EditFaceInfoActivity.this)
                                        .api(new SetImgApi()
                                                .setWidth(width + "")
                                                .setHeight(height + "")
                                                .setUrl(photoUrl)
                                        )
                                        .request(new HttpCallback<HttpData<SetImgBean>>(EditFaceInfoActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<SetImgBean> datas) {
                                                // State 0 means the image record was created; its id
                                                // is then passed to StudentUploadFaceApi. Nesting
                                                // the calls means the face binding is attempted only
                                                // after registration succeeds.
                                                if (datas.getState() == 0) {
                                                    //上传学生人脸图片
                                                    EasyHttp.post(EditFaceInfoActivity.this)
                                                            .api(new StudentUploadFaceApi()
                                                                    .setImage_id(datas.getData().getId())
                                                            )
                                                            .request(new HttpCallback<HttpData<SetImgBean>>(EditFaceInfoActivity.this) {
                                                                @Override
                                                                public void onSucceed(HttpData<SetImgBean> data) {
                                                                    if (data.getState() == 0) {
                                                                        toast("上传成功");
                                                                        tip_fice.setVisibility(View.GONE);
                                                                        tv_uoloadimg.setText("重新上传");
                                                                        // Shows the URL returned in the SetImgApi response,
                                                                        // held in datas, rather than photoUrl; the inner
                                                                        // response, data, is used only for its state and
                                                                        // message.
                                                                        ImageLoaderUtil.loadImg(head_img, datas.getData().getUrl(), true);
                                                                        // Posts a MessageEvent with this string on the
                                                                        // default EventBus after a successful binding; a
                                                                        // toast for the error case is shown in the else
                                                                        // branch.
                                                                        EventBus.getDefault().post(new MessageEvent("Resher_FACE_SUCCESS"));
                                                                    } else {
                                                                        toast(data.getMessage());
                                                                    }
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

    /**
     * Supplies the storage SDK with credentials built from the server's temporary key bean. Every
     * call to fetchNewCredentials uses the same bean given at construction, so a new key set needs
     * a new provider, which tencentSetting creates for each upload.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        private QCloudImgSignBean qCloudImgSignBean;

        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean) {
            super();
            this.qCloudImgSignBean = qCloudImgSignBean;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // 用服务器下发的临时密钥生成 SessionQCloudCredentials
            return new SessionQCloudCredentials(
                    qCloudImgSignBean.getTmpSecretId(),
                    qCloudImgSignBean.getTmpSecretKey(),
                    qCloudImgSignBean.getSessionToken(),
                    Long.parseLong(qCloudImgSignBean.getStartTime()),
                    Long.parseLong(qCloudImgSignBean.getExpiredTime()));

        }
    }

}
