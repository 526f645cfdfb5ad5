/*
 * Robolectric tests that drive the app's "mine" screens end to end. Each test logs in through the
 * real login screen, builds the activities a person would reach, taps and types through the Jobs
 * helpers, and then checks both what the views show and what the Backend's JSON collections now
 * hold. A result-returning screen is built by hand from the intent its caller started, and its
 * result is handed back with receiveResult. Tests that change records other tests rely on put the
 * original values back in finally blocks, and the record helper finds those records by key.
 */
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

import com.belneren.mexue.mine.activity.ModifyRelationActivity;

import com.belneren.mexue.mine.activity.CourseDetailAudioActivity;

import com.belneren.mexue.mall.activity.MyOrderActivity;

import static org.junit.Assert.assertNull;

import android.widget.VideoView;

import com.belneren.mexue.mine.activity.CourseDetailVideoActivity;

import android.widget.EditText;

import com.belneren.mexue.widget.PhoneEditText;

import com.belneren.mexue.dialog.VerifyCodeDialog;
import com.belneren.mexue.mine.activity.ChangeMobileActivity;
import com.belneren.mexue.mine.activity.SafeNumberActivity;

import android.content.ClipboardManager;
import android.content.Context;

import com.belneren.mexue.mine.activity.AboutMexueActivity;

import org.robolectric.shadows.ShadowLooper;

import com.belneren.mexue.mine.activity.FeedRecordActivity;

