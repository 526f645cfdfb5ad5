package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.mine.activity.SettingsActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private Backend backend;

    @Before
    public void backend() {
        backend = Jobs.backend();
    }

    @After
    public void process() {
        Jobs.newProcess();
    }

    /** Logs in as the parent of the seed, as a person would, and opens the main screen it leads to. */
    private MainActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        Intent next = Jobs.nextScreen(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Jobs.await(() -> "王芳".equals(com.belneren.mexue.sharepreferences.UserInformation.getInstance().getRealName()));
        return main;
    }

    @Test
    public void mineHubShowsTheParentAndOpensSettings() {
        MainActivity main = logIn();
        Jobs.tap(main, R.id.mine_tab);
        Jobs.await(() -> main.findViewById(R.id.tv_my_name) != null
                && "王芳".equals(((TextView) main.findViewById(R.id.tv_my_name)).getText().toString()));
        assertEquals("阳光小学", ((TextView) main.findViewById(R.id.tv_school_name)).getText().toString());
        Jobs.tap(main, R.id.iv_my_setting);
        Intent settings = Jobs.nextScreen(main);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void logOutFromSettings() {
        MainActivity main = logIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Jobs.tap(settings, R.id.bt_setting_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure_btn).performClick();
        Intent next = Jobs.nextScreen(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));
        assertEquals(1, backend.collection("loginOuts").size());
    }
}
