/*
 * Shows a queue of pending image and video uploads, read as a JSON list from shared preferences
 * under "person_picture", and drives the first row's progress bar from progress events posted on
 * EventBus. initData fills the adapter once. onMessageEvent updates row 0 with the completed and
 * target byte counts and removes that row once progress reaches 100. When the list empties, it
 * posts "REFRESH_REDNUM" and closes the activity. The title bar's right button clears the stored
 * list and finishes, and registration in initView is paired with unregistration in onDestroy.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.response.Person_Image_Video;
import com.zaltetra.kmusicstudies.http.response.ProgressBean;
import com.zaltetra.kmusicstudies.other.MessageEventBus;
import com.zaltetra.kmusicstudies.utils.CommonUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileUpLoadActivity extends MyActivity {
    @BindView(R.id.rcy_filelist)
    RecyclerView rcy_filelist;
    private FileListAdapter fileListAdapter;
    private List<Person_Image_Video> all_filelist;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fileupload;
    }


    @Override
    protected void initView() {
        // Events posted between this registration and the unregistration in onDestroy reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
        all_filelist = new ArrayList<>();
        rcy_filelist.setLayoutManager(new LinearLayoutManager(this));
        fileListAdapter = new FileListAdapter();
        rcy_filelist.setAdapter(fileListAdapter);
        getTitleBar().getRightView().setOnClickListener(view -> {
            // Storing an empty string makes the next initData take its empty branch and show only
            // the hint.
            SpUtils.putString(FileUpLoadActivity.this, "person_picture", "");
            ToastUtils.showShort("已重置，请重新选择照片/视频");
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the empty-state hint whenever the adapter holds no rows, including after progress
        // events have removed every row.
        if (fileListAdapter.getData().size()==0){
            EmptyViewHelper.setErrEmpty(rcy_filelist, "你还没有要上传的图片或视频在这儿哦 ~");
        }
    }

    @Override
    protected void initData() {
        String file_json = SpUtils.getString(this, "person_picture");
        // An empty stored value means nothing is queued, so parsing is skipped and the list keeps
        // only the hint.
        if (file_json.equals("")) {
            EmptyViewHelper.setErrEmpty(rcy_filelist, "你还没有要上传的图片或视频在这儿哦 ~");
            return;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // Person_Image_Video objects rather than generic maps.
        Type listType = new TypeToken<List<Person_Image_Video>>() {
        }.getType();
        List<Person_Image_Video> fileList = gson.fromJson(file_json, listType);
        // An empty JSON array still reaches setNewData below, which sets the adapter to the empty
        // list while the hint is shown.
        if (fileList.size()==0){
            EmptyViewHelper.setErrEmpty(rcy_filelist, "你还没有要上传的图片或视频在这儿哦 ~");
        }
        fileListAdapter.setNewData(fileList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEventBus<ProgressBean> event) {
        // ThreadMode.MAIN already delivers on the main thread, and runOnUiThread called there runs
        // the block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only events of type REFRESH_FILELIST are handled; any other type is ignored
                // here.
                if (event.getEventType().equals("REFRESH_FILELIST")) {
                    if (fileListAdapter.getData().size()>0) {
                        ProgressBean data = event.getT();
                        int indexof = fileListAdapter.getData().indexOf(data.fileUrl);
                        // The float casts keep the ratio from truncating; for example, complete
                        // 512000 of target 1024000 gives a = 0.5 and f2 = 50.0.
                        float a = ((float) data.complete / (float) data.target);
                        float f2 = (a * 100.00f);
                        //刷新页面进度
                        ProgressBar process_num = (ProgressBar) fileListAdapter.getViewByPosition(0, R.id.process_num);
                        process_num.setVisibility(View.VISIBLE);
                        TextView tv_process = (TextView) fileListAdapter.getViewByPosition(0, R.id.tv_filesize);
                        process_num.setProgress((int) f2);
                        tv_process.setText(CommonUtils.bytes2kb(data.complete) + "/" + CommonUtils.bytes2kb(data.target));
                        // The row is removed only when the truncated value is exactly 100; for
                        // example, 99.9 becomes 99 and the row stays.
                        if ((int) f2 == 100) {
                            //上传完毕，移除该项
                            fileListAdapter.removeAt(0);
                        }
                        // Once the last row is gone, the activity toasts, posts REFRESH_REDNUM so
                        // other subscribers can refresh, and closes itself.
                        if (fileListAdapter.getItemCount() == 0) {
                            toast("上传完毕");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_REDNUM"));
                            //关闭Activity
                            ActivityUtils.finishActivity(FileUpLoadActivity.class);
                        }
                    } else {
                        // An event that arrives with no rows left takes the same completion path,
                        // then sets the empty hint.
                        if (fileListAdapter.getItemCount() == 0) {
                            toast("上传完毕");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_REDNUM"));
                            //关闭Activity
                            ActivityUtils.finishActivity(FileUpLoadActivity.class);
                        }
                        EmptyViewHelper.setErrEmpty(rcy_filelist, "你还没有要上传的图片或视频在这儿哦 ~");
                    }
                }
            }
        });
    }

    class FileListAdapter extends BaseQuickAdapter<Person_Image_Video, BaseViewHolder> {

        public FileListAdapter() {
            super(R.layout.adapter_filelist);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Person_Image_Video item) {
            // The bar is reset to 0 of 100 on every bind because rows are recycled and the event
            // handler writes progress straight into the view.
            ProgressBar process_num = baseViewHolder.getView(R.id.process_num);
            process_num.setMax(100);
            process_num.setProgress(0);
            // Only layout position 0 is the active upload, with its bar shown; every other row
            // reads as waiting with the bar set gone.
            if (baseViewHolder.getLayoutPosition() == 0) {
                baseViewHolder.setText(R.id.tv_filesize, "正在上传...");
                baseViewHolder.setGone(R.id.process_num, false);
            } else {
                baseViewHolder.setText(R.id.tv_filesize, "等待上传...");
                baseViewHolder.setGone(R.id.process_num, true);
            }

            // A type of 1 is loaded as an image through ImageLoaderUtil; any other value takes the
            // video branch and Glide loads the same url.
            if (item.type==1) {
                //图片类型
                baseViewHolder.setText(R.id.tv_lesson_name, "上传图片到《" + item.ablums_name + "》");
                ImageLoaderUtil.loadImg((ImageView) baseViewHolder.getView(R.id.iv_avatar), item.fileurl);
            } else {
                //视频类型
                baseViewHolder.setText(R.id.tv_lesson_name, "上传视频到《" + item.ablums_name + "》");
                Glide.with(getContext()).load(item.fileurl).into((ImageView) baseViewHolder.getView(R.id.iv_avatar));
            }
        }
    }
}
