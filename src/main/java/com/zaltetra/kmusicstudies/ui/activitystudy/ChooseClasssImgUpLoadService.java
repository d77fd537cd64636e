/*
 * Uploads a queue of class photos and videos, stored as JSON under the preference key
 * CLASS_IMAGE_UPDATA, one entry at a time, and registers each finished upload with the backend.
 * onHandleIntent copies the request parameters into fields and calls UpFile(), which starts on the
 * head entry only if the static sChainRunning flag can be claimed. Images go through a signature
 * request, Luban compression, a COS upload, a Glide load of the uploaded URL for its size, and an
 * api/common/images call that returns an image ID. Videos go through a signature request, a
 * TXUGCPublish upload and a QCloudVideIdSignApi call that returns a video ID. Both paths end in
 * the five-argument UpFile, which posts to api/monitoring/photoAdd, drops the head entry, releases
 * the flag and restarts the chain for the next entry; the failure branches release the flag
 * without touching the queue.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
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
import com.zaltetra.kmusicstudies.common.Contants;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.QCloudVideIdSignApi;
import com.zaltetra.kmusicstudies.http.request.clock.qCloudVideoSignApi;
import com.zaltetra.kmusicstudies.http.request.discover.QCloudImgSignApi;
import com.zaltetra.kmusicstudies.http.response.Person_Image_Video;
import com.zaltetra.kmusicstudies.http.response.ProgressBean;
import com.zaltetra.kmusicstudies.http.response.clock.ImageIdBean;
import com.zaltetra.kmusicstudies.http.response.clock.QCloudVideIdSignBean;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.jig.Logger;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.other.MessageEventBus;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublish;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublishTypeDef;
import com.zaltetra.kmusicstudies.utils.RandomUntil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ChooseClasssImgUpLoadService extends IntentService implements LifecycleOwner {


    /**
     * Returned by getLifecycle, which lets the service itself be passed as the owner to
     * EasyHttp.post(this).
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * IntentService uses this name for its worker thread; onHandleIntent runs there.
     */
    public  ChooseClasssImgUpLoadService() {
        super("ChooseClasssImgUpLoadService");
    }

    /**
     * Replaced with a fresh publisher on every video upload in setVideo.
     */
    private TXUGCPublish mVideoPublish;
    /**
     * longBean keeps the last parsed api/common/images response, whose first data entry supplies
     * the image ID.
     */
    private ImageIdBean longBean,longBean2;
    /**
     * These five fields come from the current intent and are read later by async callbacks: four
     * go into the photoAdd body and sum_conunt goes into each ProgressBean.
     */
    private String study_type;
    private String school_practice_id;
    private String calss_id;
    private String practice_type;
    private int sum_conunt;
    // Set while one upload chain is pending, across service instances.
    private static final AtomicBoolean sChainRunning = new AtomicBoolean(false);
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // With no intent there are no parameters, so the queue is not touched at all.
        if(intent == null){
            return;
        }
        study_type = intent.getStringExtra("type");
        school_practice_id = intent.getStringExtra("school_practice_id");
        calss_id =  intent.getStringExtra("calss_id");
        practice_type =  intent.getStringExtra("practice_type");
        // Defaults to 0 when the extra is absent; the value only rides along in progress events.
        sum_conunt = intent.getIntExtra("sum_conunt",0);
        System.out.println("服务走了onStartCommand---参数："+study_type+"/"+school_practice_id+"/"+calss_id+"/"+practice_type+"/"+sum_conunt);
        // Starts the chain from the persisted queue; the rest of the work continues in network and
        // upload callbacks.
        UpFile();
    }
    /**
     * Reads the whole queue from preferences each time, so entries added by other code since the
     * last run are seen here.
     */
    private void UpFile() {
        String file_json = SpUtils.getString(this, "CLASS_IMAGE_UPDATA");
        System.out.println("服务走了onStartCommand---参数：" + file_json);
        // An empty stored string means there is nothing queued and the flag is left alone.
        if (!file_json.equals("")) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Person_Image_Video>>() {
            }.getType();
            List<Person_Image_Video> fileList = gson.fromJson(file_json, listType);
            // The size check runs first, so an empty list never claims the flag. If compareAndSet
            // fails, another chain is pending and this call does nothing; that chain calls
            // UpFile() again after removing its head, so the entry is still reached. For example,
            // with two intents in a row, the first claims the flag and the second returns at once.
            if (fileList.size() > 0 && sChainRunning.compareAndSet(false, true)) {
                // Only the head entry is uploaded; it stays in the queue until photoAdd answers,
                // so a failed item is retried first on the next start.
                setImageCloud(fileList.get(0).fileurl, fileList.get(0).type,fileList.get(0).student_id);
            }

        }
    }

    /**
     * Cleared before each image is measured and then given that image's width and height as
     * strings.
     */
    List<String> listWidth = new ArrayList<>();
    List<String> listHeight = new ArrayList<>();
    /**
     * type 1 takes the image path; any other value is treated as a video.
     */
    private void setImageCloud(final String fileurl, final int type, final String student_id) {
        if (type == 1) {
            // The wrapped listener's onFail releases the flag so a failed signature request
            // doesn't block later chains.
            EasyHttp.post(this).api(new QCloudImgSignApi()).request(new HttpCallback<HttpData<QCloudImgSignBean>>(new OnHttpListener() {
                @Override
                public void onSucceed(Object result) {

                }

                @Override
                public void onFail(Exception e) {
                    sChainRunning.set(false);
                }
            }) {
                @Override
                public void onSucceed(final HttpData<QCloudImgSignBean> data) {

                    // State 0 is the only success value; any other state releases the flag.
                    if (data.getState() == 0) {
                        Luban.with(ChooseClasssImgUpLoadService.this)
                                .load(fileurl)
                                .ignoreBy(300)                                  //忽略不压缩图片的大小
                                .setTargetDir(Utils.getPath())          //设置压缩后文件存储位置
                                .filter(new CompressionPredicate() {         //设置是否压缩此图片
                                    @Override
                                    public boolean apply(String path) {
                                        // Empty paths and GIFs are excluded from compression; the
                                        // check is case-insensitive, so ".GIF" is also skipped.
                                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                    }
                                })
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        EasyLog.print(file.getAbsolutePath() + file.toString());
                                        // The signature response carries the temporary COS
                                        // credentials, so it is passed on for
                                        // MyCredentialProvider.
                                        tencentSetting(data.getData(), file.getAbsolutePath(),type,student_id);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        sChainRunning.set(false);
                                    }
                                }).launch();
                    } else {
                        sChainRunning.set(false);
                    }
                }
            });

        } else {
            // Videos use their own signature API but parse into the same bean type; only getSign()
            // is read from it.
            EasyHttp.post(this).api(new qCloudVideoSignApi()).request(new HttpCallback<HttpData<QCloudImgSignBean>>(new OnHttpListener() {
                @Override
                public void onSucceed(Object result) {
                }

                @Override
                public void onFail(Exception e) {
                    sChainRunning.set(false);
                }
            }) {
                @Override
                public void onSucceed(final HttpData<QCloudImgSignBean> data) {
                    if (data.getState() == 0) {
                        // Videos are uploaded as they are, with no compression step.
                        setVideo(data.getData(), fileurl, type, student_id);
                    } else {
                        sChainRunning.set(false);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);

                }

                @Override
                public void onStart(Call call) {
                    super.onStart(call);
                }

                @Override
                public void onEnd(Call call) {
                    super.onEnd(call);

                }
            });
        }
    }

    /*上传视频*/
    private void setVideo(QCloudImgSignBean data, String fileurl, int type, String student_id) {
        // The publisher is built with the application context and the literal
        // "independence_android" as given.
        mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Logs the percentage with integer math, e.g. 512 of 2048 bytes gives 51200 / 2048
                // = 25.
                EasyLog.print((int) ((uploadBytes * 100) / totalBytes) + "");
                ProgressBean progressBean = new ProgressBean();
                progressBean.complete =uploadBytes;
                progressBean.target = totalBytes;
                progressBean.sumCount = sum_conunt;
                // Uses the same event name as the image progress callback, so listeners get a
                // single progress stream whatever the file type.
                EventBus.getDefault().post(new MessageEventBus<>("REFRESH_FILELIST_CLASS",progressBean));

            }
            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                EasyLog.print(result.retCode + " Msg:" + (result.retCode == 0 ? result.videoURL : result.descMsg));
                // The empty string is passed as savefileurl; the returned videoId and videoURL
                // become the confirmation parameters.
                getVideoID(type, "", student_id, result.videoId, result.videoURL);
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = data.getSign();
        param.videoPath = fileurl;
        int publishCode = mVideoPublish.publishVideo(param);
        EasyLog.print(publishCode + "publishCode");
        // A non-zero return code means publishing didn't start, so the flag is released here.
        if (publishCode != 0) {
            sChainRunning.set(false);
        }
    }
    //腾讯云上传文件的配置
    private void tencentSetting(final QCloudImgSignBean data, final String fileurl, final int type, final String student_id) {
        //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(Contants.tecentApp_id, Contants.tecent_Region)
                .setDebuggable(true)
                .builder();
        // 初始化 TransferConfig，这里使用默认配置
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        // 使用临时密钥初始化 QCloudCredentialProvider
        QCloudCredentialProvider credentialProvider = new MyCredentialProvider(data);
        // 初始化 COS Service
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        // A new COS service and transfer manager are built for each image, using credentials from
        // this upload's signature response.
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        //分别对应 COS 的三个参数
        String bucket = Contants.BUCKET; //存储桶
        // The object key is "/" + yyyy-MM-dd + "/" + current millis + one random letter + ".png".
        // It always ends in .png, even for an uncompressed GIF.
        String nowDateStr = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        //（COS对对象存储的路径的定义，如果想要传到某个文件加下面，就需要传人路径+对象键
        //对象键
        String cosPath = "/" + nowDateStr + "/" + System.currentTimeMillis() + RandomUntil.getSmallLetter(1) + ".png";
        //本地文件的路径（本地）
        String srcPath = fileurl;
        //若存在初始化分片上传的 UploadId，则赋值对应的 uploadId 值用于续传，否则，赋值 null
        String uploadId = null;
        //上传文件
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, uploadId);
        //设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Float math avoids integer truncation, e.g. 150 of 600 bytes gives 25.0, logged
                // as 25%.
                float progress = 1.0f * complete / target * 100;
                Logger.i("图片上传进度", String.format("progress = %d%%", (int) progress));
                EasyLog.print("图片上传进度" + String.format("progress = %d%%", (int) progress));
                try {
                    // Each progress report holds the upload's callback thread for 30 ms, which
                    // slows the rate of progress events.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ProgressBean progressBean = new ProgressBean();
                progressBean.complete =complete;
                progressBean.target = target;
                progressBean.sumCount = sum_conunt;
                // Raw byte counts are sent, so listeners compute their own percentage.
                EventBus.getDefault().post(new MessageEventBus<>("REFRESH_FILELIST_CLASS",progressBean));
            }
        });
        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                //分别对应三个返回结果参数
                String accessUrl = result.accessUrl;
                // Only the HTTP code decides success below; accessUrl is the public address used
                // to measure the image.
                int status = result.httpCode;
                String info = result.httpMessage;
                Logger.d("setCosXmlResultListener", "图片上传成功：Success: " + result.printResult() + ":" + accessUrl + ":" + status + ":" + info);
                // Anything other than 200 ends the chain with the entry still queued.
                if (status == 200) {

                    listWidth.clear();
                    listHeight.clear();
                    // The remote accessUrl is loaded for its dimensions, while the local
                    // compressed path is carried along as savefileurl.
                    getIamgeId(result.accessUrl, type, fileurl, student_id);
                } else {
                    sChainRunning.set(false);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException
                    exception, CosXmlServiceException serviceException) {
                // The client exception is preferred when present; otherwise the service
                // exception's message is logged.
                String errorMessage = exception == null ? serviceException.getMessage() : exception.toString();
                Logger.i("图片上传失败", "Failed: " + errorMessage);
                sChainRunning.set(false);
            }
        });
        //设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(final TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        // Registers the same state-logging listener a second time.
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(final TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        cosxmlUploadTask.resume();
    }

    private void getIamgeId(String fileurl, final int type, final String savefileurl, final String student_id) {
        // Downloads the uploaded image back from COS as a bitmap so its pixel size can be sent
        // with the image registration.
        Glide.with(this)
                .asBitmap()
                .load(fileurl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // Dimensions come from the decoded bitmap, not from the local file.
                        int imgWitdh = resource.getWidth();
                        int imgHeight = resource.getHeight();
                        EasyLog.print("width" + imgWitdh);
                        listWidth.add(imgWitdh + "");
                        listHeight.add(imgHeight + "");
                        getImgID(fileurl, type, imgWitdh, imgHeight, savefileurl, student_id);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed download ends the chain; the entry stays at the head of the
                        // queue.
                        sChainRunning.set(false);
                    }
                });
    }

    // 图片Id
    private void getImgID(String file_url, final int type, int imgWitdh, int imgHeight, final String savefileurl, final String student_id) {
        try {
            JSONObject jsonObject1 = new JSONObject();
            JSONArray jsonArrayUrl = new JSONArray();
            JSONArray jsonArrayWidth = new JSONArray();
            JSONArray jsonArrayHeight = new JSONArray();
            String datas = "";
            // Worked example: url "u", width 640, height 480 makes datas
            // {"url":"u","width":"640","height":"480"}, with a trailing comma that is stripped
            // below.
            String fileurl = "{\"url\":\"%s\",\"width\":\"%s\",\"height\":\"%s\"}";
            jsonArrayUrl.put(file_url);
            jsonArrayWidth.put(imgWitdh);
            jsonArrayHeight.put(imgHeight);
            datas += String.format(fileurl, file_url, imgWitdh, imgHeight) + ",";
            EasyLog.print("datas" + datas);
            jsonObject1.put("url", jsonArrayUrl);
            jsonObject1.put("width", jsonArrayWidth);
            jsonObject1.put("height", jsonArrayHeight);
            // Cutting the last character removes the trailing comma and the brackets wrap the
            // entry, so "data" is a JSON string holding an array, while url, width and height are
            // real arrays.
            jsonObject1.put("data", "[" + datas.substring(0, datas.length() - 1) + "]");
            jsonObject1.put("api_token", SpUtils.getString(ChooseClasssImgUpLoadService.this, "api_token"));
            jsonObject1.put("registration_id", JPushInterface.getRegistrationID(this));
            String request = jsonObject1.toString();
            String url;
            // The base URL depends on AppConfig.isDebug(); both raw OkHttp requests send the
            // ZALTETRA-DEVICE and ZALTETRA-VERSION headers.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            // Posted straight through OkHttp instead of EasyHttp, so the headers and token are
            // added by hand.
            RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=UTF-8"), request);
            Request request1 = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/common/images")
                    .post(requestBody)
                    .build();
            // A new client is built for each call; enqueue returns at once and the callbacks run
            // on OkHttp's threads.
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                    sChainRunning.set(false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string for logging and
                    // parsing.
                    String tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    Gson gson = new Gson();
                    longBean = gson.fromJson(tempResponse, ImageIdBean.class);
                    // This API's state is compared as the string "0", unlike the integer state of
                    // the EasyHttp responses.
                    if (longBean.getState().equals("0")) {
                        // The first returned ID is sent as image_ids, with an empty video ID, so
                        // the confirmation takes the image branch.
                        UpFile(type, savefileurl, student_id, longBean.getData().get(0).getId(), "");
                    } else {
                        sChainRunning.set(false);
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON build error releases the flag so the queue isn't stuck.
            sChainRunning.set(false);
        }

    }



    //文件上传确认(视频ID)
    private void getVideoID(final int type, final String savefileurl, final String student_id, String file_id, String filrUrl) {
        // Confirms the uploaded video by file ID and URL; the server's returned ID is what
        // photoAdd needs.
        EasyHttp.post(this).api(new QCloudVideIdSignApi().setFile_id(file_id).setUrl(filrUrl)).request(new HttpCallback<HttpData<QCloudVideIdSignBean>>(new OnHttpListener() {
            @Override
            public void onSucceed(Object result) {

            }

            @Override
            public void onFail(Exception e) {
                sChainRunning.set(false);
            }
        }) {
            @Override
            public void onSucceed(HttpData<QCloudVideIdSignBean> data) {
                if (data.getState() == 0) {
                    // The image ID is empty here, so the confirmation body uses the video_ids key.
                    UpFile(type, savefileurl, student_id, "", data.getData().getId());
                } else {
                    sChainRunning.set(false);
                }
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    //视频,图片上传确认
    public void UpFile(final int type, final String savefileurl, final String student_id, String img_ids, String video_ids) {
        // Chooses the key by whether img_ids is empty: ("", "v9") gives {"video_ids":["v9"]} and
        // ("i3", "") gives {"image_ids":["i3"]}.
        try {
            JSONObject jsonObject1 = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (TextUtils.isEmpty(img_ids)) {
                jsonArray.put(video_ids);
                jsonObject1.put("video_ids", jsonArray);
            } else {
                jsonArray.put(img_ids);
                jsonObject1.put("image_ids", jsonArray);
            }
            // The class ID from the intent is sent under the key "id".
            jsonObject1.put("id", calss_id);
            jsonObject1.put("practice_type", practice_type);
            jsonObject1.put("type", study_type);
            jsonObject1.put("school_practice_id", school_practice_id);
            jsonObject1.put("api_token", SpUtils.getString(ChooseClasssImgUpLoadService.this, "api_token"));
            jsonObject1.put("registration_id", JPushInterface.getRegistrationID(this));
            String request = jsonObject1.toString();
            EasyLog.print("上传成功");
            String url;
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=UTF-8"), request);
            Request request1 = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/monitoring/photoAdd")
                    .post(requestBody)
                    .build();
            OkHttpClient okHttpClient = new OkHttpClient();
            // Any HTTP response is enough to advance the queue; only a network failure stops the
            // chain with the entry kept.
            okHttpClient.newCall(request1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                    sChainRunning.set(false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    String tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    Gson gson = new Gson();
                    TaskCheckBean bean = gson.fromJson(tempResponse, TaskCheckBean.class);
                    EasyLog.print("上传成功");
                    // The queue is read again from preferences, and its head is removed on the
                    // basis that it is the entry just uploaded.
                    String file_json = SpUtils.getString(ChooseClasssImgUpLoadService.this, "CLASS_IMAGE_UPDATA");
                    if (!file_json.equals("")) {
                        Type listType = new TypeToken<List<Person_Image_Video>>() {
                        }.getType();
                        List<Person_Image_Video> fileList = gson.fromJson(file_json, listType);
                        if (fileList.size() > 0) {
                            // A queue of 3 entries becomes 2 here, and the new head is uploaded
                            // next.
                            fileList.remove(0);
                        }
                        String img_json = gson.toJson(fileList);
                        SpUtils.putString(ChooseClasssImgUpLoadService.this, "CLASS_IMAGE_UPDATA", img_json);
                        // The flag must be cleared before UpFile() is called, because UpFile's
                        // compareAndSet would otherwise fail and the chain would stop after one
                        // item.
                        sChainRunning.set(false);
                        if (fileList.size() > 0) {
                            UpFile();
                        }
                    } else {
                        sChainRunning.set(false);
                    }
                    // Both refresh events are posted after every confirmation response, even when
                    // the queue was already empty.
                    EventBus.getDefault().post(new MessageEvent("REFRESH_PHOTOLIST"));
                    EventBus.getDefault().post(new MessageEvent("REFRESH_REDNUM"));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sChainRunning.set(false);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // The registry is never moved through lifecycle states in this class; it only satisfies
        // LifecycleOwner.
        return mLifecycleRegistry;
    }

    /**
     * Supplies the temporary COS credentials from the signature response; the base provider calls
     * fetchNewCredentials when it needs credentials.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        private QCloudImgSignBean qCloudImgSignBean;

        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean) {
            this.qCloudImgSignBean = qCloudImgSignBean;
        }

        /**
         * Start and expiry times arrive as strings and are parsed with Long.parseLong, which
         * throws NumberFormatException on non-numeric values.
         */
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // 使用服务端下发的临时密钥，起止时间为秒级时间戳
            return new SessionQCloudCredentials(qCloudImgSignBean.getTmpSecretId(), qCloudImgSignBean.getTmpSecretKey(), qCloudImgSignBean.getSessionToken(), Long.parseLong(qCloudImgSignBean.getStartTime()), Long.parseLong(qCloudImgSignBean.getExpiredTime()));
        }
    }
}
