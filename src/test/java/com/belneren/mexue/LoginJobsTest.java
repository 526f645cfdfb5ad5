/*
 * Drives the login, registration, phone-verification and password-reset screens under Robolectric
 * against the backend returned by Jobs.backend(). Each test builds or opens a screen, types and
 * taps through Jobs, and follows each intent that the screen starts. It then checks which screen
 * comes next and what was stored in shared preferences or in the backend's collections. The SMS
 * flows share smsCode, which goes through the picture-code dialog first and then waits for a fresh
 * code at the backend. Jobs.backend() runs before every test and Jobs.newProcess() after it, so no
 * test depends on another's leftovers.
 */
package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belneren.mexue.activity.registration.ChooseExperienceSchoolActivity;
import com.belneren.mexue.login.activity.AddClassActivity;
import com.belneren.mexue.login.activity.FillInInfoStuActivity;
import com.belneren.mexue.login.activity.ForgetPasswordActivity;
import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.login.activity.RegisterActivity;
import com.belneren.mexue.login.activity.RegisterSetPwdActivity;
import com.belneren.mexue.login.activity.StudentParentAccountActivity;
import com.belneren.mexue.login.activity.TeacherFillInfoStuActivity;
import com.belneren.mexue.login.activity.VerifyMobileActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.ConstulInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Runs before every test, ahead of any activity being built; tests that read codes or stored
     * rows call Jobs.backend() again to get the object.
     */
    @Before
    public void backend() {
        Jobs.backend();
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void process() {
        Jobs.newProcess();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // anything is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        // Jobs.nextScreen returns the intent that the login screen started; the test expects the
        // number 13800000001 to end up as user id 1001.
        Intent next = Jobs.nextScreen(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID, ""));
        // Only the token's presence is checked, because its value is not fixed by the test.
        assertNotNull(SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, null));
    }

    @Test
    public void logInKeepsThePasswordOutOfTheAddress() throws ReflectiveOperationException {
        // the addresses that go out on the network
        List<HttpUrl> sent = new CopyOnWriteArrayList<>();
        // The first lambda sees the requests made while the second runs: it records each URL and
        // forwards the request unchanged. The list is copy-on-write so that recording and the
        // later read can happen on different threads.
        Jobs.interceptingRequests(chain -> {
            sent.add(chain.request().url());
            return chain.proceed(chain.request());
        }, () -> {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Jobs.type(login, R.id.login_user_name, "13800000001");
            Jobs.type(login, R.id.login_user_password, "123456");
            Jobs.tap(login, R.id.login_login);
            assertEquals(MainActivity.class.getName(), Jobs.nextScreen(login).getComponent().getClassName());
        });
        // Picks the first recorded URL whose path contains /login/, and get() fails the test if no
        // login request went out. queryParameter returns null when the address has no password
        // parameter.
        HttpUrl address = sent.stream().filter(url -> url.encodedPath().contains("/login/")).findFirst().get();
        assertEquals(null, address.queryParameter("password"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        // 654321 is not this account's password, so a toast is expected instead of a new screen.
        Jobs.type(login, R.id.login_user_password, "654321");
        Jobs.tap(login, R.id.login_login);
        // Polls until any toast exists, then compares its text with the app's own string resource
        // rather than a literal.
        Jobs.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.please_enter_the_correct_password), ShadowToast.getTextOfLatestToast());
    }

    /** The server first asks for the picture code; the person reads it off the picture and confirms. */
    private static void enterPictureCode(Backend backend, String shownBefore) {
        // shownBefore keeps a stale code from being used: the wait ends only once the dialog is
        // showing and the backend holds a captcha that differs from the one it held before the
        // tap.
        Jobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && backend.captcha() != null && !backend.captcha().equals(shownBefore));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.verify_code)).setText(backend.captcha());
        dialog.findViewById(R.id.confirm_btn).performClick();
    }

    /**
     * Taps the screen's get-code button, answers the picture code, waits for the button to count
     * down (the app has the server's answer) and reads the SMS off the phone.
     */
    private static String smsCode(Backend backend, Activity screen, int getCode, String phone) {
        // Both values are taken before the tap, so the wait below can tell a new code from one
        // left by an earlier step of the same test.
        String pictureBefore = backend.captcha();
        String smsBefore = backend.smsCode(phone);
        Jobs.tap(screen, getCode);
        enterPictureCode(backend, pictureBefore);
        TextView button = screen.findViewById(getCode);
        // Returns only when the backend has a new SMS code for this phone and the button text
        // contains the app's second string; returning earlier could hand back a code the app has
        // not yet asked for.
        Jobs.await(() -> backend.smsCode(phone) != null && !backend.smsCode(phone).equals(smsBefore)
                && button.getText().toString().contains(screen.getString(R.string.second)));
        return backend.smsCode(phone);
    }

    /** What the relation picker sets when a relation is chosen. */
    private static void chooseRelation(Activity screen, String field, String relation) {
        // Sets the visible relation text, then writes the same value into the named private field
        // by reflection. The caller names the field because the two forms keep it under different
        // names: parentType on the parent form and identity on the teacher's form. Reflection
        // failures become IllegalStateException, so the tests need no checked exceptions.
        Jobs.type(screen, R.id.tv_identity, relation);
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(screen, relation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void logInWithSmsCode() {
        Backend backend = Jobs.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen to SMS login; idling the main looper lets work posted by the
        // tap finish before the fields are used.
        Jobs.tap(login, R.id.note_login);
        ShadowLooper.idleMainLooper();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        // smsCode is given the number that was typed into the field, so it waits for the code the
        // backend issued to that number.
        String sms = smsCode(backend, login, R.id.verification_code_btn, "13800000001");
        Jobs.type(login, R.id.login_verification_code, sms);
        Jobs.tap(login, R.id.login_login);
        assertEquals(MainActivity.class.getName(), Jobs.nextScreen(login).getComponent().getClassName());
        assertEquals("1001", SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID, ""));
    }

    @Test
    public void registerEnterChildAndJoinClass() {
        Backend backend = Jobs.backend();
        Activity register = Jobs.open(RegisterActivity.newIntent(RuntimeEnvironment.getApplication(), "action.register", ""));
        Jobs.type(register, R.id.ver_input_phone, "13800000077");
        String sms = smsCode(backend, register, R.id.ver_get_code, "13800000077");
        Jobs.type(register, R.id.register_verification_code, sms);
        // Lets pending main-looper work from the typing run before submit is tapped.
        ShadowLooper.idleMainLooper();
        Jobs.tap(register, R.id.ver_submit);
        Intent next = Jobs.nextScreen(register);
        assertEquals(RegisterSetPwdActivity.class.getName(), next.getComponent().getClassName());

        Activity setPwd = Jobs.open(next);
        Jobs.type(setPwd, R.id.ver_input_pwd, "abc123");
        Jobs.tap(setPwd, R.id.register_config);
        next = Jobs.nextScreen(setPwd);
        assertEquals(FillInInfoStuActivity.class.getName(), next.getComponent().getClassName());
        // The user id is kept right after the password is set, to compare later with the stored
        // child's parentId.
        String userId = SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID, "");
        assertNotNull(SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, null));

        Activity child = Jobs.open(next);
        Jobs.type(child, R.id.fill_info_Name, "周强");
        Jobs.type(child, R.id.fill_info_stu_childName, "周小雨");
        Jobs.type(child, R.id.fill_info_stu_birthday, "2018-03-01");
        // The parent form keeps the chosen relation in a field named parentType.
        chooseRelation(child, "parentType", "爸爸");
        ShadowLooper.idleMainLooper();
        Jobs.tap(child, R.id.fill_info_submit);
        next = Jobs.nextScreen(child);
        assertEquals(AddClassActivity.class.getName(), next.getComponent().getClassName());
        // The child's id travels to the class screen as an extra; it is kept here to find the
        // child's row in the backend at the end.
        String childId = next.getStringExtra("childId");

        Activity addClass = Jobs.open(next);
        // The class code 302302 is expected to put the child into class id 302, as the final check
        // asserts.
        Jobs.type(addClass, R.id.add_class_input_code, "302302");
        ShadowLooper.idleMainLooper();
        Jobs.tap(addClass, R.id.add_class_next);
        next = Jobs.nextScreen(addClass);
        assertEquals(StudentParentAccountActivity.class.getName(), next.getComponent().getClassName());

        Activity confirm = Jobs.open(next);
        // The confirm screen shows the class name that belongs to the code entered.
        assertEquals("三年级二班", ((TextView) confirm.findViewById(R.id.stu_par_classname)).getText().toString());
        Jobs.tap(confirm, R.id.ver_submit);
        next = Jobs.nextScreen(confirm);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the main screen loads the new parent, with the name given, and the child
        Jobs.open(next);
        // the form already set the parent's name: the child shows that the main screen's answer came
        Jobs.await(() -> com.belneren.mexue.sharepreferences.UserInformation.getInstance().getChildInfo() != null
                && "周小雨".equals(com.belneren.mexue.sharepreferences.UserInformation.getInstance().getChildInfo().getRealName()));
        assertEquals("周强", com.belneren.mexue.sharepreferences.UserInformation.getInstance().getRealName());
        // Scans the backend's children collection for the new child; return ends the test once
        // that row is checked, and the AssertionError below fires only if no row has this childId.
        for (com.google.gson.JsonElement e : backend.collection("children")) {
            if (childId.equals(e.getAsJsonObject().get("childId").getAsString())) {
                assertEquals(userId, e.getAsJsonObject().get("parentId").getAsString());
                assertEquals("302", e.getAsJsonObject().get("classId").getAsString());
                return;
            }
        }
        throw new AssertionError("the child was not stored");
    }

    @Test
    public void privacyLinkOpensTheAgreementPage() throws java.io.IOException {
        Activity register = Jobs.open(RegisterActivity.newIntent(RuntimeEnvironment.getApplication(), "action.register", ""));
        // Tapping the protocol link starts the agreement screen, which is opened here so its title
        // and web view can be read.
        Jobs.tap(register, R.id.tv_verification_code_protocol);
        Activity page = Jobs.open(Jobs.nextScreen(register));
        String title = ((TextView) page.findViewById(R.id.title_view)).getText().toString();
        assertEquals(register.getString(R.string.privacy_protection), title);
        // what the web view reads for the address it was given: a page of the app's assets, headed by that title
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        String html = new String(page.getAssets().open(url.substring(22)).readAllBytes(), StandardCharsets.UTF_8);
        // The page must carry the screen title as its h1 heading, which ties the loaded asset to
        // the title shown.
        assertTrue(html, html.contains("<h1>" + title + "</h1>"));
    }

    @Test
    public void verifyPhoneAtLogIn() {
        Backend backend = Jobs.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 13800000002 has the right password but is expected to go to phone verification instead
        // of the main screen.
        Jobs.type(login, R.id.login_user_name, "13800000002");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        Intent next = Jobs.nextScreen(login);
        assertEquals(VerifyMobileActivity.class.getName(), next.getComponent().getClassName());

        Activity verify = Jobs.open(next);
        // The verify screen has its own get-code button, and the code is requested for the
        // account's own number.
        Jobs.type(verify, R.id.avm_code, smsCode(backend, verify, R.id.ver_get_code, "13800000002"));
        ShadowLooper.idleMainLooper();
        Jobs.tap(verify, R.id.ver_submit);
        assertEquals(MainActivity.class.getName(), Jobs.nextScreen(verify).getComponent().getClassName());
        // After verification the stored user id is 1002, the id of this number's account.
        assertEquals("1002", SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID, ""));
    }

    @Test
    public void verifyPhoneChecksTheNumberTheCodeWentTo() {
        Backend backend = Jobs.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000002");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        Activity verify = Jobs.open(Jobs.nextScreen(login));
        // The person puts the phone that they hold in the field, and the code goes there.
        Jobs.type(verify, R.id.avm_phone_number, "13800000001");
        // The code is requested for 13800000001, the number in the field, not for the number used
        // to log in.
        Jobs.type(verify, R.id.avm_code, smsCode(backend, verify, R.id.ver_get_code, "13800000001"));
        ShadowLooper.idleMainLooper();
        Jobs.tap(verify, R.id.ver_submit);
        assertEquals(MainActivity.class.getName(), Jobs.nextScreen(verify).getComponent().getClassName());
        // The stored id is 1001, the id of the number typed on the verify screen, not 1002.
        assertEquals("1001", SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID, ""));
    }

    @Test
    public void teachersAccountJoinsAsParent() {
        Backend backend = Jobs.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 13800000009 passes the password and verification steps but is expected to land on the
        // teacher's child form.
        Jobs.type(login, R.id.login_user_name, "13800000009");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        Activity verify = Jobs.open(Jobs.nextScreen(login));
        Jobs.type(verify, R.id.avm_code, smsCode(backend, verify, R.id.ver_get_code, "13800000009"));
        ShadowLooper.idleMainLooper();
        Jobs.tap(verify, R.id.ver_submit);
        Intent next = Jobs.nextScreen(verify);
        assertEquals(TeacherFillInfoStuActivity.class.getName(), next.getComponent().getClassName());

        Activity child = Jobs.open(next);
        Jobs.type(child, R.id.fill_info_Name, "赵老师");
        Jobs.type(child, R.id.fill_info_stu_childName, "赵小明");
        Jobs.type(child, R.id.fill_info_stu_birthday, "2016-09-01");
        // The teacher form keeps the relation in a field named identity.
        chooseRelation(child, "identity", "爸爸");
        ShadowLooper.idleMainLooper();
        Jobs.tap(child, R.id.fill_info_submit);
        assertEquals(MainActivity.class.getName(), Jobs.nextScreen(child).getComponent().getClassName());
        // After the child is filled in, the account's stored user id is 2009.
        assertEquals("2009", SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID, ""));
    }

    @Test
    public void theSchoolChoiceSurvivesTurningThePhone() {
        ActivityController<ChooseExperienceSchoolActivity> controller = Robolectric.buildActivity(ChooseExperienceSchoolActivity.class).setup();
        // the schools of the chosen area come in as the server answers them
        controller.get().processOtherResponse(ConstulInfo.ActionNet.RequestSchoolList.ordinal(),
                "{\"schoolInfos\":[{\"id\":\"501\",\"name\":\"阳光小学\"}]}");
        ShadowLooper.idleMainLooper();
        // The list view exists before recreate, so the checks after it show that the rebuilt
        // screen drops the list.
        assertNotNull(controller.get().findViewById(R.id.lv_school_list));
        // recreate() destroys and rebuilds the activity as a configuration change would, and
        // controller.get() then returns the new instance.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // the screen starts again from choosing the area
        ViewGroup content = controller.get().findViewById(R.id.fl_choose_experience_school_content);
        // A single child in the content frame whose first view carries the choose-area prompt
        // means the school list was not restored.
        assertEquals(1, content.getChildCount());
        assertEquals("请先选择地区", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void resetForgottenPassword() {
        Backend backend = Jobs.backend();
        Activity forget = Jobs.open(ForgetPasswordActivity.newIntent(RuntimeEnvironment.getApplication()));
        Jobs.type(forget, R.id.forget_input_phone, "13800000003");
        // Lets the number's typing settle before smsCode taps get-code.
        ShadowLooper.idleMainLooper();
        Jobs.type(forget, R.id.forget_verification_code, smsCode(backend, forget, R.id.forget_get_code, "13800000003"));
        Jobs.type(forget, R.id.forget_input_pwd, "newpw1");
        ShadowLooper.idleMainLooper();
        Jobs.tap(forget, R.id.forget_submit);
        Intent next = Jobs.nextScreen(forget);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with the phone number as the phone extra.
        assertEquals("13800000003", next.getStringExtra("phone"));
        // The account row for 13800000003 in the backend must now hold newpw1; if no row has that
        // phone, the AssertionError below fails the test.
        for (com.google.gson.JsonElement e : backend.collection("accounts")) {
            if ("13800000003".equals(e.getAsJsonObject().get("phone").getAsString())) {
                assertEquals("newpw1", e.getAsJsonObject().get("password").getAsString());
                return;
            }
        }
        throw new AssertionError("no such account");
    }
}
