package com.belneren.mexue;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.growth.activity.GrowthTimeAxisCopyActivity;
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
        com.belneren.mexue.sharepreferences.UserInformation.getInstance().clear();
        com.belneren.mexue.login.bean.LoginBean.getInstance().clear();
        com.belneren.mexue.login.activity.LoginActivity login = Robolectric.buildActivity(com.belneren.mexue.login.activity.LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        mainIntent = Jobs.nextScreen(login);
    }

    /** The main screen that the log-in opened. */
    private Intent mainIntent;

    private com.belneren.mexue.main.activity.MainActivity openMain() {
        com.belneren.mexue.main.activity.MainActivity.instance = null;
        return Robolectric.buildActivity(com.belneren.mexue.main.activity.MainActivity.class, mainIntent).setup().get();
    }

    @After
    public void process() {
        Jobs.newProcess();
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

    private static Activity openNext(Intent next) {
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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
        Jobs.await(() -> {
            records.scrollToPosition(records.getAdapter().getItemCount() - 1);
            return shows(topic.getWindow().getDecorView(), "小台灯");
        });
        Jobs.await(() -> shows(topic.getWindow().getDecorView(), "拔河比赛"));
        assertTrue(!shows(topic.getWindow().getDecorView(), "昆虫记"));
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
        Activity grades = openNext(Jobs.nextScreen(meters));
        android.widget.ListView gradeList = grades.findViewById(R.id.listView1);
        Jobs.await(() -> gradeList.getChildCount() > 2);
        gradeList.performItemClick(gradeList.getChildAt(2), 2, gradeList.getItemIdAtPosition(2));
        Activity books = openNext(Jobs.nextScreen(grades));
        awaitText(books, "三年级上册");
        assertTrue(!shows(books.getWindow().getDecorView(), "四年级上册"));
    }

    @Test
    public void commentOnAGrowthRecord() {
        server.Backend backend = Jobs.backend();
        com.belneren.mexue.growth.activity.GrowthDetailCopyActivity detail = open(com.belneren.mexue.growth.activity.GrowthDetailCopyActivity.class,
                com.belneren.mexue.growth.activity.GrowthDetailCopyActivity.newIntent(RuntimeEnvironment.getApplication(), "g9002", 0, false));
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
    }

    @Test
    public void deleteMyOwnGrowthRecord() {
        server.Backend backend = Jobs.backend();
        com.belneren.mexue.growth.activity.GrowthDetailCopyActivity detail = open(com.belneren.mexue.growth.activity.GrowthDetailCopyActivity.class,
                com.belneren.mexue.growth.activity.GrowthDetailCopyActivity.newIntent(RuntimeEnvironment.getApplication(), "g9001", 0, true));
        awaitText(detail, "小台灯");
        android.widget.ListView list = detail.findViewById(R.id.listview);
        list.findViewById(R.id.type_view).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure_btn).performClick();
        Jobs.await(detail::isFinishing);
        for (com.google.gson.JsonElement e : backend.collection("growthRecords")) {
            assertTrue(!"g9001".equals(e.getAsJsonObject().get("recordId").getAsString()));
        }
    }

    @Test
    public void logHeightAndWeight() {
        server.Backend backend = Jobs.backend();
        Activity log = open(com.belneren.mexue.growth.activity.GrowthHeightAndWeightActivity.class,
                com.belneren.mexue.growth.activity.GrowthHeightAndWeightActivity.newIntent(RuntimeEnvironment.getApplication()));
        awaitText(log, "132");
        Jobs.tap(log, R.id.bt_menu);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.hwd_edit_height)).setText("135");
        ((TextView) dialog.findViewById(R.id.hwd_edit_weight)).setText("29");
        dialog.findViewById(R.id.right_btn).performClick();
        awaitText(log, "135");
        com.google.gson.JsonArray records = backend.collection("heightWeights");
        org.junit.Assert.assertEquals("29", records.get(records.size() - 1).getAsJsonObject().get("weight").getAsString());
    }

    @Test
    public void recordAndUploadAShortAudio() {
        server.Backend backend = Jobs.backend();
        // A phone with a microphone, the permission granted and the card mounted.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        int before = backend.collection("printAudios").size();
        org.robolectric.android.controller.ActivityController<com.belneren.mexue.languagesumming.activity.ShortAudioActivity> controller =
                Robolectric.buildActivity(com.belneren.mexue.languagesumming.activity.ShortAudioActivity.class,
                        com.belneren.mexue.languagesumming.activity.ShortAudioActivity.newIntent(RuntimeEnvironment.getApplication(),
                                "3001", "20261", "childId=3001&termId=20261", "", "", 1)).setup();
        Activity audio = controller.get();
        java.io.File takes = com.belneren.mexue.util.MediaFileUtil.getAudioWavFile(audio, "x").getParentFile();
        Jobs.tap(audio, R.id.audio_shutter);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Jobs.tap(audio, R.id.audio_shutter);
        Jobs.await(() -> {
            java.io.File[] files = takes.listFiles((dir, name) -> name.endsWith(".wav"));
            return files != null && files.length > 0 && files[0].length() > 44;
        });
        Jobs.tap(audio, R.id.upload_container);
        Jobs.await(audio::isFinishing);
        org.junit.Assert.assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(audio).getResultCode());
        com.google.gson.JsonObject stored = backend.collection("printAudios").get(before).getAsJsonObject();
        assertTrue(stored.toString().contains("childId=3001"));
    }

    @Test
    public void likeARecordInTheGrowthFeed() {
        server.Backend backend = Jobs.backend();
        int before = backend.collection("growthLikes").size();
        com.belneren.mexue.main.activity.MainActivity main = openMain();
        Jobs.tap(main, R.id.growth_tab);
        Jobs.await(() -> main.currentFragment.getView() != null && shows(main.currentFragment.getView(), "小台灯"));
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
        Jobs.await(() -> main.currentFragment.getView() != null && shows(main.currentFragment.getView(), "如何陪孩子读好一本书"));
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
        org.junit.Assert.assertEquals("f601", backend.collection("integralThanks").get(before).getAsJsonObject().get("processId").getAsString());
        awaitText(flowers, flowers.getString(R.string.thanked_for_teacher));

        row = find(flowers.getWindow().getDecorView(), "主动帮同学整理图书角");
        while (row.findViewById(R.id.feed_back_btn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.feed_back_btn).performClick();
        Intent chat = Jobs.nextScreen(flowers);
        org.junit.Assert.assertEquals(com.belneren.mexue.messages.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());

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
        Activity publish = open(com.belneren.mexue.growth.activity.PublishGrowthActivity.class,
                com.belneren.mexue.growth.activity.PublishGrowthActivity.newIntent(RuntimeEnvironment.getApplication(), bean));
        awaitText(publish, "动手实践");
        Jobs.type(publish, R.id.content_edit, "用纸盒做了一个小风车");
        Jobs.tap(publish, R.id.desc_textView);
        Jobs.await(publish::isFinishing);
        com.google.gson.JsonArray records = backend.collection("growthRecords");
        com.google.gson.JsonObject added = records.get(records.size() - 1).getAsJsonObject();
        assertTrue(added.get("content").getAsString().contains("用纸盒做了一个小风车"));
        org.junit.Assert.assertEquals("我的小发明", added.get("topicTitle").getAsString());
        com.google.gson.JsonArray uploads = backend.collection("growthUploads");
        org.junit.Assert.assertEquals(uploads.get(uploads.size() - 1).getAsJsonObject().get("fileId").getAsString(), added.get("imgIds").getAsString());
    }
}
