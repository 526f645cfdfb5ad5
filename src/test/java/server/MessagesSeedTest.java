package server;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in answers the message tab, address book and push list from seed-messages.json.
 */
public class MessagesSeedTest {

    private final Backend backend;

    public MessagesSeedTest() throws Exception {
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
    public void addressBookListsTheClassAndItsGroup() {
        JsonObject r = call("/mobile/api/communication/", "m", "getPersonListAtClassId", "userName", "13800000001");
        assertTrue(r.get("success").getAsBoolean());
        JsonObject result = r.getAsJsonObject("data").getAsJsonObject("result");
        assertEquals(5, result.getAsJsonArray("contact").size());
        assertEquals("hx_group_class_301", result.getAsJsonObject("classGroup").get("easeNo").getAsString());
    }

    @Test
    public void groupMembersAreFilteredByGroup() {
        JsonObject r = call("/mobile/api/hd_group/", "m", "getNewMembers", "groupId", "hx_group_self_88");
        assertEquals(1, r.getAsJsonObject("data").getAsJsonArray("members").size());
    }

    @Test
    public void pushListIsPaged() {
        JsonObject r = call("/api/gt/push/app/list", "page", "1", "pageSize", "2");
        assertEquals(2, r.getAsJsonArray("data").size());
        r = call("/api/gt/push/app/list", "page", "2", "pageSize", "2");
        assertEquals(1, r.getAsJsonArray("data").size());
    }

    @Test
    public void messageTabSummaries() {
        assertEquals(2, call("/mobile/api/message", "m", "info").getAsJsonObject("data")
                .getAsJsonObject("notice").get("newInformCount").getAsInt());
        assertEquals(1, call("/api/gt/push/app/getPushNewInfo").getAsJsonObject("data")
                .getAsJsonObject("push").get("newPushCount").getAsInt());
    }
}
