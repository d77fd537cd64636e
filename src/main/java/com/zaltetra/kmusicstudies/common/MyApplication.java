package com.zaltetra.kmusicstudies.common;

import android.app.Application;

import com.hjq.bar.TitleBar;
import com.hjq.bar.initializer.LightBarInitializer;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;
import com.zaltetra.kmusicstudies.http.Interceptor.argInterceptor;
import com.zaltetra.kmusicstudies.http.model.SessionInterceptor;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import java.util.UUID;

import okhttp3.OkHttpClient;

/**
 * The app's start code, run before the launcher (SplashActivity): the key-value stores, toasts,
 * the title bar look and the HTTP configuration every request uses. The SDKs that need the
 * user's consent start later, in SplashActivity.initSDK().
 */
public final class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // SpUtils, SPUtilss' importer and ConfigManage read MMKV stores from the first screen on.
        MMKV.initialize(this);
        ActivityStackManager.getInstance().init(this);
        ToastUtils.init(this);
        TitleBar.setDefaultInitializer(new LightBarInitializer());
        initHttp();
    }

    /**
     * EasyHttp: the server of this build (TestServer for debug builds), argInterceptor encrypting
     * the parameters with the SALT header, and the stored api_token as a common parameter (the
     * login screens and HomeActivity update it later).
     */
    private void initHttp() {
        // The server URL is a setting: the system property kmusicstudies.server.url, else the
        // start_server_url resource.
        String url = System.getProperty(ReleaseServer.URL_PROPERTY, "");
        if (!url.trim().isEmpty()) {
            ReleaseServer.setUrl(url);
        } else if (ReleaseServer.url.isEmpty()) {
            ReleaseServer.setUrl(getString(R.string.start_server_url));
        }
        // SessionInterceptor ends the session when the server answers that the login expired.
        EasyConfig.with(new OkHttpClient.Builder().addInterceptor(new SessionInterceptor(this)).build())
                .setServer(AppConfig.isDebug() ? new TestServer() : new ReleaseServer())
                .setInterceptor(new argInterceptor())
                // The key argInterceptor encrypts with, made anew for each run of the app.
                .addHeader("SALT", UUID.randomUUID().toString().replace("-", ""))
                .addParam("api_token", SpUtils.getString(this, "api_token"))
                .into();
    }
}
