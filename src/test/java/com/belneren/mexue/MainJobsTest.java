/*
 * Exercises the start and main screens under Robolectric by following the intents they start,
 * reading their visible text and checking the backend's stored collections. Tests log in through
 * the real login screen with logIn, then usually open the main screen with openMain, which returns
 * only once the home feed shows a known post. waitFor advances the main looper in 200 ms steps so
 * the screens' delayed work can run. next, text, find, click and findEdit build on it to follow
 * intents and to walk view trees. Static state that outlives a test (ToastUtil's toast, AppUtil's
 * last tap time and MainActivity.instance) is reset by reflection around each test.
 */
package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.main.activity.ClassScheduleActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.web.activity.MeXueWebActivity;
import com.belneren.mexue.welcome.GuidePageActivity;
import com.belneren.mexue.welcome.WelComeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The jobs of the start and the main screen: launch and routing, guide, splash advert, tabs, child, update, deep links. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /** Each test starts from a fresh install: the preferences of this test's application, nothing kept in memory. */
    @Before
    public void backend() throws ReflectiveOperationException {
        Jobs.backend();
        Jobs.freshInstall();
        // Sets ToastUtil's static toast field to null, so no toast object from an earlier test
        // carries over into this one.
        java.lang.reflect.Field toast = com.belneren.mexue.util.ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        // The last tap's time, by which a second tap within half a second is dropped.
        java.lang.reflect.Field lastTap = com.belneren.mexue.util.AppUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // Zero puts the last tap far in the past, so the first tap of this test is never dropped.
        lastTap.set(null, 0L);
    }

    @After
    public void process() throws ReflectiveOperationException {
        Jobs.newProcess();
        // Clears the static MainActivity.instance so it does not refer to this test's activity in
        // the next test.
        MainActivity.instance = null;
        // Reset after the test as well as before it, since a test's taps set the time again.
        java.lang.reflect.Field lastTap = com.belneren.mexue.util.AppUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
    }

    /** Logs in as the person would, and returns the intent that opens the main screen. */
    private static Intent logIn(String phone) {
        // Every account used here shares the password 123456; callers that only need the stored
        // session ignore the returned intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, phone);
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        return Jobs.nextScreen(login);
    }

    /** Like Jobs.await, but lets the screen's own timers run too (the splash delay, the home's delayed loads). */
    private static void waitFor(BooleanSupplier condition) {
        // The 20 s deadline is wall-clock time. Each round runs the main-looper work due within
        // the next 200 ms, checks the condition, then sleeps 20 ms so other threads can deliver
        // their results. For example, a post delayed by 1000 ms runs in the fifth round.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("the app did not answer in time");
    }

    private static Intent next(Activity activity) {
        // A one-element array lets the lambda hand back the intent it found, since locals captured
        // by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // A permission request is the system's dialog, not a screen of the app: passed over.
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Flattens the visible text into one string, with each TextView's text in brackets in tree
     * order; for example the growth header's balance label matches as the whole bracketed item
     * [Mili    260].
     */
    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text inside a hidden
        // container never appears even when its own views are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static MainActivity openMain(Intent intent) {
        // The wait ends once the home shows a post that is expected in the loaded feed for these
        // accounts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View home = main.homeFragment.getView();
        waitFor(() -> text(home).contains("今天跟妈妈一起做了一个小台灯"));
        return main;
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        Intent guideIntent = next(welcome);
        assertEquals(GuidePageActivity.class.getName(), screen(guideIntent));

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, guideIntent).setup().get();
        // Moves the pager through pages 1 to 3 in turn; the next button is expected to be visible
        // on the last page.
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.viewsupport);
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page);
        }
        assertEquals(View.VISIBLE, guide.findViewById(R.id.next_btn).getVisibility());
        Jobs.tap(guide, R.id.next_btn);
        assertEquals(LoginActivity.class.getName(), screen(next(guide)));
        // The default true comes back only when the key is absent, so false shows that passing the
        // guide stored the flag.
        assertFalse(SharedPreferenceUtil.getBoolean("version_4.0.0", true));

        // Past the guide and still not logged in: the splash goes to login.
        WelComeActivity again = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), screen(next(again)));
    }

    @Test
    public void loggedInLaunchGoesThroughTheGuideToTheHomeScreen() {
        // Only the stored session matters here, so the main-screen intent is dropped.
        logIn("13800000001");
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // A logged-in first launch still passes through the guide.
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next(welcome)).setup().get();
        Jobs.tap(guide, R.id.next_btn);
        Intent main = next(guide);
        assertEquals(MainActivity.class.getName(), screen(main));

        MainActivity home = openMain(main);
        waitFor(() -> text(home.homeFragment.getView()).contains("学校公告"));
        String shown = text(home.homeFragment.getView());
        assertTrue(shown, shown.contains("学校公告") && shown.contains("课程表"));
        assertTrue(shown, shown.contains("本周五下午家长会"));
        // The home's switches are kept for the other screens.
        assertFalse(SharedPreferenceUtil.getBoolean("is_open_my_course", true));
        home.finish();

        // Next launch: logged in and past the guide, straight to the main screen.
        MainActivity.instance = null;
        WelComeActivity again = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), screen(next(again)));
    }

    @Test
    public void pullingTheHomeToRefreshShowsEachNoticeOnce() {
        MainActivity main = openMain(logIn("13800000001"));
        ViewFlipper notices = main.homeFragment.getView().findViewById(R.id.filpper);
        waitFor(() -> notices.getChildCount() > 0);
        // Holds the last flipper child from the first load, so the wait below ends only once a
        // different view sits in that slot, meaning the refresh rebuilt the flipper.
        View before = notices.getChildAt(notices.getChildCount() - 1);
        main.homeFragment.onRefresh();
        waitFor(() -> notices.getChildAt(notices.getChildCount() - 1) != before);
        // One child after the refresh means the notice was not added a second time.
        assertEquals(1, notices.getChildCount());
        assertEquals("本周五下午家长会", ((TextView) notices.getChildAt(0)).getText().toString());
    }

    @Test
    public void theHomeSendsTheSessionOverTls() {
        MainActivity main = openMain(logIn("13800000001"));
        waitFor(() -> text(main.homeFragment.getView()).contains("本周五下午家长会"));
        // After the home's requests, the backend's list of tokens seen in the clear must be empty.
        assertEquals(Collections.emptyList(), Jobs.backend().tokensInTheClear());
    }

    /** Taps the core item whose title shows this text. */
    private static void click(View root, String title) {
        TextView found = find(root, title);
        // The title is the failure message, so a missing item is named in the report.
        assertNotNull(title, found);
        View item = found;
        // Climbs from the title to the enclosing core item container, whose click opens the item.
        while (item.getId() != R.id.core_item_container) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static TextView find(View view, String text) {
        // isShown also requires every ancestor to be visible; the search is depth-first and
        // returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsScreen() {
        MainActivity main = openMain(logIn("13800000001"));
        Jobs.tap(main, R.id.growth_tab);
        // currentTab holds the growth tab as "2".
        assertEquals("2", main.currentTab);
        waitFor(() -> main.currentFragment.getView() != null && main.currentFragment.isVisible());
        View growth = main.currentFragment.getView();
        // its header: the mili balance, the child's album with its pictures, and that replies and likes are new
        waitFor(() -> text(growth).contains("[Mili    260]"));
        waitFor(() -> ((android.widget.ImageView) growth.findViewById(R.id.iv_growth_camera_1)).getDrawable() != null
                && ((android.widget.ImageView) growth.findViewById(R.id.iv_growth_camera_2)).getDrawable() != null);
        // With two pictures in the album, the third picture slot stays INVISIBLE.
        assertEquals(View.INVISIBLE, growth.findViewById(R.id.iv_growth_camera_3).getVisibility());
        android.widget.ImageView news = growth.findViewById(R.id.message_btn);
        // A drawable created from grow_btn_news_selected marks replies and likes as new.
        waitFor(() -> news.getDrawable() != null && Shadows.shadowOf(news.getDrawable()).getCreatedFromResId() == R.drawable.grow_btn_news_selected);
        // and below it, scrolled down to, the child's records
        android.support.v7.widget.RecyclerView records = growth.findViewById(R.id.recycleView);
        // Scrolls one feed height per round until the record text is bound, since RecyclerView
        // builds rows only near the visible area.
        waitFor(() -> { records.scrollBy(0, records.getHeight()); return text(growth).contains("小台灯"); });

        Jobs.tap(main, R.id.find_tab);
        View find = main.currentFragment.getView();
        waitFor(() -> main.currentFragment.isVisible() && text(main.currentFragment.getView()).contains("话题"));

        Jobs.tap(main, R.id.message_tab);
        waitFor(() -> main.currentFragment.isVisible() && main.currentFragment instanceof com.belneren.mexue.main.fragment.MessageFragment);

        Jobs.tap(main, R.id.mine_tab);
        waitFor(() -> main.currentFragment.isVisible() && main.currentFragment instanceof com.belneren.mexue.main.fragment.MyPrimaryFragment);
        // Switching tabs leaves the home fragment hidden.
        assertFalse(main.homeFragment.isVisible());

        // Back on the growth tab, the person reads the replies and likes: on the next opening of
        // the main screen they are no longer new.
        Jobs.tap(main, R.id.growth_tab);
        // Getting back the same view object shows that the growth fragment was kept, not rebuilt.
        waitFor(() -> main.currentFragment.isVisible() && main.currentFragment.getView() == growth);
        Jobs.tap(main, R.id.message_btn);
        Intent replies = next(main);
        assertEquals(com.belneren.mexue.growth.activity.GrowthMessageListActivity.class.getName(), screen(replies));
        View list = Robolectric.buildActivity(com.belneren.mexue.growth.activity.GrowthMessageListActivity.class, replies).setup().get().getWindow().getDecorView();
        waitFor(() -> text(list).contains("做得真好") && text(list).contains("张晓红"));
        // Finishing, clearing the instance and opening a fresh intent stands for the next start of
        // the main screen.
        main.finish();
        MainActivity.instance = null;
        MainActivity reopened = openMain(MainActivity.createIntent(main, ""));
        Jobs.tap(reopened, R.id.growth_tab);
        waitFor(() -> reopened.currentFragment.getView() != null && reopened.currentFragment.isVisible());
        android.widget.ImageView seen = reopened.currentFragment.getView().findViewById(R.id.message_btn);
        waitFor(() -> seen.getDrawable() != null);
        // The button is now built from message_btn, the drawable without the new mark.
        assertEquals(R.drawable.message_btn, Shadows.shadowOf(seen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void splashAdvertIsCachedShownAndOpened() throws Exception {
        MainActivity main = openMain(logIn("13800000001"));
        // The advert file in the app's files folder and the stored jump address are both written
        // while the main screen loads; the splash reads them next.
        File ad = new File(FileHelper.getFilesDirectory(main), "ads");
        waitFor(() -> ad.exists() && SharedPreferenceUtil.getString("WELCOME_ADS_JUMP_URL") != null);
        main.finish();
        MainActivity.instance = null;
        // Marks the guide as done, so the splash shows the advert instead of the guide.
        SharedPreferenceUtil.putBoolean("version_4.0.0", false);

        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.iv_advertisement).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.bt_jump_advertisement).getVisibility());
        Jobs.tap(welcome, R.id.iv_advertisement);
        // Read without waiting, since the tap is expected to start the main screen at once.
        Intent mainIntent = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), screen(mainIntent));

        MainActivity opened = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The main screen that the advert tap starts goes on to the web screen, with the advert's
        // jump address as its PARAMETER_URL extra.
        Intent web = next(opened);
        assertEquals(MeXueWebActivity.class.getName(), screen(web));
        assertEquals("http://www.campus.example/ads/winter", web.getStringExtra("PARAMETER_URL"));
        opened.finish();
        MainActivity.instance = null;

        // Skipping the advert goes straight on to the main screen, with no page.
        WelComeActivity skipped = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        Jobs.tap(skipped, R.id.bt_jump_advertisement);
        Intent plain = Shadows.shadowOf(skipped).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), screen(plain));
        // After a skip, the webUrl extra is absent or false.
        assertFalse(plain.getBooleanExtra("webUrl", false));
    }

    @Test
    public void switchingTheChildMakesItCurrent() {
        MainActivity main = openMain(logIn("13800000011"));
        ListView children = main.findViewById(R.id.listview);
        // Account 13800000011 has two children, and the first, 4011, is current after login.
        waitFor(() -> children.getAdapter().getCount() == 2);
        assertEquals("4011", UserInformation.getInstance().getChildId());
        // Clicks position 1, the second child, then confirms in the dialog.
        children.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure_btn).performClick();
        assertEquals("4012", UserInformation.getInstance().getChildId());
        // The choice is stored under currentChildId, which the check after the restart relies on.
        assertEquals("4012", SharedPreferenceUtil.getString("currentChildId"));
        main.finish();

        // The next start keeps the chosen child first.
        openMain(MainActivity.createIntent(main, ""));
        waitFor(() -> "4012".equals(UserInformation.getInstance().getChildId()));
    }

    @Test
    public void aNewerVersionOffersTheUpdate() {
        MainActivity main = openMain(logIn("13800000001"));
        // The person allows the storage that the download needs.
        waitFor(() -> Shadows.shadowOf(main).getLastRequestedPermission() != null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
        Shadows.shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        // The update dialog is recognized by the version 4.1.0 in its text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("4.1.0"));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(text(update.getWindow().getDecorView()).contains("新增请假记录"));
        update.findViewById(R.id.bt_update_app_click).performClick();
        android.app.DownloadManager downloads = (android.app.DownloadManager) main.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Tapping update must queue exactly one DownloadManager request, whose address is the new
        // version's apk.
        waitFor(() -> Shadows.shadowOf(downloads).getRequestCount() == 1);
        assertEquals("http://files.example/app/mexue-4.1.0.apk",
                Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void deepLinkOpensItsScreenOnlyWhenLoggedIn() {
        Uri link = Uri.parse("http://www.campus.example/campus/topic?mexuelink=1&topicName=我的小发明");
        // setClass sends the link straight to MainActivity, without intent-filter resolution.
        Intent view = new Intent(Intent.ACTION_VIEW, link).setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity out = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        // Without a session, the link leads to login instead of the topic.
        assertEquals(LoginActivity.class.getName(), screen(next(out)));

        logIn("13800000001");
        // The controller is kept so newIntent can deliver further links to the same running
        // activity.
        org.robolectric.android.controller.ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, view).setup();
        MainActivity main = running.get();
        Intent topic = next(main);
        assertEquals(TopicDetailActity.class.getName(), screen(topic));
        // The link's topicName parameter becomes the topic extra.
        assertEquals("我的小发明", topic.getStringExtra("topic"));

        // A contest work open for votes, and a homework notice.
        Intent work = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.campus.example/campus/showDetail"
                + "?mexuelink=1&otherId=1002&activityId=a77&opusId=o5&openVote=1&activityType=2"));
        // newIntent hands the intent to the running activity, as a link tapped while it is open.
        running.newIntent(work);
        Intent opened = next(main);
        // These parameters are expected to open HandCopyInfoActivity, with the opus and activity
        // ids passed on as extras.
        assertEquals(com.belneren.mexue.web.activity.HandCopyInfoActivity.class.getName(), screen(opened));
        assertEquals("o5", opened.getStringExtra("opusId"));
        assertEquals("a77", opened.getStringExtra("activityId"));

        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.campus.example/culture/homeWork"
                + "?mexuelink=1&homeWorkId=h12&classIds=301")));
        Intent homework = next(main);
        assertEquals(com.belneren.mexue.main.activity.HomeworkNoticeParentActivity.class.getName(), screen(homework));
        assertEquals("301", homework.getStringExtra("classIds"));
    }

    @Test
    public void aChildWithoutAClassIsAskedToJoinOne() {
        // openMain is not used because this account's child has no class, so the feed post that
        // openMain waits for never shows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000012")).setup().get();
        View home = main.homeFragment.getView();
        waitFor(() -> home.findViewById(R.id.perfect_information_btn) != null && home.findViewById(R.id.perfect_information_btn).isShown());
        assertFalse(text(home).contains("小台灯"));

        Jobs.tap(main, R.id.growth_tab);
        // currentTab stays "1" and a dialog with the visitor message appears instead of the growth
        // screen.
        assertEquals("1", main.currentTab);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView()).contains(main.getString(R.string.visitor_message)));
        dialog.findViewById(R.id.sure_btn).performClick();
        Intent join = next(main);
        assertEquals(com.belneren.mexue.login.activity.AddClassActivity.class.getName(), screen(join));
    }

    @Test
    public void likingAndCommentingAPostInTheClassFeed() {
        MainActivity main = openMain(logIn("13800000001"));
        View home = main.homeFragment.getView();
        // The home's own modules come after the feed and, once shown above it, move the feed down:
        // the person waits for the screen to settle, then scrolls down to the post.
        waitFor(() -> text(home).contains("学校公告"));
        // Runs one more second of looper time so the modules above the feed settle before
        // scrolling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.support.v7.widget.RecyclerView feed = home.findViewById(R.id.recycleView);
        String words = "今天跟妈妈一起做了一个小台灯，自己接好了电线。";
        // Scrolls a third of the feed's height per round until the post's text is bound and found.
        waitFor(() -> {
            if (find(home, words) == null) {
                feed.scrollBy(0, feed.getHeight() / 3);
            }
            return find(home, words) != null;
        });
        View post = find(home, words);
        // Climbs from the post's text to the row that holds the praise container, so later lookups
        // stay within that post.
        while (post.findViewById(R.id.praise_container) == null) {
            post = (View) post.getParent();
        }
        View row = post;
        TextView likes = row.findViewById(R.id.praise_count);
        assertEquals("2", likes.getText().toString());
        row.findViewById(R.id.praise_container).performClick();
        // Liking raises the count from 2 to 3.
        waitFor(() -> "3".equals(((TextView) row.findViewById(R.id.praise_count)).getText().toString()));

        // Then a comment: written in the comment box, it shows under the post.
        row.findViewById(R.id.comment_container).performClick();
        // Lets the comment box, a DialogFragment tagged growthComment, attach before it is looked
        // up.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        android.support.v4.app.DialogFragment box = (android.support.v4.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("growthComment");
        View boxView = box.getDialog().getWindow().getDecorView();
        ((TextView) boxView.findViewById(R.id.dream_edit_view)).setText("太棒了，为你骄傲");
        boxView.findViewById(R.id.sure_btn).performClick();
        waitFor(() -> text(home).contains("太棒了，为你骄傲"));
        // The new comment brings the post's comment count to 2.
        assertEquals("2", ((TextView) row.findViewById(R.id.comment_count)).getText().toString());
    }

    @Test
    public void theHomesActivePushOpensItsPageAndIsMarkedRead() {
        MainActivity main = openMain(logIn("13800000011"));
        // Account 13800000011 is expected to get an ActivePushDialog over the home.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.belneren.mexue.dialog.ActivePushDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.img_active_push_inent).performClick();
        Intent page = next(main);
        assertEquals(MeXueWebActivity.class.getName(), screen(page));
        assertEquals("http://www.campus.example/active/winter-reading", page.getStringExtra("PARAMETER_URL"));
        // The push is the second entry of homeTips, and the wait below polls its activeIfRead flag
        // until the app's read report sets it to true.
        com.google.gson.JsonObject push = Jobs.backend().collection("homeTips").get(1).getAsJsonObject();
        assertEquals("ap401", push.get("activePushId").getAsString());
        waitFor(() -> push.get("activeIfRead").getAsBoolean());
    }

    @Test
    public void aPushTapOpensItsScreenAndAnUnknownOneLogin() {
        logIn("13800000001");
        // Marks the guide as done, so the splash routes by the push type.
        SharedPreferenceUtil.putBoolean("version_4.0.0", false);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The push type inform routes to the notice list.
        WelComeActivity inform = Robolectric.buildActivity(WelComeActivity.class, WelComeActivity.newIntent(app, "inform")).setup().get();
        assertEquals(com.belneren.mexue.main.activity.NoticeListActivity.class.getName(), screen(next(inform)));

        WelComeActivity unknown = Robolectric.buildActivity(WelComeActivity.class, WelComeActivity.newIntent(app, "push_unknown")).setup().get();
        // An unknown push type falls back to login, even though a session is stored.
        assertEquals(LoginActivity.class.getName(), screen(next(unknown)));
    }

    @Test
    public void sunshineSportsRecordsADaysExercise() {
        MainActivity main = openMain(logIn("13800000001"));
        View home = main.homeFragment.getView();
        waitFor(() -> find(home, "阳光运动") != null);
        click(home, "阳光运动");
        com.belneren.mexue.main.activity.SunSportListActivity list =
                Robolectric.buildActivity(com.belneren.mexue.main.activity.SunSportListActivity.class, next(main)).setup().get();
        waitFor(() -> list.findViewById(R.id.sun_send_sports).isShown());
        // The list's text before the new record, used at the end to show that 0.5 was not there
        // already.
        String before = text(list.findViewById(R.id.ass_recyclerview));
        Jobs.tap(list, R.id.sun_send_sports);
        Intent add = next(list);
        assertEquals(com.belneren.mexue.main.activity.AddSportRecordActivity.class.getName(), screen(add));

        com.belneren.mexue.main.activity.AddSportRecordActivity adding =
                Robolectric.buildActivity(com.belneren.mexue.main.activity.AddSportRecordActivity.class, add).setup().get();
        View root = adding.getWindow().getDecorView();
        waitFor(() -> find(root, "跳绳") != null);
        View project = find(root, "跳绳");
        // Climbs to the RecyclerView's direct child, the project's row, whose click selects the
        // project.
        while (!(project.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            project = (View) project.getParent();
        }
        project.performClick();
        waitFor(() -> root.findViewById(R.id.fos_linear_recyclerview) != null
                && ((ViewGroup) root.findViewById(R.id.fos_linear_recyclerview)).getChildCount() == 1);
        View chosen = ((ViewGroup) root.findViewById(R.id.fos_linear_recyclerview)).getChildAt(0);
        assertTrue(text(chosen).contains("跳绳"));
        android.widget.EditText minutes = findEdit(chosen);
        // 30 minutes, which the list is expected to show as 0.5, that is 30 / 60 hours.
        minutes.setText("30");
        // desc_textView submits; the screen is expected to finish with RESULT_OK.
        Jobs.tap(adding, R.id.desc_textView);
        waitFor(adding::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(adding).getResultCode());

        // Hands the result back to the list by hand, as the system would once the add screen has
        // finished.
        Shadows.shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> text(list.findViewById(R.id.ass_recyclerview)).contains("0.5"));
        assertFalse(before, before.contains("0.5"));
    }

    private static android.widget.EditText findEdit(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sunshineSportsRefusesMoreThanFiveHoursADay() {
        logIn("13800000001");
        com.belneren.mexue.main.activity.AddSportRecordActivity adding = Robolectric.buildActivity(
                com.belneren.mexue.main.activity.AddSportRecordActivity.class,
                com.belneren.mexue.main.activity.AddSportRecordActivity.getStartIntent(
                        org.robolectric.RuntimeEnvironment.getApplication(), null, "", true)).setup().get();
        View root = adding.getWindow().getDecorView();
        // Selects two projects in turn, idling 100 ms after each so one selection lands before the
        // next.
        for (String name : new String[]{"跳绳", "跑步"}) {
            waitFor(() -> find(root, name) != null);
            View project = find(root, name);
            while (!(project.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                project = (View) project.getParent();
            }
            project.performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ViewGroup chosen = root.findViewById(R.id.fos_linear_recyclerview);
        waitFor(() -> chosen.getChildCount() == 2);
        // 200 + 120 = 320 minutes, which is over the 300 of five hours, so the screen shows
        // please_carefully_time and stays open.
        findEdit(chosen.getChildAt(0)).setText("200");
        findEdit(chosen.getChildAt(1)).setText("120");
        Jobs.tap(adding, R.id.desc_textView);
        assertEquals(adding.getString(R.string.please_carefully_time), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(adding.isFinishing());

        // A project without minutes is refused as well; nothing is posted.
        int stored = Jobs.backend().collection("sportRecords").size();
        // The total is now 200 + 0 minutes, under the limit, yet the project with zero minutes is
        // expected to be refused.
        findEdit(chosen.getChildAt(1)).setText("0");
        Jobs.tap(adding, R.id.desc_textView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(adding.isFinishing());
        assertEquals(stored, Jobs.backend().collection("sportRecords").size());
    }

    @Test
    public void theFeedFilterShowsOnlyThePostsOfTheChosenCircle() {
        MainActivity main = openMain(logIn("13800000001"));
        View home = main.homeFragment.getView();
        // The snow post is not in the feed that shows before any filter is applied.
        assertFalse(text(home).contains("大雪人"));

        // The filter button opens the list of circles; the person picks the grade.
        home.findViewById(R.id.screening_view).findViewById(R.id.type_logo).performClick();
        // The shadow application returns the popup that was shown last, here the list of circles.
        android.widget.PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView circles = popup.getContentView().findViewById(R.id.listview);
        int grade = -1;
        for (int i = 0; i < circles.getAdapter().getCount(); i++) {
            // getView builds each row to read its text; the last row containing the grade label
            // wins, and grade stays -1 if none does.
            View row = circles.getAdapter().getView(i, null, circles);
            if (text(row).contains("本年级")) {
                grade = i;
            }
        }
        circles.performItemClick(null, grade, grade);
        waitFor(() -> text(home).contains("三年级的同学们在操场上堆了一个大雪人。"));
        // Once filtered, the lamp post from the default feed is gone.
        assertFalse(text(home).contains("小台灯"));
    }
}
