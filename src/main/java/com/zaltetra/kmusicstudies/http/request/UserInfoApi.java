/*
 * Parameterless request that only names the user/info path.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取用户信息接口
 */
public class UserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/info";
    }
}
