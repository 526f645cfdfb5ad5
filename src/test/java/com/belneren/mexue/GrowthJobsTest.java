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

    @Before
    public void backend() {
        Jobs.backend();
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
}
