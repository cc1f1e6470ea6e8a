package com.midanor.test;

import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.user.R;
import com.midanor.user.activity.LoginActivity;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Signed-in users for the tests: fresh accounts made through the stand-in server's own
 * registration calls, signed in through the app's login screen, and plain calls to the server to
 * read its state.
 */
public final class SignIn {

    public static final String PASSWORD = "Test1234";
    /**
     * The generator is unseeded, so phones, id numbers and credit codes differ from run to run.
     */
    private static final Random RANDOM = new Random();

    private SignIn() {
    }

    /** A phone number no account has yet. */
    public static String freshPhone() {
        // Eight random digits, zero-padded, follow a fixed three-digit prefix. For example,
        // nextInt returning 42 gives "13700000042", which is always 11 digits.
        return "137" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** An 18-digit resident id with a valid check digit, unique per call (random serial part). */
    public static String freshIdNumber() {
        // The 17-digit body is a fixed ten-digit prefix, two numbers drawn from 1-12 and 1-28 and
        // padded to two digits each, and a three-digit random serial.
        String body = "320509" + "1990" + String.format("%02d%02d", 1 + RANDOM.nextInt(12), 1 + RANDOM.nextInt(28))
                + String.format("%03d", RANDOM.nextInt(1000));
        // Each of the 17 digits is multiplied by its weight and summed. sum % 11 then indexes the
        // check string, so a remainder of 2 gives 'X'.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * w[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** A unified social credit code with a valid check character. */
    public static String freshCreditCode() {
        // Only digits are ever in the body, so indexOf maps each body character to its digit
        // value.
        String chars = "0123456789ABCDEFGHJKLMNPQRTUWXY";
        int[] w = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
        String body = "91320509" + String.format("%09d", RANDOM.nextInt(1000000000));
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += chars.indexOf(body.charAt(i)) * w[i];
        }
        // The check value makes the weighted sum divisible by 31. The outer % 31 turns a zero
        // remainder into value 0 rather than 31. For example, sum % 31 = 5 gives value 26, which
        // is character 'T'.
        return body + chars.charAt((31 - sum % 31) % 31);
    }

    /** Registers a new person (password {@link #PASSWORD}) and answers the phone. */
    public static String newPerson() {
        String phone = freshPhone();
        // The SMS request needs an image captcha. The server hands out a codeId, and
        // /debug/captcha?codeId= returns that captcha's text so it can be sent back.
        String codeId = call("GET", "/app_api/user/getImageVerificationCode").getAsJsonObject("data").get("codeId").getAsString();
        ok(call("POST", "/app_api/user/regSendsmscode", "mobile", phone, "codeId", codeId, "code", text("/debug/captcha?codeId=" + codeId)));
        // The SMS code is read back from /debug/sms. Every account gets the same PASSWORD, so
        // login can type it.
        ok(call("POST", "/app_api/user/regCheckSecondHeNan", "mobile", phone, "passwd", PASSWORD,
                "captcha", text("/debug/sms?phone=" + phone)));
        return phone;
    }

    /** Registers a new legal person acting for one company, its representative {@code name} / {@code idNumber}. */
    public static String newLegalPerson(String name, String idNumber, String company) {
        String phone = freshPhone();
        // Legal-person registration chains server transactions. The representative check returns
        // one transaction id and SMS verification returns another, and legalRegister needs both,
        // together with the phone and password. Each call uses a freshly made credit code.
        String transaction = ok(call("POST", "/app_api/user/regParamVerify", "name", name, "cardNo", idNumber,
                "creditCode", freshCreditCode(), "enterpriseName", company)).get("data").getAsString();
        String codeId = call("GET", "/app_api/user/getImageVerificationCode").getAsJsonObject("data").get("codeId").getAsString();
        ok(call("POST", "/app_api/user/regLegalSendSmsCode", "mobile", phone, "codeId", codeId,
                "code", text("/debug/captcha?codeId=" + codeId)));
        String sms = ok(call("POST", "/app_api/user/verifyLegalSms", "mobile", phone,
                "captcha", text("/debug/sms?phone=" + phone))).get("data").getAsString();
        ok(call("POST", "/app_api/user/legalRegister", "mobile", phone, "passwd", PASSWORD,
                "transactionId", transaction, "smsTransactionId", sms));
        return phone;
    }

    /** Logs in through the app's login screen; legal picks the company tab. */
    public static void login(String phone, boolean legal) {
        // The real login screen is built so the app itself stores the session, which token() later
        // reads through SharedPreferencesUtil.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (legal) {
            login.findViewById(R.id.rb_legal).performClick();
        }
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives on other threads. waitFor runs the main looper until the screen
        // finishes, or fails after 10 seconds.
        StandInRunner.waitFor(login::isFinishing);
    }

