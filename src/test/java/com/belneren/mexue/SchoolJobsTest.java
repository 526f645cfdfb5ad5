/*
 * Robolectric tests that drive the app's parent-facing screens from end to end against the
 * in-process `Backend` that `Jobs` provides. Before every test, `logIn` leaves a logged-in account
 * in shared preferences, and after every test `process` hands over to `Jobs.newProcess`. Tests
 * seed records into backend collections or read what the screens sent there. They start screens
 * with `open`, follow the intents the app starts through `nextScreen`, and find text by walking
 * the visible view tree (`withText`, `showsPart`, `rowOf`). The local `await` idles the main
 * looper 50 ms per poll, so posted work and frames run while a condition is polled.
 */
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
import com.belneren.mexue.main.activity.DramaActivitysActivity;
import com.belneren.mexue.main.activity.PicEditActivity;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.activity.BabyTimetableActivity;
import com.belneren.mexue.main.activity.TodayRecipesActivity;
import com.belneren.mexue.main.activity.PieStatisticalActivity;
import com.belneren.mexue.main.activity.SunSportListActivity;
import com.belneren.mexue.mine.activity.SettingsActivity;
import com.belneren.mexue.mine.receiver.MobPushMessageReceiver;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.belneren.mexue.main.activity.IndividualContactsBookActivity;
import com.belneren.mexue.main.activity.PSContactsBookThemeActivity;
import com.belneren.mexue.main.activity.AskForLeaveActivity;
import com.belneren.mexue.main.activity.AskForLeaveInfoActivity;
import com.belneren.mexue.main.activity.AskForLeaveRecordActivity;
import com.belneren.mexue.main.activity.ClassScheduleActivity;
import com.belneren.mexue.main.activity.OutsideSchoolAddScheduleActivity;
import com.belneren.mexue.activity.schedule.ScheduleAddActivity;
import com.belneren.sdk.model.SubjectItem;
import android.support.v4.app.DialogFragment;
import com.belneren.mexue.main.activity.EducationActivity;
import com.belneren.mexue.main.activity.DramaSignupActivity;
import com.belneren.mexue.main.activity.PhoneUploadActivity;
import com.google.gson.JsonObject;
import com.belneren.mexue.main.activity.ActionCenterActivity;
import com.belneren.mexue.main.activity.ActivitysSpecialActivity;
import com.belneren.mexue.main.activity.PicShowActivity;
import com.belneren.mexue.main.activity.TraditionalActicity;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.web.activity.MeXueWebActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Backend;

