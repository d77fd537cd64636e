/*
 * Uploads queued photos and videos one at a time in the background and registers each with the app
 * server. The queue is a JSON list of Person_Image_Video stored under "person_picture" in SpUtils.
 * UpFile() takes the head of the list, and setImageCloud asks the server for upload credentials.
 * Images then go through Luban compression, a COS upload and a size lookup to get an image id;
 * videos go through TXUGCPublish and a call that returns a video id. The five-argument UpFile adds
 * that id to the monitoring list or the personal album, drops the head from storage and starts the
 * next entry. The static sChainRunning flag is claimed when an entry starts and cleared on the
 * failure branches and after each server response, so overlapping start commands don't run
 * parallel chains; progress goes out on EventBus as REFRESH_FILELIST.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.TextUtils;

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
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;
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
import okhttp3.MediaType;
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

public class FileUpLoadService extends Service implements LifecycleOwner {
    /**
     * Total count from the starting intent (0 when absent), copied into every ProgressBean as
     * sumCount.
     */
    private int img_sum;
    /**
     * Only its null-ness matters: non-null sends finished entries to the monitoring endpoint, null
     * sends them to the personal album.
     */
    private String study_type;
    /**
     * Sent as "id" to the monitoring endpoint only.
     */
    private String calss_id;
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private ImageIdBean longBean2;
    /**
     * Queue parsed by UpFile(); the five-argument UpFile re-reads storage instead of using this
     * field.
     */
    private List<Person_Image_Video> fileList;
    /**
     * Held for the current video upload and replaced for each video entry.
     */
    private TXUGCPublish mVideoPublish;
    /**
     * Last response of the image-id call; its first data item supplies the id.
     */
    private ImageIdBean longBean;
    // Set while one upload chain is pending, across service instances.
    private static final AtomicBoolean sChainRunning = new AtomicBoolean(false);
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command re-reads the extras into fields, and the chain's callbacks read these
        // fields when they fire, not a copy taken at start.
        img_sum= intent.getIntExtra("img_sum",0);
        study_type=intent.getStringExtra("type");
        calss_id=intent.getStringExtra("calss_id");
        // Called on every start; if a chain is already pending, UpFile() only re-parses the queue
        // and returns.
        UpFile();
        // A restart after the system kills the service gets this intent back, never a null one.
        return START_REDELIVER_INTENT;
    }

    /**
     * Reads the queue from SpUtils and starts the first entry. An empty stored string, an empty
     * list or a chain still pending starts nothing.
     */
    private void UpFile() {
        String file_json = SpUtils.getString(this, "person_picture");
        if (!file_json.equals("")){
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Person_Image_Video>>(){}.getType();
            fileList = gson.fromJson(file_json, listType);
            // compareAndSet checks and claims the flag in one step, so two overlapping start
            // commands can't both begin the head entry; the head stays in storage until the
            // five-argument UpFile removes it.
            if (fileList.size()>0 && sChainRunning.compareAndSet(false, true)){
                setImageCloud(fileList.get(0).fileurl,fileList.get(0).type,fileList.get(0).student_id);
            }
        }

    }
    /**
     * Type 1 means an image and any other value a video. Both branches first ask the server for a
     * signature bundle, and each failure or non-zero state clears sChainRunning so a later
     * UpFile() can claim it again.
     */
    private void setImageCloud(String fileurl, int type, String student_id) {
        if (type==1){
            EasyHttp.post(this)
                    .api(new QCloudImgSignApi())
                    .request(new HttpCallback<HttpData<QCloudImgSignBean>>(new OnHttpListener() {
                        @Override
                        public void onSucceed(Object result) {

                        }
                        // Request errors land in the wrapped listener, which shows a toast and
                        // frees the flag.
                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show("获取腾讯云签名文件失败");
                            sChainRunning.set(false);

                        }
                    }) {
                        @Override
                        public void onSucceed(HttpData<QCloudImgSignBean> data) {
                            // State 0 is the only success value here; data.getData() carries the
                            // temporary COS credentials later read by MyCredentialProvider.
                            if (data.getState()==0){
                                // Luban leaves files of 300 KB or less uncompressed and writes
                                // compressed copies into Utils.getPath(); the filter sends empty
                                // paths and GIFs (any letter case) through as they are, so
                                // animation survives.
                                Luban.with(FileUpLoadService.this)
                                        .load(fileurl)
                                        .ignoreBy(300)
                                        .setTargetDir(Utils.getPath())
                                        .filter(new CompressionPredicate() {
                                            @Override
                                            public boolean apply(String path) {
                                                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                                            }
                                        })
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }
                                            @Override
                                            public void onSuccess(File file) {
                                                EasyLog.print(file.getAbsolutePath()+file.toString());
                                                // file is the compressed copy, or the original when
                                                // Luban left it alone; its path becomes the COS
                                                // source.
                                                tencentSetting(data.getData(), file.getAbsolutePath(), type, student_id);
                                            }
                                            @Override
                                            public void onError(Throwable e) {
                                                // Compression failure ends the chain with the head
                                                // still queued, so the next start command picks the
                                                // same entry again.
                                                sChainRunning.set(false);
                                            }
                                        }).launch();
                            } else {
                                sChainRunning.set(false);
                            }
                        }
                    });
        }else {
            // Video branch: the bundle's sign field becomes the TXUGCPublish signature in
            // setVideo.
            EasyHttp.post(this)
                    .api(new qCloudVideoSignApi())
                    .request(new HttpCallback<HttpData<QCloudImgSignBean>>(new OnHttpListener() {
                        @Override
                        public void onSucceed(Object result) {

                        }
                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show("获取腾讯云签名文件失败");
                            sChainRunning.set(false);

                        }
                    }) {
                        @Override
                        public void onSucceed(HttpData<QCloudImgSignBean> data) {
                            if (data.getState()==0){
                                setVideo(data.getData(),fileurl,type,student_id);

                            } else {
                                sChainRunning.set(false);
                            }
                        }

                        @Override
                        public void onStart(Call call) {
                            super.onStart(call);
                        }

                        @Override
                        public void onEnd(Call call) {
                            super.onEnd(call);
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });
        }

    }

    /**
     * Uploads the local video with TXUGCPublish; progress and completion arrive on its listener.
     */
    private void setVideo(QCloudImgSignBean qCloudImgSignBean, String fileurl, int type, String student_id) {
        mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Percent uses integer math, e.g. 300 of 1200 bytes gives 300*100/1200 = 25; the
                // event also carries the raw byte counts and the local path so the list can match
                // its row.
                EasyLog.print( (int)(uploadBytes * 100 / totalBytes)+"");
                ProgressBean progressBean=new ProgressBean();
                progressBean.complete=uploadBytes;
                progressBean.target=totalBytes;
                progressBean.fileUrl=fileurl;
                progressBean.sumCount=img_sum;
                EventBus.getDefault().post(new MessageEventBus<>("REFRESH_FILELIST",progressBean));
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                EasyLog.print( result.retCode + " Msg:" + (result.retCode == 0 ? result.videoURL : result.descMsg));
                // Runs for any retCode; the returned videoId and videoURL go to the server to get
                // the album video id, with an empty savefileurl.
                getVideoID(type,"",student_id,result.videoId,result.videoURL);

            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = qCloudImgSignBean.getSign();
        param.videoPath = fileurl;
        int publishCode = mVideoPublish.publishVideo(param);
        EasyLog.print( publishCode + "publishCode");
        // The code treats any non-zero publish code as a failed start and frees the flag here.
        if (publishCode != 0) {
            sChainRunning.set(false);
        }
    }

    /**
     * Uploads one compressed image to COS, using a fresh CosXmlService built per call and the
     * temporary credentials from the signature bundle.
     */
    private void tencentSetting(QCloudImgSignBean qCloudImgSignBean, String fileurl, int type, String student_id) {
        //服务配置类
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(Contants.tecentApp_id,Contants.tecent_Region)
                .setDebuggable(true)
                .builder();
//上传管理器类
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        // MyCredentialProvider turns the bundle into session credentials when the SDK asks for
        // them.
        QCloudCredentialProvider credentialProvider = new MyCredentialProvider(
                qCloudImgSignBean
        );
        CosXmlService cosXmlService = new CosXmlService(this,serviceConfig,credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService,transferConfig);
        String bucket = Contants.BUCKET; //存储桶，格式：BucketName-APPID
        // The object key is /<yyyy-MM-dd>/<current millis><RandomUntil.getSmallLetter(1)>.png, so
        // uploads are grouped by day, and two uploads in the same millisecond differ only by that
        // suffix; the key ends in .png whatever the source format.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        String cosPath = "/"+time+"/"+System.currentTimeMillis()+ RandomUntil.getSmallLetter(1)+".png"; //请求COS的绝对路径

        String srcPath = fileurl; //本地文件路径
        String uploadId = null; //若存在初始化分块上传的UploadId，则可以传入，一般用于断点续传
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath,srcPath,uploadId);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            //progress = completeBytes / totalBytes * 100 %
            @Override
            public void onProgress(long complete, long target) {
                // Float math avoids integer truncation to zero: 512 of 2048 bytes gives 0.25*100 =
                // 25.0, logged as 25%.
                float progress = (1.0f * complete / target) * 100;
                Logger.i("图片上传进度", String.format("progress = %d%%", (int) progress));
                EasyLog.print("图片上传进度"+String.format("progress = %d%%", (int) progress));
                try {
                    // Each progress callback pauses its calling thread for 10 ms before posting
                    // the event.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Unlike the video path, fileUrl is left unset on this event.
                ProgressBean progressBean=new ProgressBean();
                progressBean.complete=complete;
                progressBean.target=target;
                progressBean.sumCount=img_sum;
                EventBus.getDefault().post(new MessageEventBus<>("REFRESH_FILELIST",progressBean));
            }
            
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // 成功，则 CosXmlResult
                String accessUrl = result.accessUrl;
                int httpCode = result.httpCode;
                String httpMessage = result.httpMessage;
                Logger.d("setCosXmlResultListener","图片上传成功："+"Success: " + result.printResult() + ":" + accessUrl + ":" + httpCode + ":" + httpMessage);
                // Only HTTP 200 continues; the width and height lists are emptied first so they
                // hold just this image's size.
                if (httpCode == 200) {
                    listWidth.clear();
                    listHeight.clear();
                    // accessUrl, the uploaded object's address, is what gets measured and
                    // registered; fileurl here is the local compressed path.
                    getIamgeId(result.accessUrl,type,fileurl,student_id);
                } else {
                    sChainRunning.set(false);
                }

            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // exception is null when the service reported the error, so the message falls back
                // to serviceException.
                Logger.i("图片上传失败","Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
                ToastUtils.show("图片上传失败，请重试");
                sChainRunning.set(false);
            }
        });
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变","Task state:" + state.name());            }
        });
        //监听上传状态
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变","Task state:" + state.name());
            }
        });
        cosxmlUploadTask.resume();
    }


    /**
     * Downloads the uploaded image as a Bitmap through Glide only to read its pixel size, then
     * registers it; a load failure frees the flag.
     */
    private void getIamgeId(String fileurl, int type, String savefileurl, String student_id) {
        Glide.with(this).asBitmap().load(fileurl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int width=bitmap.getWidth();
                int height=bitmap.getHeight();
                EasyLog.print("width"+width);
                // Stored as strings in the shared lists, while getImgID receives the ints
                // directly.
                listWidth.add(width+"");
                listHeight.add(height+"");
                getImgID(fileurl, type, width, height, savefileurl, student_id);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                sChainRunning.set(false);
            }
        });

    }
    /**
     * Registers the uploaded image with the server and gets back its image id, which the
     * five-argument UpFile then adds to a list.
     */
    private void getImgID(String fileurl, int type, int width, int height, String savefileurl, String student_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArrayWidth = new JSONArray();
            JSONArray jsonArrayHeight = new JSONArray();
            JSONArray jsonArray3 = new JSONArray();
            String datas = "";
            jsonArray.put(fileurl);
            jsonArrayWidth.put(width);
            jsonArrayHeight.put(height);
            // For 640x480 this yields {"url":"<url>","width":"640","height":"480"} followed by a
            // comma, with the dimensions quoted as strings.
            String json1 = "{\"url\":\"%s\",\"width\":\"%s\",\"height\":\"%s\"}";
            datas += String.format(json1, fileurl, width, height) + ",";
            EasyLog.print("datas" + datas);
            jsonObject.put("url", jsonArray);
            jsonObject.put("width", jsonArrayWidth);
            jsonObject.put("height", jsonArrayHeight);
            // The trailing comma is cut and the object wrapped in brackets, then put as a string,
            // so "data" is JSON text inside the body, while url, width and height are one-element
            // arrays with numeric sizes.
            jsonObject.put("data", "["+datas.substring(0, datas.length() - 1)+"]");
            // The saved api_token and the JPush registration id go in the body, not in headers.
            jsonObject.put("api_token", SpUtils.getString(this,"api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String data = jsonObject.toString();
            String url;
            // AppConfig.isDebug() picks the test or release base URL; the path is appended without
            // a slash, so the base must end in one.
            if (AppConfig.isDebug()) {
                //测试server
                url = TestServer.url;
            } else {
                //线上server
                url = ReleaseServer.url;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
            final Request request = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/common/images")
                    .post(body)
                    .build();
            // A new OkHttpClient per call; enqueue runs the request off the calling thread, and
            // the callbacks arrive on an OkHttp worker thread.
            final OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request).enqueue(new Callback() {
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
                    longBean = gson.fromJson(tempResponse, ImageIdBean.class);
                    // State is compared as the string "0"; the id of the first data item is what
                    // gets registered.
                    if (longBean.getState().equals("0")){
                        // Image entries pass an empty video id.
                        UpFile(type,savefileurl,student_id,longBean.getData().get(0).getId(),"");
                    } else {
                        sChainRunning.set(false);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sChainRunning.set(false);
        }
    }
    /**
     * Exchanges the VOD file id and video URL for the id the album endpoint needs; state 0
     * continues with an empty image id, and anything else frees the flag.
     */
    private void getVideoID(int type, String savefileurl, String student_id, String id, String videourl) {
        EasyHttp.post(this)
                .api(new QCloudVideIdSignApi().setFile_id(id).setUrl(videourl))
                .request(new HttpCallback<HttpData<QCloudVideIdSignBean>>(new OnHttpListener() {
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
                        if (data.getState()==0){
                            UpFile(type,savefileurl,student_id,"",data.getData().getId());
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
    /**
     * Adds the uploaded item to its list on the server, then advances the queue; imgid is empty
     * for videos and videoid is empty for images.
     */
    public void UpFile(int type, String savefileurl, String student_id, String imgid, String videoid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("image_id", imgid);
            String url_api;
            // Example: with a type extra and calss_id "7", image_id and "id":"7" go to
            // api/monitoring/photoAdd; without a type extra, image_id, video_id and student_id go
            // to api/v2/personalAlbum/add.
            if (study_type!=null){
                    url_api="api/monitoring/photoAdd";
                jsonObject.put("id", calss_id);
                jsonObject.put("image_id", imgid);

            }else {
                url_api="api/v2/personalAlbum/add";
                jsonObject.put("video_id", videoid);
                jsonObject.put("student_id", student_id);
            }
            // logged before the token is added so it never reaches the log
            EasyLog.print("上传成功"+jsonObject.toString());
            jsonObject.put("api_token",SpUtils.getString(FileUpLoadService.this,"api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(FileUpLoadService.this));
            String data = jsonObject.toString();
            String url;
            if (AppConfig.isDebug()) {
                //测试server
                url = TestServer.url;
            } else {
                //线上server
                url = ReleaseServer.url;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
            final Request request = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + url_api)
                    .post(body)
                    .build();
            final OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败"+e.getMessage());
                    sChainRunning.set(false);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The head is removed on any HTTP response; the parsed TaskCheckBean does not
                    // affect the branch.
                    String tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    Gson gson = new Gson();
                    TaskCheckBean bean = gson.fromJson(tempResponse, TaskCheckBean.class);
                    EasyLog.print("上传成功");
                    // The queue is re-read from storage rather than taken from the fileList field,
                    // so entries stored while this item uploaded are kept. E.g. 3 stored entries
                    // become 2, the flag is cleared and UpFile() claims it for the new head; from
                    // 1 entry, "[]" is stored and the chain stops.
                    String file_json = SpUtils.getString(FileUpLoadService.this, "person_picture");
                    if (!file_json.equals("")){
                        Gson gson2 = new Gson();
                        Type listType = new TypeToken<List<Person_Image_Video>>(){}.getType();
                        List<Person_Image_Video> fileList = gson2.fromJson(file_json, listType);
                        if (fileList.size()>0){
                            fileList.remove(0);
                        }
                        String img_json = gson2.toJson(fileList);
                        SpUtils.putString(FileUpLoadService.this, "person_picture", img_json);
                        // The flag must be cleared before UpFile(), or its compareAndSet would
                        // fail and the next entry would not start.
                        sChainRunning.set(false);
                        if (fileList.size()>0){
                            UpFile();
                        }
                    } else {
                        sChainRunning.set(false);
                    }
                    // Both refresh events go out after every server response, even when storage
                    // was empty.
                    EventBus.getDefault().post(new MessageEvent("REFRESH_PHOTOLIST"));
                    EventBus.getDefault().post(new MessageEvent("REFRESH_REDNUM"));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sChainRunning.set(false);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        // EasyHttp.post(this) receives the service as its LifecycleOwner through this registry.
        return  mLifecycleRegistry;
    }
    /**
     * Supplies COS credentials from one signature bundle; every fetch rebuilds them from that same
     * bundle, and tencentSetting builds a new provider from a freshly requested bundle for each
     * upload.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        private QCloudImgSignBean qCloudImgSignBean;
        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean) {
            this.qCloudImgSignBean=qCloudImgSignBean;
        }
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // Start and expiry are parsed from strings, in seconds per the inline notes; a
            // non-numeric value throws NumberFormatException out of this fetch.
            return new SessionQCloudCredentials(qCloudImgSignBean.getTmpSecretId(),  //临时密钥 secretId
                    qCloudImgSignBean.getTmpSecretKey(),           //临时密钥 secretKey
                    qCloudImgSignBean.getSessionToken(),           //临时密钥 token
                    Long.parseLong(qCloudImgSignBean.getStartTime()),          //密钥有效起始时间，单位：秒
                    Long.parseLong(qCloudImgSignBean.getExpiredTime()));         //密钥有效截至时间，单位：秒

        }
    }

    /**
     * Hold the latest measured width and height as strings; tencentSetting clears both before each
     * measurement, so this flow leaves at most one entry in each.
     */
    List<String> listWidth=new ArrayList<>();
    List<String> listHeight=new ArrayList<>();


}
