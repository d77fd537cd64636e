/*
 * APP_ID is fixed once at class load: the test id when AppConfig.isDebug() is true, otherwise the
 * release id.
 */
package com.zaltetra.kmusicstudies.utils;

import com.zaltetra.kmusicstudies.other.AppConfig;

public class Constants {
    public static final String APP_ID_TEST = "YOUR_WECHAT_TEST_APP_ID";
    public static final String APP_ID = AppConfig.isDebug() ? APP_ID_TEST : "YOUR_WECHAT_APP_ID";

}