import com.belneren.mexue.mine.activity.InviteParentsActivity;
import com.belneren.mexue.mine.activity.InviteStatusActivity;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mine.activity.CourseDetailImageContentActivity;
import com.belneren.mexue.mine.activity.MyCourseActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import com.belneren.mexue.mine.bean.CourseListBean;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belneren.mexue.mine.activity.ChangePassActivity;
import com.belneren.mexue.mine.activity.ChildrenMessageActivity;
import com.belneren.mexue.mine.activity.InputEditActivity;
import com.belneren.mexue.mine.activity.MyChildrenActivity;
import com.belneren.mexue.mine.activity.PrimaryUserInfoActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Holds the JSON collections the app's requests read and write, so tests can both assert on
     * what a screen sent and patch records back to their starting values.
     */
    private Backend backend;

    /**
     * JUnit runs this before every test, so each test reads collections, SMS codes and captchas
     * through the Backend handed out by Jobs.backend at that moment.
     */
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
        // The await holds the caller back until the profile of the seeded parent has landed in
        // UserInformation, so any screen built next can read it at once.
        MainActivity main = logIn("13800000001");
        Jobs.await(() -> "王芳".equals(com.belneren.mexue.sharepreferences.UserInformation.getInstance().getRealName()));
        return main;
    }

    /**
     * Types the phone and the shared password "123456" into the login screen, taps login, and
     * builds MainActivity from the very intent the login screen started, so the main screen gets
     * whatever extras login put on it; any seeded phone with that password can be used.
     */
    private MainActivity logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, phone);
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        Intent next = Jobs.nextScreen(login);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * The mine tab's name view is awaited rather than read directly, because it may not exist or
     * may not be filled in when the tab tap returns.
     */
    @Test
    public void mineHubShowsTheParentAndOpensItsRows() {
        MainActivity main = logIn();
        Jobs.tap(main, R.id.mine_tab);
        Jobs.await(() -> main.findViewById(R.id.tv_my_name) != null
                && "王芳".equals(((TextView) main.findViewById(R.id.tv_my_name)).getText().toString()));
        assertEquals("阳光小学", ((TextView) main.findViewById(R.id.tv_school_name)).getText().toString());
        Jobs.tap(main, R.id.iv_my_setting);
        Intent settings = Jobs.nextScreen(main);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i], so both
        // must keep the same length and order.
        int[] rows = {R.id.cl_my_message, R.id.cl_class_modify, R.id.cl_my_invite, R.id.cl_my_order};
        Class<?>[] screens = {PrimaryUserInfoActivity.class, MyChildrenActivity.class, InviteParentsActivity.class, MyOrderActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each tap's started intent is taken by Jobs.nextScreen right away, before the next
            // tap, so every row is checked against its own screen.
            Jobs.tap(main, rows[i]);
            assertEquals(screens[i].getName(), Jobs.nextScreen(main).getComponent().getClassName());
        }
    }

    @Test
    public void logOutFromSettings() {
        MainActivity main = logIn();
        // SettingsActivity is built on its own, not reached from the main screen; only the
        // logged-in state matters for logging out.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Jobs.tap(settings, R.id.bt_setting_logout);
        // The latest dialog is the confirmation raised by the logout tap; pressing its sure button
        // is what actually logs out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure_btn).performClick();
        Intent next = Jobs.nextScreen(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // An empty default is passed, so the assertion passes both when the token was removed and
        // when it was set to empty.
        assertEquals("", SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));
        // The last entry of loginOuts is read, so earlier logouts left in the collection by other
        // tests don't affect the check.
        assertEquals("13800000001", backend.collection("loginOuts").get(backend.collection("loginOuts").size() - 1)
                .getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void aParentWhoseChildHasNoClassLogsOutFromTheMineTab() {
        // This seeded parent's child has no class, and for such a parent tapping the mine tab
        // itself brings up a dialog whose sure button logs out.
        MainActivity main = logIn("13800000005");
        Jobs.await(() -> "赵敏".equals(UserInformation.getInstance().getRealName()));
        Jobs.tap(main, R.id.mine_tab);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        Intent next = Jobs.nextScreen(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));
        assertEquals("13800000005", backend.collection("loginOuts").get(backend.collection("loginOuts").size() - 1)
                .getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void editMyNameAndRelationInTheProfile() {
        logIn();
        // Built after logIn so the profile screen fills its views from the UserInformation that
        // login stored.
        PrimaryUserInfoActivity profile = Robolectric.buildActivity(PrimaryUserInfoActivity.class).setup().get();
        assertEquals("王芳", ((TextView) profile.findViewById(R.id.tv_relative_name)).getText().toString());
        Jobs.tap(profile, R.id.re_name);
        // The name row starts InputEditActivity for a result; the test builds that screen from the
        // same intent so it sees the extras the profile passed.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(profile).getNextStartedActivityForResult();
        InputEditActivity edit = Robolectric.buildActivity(InputEditActivity.class, asked.intent).setup().get();
        Jobs.type(edit, R.id.et_input_edit, "王芳芳");
        Jobs.tap(edit, R.id.desc_textView);
        ShadowActivity shadowEdit = Shadows.shadowOf(edit);
        // Activities built separately by Robolectric don't pass results to each other, so the
        // editor's result code and intent are handed back to the profile by hand.
        Shadows.shadowOf(profile).receiveResult(asked.intent, shadowEdit.getResultCode(), shadowEdit.getResultIntent());
        Jobs.await(() -> "王芳芳".equals(((TextView) profile.findViewById(R.id.tv_relative_name)).getText().toString()));
        assertEquals("王芳芳", UserInformation.getInstance().getRealName());
        // Three places must agree: the profile's view, the cached UserInformation and the users
        // record 1001 in the Backend.
        assertEquals("王芳芳", record("users", "userId", "1001").get("realName").getAsString());

        // Runs main-looper tasks still pending from the name edit before the relation row is
        // tapped.
        ShadowLooper.idleMainLooper();
        Jobs.tap(profile, R.id.re_relation);
        asked = Shadows.shadowOf(profile).getNextStartedActivityForResult();
        ModifyRelationActivity relation = Robolectric.buildActivity(ModifyRelationActivity.class, asked.intent).setup().get();
        RecyclerView relations = relation.findViewById(R.id.recyclerView);
        // Items are awaited because the relation list is filled after the screen is built.
        Jobs.await(() -> relations.getAdapter().getItemCount() > 0);
        // RecyclerView creates no view holders until it is laid out, so
        // findViewHolderForAdapterPosition would return null; a 480 by 1600 area lays out the
        // first rows.
        relations.measure(0, 0);
        relations.layout(0, 0, 480, 1600);
        relations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_father).performClick();
        Jobs.tap(relation, R.id.desc_textView);
        // The finally block puts the record's relation back to its starting value even if an
        // assertion fails, so later tests see the original relation.
        try {
            Jobs.await(relation::isFinishing);
            // Picking the first row must store the first entry of the invite_parents_relation
            // array as the user's relation.
            String father = relation.getResources().getStringArray(R.array.invite_parents_relation)[0];
            assertEquals(father, record("users", "userId", "1001").get("relation").getAsString());
            ShadowActivity shadowRelation = Shadows.shadowOf(relation);
            Shadows.shadowOf(profile).receiveResult(asked.intent, shadowRelation.getResultCode(), shadowRelation.getResultIntent());
            Jobs.await(() -> father.equals(((TextView) profile.findViewById(R.id.my_children_relationship)).getText().toString()));
            // The same relation text is also written to the record's nickName.
            assertEquals(father, record("users", "userId", "1001").get("nickName").getAsString());

            // logged in again, the app has the new name and relation from the stand-in
            UserInformation.getInstance().clear();
            logIn("13800000001");
            Jobs.await(() -> "王芳芳".equals(UserInformation.getInstance().getRealName()));
            PrimaryUserInfoActivity again = Robolectric.buildActivity(PrimaryUserInfoActivity.class).setup().get();
            assertEquals("王芳芳", ((TextView) again.findViewById(R.id.tv_relative_name)).getText().toString());
            assertEquals(father, ((TextView) again.findViewById(R.id.my_children_relationship)).getText().toString());
        } finally {
            record("users", "userId", "1001").addProperty("relation", "妈妈");
        }
    }

    @Test
    public void changeMyPassword() {
        logIn();
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        Jobs.type(change, R.id.et_change_pass_old_input, "123456");
        Jobs.type(change, R.id.et_change_pass_new_input, "abcdef");
        Jobs.type(change, R.id.et_change_pass_confire_input, "abcdef");
        // the screens that led here are told on the app's bus
        List<Class> told = new CopyOnWriteArrayList<>();
        io.reactivex.disposables.Disposable listening = com.belneren.mexue.mine.share.ActivityRegistry.getBus()
                .toObservable(Class.class).subscribe(told::add);
        Jobs.tap(change, R.id.bt_change_submit);
        try {
            Jobs.await(change::isFinishing);
            assertEquals(change.getString(R.string.modify_pass_success), ShadowToast.getTextOfLatestToast());
            assertEquals("abcdef", record("accounts", "phone", "13800000001").get("password").getAsString());
            // The bus must announce exactly SettingsActivity then SafeNumberActivity, in that
            // order, when the password change succeeds.
            assertEquals(java.util.Arrays.asList(SettingsActivity.class, SafeNumberActivity.class), told);
        } finally {
            // Disposing stops the subscription outliving this test, and the password is reset so
            // every later login with "123456" still works.
            listening.dispose();
            record("accounts", "phone", "13800000001").addProperty("password", "123456");
        }
    }

    @Test
    public void changeMyChildsGender() {
        logIn();
        MyChildrenActivity children = Robolectric.buildActivity(MyChildrenActivity.class).setup().get();
        RecyclerView list = children.findViewById(R.id.recyclerView);
        // The seeded parent has exactly one child, so row 0 is that child.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = Jobs.nextScreen(children);
        ChildrenMessageActivity child = Robolectric.buildActivity(ChildrenMessageActivity.class, open).setup().get();
        assertEquals("李明", ((TextView) child.findViewById(R.id.tv_children_name)).getText().toString());
        Jobs.tap(child, R.id.cl_children_gender);
        // The gender choices open in a popup window, which Robolectric records on the
        // application's shadow.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView genders = popup.getContentView().findViewById(R.id.listview);
        // Position 1 is the second gender in base_message_sex; the expected text is read from that
        // array rather than written out.
        genders.performItemClick(null, 1, 1);
        String girl = child.getResources().getStringArray(R.array.base_message_sex)[1];
        try {
            Jobs.await(() -> girl.equals(((TextView) child.findViewById(R.id.tv_children_gender)).getText().toString()));
            assertEquals(girl, record("children", "childId", "3001").get("gender").getAsString());
            // Both the child record 3001 in the Backend and the first child in UserInformation's
            // list must hold the new gender.
            assertEquals(girl, UserInformation.getInstance().getChildList().get(0).getGender());
        } finally {
            // The child's gender goes back to its starting value whatever happened, for later
            // tests.
            record("children", "childId", "3001").addProperty("gender", "男");
        }
    }

    @Test
    public void changeMyChildsAvatar() throws Exception {
        logIn();
        ChildrenMessageActivity child = Robolectric.buildActivity(ChildrenMessageActivity.class,
                ChildrenMessageActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // The person has let the app use the camera, picks a photo, and the phone's crop screen saves the square it cut.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Jobs.tap(child, R.id.cl_children_avater);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(child).getNextStartedActivityForResult();
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Collections.singletonList("/sdcard/DCIM/IMG_0001.jpg"));
        // The picker's answer is a RESULT_OK intent whose "select_result" list holds one chosen
        // path.
        Shadows.shadowOf(child).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // After the pick the screen starts a crop for a result; the crop's EXTRA_OUTPUT Uri tells
        // where the cropped image must be saved.
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(child).getNextStartedActivityForResult();
        java.io.File cut = new java.io.File(((android.net.Uri) crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent folders are created first, or opening the output stream would fail with
        // FileNotFoundException.
        cut.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cut)) {
            // A 200 by 200 JPEG at quality 90 plays the part of the cropped square the phone's
            // crop screen would save.
            android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries no data intent, so the screen has to read the image from the
        // output file it named.
        Shadows.shadowOf(child).receiveResult(crop.intent, android.app.Activity.RESULT_OK, null);
        // Once uploaded, the child's photoUrl becomes the cropped file's name, so the test awaits
        // that.
        Jobs.await(() -> cut.getName().equals(UserInformation.getInstance().getChildList().get(0).getPhotoUrl()));
        // record's key is photoId, the file's name, and the stored upload must be marked with
        // content "uploadImg".
        assertEquals("uploadImg", record("uploads", "photoId", cut.getName()).get("content").getAsString());
        assertEquals(cut.getName(), record("children", "childId", "3001").get("photoUrl").getAsString());
        // and the avatar's address, as the app builds it, gives back the cropped picture
        java.net.URLConnection avatar = new java.net.URL(com.belneren.mexue.util.ImageUrlUtils.toUserPhotoUrl(
                UserInformation.getInstance().getChildList().get(0).getPhotoUrl())).openConnection();
        assertEquals("image/jpeg", avatar.getContentType());
        try (java.io.InputStream in = avatar.getInputStream()) {
            // Byte-for-byte equality shows the uploaded file is what the avatar address serves.
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(cut.toPath()), in.readAllBytes()));
        }
        // logged in again, the child has the new avatar
        UserInformation.getInstance().clear();
        logIn("13800000001");
        // After a fresh login the child list is rebuilt from the Backend, so the new name there
        // shows the change was stored.
        Jobs.await(() -> cut.getName().equals(UserInformation.getInstance().getChildList().get(0).getPhotoUrl()));
    }

    @Test
    public void myCoursesListThePurchasedAndSubscribedOnes() {
        logIn();
        MyCourseActivity courses = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        RecyclerView list = courses.findViewById(R.id.course_recyclerview);
        // The list loads after the screen opens, so the first page of one course is awaited.
        Jobs.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("绘本里的数学", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.course_title)).getText().toString());
        Jobs.tap(courses, R.id.cl_my_subscription);
        // Switching to subscriptions reuses the same RecyclerView, so the wait checks both the
        // count and the first item's title to know the new data has arrived.
        Jobs.await(() -> list.getAdapter().getItemCount() == 1
                && "亲子共读专辑".equals(((CourseListBean) ((BaseAdapter2) list.getAdapter()).getItem(0)).getTitle()));
        Jobs.tap(courses, R.id.cl_purchased_course);
        Jobs.await(() -> list.getAdapter().getItemCount() == 1
                && "C100".equals(((CourseListBean) ((BaseAdapter2) list.getAdapter()).getItem(0)).getCodeId()));
        // The data changed since the last layout, so the list is laid out again before a view
        // holder is fetched.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Jobs.nextScreen(courses);
        assertEquals(CourseDetailImageContentActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is chosen from the course and gets the course's codeId as the "codeId"
        // extra.
        assertEquals("C100", detail.getStringExtra("codeId"));
    }

    @Test
    public void aLoadMoreLostOnTheNetworkAsksForTheSamePageAgain() throws ReflectiveOperationException {
        logIn();
        // twenty more purchased courses: three pages of ten
        JsonObject bought = record("myCourses", "codeId", "C100");
        for (int i = 1; i <= 20; i++) {
            JsonObject course = bought.deepCopy();
            course.addProperty("id", "m" + i);
            course.addProperty("codeId", "M" + i);
            backend.collection("myCourses").add(course);
        }
        // the first ask for the second page is lost on the way
        AtomicBoolean lost = new AtomicBoolean();
        // The interceptor fails only the first request with pageNum=2: getAndSet returns false
        // once and true from then on, so every later request goes through.
        Jobs.interceptingRequests(chain -> {
            if ("2".equals(chain.request().url().queryParameter("pageNum")) && !lost.getAndSet(true)) {
                throw new java.io.IOException("connection reset");
            }
            return chain.proceed(chain.request());
        }, () -> {
            MyCourseActivity courses = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
            RecyclerView list = courses.findViewById(R.id.course_recyclerview);
            // The first page, ten items, must be shown before scrolling.
            Jobs.await(() -> list.getAdapter().getItemCount() == 10);
            // The await re-runs the lambda, so the list keeps scrolling down until the load-more
            // request has been sent and lost.
            Jobs.await(() -> { list.scrollBy(0, list.getHeight()); return lost.get(); });
            Jobs.await(() -> {
                // Scrolling up and back down gives the list a fresh scroll to its end, which asks
                // for more again.
                list.scrollBy(0, -list.getHeight());
                list.scrollBy(0, list.getHeight());
                return list.getAdapter().getItemCount() > 10;
            });
            // With the records in collection order, page one holds C100 and M1 to M9, so M10 at
            // index 10 shows the retry asked for page two and did not skip to page three.
            assertEquals("M10", ((CourseListBean) ((BaseAdapter2) list.getAdapter()).getItem(10)).getCodeId());
        });
    }

    @Test
    public void anUnboughtCourseOffersTheOrderPageAndStaysUnbought() {
        logIn();
        CourseDetailImageContentActivity course = Robolectric.buildActivity(CourseDetailImageContentActivity.class,
                CourseDetailImageContentActivity.createIntent(RuntimeEnvironment.getApplication(), "C100")).setup().get();
        // The buy bar becomes visible once the course detail has loaded and shows the course is
        // not bought.
        Jobs.await(() -> course.findViewById(R.id.fl_buy).getVisibility() == View.VISIBLE);
        assertEquals("19.90", ((TextView) course.findViewById(R.id.bm_price)).getText().toString());
        Jobs.tap(course, R.id.bm_buy);
        Intent order = Jobs.nextScreen(course);
        // The order screen is opened with a PARAMETER_URL ending in the course's codeId.
        assertEquals("http://www.campus.example/order/C100", order.getStringExtra("PARAMETER_URL"));
        // courseDetails keeps codeId inside a nested "course" object, which record looks in when
        // the key is not at the top level.
        assertFalse(record("courseDetails", "codeId", "C100").getAsJsonObject("course").get("isBuy").getAsBoolean());
    }

    @Test
    public void inviteAFamilyMemberAndTakeTheInvitationBack() {
        logIn();
        InviteParentsActivity invite = Robolectric.buildActivity(InviteParentsActivity.class).setup().get();
        RecyclerView relations = invite.findViewById(R.id.recyclerView);
        String[] names = invite.getResources().getStringArray(R.array.invite_parents_relation);
        // The relation list is awaited until it holds one row per entry of the
        // invite_parents_relation array.
        Jobs.await(() -> relations.getAdapter().getItemCount() == names.length);
        relations.measure(0, 0);
        relations.layout(0, 0, 480, 1600);
        relations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_father).performClick();
        Jobs.type(invite, R.id.edit_be_inviter_phone, "13900000003");
        Jobs.type(invite, R.id.edit_be_inviter_name, "李强");
        Jobs.tap(invite, R.id.btn_confirm);
        // The parents collection starts with one record, so a size of two means the invitation was
        // stored.
        Jobs.await(() -> backend.collection("parents").size() == 2);
        JsonObject invited = record("parents", "userName", "13900000003");
        assertEquals(names[0], invited.get("parentType").getAsString());
        assertEquals("1001", invited.get("familyId").getAsString());
        // The success dialog shows after the reply arrives, so the test waits for it and for its
        // sure button.
        Jobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        // Confirming the success dialog finishes the invite screen.
        assertTrue(invite.isFinishing());

        InviteParentsActivity again = Robolectric.buildActivity(InviteParentsActivity.class).setup().get();
        Jobs.await(() -> ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == names.length);
        Jobs.tap(again, R.id.tv_invite_status);
        Intent statusIntent = Jobs.nextScreen(again);
        InviteStatusActivity status = Robolectric.buildActivity(InviteStatusActivity.class, statusIntent).setup().get();
        RecyclerView parents = status.findViewById(R.id.recyclerView);
        // Two rows: the parent who is logged in and the one just invited.
        Jobs.await(() -> parents.getAdapter().getItemCount() == 2);
        parents.measure(0, 0);
        parents.layout(0, 0, 480, 1600);
        // A long click on row 1, the invited parent, asks to take the invitation back; the
        // dialog's sure button confirms it.
        parents.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_parents_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        Jobs.await(() -> parents.getAdapter().getItemCount() == 1);
        // Removing the invitation also brings the parents collection back to its starting single
        // record.
        assertEquals(1, backend.collection("parents").size());
    }

    @Test
    public void sendFeedback() {
        logIn();
        FeedRecordActivity feedback = Robolectric.buildActivity(FeedRecordActivity.class).setup().get();
        // A one-character message is refused: the screen stays open.
        Jobs.type(feedback, R.id.fb_send_content, "短");
        Jobs.tap(feedback, R.id.desc_textView);
        assertFalse(feedback.isFinishing());
        // Runs pending main-looper work from the refused send before typing the real message.
        ShadowLooper.idleMainLooper();
        Jobs.type(feedback, R.id.fb_send_content, "作业通知的图片打不开");
        Jobs.tap(feedback, R.id.desc_textView);
        Jobs.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feed_success), ShadowToast.getTextOfLatestToast());
        JsonObject sent = record("feedbacks", "content", "作业通知的图片打不开");
        // Feedback is stored with feedbackType "2" and the logged-in user's id 1001.
        assertEquals("2", sent.get("feedbackType").getAsString());
        assertEquals("1001", sent.get("userId").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndCopiesTheServiceQQ() {
        logIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Jobs.tap(settings, R.id.ll_setting_about);
        Intent open = Jobs.nextScreen(settings);
        AboutMexueActivity about = Robolectric.buildActivity(AboutMexueActivity.class, open).setup().get();
        // Only the prefix is checked, since the rest of the label is the app's version.
        assertTrue(((TextView) about.findViewById(R.id.about_mexue_version)).getText().toString()
                .startsWith(about.getString(R.string.about_mexue_version)));
        Jobs.tap(about, R.id.tv_qq);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.customer_service_qq_text), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void changeMyBoundPhone() {
        logIn();
        SafeNumberActivity safe = Robolectric.buildActivity(SafeNumberActivity.class).setup().get();
        Jobs.tap(safe, R.id.ll_safe_mobile);
        ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class, Jobs.nextScreen(safe)).setup().get();
        // The phone field is compared through PhoneEditText.getText, so how the field formats the
        // number doesn't affect the check.
        assertEquals("13800000001", PhoneEditText.getText(((EditText) change.findViewById(R.id.et_change_mobile_input)).getText()));
        try {
            // The change runs in two rounds: first the current phone is confirmed with a code,
            // then the new phone is entered and confirmed with its own code.
            askForCode(change, "13800000001");
            Jobs.type(change, R.id.et_change_code_input, backend.smsCode("13800000001"));
            Jobs.tap(change, R.id.bt_change_submit);
            // After the current phone is confirmed, the submit button's text turns to the confirm
            // string, which marks the second round.
            Jobs.await(() -> change.getString(R.string.confirm).equals(((TextView) change.findViewById(R.id.bt_change_submit)).getText().toString()));
            ShadowLooper.idleMainLooper();
            Jobs.type(change, R.id.et_change_mobile_input, "13900000009");
            askForCode(change, "13900000009");
            Jobs.type(change, R.id.et_change_code_input, backend.smsCode("13900000009"));
            Jobs.tap(change, R.id.bt_change_submit);
            Jobs.await(change::isFinishing);
            assertEquals(change.getString(R.string.modify_mobile_success), ShadowToast.getTextOfLatestToast());
            // The account record that now has the new phone must still point at user 1001.
            assertEquals("1001", record("accounts", "phone", "13900000009").getAsJsonObject("user").get("userId").getAsString());
        } finally {
            // Codes are forgotten and every account of user 1001 gets the original phone back, so
            // later logins with that phone keep working.
            backend.forgetCodes();
            for (JsonElement e : backend.collection("accounts")) {
                JsonObject account = e.getAsJsonObject();
                if (account.has("user") && "1001".equals(account.getAsJsonObject("user").get("userId").getAsString())) {
                    account.addProperty("phone", "13800000001");
                }
            }
        }
    }

    /** Taps "get code", reads the picture code off the dialog as a person would, and confirms it. */
    private void askForCode(ChangeMobileActivity change, String phone) {
        Jobs.tap(change, R.id.tv_change_mobile_get);
        // The captcha dialog shows after the tap returns, so the test waits until the latest
        // dialog is a showing VerifyCodeDialog.
        Jobs.await(() -> ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.verify_code)).setText(backend.captcha());
        captcha.findViewById(R.id.confirm_btn).performClick();
        // The get-code label ending with the regain text is taken as the sign that the SMS code
        // was asked for, so backend.smsCode can be read next.
        Jobs.await(() -> ((TextView) change.findViewById(R.id.tv_change_mobile_get)).getText().toString()
                .endsWith(change.getString(R.string.regain)));
    }

    @Test
    public void aBoughtAudioCourseOpensItsPage() {
        logIn();
        CourseDetailAudioActivity audio = Robolectric.buildActivity(CourseDetailAudioActivity.class,
                CourseDetailAudioActivity.createIntent(RuntimeEnvironment.getApplication(), "C600")).setup().get();
        // The bought audio course's page is ready once a fragment sits in rl_below_info.
        Jobs.await(() -> audio.getSupportFragmentManager().findFragmentById(R.id.rl_below_info) != null);
        // A bought course shows no buy bar.
        assertEquals(View.GONE, audio.findViewById(R.id.fl_buy).getVisibility());
        Jobs.tap(audio, R.id.iv_cover_icon);
        // Tapping the cover opens a web page whose PARAMETER_URL ends in the course's codeId.
        assertEquals("http://www.campus.example/course/C600", Jobs.nextScreen(audio).getStringExtra("PARAMETER_URL"));
    }

    @Test
    public void aVideoCoursePlaysOnlyOnceBought() {
        logIn();
        CourseDetailVideoActivity bought = Robolectric.buildActivity(CourseDetailVideoActivity.class,
                CourseDetailVideoActivity.newIntent(RuntimeEnvironment.getApplication(), "C400")).setup().get();
        VideoView video = bought.findViewById(R.id.video_view);
        // Both conditions are awaited: the player becomes visible and its video address gets set
        // after the detail loads.
        Jobs.await(() -> video.getVisibility() == View.VISIBLE && Shadows.shadowOf(video).getVideoURIString() != null);
        assertEquals("http://media.campus.example/course/C400.mp4", Shadows.shadowOf(video).getVideoURIString());

        CourseDetailVideoActivity unbought = Robolectric.buildActivity(CourseDetailVideoActivity.class,
                CourseDetailVideoActivity.newIntent(RuntimeEnvironment.getApplication(), "C500")).setup().get();
        Jobs.await(() -> unbought.findViewById(R.id.fl_buy).getVisibility() == View.VISIBLE);
        // For the unbought course C500, pressing start only shows a toast; the cover stays and no
        // video address is ever set.
        Jobs.tap(unbought, R.id.video_start_btn);
        assertEquals("购买课程后才能观看视频课程", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, unbought.findViewById(R.id.iv_cover).getVisibility());
        assertNull(Shadows.shadowOf((VideoView) unbought.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void eachPasswordFieldShowsAtTheFirstTapOfItsEye() {
        logIn();
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        Jobs.tap(change, R.id.imv_show_hidden_pwd1);
        // Main-looper work from the first eye tap runs before the second tap.
        ShadowLooper.idleMainLooper();
        Jobs.tap(change, R.id.imv_show_hidden_pwd2);
        // Each field switches to HideReturnsTransformationMethod, that is plain text, after a
        // single tap of its own eye.
        assertTrue(((EditText) change.findViewById(R.id.et_change_pass_old_input)).getTransformationMethod()
                instanceof android.text.method.HideReturnsTransformationMethod);
        assertTrue(((EditText) change.findViewById(R.id.et_change_pass_new_input)).getTransformationMethod()
                instanceof android.text.method.HideReturnsTransformationMethod);
    }

    @Test
    public void aPasswordChangeNeedsMatchingNewOnesAndTheRightOldOne() {
        logIn();
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        Jobs.type(change, R.id.et_change_pass_old_input, "123456");
        Jobs.type(change, R.id.et_change_pass_new_input, "abcdef");
        Jobs.type(change, R.id.et_change_pass_confire_input, "abcdeg");
        Jobs.tap(change, R.id.bt_change_submit);
        // Mismatched new passwords are refused right away with a toast, before any request.
        assertEquals(change.getString(R.string.inconsistent_new_password), ShadowToast.getTextOfLatestToast());
        // Main-looper work from the refused submit runs before the fields are retyped.
        ShadowLooper.idleMainLooper();
        Jobs.type(change, R.id.et_change_pass_old_input, "111111");
        Jobs.type(change, R.id.et_change_pass_confire_input, "abcdef");
        Jobs.tap(change, R.id.bt_change_submit);
        // The test waits for any other toast, since the reply to a wrong old password is whatever
        // toast comes next.
        Jobs.await(() -> !change.getString(R.string.inconsistent_new_password).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // The account password stays "123456" because the old password did not match.
        assertEquals("123456", record("accounts", "phone", "13800000001").get("password").getAsString());
    }

    @Test
    public void aSubAccountMayNotAddChildrenAndTheCourseRowFollowsItsFlag() {
        MainActivity main = logIn();
        MyChildrenActivity children = Robolectric.buildActivity(MyChildrenActivity.class).setup().get();
        // For this parent the add action only shows the no-permission toast and starts no screen.
        Jobs.tap(children, R.id.desc_textView);
        assertEquals(children.getString(R.string.no_add_child_permission), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(children).getNextStartedActivity());
        ShadowLooper.idleMainLooper();

        Jobs.tap(main, R.id.mine_tab);
        Jobs.await(() -> main.findViewById(R.id.cl_my_course) != null);
        assertEquals(View.GONE, main.findViewById(R.id.cl_my_course).getVisibility());
        // The course row follows the is_open_my_course flag, and the mine tab reads it again when
        // the "parent_chang_child" broadcast arrives.
        SharedPreferenceUtil.putBoolean("is_open_my_course", true);
        main.sendBroadcast(new Intent("parent_chang_child"));
        Jobs.await(() -> main.findViewById(R.id.cl_my_course).getVisibility() == View.VISIBLE);
    }

    /**
     * Scans the collection in order and returns the first record whose key, at the top level or
     * else inside a nested "course" object, matches value as a string. No match throws
     * AssertionError naming collection, key and value, so the test fails with that message; for
     * example record("courseDetails", "codeId", "C100") matches through course.codeId.
     */
    private JsonObject record(String collection, String key, String value) {
        for (JsonElement e : backend.collection(collection)) {
            JsonObject r = e.getAsJsonObject();
            JsonElement have = r.has(key) ? r.get(key) : r.has("course") ? r.getAsJsonObject("course").get(key) : null;
            if (have != null && value.equals(have.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no record " + key + "=" + value + " in " + collection);
    }
}
