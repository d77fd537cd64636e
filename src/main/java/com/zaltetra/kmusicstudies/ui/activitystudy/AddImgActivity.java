/*
 * Lets the user pick photos or videos for a class album, keeps them as a pending upload queue, and
 * shows that queue with live progress on its first item. The queue is a JSON list of
 * Person_Image_Video stored in SharedPreferences under CLASS_IMAGE_UPDATA. Each selection appends
 * to it, rewrites it and starts ChooseClasssImgUpLoadService with the class details as extras.
 * Progress arrives as REFRESH_FILELIST_CLASS events on the main thread; these fill the first row,
 * drop it at 100 percent and close the screen when no rows remain. A second chain (getSginCode,
 * upLoadVideo, getVideoID, getPhotoAdd) fetches an upload signature, batch-uploads videos,
 * exchanges each file id for an id, then posts it to the album endpoint and removes the head of
 * the stored queue.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.QCloudVideIdSignApi;
import com.zaltetra.kmusicstudies.http.request.clock.qCloudVideoSignApi;
import com.zaltetra.kmusicstudies.http.response.Person_Image_Video;
import com.zaltetra.kmusicstudies.http.response.ProgressBean;
import com.zaltetra.kmusicstudies.http.response.clock.QCloudVideIdSignBean;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.other.MessageEventBus;
import com.zaltetra.kmusicstudies.ui.activity.ImageSelectActivity;
import com.zaltetra.kmusicstudies.ui.activity.VideoSelectActivity;
import com.zaltetra.kmusicstudies.utils.CommonUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.TencentTxUploader;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list shown on screen and the CLASS_IMAGE_UPDATA queue are kept in the same order, so index 0
 * is always the item currently uploading. The progress handler and getPhotoAdd both depend on that
 * order.
 */
