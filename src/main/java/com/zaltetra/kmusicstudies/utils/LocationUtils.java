/*
 * Process-wide singleton that requests one location fix and reports it once through a listener.
 * startLocation checks permission and that GPS or network is enabled, registers the shared
 * LocationListener on each enabled provider, and returns a cached last-known fix at once when one
 * exists; otherwise it arms a 10-second timeout on a main-thread handler. Every way out (a fix,
 * provider loss, timeout or SecurityException) goes through stopLocation, which clears isLocating,
 * unregisters the listener and drops pending handler callbacks, so startLocation can run again
 * later. release() also drops the listener, handler and singleton instance.
 */
package com.zaltetra.kmusicstudies.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

public class LocationUtils {
    // 1. 单例实例
    private static volatile LocationUtils instance;
    // 2. 上下文（用于获取LocationManager）
    private final Context mContext;
    // 3. 系统定位管理器
    private final LocationManager mLocationManager;
    // 4. 定位结果监听器
    private OnLocationResultListener mListener;
    // 5. 定位状态标记（避免重复定位）
    private boolean isLocating = false;
    // 6. 超时处理（避免定位无响应）
    private Handler mHandler;
    /**
     * Timeout in milliseconds, counted from the point after both providers have been registered.
     */
    private static final long LOCATION_TIMEOUT = 10000; // 10秒超时
    // 7. 定位更新参数（可根据需求调整）
    private static final long LOCATION_UPDATE_INTERVAL = 5000; // 5秒更新一次
    /**
     * Passed to requestLocationUpdates as the minimum time in milliseconds and minimum distance in
     * metres between updates.
     */
    private static final float LOCATION_UPDATE_DISTANCE = 5; // 5米移动后更新

    /**
     * 定位结果回调
     */
    public interface OnLocationResultListener {
        void onLocationSuccess(Location location);
        void onLocationFailed(String errorMsg);
    }

    /**
     * 7. 初始化LocationUtils（单例方式）
     * @param context 上下文
     */
    private LocationUtils(Context context) {
        //获取全局上下文，避免内存泄漏
        this.mContext = context.getApplicationContext();
        this.mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Bound to the main looper, so the timeout runs on the main thread whichever thread called
        // startLocation.
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    // 8. 获取单例实例
    public static LocationUtils getInstance(Context context) {
        // The context is only used when the instance is first created; later calls ignore their
        // argument.
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 9. 开始定位（必须调用，传入监听器）
     *
     * @param listener 定位结果监听器
     */
    public void startLocation(OnLocationResultListener listener) {
        // 10. 防止重复定位
        if (isLocating) return;

        // 11. 赋值监听器
        this.mListener = listener;
        // Set before the checks so that each failure path below can clear it again through
        // stopLocation.
        this.isLocating = true;

        // 12. 检查定位权限
        if (!checkLocationPermission()) {
            if (mListener != null) {
                mListener.onLocationFailed("定位权限未授予");
            }
            stopLocation(); // 停止定位
            return;
        }

        // 13. 检查定位服务是否开启
        if (!isLocationServiceEnabled()) {
            if (mListener != null) {
                mListener.onLocationFailed("定位服务未开启，请前往设置开启");
            }
            stopLocation();
            return;
        }

        // 14. 注册定位更新（GPS+网络双通道）
        try {
            // 14.1 优先使用GPS定位（精度高）
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Updates are requested before the cache is checked; if a cached fix is returned,
                // stopLocation unregisters them again.
                mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        LOCATION_UPDATE_INTERVAL,
                        LOCATION_UPDATE_DISTANCE,
                        mLocationListener
                );
                // 15. 先获取最后已知位置（快速返回结果）
                Location lastGpsLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // A cached fix counts as success at once, with no check of its age.
                if (lastGpsLocation != null) {
                    stopLocation();
                    mListener.onLocationSuccess(lastGpsLocation);
                    return;
                }
            }

            // 16. 再使用网络定位（补充场景）
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        LOCATION_UPDATE_INTERVAL,
                        LOCATION_UPDATE_DISTANCE,
                        mLocationListener
                );
                Location lastNetworkLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastNetworkLocation != null) {
                    stopLocation();
                    mListener.onLocationSuccess(lastNetworkLocation);
                    return;
                }
            }

            // 17. 启动超时处理
            mHandler.postDelayed(() -> {
                // The isLocating check keeps the timeout from reporting after a fix or a failure
                // has already ended the request.
                if (isLocating && mListener != null) {
                    stopLocation();
                    mListener.onLocationFailed("定位超时，请检查网络或GPS");
                }
            }, LOCATION_TIMEOUT);

        } catch (SecurityException e) {
            // 18. 捕获权限异常
            stopLocation();
            // A SecurityException arises if permission is withdrawn between the check above and
            // the request.
            if (mListener != null) {
                mListener.onLocationFailed("定位权限异常：" + e.getMessage());
            }
        }
    }

    /**
     * 19. 停止定位（节省电量）
     */
    public void stopLocation() {
        isLocating = false;
        if (mLocationManager != null && mLocationListener != null) {
            try {
                mLocationManager.removeUpdates(mLocationListener);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        if (mHandler != null) {
            // A null token removes every pending callback on this private handler, which here is
            // only the timeout.
            mHandler.removeCallbacksAndMessages(null); // 移除超时回调
        }
    }

    /**
     * 20. 定位监听器（核心：接收定位结果）
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // 21. 定位成功回调
            if (location != null && mListener != null && isLocating) {
                // 22. 停止定位（避免多次回调）
                stopLocation();
                // 23. 返回定位结果
                mListener.onLocationSuccess(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // 26. 定位服务关闭（提示用户开启）
            if (mListener != null && isLocating && !isLocationServiceEnabled()) {
                // Fails only once no provider is left, and stops the request before reporting
                // failure, so no later result arrives. While the other provider is still on, its
                // fix can still arrive.
                stopLocation();
                mListener.onLocationFailed("定位服务已关闭：" + provider);
            }
        }
    };

    /**
     * 27. 检查定位权限（核心：Android6.0+动态权限）
     *
     * @return 有权限返回true，无权限返回false
     */
    public boolean checkLocationPermission() {
        // 28. 检查精细定位（GPS）权限
        boolean hasFineLocation = ActivityCompat.checkSelfPermission(
                mContext, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;

        // 29. 检查模糊定位（网络）权限
        boolean hasCoarseLocation = ActivityCompat.checkSelfPermission(
                mContext, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;

        // 30. 任一权限生效即可
        return hasFineLocation || hasCoarseLocation;
    }

    /**
     * 31. 检查定位服务是否开启
     *
     * @return 开启返回true，关闭返回false
     */
    public boolean isLocationServiceEnabled() {
        // 32. 检查GPS服务
        boolean isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 33. 检查网络定位服务
        boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // 34. 任一服务开启即可
        return isGpsEnabled || isNetworkEnabled;
    }

    /**
     * 35. 打开定位设置页面（可选：引导用户开启服务）
     */
    public void openLocationSettings() {
        // FLAG_ACTIVITY_NEW_TASK is needed because mContext is the application context, not an
        // Activity.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 36. 释放资源（退出页面时调用，避免内存泄漏）
     */
    public void release() {
        stopLocation();
        mListener = null;
        mHandler = null;
        // With instance cleared, the next getInstance call builds a new object with a fresh
        // handler.
        instance = null; // 单例释放（可选，根据需求调整）
    }
}