/** Jobs of school life: homework, sport, pictures, drama, timetables, attendance and the like. */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {

    /**
     * Set afresh in `logIn` for every test. Its collections are lists of `JsonObject`s: tests add
     * seed records before a screen loads and read what screens stored. Stored objects are changed
     * in place, which is why a held reference sees a later status change.
     */
    private Backend backend;

    /** The parent of the seed logs in and the main screen loads her account, as on every start. */
    @Before
    public void logIn() {
        backend = Jobs.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        // Goes through the local `tap`, so 300 ms of main-looper time pass before the login
        // screen's started intent is read.
        tap(login, R.id.login_login);
        Intent next = Jobs.nextScreen(login);
        // The main screen is built with the intent the login screen started, so its start-up load
        // runs as after a real login.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // The empty default keeps the condition false until the main screen has stored the
        // account's `userInfo`.
        Jobs.await(() -> !SharedPreferenceUtil.getString("userInfo", "").isEmpty());
    }

    @After
    public void process() {
        Jobs.newProcess();
    }

    /**
     * `setup()` drives create, start and resume, so the activity returned has laid out its views
     * and begun its first load.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the intent names, started with that intent. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // The class comes from the intent's component name, so the intent must be explicit.
            // `nextScreen` only returns intents with a component. A missing class is rethrown
            // unchecked so tests need no `throws` clause.
            return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Matches only the whole text of visible `TextView`s, exactly. `showsPart` is the variant for
     * a substring.
     */
    private static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<View> found) {
        // A view that is not `VISIBLE` ends the walk for its whole subtree, so text inside a
        // hidden container is never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // `getText` returns a `CharSequence` that may carry spans; converting with
        // `String.valueOf` makes `equals` compare characters only.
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
        // The decor view holds the activity's title bar and content, but not dialogs or popups,
        // which have windows of their own.
        return activity.getWindow().getDecorView();
    }

    /** Waits until the screen shows the text, and gives the views that show it. */
    private static List<View> awaitText(Activity activity, String text) {
        // The condition's result is not kept, so the list returned comes from a fresh search made
        // after the wait.
        await(() -> !withText(root(activity), text).isEmpty());
        return withText(root(activity), text);
    }

    /** Scrolls the list down, a third of it at a time as a person would, until the screen shows the text. */
    private static List<View> scrollTo(Activity activity, android.support.v7.widget.RecyclerView list, String text) {
        await(() -> {
            if (withText(root(activity), text).isEmpty()) {
                // Scrolls only while the text is absent, so once it appears the list stays put.
                // For a 900 px list each poll moves 300 px; a list of height 0 would never move.
                list.scrollBy(0, list.getHeight() / 3);
            }
            return !withText(root(activity), text).isEmpty();
        });
        return withText(root(activity), text);
    }

    /** The row of a list that shows the text. */
    private static View rowOf(View view) {
        // Climbs until the parent is the `RecyclerView`, so the view returned is the row's root. A
        // view outside any `RecyclerView` runs off the top of the tree and throws.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits as Jobs.await does, letting the app's own delays and the screen's frames pass meanwhile. */
    private static void await(java.util.function.BooleanSupplier condition) {
        Jobs.await(() -> {
            // Idling before each check lets posted runnables and delayed callbacks due within
            // those 50 ms run, so the screen can change between polls.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Waits for the screen that the app opens next. A request for a permission, which the main
     * screen may make meanwhile, is a system dialog and not a screen of the app.
     */
    private static Intent nextScreen() {
        // A one-slot array, because the lambda can only capture effectively final locals but must
        // hand the intent out.
        Intent[] next = new Intent[1];
        await(() -> {
            Intent started;
            // Drains the shadow application's queue of started activities. Implicit intents are
            // consumed and skipped, the first one with a component ends the wait, and any later
            // ones stay queued for the next call.
            while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    next[0] = started;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Taps as a person does, one tap after the other has been taken. */
    private static void tap(Activity activity, int id) {
        Jobs.tap(activity, id);
        // The 300 ms idle lets the tap's handler and any short delays it posts finish before the
        // test goes on.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static void awaitFinish(Activity activity) {
        // `isFinishing` turns true once the activity calls `finish()`; the polling idles the
        // looper so the send or delete that precedes it can complete.
        await(activity::isFinishing);
    }

    @Test
    public void submitHomeworkAndSeeIt() {
        HomeworkNoticeParentActivity list = open(HomeworkNoticeParentActivity.class, HomeworkNoticeParentActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The first match is the homework's title inside its row, from which `rowOf` reaches the
        // row's own buttons.
        View title = awaitText(list, "背诵古诗").get(0);
        // A direct `performClick` on the row's submit button; `nextScreen` does the idling
        // afterwards.
        rowOf(title).findViewById(R.id.hwni_submit).performClick();
        Intent next = nextScreen();
        assertEquals(HomeWorkSubmitActivity.class.getName(), next.getComponent().getClassName());

        HomeWorkSubmitActivity submit = open(HomeWorkSubmitActivity.class, next);
        awaitText(submit, "背诵《静夜思》并写一段读后感");
        Jobs.type(submit, R.id.phml_input_content, "床前明月光，读后感见作业本");
        // On this screen the title bar's text action sends the homework; the screen closing with
        // `RESULT_OK` is what shows it was accepted.
        tap(submit, R.id.desc_textView);
        awaitFinish(submit);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(submit).getResultCode());
        // Activities built separately do not pass results to each other, so the submit screen's
        // result is handed to the list by hand, as `onActivityResult` would receive it after a
        // real return.
        Shadows.shadowOf(list).receiveResult(next, Activity.RESULT_OK, Shadows.shadowOf(submit).getResultIntent());

        // the row now offers the submission, which shows what was sent
        View row = rowOf(awaitText(list, "背诵古诗").get(0));
        // Before submitting, the row offered only the submit button; after the result the
        // check-my-homework button is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.hwni_checking_my_homework).getVisibility());
        row.findViewById(R.id.hwni_checking_my_homework).performClick();
        Intent detail = nextScreen();
        assertEquals(HomeWorkDetailsActivity.class.getName(), detail.getComponent().getClassName());
        awaitText(open(HomeWorkDetailsActivity.class, detail), "床前明月光，读后感见作业本");
    }

    @Test
    public void browseSchoolActivities() {
        ActionCenterActivity center = open(ActionCenterActivity.class, ActionCenterActivity.newIntent(RuntimeEnvironment.getApplication()));
        // Clicking the whole row, not a child view, opens the activity's page.
        rowOf(awaitText(center, "冬季读书节").get(0)).performClick();
        Intent page = nextScreen();
        assertEquals(MeXueWebActivity.class.getName(), page.getComponent().getClassName());
        // `PARAMETER_URL` is the extra through which the web screen receives the page to load.
        assertEquals("http://www.campus.example/h5/activity/reading", page.getStringExtra("PARAMETER_URL"));
    }

    @Test
    public void anAdvertWithoutATargetOpensItsPage() {
        // the school adds an advert that names only its page
        JsonObject advert = new JsonObject();
        advert.addProperty("imgUrl", "http://files.example/drama/a3.jpg");
        advert.addProperty("linkUrl", "http://www.campus.example/h5/activity/winter");
        // Added before the screen is opened, so the screen's first load already includes the new
        // advert.
        backend.collection("activityAdverts").add(advert);
        ActionCenterActivity center = open(ActionCenterActivity.class, ActionCenterActivity.newIntent(RuntimeEnvironment.getApplication()));
        android.support.v7.widget.RecyclerView adverts = center.findViewById(R.id.recommend_action_recycerview);
        // The test expects the added advert at position 1 of the recommended list, so it waits
        // until at least two rows are bound.
        await(() -> adverts.getChildCount() > 1);
        adverts.getChildAt(1).performClick();
        Intent page = nextScreen();
        assertEquals(MeXueWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.campus.example/h5/activity/winter", page.getStringExtra("PARAMETER_URL"));
    }

    @Test
    public void openTheDramaSpecialPage() {
        ActionCenterActivity center = open(ActionCenterActivity.class, ActionCenterActivity.newIntent(RuntimeEnvironment.getApplication()));
        android.support.v7.widget.RecyclerView adverts = center.findViewById(R.id.recommend_action_recycerview);
        // Position 0 of the same list is the advert that leads to the drama special page.
        await(() -> adverts.getChildCount() > 0);
        adverts.getChildAt(0).performClick();
        // `open(Intent)` builds whichever class the intent names, so the cast checks which screen
        // the advert opened.
        ActivitysSpecialActivity special = (ActivitysSpecialActivity) open(nextScreen());
        awaitText(special, "京剧、越剧、黄梅戏走进课堂");
        android.support.v7.widget.RecyclerView page = special.findViewById(R.id.mlistview);
        // Scrolls past an earlier entry first, so the entries further down are bound before they
        // are looked for.
        scrollTo(special, page, "京剧脸谱的颜色");
        // an entry closed for joining only tells why
        rowOf(scrollTo(special, page, "戏服设计").get(0)).performClick();
        // Clicking an entry that cannot be joined yet shows a toast and starts no screen.
        assertTrue(ShadowToast.showedToast("活动尚未开始"));
        rowOf(scrollTo(special, page, "戏曲演出回执").get(0)).performClick();
        Intent receipts = nextScreen();
        assertEquals(TraditionalActicity.class.getName(), receipts.getComponent().getClassName());
    }

    @Test
    public void browseReceiptsThenDownloadAndCollectAPicture() {
        // The second argument is the topic id, 701, whose receipts the screen lists.
        TraditionalActicity receipts = open(TraditionalActicity.class, TraditionalActicity.newIntent(RuntimeEnvironment.getApplication(), "701"));
        View row = rowOf(awaitText(receipts, "《三岔口》片段表演").get(0));
        // An entry that the education screen lists as an offline activity of the same topic is not
        // among the receipts.
        assertTrue(withText(root(receipts), "戏曲博物馆参观").isEmpty());
        android.support.v7.widget.RecyclerView pictures = row.findViewById(R.id.tra_evidencePic);
        // The row must show exactly two evidence pictures; tapping child 1 opens the second.
        await(() -> pictures.getChildCount() == 2);
        pictures.getChildAt(1).findViewById(R.id.grid_img).performClick();
        Intent show = nextScreen();
        PicShowActivity pic = (PicShowActivity) open(show);
        // The title counts from 1, so opening picture index 1 of two shows "2 / 2".
        assertEquals("2 / 2", ((TextView) pic.findViewById(R.id.title_view)).getText().toString());

        // a phone with its storage card in
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The title bar's action saves the shown picture; with storage reported as mounted, the
        // file lands under the cache root.
        tap(pic, R.id.desc_textView);
        File saved = new File(FileHelper.getCacheRoot() + "/mexue/downImage");
        // `list()` returns null while the folder does not exist yet, so both checks are needed
        // before counting the one saved file.
        await(() -> saved.list() != null && saved.list().length == 1);

        tap(pic, R.id.circle_container);
        await(() -> backend.collection("growthCollects").size() == 1);
        // A collect is stored with `action` "0".
        assertEquals("0", backend.collection("growthCollects").get(0).getAsJsonObject().get("action").getAsString());
    }

    @Test
    public void collectAPictureThenSwipeOnAndCollectTheOther() {
        TraditionalActicity receipts = open(TraditionalActicity.class, TraditionalActicity.newIntent(RuntimeEnvironment.getApplication(), "701"));
        View row = rowOf(awaitText(receipts, "《三岔口》片段表演").get(0));
        android.support.v7.widget.RecyclerView pictures = row.findViewById(R.id.tra_evidencePic);
        await(() -> pictures.getChildCount() == 2);
        pictures.getChildAt(1).findViewById(R.id.grid_img).performClick();
        PicShowActivity pic = (PicShowActivity) open(nextScreen());

        // the second picture is collected, and the person swipes back before the answer comes
        Jobs.tap(pic, R.id.circle_container);
        ((android.support.v4.view.ViewPager) pic.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        assertEquals("1 / 2", ((TextView) pic.findViewById(R.id.title_view)).getText().toString());
        // The collect sent for the second picture still arrives once, despite the swipe.
        await(() -> backend.collection("growthCollects").size() == 1);

        // the first picture is not collected yet, so the next tap collects it too
        tap(pic, R.id.circle_container);
        await(() -> backend.collection("growthCollects").size() == 2);
        // The second stored collect is again `action` "0": the first picture's state was not taken
        // over from the second.
        assertEquals("0", backend.collection("growthCollects").get(1).getAsJsonObject().get("action").getAsString());
    }

    @Test
    public void signUpForDramaAndUploadTheEntryAsText() {
        // The sign-up form reads the drama activity id from the `activityId` extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaSignupActivity.class).putExtra("activityId", "801");
        DramaSignupActivity signup = open(DramaSignupActivity.class, intent);
        // Waits for the class name the form loads, so typing starts after the form has its data.
        awaitText(signup, "三年级一班");
        Jobs.type(signup, R.id.et_parent_name, "王芳");
        Jobs.type(signup, R.id.et_phone, "13800000001");
        Jobs.type(signup, R.id.et_guide_teacher, "赵老师");
        Jobs.type(signup, R.id.et_address, "阳光路8号");
        // Chooses the kind of entry whose row shows that label; the stored `articleType` below
        // records the choice.
        rowOf(awaitText(signup, "剧本").get(0)).performClick();
        // Chooses uploading the entry as text, which is what leads on to the phone upload screen.
        tap(signup, R.id.text_up_container);
        tap(signup, R.id.bt_next);
        Intent upload = nextScreen();
        assertEquals(PhoneUploadActivity.class.getName(), upload.getComponent().getClassName());
        JsonObject signed = backend.collection("dramaSignups").get(0).getAsJsonObject();
        assertEquals("王芳", signed.get("parentName").getAsString());
        assertEquals("赵老师", signed.get("guideTeacher").getAsString());
        assertEquals("阳光路8号", signed.get("address").getAsString());
        assertEquals("2", signed.get("articleType").getAsString());
        // The upload screen gets the sign-up's stored `code`, which later ties the uploaded entry
        // to this sign-up.
        assertEquals(signed.get("code").getAsString(), upload.getStringExtra("code"));

        PhoneUploadActivity phone = open(PhoneUploadActivity.class, upload);
        Jobs.type(phone, R.id.upload_title, "我看《三岔口》");
        Jobs.type(phone, R.id.upload_content, "黑暗里的打斗全靠身段表演");
        ((android.widget.CompoundButton) phone.findViewById(R.id.uplaod_read_agreement)).setChecked(true);
        tap(phone, R.id.btn_submit);
        awaitFinish(phone);
        JsonObject entry = backend.collection("dramaEntries").get(0).getAsJsonObject();
        // The entry carries the same `code` the sign-up was given.
        assertEquals(signed.get("code").getAsString(), entry.get("code").getAsString());
        assertEquals("我看《三岔口》", entry.get("title").getAsString());
        // The upload screen's result code is handed back by hand, with no data, as the sign-up
        // screen would get it on return.
        Shadows.shadowOf(signup).receiveResult(upload, Shadows.shadowOf(phone).getResultCode(), null);
        // On that result the sign-up screen finishes itself with `RESULT_OK`.
        assertTrue(signup.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(signup).getResultCode());
    }

    @Test
    public void studyDramaOnlineAndSeeOfflineActivities() {
        // Opens topic 701 with `false` as the third argument; the list shown first is of online
        // lessons.
        EducationActivity education = open(EducationActivity.class, EducationActivity.createIntent(RuntimeEnvironment.getApplication(), "701", false));
        View lesson = rowOf(awaitText(education, "京剧唱腔入门").get(0));
        // An entry that is only in the offline list is not shown while the online list is shown.
        assertTrue(withText(root(education), "社团排练实录").isEmpty());
        lesson.performClick();
        Intent page = nextScreen();
        assertEquals("http://www.campus.example/h5/drama/lesson/1", page.getStringExtra("PARAMETER_URL"));

        // The offline tab is found by its label string and clicked.
        awaitText(education, education.getString(R.string.off_line_activity)).get(0).performClick();
        awaitText(education, "戏曲博物馆参观");
        // After switching, an entry of the receipts screen is not among the offline activities.
        assertTrue(withText(root(education), "《三岔口》片段表演").isEmpty());
    }

    @Test
    public void viewTheTimetableAndAddAnOutsideCourse() {
        ClassScheduleActivity schedule = open(ClassScheduleActivity.class, ClassScheduleActivity.newIntent(RuntimeEnvironment.getApplication()));
        awaitText(schedule, "周一");
        // Switches to the outside-school tab, where the add button lives.
        awaitText(schedule, schedule.getString(R.string.school_out_schedule)).get(0).performClick();
        // The button is null or hidden until that tab is shown, so both are checked.
        await(() -> schedule.findViewById(R.id.add_schedule_btn) != null && schedule.findViewById(R.id.add_schedule_btn).isShown());
        tap(schedule, R.id.add_schedule_btn);
        Intent add = nextScreen();
        assertEquals(OutsideSchoolAddScheduleActivity.class.getName(), add.getComponent().getClassName());
        OutsideSchoolAddScheduleActivity adding = open(OutsideSchoolAddScheduleActivity.class, add);
        tap(adding, R.id.desc_textView);
        // The add screen's title action reports success only with a toast.
        assertTrue(ShadowToast.showedToast("完成"));
    }

    @Test
    public void theNoticeOfACourseWithNoTimeStaysWhenThePhoneTurns() {
        // A course that has a title but no class time.
        SubjectItem course = new SubjectItem();
        course.setTitleName("钢琴");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleAddActivity.class)
                .putExtra("data", course).putExtra("items", new ArrayList<>());
        ActivityController<ScheduleAddActivity> controller = Robolectric.buildActivity(ScheduleAddActivity.class, intent).setup();
        // Saving without any time opens the notice, which the screen shows as a dialog fragment
        // tagged `mNoDataToastDialog`.
        tap(controller.get(), R.id.title_right_text);
        ShadowLooper.idleMainLooper();
        // `recreate` destroys the activity and builds a new one from its saved state, as when the
        // phone turns; the fragment manager restores the dialog under the same tag.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment notice = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("mNoDataToastDialog");
        assertEquals("请至少添加一个上课时间", String.valueOf(((TextView) notice.getView().findViewById(R.id.toast_content)).getText()));
    }

    /** Picks a date in the picker that the screen shows: the day as offered, a year later if asked. */
    private static void pickDate(Activity activity, boolean nextYear) {
        // The picker is the latest dialog, the one the preceding tap on a date field opened.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        View wheels = picker.getWindow().getDecorView();
        List<android.widget.NumberPicker> found = new ArrayList<>();
        collectPickers(wheels, found);
        if (nextYear) {
            // The first wheel found is taken as the year; raising it by one moves the date a year
            // later.
            found.get(0).setValue(found.get(0).getValue() + 1);
        }
        // The confirm button is found by the string resource it shows, not by id.
        withText(wheels, activity.getString(R.string.determine)).get(0).performClick();
        // Idles so the chosen date is written into the field before the next step.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /**
     * A depth-first walk, so pickers are listed in the order of the view tree. A picker's own
     * children are not searched.
     */
    private static void collectPickers(View view, List<android.widget.NumberPicker> found) {
        if (view instanceof android.widget.NumberPicker) {
            found.add((android.widget.NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void askForLeaveThenRevokeIt() {
        AskForLeaveActivity ask = open(AskForLeaveActivity.class, AskForLeaveActivity.newIntent(RuntimeEnvironment.getApplication()));
        tap(ask, R.id.afl_theme);
        // The cause list opens in a popup window, not in the activity's view tree, so it is
        // reached through the latest popup.
        android.widget.ListView causes = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Picks the first cause; the assertions below show it is stored as type "PL".
        causes.performItemClick(causes.getChildAt(0), 0, 0);
        tap(ask, R.id.afl_begin_time);
        pickDate(ask, false);
        tap(ask, R.id.afl_end_time);
        // Begin keeps the day as offered, end is a year later, so the leave ends after it begins.
        pickDate(ask, true);
        Jobs.type(ask, R.id.afl_edit, "去外婆家");
        tap(ask, R.id.afl_submit);
        Intent records = nextScreen();
        assertEquals(AskForLeaveRecordActivity.class.getName(), records.getComponent().getClassName());
        JsonObject sent = null;
        // Finds the stored leave by its reason; if several share it, the last one wins.
        for (com.google.gson.JsonElement e : backend.collection("leaves")) {
            if ("去外婆家".equals(e.getAsJsonObject().get("reason").getAsString())) {
                sent = e.getAsJsonObject();
            }
        }
        assertEquals("PL", sent.get("types").getAsString());
        String begin = ((TextView) ask.findViewById(R.id.afl_begin_time)).getText().toString();
        // The begin field shows the stored date and time joined by one space.
        assertEquals(begin, sent.get("startDate").getAsString() + " " + sent.get("startTime").getAsString());

        AskForLeaveRecordActivity list = open(AskForLeaveRecordActivity.class, records);
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.aflr_recyclerview);
        // Waits until at least two record rows are bound before searching them.
        await(() -> rows.getChildCount() >= 2);
        // The record list shows only the hour: a start time of "09:30" appears as "09" followed by
        // 时 after the date.
        String shownBegin = sent.get("startDate").getAsString() + " " + sent.get("startTime").getAsString().substring(0, 2) + "时";
        View mine = rowOf(withText(rows, shownBegin).get(0));
        // The row also shows the label for the cause chosen above.
        assertEquals(1, withText(mine, "事假").size());
        mine.performClick();
        Intent info = nextScreen();
        AskForLeaveInfoActivity detail = open(AskForLeaveInfoActivity.class, info);
        awaitText(detail, "去外婆家");
        tap(detail, R.id.desc_textView);
        // The revoke waits for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        // An effectively final copy for the lambda; the same stored object gets the new status in
        // place.
        JsonObject revoked = sent;
        // A revoked leave has status "3".
        await(() -> "3".equals(revoked.get("status").getAsString()));
    }

    @Test
    public void readTheContactBookAndWriteToTheChild() {
        PSContactsBookThemeActivity themes = open(PSContactsBookThemeActivity.class, PSContactsBookThemeActivity.createIntent(RuntimeEnvironment.getApplication()));
        rowOf(awaitText(themes, "十二月家园共育").get(0)).performClick();
        Intent book = nextScreen();
        IndividualContactsBookActivity individual = open(IndividualContactsBookActivity.class, book);
        awaitText(individual, "在帮助下能较快适应集体生活");
        tap(individual, R.id.parents_said_to_me_layout);
        // The editor for the parent's words is the latest dialog, opened by the tap.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.dream_edit_view)).setText("这个月你学会了自己穿衣服");
        input.findViewById(R.id.sure_btn).performClick();
        // The text is shown on the screen at once on confirming, without waiting.
        assertEquals("这个月你学会了自己穿衣服", ((TextView) individual.findViewById(R.id.parents_said_to_me)).getText().toString());
    }

    @Test
    public void openAPushNotificationOfAHomeworkComment() {
        // the push service hands the notification to the receiver the app registers with it
        MobPushMessageReceiver receiver = new MobPushMessageReceiver();
        java.util.HashMap<String, String> extras = new java.util.HashMap<>();
        // The `action` extra picks the screen that opening the notification starts; here it is the
        // homework's details.
        extras.put("action", "new_homework_evaluate_msg");
        extras.put("homeworkId", "h2");
        extras.put("parentId", "1001");
        MobPushNotifyMessage message = new MobPushNotifyMessage("作业点评", "王老师点评了口算练习", extras);
        android.app.Application app = RuntimeEnvironment.getApplication();
        receiver.onNotifyMessageReceive(app, message);
        // Received first, then opened, in the same order as the push service calls the receiver.
        receiver.onNotifyMessageOpenedReceive(app, message);
        Intent opened = nextScreen();
        assertEquals(HomeWorkDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The details screen loads the teacher's comment for homework h2.
        awaitText(open(HomeWorkDetailsActivity.class, opened), "全对，继续保持");
    }

    @Test
    public void updateTheApp() {
        SettingsActivity settings = open(SettingsActivity.class, SettingsActivity.newIntent(RuntimeEnvironment.getApplication()));
        // the person allows the app to write the download to storage when asked
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(settings, R.id.ll_setting_update);
        android.app.DownloadManager downloads = (android.app.DownloadManager) settings.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager shadow = Shadows.shadowOf(downloads);
        // Exactly one download must have been queued.
        await(() -> shadow.getRequestCount() == 1);
        // Checks the last queued request, which is the only one given the count above.
        assertEquals("http://files.example/app/mexue-4.1.0.apk", Shadows.shadowOf(shadow.getRequest(shadow.getRequestCount() - 1)).getUri().toString());
    }

    @Test
    public void deleteMyHomeworkSubmission() {
        HomeworkNoticeParentActivity list = open(HomeworkNoticeParentActivity.class, HomeworkNoticeParentActivity.createIntent(RuntimeEnvironment.getApplication()));
        android.support.v7.widget.RecyclerView homework = list.findViewById(R.id.hwnp_recyclerview);
        awaitText(list, "背诵古诗");
        // Brings the third row into view so its text can be found among bound rows.
        homework.scrollToPosition(2);
        rowOf(awaitText(list, "观察月亮").get(0)).findViewById(R.id.hwni_checking_my_homework).performClick();
        Intent detail = nextScreen();
        HomeWorkDetailsActivity submission = open(HomeWorkDetailsActivity.class, detail);
        awaitText(submission, "画了三张月亮图");
        tap(submission, R.id.homework_delect);
        // Deleting waits for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        awaitFinish(submission);
        for (com.google.gson.JsonElement e : backend.collection("homeworkCommits")) {
            // The submission with id c3 is gone from the stored commits.
            assertTrue(!"c3".equals(e.getAsJsonObject().get("id").getAsString()));
        }
        // Hands the details screen's result back to the list, as after a real return.
        Shadows.shadowOf(list).receiveResult(detail, Shadows.shadowOf(submission).getResultCode(), Shadows.shadowOf(submission).getResultIntent());
        // The row turns back to offering the submit button, since its submission is gone.
        await(() -> rowOf(withText(root(list), "观察月亮").get(0)).findViewById(R.id.hwni_submit).isShown());
    }

    /** What the forms refuse: nothing is sent and the person is told why. */
    @Test
    public void formsRefuseMissingOrWrongInput() {
        // homework with neither text, pictures nor voice
        HomeworkNoticeParentActivity list = open(HomeworkNoticeParentActivity.class, HomeworkNoticeParentActivity.createIntent(RuntimeEnvironment.getApplication()));
        rowOf(awaitText(list, "背诵古诗").get(0)).findViewById(R.id.hwni_submit).performClick();
        HomeWorkSubmitActivity submit = open(HomeWorkSubmitActivity.class, nextScreen());
        // The count before the attempt, to show afterwards that nothing was added.
        int commits = backend.collection("homeworkCommits").size();
        tap(submit, R.id.desc_textView);
        assertTrue(ShadowToast.showedToast(submit.getString(R.string.please_input_content)));
        assertEquals(commits, backend.collection("homeworkCommits").size());
        // The submit screen stays open after refusing.
        assertTrue(!submit.isFinishing());

        // a drama sign-up with a phone number that is not one
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaSignupActivity.class).putExtra("activityId", "801");
        DramaSignupActivity signup = open(DramaSignupActivity.class, intent);
        awaitText(signup, "三年级一班");
        Jobs.type(signup, R.id.et_parent_name, "王芳");
        // Seven digits, too short to pass the form's phone check.
        Jobs.type(signup, R.id.et_phone, "1380000");
        int signups = backend.collection("dramaSignups").size();
        tap(signup, R.id.bt_next);
        assertTrue(ShadowToast.showedToast("请输入正确格式的电话号码"));
        // No sign-up is stored for the refused form.
        assertEquals(signups, backend.collection("dramaSignups").size());

        // leave that would end before it begins
        AskForLeaveActivity ask = open(AskForLeaveActivity.class, AskForLeaveActivity.newIntent(RuntimeEnvironment.getApplication()));
        tap(ask, R.id.afl_theme);
        android.widget.ListView causes = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Picks the second cause, index 1, for both the view position and the id.
        causes.performItemClick(causes.getChildAt(1), 1, 1);
        tap(ask, R.id.afl_begin_time);
        // Begin a year later and end on the day offered: the end comes before the begin.
        pickDate(ask, true);
        tap(ask, R.id.afl_end_time);
        pickDate(ask, false);
        Jobs.type(ask, R.id.afl_edit, "咳嗽");
        int leaves = backend.collection("leaves").size();
        tap(ask, R.id.afl_submit);
        assertTrue(ShadowToast.showedToast(ask.getString(R.string.leave_info_time_error)));
        // No leave is stored for the refused request.
        assertEquals(leaves, backend.collection("leaves").size());
    }

    @Test
    public void aDecidedLeaveCannotBeRevoked() {
        // Opens the stored leave 900, which the backend already holds as decided.
        AskForLeaveInfoActivity detail = open(AskForLeaveInfoActivity.class, AskForLeaveInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "900", 0));
        awaitText(detail, "发烧");
        tap(detail, R.id.desc_textView);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        // Confirming the revoke only shows the refusal toast.
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.no_repeal_info)));
        for (com.google.gson.JsonElement e : backend.collection("leaves")) {
            if ("900".equals(e.getAsJsonObject().get("id").getAsString())) {
                // The leave keeps its status "1".
                assertEquals("1", e.getAsJsonObject().get("status").getAsString());
            }
        }
    }

    @Test
    public void seeTheSunshineSportMonthAndItsStatistics() {
        // the child ran 90 minutes today, as the school's server keeps it
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String year = today.substring(0, 4);
        String month = today.substring(5, 7);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson's `fromJson` parses leniently, so the single-quoted JSON is accepted.
        backend.collection("sportRecords").add(gson.fromJson("{'recordId':'r901','studentId':'3001','dateTime':'" + today + "','id':'s9',"
                + "'activityTime':'90','projectName':'跳绳','projectType':'1','projectIcon':''}", JsonObject.class));
        backend.collection("sportStatistics").add(gson.fromJson("{'year':'" + year + "','month':'" + month + "','total':'1.5',"
                + "'statisticData':[{'name':'跳绳','colorValue':'#F08C3C','percent':'100%','time':'30'}]}", JsonObject.class));

        org.robolectric.android.controller.ActivityController<SunSportListActivity> controller =
                Robolectric.buildActivity(SunSportListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SunSportListActivity.class)).setup();
        SunSportListActivity sport = controller.get();
        try {
            // The label joins the string resources around the statistic's `total`: 90 minutes give
            // "1.5" hours.
            awaitText(sport, sport.getString(R.string.real_time_motion) + "1.5" + sport.getString(R.string.hour));
        } finally {
            // The added record is removed even if the wait fails, but only after the screen has
            // shown it.
            backend.collection("sportRecords").remove(backend.collection("sportRecords").size() - 1);
        }
        tap(sport, R.id.bt_menu);
        Intent pie = nextScreen();
        assertEquals(PieStatisticalActivity.class.getName(), pie.getComponent().getClassName());
        PieStatisticalActivity statistics = open(PieStatisticalActivity.class, pie);
        awaitText(statistics, "100%");

        // Leaving the month reports the visit to the school's statistics.
        controller.pause().stop().destroy();
        // `Jobs.await` directly, without the local looper idling, since the screen is already
        // destroyed.
        Jobs.await(() -> backend.collection("homeStats").toString().contains("sunshineSport"));
        JsonObject visit = backend.collection("homeStats").get(0).getAsJsonObject();
        assertEquals("core", visit.get("moduleCode").getAsString());
        // The report carries the logged-in parent's user id.
        assertEquals("1001", visit.get("userId").getAsString());
    }

    @Test
    public void seeTheWeeksSchoolRecipes() {
        // the school's kitchen keeps a recipe for each day of this week
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // `getWeekDateList` gives one map per day of today's week, each with its date under
        // `dateStr`.
        for (java.util.Map<String, String> day : com.belneren.mexue.util.DateUtils2.getWeekDateList(today)) {
            JsonObject recipe = new JsonObject();
            recipe.addProperty("id", "rc" + day.get("dateStr"));
            recipe.addProperty("date", day.get("dateStr"));
            recipe.addProperty("breakfastContent", "小米粥 " + day.get("dateStr"));
            recipe.addProperty("lunchContent", "番茄炒蛋 " + day.get("dateStr"));
            recipe.addProperty("dinnerContent", "青菜面");
            backend.collection("recipes").add(recipe);
        }
        TodayRecipesActivity recipes = open(TodayRecipesActivity.class, new Intent(RuntimeEnvironment.getApplication(), TodayRecipesActivity.class));
        // The day's lunch names today's date, so the screen must show today's recipe.
        awaitText(recipes, "番茄炒蛋 " + today);
    }

    @Test
    public void seeTheKindergartenWeekTimetable() {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // One plan for each day of today's week, keyed by the same `dateStr`.
        for (java.util.Map<String, String> day : com.belneren.mexue.util.DateUtils2.getWeekDateList(today)) {
            JsonObject plan = new JsonObject();
            plan.addProperty("date", day.get("dateStr"));
            plan.addProperty("amContent", "晨间律动 " + day.get("dateStr"));
            plan.addProperty("pmContent", "户外游戏");
            backend.collection("babyTimetable").add(plan);
        }
        BabyTimetableActivity timetable = open(BabyTimetableActivity.class, new Intent(RuntimeEnvironment.getApplication(), BabyTimetableActivity.class));
        // The morning plan names today's date, so the screen must pick today's entry.
        awaitText(timetable, "晨间律动 " + today);
    }

    @Test
    public void previewAndSelectPicturesBeforePosting() {
        ArrayList<PicShowBean> pictures = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            PicShowBean picture = new PicShowBean();
            picture.setImgUrl("http://files.example/drama/p" + i + ".jpg");
            pictures.add(picture);
        }
        // The `2` passed here is the limit that the completion label and the refusal toast report;
        // preview starts at picture 0.
        PicEditActivity preview = open(PicEditActivity.class, PicEditActivity.createIntent(RuntimeEnvironment.getApplication(), pictures, 0, 2, true));
        android.support.v4.view.ViewPager pager = preview.findViewById(R.id.viewPager);
        // Selects the first picture, the one shown.
        tap(preview, R.id.select_btn);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The title counts from 1, so index 2 of three shows "3 / 3".
        assertEquals("3 / 3", ((TextView) preview.findViewById(R.id.title_view)).getText().toString());
        tap(preview, R.id.select_btn);
        // Two of the allowed two are now selected.
        assertEquals(preview.getString(R.string.complete) + "(2/2)", ((TextView) preview.findViewById(R.id.desc_textView)).getText().toString());
        // a third is one more than asked for
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        tap(preview, R.id.select_btn);
        // The refusal toast fills the limit, 2, into its format string.
        assertTrue(ShadowToast.showedToast(String.format(preview.getString(R.string.select_pic_count_remind), 2)));
        // Completing finishes the screen and returns the selection.
        tap(preview, R.id.desc_textView);
        assertTrue(preview.isFinishing());
        Intent result = Shadows.shadowOf(preview).getResultIntent();
        assertTrue(result.getBooleanExtra("isFinish", false));
        ArrayList<?> chosen = (ArrayList<?>) result.getSerializableExtra("selectedPics");
        assertEquals(2, chosen.size());
        // Selected pictures are returned in the order they were chosen, so the third picture is
        // second.
        assertEquals("http://files.example/drama/p3.jpg", ((PicShowBean) chosen.get(1)).getImgUrl());
    }

    @Test
    public void visitTheDramaAssociationThenLikeAndCommentAPost() {
        // a second association, of the topic 701; 702 is the seed's, of the topic 702
        JsonObject other = backend.collection("dramaOrganizations").get(0).getAsJsonObject().deepCopy();
        other.addProperty("activityId", "701");
        backend.collection("dramaOrganizations").add(other);
        // below each association's headers its topic's posts follow: the person scrolls down to them
        android.support.v7.widget.RecyclerView ownPosts = open(DramaActivitysActivity.class,
                DramaActivitysActivity.createIntent(RuntimeEnvironment.getApplication(), "702")).findViewById(R.id.mlistview);
        await(() -> {
            ownPosts.scrollBy(0, 200);
            // Scrolls 200 px per poll until part of the post's text appears.
            return showsPart(ownPosts, "周末去图书馆读完了《昆虫记》");
        });

        DramaActivitysActivity association = open(DramaActivitysActivity.class, DramaActivitysActivity.createIntent(RuntimeEnvironment.getApplication(), "701"));
        // Waits for both the association's name and its header text before looking for posts.
        awaitText(association, "小梨园戏曲社");
        awaitText(association, "唱念做打样样学");
        android.support.v7.widget.RecyclerView posts = association.findViewById(R.id.mlistview);
        String text = "今天跟妈妈一起做了一个小台灯，自己接好了电线。";
        await(() -> {
            posts.scrollBy(0, 200);
            // Searches only inside the list, whole text exactly.
            return !withText(posts, text).isEmpty();
        });
        View row = rowOf(withText(posts, text).get(0));
        TextView likes = row.findViewById(R.id.praise_count);
        String likesBefore = likes.getText().toString();
        row.findViewById(R.id.praise_container).performClick();
        // Exactly one like must be stored, for post g9001.
        await(() -> backend.collection("growthLikes").size() == 1);
        JsonObject like = backend.collection("growthLikes").get(0).getAsJsonObject();
        assertEquals("g9001", like.get("recordId").getAsString());
        assertEquals("like", like.get("action").getAsString());
        // The row is found again, since the list may rebind rows after the like; the count must
        // change from what was shown before.
        await(() -> !rowOf(withText(posts, text).get(0)).<TextView>findViewById(R.id.praise_count).getText().toString().equals(likesBefore));

        rowOf(withText(posts, text).get(0)).findViewById(R.id.comment_container).performClick();
        // Idles so the comment dialog fragment is committed and can be found by its tag.
        ShadowLooper.idleMainLooper();
        android.support.v4.app.DialogFragment editor = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) association).getSupportFragmentManager().findFragmentByTag("growthComment");
        ((TextView) editor.getView().findViewById(R.id.dream_edit_view)).setText("台灯真亮！");
        // Count before sending, so the new comment is the element at index `before`.
        int before = backend.collection("growthComments").size();
        editor.getView().findViewById(R.id.sure_btn).performClick();
        await(() -> backend.collection("growthComments").size() > before);
        JsonObject comment = backend.collection("growthComments").get(before).getAsJsonObject();
        assertEquals("g9001", comment.get("recordId").getAsString());
        assertEquals("台灯真亮！", comment.get("content").getAsString());
        // the post now shows the comment under it: the person scrolls down to it, and back up when past the post
        await(() -> {
            // Scrolls down while the post is still visible and back up once past it, until the
            // comment shows.
            posts.scrollBy(0, showsPart(posts, text) ? 100 : -100);
            return showsPart(posts, "台灯真亮！");
        });
    }

    @Test
    public void askForTheAssociationsOwnPostsWhenItHasNone() {
        DramaActivitysActivity association = open(DramaActivitysActivity.class, DramaActivitysActivity.createIntent(RuntimeEnvironment.getApplication(), "702"));
        android.support.v7.widget.RecyclerView posts = association.findViewById(R.id.mlistview);
        View[] associationOnly = new View[1];
        await(() -> {
            posts.scrollBy(0, 200);
            // Keeps the filter button once it has been found, because scrolling on can take it out
            // of the bound views and `findViewById` would return null.
            associationOnly[0] = associationOnly[0] != null ? associationOnly[0] : association.findViewById(R.id.only_association);
            return associationOnly[0] != null && showsPart(posts, "周末去图书馆读完了《昆虫记》");
        });
        // none of the topic's posts is of the association's own school
        java.util.Iterator<com.google.gson.JsonElement> records = backend.collection("growthRecords").iterator();
        while (records.hasNext()) {
            if (records.next().toString().contains("\"topicTitle\":\"读书打卡\"")) {
                records.remove();
            }
        }
        associationOnly[0].performClick();
        // After the filter, the post no longer shows.
        await(() -> !showsPart(posts, "周末去图书馆读完了《昆虫记》"));
    }

    @Test
    public void closeTheDramaAssociationAndItHearsNoMorePosts() {
        org.robolectric.android.controller.ActivityController<DramaActivitysActivity> screen = Robolectric.buildActivity(DramaActivitysActivity.class,
                DramaActivitysActivity.createIntent(RuntimeEnvironment.getApplication(), "702")).setup();
        awaitText(screen.get(), "小梨园戏曲社");
        // Takes the screen through pause, stop and destroy, as when the person leaves it.
        screen.pause().stop().destroy();
        for (android.content.BroadcastReceiver receiver : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("parent_send_growth"))) {
            // No receiver of this class remains registered for the action; the receiver's
            // `toString` is the failure message.
            assertTrue(receiver.toString(), !(receiver instanceof DramaActivitysActivity.BroadcastReceiverGrowth));
        }
    }

    /**
     * Like `collect`, but matches part of a text and returns on the first match.
     */
    private static boolean showsPart(View view, String part) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPart(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void clockInInsideTheSchoolRangeAndSeeTheMonth() {
        // the device stands about 150 m from the school's attendance point, inside its 300 m
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(0.001);
        here.setLongitude(0.001);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // The shadow location manager hands this fix out as the GPS provider's last known
        // location.
        Shadows.shadowOf(locations).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        // today the child has not clocked in yet
        JsonObject today = new JsonObject();
        today.addProperty("studentId", "3001");
        today.addProperty("year", String.valueOf(com.belneren.mexue.util.DateUtils2.currentYear));
        // Stored 1-based: `currentMonth` counts from 0, as the check at 784 also assumes.
        today.addProperty("month", String.valueOf(com.belneren.mexue.util.DateUtils2.currentMonth + 1));
        today.addProperty("day", String.valueOf(com.belneren.mexue.util.DateUtils2.currentDay));
        // The day's record has no `signInTime` yet; the clock-in writes it into this same object.
        backend.collection("signs").add(today);

        org.robolectric.android.controller.ActivityController<com.belneren.mexue.main.activity.CheckOnWorkAttendanceActivity> screen = Robolectric.buildActivity(
                com.belneren.mexue.main.activity.CheckOnWorkAttendanceActivity.class, com.belneren.mexue.main.activity.CheckOnWorkAttendanceActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup();
        Activity attendance = screen.get();
        if (com.belneren.mexue.util.DateUtils2.currentYear == 2026 && com.belneren.mexue.util.DateUtils2.currentMonth == 11) {
            // The monthly count is checked only in that one month, since the expected number holds
            // only there.
            awaitText(attendance, "本月已出勤10天");
        }
        // The screen has placed the device inside the school's range.
        awaitText(attendance, "已进入考勤范围：阳光小学");
        View clockIn = attendance.findViewById(R.id.acowa_clock_in_btn);
        // The button is selected only once clocking in is allowed.
        await(() -> clockIn.isShown() && clockIn.isSelected());
        tap(attendance, R.id.acowa_clock_in_btn);

        // the screen reloads the day and shows the time that the clock-in stored for it
        TextView time = attendance.findViewById(R.id.acowa_tv_clock_in_time);
        // Waits for the stored time and for the screen to show the same text.
        await(() -> time.isShown() && today.has("signInTime") && time.getText().toString().equals(today.get("signInTime").getAsString()));
        assertEquals(0.001, Double.parseDouble(today.get("signInLat").getAsString()), 1e-9);
        assertEquals(0.001, Double.parseDouble(today.get("signInLng").getAsString()), 1e-9);

        // once the person leaves the screen, the device is no longer followed
        screen.pause().stop().destroy();
        // After destroy, no GPS location requests remain registered.
        assertTrue(Shadows.shadowOf(locations).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty());
    }
}
