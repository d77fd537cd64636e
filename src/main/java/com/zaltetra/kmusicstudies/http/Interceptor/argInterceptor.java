/*
 * Before each request is sent, rewrites its parameters: any earlier secret_contents entry is
 * dropped, the rest are serialized to JSON, prefixed with the SALT header value, AES-encrypted
 * with that same value as key and added back as secret_contents.
 */
package com.zaltetra.kmusicstudies.http.Interceptor;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.zaltetra.kmusicstudies.utils.AesUtils;

import java.util.HashMap;

/**
 * argInterceptor: 请求参数加密
 */
public class argInterceptor implements IRequestInterceptor {

    @Override
    public void interceptArguments(IRequestApi api, HttpParams params, HttpHeaders headers) {
        String SALT = headers.getHeaders().get("SALT");
        // Drops a leftover ciphertext so it is not folded into the new plaintext that is built
        // from the remaining parameters.
        if (params.getParams().containsKey("secret_contents")){
            params.getParams().remove("secret_contents");
        }
        System.out.println("EasyHttp参数打印----之前" + params.getParams());
        try {
            //AES加密
            String encryptAES_params = AesUtils.getInstance(SALT)
                    .encrypt(SALT + GsonUtils.toJson(params.getParams()));
            HashMap<String, Object> map = new HashMap<>();
            map.clear();
            map.put("secret_contents", encryptAES_params);
            // The plain parameters remain in place; secret_contents is added beside them.
            params.getParams().putAll(map);
            System.out.println("EasyHttp参数打印----之后" + params.getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
