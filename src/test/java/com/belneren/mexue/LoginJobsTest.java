package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void backend() {
        Jobs.backend();
    }

    @After
    public void process() {
        Jobs.newProcess();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        Intent next = Jobs.nextScreen(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID, ""));
        assertNotNull(SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, null));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "654321");
        Jobs.tap(login, R.id.login_login);
        Jobs.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.please_enter_the_correct_password), ShadowToast.getTextOfLatestToast());
    }
}