public final class AddImgActivity extends MyActivity {
    @BindView(R.id.calss_name)
    TextView calss_name;
    @BindView(R.id.rcy_filelist)
    RecyclerView rcy_filelist;
    private FileListAdapter fileListAdapter;
    private List<Person_Image_Video> all_filelist;
    @BindView(R.id.choose_img)
    TextView choose_img;
    /**
     * Holds the size of the most recent selection only, not of the whole queue. It is written into
     * each new entry's sum_conunt, into the service extras and into progress events.
     */
    private int img_sumnum;
    private String calss_id;
    private String type;
    private String practice_type;
    /**
     * The batch uploader used by upLoadVideo. It is built once in initView and fed tasks through
     * addTask before startBatchUpload.
     */
    private TencentTxUploader mTxUploader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addimg;
    }

    @Override
    protected void initView() {
        // These values are read once here and reused by every entry built later, so a selection
        // made on this screen always targets the class it was opened for.
        calss_id = getString("calss_id");
        type = getString("type");
        practice_type = getString("practice_type");
        calss_name.setText(getString("calss_name"));
        // Registration must happen before any progress event can arrive. onDestroy pairs it with
        // unregister so the bus does not keep a finished activity.
        EventBus.getDefault().register(this);
        all_filelist = new ArrayList<>();
        rcy_filelist.setLayoutManager(new LinearLayoutManager(this));
        fileListAdapter = new FileListAdapter();
        rcy_filelist.setAdapter(fileListAdapter);
        mTxUploader = new TencentTxUploader(this);
        setOnClickListener(R.id.choose_img);
        // Starts the upload service with no extras when the screen opens. Extras are only supplied
        // by the later calls made after a selection.
        startService(new Intent(this, ChooseClasssImgUpLoadService.class));
        // The title bar's right button resets the queue. It stops the service, blanks the stored
        // JSON, so initData treats the queue as empty next time, clears the rows and shows the
        // pick button again.
        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(new Intent(AddImgActivity.this, ChooseClasssImgUpLoadService.class));
                SpUtils.putString(AddImgActivity.this, "CLASS_IMAGE_UPDATA", "");
                toast("重置成功");
                fileListAdapter.setNewInstance(null);
                EmptyViewHelper.setErrEmpty(rcy_filelist, "你还没有要上传的图片在这儿哦 ~");
                choose_img.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_img) {
            selectImgOrVideo();
        }
    }

    /**
     * Opens a bottom-sheet dialog with three choices: images, video or cancel. The image and video
     * branches differ only in the type code (1 or 2) and in where fileurl comes from.
     */
    private void selectImgOrVideo() {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_img_video)//指定Dialog布局
                .setAnimStyle(AnimAction.BOTTOM)//底部弹出
                .setCancelable(true)//返回键取消
                .setCanceledOnTouchOutside(true)//触摸外部取消
                .setOnClickListener(R.id.tv_chooseimg, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ImageSelectActivity.start(AddImgActivity.this, 999, new ImageSelectActivity.OnPhotoSelectListener() {
                            @Override
                            public void onSelected(List<String> data) {
                                // Example: if 3 items are already queued and 2 images are picked
                                // now, the list grows to 5, but each new entry gets sum_conunt 2.
                                img_sumnum = data.size();
                                String file_json = SpUtils.getString(AddImgActivity.this, "CLASS_IMAGE_UPDATA");
                                // An empty stored string means nothing is queued, so a fresh list
                                // is started. Otherwise the saved JSON is parsed and the new picks
                                // are appended after the existing ones, which keeps the current
                                // upload at index 0.
                                if (!file_json.equals("")) {
                                    Gson gson = new Gson();
                                    List<Person_Image_Video> file_list = gson.fromJson(file_json, new TypeToken<List<Person_Image_Video>>() {
                                    }.getType());
                                    for (int i = 0; i < data.size(); i++) {
                                        Person_Image_Video person_image_video = new Person_Image_Video();
                                        // Type 1 marks an image. FileListAdapter loads type 1
                                        // covers with ImageLoaderUtil and every other type with
                                        // Glide.
                                        person_image_video.type = 1;
                                        person_image_video.ablums_name = "上传至《" + getString("calss_name") + "》相册";
                                        person_image_video.fileurl = data.get(i);
                                        person_image_video.student_id = getString("student_id");
                                        person_image_video.calss_id = calss_id;
                                        person_image_video.school_practice_id = getString("school_practice_id");
                                        person_image_video.practice_type = practice_type;
                                        person_image_video.sum_conunt = img_sumnum;
                                        person_image_video.study_type = type;
                                        file_list.add(person_image_video);
                                    }
                                    // The visible rows are replaced with the merged list before it
                                    // is saved, so the screen and the stored queue hold the same
                                    // items in the same order.
                                    fileListAdapter.setNewData(file_list);
                                    String img_json = gson.toJson(file_list);
                                    SpUtils.putString(AddImgActivity.this, "CLASS_IMAGE_UPDATA", img_json);

                                } else {
                                    List<Person_Image_Video> list = new ArrayList<>();
                                    for (int i = 0; i < data.size(); i++) {
                                        Person_Image_Video person_image_video = new Person_Image_Video();
                                        person_image_video.type = 1;
                                        person_image_video.ablums_name = "上传至《" + getString("calss_name") + "》相册";
                                        person_image_video.fileurl = data.get(i);
                                        person_image_video.student_id = getString("student_id");
                                        person_image_video.calss_id = calss_id;
                                        person_image_video.school_practice_id = getString("school_practice_id");
                                        person_image_video.study_type = type;
                                        person_image_video.practice_type = practice_type;
                                        person_image_video.sum_conunt = img_sumnum;
                                        list.add(person_image_video);
                                    }
                                    fileListAdapter.setNewData(list);
                                    Gson gson = new Gson();
                                    String img_json = gson.toJson(list);
                                    SpUtils.putString(AddImgActivity.this, "CLASS_IMAGE_UPDATA", img_json);
                                }
                                // The extras describe the class and this batch's size; a service
                                // instance that is already running receives them as a new start
                                // command.
                                startService(new Intent(AddImgActivity.this, ChooseClasssImgUpLoadService.class).
                                        putExtra("calss_id", calss_id).
                                        putExtra("type", type).
                                        putExtra("school_practice_id", getString("school_practice_id")).
                                        putExtra("practice_type", practice_type).
                                        putExtra("sum_conunt", img_sumnum));
                                // The pick button stays hidden while a queue exists. It reappears
                                // only after a reset or when initData finds the stored list empty.
                                choose_img.setVisibility(View.GONE);
                            }
                        });
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_choosevideo, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        VideoSelectActivity.start(AddImgActivity.this, 999, new VideoSelectActivity.OnVideoSelectListener() {
                            @Override
                            public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                                // Same flow as the image branch. Here each fileurl is the selected
                                // video's path, and type 2 makes the adapter load its cover with
                                // Glide.
                                img_sumnum = data.size();
                                String file_json = SpUtils.getString(AddImgActivity.this, "CLASS_IMAGE_UPDATA");
                                if (!file_json.equals("")) {
                                    Gson gson = new Gson();
                                    List<Person_Image_Video> file_list = gson.fromJson(file_json, new TypeToken<List<Person_Image_Video>>() {
                                    }.getType());
                                    for (int i = 0; i < data.size(); i++) {
                                        Person_Image_Video person_image_video = new Person_Image_Video();
                                        person_image_video.type = 2;
                                        person_image_video.ablums_name = "上传至《" + getString("calss_name") + "》相册";
                                        person_image_video.fileurl = data.get(i).getVideoPath();
                                        person_image_video.student_id = getString("student_id");
                                        person_image_video.calss_id = calss_id;
                                        person_image_video.school_practice_id = getString("school_practice_id");
                                        person_image_video.practice_type = practice_type;
                                        person_image_video.sum_conunt = img_sumnum;
                                        person_image_video.study_type = type;
                                        file_list.add(person_image_video);
                                    }
                                    fileListAdapter.setNewData(file_list);
                                    String img_json = gson.toJson(file_list);
                                    SpUtils.putString(AddImgActivity.this, "CLASS_IMAGE_UPDATA", img_json);

                                } else {
                                    List<Person_Image_Video> list = new ArrayList<>();
                                    for (int i = 0; i < data.size(); i++) {
                                        Person_Image_Video person_image_video = new Person_Image_Video();
                                        person_image_video.type = 2;
                                        person_image_video.ablums_name = "上传至《" + getString("calss_name") + "》相册";
                                        person_image_video.fileurl = data.get(i).getVideoPath();
                                        person_image_video.student_id = getString("student_id");
                                        person_image_video.calss_id = calss_id;
                                        person_image_video.school_practice_id = getString("school_practice_id");
                                        person_image_video.study_type = type;
                                        person_image_video.practice_type = practice_type;
                                        person_image_video.sum_conunt = img_sumnum;
                                        list.add(person_image_video);
                                    }
                                    fileListAdapter.setNewData(list);
                                    Gson gson = new Gson();
                                    String img_json = gson.toJson(list);
                                    SpUtils.putString(AddImgActivity.this, "CLASS_IMAGE_UPDATA", img_json);
                                }
                                startService(new Intent(AddImgActivity.this, ChooseClasssImgUpLoadService.class).
                                        putExtra("calss_id", calss_id).
                                        putExtra("type", type).
                                        putExtra("school_practice_id", getString("school_practice_id")).
                                        putExtra("practice_type", practice_type).
                                        putExtra("sum_conunt", img_sumnum));
                                choose_img.setVisibility(View.GONE);
                            }
                        });
                        dialog.dismiss();

                    }
                }).setOnClickListener(R.id.tv_cencel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * First step of the video chain. It requests a signature from qCloudVideoSignApi and, only
     * when the response state is 0, hands that signature and the videos to upLoadVideo.
     */
    private void getSginCode(List<VideoSelectActivity.VideoBean> videos) {
        EasyHttp.post(this).api(new qCloudVideoSignApi()).request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {

            @Override
            public void onSucceed(HttpData<QCloudImgSignBean> result) {
                if (result.getState() == 0) {
                    upLoadVideo(result.getData(), videos);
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

    /**
     * Queues one upload task per video path, then starts them as one batch. With an empty list it
     * returns before any task is added or any upload starts.
     */
    private void upLoadVideo(QCloudImgSignBean qCloudImgSignBean, List<VideoSelectActivity.VideoBean> data) {
        if (data.size() == 0) return;
        for (int i = 0; i < data.size(); i++) {
            // 创建单个上传任务（使用TencentTxUploader.UploadTask类）
            TencentTxUploader.UploadTask task = new TencentTxUploader.UploadTask(
                    data.get(i).getVideoPath(), null, "task_" + System.currentTimeMillis()
            );
            // Each task's tag is "task_" plus the current time in milliseconds; the tag is only
            // used in the progress text.
            mTxUploader.addTask(task);
        }
        // 启动批量上传
        mTxUploader.startBatchUpload(qCloudImgSignBean, new TencentTxUploader.BatchUploadCallback() {
            @Override
            public void onBatchStart() {
                // 批量上传启动回调（可选）
            }

            @Override
            public void onBatchProgress(int totalProgress) {
                // 整体进度更新
                runOnUiThread(() -> System.out.println("整体进度：" + totalProgress));
            }

            @Override
            public void onSingleTaskProgress(TencentTxUploader.UploadTask task, int singleProgress, long uploadBytes, long totalBytes) {
                // 单个任务进度更新
                String status = String.format("当前任务：%s 进度：%d%%", task.taskTag, singleProgress);
                runOnUiThread(() -> System.out.println(status));
                // Byte counts go out unconverted; onMessageEvent turns them into a percentage and
                // a KB label.
                ProgressBean progressBean = new ProgressBean();
                progressBean.complete = uploadBytes;
                progressBean.target = totalBytes;
                progressBean.sumCount = img_sumnum;
                // Posted under the same event type that onMessageEvent listens for, so this
                // activity's first row shows the running task's progress.
                EventBus.getDefault().post(new MessageEventBus<ProgressBean>("REFRESH_FILELIST_CLASS", progressBean));
            }

            @Override
            public void onSingleTaskSuccess(TencentTxUploader.UploadTask task, String videoUrl, String videoId) {
                // 单个任务上传成功
                String callbackString = String.format("任务 %s 上传成功!", task.taskTag);
                // The success callback may not arrive on the main thread. Hopping there first
                // means the EasyHttp request in getVideoID is started from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getVideoID(videoId, videoUrl);
                    }
                });
            }

            @Override
            public void onSingleTaskError(TencentTxUploader.UploadTask task, String errorMsg) {
                // 单个任务上传失败
            }

            @Override
            public void onBatchComplete(List<TencentTxUploader.UploadTask> allTasks) {
                // 批量上传全部完成
            }

            @Override
            public void onBatchError(String errorMsg) {
                // 批量上传出错
            }
        });
    }

    /**
     * Sends the uploaded file id and URL to QCloudVideIdSignApi. Only a response with state 0
     * passes the returned id on to getPhotoAdd.
     */
    private void getVideoID(String id, String videourl) {
        EasyHttp.post(this).api(new QCloudVideIdSignApi().setFile_id(id).setUrl(videourl)).request(new HttpCallback<HttpData<QCloudVideIdSignBean>>(this) {
            @Override
            public void onSucceed(HttpData<QCloudVideIdSignBean> result) {
                if (result.getState() == 0) {
                    getPhotoAdd(result.getData().getId());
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
     * 提交已上传的视频到班级相册
     *
     * @param videoid
     */
    private void getPhotoAdd(String videoid) {
        try {
            // The request body carries the class id as "id", the single video id wrapped in a
            // one-element "video_ids" array, and the practice and session fields, plus the stored
            // api_token and the JPush registration id.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", calss_id);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(videoid);
            jsonObject.put("video_ids", jsonArray);
            jsonObject.put("practice_type", practice_type);
            jsonObject.put("type", type);
            jsonObject.put("school_practice_id", getString("school_practice_id"));
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String data = jsonObject.toString();
            String url;
            // The base URL follows the build mode: TestServer in debug builds, ReleaseServer
            // otherwise. The endpoint path is appended below.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
            // Unlike the EasyHttp calls, this request is built by hand, so the device and version
            // headers are added here explicitly.
            Request request = new Request.Builder().addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/monitoring/photoAdd").post(body).build();
            OkHttpClient okHttpClient = new OkHttpClient();
            // OkHttp runs enqueue callbacks on a background thread. That is why this code only
            // touches SharedPreferences and EventBus, not views.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String tempResponse;
                    // The body is read once as a string, logged, and then parsed into
                    // TaskCheckBean.
                    tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    TaskCheckBean bean = new Gson().fromJson(tempResponse, TaskCheckBean.class);
                    EasyLog.print("上传成功");
                    // One successful post removes the head of the stored queue, matching the row
                    // that onMessageEvent drops at 100 percent. Example: a queue of [A, B] is
                    // saved back as [B].
                    String file_json = SpUtils.getString(AddImgActivity.this, "CLASS_IMAGE_UPDATA");
                    if (!file_json.equals("")) {
                        Gson gson = new Gson();
                        List<Person_Image_Video> fileList = gson.fromJson(file_json, new TypeToken<List<Person_Image_Video>>() {
                        }.getType());
                        if (fileList.size() > 0) {
                            fileList.remove(0);
                        }
                        String img_json = gson.toJson(fileList);
                        SpUtils.putString(AddImgActivity.this, "CLASS_IMAGE_UPDATA", img_json);
                    }
                    //通知刷新照片列表
                    EventBus.getDefault().post(new MessageEvent("REFRESH_PHOTOLIST"));
                    // The two events let other screens refresh their photo list and badge count;
                    // nothing in this class subscribes to them.
                    EventBus.getDefault().post(new MessageEvent("REFRESH_REDNUM"));
                }
            });

        } catch (JSONException e) {
            // A failure while building the JSON body is rethrown unchecked, so no request is sent.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void initData() {
        // Rebuilds the list from the stored queue so uploads queued earlier show up again after
        // the screen is reopened.
        String file_json = SpUtils.getString(this, "CLASS_IMAGE_UPDATA");
        if (file_json.equals("")) {
            EmptyViewHelper.setErrEmpty(rcy_filelist, "你还没有要上传的图片在这儿哦 ~");
            return;

        } else {
            Gson gson = new Gson();
            List<Person_Image_Video> fileList = gson.fromJson(file_json, new TypeToken<List<Person_Image_Video>>() {
            }.getType());
            // A stored but empty list, for example "[]" after the last item was removed, gets the
            // same empty view as a blank string, and the pick button is shown again.
            if (fileList.size() == 0) {
                EmptyViewHelper.setErrEmpty(rcy_filelist, "你还没有要上传的图片在这儿哦 ~");
                choose_img.setVisibility(View.VISIBLE);
            } else {
                choose_img.setVisibility(View.GONE);
            }
            fileListAdapter.setNewInstance(fileList);
        }
    }

    /**
     * Binds one queue entry per row. Binding only sets the static state; live progress is written
     * straight into row 0's views by onMessageEvent.
     */
    class FileListAdapter extends BaseQuickAdapter<Person_Image_Video, BaseViewHolder> {
        public FileListAdapter() {
            super(R.layout.adapter_filelist);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Person_Image_Video item) {
            ProgressBar process_num = baseViewHolder.getView(R.id.process_num);
            // Binding always resets the bar to 0 out of 100, so a re-bound row shows zero until
            // the next progress event.
            process_num.setMax(100);
            process_num.setProgress(0);
            // Only the row at position 0 is labelled as uploading and shows its bar. Every later
            // row reads "waiting" with the bar hidden.
            if (baseViewHolder.getLayoutPosition() == 0) {
                baseViewHolder.setText(R.id.tv_filesize, "正在上传...");
                baseViewHolder.setGone(R.id.process_num, false);
            } else {
                baseViewHolder.setText(R.id.tv_filesize, "等待上传...");
                baseViewHolder.setGone(R.id.process_num, true);
            }
            if (item.type == 1) {
                baseViewHolder.setText(R.id.tv_lesson_name, item.ablums_name);
                ImageLoaderUtil.loadImg((ImageView) baseViewHolder.getView(R.id.iv_cover), item.fileurl);
            } else {
                baseViewHolder.setText(R.id.tv_lesson_name, item.ablums_name);
                Glide.with(getContext()).load(item.fileurl)
                        .into((ImageView) baseViewHolder.getView(R.id.iv_cover));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register call in initView. Without it, the bus would keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch the adapter's views directly. It assumes the event
     * describes the first row's upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus<ProgressBean> event) {
        if (event.getEventType().equals("REFRESH_FILELIST_CLASS")) {
            // A row count kept locally, so the row just removed can be subtracted without asking
            // the adapter again.
            int upSize = fileListAdapter.getData().size();
            if (fileListAdapter.getData().size() > 0) {
                ProgressBean data = event.getT();
                // Example: complete 512000 with target 1024000 gives 50.0. With 1023 of 1024 it
                // gives 99.9, which the int cast below turns into 99.
                float progress = ((data.complete * 1.0f) / data.target) * 100;
                // getViewByPosition returns null when row 0 is not currently bound, which is why
                // the bar update below is guarded.
                ProgressBar process_num = (ProgressBar) fileListAdapter.getViewByPosition(0, R.id.process_num);
                TextView tv_process = (TextView) fileListAdapter.getViewByPosition(0, R.id.tv_filesize);
                if (process_num != null) {
                    process_num.setVisibility(View.VISIBLE);
                    process_num.setProgress((int) progress);
                    tv_process.setText(CommonUtils.bytes2kb(data.complete) + "/" + CommonUtils.bytes2kb(data.target));
                }
                // A row is dropped only once the truncated percentage reaches exactly 100, that
                // is, when every byte has been counted.
                if ((int) progress == 100) {
                    // Removing index 0 moves the next queued item into position 0, and its re-bind
                    // shows it as uploading.
                    fileListAdapter.removeAt(0);
                    upSize = upSize - 1;
                }
                // Example: with one row left, reaching 100 makes upSize 0, so the screen reports
                // completion and closes.
                if (upSize == 0) {
                    toast("上传完毕");
                    finish();
                }

            } else {
                // An event arriving with no rows shows the empty view instead of changing the
                // list.
                EmptyViewHelper.setErrEmpty(rcy_filelist, "你还没有要上传的图片在这儿哦 ~");

            }

        }
    }
}
