package server;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in answers the growth records, topics, red flowers and math jobs from seed-growth.json.
 */
public class GrowthSeedTest {

    private final Backend backend;

    public GrowthSeedTest() throws Exception {
        backend = new Backend(new File("stubs/server"));
    }

    private JsonObject call(String path, String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return backend.answer("POST", path, params, "t");
    }

    @Test
    public void recordDetailIsFoundByItsId() {
        JsonObject r = call("/mobile/api/growth", "m", "getGrowthReplyAndLikeDetail", "recordId", "g9001");
        assertEquals(1, r.getAsJsonObject("data").getAsJsonArray("rows").size());
        assertEquals("g9001", r.getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().get("recordId").getAsString());
    }

    @Test
    public void anotherChildsPageListsOnlyTheirRecords() {
        JsonObject r = call("/mobile/api/growth", "m", "pageByOtherId", "tagId", "0", "specifyId", "1002", "pageNum", "1", "pageSize", "10");
        assertEquals(1, r.getAsJsonObject("data").getAsJsonArray("rows").size());
        assertEquals("张小雨", call("/mobile/api/child", "m", "getIndex", "otherId", "1002").getAsJsonObject("data").get("userName").getAsString());
    }

    @Test
    public void aRemovedRecordIsGone() {
        assertTrue(call("/mobile/api/growth", "m", "remove", "recordId", "g9003").get("success").getAsBoolean());
        assertEquals(0, call("/mobile/api/growth", "m", "getGrowthReplyAndLikeDetail", "recordId", "g9003")
                .getAsJsonObject("data").getAsJsonArray("rows").size());
    }

    @Test
    public void topicsArePagedAndFoundByTitle() {
        assertEquals(2, call("/mobile/api/topic", "m", "getTopicList", "pageNum", "1", "pageSize", "2")
                .getAsJsonObject("data").getAsJsonArray("list").size());
        JsonObject detail = call("/mobile/api/topic", "m", "getTopicDetail", "topicTitle", "读书打卡", "pageNum", "0", "pageSize", "0");
        assertEquals("702", detail.getAsJsonObject("data").getAsJsonObject("topic").get("id").getAsString());
        assertEquals(2, call("/mobile/api/topic", "m", "getTopicGrowthList", "topicTitle", "我的小发明", "pageNum", "1", "pageSize", "10")
                .getAsJsonObject("data").getAsJsonArray("list").size());
        assertFalse(call("/mobile/api/topic", "m", "getTopicDetail", "topicTitle", "没有这个话题").get("success").getAsBoolean());
    }

    @Test
    public void redFlowersAndRemindersAreListedApart() {
        assertEquals(3, call("/mobile/api/evaluate/process", "m", "findNewProcessList", "type", "1", "quality", "0",
                "termId", "20261", "pageNum", "1", "pageSize", "10").getAsJsonObject("data").getAsJsonArray("result").size());
        assertEquals(1, call("/mobile/api/evaluate/process", "m", "findNewProcessList", "type", "-1", "quality", "0",
                "termId", "20261", "pageNum", "1", "pageSize", "10").getAsJsonObject("data").getAsJsonArray("result").size());
    }

    @Test
    public void mathHomeworkEndsAfterItsLastPageAndBooksGoByGrade() {
        assertEquals(2, call("/mobile/api/h5/math/studentHomework/list", "page", "1").getAsJsonObject("data").getAsJsonArray("result").size());
        assertEquals(0, call("/mobile/api/h5/math/studentHomework/list", "page", "2").getAsJsonObject("data").getAsJsonArray("result").size());
        assertEquals("三年级上册", call("/mobile/api/math", "m", "getBreakThroughList", "grade", "13").getAsJsonObject("data")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("book").getAsString());
    }
}
