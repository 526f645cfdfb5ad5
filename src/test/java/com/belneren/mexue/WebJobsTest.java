package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.app.Dialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.widget.PopupWindow;

import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.mine.activity.FeedRecordActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.web.JsBridge;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.web.activity.HandCopyInfoActivity;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @Before
    public void backend() {
        Jobs.backend();
    }

    @After
    public void process() {
        Jobs.newProcess();
    }

    /** Logs in as the seeded parent, as a person would. */
    private static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        Intent main = Jobs.nextScreen(login);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Jobs.await(() -> "3001".equals(UserInformation.getInstance().getChildId()));
    }

    /** Opens the page the way the app's screens do, through WebLauncher, and returns the web screen. */
    private static MeXueWebActivity open(WebLauncher launcher, Activity from) {
        launcher.start();
        Intent next = Jobs.nextScreen(from);
        return Robolectric.buildActivity(MeXueWebActivity.class, next).setup().get();
    }

    private static ShadowWebView web(Activity page) {
        return Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView));
    }

    /** What the page's JS reaches as window.js_invoke. */
    private static JsBridge bridge(Activity page) {
        return (JsBridge) web(page).getJavascriptInterface("js_invoke");
    }

    @Test
    public void openHelpPageAndGiveFeedback() {
        logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeXueWebActivity page = open(WebLauncher.from(from)
                .setUrl("http://h5.school.example/help/index.html?user=USER_ID&child=CHILD_ID")
                .setTitle("帮助中心").setActivityType(1), from);

        String loaded = web(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://h5.school.example/help/index.html?isWifi="));
        assertTrue(loaded, loaded.endsWith("&user=1001&child=3001"));
        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_btn).getVisibility());

        Jobs.tap(page, R.id.bottom_btn);
        assertEquals(FeedRecordActivity.class.getName(), Jobs.nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void pageSetsTitleBackActionAndClosesItself() {
        logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeXueWebActivity page = open(WebLauncher.from(from).setUrl("http://h5.school.example/act.html").setStartMain(true), from);
        JsBridge js = bridge(page);

        js.getWebTitle("{\"name\":\"春节活动\"}");
        js.hideTopClose();
        js.getBackAction("onBack()");
        Jobs.await(() -> "春节活动".equals(((TextView) page.findViewById(R.id.title_view)).getText().toString()));
        assertEquals(View.GONE, page.findViewById(R.id.web_close_view).getVisibility());

        page.onBackPressed();
        assertEquals("javascript:onBack()", web(page).getLastLoadedUrl());

        js.getBackAction("close");
        Jobs.await(() -> true);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), Jobs.nextScreen(page).getComponent().getClassName());
    }

    /** Whether a shown text view in the tree holds the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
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
        MeXueWebActivity page = open(WebLauncher.from(from).setUrl("http://h5.school.example/growth/archives.html"), from);
        bridge(page).growthArchives("{\"termId\":\"20261\",\"userTemplateId\":\"" + userTemplateId
                + "\",\"sysTemplateId\":\"s1\",\"templateName\":\"成长册\",\"defaultValueTemplateId\":\"d1\"}");
        Intent next = Jobs.nextScreen(page);
        assertEquals(PagingActivity.class.getName(), next.getComponent().getClassName());
        PagingActivity book = Robolectric.buildActivity(PagingActivity.class, next).setup().get();
        Jobs.await(() -> shows(book.findViewById(R.id.vf), "李明"));
        return book;
    }

    @Test
    public void buildArchiveBookAndMakePdf() {
        logIn();
        PagingActivity book = openArchiveBook("u20261");
        Jobs.await(() -> book.findViewById(R.id.unfinished_btn).getVisibility() == View.GONE);

        Jobs.tap(book, R.id.desc_textView);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), "阳光小学，\n三年级一班，\n李明"));
        confirm.findViewById(R.id.sure_btn).performClick();
        Jobs.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        JsonArray jobs = Jobs.backend().collection("growthPrintJobs");
        assertEquals("u20261", jobs.get(jobs.size() - 1).getAsJsonObject().get("templateId").getAsString());
    }

    @Test
    public void voteForAHandCopyWork() {
        logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeXueWebActivity page = open(WebLauncher.from(from).setUrl("http://h5.school.example/spring/vote.html"), from);
        bridge(page).springVoteDetail("{\"type\":\"2\",\"otherId\":\"3002\",\"activityId\":\"sp1\",\"opusId\":\"op7\"}");
        Intent next = Jobs.nextScreen(page);
        assertEquals(HandCopyInfoActivity.class.getName(), next.getComponent().getClassName());
        HandCopyInfoActivity work = Robolectric.buildActivity(HandCopyInfoActivity.class, next).setup().get();
        Jobs.await(() -> "张小红".equals(((TextView) work.findViewById(R.id.name)).getText().toString()));
        assertEquals("4", ((TextView) work.findViewById(R.id.ticket)).getText().toString());

        int votes = Jobs.backend().collection("opusVotes").size();
        Jobs.tap(work, R.id.save_btn);
        Jobs.await(() -> "5".equals(((TextView) work.findViewById(R.id.ticket)).getText().toString()));
        JsonArray stored = Jobs.backend().collection("opusVotes");
        assertEquals(votes + 1, stored.size());
        assertEquals("op7", stored.get(votes).getAsJsonObject().get("opusId").getAsString());
        Jobs.await(() -> "javascript:handCopyNotify()".equals(web(page).getLastLoadedUrl()));
    }

    @Test
    public void turnTheCoverPhotoOfTheArchiveBook() {
        logIn();
        PagingActivity book = openArchiveBook("u20261");
        Jobs.await(() -> book.findViewById(R.id.unfinished_btn).getVisibility() == View.GONE);

        book.findViewById(R.id.vf).findViewById(R.id.cover_image).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.photo_edit_btn).performClick();
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(book).getNextStartedActivityForResult();
        assertEquals(PhotoEditRotateActivity.class.getName(), edit.intent.getComponent().getClassName());

        PhotoEditRotateActivity editor = Robolectric.buildActivity(PhotoEditRotateActivity.class, edit.intent).setup().get();
        Jobs.tap(editor, R.id.rotate_right);
        Jobs.tap(editor, R.id.rotate_config_btn);
        assertTrue(editor.isFinishing());
        Shadows.shadowOf(book).receiveResult(edit.intent, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());

        Jobs.await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject cover = Jobs.backend().collection("growthCovers").get(0).getAsJsonObject();
        assertEquals("90", cover.get("degree").getAsString());
        assertEquals("f3001", cover.get("imgId").getAsString());
    }
}
