/*
 * Checks the request encryption that argInterceptor applies. After it runs, the secret_contents
 * param must decrypt, under the AesUtils key for the SALT header, to that salt followed by the
 * JSON of the original params, and the plain params must still be there. A second test checks that
 * a key made from one salt round-trips a string and that a different salt gives different
 * ciphertext.
 */
package com.zaltetra.kmusicstudies.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.zaltetra.kmusicstudies.http.Interceptor.argInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The request encryption: secret_contents decrypts to the SALT header plus the params as JSON. */
@RunWith(RobolectricTestRunner.class)
public class AesUtilsTest {

    /**
     * The same string goes into the SALT header and picks the AesUtils key, so the assertion ties
     * the header to the key.
     */
    private static final String SALT = "5f1c0e2a9b";

    @Test
    public void secretContentsDecryptsToSaltAndParams() throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.put("SALT", SALT);
        HttpParams params = new HttpParams();
        params.put("id", "7");
        params.put("page", "2");
        // The expected plaintext is built before the interceptor runs, so it holds only id and
        // page, in the iteration order of the params map.
        String expected = SALT + GsonUtils.toJson(new LinkedHashMap<>(params.getParams()));

        // The interceptor runs twice, and the result must still match the single-pass plaintext.
        // This shows that the second pass does not fold the earlier secret_contents into the new
        // ciphertext.
        new argInterceptor().interceptArguments(null, params, headers);
        // A second pass (e.g. a retry) drops the old ciphertext before encrypting again.
        new argInterceptor().interceptArguments(null, params, headers);

        Map<String, Object> sent = params.getParams();
        // A fresh instance for the same salt decrypts what the interceptor's instance encrypted,
        // so the key depends on the salt string and not on the instance.
        assertEquals(expected, AesUtils.getInstance(SALT).decrypt((String) sent.get("secret_contents")));
        assertEquals("7", sent.get("id"));
        assertEquals("2", sent.get("page"));
    }

    @Test
    public void theKeyFollowsTheSalt() throws Exception {
        String plain = "{\"id\":\"1\"}";
        // Under salt "a" encrypt and decrypt must round-trip, and under "b" the same plaintext
        // must give different ciphertext.
        assertEquals(plain, AesUtils.getInstance("a").decrypt(AesUtils.getInstance("a").encrypt(plain)));
        assertNotEquals(AesUtils.getInstance("a").encrypt(plain), AesUtils.getInstance("b").encrypt(plain));
    }
}
