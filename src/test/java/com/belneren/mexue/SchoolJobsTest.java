package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.main.activity.HomeWorkDetailsActivity;
import com.belneren.mexue.main.activity.HomeWorkSubmitActivity;
import com.belneren.mexue.main.activity.HomeworkNoticeParentActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Backend;

/** Jobs of school life: homework, sport, pictures, drama, timetables, attendance and the like. */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {

    private Backend backend;

    /** The parent of the seed logs in and the main screen loads her account, as on every start. */
    @Before
    public void logIn() {
        backend = Jobs.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        Intent next = Jobs.nextScreen(login);
        Robolectric.buildActivity(MainActivity.class, next).setup();
        Jobs.await(() -> !SharedPreferenceUtil.getString("userInfo", "").isEmpty());
    }

    @After
    public void process() {
        Jobs.newProcess();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the intent names, started with that intent. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the screen shows the text, and gives the views that show it. */
    private static List<View> awaitText(Activity activity, String text) {
        Jobs.await(() -> !withText(root(activity), text).isEmpty());
        return withText(root(activity), text);
    }

    /** The row of a list that shows the text. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits, letting the app's own delays pass, until the screen closes. */
    private static void awaitFinish(Activity activity) {
        Jobs.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return activity.isFinishing();
        });
    }

    @Test
    public void submitHomeworkAndSeeIt() {
        HomeworkNoticeParentActivity list = open(HomeworkNoticeParentActivity.class, HomeworkNoticeParentActivity.createIntent(RuntimeEnvironment.getApplication()));
        View title = awaitText(list, "背诵古诗").get(0);
        rowOf(title).findViewById(R.id.hwni_submit).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(HomeWorkSubmitActivity.class.getName(), next.getComponent().getClassName());

        HomeWorkSubmitActivity submit = open(HomeWorkSubmitActivity.class, next);
        awaitText(submit, "背诵《静夜思》并写一段读后感");
        Jobs.type(submit, R.id.phml_input_content, "床前明月光，读后感见作业本");
        Jobs.tap(submit, R.id.desc_textView);
        awaitFinish(submit);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(submit).getResultCode());
        Shadows.shadowOf(list).receiveResult(next, Activity.RESULT_OK, Shadows.shadowOf(submit).getResultIntent());

        // the row now offers the submission, which shows what was sent
        View row = rowOf(awaitText(list, "背诵古诗").get(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.hwni_checking_my_homework).getVisibility());
        row.findViewById(R.id.hwni_checking_my_homework).performClick();
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(HomeWorkDetailsActivity.class.getName(), detail.getComponent().getClassName());
        awaitText(open(HomeWorkDetailsActivity.class, detail), "床前明月光，读后感见作业本");
    }
}