    /** A new person, logged in. */
    public static String person() {
        String phone = newPerson();
        login(phone, false);
        return phone;
    }

    /** A Luhn-valid bank card number. */
    public static final String BANK_CARD = "6217001234567890015";

    /**
     * A new person whose identity is verified to level 3 (senior) before logging in: a resident
     * record check, then a bank-card check, asked of the server. Answers the id number.
     */
    public static String senior(String name) {
        String phone = newPerson();
        String id = freshIdNumber();
        // The identity checks use a token from a direct API login, apart from the app's session.
        // The app login below comes afterwards, once both checks have passed.
        String token = ok(call("POST", "/app_api/user/login", "loginname", phone, "password", PASSWORD))
                .getAsJsonObject("data").get("token").getAsString();
        ok(call("POST", "/app_api/user/certificationByIdCode", "token", token, "realName", name, "idCode", id));
        ok(call("POST", "/app_api/userinfo/bankAuthentication", "token", token, "name", name, "idCardCode", id,
                "accountNo", BANK_CARD));
        login(phone, false);
        return id;
    }

    /** The main screen on the Mine tab, as the logged-in user sees it. */
    public static com.midanor.awjgovernment.activity.MainActivity mineTab() {
        com.midanor.awjgovernment.activity.MainActivity main =
                Robolectric.buildActivity(com.midanor.awjgovernment.activity.MainActivity.class).setup().get();
        // The Mine tab is selected by clicking the radio button rb_3 before the activity is
        // returned.
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        return main;
    }

    /** The logged-in user's token. */
    public static String token() {
        return SharedPreferencesUtil.getToken();
    }

    /** The SMS code the server last sent to phone (GET /debug/sms), or null when it sent none. */
    public static String sms(String phone) {
        // Unlike the private text helper, this URL-encodes the phone and answers null on a 404.
        return debug("/debug/sms?phone=" + encode(phone));
    }

    /** The text of the image captcha the server made last (GET /debug/captcha), or null. */
    public static String captcha() {
        return debug("/debug/captcha");
    }

    private static String debug(String path) {
        // The \A delimiter makes next() return the whole body as one token.
        try (java.util.Scanner in = new java.util.Scanner(new URL(System.getProperty("server.url") + path).openStream(),
                "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.FileNotFoundException e) {
            return null; // 404: nothing sent
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the stand-in server with name/value pairs as query parameters; answers its JSON. */
    public static JsonObject call(String method, String path, String... kv) {
        StringBuilder q = new StringBuilder(path);
        // Pairs are read two at a time, and a trailing unpaired name is dropped. Values are
        // URL-encoded but names are not. Everything goes in the query string even for POST, so
        // ("mobile", "a b") gives path?mobile=a+b.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            q.append(i == 0 ? '?' : '&').append(kv[i]).append('=').append(encode(kv[i + 1]));
        }
        // The body must be a JSON object; otherwise Gson's parse or getAsJsonObject throws.
        return JsonParser.parseString(fetch(method, q.toString())).getAsJsonObject();
    }

    /** The data of a successful call by the logged-in user. */
    public static JsonElement data(String path, String... kv) {
        // Puts the session token first, then the caller's pairs, so the server sees the app's
        // logged-in user.
        String[] all = new String[kv.length + 2];
        all[0] = "token";
        all[1] = token();
        System.arraycopy(kv, 0, all, 2, kv.length);
        return ok(call("POST", path, all)).get("data");
    }

    private static JsonObject ok(JsonObject answer) {
        // Any answer whose success is not true stops the test, with the full JSON in the message.
        if (!answer.get("success").getAsBoolean()) {
            throw new AssertionError("server refused: " + answer);
        }
        return answer;
    }

    private static String text(String path) {
        // Returns the raw body. The path and query are sent exactly as given, without
        // URL-encoding.
        return fetch("GET", path);
    }

    private static String encode(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static String fetch(String method, String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url") + pathAndQuery).openConnection();
            c.setRequestMethod(method);
            // For status 400 and above the error stream is read, so the server's error body is
            // still returned instead of getInputStream throwing.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4 KB at a time until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever the response headers say.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
