/*
 * Walks the app by touch under Robolectric, from the welcome screen through the guide, sign-in,
 * the main tabs, one conversation, profile, settings, the log-out dialog and a screen opened from
 * home. Each step touches a control, `next` waits for the intent that the touch started,
 * `Jobs.open` turns it into the next screen, and `check` lets the main looper run before it
 * asserts that `Screens.faults` finds nothing. Every wait goes through `waitFor`, which advances
 * the main looper in 200 ms steps and gives up after 20 s of real time. Calls on `Jobs` surround
 * each test.
 */
package com.belneren.mexue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.welcome.WelComeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The way in from the start, by touch, on a phone of 360 by 740 dp: guide, sign-in, the five tabs, a
 * screen that the home opens, the profile, the settings and their log-out dialog. On each screen
 * every control that it shows must have a size, lie on the screen and take a touch at its middle;
 * the pictures go to target/screens/walk/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    @Before
    public void freshInstall() throws ReflectiveOperationException {
        Jobs.backend();
        Jobs.freshInstall();
    }

    @After
    public void process() {
        Jobs.newProcess();
        // The static field would otherwise still hold this test's activity when the next test
        // starts in the same process.
        MainActivity.instance = null;
    }

    @Test
    public void walkFromTheStartByTouch() {
        Activity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        Activity guide = Jobs.open(next(welcome));
        check(guide, "1-guide");
        android.support.v4.view.ViewPager pages = guide.findViewById(R.id.viewsupport);
        // The pager opens on page 0, so count minus one swipes reach the last page: with 3 pages,
        // 2 swipes.
        for (int page = 1; page < pages.getAdapter().getCount(); page++) {
            swipe(pages);
        }
        check(guide, "2-guide-last");
        Screens.touch(guide.findViewById(R.id.next_btn));

        Activity login = Jobs.open(next(guide));
        check(login, "3-login");
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Screens.touch(login.findViewById(R.id.login_login));

        MainActivity main = (MainActivity) Jobs.open(next(login));
        // The home view fills in later than the activity starts, so the wait ends only once the
        // given text is shown in it.
        waitFor(() -> main.homeFragment.getView() != null && shows(main.homeFragment.getView(), "本周五下午家长会"));
        check(main, "4-home");
        int[] tabs = {R.id.growth_tab, R.id.find_tab, R.id.message_tab, R.id.mine_tab};
        for (int tab : tabs) {
            // The fragment is captured before the touch, because the wait must see
            // `currentFragment` change to a different, visible one.
            android.support.v4.app.Fragment before = main.currentFragment;
            Screens.touch(main.findViewById(tab));
            waitFor(() -> main.currentFragment != before && main.currentFragment.isVisible());
            check(main, "5-" + main.getResources().getResourceEntryName(tab));
            // Only the message tab also opens a row, and its screen is checked before the loop
            // goes on to the mine tab.
            if (tab == R.id.message_tab) {
                // a row of the conversations list
                Screens.touch(find(main.currentFragment.getView(), "学校通知"));
                check(Jobs.open(next(main)), "5-message-row");
            }
        }
        Screens.touch(main.findViewById(R.id.cl_my_message));
        check(Jobs.open(next(main)), "6-profile");
        Screens.touch(main.findViewById(R.id.iv_my_setting));
        Activity settings = Jobs.open(next(main));
        check(settings, "7-settings");
        Screens.touch(settings.findViewById(R.id.bt_setting_logout));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn) != null);
        Dialog logout = ShadowDialog.getLatestDialog();
        check(logout.getWindow().getDecorView(), "8-logout-dialog");

        Screens.touch(main.findViewById(R.id.home_tab));
        waitFor(() -> main.homeFragment.isVisible());
        Screens.touch(find(main.homeFragment.getView(), "课程表"));
        check(Jobs.open(next(main)), "9-schedule");
    }

    /**
     * Checks the whole window, so views outside the content area are checked too.
     */
    private static void check(Activity activity, String name) {
        check(activity.getWindow().getDecorView(), name);
    }

    private static void check(View window, String name) {
        // Settling first lets pending answers and timers show on the screen before the faults and
        // the picture are taken.
        settle();
        List<String> faults = Screens.faults(window, name);
        // Comparing the list's text shows every fault in the failure message, with the screen's
        // name as the message.
        assertEquals(name, "[]", faults.toString());
    }

    /** Lets the screen's answers and timers run for a while, as a person waits for it. */
    private static void settle() {
        int[] steps = {0};
        // The condition is false on its first ten calls and true on the eleventh, so the looper
        // idles ten times 200 ms, about 2 s of screen time.
        waitFor(() -> steps[0]++ == 10);
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not answer in time");
            }
            // Moves the main looper's clock on so posted and delayed work runs; the short real
            // sleep lets work on other threads move on.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The screen that the activity opens next, passing over the system's permission requests. */
    private static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        // Each call takes one intent off the activity's queue, so an intent with no component is
        // dropped and polling goes on until one names a screen.
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** A finger drawn from right to left across the view. */
    private static void swipe(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        // The finger runs from 90% to 10% of the width: on a 720 px pager at x 0, from 648 to 72.
        float from = at[0] + view.getWidth() * 0.9f;
        float to = at[0] + view.getWidth() * 0.1f;
        View root = view.getRootView();
        long start = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves, 10 ms apart, then the lift at 110 ms, as a quick fling.
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * step / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, to, y, 0));
        // the screen draws its frames while the page settles
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms, about one second; each draw lets the pager scroll toward the page
        // it settles on.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(frame);
        }
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The shown view whose text is this, or holds it. */
    private static View find(View view, String text) {
        // A hidden view hides its whole subtree, so the search skips it.
        if (!view.isShown()) {
            return null;
        }
        // A partial match is enough, and the first match in child order wins.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
