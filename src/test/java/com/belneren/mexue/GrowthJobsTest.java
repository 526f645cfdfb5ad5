package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.growth.activity.GrowthDetailCopyActivity;
import com.belneren.mexue.growth.activity.GrowthHeightAndWeightActivity;
import com.belneren.mexue.growth.activity.GrowthTimeAxisCopyActivity;
import com.belneren.mexue.main.activity.PicFilterFragmentActivity;
import com.belneren.mexue.redflower.activity.EvaluationPerformanceActivity;
import com.belneren.mexue.redflower.activity.RedFlowerHomeActivity;
import com.belneren.mexue.topic.activity.TopicActivity;
import com.belneren.mexue.topic.activity.TopicSearchActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Growth, topic and red-flower jobs, run as a parent would through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GrowthJobsTest {

    /** Each test starts from a fresh install and logs in as the parent of the seed (13800000001, child 3001). */
    @Before
    public void backend() throws ReflectiveOperationException {
        Jobs.backend();
        for (String name : new String[]{"pref", "mSharedPreferences", "editor"}) {
            java.lang.reflect.Field field = com.belneren.mexue.sharepreferences.SharedPreferenceUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field toast = com.belneren.mexue.util.ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        com.belneren.mexue.sharepreferences.UserInformation.getInstance().clear();
        com.belneren.mexue.login.bean.LoginBean.getInstance().clear();
        com.belneren.mexue.login.activity.LoginActivity login = Robolectric.buildActivity(com.belneren.mexue.login.activity.LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        com.belneren.mexue.main.activity.MainActivity.instance = null;
        main = Robolectric.buildActivity(com.belneren.mexue.main.activity.MainActivity.class, Jobs.nextScreen(login)).setup().get();
        Jobs.await(() -> "1001".equals(com.belneren.mexue.sharepreferences.UserInformation.getInstance().getUserId()));
    }

    /** The main screen that the log-in opened; it loads who is logged in. */
    private com.belneren.mexue.main.activity.MainActivity main;

    private com.belneren.mexue.main.activity.MainActivity openMain() {
        return main;
    }

    @After
    public void process() {
        Jobs.newProcess();
        com.belneren.mexue.main.activity.MainActivity.instance = null;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Waits until the screen shows the text, as a person would look for it. */
    private static void awaitText(Activity activity, String text) {
        Jobs.await(() -> shows(activity.getWindow().getDecorView(), text));
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void browseTopics() {
        TopicActivity topics = open(TopicActivity.class, intent(TopicActivity.class));
        awaitText(topics, "我的小发明");
        assertTrue(shows(topics.getWindow().getDecorView(), "把你做的小发明拍下来"));
    }

    @Test
    public void pickATopicFromTheHotOnes() {
        TopicSearchActivity search = open(TopicSearchActivity.class, intent(TopicSearchActivity.class));
        awaitText(search, "读书打卡");
    }

    @Test
    public void aSearchWithNoResultThenABlankOneShowsTheHotTopicsAgain() {
        TopicSearchActivity search = open(TopicSearchActivity.class, intent(TopicSearchActivity.class));
        awaitText(search, "读书打卡");
        View noResult = search.findViewById(R.id.historical_notice_teacher_no_notice_rel);
        android.widget.EditText field = search.findViewById(R.id.et_search);
        Jobs.type(search, R.id.et_search, "没有这个话题");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Jobs.await(() -> noResult.getVisibility() == View.VISIBLE);
        Jobs.type(search, R.id.et_search, "");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        awaitText(search, "读书打卡");
        org.junit.Assert.assertEquals(View.GONE, noResult.getVisibility());
    }

    @Test
    public void redFlowerHistoryOfTheCurrentTerm() {
        RedFlowerHomeActivity flowers = open(RedFlowerHomeActivity.class, RedFlowerHomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        awaitText(flowers, "2026-2027学年第一学期");
        awaitText(flowers, "乐于助人");
    }

    @Test
    public void evaluationPointsToWriteAbout() {
        EvaluationPerformanceActivity write = open(EvaluationPerformanceActivity.class, intent(EvaluationPerformanceActivity.class));
        awaitText(write, "认真听讲");
    }

    @Test
    public void writeAPerformanceComment() {
        server.Backend backend = Jobs.backend();
        int before = backend.collection("processComments").size();
        EvaluationPerformanceActivity write = open(EvaluationPerformanceActivity.class, intent(EvaluationPerformanceActivity.class));
        awaitText(write, "认真听讲");
        android.widget.GridView points = (android.widget.GridView) write.findViewById(R.id.gridview);
        points.performItemClick(points.getChildAt(1), 1, points.getItemIdAtPosition(1));
        Jobs.type(write, R.id.edittext, "上课举手发言很积极");
        Jobs.tap(write, R.id.send_btn);
        Jobs.await(write::isFinishing);
        com.google.gson.JsonObject added = backend.collection("processComments").get(before).getAsJsonObject();
        org.junit.Assert.assertEquals("p12", added.get("pointId").getAsString());
        org.junit.Assert.assertEquals("上课举手发言很积极", added.get("content").getAsString());
    }

    @Test
    public void growthTimeAxisByMonth() {
        GrowthTimeAxisCopyActivity axis = open(GrowthTimeAxisCopyActivity.class, intent(GrowthTimeAxisCopyActivity.class));
        awaitText(axis, "12月的成长");
    }

    /** Scrolls the list row by row, as a person would, looking for the text. */
    private static boolean scrollsTo(Activity activity, android.support.v7.widget.RecyclerView list, String text) {
        // The list's own rows come after its header rows (pull-to-refresh, topic, sort).
        for (int i = 0; i < list.getAdapter().getItemCount() + 4; i++) {
            list.scrollToPosition(i);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (shows(activity.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static void set(Object target, String field, Object value) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the list row or button that shows the text. */
    private static void tapText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        assertTrue("nothing shows " + text, found != null);
        while (found != null && !found.isClickable() && !(found.getParent() instanceof android.widget.AdapterView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        if (found != null && found.getParent() instanceof android.widget.AdapterView && !found.isClickable()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) found.getParent();
            int position = list.getPositionForView(found);
            list.performItemClick(found, position, list.getItemIdAtPosition(position));
        } else {
            found.performClick();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View f = find(group.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void myMedalsAndStars() {
        Activity medals = open(com.belneren.mexue.growth.activity.MyMedalActivity.class,
                com.belneren.mexue.growth.activity.MyMedalActivity.createIntent(RuntimeEnvironment.getApplication(), "1001"));
        awaitText(medals, "记录之星");
        awaitText(medals, "阅读之星");
    }

    @Test
    public void topicPageShowsItsRecordsAndJoins() {
        Activity topic = open(com.belneren.mexue.topic.activity.TopicDetailActity.class,
                com.belneren.mexue.topic.activity.TopicDetailActity.createIntent(RuntimeEnvironment.getApplication(), "我的小发明", 0));
        android.support.v7.widget.RecyclerView records = topic.findViewById(R.id.grow_up_parant_list);
        Jobs.await(() -> records.getAdapter().getItemCount() >= 2);
        assertTrue(scrollsTo(topic, records, "小台灯"));
        assertTrue(scrollsTo(topic, records, "拔河比赛"));
        assertTrue(!scrollsTo(topic, records, "昆虫记"));
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.belneren.mexue.permission.PermissionUtils.STORAGE_PERMISSIONS);
        Jobs.tap(topic, R.id.right_btn1);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.belneren.mexue.mine.share.ShareConfigDialog);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        while (org.robolectric.Shadows.shadowOf(topic).getNextStartedActivity() != null) {
            // what the page opened before: not the job
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Jobs.tap(topic, R.id.send_growth);
        Intent next = Jobs.nextScreen(topic);
        org.junit.Assert.assertEquals(com.belneren.mexue.growth.activity.MultiImageSelectorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void repliesAndLikesToMyRecords() {
        Activity messages = open(com.belneren.mexue.growth.activity.GrowthMessageListActivity.class,
                com.belneren.mexue.growth.activity.GrowthMessageListActivity.newIntent(RuntimeEnvironment.getApplication()));
        awaitText(messages, "做得真好");
        awaitText(messages, "张晓红");
    }

    @Test
    public void anotherChildsGrowthPage() {
        Activity other = open(com.belneren.mexue.growth.activity.UserInfoOtherActivity.class,
                com.belneren.mexue.growth.activity.UserInfoOtherActivity.newIntent(RuntimeEnvironment.getApplication(), "1002"));
        awaitText(other, "张小雨");
        awaitText(other, "昆虫记");
        assertTrue(!shows(other.getWindow().getDecorView(), "小台灯"));
    }

    @Test
    public void miMathHomeworkAndBreakThroughByGrade() {
        Activity meters = open(com.belneren.mexue.meters.activity.MetersActivity.class,
                com.belneren.mexue.meters.activity.MetersActivity.newIntent(RuntimeEnvironment.getApplication()));
        awaitText(meters, "两位数乘法练习");
        awaitText(meters, "90%");
        Jobs.await(() -> { meters.findViewById(R.id.answer_view).performClick();
            return org.robolectric.Shadows.shadowOf(meters).peekNextStartedActivity() != null; });
        Activity grades = Jobs.open(Jobs.nextScreen(meters));
        android.widget.ListView gradeList = grades.findViewById(R.id.listView1);
        Jobs.await(() -> gradeList.getChildCount() > 2);
        gradeList.performItemClick(gradeList.getChildAt(2), 2, gradeList.getItemIdAtPosition(2));
        Activity books = Jobs.open(Jobs.nextScreen(grades));
        awaitText(books, "三年级上册");
        assertTrue(!shows(books.getWindow().getDecorView(), "四年级上册"));
    }

    @Test
    public void commentBoxOpenWhenThePhoneTurnsDoesNotCrashTheApp() {
        ActivityController<GrowthDetailCopyActivity> controller = Robolectric.buildActivity(GrowthDetailCopyActivity.class,
                GrowthDetailCopyActivity.newIntent(RuntimeEnvironment.getApplication(), "g9002", 0, false)).setup();
        awaitText(controller.get(), "昆虫记");
        ListView list = controller.get().findViewById(R.id.listview);
        list.findViewById(R.id.comment_container).performClick();
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment editor = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("growthComment");
        ((TextView) editor.getView().findViewById(R.id.dream_edit_view)).setText("画得真仔细！");
        editor.getView().findViewById(R.id.sure_btn).performClick();
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void commentOnAGrowthRecord() {
        server.Backend backend = Jobs.backend();
        GrowthDetailCopyActivity detail = open(GrowthDetailCopyActivity.class,
                GrowthDetailCopyActivity.newIntent(RuntimeEnvironment.getApplication(), "g9002", 0, false));
        awaitText(detail, "昆虫记");
        android.widget.ListView list = detail.findViewById(R.id.listview);
        list.findViewById(R.id.comment_container).performClick();
        list.setSelection(list.getCount() - 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.support.v4.app.DialogFragment editor = (android.support.v4.app.DialogFragment)
                detail.getSupportFragmentManager().findFragmentByTag("growthComment");
        ((TextView) editor.getView().findViewById(R.id.dream_edit_view)).setText("画得真仔细！");
        editor.getView().findViewById(R.id.sure_btn).performClick();
        Jobs.await(() -> { list.setSelection(list.getCount() - 1); return shows(detail.getWindow().getDecorView(), "画得真仔细！"); });
        com.google.gson.JsonArray comments = backend.collection("growthComments");
        com.google.gson.JsonObject added = comments.get(comments.size() - 1).getAsJsonObject();
        org.junit.Assert.assertEquals("g9002", added.get("recordId").getAsString());
        org.junit.Assert.assertEquals("画得真仔细！", added.get("content").getAsString());

        // closed and opened again, the record shows the comment as the server keeps it
        detail.finish();
        GrowthDetailCopyActivity again = open(GrowthDetailCopyActivity.class,
                GrowthDetailCopyActivity.newIntent(RuntimeEnvironment.getApplication(), "g9002", 0, false));
        android.widget.ListView shown = again.findViewById(R.id.listview);
        Jobs.await(() -> { shown.setSelection(shown.getCount() - 1); return shows(again.getWindow().getDecorView(), "画得真仔细！"); });
    }

    @Test
    public void deleteMyOwnGrowthRecord() {
        server.Backend backend = Jobs.backend();
        // A record of my own that only this test uses: the stand-in keeps its records for the whole run.
        com.google.gson.JsonObject mine = backend.collection("growthRecords").get(0).getAsJsonObject().deepCopy();
        mine.addProperty("recordId", "g9101");
        mine.addProperty("id", "g9101");
        mine.addProperty("content", "今天自己整理了书包。");
        mine.addProperty("topicTitle", "");
        backend.collection("growthRecords").add(mine);
        GrowthDetailCopyActivity detail = open(GrowthDetailCopyActivity.class,
                GrowthDetailCopyActivity.newIntent(RuntimeEnvironment.getApplication(), "g9101", 0, true));
        awaitText(detail, "整理了书包");
        android.widget.ListView list = detail.findViewById(R.id.listview);
        list.findViewById(R.id.type_view).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure_btn).performClick();
        Jobs.await(detail::isFinishing);
        for (com.google.gson.JsonElement e : backend.collection("growthRecords")) {
            assertTrue(!"g9101".equals(e.getAsJsonObject().get("recordId").getAsString()));
        }
    }

    @Test
    public void aRecordDeletedElsewhereLeavesTheOpenRecordShown() {
        GrowthDetailCopyActivity detail = open(GrowthDetailCopyActivity.class,
                GrowthDetailCopyActivity.newIntent(RuntimeEnvironment.getApplication(), "g9002", 0, false));
        awaitText(detail, "昆虫记");
        // what the growth tab tells the other screens when I delete one of my own records there
        Intent deleted = new Intent("parent_delete_growth");
        deleted.putExtra("growthId", "g9001");
        deleted.putExtra("growthSource", "growthGrowth");
        detail.sendBroadcast(deleted);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void theHeightLogLoadsItsLastShortPage() {
        server.Backend backend = Jobs.backend();
        // eleven records: a full first page of ten and one more on the second
        for (int i = 2; i <= 11; i++) {
            com.google.gson.JsonObject record = backend.collection("heightWeights").get(0).getAsJsonObject().deepCopy();
            record.addProperty("id", "hw" + i);
            record.addProperty("height", String.valueOf(110 + i));
            backend.collection("heightWeights").add(record);
        }
        Activity log = open(GrowthHeightAndWeightActivity.class,
                GrowthHeightAndWeightActivity.newIntent(RuntimeEnvironment.getApplication()));
        android.support.v7.widget.RecyclerView records = log.findViewById(R.id.ghw_recyclerview);
        awaitText(log, "132");
        Jobs.await(() -> { records.scrollBy(0, 500); return records.getAdapter().getItemCount() >= 11; });
        assertTrue(scrollsTo(log, records, "121"));
    }

    @Test
    public void logHeightAndWeight() {
        server.Backend backend = Jobs.backend();
        Activity log = open(GrowthHeightAndWeightActivity.class,
                GrowthHeightAndWeightActivity.newIntent(RuntimeEnvironment.getApplication()));
        awaitText(log, "132");
        Jobs.tap(log, R.id.bt_menu);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.hwd_edit_height)).setText("135");
        android.widget.EditText weight = dialog.findViewById(R.id.hwd_edit_weight);
        weight.setText("29");
        // the 9 selected and typed over with an 8, then a 6 typed before it all: 628 is past the 500 kg limit
        weight.getText().replace(1, 2, "8");
        weight.getText().insert(0, "6");
        org.junit.Assert.assertEquals("28", weight.getText().toString());
        dialog.findViewById(R.id.right_btn).performClick();
        awaitText(log, "135");
        com.google.gson.JsonArray records = backend.collection("heightWeights");
        org.junit.Assert.assertEquals("28", records.get(records.size() - 1).getAsJsonObject().get("weight").getAsString());
    }

    @Test
    public void recordAndUploadAShortAudio() {
        server.Backend backend = Jobs.backend();
        int before = backend.collection("printAudios").size();
        org.robolectric.android.controller.ActivityController<com.belneren.mexue.languagesumming.activity.ShortAudioActivity> controller =
                Robolectric.buildActivity(com.belneren.mexue.languagesumming.activity.ShortAudioActivity.class,
                        com.belneren.mexue.languagesumming.activity.ShortAudioActivity.newIntent(RuntimeEnvironment.getApplication(),
                                "3001", "20261", "childId=3001&termId=20261", "", "", 1)).setup();
        Activity audio = controller.get();
        // Robolectric has no microphone: the take is what the recorder leaves behind when it stops,
        // a wav file under the take's media id, and the screen in its paused state.
        String takeName = com.belneren.mexue.util.MediaFileUtil.generateMediaId();
        java.io.File[] take = {com.belneren.mexue.util.MediaFileUtil.getAudioWavFile(audio, takeName)};
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(take[0])) {
            out.write(new byte[44 + 44100]);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        set(audio, "audioName", takeName);
        set(audio, "audioFile", take[0]);
        set(audio, "recordState", 2);
        // What the phone's media service reads off the take.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(take[0].getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(take[0].getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        Jobs.tap(audio, R.id.upload_container);
        Jobs.await(audio::isFinishing);
        org.junit.Assert.assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(audio).getResultCode());
        com.google.gson.JsonObject stored = backend.collection("printAudios").get(before).getAsJsonObject();
        assertTrue(stored.toString().contains("childId=3001"));
        assertTrue(backend.collection("mediaUploads").toString().contains(com.belneren.mexue.util.MediaFileUtil.optName(takeName)) || backend.collection("mediaUploads").toString().contains(takeName));
    }

    @Test
    public void readAloudOffersTheSchoolsReadingLibrary() throws Exception {
        Activity read = open(com.belneren.mexue.languagesumming.activity.ShortAudioActivity.class,
                com.belneren.mexue.languagesumming.activity.ShortAudioActivity.newIntent(RuntimeEnvironment.getApplication(),
                        "3001", "20261", "", "act1", "朗读", 2));
        // The screen asks whether the school's reading library is open for reading aloud, and keeps its link at hand if so.
        java.lang.reflect.Field libraryOpen = read.getClass().getDeclaredField("uploadSuccess");
        libraryOpen.setAccessible(true);
        Jobs.await(() -> { try { return libraryOpen.getBoolean(read); } catch (IllegalAccessException e) { throw new IllegalStateException(e); } });
        awaitText(read, read.getString(R.string.read_library));
    }

    @Test
    public void likeARecordInTheGrowthFeed() {
        server.Backend backend = Jobs.backend();
        int before = backend.collection("growthLikes").size();
        com.belneren.mexue.main.activity.MainActivity main = openMain();
        Jobs.tap(main, R.id.growth_tab);
        // once the header above them has shown its album, the records are scrolled to
        Jobs.await(() -> main.currentFragment.getView() != null
                && ((android.widget.ImageView) main.currentFragment.getView().findViewById(R.id.iv_growth_camera_2)).getDrawable() != null);
        android.support.v7.widget.RecyclerView records = main.currentFragment.getView().findViewById(R.id.recycleView);
        Jobs.await(() -> scrollsTo(main, records, "小台灯"));
        View item = find(main.currentFragment.getView(), "小台灯");
        while (item.findViewById(R.id.praise_container) == null) {
            item = (View) item.getParent();
        }
        TextView count = item.findViewById(R.id.praise_count);
        String shownBefore = count.getText().toString();
        item.findViewById(R.id.praise_container).performClick();
        Jobs.await(() -> backend.collection("growthLikes").size() > before);
        com.google.gson.JsonObject like = backend.collection("growthLikes").get(before).getAsJsonObject();
        org.junit.Assert.assertEquals("g9001", like.get("recordId").getAsString());
        org.junit.Assert.assertEquals("like", like.get("action").getAsString());
        Jobs.await(() -> !count.getText().toString().equals(shownBefore));
    }

    @Test
    public void discoveryTabOpensTopicsAndMiMath() {
        com.belneren.mexue.main.activity.MainActivity main = openMain();
        Jobs.tap(main, R.id.find_tab);
        Jobs.await(() -> main.currentFragment.getView() != null && shows(main.currentFragment.getView(), "孩子每天应该睡多久"));
        tapText(main, "话题");
        org.junit.Assert.assertEquals(TopicActivity.class.getName(), Jobs.nextScreen(main).getComponent().getClassName());
        tapText(main, "米算");
        org.junit.Assert.assertEquals(com.belneren.mexue.meters.activity.MetersActivity.class.getName(), Jobs.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void thankTheTeacherForARedFlowerAndAnswerIt() {
        server.Backend backend = Jobs.backend();
        int before = backend.collection("integralThanks").size();
        Activity flowers = open(com.belneren.mexue.redflower.activity.RedFlowerListActivity.class,
                com.belneren.mexue.redflower.activity.RedFlowerListActivity.createIntent(RuntimeEnvironment.getApplication(), "20261", 2, null, 1));
        awaitText(flowers, "主动帮同学整理图书角");
        View row = find(flowers.getWindow().getDecorView(), "主动帮同学整理图书角");
        while (row.findViewById(R.id.thank_teacher_btn) == null) {
            row = (View) row.getParent();
        }
        TextView thank = row.findViewById(R.id.thank_teacher_btn);
        thank.performClick();
        Jobs.await(() -> backend.collection("integralThanks").size() > before);
        org.junit.Assert.assertEquals("f601", backend.collection("integralThanks").get(before).getAsJsonObject().get("evaluateFlowerId").getAsString());
        awaitText(flowers, flowers.getString(R.string.thanked_for_teacher));

        row = find(flowers.getWindow().getDecorView(), "主动帮同学整理图书角");
        while (row.findViewById(R.id.feed_back_btn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.feed_back_btn).performClick();
        Intent chat = Jobs.nextScreen(flowers);
        org.junit.Assert.assertEquals(com.belneren.mexue.messages.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());

        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.belneren.mexue.permission.PermissionUtils.STORAGE_PERMISSIONS);
        row.findViewById(R.id.share_btn).performClick();
        Jobs.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.belneren.mexue.mine.share.ShareConfigDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void publishAGrowthRecordWithAPicture() throws Exception {
        server.Backend backend = Jobs.backend();
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM_0001.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.belneren.mexue.growth.bean.PublishGrowthBean bean = new com.belneren.mexue.growth.bean.PublishGrowthBean();
        bean.setFilePaths(new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath())));
        bean.setTopicTitle("我的小发明");
        // posted from the growth tab, whose album shows the child's two pictures
        com.belneren.mexue.main.activity.MainActivity main = openMain();
        Jobs.tap(main, R.id.growth_tab);
        Jobs.await(() -> main.currentFragment.getView() != null
                && ((android.widget.ImageView) main.currentFragment.getView().findViewById(R.id.iv_growth_camera_2)).getDrawable() != null);
        Activity publish = open(com.belneren.mexue.growth.activity.PublishGrowthActivity.class,
                com.belneren.mexue.growth.activity.PublishGrowthActivity.newIntent(RuntimeEnvironment.getApplication(), bean));
        awaitText(publish, "品德");
        Jobs.type(publish, R.id.content_edit, "用纸盒做了一个小风车");
        Jobs.tap(publish, R.id.desc_textView);
        Jobs.await(publish::isFinishing);
        com.google.gson.JsonArray records = backend.collection("growthRecords");
        com.google.gson.JsonObject added = records.get(records.size() - 1).getAsJsonObject();
        assertTrue(added.get("content").getAsString().contains("用纸盒做了一个小风车"));
        assertTrue(added.get("content").getAsString().contains("我的小发明"));
        com.google.gson.JsonArray uploads = backend.collection("growthUploads");
        org.junit.Assert.assertEquals(uploads.get(uploads.size() - 1).getAsJsonObject().get("fileId").getAsString(), added.get("imgIds").getAsString());
        // and the album shows the new picture with them
        View album = main.currentFragment.getView();
        Jobs.await(() -> album.findViewById(R.id.iv_growth_camera_3).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.iv_growth_camera_1, R.id.iv_growth_camera_2, R.id.iv_growth_camera_3}) {
            Jobs.await(() -> ((android.widget.ImageView) album.findViewById(id)).getDrawable() != null);
        }
        // with the feed loaded anew, the new row shows its picture and today's time as the feed shows times
        main.finish();
        com.belneren.mexue.main.activity.MainActivity again = open(com.belneren.mexue.main.activity.MainActivity.class,
                com.belneren.mexue.main.activity.MainActivity.createIntent(main, ""));
        Jobs.tap(again, R.id.growth_tab);
        Jobs.await(() -> again.currentFragment.getView() != null
                && scrollsTo(again, again.currentFragment.getView().findViewById(R.id.recycleView), "用纸盒做了一个小风车"));
        View row = find(again.currentFragment.getView(), "用纸盒做了一个小风车");
        while (row.findViewById(R.id.send_time) == null || row.findViewById(R.id.pic_gridview) == null) {
            row = (View) row.getParent();
        }
        String time = ((TextView) row.findViewById(R.id.send_time)).getText().toString();
        assertTrue(time, time.matches("刚刚|\\d+分钟前|\\d\\d:\\d\\d"));
        android.widget.GridView grid = row.findViewById(R.id.pic_gridview);
        org.junit.Assert.assertEquals(View.VISIBLE, grid.getVisibility());
        Jobs.await(() -> { grid.measure(0, 0); grid.layout(0, 0, 480, 480); return grid.getChildCount() == 1; });
        android.widget.ImageView image = grid.getChildAt(0).findViewById(R.id.pic_item);
        // once loaded (a square placeholder stands meanwhile): not a picture of a stored name's digits, but the 40x30 one posted
        Jobs.await(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && image.getDrawable().getIntrinsicWidth() != image.getDrawable().getIntrinsicHeight());
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        org.junit.Assert.assertEquals(shown.getWidth() * 30 / 40f, shown.getHeight(), 1);
    }

    @Test
    public void chooseWhoSeesAPostThenOpenTheChoiceAgain() {
        Activity publish = open(com.belneren.mexue.growth.activity.PublishGrowthActivity.class,
                com.belneren.mexue.growth.activity.PublishGrowthActivity.newIntent(RuntimeEnvironment.getApplication(),
                        new com.belneren.mexue.growth.bean.PublishGrowthBean()));
        // the ranges have come when the first one, the class, stands in place of the grade and class names
        Jobs.await(() -> "三年级一班".equals(((TextView) publish.findViewById(R.id.range_view)).getText().toString()));
        Jobs.tap(publish, R.id.range_container);
        android.widget.PopupWindow ranges = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = ranges.getContentView().findViewById(R.id.listview);
        list.performItemClick(null, 0, 0);
        Jobs.await(() -> { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return !ranges.isShowing(); });
        // the same chooser opens again with its list to be seen
        Jobs.tap(publish, R.id.range_container);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(ranges.isShowing());
        assertTrue(ranges.getContentView().findViewById(R.id.layout_content).isShown());
    }

    @Test
    public void reportSomeoneElsesRecord() {
        server.Backend backend = Jobs.backend();
        int before = backend.collection("growthReports").size();
        // The main screen asks for the report reasons a moment after it has loaded who is logged in.
        Jobs.await(() -> { org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            return !android.text.TextUtils.isEmpty(com.belneren.mexue.sharepreferences.SharedPreferenceUtil.getString(
                com.belneren.mexue.sharepreferences.SharedPreferenceUtil.REPORTREASON)); });
        GrowthDetailCopyActivity detail = open(GrowthDetailCopyActivity.class,
                GrowthDetailCopyActivity.newIntent(RuntimeEnvironment.getApplication(), "g9002", 0, false));
        awaitText(detail, "昆虫记");
        ((android.widget.ListView) detail.findViewById(R.id.listview)).findViewById(R.id.type_view).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.AlertDialog reasons = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        String first = org.robolectric.Shadows.shadowOf(reasons).getItems()[0].toString();
        org.robolectric.Shadows.shadowOf(reasons).clickOnItem(0);
        Jobs.await(() -> backend.collection("growthReports").size() > before);
        com.google.gson.JsonObject report = backend.collection("growthReports").get(before).getAsJsonObject();
        org.junit.Assert.assertEquals("g9002", report.get("recordId").getAsString());
        org.junit.Assert.assertEquals(first, report.get("reason").getAsString());
    }

    @Test
    public void filterTwoPicturesAndKeepEachItsOwn() throws Exception {
        // a wide and a tall picture from the camera
        ArrayList<PicShowBean> pictures = new ArrayList<>();
        int[][] sizes = {{40, 30}, {30, 40}};
        for (int i = 0; i < sizes.length; i++) {
            File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_000" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(sizes[i][0], sizes[i][1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PicShowBean bean = new PicShowBean();
            bean.setImgUrl(picture.getPath());
            pictures.add(bean);
        }
        PicFilterFragmentActivity filter = open(PicFilterFragmentActivity.class,
                PicFilterFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), pictures, 1));
        Jobs.await(() -> "2 / 2".equals(((TextView) filter.findViewById(R.id.title_view)).getText().toString()));
        Jobs.tap(filter, R.id.desc_textView);
        @SuppressWarnings("unchecked")
        ArrayList<PicShowBean> chosen = (ArrayList<PicShowBean>) Shadows.shadowOf(filter).getResultIntent().getSerializableExtra("urls");
        for (int i = 0; i < sizes.length; i++) {
            // each now the compressed copy of itself
            assertTrue(chosen.get(i).getImgUrl(), chosen.get(i).getImgUrl().contains("/compressFilterImage/"));
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(chosen.get(i).getImgUrl(), bounds);
            assertEquals(chosen.get(i).getImgUrl(), sizes[i][0] + "x" + sizes[i][1], bounds.outWidth + "x" + bounds.outHeight);
        }
    }
}
