/*
 * Queues video-and-cover upload tasks and runs them one at a time through TXUGCPublish, reporting
 * per-task and whole-batch progress to a BatchUploadCallback. Callers add tasks, each adding its
 * video file size to a running total, then call startBatchUpload, which posts the first start onto
 * a single low-priority worker thread. After that the SDK listener drives the queue: each
 * completion advances mCurrentTaskIndex and starts the next task. The listener, the start job and
 * cancelAllUpload all synchronize on the uploader instance. After the last task, a cancel or a
 * start exception, resetBatchState clears the queue, index, totals and callback, so tasks must be
 * added again for another batch.
 */
package com.zaltetra.kmusicstudies.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublish;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublishTypeDef;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 腾讯云批量视频上传工具类
 * 功能：
 * 1. 支持串行批量上传多个视频（视频+封面）
 * 2. 提供单任务进度、批量进度、错误回调
 * 3. 内置任务队列管理，按顺序串行执行上传
 * 4. 使用 Application 级 Context，可独立初始化使用
 *
 * 使用注意：
 * - 回调不会切换线程，如需更新UI请调用方自行切换到主线程
 */
public class TencentTxUploader {

    // ==================== 常量定义 ====================
    /** 日志标签 */
    private static final String TAG = "TencentTxBatchUploader";


    // ==================== 核心依赖 ====================
    /** Context实例（application级，避免内存泄漏） */
    private final Context mContext;

    /** 腾讯视频发布核心类 */
    private TXUGCPublish mTxPublisher;

    /** 回调接口 */
    private BatchUploadCallback mBatchCallback;

    // ==================== 上传队列 ====================
    /** 上传任务队列（按添加顺序执行，支持多任务串行） */
    private final List<UploadTask> mUploadQueue = new ArrayList<>();

    /** 当前正在执行的任务索引 */
    private int mCurrentTaskIndex = 0;

    /** 批量进度：已上传字节数 */
    private final AtomicLong mTotalUploadedBytes = new AtomicLong(0);

    /** 批量进度：视频总文件大小（用于计算总进度） */
    private final AtomicLong mTotalFileSize = new AtomicLong(0);

