/*
 * Runs the app's web screen and the native screens its page script opens, from end to end under
 * Robolectric, against the backend reached through Jobs. Each test logs in through the real login
 * screen and opens a page through WebLauncher. It then calls the JsBridge registered as js_invoke
 * the way page script would, takes the started Intent with Jobs.nextScreen, builds the next
 * activity from it and hands results back with receiveResult. Checks read what the person would
 * see, the WebView's last loaded URL (javascript: callbacks), sent broadcasts and the backend's
 * stored collections. The static bookController ties showBook to the tests that later end a book's
 * lifecycle.
 */
package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.languagesumming.activity.ShortAudioActivity;
import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.messages.activity.AddressListActivity;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.web.activity.UploadImageActivity;
import com.belneren.mexue.web.widget.GrowthPhotoAlbum;
import com.belneren.mexue.web.widget.GrowthPhotoWallView;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.mine.activity.FeedRecordActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.web.JsBridge;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.web.activity.HandCopyInfoActivity;
import com.belneren.mexue.web.activity.HandCopyListActivity;
import com.belneren.mexue.web.activity.MeXueWebActivity;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.activity.PhotoEditRotateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Runs before every test, ahead of any screen being built; the stored records the tests check
     * are read later from the same Jobs.backend().
     */
    @Before
    public void backend() {
        Jobs.backend();
    }

    /**
     * Runs after every test, so the next test starts from what Jobs.newProcess sets up rather than
     * from this test's leftover state.
     */
    @After
    public void process() {
        Jobs.newProcess();
    }

    /** Logs in as the seeded parent, as a person would. */
    private static void logIn() {
        // setup() takes the login screen through create, start and resume, so its views exist
        // before they are typed into.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        // Building MainActivity from the Intent the login screen started is what lets the
        // logged-in state settle as it would on a device.
        Intent main = Jobs.nextScreen(login);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The child id becomes "3001" only once login has finished; pages substitute it for
        // CHILD_ID, and the template tests compare stored records against it.
        Jobs.await(() -> "3001".equals(UserInformation.getInstance().getChildId()));
        // What the main screen opened meanwhile (its permission requests) is not what these tests follow.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Each getNextStartedActivity call removes one Intent from the queue, so the empty
            // body is enough. The loop ends when the queue is empty, and later nextScreen calls
            // see only what the tests themselves start.
            continue;
        }
    }

    /** Opens the page the way the app's screens do, through WebLauncher, and returns the web screen. */
    private static MeXueWebActivity open(WebLauncher launcher, Activity from) {
        // The launcher starts from the given activity, so that activity's started queue is where
        // the web screen's Intent lands.
        launcher.start();
        Intent next = Jobs.nextScreen(from);
        // Building the web screen from the launched Intent carries its extras (address, title,
        // type, start-main flag) exactly as a real launch would.
        return Robolectric.buildActivity(MeXueWebActivity.class, next).setup().get();
    }

    private static ShadowWebView web(Activity page) {
        // The shadow records the loaded URLs, reload calls, the clients set on the WebView and the
        // JavaScript interfaces added to it; every check on page behaviour goes through it.
        return Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView));
    }

    /** What the page's JS reaches as window.js_invoke. */
    private static JsBridge bridge(Activity page) {
        // The cast fails with ClassCastException if something other than a JsBridge was registered
        // under js_invoke.
        return (JsBridge) web(page).getJavascriptInterface("js_invoke");
    }

    @Test
    public void openHelpPageAndGiveFeedback() {
        logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // USER_ID and CHILD_ID are placeholders that the web screen replaces before loading;
        // activity type 1 is what brings up the bottom button checked below.
        MeXueWebActivity page = open(WebLauncher.from(from)
                .setUrl("http://h5.school.example/help/index.html?user=USER_ID&child=CHILD_ID")
                .setTitle("帮助中心").setActivityType(1), from);

        String loaded = web(page).getLastLoadedUrl();
        // The loaded address gains an isWifi parameter right after '?', so
        // "index.html?user=USER_ID&child=CHILD_ID" becomes
        // "index.html?isWifi=…&user=1001&child=3001". Only the two ends are asserted, because the
        // isWifi value depends on the network state.
        assertTrue(loaded, loaded.startsWith("http://h5.school.example/help/index.html?isWifi="));
        assertTrue(loaded, loaded.endsWith("&user=1001&child=3001"));
        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_btn).getVisibility());

        Jobs.tap(page, R.id.bottom_btn);
        // The bottom button of this page type leads to the feedback record screen.
        assertEquals(FeedRecordActivity.class.getName(), Jobs.nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void pageAddressGetsTheClassIds() {
        logIn();
        // CLASS_IDS and CLASS_ID are placeholders too, but they are filled from different sources:
        // here the first becomes empty and the second becomes 301.
        MeXueWebActivity page = openPage("http://h5.school.example/class/notice.html?classes=CLASS_IDS&class=CLASS_ID");
        // The seeded parent's user info names no class ids of its own.
        String loaded = web(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("&classes=&class=301"));
    }

    @Test
    public void pageSetsTitleBackActionAndClosesItself() {
        logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // setStartMain(true) is why closing this page below opens MainActivity.
        MeXueWebActivity page = open(WebLauncher.from(from).setUrl("http://h5.school.example/act.html").setStartMain(true), from);
        JsBridge js = bridge(page);

        // The title comes from the "name" field of the JSON the page passes.
        js.getWebTitle("{\"name\":\"春节活动\"}");
        js.hideTopClose();
        js.getBackAction("onBack()");
        // Bridge calls can reach the views after the call returns, so the test waits for the title
        // instead of asserting it at once.
        Jobs.await(() -> "春节活动".equals(((TextView) page.findViewById(R.id.title_view)).getText().toString()));
        assertEquals(View.GONE, page.findViewById(R.id.web_close_view).getVisibility());

        // With a script set as the back action, back runs that script as a javascript: URL instead
        // of leaving the page.
        page.onBackPressed();
        assertEquals("javascript:onBack()", web(page).getLastLoadedUrl());

        // "close" is a special back action: back then finishes the page instead of running script.
        js.getBackAction("close");
        // A condition that is already true only gives the pending bridge work its turn before back
        // is pressed.
        Jobs.await(() -> true);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Finishing opens MainActivity only because setStartMain(true) was set on the launcher.
        assertEquals(MainActivity.class.getName(), Jobs.nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void pageShowsItsOwnTitle() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/act.html");
        // The page loads and names itself.
        android.webkit.WebView view = (android.webkit.WebView) page.findViewById(R.id.webView);
        // Calls the chrome client as the WebView would once a page has loaded; the title view
        // follows without any waiting.
        web(page).getWebChromeClient().onReceivedTitle(view, "春节活动");
        assertEquals("春节活动", ((TextView) page.findViewById(R.id.title_view)).getText().toString());
    }

    @Test
    public void pageReloadsItselfOnTheMainThread() throws InterruptedException {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/act.html");
        // The page's script calls the bridge on the WebView's own bridge thread.
        JsBridge js = bridge(page);
        // The bridge is called off the main thread here, the way page script reaches it.
        Thread bridgeThread = new Thread(() -> js.reload());
        bridgeThread.start();
        bridgeThread.join();
        // A WebView takes calls on the main thread only: the reload waits for it.
        assertEquals(0, web(page).getReloadInvocations());
        // Running the main looper runs the posted reload, so the count moves from 0 to exactly 1.
        ShadowLooper.idleMainLooper();
        assertEquals(1, web(page).getReloadInvocations());
    }

    @Test
    public void privacyPageReloadsItselfOnTheMainThread() throws InterruptedException {
        // The privacy screen registers its own SDK JSObject under the same js_invoke name on a
        // WebView with a different id, and it gets the same main-thread check. No login is done
        // for this screen.
        Activity page = Robolectric.buildActivity(com.belneren.mexue.activity.registration.PrivacyProtocolActivity.class).setup().get();
        ShadowWebView view = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.myWeb));
        com.belneren.sdk.webview.JSObject js = (com.belneren.sdk.webview.JSObject) view.getJavascriptInterface("js_invoke");
        Thread bridgeThread = new Thread(() -> js.reload());
        bridgeThread.start();
        bridgeThread.join();
        assertEquals(0, view.getReloadInvocations());
        ShadowLooper.idleMainLooper();
        assertEquals(1, view.getReloadInvocations());
    }

    /** Whether a shown text view in the tree holds the text. */
    private static boolean shows(View view, String text) {
        // Text is compared exactly after toString, so a view holding the text with any extra
        // characters does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches depth first and returns at the first match. A group with no children, or a leaf
        // that isn't a TextView, yields false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static PagingActivity openArchiveBook(String userTemplateId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The archive page is opened only so that its bridge can start the book; the page itself
        // is never checked.
        MeXueWebActivity page = open(WebLauncher.from(from).setUrl("http://h5.school.example/growth/archives.html"), from);
        // userTemplateId is the one argument that varies between tests; it picks which seeded
        // template the book shows, finished or with unfinished pages. The other fields stay fixed.
        bridge(page).growthArchives("{\"termId\":\"20261\",\"userTemplateId\":\"" + userTemplateId
                + "\",\"sysTemplateId\":\"s1\",\"templateName\":\"成长册\",\"defaultValueTemplateId\":\"d1\"}");
        Intent next = Jobs.nextScreen(page);
        assertEquals(PagingActivity.class.getName(), next.getComponent().getClassName());
        // Asserting the class first means a wrong screen fails here, not inside PagingActivity
        // setup.
        return showBook(next);
    }

    private static PagingActivity showBook(Intent intent) {
        ActivityController<PagingActivity> controller = Robolectric.buildActivity(PagingActivity.class, intent).setup();
        // Keeping the controller lets a test later pause, stop and destroy the book to run its
        // leaving work; each call overwrites it, so it always holds the most recently shown book.
        bookController = controller;
        PagingActivity shown = controller.get();
        // The seeded child's name appearing in the flipper marks that the book's data has loaded.
        Jobs.await(() -> shows(shown.findViewById(R.id.vf), "李明"));
        return shown;
    }

    /**
     * Static and shared across tests; every test that uses it calls showBook first, and reopening
     * tests destroy the old book before showing a new one.
     */
    private static ActivityController<PagingActivity> bookController;

    @Test
    public void buildArchiveBookAndMakePdf() {
        logIn();
        // Template u20261 has no unfinished pages, which is why the unfinished button ends up
        // gone.
        PagingActivity book = openArchiveBook("u20261");
        Jobs.await(() -> book.findViewById(R.id.unfinished_btn).getVisibility() == View.GONE);

        Jobs.tap(book, R.id.desc_textView);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // With every page finished, the print button asks for confirmation and shows school, class
        // and name on separate lines.
        assertTrue(shows(confirm.getWindow().getDecorView(), "阳光小学，\n三年级一班，\n李明"));
        confirm.findViewById(R.id.sure_btn).performClick();
        Jobs.await(() -> ShadowToast.getLatestToast() != null);
        // "ok" is the backend's answer to the print request, shown as a toast.
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        JsonArray jobs = Jobs.backend().collection("growthPrintJobs");
        // The newest print job is the last element, and it must name the template the book was
        // opened with.
        assertEquals("u20261", jobs.get(jobs.size() - 1).getAsJsonObject().get("templateId").getAsString());
    }

    /** The work's button sits in the list's third header, below the picture: the person scrolls to it. */
    private static void scrollToTheButton(HandCopyInfoActivity work) {
        ((ListView) work.findViewById(R.id.mlistview)).setSelection(2);
        // A second of main-looper time lets the selection's layout pass and any posted work run
        // before the caller taps the button.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void voteForAHandCopyWork() {
        logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeXueWebActivity page = open(WebLauncher.from(from).setUrl("http://h5.school.example/spring/vote.html"), from);
        // type "2" with an opusId makes the bridge open the work's detail screen instead of a
        // page.
        bridge(page).springVoteDetail("{\"type\":\"2\",\"otherId\":\"3002\",\"activityId\":\"sp2\",\"opusId\":\"op7\"}");
        Intent next = Jobs.nextScreen(page);
        assertEquals(HandCopyInfoActivity.class.getName(), next.getComponent().getClassName());
        HandCopyInfoActivity work = Robolectric.buildActivity(HandCopyInfoActivity.class, next).setup().get();
        Jobs.await(() -> "张小红".equals(((TextView) work.findViewById(R.id.name)).getText().toString()));
        // The seeded work starts with 4 votes; tapping vote below should make it 5.
        assertEquals("4", ((TextView) work.findViewById(R.id.ticket)).getText().toString());

        // The size before voting is also the index where the new vote record lands.
        int votes = Jobs.backend().collection("opusVotes").size();
        scrollToTheButton(work);
        Jobs.tap(work, R.id.save_btn);
        Jobs.await(() -> "5".equals(((TextView) work.findViewById(R.id.ticket)).getText().toString()));
        JsonArray stored = Jobs.backend().collection("opusVotes");
        assertEquals(votes + 1, stored.size());
        // stored.get(votes) is the first record added after the count was taken.
        assertEquals("op7", stored.get(votes).getAsJsonObject().get("opusId").getAsString());
        // After voting, the web page is told through its handCopyNotify script so it can refresh.
        Jobs.await(() -> "javascript:handCopyNotify()".equals(web(page).getLastLoadedUrl()));
    }

    @Test
    public void turnTheCoverPhotoOfTheArchiveBook() {
        logIn();
        PagingActivity book = openArchiveBook("u20261");
        Jobs.await(() -> book.findViewById(R.id.unfinished_btn).getVisibility() == View.GONE);

        // The cover image is looked up inside the flipper, so the click reaches the cover page
        // being shown.
        book.findViewById(R.id.vf).findViewById(R.id.cover_image).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.photo_edit_btn).performClick();
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(book).getNextStartedActivityForResult();
        assertEquals(PhotoEditRotateActivity.class.getName(), edit.intent.getComponent().getClassName());

        // The editor is built from the Intent the book started for a result, so it gets the
        // picture to rotate.
        PhotoEditRotateActivity editor = Robolectric.buildActivity(PhotoEditRotateActivity.class, edit.intent).setup().get();
        // One right turn followed by confirm is stored as 90 degrees.
        Jobs.tap(editor, R.id.rotate_right);
        Jobs.tap(editor, R.id.rotate_config_btn);
        assertTrue(editor.isFinishing());
        // Robolectric does not pass results between separately built activities, so the editor's
        // result code and data are handed to the book by hand.
        Shadows.shadowOf(book).receiveResult(edit.intent, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());

        Jobs.await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject cover = Jobs.backend().collection("growthCovers").get(0).getAsJsonObject();
        assertEquals("90", cover.get("degree").getAsString());
        // f3001 is the seeded cover picture's id, so the rotation is stored against the existing
        // picture rather than a new one.
        assertEquals("f3001", cover.get("imgId").getAsString());
    }

    private static MeXueWebActivity openPage(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the page from a blank activity with no title, type or start-main flag.
        return open(WebLauncher.from(from).setUrl(url), from);
    }

    /** The screen the page's call opens: its class's simple name. */
    private static String opened(Activity page) {
        // Consumes one started Intent, so repeated calls each see the screen from the most recent
        // bridge call.
        String name = Jobs.nextScreen(page).getComponent().getClassName();
        // Keeps the text after the last '.', e.g. "a.b.TopicDetailActity" gives
        // "TopicDetailActity"; a name with no '.' gives lastIndexOf -1 and comes back whole.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void pageOpensAppScreens() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/find/index.html");
        JsBridge js = bridge(page);
        // The topic id arrives with a leading space and still opens the topic screen.
        js.openTopic(" 12");
        assertEquals("TopicDetailActity", opened(page));
        js.sunshineSports();
        assertEquals("SunSportListActivity", opened(page));
        js.jumpToMyCourseNative();
        assertEquals("MyCourseActivity", opened(page));
        js.jumpToQuanPinCourseNative("c5");
        assertEquals("CourseDetailVideoActivity", opened(page));
        js.playCourseVideo("http://video.school.example/c5.mp4");
        assertEquals("VideoPlayActivity", opened(page));
        // openAnnexDocument picks the screen by fileStyle: "pdf" goes to the document screen,
        // "jpg" to the picture viewer.
        js.openAnnexDocument("{\"fileName\":\"通知\",\"fileStyle\":\"pdf\",\"fileUrl\":\"http://file.school.example/n.pdf\",\"fileId\":\"n1\"}");
        assertEquals("AccountFlieActivity", opened(page));
        js.openAnnexDocument("{\"fileName\":\"合影\",\"fileStyle\":\"jpg\",\"fileUrl\":\"http://img.school.example/p.jpg\",\"fileId\":\"p1\"}");
        assertEquals("PicShowActivity", opened(page));
    }

    @Test
    public void pagePostsAGrowthRecordAndHearsItWasPosted() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/mall/goods.html");
        // The orderId in this JSON is what the success callback later hands back to the page.
        bridge(page).showShareGrowth("{\"title\":\"我的兑换\",\"imageId\":\"f1\",\"viewImgId\":\"v1\",\"orderId\":\"o9\"}");
        Intent publish = Jobs.nextScreen(page);
        assertEquals(PublishGrowthActivity.class.getName(), publish.getComponent().getClassName());
        // RESULT_OK from the publish screen is what brings the success toast and the callback.
        Shadows.shadowOf(page).receiveResult(publish, Activity.RESULT_OK, new Intent());
        assertEquals(page.getString(R.string.sharegrowth_success), ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:shareGrowthSuccessCallBack('o9')", web(page).getLastLoadedUrl());
    }

    @Test
    public void pagePaysAnOrderThatStaysUnpaid() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/mall/pay.html");
        // The phone has been on for a while: Alipay's SDK turns away a pay call made within
        // 3 s of its last one, and counts the clock's start as one.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The argument is comma-separated; the next test differs only in its fourth field and in
        // its last field, and the last field picks which payment SDK takes the order.
        bridge(page).pay("a,b,c,o5001,ali");
        // Alipay can't be reached from here: its SDK answers that the payment failed.
        Jobs.await(() -> page.getString(R.string.pay_order_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The first stored order is the one made by this call; its payStatus is written later,
        // hence the wait.
        JsonObject order = Jobs.backend().collection("payOrders").get(0).getAsJsonObject();
        Jobs.await(() -> order.has("payStatus"));
        // The status code is stored as the SDK answered it, and state false leaves the order
        // unpaid.
        assertEquals("4000", order.get("payStatus").getAsString());
        assertFalse(order.get("state").getAsBoolean());
    }

    @Test
    public void pagePaysAnOrderThroughWeChat() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/mall/pay.html");
        // The phone has an app under WeChat's name, not signed as WeChat.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        bridge(page).pay("a,b,c,o5002,wx");
        // The order goes to WeChat's SDK, which turns the app away as not WeChat.
        Jobs.await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.equals("sendReq failed for wechat app signature check failed")));
    }

    @Test
    public void pageOpensTheShareChoices() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/read/voice.html");
        // Asking to share first requests storage access; the dialog appears only after the request
        // is answered.
        bridge(page).showShareDialog("{\"title\":\"朗读\",\"url\":\"http://h5.school.example/read/voice.html\",\"shareType\":\"voice\"}");
        // The person allows the app to use storage when asked.
        Jobs.await(() -> Shadows.shadowOf(page).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(page).getLastRequestedPermission();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant array must match the requested permissions one to one; two grants assume two
        // permissions were asked for.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once access is granted, the share choices open as a ShareConfigDialog.
        Jobs.await(() -> ShadowDialog.getLatestDialog() instanceof ShareConfigDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageUploadsAPictureAndRecordsAVoice() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/evaluate/teacher.html");
        JsBridge js = bridge(page);
        // onUploadImageNew opens the picture upload screen; its "all_date" result goes back to the
        // page in one call as a single quoted string.
        js.onUploadImageNew("{\"uploadUrl\":\"/mobile/api/growth\",\"m\":\"uploadImg\",\"size\":3}");
        Intent upload = Jobs.nextScreen(page);
        assertEquals(UploadImageActivity.class.getName(), upload.getComponent().getClassName());
        Shadows.shadowOf(page).receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("all_date", "f1,f2"));
        assertEquals("javascript:onUploadImageNewResult('f1,f2')", web(page).getLastLoadedUrl());

        // uploadVoice opens the short audio recorder; its "webAudio" result is handed to
        // reUploadVoice.
        js.uploadVoice("{\"childId\":\"3001\",\"termId\":\"20261\",\"queries\":\"q1\"}");
        Intent record = Jobs.nextScreen(page);
        assertEquals(ShortAudioActivity.class.getName(), record.getComponent().getClassName());
        Shadows.shadowOf(page).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("webAudio", "a1"));
        assertEquals("javascript:reUploadVoice('a1')", web(page).getLastLoadedUrl());
    }

    @Test
    public void pageOpensPaperUploadAndDramaSignUp() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/drama/index.html");
        JsBridge js = bridge(page);
        // The sign-up screen gets the activity id as its "activityId" extra.
        js.jumpToSignUpNative("act9");
        Intent signUp = Jobs.nextScreen(page);
        assertEquals("act9", signUp.getStringExtra("activityId"));
        // These two screens are matched by the end of their class names.
        assertTrue(signUp.getComponent().getClassName().endsWith(".DramaSignupActivity"));
        // An OK result from sign-up is reported to the page as dramaPhoneSignUpSuccess.
        Shadows.shadowOf(page).receiveResult(signUp, Activity.RESULT_OK, new Intent());
        assertEquals("javascript:dramaPhoneSignUpSuccess()", web(page).getLastLoadedUrl());

        js.jumpToEditArticleNative("{\"type\":1,\"articleId\":\"a1\",\"code\":\"c1\"}");
        Intent edit = Jobs.nextScreen(page);
        assertTrue(edit.getComponent().getClassName().endsWith(".DramaUpLoadImageActivity"));
        Shadows.shadowOf(page).receiveResult(edit, Activity.RESULT_OK, new Intent());
        // The article editor's OK result is reported through a separate callback,
        // dramaArtitleEditSuccess.
        assertEquals("javascript:dramaArtitleEditSuccess()", web(page).getLastLoadedUrl());

        // onJSUploadImage uses the same upload screen as onUploadImageNew but reads a different
        // result key, RESULT_URL_KEY, and calls onUploadImageResult.
        js.onJSUploadImage("{\"uploadUrl\":\"/mobile/api/paper\",\"m\":\"upload\"}");
        Intent paper = Jobs.nextScreen(page);
        assertEquals(UploadImageActivity.class.getName(), paper.getComponent().getClassName());
        Shadows.shadowOf(page).receiveResult(paper, Activity.RESULT_OK, new Intent().putExtra("RESULT_URL_KEY", "http://img.school.example/p1.jpg"));
        assertEquals("javascript:onUploadImageResult('http://img.school.example/p1.jpg')", web(page).getLastLoadedUrl());
    }

    @Test
    public void pageGivesAWordCardThroughTheAddressBook() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/culture/words.html");
        bridge(page).traditionalCulture("{\"type\":1,\"wordId\":\"w1\",\"activityId\":\"tc1\"}");
        Intent contacts = Jobs.nextScreen(page);
        assertEquals(AddressListActivity.class.getName(), contacts.getComponent().getClassName());
        Shadows.shadowOf(page).receiveResult(contacts, Activity.RESULT_OK, new Intent().putExtra("work_game_share_type", 2));
        // The int extra 2 reaches the page's callback as the quoted string '2'.
        assertEquals("javascript:InvokeTraditionalCulturecCallBack('2')", web(page).getLastLoadedUrl());
    }

    @Test
    public void pageOpensNewPagesAndTellsOtherScreens() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/album/list.html");
        JsBridge js = bridge(page);
        js.redirectToNewPage("http://h5.school.example/album/a7.html");
        Intent next = Jobs.nextScreen(page);
        assertEquals(MeXueWebActivity.class.getName(), next.getComponent().getClassName());
        // redirectToNewPage opens another web screen with the address in PARAMETER_URL.
        assertEquals("http://h5.school.example/album/a7.html", next.getStringExtra(MeXueWebActivity.PARAMETER_URL));
        // recordHistory also opens a web screen, using the detailUrl field of its JSON.
        js.recordHistory("{\"detailUrl\":\"http://h5.school.example/album/a8.html\"}");
        assertEquals("http://h5.school.example/album/a8.html", Jobs.nextScreen(page).getStringExtra(MeXueWebActivity.PARAMETER_URL));

        // These two calls reach other screens only through broadcasts, not through started
        // activities.
        js.notifySubscribe("{\"subscribeState\":true,\"albumId\":\"a7\"}");
        js.metersComplete("{\"metersId\":\"m3\",\"metersRate\":\"80\",\"metersResultUrl\":\"http://h5.school.example/m3\"}");
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Jobs.await(() -> sent.size() >= 2);
        // The last two broadcasts are read in the order they were sent: the subscription first,
        // then the meters result.
        Intent subscribe = sent.get(sent.size() - 2);
        assertEquals("notify_subscribe_album", subscribe.getAction());
        assertEquals("a7", subscribe.getStringExtra("albumId"));
        assertTrue(subscribe.getBooleanExtra("subscribeState", false));
        Intent meters = sent.get(sent.size() - 1);
        assertEquals("parent_meters_complete", meters.getAction());
        assertEquals("80", meters.getStringExtra("metersRate"));
    }

    @Test
    public void callsThePageMakesWithoutAHandlerChangeNothing() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/class/index.html");
        JsBridge js = bridge(page);
        // Five bridge calls that, on this screen, start nothing and close nothing.
        js.callChat("{\"userId\":\"2001\"}");
        js.openScan();
        js.paidMember("{}");
        js.chooseNumberOfPic("3");
        js.toAddClassPager();
        Jobs.await(() -> true);
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        // The last loaded URL is still the page's own address, so none of the calls ran script or
        // loaded anything.
        assertEquals("http://h5.school.example/class/index.html", web(page).getLastLoadedUrl());
    }

    @Test
    public void listMyHandCopyWorksAndRenameOne() {
        logIn();
        // newIntent takes the activity id "sp1", whose seeded works fill the list.
        HandCopyListActivity list = Robolectric.buildActivity(HandCopyListActivity.class, HandCopyListActivity.newIntent(
                RuntimeEnvironment.getApplication(), "sp1")).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        // The adapter fills after the backend answers, so the test waits for the three rows.
        Jobs.await(() -> rows.getAdapter().getCount() == 3);
        // getView builds position 1 on its own, so the row's title can be checked and the row
        // clicked.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("福字", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Position and id 1 open the second work, whose stored record is the one checked at the
        // end.
        rows.performItemClick(row, 1, 1);
        Intent next = Jobs.nextScreen(list);
        assertEquals(HandCopyInfoActivity.class.getName(), next.getComponent().getClassName());

        HandCopyInfoActivity work = Robolectric.buildActivity(HandCopyInfoActivity.class, next).setup().get();
        Jobs.await(() -> "福字".equals(((TextView) work.findViewById(R.id.works_title_show)).getText().toString()));
        scrollToTheButton(work);
        // The button is tapped once before any editing, and the looper then runs what that tap
        // posted.
        Jobs.tap(work, R.id.save_btn);
        ShadowLooper.idleMainLooper();
        Jobs.tap(work, R.id.works_type);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow types = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The type popup must be showing and offer "书法" among its choices.
        assertTrue(types != null && types.isShowing() && shows(types.getContentView(), "书法"));
        types.dismiss();
        Jobs.type(work, R.id.works_title_edit, "福到了");
        // Changing the title is what leaves the save button enabled.
        assertTrue(work.findViewById(R.id.save_btn).isEnabled());
        scrollToTheButton(work);
        Jobs.tap(work, R.id.save_btn);
        // Off Wi-Fi the app asks first whether to upload over mobile data: the person goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        // After saving, the screen returns to the list and finishes.
        assertEquals(HandCopyListActivity.class.getName(), Jobs.nextScreen(work).getComponent().getClassName());
        assertTrue(work.isFinishing());
        // Index 1 is the same work that row position 1 opened.
        JsonObject stored = Jobs.backend().collection("opusWorks").get(1).getAsJsonObject();
        assertEquals("福到了", stored.get("workTitle").getAsString());
    }

    @Test
    public void unfinishedPagesHoldBackThePdfAndAreReportedOnLeaving() {
        logIn();
        PagingActivity book = openArchiveBook("u20262");
        // Template u20262 has two unfinished pages, and the count text says so.
        Jobs.await(() -> "您还有2页未完成".equals(((TextView) book.findViewById(R.id.unfinished_count_view)).getText().toString()));
        assertEquals(View.VISIBLE, book.findViewById(R.id.unfinished_btn).getVisibility());

        // The count is taken before the tap so the end can show no print job was added.
        int jobs = Jobs.backend().collection("growthPrintJobs").size();
        Jobs.tap(book, R.id.desc_textView);
        Dialog told = ShadowDialog.getLatestDialog();
        // With pages unfinished, the print button brings up a reminder instead of the
        // confirmation.
        assertTrue(shows(told.getWindow().getDecorView(), book.getString(R.string.create_report_remind)));
        told.dismiss();
        Jobs.await(() -> !told.isShowing());

        // Ending the book's lifecycle is what sends the report of unfinished pages.
        bookController.pause().stop().destroy();
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("growth_not_complete_number", last.getAction());
        // The unfinished pages are listed by page number, comma-separated.
        assertEquals("4,22", last.getStringExtra("pageNumber"));
        assertEquals("u20262", last.getStringExtra("userTemplateId"));
        assertEquals(jobs, Jobs.backend().collection("growthPrintJobs").size());
    }

    @Test
    public void theUnfinishedPagesListShowsAgainAfterItWasClosed() {
        logIn();
        PagingActivity book = openArchiveBook("u20262");
        Jobs.await(() -> book.findViewById(R.id.unfinished_btn).getVisibility() == View.VISIBLE);
        Jobs.tap(book, R.id.unfinished_btn);
        PopupWindow pages = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pages.getContentView().findViewById(R.id.close_btn).performClick();
        // Each poll advances the main looper 100 ms, so the popup's posted close gets time to
        // finish.
        Jobs.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !pages.isShowing();
        });

        Jobs.tap(book, R.id.unfinished_btn);
        // The same PopupWindow instance is shown again, and its content is visible, not left
        // hidden from the close.
        assertTrue(pages.isShowing());
        assertEquals(View.VISIBLE, pages.getContentView().findViewById(R.id.layout_content).getVisibility());
    }

    @Test
    public void aBookWithoutItsOwnTemplateGetsOneMade() {
        logIn();
        int templates = Jobs.backend().collection("growthTemplates").size();
        // An empty userTemplateId makes the book ask the backend to create a template for the
        // logged-in child.
        PagingActivity book = showBook(PagingActivity.newIntent(RuntimeEnvironment.getApplication(), "20261", "", "s1", "成长册", "d1"));
        JsonArray stored = Jobs.backend().collection("growthTemplates");
        assertEquals(templates + 1, stored.size());
        // The new template is appended, so it sits at the old size's index.
        JsonObject made = stored.get(templates).getAsJsonObject();
        assertEquals("3001", made.get("childId").getAsString());
        assertEquals("s1", made.get("sysTemplateId").getAsString());
        // The new template starts with its own cover and empty list of unfinished pages: the book
        // opens with no error, and its unfinished pages are reported and stored on leaving.
        bookController.pause().stop().destroy();
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("growth_not_complete_number", last.getAction());
        assertEquals(made.get("userTemplateId").getAsString(), last.getStringExtra("userTemplateId"));
        // the cover has no picture yet: page 1 is unfinished
        assertEquals("1", last.getStringExtra("pageNumber"));
        // and the save stores them on the template's own record
        JsonArray notPages = Jobs.backend().collection("growthNotPages");
        // The match relies on the stored record's exact field order: templateId first, then list.
        Jobs.await(() -> notPages.toString().contains("{\"templateId\":\"" + made.get("userTemplateId").getAsString() + "\",\"list\":[\"1\"]}"));
        // No toast at all means neither opening nor leaving showed an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** In the growth album the book opened, the person selects the first picture and confirms. */
    private static void pickTheFirstAlbumPicture(PagingActivity book) {
        Intent pick = Jobs.nextScreen(book);
        // Checks that the book's action opened the growth album before building it.
        assertEquals(GrowthPhotoAlbum.class.getName(), pick.getComponent().getClassName());

        GrowthPhotoAlbum album = Robolectric.buildActivity(GrowthPhotoAlbum.class, pick).setup().get();
        // Each poll idles 100 ms until the first picture's select view exists.
        Jobs.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return album.findViewById(R.id.select_layout) != null;
        });
        album.findViewById(R.id.select_layout).performClick();
        Jobs.tap(album, R.id.desc_textView);
        assertTrue(album.isFinishing());
        // The album's result is handed to the book by hand, as with the photo editor.
        Shadows.shadowOf(book).receiveResult(pick, Shadows.shadowOf(album).getResultCode(), Shadows.shadowOf(album).getResultIntent());
    }

    @Test
    public void pickTheCoverPhotoFromTheGrowthAlbum() {
        logIn();
        PagingActivity book = openArchiveBook("u20263");
        book.findViewById(R.id.vf).findViewById(R.id.cover_image).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.photo_add_btn).performClick();
        pickTheFirstAlbumPicture(book);

        Jobs.await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 2 of the covers collection is where this book's cover record is stored.
        JsonObject cover = Jobs.backend().collection("growthCovers").get(2).getAsJsonObject();
        assertEquals("f901", cover.get("imgId").getAsString());
    }

    /** Drags the book's page bar to the page and lets go, as a person turns to it; returns the page shown. */
    private static View turnTo(PagingActivity book, int page) {
        SeekBar bar = book.findViewById(R.id.seekBar);
        // Calls the activity's SeekBar listener methods directly, around setProgress, as a drag
        // would.
        book.onStartTrackingTouch(bar);
        bar.setProgress(page);
        book.onStopTrackingTouch(bar);
        // Returns the flipper's current child at once; its content may load later, so callers wait
        // on it.
        return ((ViewFlipper) book.findViewById(R.id.vf)).getCurrentView();
    }

    @Test
    public void turnToTheMoralityPageOfTheArchiveBook() {
        logIn();
        PagingActivity book = openArchiveBook("u20261");
        // Position 21 shows the morality summary page of the book.
        View page = turnTo(book, 21);
        Jobs.await(() -> shows(page, "总数量：12朵"));
        assertTrue(shows(page, "教师总评：8朵"));
    }

    @Test
    public void writeOnAPhotoPageAndAddAPictureThenFindThemOnReopening() {
        logIn();
        PagingActivity book = openArchiveBook("u20261");
        View page = turnTo(book, 3);
        // The empty page shows seven places for pictures.
        Jobs.await(() -> page.findViewById(R.id.pic_seven) != null);

        page.findViewById(R.id.content_view).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.dream_edit_view)).setText("第一次升旗");
        input.findViewById(R.id.sure_btn).performClick();

        page.findViewById(R.id.pic_first).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.photo_add_btn).performClick();
        pickTheFirstAlbumPicture(book);
        // One picture now fills the page.
        Jobs.await(() -> page.findViewById(R.id.pic_first) != null && page.findViewById(R.id.pic_second) == null);
        // Destroying the book runs its leaving work before the book is reopened from the backend.
        bookController.pause().stop().destroy();

        PagingActivity again = openArchiveBook("u20261");
        View reopened = turnTo(again, 3);
        Jobs.await(() -> shows(reopened, "第一次升旗"));
        // The reopened page is itself a GrowthPhotoWallView; its data keeps the picked picture's
        // id and address.
        assertEquals("f901", ((GrowthPhotoWallView) reopened).getData().getList().get(0).getImgId());
        assertEquals("http://img.school.example/g901.jpg", ((GrowthPhotoWallView) reopened).getData().getList().get(0).getImgUrl());
    }

    @Test
    public void rateAndDescribeAMoralityRowThenFindThemOnReopening() {
        logIn();
        PagingActivity book = openArchiveBook("u20261");
        // Position 22 shows the morality rating rows.
        View page = turnTo(book, 22);
        Jobs.await(() -> shows(page, "诚实守信"));

        // The person taps the second star of the first row.
        RatingBar stars = page.findViewById(R.id.ideology_items_rating);
        // x lies 38% across the bar's inner width, between its paddings; e.g. width 500 with 10
        // padding on each side gives 10 + 480 × 0.38 = 192.4.
        float x = stars.getPaddingLeft() + (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()) * 0.38f;
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
        // Down and up at the same point and time make a tap, not a drag.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, stars.getHeight() / 2f, 0));
        Jobs.await(() -> book.getString(R.string.saved).equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.self_appraise_ideology).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.dream_edit_view)).setText("乐于助人");
        input.findViewById(R.id.sure_btn).performClick();
        // Two toasts: one for the saved rating, one for the saved description.
        Jobs.await(() -> ShadowToast.shownToastCount() == 2);
        bookController.pause().stop().destroy();

        PagingActivity again = openArchiveBook("u20261");
        View reopened = turnTo(again, 22);
        Jobs.await(() -> shows(reopened, "乐于助人"));
        // The rating comes back exactly 2 on reopening, with no tolerance.
        assertEquals(2f, ((RatingBar) reopened.findViewById(R.id.ideology_items_rating)).getRating(), 0f);
    }

    @Test
    public void phoneNumberOnAPageOpensTheDialer() {
        logIn();
        MeXueWebActivity page = openPage("http://h5.school.example/act.html");
        // The phone has a dialer, and the person has let the app make calls.
        android.content.pm.ResolveInfo dialer = new android.content.pm.ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        for (String action : new String[]{Intent.ACTION_DIAL, Intent.ACTION_CALL}) {
            // Registers a dialer for both the dial and call actions on this number, so either
            // Intent would resolve.
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(action, android.net.Uri.parse("tel:02161234567")), dialer);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // The person taps the school office's number on the page.
        android.webkit.WebView view = (android.webkit.WebView) page.findViewById(R.id.webView);
        // Returning true means the app handles the tel: link itself and the WebView loads nothing.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "tel:02161234567"));
        Intent dial = Shadows.shadowOf(page).getNextStartedActivity();
        // Even with call permission granted, the number opens the dialer (ACTION_DIAL) rather than
        // calling at once.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02161234567", dial.getDataString());
    }
}
