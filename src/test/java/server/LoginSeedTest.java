package server;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in answers the log-in, registration and class-joining screens from seed-login.json.
 */
public class LoginSeedTest {

    private final Backend backend;

    public LoginSeedTest() throws Exception {
        backend = new Backend(new File("stubs/server"));
    }

    private JsonObject call(String path, String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return backend.answer("POST", path, params, "t");
    }

    private static String code(JsonObject r) {
        return r.get("code").getAsString();
    }

    /** Shows a picture code, as the app's captcha request does, and returns what it reads. */
    private String pictureCode() throws Exception {
        backend.listen(0);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/api/gt/kaptcha").openConnection();
        try (InputStream in = c.getInputStream()) {
            while (in.read() >= 0) {
                // the PNG itself is not needed here
            }
        }
        assertEquals("image/png", c.getContentType());
        return backend.captcha();
    }

    private String smsCode(String phone) throws Exception {
        String picture = pictureCode();
        assertEquals("10006", code(call("/api/gt/sms/sendCode", "smsType", "Login", "phone", phone, "code", "")));
        assertEquals("0", code(call("/api/gt/sms/sendCode", "smsType", "Login", "phone", phone, "code", picture)));
        return backend.smsCode(phone);
    }

    @Test
    public void passwordLogInAnswersTheAppsCodes() {
        JsonObject r = call("/api/gt/login/0", "phone", "13800000001", "password", "123456");
        assertEquals("0", code(r));
        JsonObject user = r.getAsJsonObject("data");
        assertEquals("1001", user.get("userId").getAsString());
        assertEquals("parent", user.get("userType").getAsString());
        assertTrue(user.get("verified").getAsBoolean());
        assertTrue(user.has("token"));
        assertFalse(user.has("password"));
        assertEquals("10004", code(call("/api/gt/login/0", "phone", "13800000001", "password", "654321")));
        assertEquals("10003", code(call("/api/gt/login/0", "phone", "13900000000", "password", "123456")));
        assertEquals("10010", code(call("/api/gt/login/0", "phone", "13800000002", "password", "123456")));
        assertEquals("10013", code(call("/api/gt/login/0", "phone", "13800000009", "password", "123456")));
    }

    @Test
    public void smsLogInTakesTheCodeSentToThePhone() throws Exception {
        String sms = smsCode("13800000002");
        assertEquals("10005", code(call("/api/gt/login/1", "phone", "13800000002", "password", "000000".equals(sms) ? "111111" : "000000")));
        assertEquals("0", code(call("/api/gt/login/1", "phone", "13800000002", "password", sms)));
    }

    @Test
    public void registerThenLogInAndJoinAClass() throws Exception {
        String sms = smsCode("13800000005");
        JsonObject checked = call("/api/gt/sms/validCode", "smsType", "Register", "phone", "13800000005", "code", sms);
        assertTrue(checked.getAsJsonObject("data").get("result").getAsBoolean());

        JsonObject registered = call("/api/gt/register", "phone", "13800000005", "password", "abcdef");
        assertEquals("0", code(registered));
        String userId = registered.getAsJsonObject("data").get("userId").getAsString();
        assertEquals("10009", code(call("/api/gt/register", "phone", "13800000005", "password", "abcdef")));

        JsonObject login = call("/api/gt/login/0", "phone", "13800000005", "password", "abcdef");
        assertEquals(userId, login.getAsJsonObject("data").get("userId").getAsString());

        JsonObject child = call("/api/gt/parent/addChild", "userId", userId, "childName", "小雨", "birthday", "2018-03-01",
                "sex", "女", "relationship", "爸爸", "parentName", "周强").getAsJsonObject("data");
        String childId = child.get("childId").getAsString();
        assertEquals(userId, child.get("parentId").getAsString());

        JsonObject clazz = call("/api/gt/clazz/getByCode", "clazzCode", "302302").getAsJsonObject("data");
        assertEquals("302", clazz.get("clazzId").getAsString());
        assertEquals("404", code(call("/api/gt/clazz/getByCode", "clazzCode", "999999")));

        JsonObject moved = call("/api/gt/student/modifySchoolClazz/" + childId, "userId", userId,
                "newSchoolId", clazz.get("schoolId").getAsString(), "clazzId", "302").getAsJsonObject("data");
        assertEquals("302", moved.get("classId").getAsString());
        assertEquals("小雨", moved.get("realName").getAsString());
    }

    @Test
    public void resetPasswordNeedsTheSmsCode() throws Exception {
        assertEquals("10005", code(call("/api/gt/modifyPassword/byCode", "phone", "13800000001", "password", "newpass", "code", "1")));
        String sms = smsCode("13800000001");
        assertEquals("0", code(call("/api/gt/modifyPassword/byCode", "phone", "13800000001", "password", "newpass", "code", sms)));
        assertEquals("0", code(call("/api/gt/login/0", "phone", "13800000001", "password", "newpass")));
        assertEquals("10004", code(call("/api/gt/login/0", "phone", "13800000001", "password", "123456")));
    }
}
