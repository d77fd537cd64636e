// Stand-in for EasyHttp's DownloadRequest (com.hjq.http, not served): fetches a URL into a file,
// reporting start, progress (percent), completion or error, and end on the main thread; nothing is
// reported once the LifecycleOwner is destroyed. A relative URL is taken below the server's host.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest {

    private static OkHttpClient sFallbackClient;

    private final LifecycleOwner mOwner;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method == null ? HttpMethod.GET : method;
        return this;
    }

    public DownloadRequest file(String path) {
        mFile = new File(path);
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Nothing here checks an MD5: this stub has no md5(...) and never verifies the saved file,
     * unlike EasyHttp, whose DownloadRequest can take an expected MD5 and check the downloaded
     * file against it.
     */
    public void start() {
        if (mFile == null) {
            throw new IllegalStateException("DownloadRequest: file(...) was not set");
        }
        final File file = mFile;
        final OnDownloadListener listener = mListener;
        final LifecycleOwner owner = mOwner;
        EasyConfig config = EasyConfig.getInstance();
        OkHttpClient client = config != null ? config.getClient() : fallbackClient();

        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(resolve(config, mUrl)).tag(owner);
            if (mMethod == HttpMethod.POST) {
                builder.post(RequestBody.create(null, new byte[0]));
            }
            request = builder.build();
        } catch (RuntimeException e) {
            // a missing or malformed URL: report it like a network error
            final Exception error = e;
            if (listener != null) {
                HttpSupport.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (HttpSupport.isAlive(owner)) {
                            listener.onStart(file);
                            listener.onError(file, error);
                            listener.onEnd(file);
                        }
                    }
                });
            }
            return;
        }
        EasyLog.print("DOWNLOAD " + request.url() + " -> " + file);
        if (listener != null) {
            HttpSupport.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (HttpSupport.isAlive(owner)) {
                        listener.onStart(file);
                    }
                }
            });
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message()
                                + " for " + call.request().url());
                    }
                    save(response.body());
                    if (listener != null) {
                        HttpSupport.deliver(owner, new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.onComplete(file);
                                } finally {
                                    listener.onEnd(file);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    file.delete();
                    failed(e);
                } finally {
                    response.close();
                }
            }

            private void save(ResponseBody body) throws IOException {
                if (body == null) {
                    throw new IOException("Empty response");
                }
                File dir = file.getAbsoluteFile().getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progress(percent);
                        }
                    }
                }
                if (lastPercent != 100) {
                    progress(100);
                }
            }

            private void progress(final int percent) {
                if (listener == null) {
                    return;
                }
                HttpSupport.deliver(owner, new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(file, percent);
                    }
                });
            }

            private void failed(final Exception e) {
                EasyLog.print("download failed: " + mUrl + " " + e);
                if (listener == null) {
                    return;
                }
                HttpSupport.deliver(owner, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onError(file, e);
                        } finally {
                            listener.onEnd(file);
                        }
                    }
                });
            }
        });
    }

    private static String resolve(EasyConfig config, String url) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("DownloadRequest: no url");
        }
        if (url.startsWith("http://") || url.startsWith("https://") || config == null) {
            return url;
        }
        String host = config.getServer().getHost();
        if (!host.endsWith("/")) {
            host += "/";
        }
        return host + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static synchronized OkHttpClient fallbackClient() {
        if (sFallbackClient == null) {
            sFallbackClient = new OkHttpClient();
        }
        return sFallbackClient;
    }
}
