/*
 * Stand-in for COSXMLUploadTask of the Tencent COS XML SDK (com.tencent.cos, not served; the
 * real SDK uploads to Tencent Cloud Object Storage). Here the file goes to the app's own server
 * (the server replacement), which stores and serves it:
 *   PUT <EasyConfig host>upload/<object key without leading "/">, body = the file's raw bytes,
 *   header x-cos-security-token = the session token from the app's credential provider.
 * A 2xx answer is a success; the access URL is the "url" the server answers with (top level or
 * inside "data"), or else the URL the file was put to. Progress, state and result are reported
 * on the main thread, as the app's listeners touch views.
 */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class COSXMLUploadTask {

    private static final String TAG = "COSXMLUploadTask";
    /** Path below the server's host that takes uploads. */
    private static final String UPLOAD_PATH = "upload/";
    /**
     * Listeners are called on the main thread here because every callback is posted through this
     * handler; the real COS SDK calls its progress, state and result listeners on its own worker
     * threads, so callers there switch to the UI thread themselves.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final CosXmlService mService;
    private final String mCosPath;
    private final String mSrcPath;
    private final CosXmlRequest mRequest;

    private CosXmlProgressListener mProgressListener;
    private CosXmlResultListener mResultListener;
    private TransferStateListener mStateListener;
    private boolean mStarted;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        mService = service;
        mCosPath = cosPath;
        mSrcPath = srcPath;
        mRequest = new CosXmlRequest(bucket, cosPath);
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        mProgressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        mResultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        mStateListener = listener;
    }

    /**
     * Starts the upload (once).
     */
    public synchronized void resume() {
        if (mStarted) {
            return;
        }
        // In the real SDK the upload begins as soon as TransferManager.upload returns the task,
        // and resume() continues a paused task; in this stub nothing is sent until the first
        // resume(), and any later call returns at once.
        mStarted = true;
        notifyState(TransferState.WAITING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "cos-upload").start();
    }

    private void upload() {
        String token;
        String secretId;
        try {
            QCloudLifecycleCredentials credentials = mService.getCredentialProvider().getCredentials();
            token = credentials.getToken();
            secretId = credentials.getSecretId();
        } catch (Exception e) {
            failClient(new CosXmlClientException("no credentials: " + e.getMessage(), e));
            return;
        }
        final File file = mSrcPath == null ? null : new File(mSrcPath);
        if (file == null || !file.isFile()) {
            failClient(new CosXmlClientException("file not found: " + mSrcPath));
            return;
        }
        EasyConfig config = EasyConfig.getInstance();
        if (config == null || config.getServer() == null || config.getServer().getHost() == null) {
            failClient(new CosXmlClientException("no server configured (EasyConfig)"));
            return;
        }
        final String url;
        try {
            url = uploadUrl(config.getServer().getHost(), mCosPath);
        } catch (UnsupportedEncodingException e) {
            failClient(new CosXmlClientException("bad object key " + mCosPath, e));
            return;
        }
        OkHttpClient client = config.getClient() != null ? config.getClient() : new OkHttpClient();
        Request.Builder request = new Request.Builder()
                .url(url)
                .put(new FileBody(file));
        if (token != null) {
            // The real SDK signs each request with the credentials in an Authorization header.
            // This stub does no signing: it only sends the session token and the secret id as
            // plain headers, each header only when its value is non-null.
            request.header("x-cos-security-token", token);
        }
        if (secretId != null) {
            request.header("x-cos-secret-id", secretId);
        }
        notifyState(TransferState.IN_PROGRESS);
        Log.d(TAG, "PUT " + file + " -> " + url);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failClient(new CosXmlClientException("upload failed: " + e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    String message = response.code() + " " + response.message() + (body.isEmpty() ? "" : ": " + body);
                    failService(new CosXmlServiceException(response.code(), message));
                    return;
                }
                final CosXmlResult result = new CosXmlResult();
                result.httpCode = response.code();
                result.httpMessage = response.message();
                String served = servedUrl(body);
                result.accessUrl = served != null ? served : url;
                notifyState(TransferState.COMPLETED);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mResultListener != null) {
                            mResultListener.onSuccess(mRequest, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * host + "upload/" + the object key, each path segment URL-encoded; a leading "/" of the key
     * is dropped.
     */
    static String uploadUrl(String host, String cosPath) throws UnsupportedEncodingException {
        StringBuilder url = new StringBuilder(host);
        if (!host.endsWith("/")) {
            url.append('/');
        }
        url.append(UPLOAD_PATH);
        String key = cosPath == null ? "" : cosPath;
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        String[] segments = key.split("/");
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                url.append('/');
            }
            url.append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
        }
        return url.toString();
    }

    /**
     * The "url" of the server's JSON answer ({"url":..} or {"data":{"url":..}}), or null.
     */
    private static String servedUrl(String body) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            if (object.has("data") && object.get("data").isJsonObject()) {
                object = object.getAsJsonObject("data");
            }
            JsonElement url = object.get("url");
            return url != null && url.isJsonPrimitive() ? url.getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void failClient(final CosXmlClientException e) {
        Log.w(TAG, "upload of " + mSrcPath + " failed", e);
        notifyState(TransferState.FAILED);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mResultListener != null) {
                    mResultListener.onFail(mRequest, e, null);
                }
            }
        });
    }

    private void failService(final CosXmlServiceException e) {
        Log.w(TAG, "upload of " + mSrcPath + " refused: " + e.getMessage());
        notifyState(TransferState.FAILED);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mResultListener != null) {
                    mResultListener.onFail(mRequest, null, e);
                }
            }
        });
    }

    private void notifyState(final TransferState state) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onStateChanged(state);
                }
            }
        });
    }

    private void notifyProgress(final long complete, final long target) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressListener != null) {
                    mProgressListener.onProgress(complete, target);
                }
            }
        });
    }

    /**
     * The file's bytes, reporting progress about every 64 KB and at the end.
     */
    private final class FileBody extends RequestBody {
        private final File mFile;

        FileBody(File file) {
            mFile = file;
        }

        @Override
        public MediaType contentType() {
            String type = URLConnection.guessContentTypeFromName(mFile.getName());
            return MediaType.parse(type != null ? type : "application/octet-stream");
        }

        @Override
        public long contentLength() {
            return mFile.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = mFile.length();
            long sent = 0;
            long reported = 0;
            byte[] buffer = new byte[8192];
            InputStream in = new FileInputStream(mFile);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    if (sent - reported >= 65536) {
                        reported = sent;
                        notifyProgress(sent, total);
                    }
                }
            } finally {
                in.close();
            }
            notifyProgress(sent, total);
        }
    }
}