    /**
     * Has exactly one worker, so queued start jobs run in order; threads are named with a counter
     * starting at 1.
     */
    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        private final AtomicInteger threadNum = new AtomicInteger(1);
        @NonNull
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("tx-batch-upload-thread-" + threadNum.getAndIncrement());
            // 低于默认优先级
            thread.setPriority(3);
            return thread;
        }
    });

    /**
     * Set on each startBatchUpload; startCurrentTask reads its sign for every task in the batch,
     * including tasks started later from SDK callbacks.
     */
    private QCloudImgSignBean qCloudImgSignBean;

    // ==================== 数据类定义 ====================
    /**
     * 上传回调接口（在上传线程或SDK回调线程中执行）
     */
    public interface BatchUploadCallback {
        /** 批量上传开始 */
        void onBatchStart();

        /** 单任务上传进度
         * @param task 当前上传的视频任务实体
         * @param progress 单任务进度（0-100）
         * @param uploadedSize 已上传字节数
         * @param totalSize 视频总字节数
         */
        void onSingleTaskProgress(@NonNull UploadTask task, int progress, long uploadedSize, long totalSize);

        /** 单任务上传成功
         * @param task 上传成功的任务实体
         * @param videoUrl 腾讯云生成的视频访问URL
         * @param videoId 腾讯云生成的视频唯一ID
         */
        void onSingleTaskSuccess(@NonNull UploadTask task, @NonNull String videoUrl, @NonNull String videoId);

        /** 单任务上传失败
         * @param task 上传失败的任务实体
         * @param errorMsg 错误描述信息
         */
        void onSingleTaskError(@NonNull UploadTask task, @NonNull String errorMsg);

        /** 批量上传总体进度
         * @param totalProgress 总进度（0-100）
         */
        void onBatchProgress(int totalProgress);

        /** 批量上传全部完成（无论成功/失败）
         * @param taskList 所有任务列表
         */
        void onBatchComplete(@NonNull List<UploadTask> taskList);

        /** 批量上传失败（如队列为空、启动失败、已取消等） */
        void onBatchError(@NonNull String errorMsg);
    }

    /**
     * 上传任务数据类（包装视频、封面、任务标签等信息）
     */
    public static class UploadTask {
        /** 视频本地路径 */
        @NonNull
        public String videoPath;
        /** 视频封面本地路径 */
        @NonNull
        public String coverPath;
        /** 任务自定义标签（可用于区分不同任务，如业务ID、用户ID等） */
        @NonNull
        public String taskTag;


        /**
         * Leaves the tag as an empty string rather than null, keeping the field non-null.
         */
        public UploadTask(@NonNull String videoPath, @NonNull String coverPath) {
            this.videoPath = videoPath;
            this.coverPath = coverPath;
            this.taskTag = "";
        }

        public UploadTask(@NonNull String videoPath, @NonNull String coverPath, @NonNull String taskTag) {
            this.videoPath = videoPath;
            this.coverPath = coverPath;
            this.taskTag = taskTag;
        }
    }


    // ==================== 核心逻辑 ====================
    public TencentTxUploader(@NonNull Context context) {
        this.mContext = context.getApplicationContext();
        initTxPublisher();
    }

    /**
     * 初始化腾讯云上传SDK，配置回调监听（核心进度和结果回调入口）
     */
    private void initTxPublisher() {
        // Created once per uploader; the listener registered below is what moves the queue forward
        // after each upload finishes.
        mTxPublisher = new TXUGCPublish(mContext, "independence_android");
        mTxPublisher.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Locks the outer instance so the index and queue cannot be reset by
                // cancelAllUpload halfway through this event.
                synchronized (TencentTxUploader.this) {
                // After a reset the queue is empty, so progress events that arrive after a cancel
                // or a finished batch are dropped here.
                if (mBatchCallback == null || mUploadQueue.isEmpty()) return;
                UploadTask currentTask = mUploadQueue.get(mCurrentTaskIndex);
                // Example: 512 of 2048 bytes gives 25; a zero total yields 0 instead of dividing
                // by zero.
                int singleProgress = (totalBytes == 0) ? 0 : (int) (uploadBytes * 100 / totalBytes);

                mBatchCallback.onSingleTaskProgress(currentTask, singleProgress, uploadBytes, totalBytes);

                // 计算总进度：已完成任务大小 + 当前任务已上传字节数
                long totalUploaded = getProcessedTaskTotalSize() + uploadBytes;
                // Example: tasks of 100 and 50 bytes give a total of 150; with 20 bytes of the
                // second task sent, (100 + 20) * 100 / 150 = 80.
                int totalProgress = (mTotalFileSize.get() == 0) ? 0 : (int) (totalUploaded * 100 / mTotalFileSize.get());
                mBatchCallback.onBatchProgress(totalProgress);
                }
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                synchronized (TencentTxUploader.this) {
                // Also drops completions that arrive after a cancel, since reset clears both the
                // queue and the callback.
                if (mBatchCallback == null || mUploadQueue.isEmpty()) {
                   return;
                }

                UploadTask currentTask = mUploadQueue.get(mCurrentTaskIndex);

                // 1. 当前任务上传结果处理
                if (result.retCode == 0) {
                    // A retCode of 0 counts as success; the URL and ID are passed to the callback
                    // as the SDK returned them.
                    String videoUrl = result.videoURL;
                    String videoId = result.videoId;
                    // 任务成功回调
                    mBatchCallback.onSingleTaskSuccess(currentTask, videoUrl, videoId);
                } else {
                    // Joins the SDK's numeric code and its description into one message.
                    String errorMsg = "错误码：" + result.retCode + " - " + result.descMsg;
                    // 任务失败回调
                    mBatchCallback.onSingleTaskError(currentTask, errorMsg);
                }

                // 2. 切换到下一个任务：串行执行核心逻辑
                mCurrentTaskIndex++;
                // The index has already moved on whether the task succeeded or failed, so one
                // failure does not stop the rest of the batch; the next upload starts from inside
                // this callback while the lock is held.
                if (mCurrentTaskIndex < mUploadQueue.size()) {
                    // 未完成所有任务，启动下一个
                    startCurrentTask();
                } else {
                    // 所有任务完成，回调批量完成，重置批量状态
                    mBatchCallback.onBatchComplete(new ArrayList<>(mUploadQueue));
                    // The callback received a copy taken before this reset, so clearing the queue
                    // here does not empty the list it was given.
                    resetBatchState();
                }
                }
            }
        });
    }





    /**
     * 添加单个上传任务（视频+封面）
     * @param videoPath 视频本地路径
     * @param coverPath 视频封面本地路径
     */
    public void addTask(@NonNull String videoPath, @NonNull String coverPath) {
        addTask(new UploadTask(videoPath, coverPath));
    }

    /**
     * 添加单个上传任务（视频+封面+自定义标签）
     */
    public void addTask(@Nullable UploadTask task) {
        // Tasks with a null or empty video path are logged and dropped; the cover path is not
        // checked.
        if (task == null || task.videoPath == null || task.videoPath.isEmpty()) {
            Log.e(TAG, "添加任务失败：任务信息无效");
            return;
        }
        // Duplicates are allowed: the same task added twice is uploaded twice and its size counted
        // twice.
        mUploadQueue.add(task);
        // 累加视频文件总大小（用于总进度计算）
        long fileSize = getFileSize(task.videoPath);
        // A missing file adds 0, so it does not count toward batch progress.
        mTotalFileSize.addAndGet(fileSize);
    }

    /**
     * 批量添加上传任务列表
     * @param taskList 任务列表（需包含合法的视频路径）
     */
    public void addTasks(@NonNull List<UploadTask> taskList) {
        // Each element goes through the single-task checks, so null entries are skipped rather
        // than thrown on.
        for (UploadTask task : taskList) {
            addTask(task);
        }
    }

    // ==================== 公开 API（调用方接口） ====================

    /**
     * 开始批量上传（总入口方法，调用后自动串行执行所有已添加任务）
     * @param callback 进度/结果回调接口（不可为空）
     */
    public void startBatchUpload(QCloudImgSignBean SignBean, @NonNull BatchUploadCallback callback) {
        // The callback and signature are stored before the checks below, even when those checks
        // end the call with an error.
        this.mBatchCallback = callback;
        this.qCloudImgSignBean = SignBean;
        if (mUploadQueue.isEmpty()) {
            callback.onBatchError("上传队列为空");
            return;
        }
        if (mTxPublisher == null) {
            callback.onBatchError("TXUGCPublish 初始化失败");
            return;
        }

       // Starting is moved to the worker thread so this method returns at once; the job checks the
       // state again because a cancel may have reset it before the job ran.
       uploadExecutor.execute(() -> {
           synchronized (TencentTxUploader.this) {
           if (mBatchCallback == null || mUploadQueue.isEmpty()) return;
           // An exception from onBatchStart or from starting tasks, including the chained starts
           // after start failures, becomes a batch error and resets the batch.
           try {
               mBatchCallback.onBatchStart();
               startCurrentTask();
           } catch (Exception e) {
               Log.e("TencentTxBatchUploader", "批量上传启动失败", e);
               mBatchCallback.onBatchError("启动失败：" + e.getMessage());
               resetBatchState();
           }
           }
        });


    }

    /**
     * 启动当前批次下待上传的单个任务（内部调用，无需外部直接调用）
     * 串行逻辑核心：按 mCurrentTaskIndex 取任务，执行腾讯SDK上传
     */
    private void startCurrentTask() {
        // The caller holds the lock and keeps mCurrentTaskIndex within the queue's bounds.
        UploadTask currentTask = mUploadQueue.get(mCurrentTaskIndex);

        TXUGCPublishTypeDef.TXPublishParam publishParam = new TXUGCPublishTypeDef.TXPublishParam();
        publishParam.videoPath = currentTask.videoPath; // 视频路径
        publishParam.coverPath = currentTask.coverPath; // 封面路径
        // The same signature is reused for every task in the batch.
        publishParam.signature = qCloudImgSignBean.getSign(); // 签名
        publishParam.enableHttps = true; // 启用HTTPS


        // 启动上传（返回值≠0说明启动失败，直接回调错误）
        int startResult = mTxPublisher.publishVideo(publishParam);
        // A non-zero return means the SDK did not start this upload, so this branch moves the
        // queue on itself, just as onPublishComplete would.
        if (startResult != 0) {
            String errorMsg = "启动失败，错误码：" + startResult;
            mBatchCallback.onSingleTaskError(currentTask, errorMsg);

            // 启动失败也需切换到下一个任务，避免卡住队列
            mCurrentTaskIndex++;

            // 启动下一个任务
            if (mCurrentTaskIndex < mUploadQueue.size()) {
                // Each start failure in a row nests one more call, so a run of failures is handled
                // by recursion rather than a loop.
                startCurrentTask();
            } else {
                // 所有任务完成，回调批量完成，重置批量状态
                mBatchCallback.onBatchComplete(new ArrayList<>(mUploadQueue));
                resetBatchState();
            }
        }
    }

    /**
     * 取消所有待上传/正在上传的任务（用于生命周期销毁或用户主动取消）
     */
    public synchronized void cancelAllUpload() {
        // Stops the SDK, reports the cancel and resets the batch; after that the listener drops
        // any late events because the queue is empty.
        if (mTxPublisher != null) {
            mTxPublisher.canclePublish(); // 腾讯SDK 停止上传方法
        }
        if (mBatchCallback != null) {
            mBatchCallback.onBatchError("批量上传已取消");
        }
        resetBatchState();
    }

    /**
     * After release the publisher is null, so a later startBatchUpload with tasks queued reports
     * an initialization failure; shutdownNow also interrupts a pending start job.
     */
    public void release() {
        cancelAllUpload();
        uploadExecutor.shutdownNow();
        if (mTxPublisher != null) {
            mTxPublisher = null;
        }
    }

    // ==================== 辅助方法 ====================
    /**
     * 计算已完成任务的视频总大小（用于批量进度计算）
     */
    private long getProcessedTaskTotalSize() {
        // Re-reads the size of every finished task on each progress event, so the work per event
        // grows with the task index.
        long total = 0;
        for (int i = 0; i < mCurrentTaskIndex; i++) {
            UploadTask task = mUploadQueue.get(i);
            total += getFileSize(task.videoPath);
        }
        return total;
    }

    /**
     * 获取本地文件大小（字节），文件不存在则返回0
     */
    private long getFileSize(@NonNull String filePath) {
        try {
            File file = new File(filePath);
            // A file that does not exist counts as 0 bytes instead of raising an error.
            return file.exists() ? file.length() : 0;
        } catch (Exception e) {
            Log.e(TAG, "获取文件大小失败：" + filePath, e);
            return 0;
        }
    }

    /**
     * 重置批量状态（上传完成/取消后调用，清理状态变量）
     */
    private void resetBatchState() {
        mCurrentTaskIndex = 0;
        mTotalUploadedBytes.set(0);
        mTotalFileSize.set(0);
        // Clearing the queue makes the listener ignore later events and means a new batch needs
        // its tasks added again.
        mUploadQueue.clear();
        mBatchCallback = null;
    }
}
