package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Login sessions and SMS codes. A login issues an api_token (random, valid 30 days) that the app
 * sends back as the api_token parameter of every request. SMS codes are 6 digits, valid 10
 * minutes, made per phone and purpose, and printed to stdout in place of a text message.
 */
public final class Auth {

    private static final long TOKEN_MS = 30L * 24 * 3600 * 1000;
    private static final long CODE_MS = 10L * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokenUser = new HashMap<>();
    private final Map<String, Long> tokenEnd = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeEnd = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();

    public String issueToken(JsonObject user) {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        tokenUser.put(token, Store.s(user, "id"));
        tokenEnd.put(token, System.currentTimeMillis() + TOKEN_MS);
        return token;
    }

    /** The user of TOKEN, or null when the token is empty, unknown or expired. */
    public JsonObject user(Store store, String token) {
        String id = tokenUser.get(token);
        if (id == null || tokenEnd.get(token) < System.currentTimeMillis()) {
            return null;
        }
        return store.find("users", id);
    }

    /** Drops every session of USER (after a password change). */
    public void logoutAll(JsonObject user) {
        String id = Store.s(user, "id");
        tokenUser.values().removeIf(id::equals);
    }

    /** Makes and "sends" (prints) a code for PHONE and PURPOSE. */
    public String sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        codeEnd.put(purpose + ":" + phone, System.currentTimeMillis() + CODE_MS);
        lastCode.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + " (" + purpose + "): code " + code);
        return code;
    }

    /** Whether CODE is the live code of PHONE for PURPOSE; CONSUME uses it up. */
    public boolean checkCode(String phone, String purpose, String code, boolean consume) {
        String key = purpose + ":" + phone;
        boolean ok = code != null && !code.isEmpty() && code.equals(codes.get(key))
                && codeEnd.get(key) >= System.currentTimeMillis();
        if (ok && consume) {
            codes.remove(key);
        }
        return ok;
    }

    String lastCode(String phone) {
        return lastCode.get(phone);
    }
}
