/*
 * Drives the app's messaging features end to end under Robolectric: conversation and notice lists,
 * the address book, one-to-one and group chats, message recall and forwarding, word cards, and the
 * routing of push notifications and of the welcome screen. Each test logs in through the real
 * login screen first, then builds each following screen from the intent that the previous screen
 * started, so the hand-offs between screens are exercised as well as the screens. Seeded server
 * data comes from the backend that Jobs supplies, and some tests change it before a screen loads.
 * The chat client (EMClient) and the application's queue of started activities are shared across
 * steps, so helpers drain that queue before a step whose started screen is checked. After each
 * test, Jobs.newProcess runs and the chat account is logged out.
 */
package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.main.activity.NoticeListActivity;
import com.belneren.mexue.messages.activity.AddressListActivity;
import com.belneren.mexue.messages.activity.ChatActivity;
import com.hyphenate.chat.EMClient;

import android.app.Dialog;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belneren.mexue.dialog.ForwarWordDialog;
import com.belneren.mexue.main.activity.ActivitysSpecialActivity;
import com.belneren.mexue.main.activity.HomeWorkDetailsActivity;
import com.belneren.mexue.meters.activity.MetersActivity;
import com.belneren.mexue.util.UrlUtil;
import com.belneren.mexue.messages.bean.WordsBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.belneren.mexue.main.activity.HomeworkNoticeParentActivity;
import com.belneren.mexue.messages.activity.GroupDetailsActivity;
import com.belneren.mexue.messages.activity.NoticeInfoActivity;
import com.belneren.mexue.messages.activity.PushActivity;
import com.belneren.mexue.redflower.activity.RedFlowerHomeActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.ChatAccountUtils;
import com.belneren.mexue.web.activity.MeXueWebActivity;
import com.belneren.mexue.welcome.WelComeActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    /**
     * Seeded server data from Jobs.backend(). Tests edit its "informs" collection before a screen
     * reloads, and read "givenWords" to check what the app posted.
     */
    private Backend backend;

    @Before
    public void backend() {
        backend = Jobs.backend();
    }

    @After
    public void process() {
        // Runs after every test, as well as the chat logout below.
        Jobs.newProcess();
    }

    /** The chat client is one per device: the next test logs in anew. */
    @After
    public void leaveTheChat() {
        EMClient.getInstance().logout(true);
    }

    /** Logs in as the parent of seed-login.json and waits until the main screen has logged the chat in too. */
    private static MainActivity loggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account that this and logIn use is the parent whose chat id "hx_parent_1001" the
        // rest of the file checks against.
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        // The main screen is built from the exact intent that login started, so it receives
        // whatever extras the login screen passed on.
        Intent next = Jobs.nextScreen(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Each check of the condition first advances the main looper by 500 ms, which lets the
        // main screen's chat login and its callbacks run. The check succeeds only once the chat
        // client reports the parent's chat id as its current user. Conversation and message
        // assertions later in a test depend on this.
        Jobs.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return "hx_parent_1001".equals(EMClient.getInstance().getCurrentUser());
        });
        return main;
    }

    /** Logs in without opening the main screen. */
    private static void logIn() {
        // Only the login screen is built. Tests that simulate a cold start through the welcome
        // screen need no main screen alive.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        // The intent is taken off the queue and dropped, so it is not mistaken for a screen opened
        // by a later step.
        Jobs.nextScreen(login);
    }

    /**
     * Callback for chat logins made directly in tests: success and progress are ignored, and an
     * error is turned into an AssertionError carrying the SDK's message.
     */
    private static final EMCallBack QUIET = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
            throw new AssertionError(error);
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    private static View row(ListView list, int position) {
        // Asks the adapter for a fresh view (no recycled view) for the position, so it reflects
        // the adapter's current data without any layout pass. A position past the adapter's count
        // fails inside the adapter.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView, and
        // NullPointerException if the row has no such view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lays the list out as a screen would and taps the row whose view textId shows the text. */
    private static void tapItem(RecyclerView list, int textId, String shown) {
        // A RecyclerView creates child views only during layout, so it is measured and laid out at
        // a fixed 720×1280 before its children are read. Only rows that fit in that height exist
        // as children; a matching row further down is never found and ends in the AssertionError
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The first matching child is clicked and the search stops, so a duplicate label later in
        // the list is never reached.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(textId);
            if (text != null && text.getText().toString().equals(shown)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    /** Count of rows that have the view textId: the refresh header and footer of a list have none. */
    private static int rowsShowing(RecyclerView list, int textId) {
        // Same fixed layout as tapItem, so the count covers only rows that fit in 720×1280, not
        // the adapter's full item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows that lack the view, such as the refresh header and footer, are left out. A list
            // with two notices plus a header therefore counts 2.
            if (list.getChildAt(i).findViewById(textId) != null) {
                count++;
            }
        }
        return count;
    }

    /** The screen that the app opens next from outside an activity (a push, a receiver). */
    private static Intent nextFromApp() {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals. The condition both takes the next started screen and tests it for null.
        Intent[] next = new Intent[1];
        Jobs.await(() -> (next[0] = openedScreen()) != null);
        return next[0];
    }

    /** The next screen started, if any, passing over the system's permission dialogs. */
    private static Intent openedScreen() {
        Intent intent;
        do {
            // Repeats until a started intent is not a permission request. For example, a queue of
            // [REQUEST_PERMISSIONS, NoticeList] returns the NoticeList intent. An empty queue
            // returns null.
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    private static void forgetOpenedScreens() {
        // Drains the whole queue of started activities, so the next openedScreen or nextFromApp
        // sees only what the step under test opens.
        while (openedScreen() != null) {
            // screens opened before the step under test
        }
    }

    /** A push notification arrives with these extras and the person taps it. */
    private static Intent openPush(String... extras) {
        // Clears earlier screens first. Otherwise nextFromApp could return a screen opened before
        // the push arrived.
        forgetOpenedScreens();
        HashMap<String, String> map = new HashMap<>();
        // The varargs are read as key, value pairs. For example, ("action", "mx_url_msg", "url",
        // u) gives {action=mx_url_msg, url=u}. An odd count throws ArrayIndexOutOfBoundsException
        // on the last key, and a repeated key keeps its last value.
        for (int i = 0; i < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        MobPushNotifyMessage message = new MobPushNotifyMessage("米学", "新消息", map);
        // The notification is shown and then opened as a tap on it; the app reacts to the opened
        // message with the extras in the map.
        MobPush.notify(message);
        MobPush.open(message);
        return nextFromApp();
    }

    @Test
    public void messageTabShowsNoticesAndPushesAndOpensTheNotices() {
        MainActivity main = loggedIn();
        // The tab's lists load asynchronously, so the main looper is idled and the condition waits
        // until rows 0 and 2 show message text before anything is asserted.
        Jobs.tap(main, R.id.message_tab);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) main.findViewById(R.id.conversation_list);
        Jobs.await(() -> text(row(list, 0), R.id.message).length() > 0 && text(row(list, 2), R.id.message).length() > 0);
        assertEquals("期中考试安排", text(row(list, 0), R.id.message));
        // The seeded notices hold two unread items, so the badge on the notice row reads "2" and
        // the tab's red point is visible.
        assertEquals("2", text(row(list, 0), R.id.unread_msg_number));
        assertEquals("本周成长记录已更新", text(row(list, 2), R.id.message));
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_red_point).getVisibility());

        // Tapping the notice row must open the notice list screen.
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(NoticeListActivity.class.getName(), Jobs.nextScreen(main).getComponent().getClassName());

        // a new notice comes, the two others are read: the tab shows it the next time it loads
        com.google.gson.JsonObject notice = backend.collection("informs").get(0).getAsJsonObject().deepCopy();
        notice.addProperty("id", "7003");
        notice.addProperty("title", "运动会报名");
        notice.addProperty("createTime", "2026-12-16 10:00:00");
        backend.collection("informs").get(0).getAsJsonObject().addProperty("isRead", "true");
        backend.collection("informs").get(1).getAsJsonObject().addProperty("isRead", "true");
        backend.collection("informs").add(notice);
        // A new main screen built from the same intent makes the tab load the changed notices
        // anew. Reusing the first screen would not prove a reload.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        Jobs.tap(again, R.id.message_tab);
        ShadowLooper.idleMainLooper();
        ListView tab = (ListView) again.findViewById(R.id.conversation_list);
        Jobs.await(() -> text(row(tab, 0), R.id.message).equals("运动会报名"));
        assertEquals("1", text(row(tab, 0), R.id.unread_msg_number));
    }

    @Test
    public void chatWithATeacherFromTheAddressBook() {
        MainActivity main = loggedIn();
        Jobs.tap(main, R.id.message_tab);
        ShadowLooper.idleMainLooper();
        Jobs.tap(main, R.id.unread_message_btn);
        Intent book = Jobs.nextScreen(main);
        AddressListActivity address = Robolectric.buildActivity(AddressListActivity.class, book).setup().get();
        RecyclerView contacts = (RecyclerView) address.findViewById(R.id.rv_contacts);
        // A count above 1 means contacts beyond a lone first entry have loaded; the test does not
        // pin which entry comes first.
        Jobs.await(() -> contacts.getAdapter().getItemCount() > 1);
        tapItem(contacts, R.id.name, "王老师");
        Intent chat = Jobs.nextScreen(address);
        // The chat screen is keyed by the contact's chat id, passed in the "userId" extra.
        assertEquals("hx_teacher_2001", chat.getStringExtra("userId"));

        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        Jobs.type(screen, R.id.et_sendmessage, "王老师您好，明天的作业是什么？");
        Jobs.tap(screen, R.id.btn_send);
        ListView messages = (ListView) screen.findViewById(R.id.message_list);
        Jobs.await(() -> messages.getAdapter().getCount() > 0);
        // The sent text must appear both as the last row of the chat's list and as the last
        // message the chat client stored for that conversation, so the send reached the client and
        // not only the screen.
        assertEquals("王老师您好，明天的作业是什么？", text(row(messages, messages.getAdapter().getCount() - 1), R.id.tv_chatcontent));
        EMConversation stored = EMClient.getInstance().chatManager().getConversation("hx_teacher_2001");
        assertEquals("王老师您好，明天的作业是什么？", ((EMTextMessageBody) stored.getLastMessage().getBody()).getMessage());
    }

    @Test
    public void aHeartInAChatShowsAsTheHeartSign() {
        loggedIn();
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createChatIntent(RuntimeEnvironment.getApplication(), "hx_teacher_2001", "王老师", "", "teacher")).setup().get();
        Jobs.type(screen, R.id.et_sendmessage, "谢谢老师[爱心]");
        Jobs.tap(screen, R.id.btn_send);
        ListView messages = (ListView) screen.findViewById(R.id.message_list);
        Jobs.await(() -> messages.getAdapter().getCount() > 0);
        // The bracketed code typed into the input is shown in the bubble as the character U+2764,
        // with the plain text before it unchanged.
        assertEquals("谢谢老师\u2764", text(row(messages, messages.getAdapter().getCount() - 1), R.id.tv_chatcontent));
    }

    @Test
    public void openingTheChatThatIsOpenKeepsIt() {
        loggedIn();
        Intent chat = ChatActivity.createChatIntent(RuntimeEnvironment.getApplication(), "hx_teacher_2001", "王老师", "", "teacher");
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        // Delivering the same chat intent again to the open chat must not make it finish.
        screen.newIntent(chat);
        assertTrue(!screen.get().isFinishing());
    }

    @Test
    public void aTeachersReplyIsUnreadUntilTheParentReadsIt() {
        MainActivity screen = loggedIn();
        // The teacher, on the teacher's own phone, writes to the parent.
        EMClient chat = EMClient.getInstance();
        // The one chat client on the device is switched to the teacher's account to send the
        // reply, then logged back in as the parent. The parent's account therefore holds an
        // incoming, unread message.
        chat.logout(true);
        chat.login("hx_teacher_2001", "t2001", QUIET);
        EMMessage reply = EMMessage.createTxtSendMessage("明天请带好美术工具。", "hx_parent_1001");
        // The sender's display name and type travel as message attributes, and the conversation
        // row shows that display name.
        reply.setAttribute("userName", "王老师");
        reply.setAttribute("userType", "teacher");
        chat.chatManager().sendMessage(reply);
        chat.logout(true);
        chat.login("hx_parent_1001", "e1001", QUIET);

        Jobs.tap(screen, R.id.message_tab);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) screen.findViewById(R.id.conversation_list);
        // Index 3 is taken as the first chat conversation; the test treats rows 0 to 2 as fixed
        // entries ahead of chats, as deleteRowShowing does.
        View first = row(list, 3);
        assertEquals("王老师", text(first, R.id.name));
        assertEquals("明天请带好美术工具。", text(first, R.id.message));
        assertEquals("1", text(first, R.id.unread_msg_number));

        list.performItemClick(first, 3, 3);
        Intent open = Jobs.nextScreen(screen);
        assertEquals("hx_teacher_2001", open.getStringExtra("userId"));
        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ListView messages = (ListView) chatScreen.findViewById(R.id.message_list);
        assertEquals("明天请带好美术工具。", text(row(messages, messages.getAdapter().getCount() - 1), R.id.tv_chatcontent));
        // Opening the chat must mark its messages read, leaving the client's unread total at 0.
        assertEquals(0, chat.chatManager().getUnreadMessageCount());
    }

    @Test
    public void leaveTheClassGroupFromItsDetails() {
        MainActivity screen = loggedIn();
        Jobs.tap(screen, R.id.message_tab);
        ShadowLooper.idleMainLooper();
        Jobs.tap(screen, R.id.unread_message_btn);
        AddressListActivity address = Robolectric.buildActivity(AddressListActivity.class, Jobs.nextScreen(screen)).setup().get();
        RecyclerView contacts = (RecyclerView) address.findViewById(R.id.rv_contacts);
        Jobs.await(() -> contacts.getAdapter().getItemCount() > 1);
        tapItem(contacts, R.id.name, "三年级一班");
        ActivityController<ChatActivity> group = Robolectric.buildActivity(ChatActivity.class, Jobs.nextScreen(address)).setup();
        // A message is sent first so the group chat is backed by a stored conversation, whose
        // removal is checked after leaving the group.
        Jobs.type(group.get(), R.id.et_sendmessage, "各位家长好");
        Jobs.tap(group.get(), R.id.btn_send);
        Jobs.tap(group.get(), R.id.chat_details);
        Intent detailsIntent = Jobs.nextScreen(group.get());
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class, detailsIntent).setup().get();
        ListView members = (ListView) details.findViewById(R.id.lv_members);
        Jobs.await(() -> members.getAdapter().getCount() > 0);
        assertTrue(shown(members).contains("王芳"));

        Jobs.tap(details, R.id.btn_exit_group);
        // Leaving the group finishes the details screen, which sets a result with action
        // "exitGroup". That result is handed to the group chat by hand because Robolectric does
        // not pass results between separately built activities.
        Jobs.await(details::isFinishing);
        assertEquals("exitGroup", Shadows.shadowOf(details).getResultIntent().getStringExtra("action"));
        Shadows.shadowOf(group.get()).receiveResult(detailsIntent, android.app.Activity.RESULT_OK, Shadows.shadowOf(details).getResultIntent());
        // The group chat closes on that result, and the group's conversation is gone from the chat
        // client.
        assertTrue(group.get().isFinishing());
        assertEquals(null, EMClient.getInstance().chatManager().getAllConversations().get("hx_group_class_301"));

        // Details opened again for the same group list only the remaining members, in this order,
        // so the parent is no longer one of them.
        GroupDetailsActivity again = Robolectric.buildActivity(GroupDetailsActivity.class, detailsIntent).setup().get();
        ListView left = (ListView) again.findViewById(R.id.lv_members);
        Jobs.await(() -> left.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("王老师", "张晓红"), shown(left));

        // The group list of the address book no longer has it.
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class,
                AddressListActivity.createChoiceIntent(screen, AddressListActivity.TYPE_DEFAULT, null)).setup().get();
        RecyclerView groups = (RecyclerView) book.findViewById(R.id.rv_groups);
        Jobs.await(() -> groups.getAdapter().getItemCount() > 0);
        // One group is left in the address book and it is the other seeded group, whose chat id
        // the started chat must carry.
        assertEquals(1, groups.getAdapter().getItemCount());
        tapItem(groups, R.id.name, "家长互助群");
        assertEquals("hx_group_self_88", Jobs.nextScreen(book).getStringExtra("userId"));
    }

    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads each member's name from the built-in android.R.id.text1 view of a fresh row.
            names.add(((TextView) row(list, i).findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }

    @Test
    public void readASchoolNoticeOfTheChildsClass() {
        loggedIn();
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recycleView);
        // The two seeded notices of the child's class must both appear; rowsShowing leaves out the
        // header and footer.
        Jobs.await(() -> rowsShowing(list, R.id.history_notice_item_p_title) > 0);
        assertEquals(2, rowsShowing(list, R.id.history_notice_item_p_title));
        tapItem(list, R.id.history_notice_item_p_title, "期中考试安排");
        Intent open = Jobs.nextScreen(notices);
        NoticeInfoActivity info = Robolectric.buildActivity(NoticeInfoActivity.class, open).setup().get();
        assertEquals("期中考试安排", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("下周三上午进行期中考试，请家长提醒孩子带好文具。", ((TextView) info.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("王老师", ((TextView) info.findViewById(R.id.tv_send)).getText().toString());
        // The detail screen shows the notice's title, body and sender, and makes the
        // accou_background view visible.
        assertEquals(View.VISIBLE, info.findViewById(R.id.accou_background).getVisibility());
    }

    @Test
    public void longPressingANoticesTextOffersTheCopyAndStaysOnTheList() {
        loggedIn();
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recycleView);
        Jobs.await(() -> rowsShowing(list, R.id.history_notice_item_p_content) > 0);
        View content = null;
        // Takes the first laid-out child that has the content view. The earlier wait guarantees
        // one exists, so the loop ends before running past the children.
        for (int i = 0; content == null; i++) {
            content = list.getChildAt(i).findViewById(R.id.history_notice_item_p_content);
        }
        long down = SystemClock.uptimeMillis();
        // A real long press: DOWN, then the main looper is advanced past the system long-press
        // timeout plus 100 ms so the pending long-press callback fires, then UP at the same point.
        content.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        content.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // A permission request is the system's dialog, not a screen of the app: passed over.
        for (Intent next; (next = Shadows.shadowOf(notices).getNextStartedActivity()) != null; ) {
            assertEquals(String.valueOf(next), null, next.getComponent());
        }
    }

    @Test
    public void pushListOpensTheNoticesOfANoticePush() {
        loggedIn();
        PushActivity pushes = Robolectric.buildActivity(PushActivity.class).setup().get();
        RecyclerView list = (RecyclerView) pushes.findViewById(R.id.rv_notice_listview);
        Jobs.await(() -> rowsShowing(list, R.id.tv_title) > 0);
        // The push list holds three seeded entries. Tapping the notice one must lead to the notice
        // list.
        assertEquals(3, rowsShowing(list, R.id.tv_title));
        tapItem(list, R.id.tv_title, "期中考试安排");
        assertEquals(NoticeListActivity.class.getName(), Jobs.nextScreen(pushes).getComponent().getClassName());
    }

    @Test
    public void tappingANoticePushOpensTheNotices() {
        loggedIn();
        // A push whose action is "new_inform_msg" must open the notice list.
        Intent open = openPush("action", "new_inform_msg");
        assertEquals(NoticeListActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // Each openPush drains earlier screens, so every assertion sees only the screen of its own
        // push. For the community and subscribe pushes, the app appends the school, parent and
        // child ids of the logged-in account to the given address. The opera push's fragment is
        // appended to the campus address from UrlUtil.
        loggedIn();
        assertEquals(HomeworkNoticeParentActivity.class.getName(), openPush("action", "new_homework_msg").getComponent().getClassName());
        Intent evaluated = openPush("action", "new_homework_evaluate_msg", "homeworkId", "h55");
        assertEquals(HomeWorkDetailsActivity.class.getName(), evaluated.getComponent().getClassName());
        assertEquals("h55", evaluated.getStringExtra("homeworkId"));
        assertEquals(RedFlowerHomeActivity.class.getName(), openPush("action", "new_growth_msg").getComponent().getClassName());
        Intent web = openPush("action", "mx_url_msg", "url", "http://www.campus.example/growth/week");
        assertEquals(MeXueWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.campus.example/growth/week", web.getStringExtra("PARAMETER_URL"));
        Intent community = openPush("action", "mx_community_msg", "url", "http://www.campus.example/c?x=1");
        assertTrue(community.getStringExtra("PARAMETER_URL").startsWith("http://www.campus.example/c?x=1&schoolId=501&userId=1001&childId=3001"));
        assertEquals(WelComeActivity.class.getName(), openPush("action", "mx_cms_msg").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), openPush("action", "mx_start_msg").getComponent().getClassName());
        Intent subscribe = openPush("action", "mx_subscribe_msg", "albumUrl", "http://www.campus.example/album?id=9");
        assertEquals("http://www.campus.example/album?id=9&userId=1001&childId=3001", subscribe.getStringExtra("albumUrl"));
        assertEquals(ActivitysSpecialActivity.class.getName(), openPush("action", "mx_xi_qu_msg").getComponent().getClassName());
        assertEquals(MetersActivity.class.getName(), openPush("action", "math_homework").getComponent().getClassName());
        Intent birthday = openPush("action", "mx_birthday_card");
        assertEquals(MainActivity.class.getName(), birthday.getComponent().getClassName());
        assertTrue(birthday.getBooleanExtra("mx_birthday_card", false));
        Intent opera = openPush("action", "mx_opera_msg", "param", "#/opera/12");
        assertTrue(opera.getStringExtra("PARAMETER_URL").startsWith(UrlUtil.getCampusUrl(RuntimeEnvironment.getApplication()) + "#/opera/12"));
        Intent fillIn = openPush("action", "remind_fill_in_growth", "fillInUrl", "http://www.campus.example/fill?t=1");
        assertEquals("http://www.campus.example/fill?t=1", fillIn.getStringExtra("PARAMETER_URL"));
        assertEquals("remind_fill_in_growth", fillIn.getStringExtra("type"));
    }

    @Test
    public void aPushForAnotherChildOffersToSwitch() {
        loggedIn();
        // A parentId other than the logged-in parent's makes the app ask before opening anything.
        // Allowing overlays lets that dialog show from outside an activity.
        forgetOpenedScreens();
        ShadowSettings.setCanDrawOverlays(true);
        HashMap<String, String> extras = new HashMap<>();
        extras.put("action", "new_inform_msg");
        extras.put("parentId", "1999");
        MobPushNotifyMessage message = new MobPushNotifyMessage("米学", "新消息", extras);
        MobPush.notify(message);
        MobPush.open(message);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog sends a "parent_switch_child" broadcast carrying the push's
        // parentId. No screen is opened; the switch is left to whoever receives the broadcast.
        dialog.findViewById(R.id.sure_btn).performClick();
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("parent_switch_child", last.getAction());
        assertEquals("1999", last.getStringExtra("parentId"));
        assertEquals(null, openedScreen());
    }

    @Test
    public void aNoticePushOpensTheNoticesWhenTheAppStarts() {
        logIn();
        // A new process: no main screen of an earlier test is alive.
        MainActivity.instance = null;
        // This parent has seen the guide on an earlier start.
        SharedPreferenceUtil.putBoolean("version_4.0.0", false);
        forgetOpenedScreens();
        // The welcome screen is given the "inform" kind. Idling the main looper for 3 seconds lets
        // its delayed routing run, which must lead to the notice list.
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class,
                WelComeActivity.newIntent(RuntimeEnvironment.getApplication(), "inform")).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(NoticeListActivity.class.getName(), Jobs.nextScreen(welcome).getComponent().getClassName());
    }

    @Test
    public void theTappedPushDecidesWhereItLeadsNotTheLastOneShown() {
        loggedIn();
        forgetOpenedScreens();
        ShadowSettings.setCanDrawOverlays(true);
        HashMap<String, String> otherChild = new HashMap<>();
        otherChild.put("action", "new_inform_msg");
        otherChild.put("parentId", "1999");
        MobPushNotifyMessage forOther = new MobPushNotifyMessage("米学", "新通知", otherChild);
        HashMap<String, String> ownChild = new HashMap<>();
        ownChild.put("action", "new_homework_msg");
        MobPushNotifyMessage forOwn = new MobPushNotifyMessage("米学", "新作业", ownChild);
        // Both pushes are shown before either is opened, so the last one shown differs from the
        // first one tapped.
        MobPush.notify(forOther);
        MobPush.notify(forOwn);

        // Opening the other child's notice must only ask to switch, with no screen opened.
        MobPush.open(forOther);
        ShadowLooper.idleMainLooper();
        assertEquals(null, openedScreen());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Opening the own child's homework push afterwards must route by that push's own extras
        // and open the homework screen.
        MobPush.open(forOwn);
        assertEquals(HomeworkNoticeParentActivity.class.getName(), nextFromApp().getComponent().getClassName());
    }

    @Test
    public void giveAWordCardToAnotherParent() {
        MainActivity screen = loggedIn();
        // What the word-card page hands over to the address book.
        WordsBean words = new Gson().fromJson("{\"type\":2,\"action\":\"give\",\"linkurl\":\"http://www.campus.example/words\","
                + "\"activityId\":\"a1\",\"wordId\":\"w2\",\"fromId\":\"1001\",\"listType\":{\"he\":\"1\",\"my\":\"2\"}}", WordsBean.class);
        AddressListActivity address = Robolectric.buildActivity(AddressListActivity.class,
                AddressListActivity.createWordsIntent(screen, words)).setup().get();
        RecyclerView contacts = (RecyclerView) address.findViewById(R.id.rv_contacts);
        Jobs.await(() -> contacts.getAdapter().getItemCount() > 1);
        tapItem(contacts, R.id.name, "张晓红");
        Intent ask = Jobs.nextScreen(address);
        // Choosing a contact opens the card's confirm screen, which shows the chosen parent's name
        // and the card text.
        ForwarWordDialog card = Robolectric.buildActivity(ForwarWordDialog.class, ask).setup().get();
        assertEquals("张晓红", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.content)).getText().toString().startsWith("送你一张"));
        Jobs.tap(card, R.id.btn_word_ok);
        // The confirm screen's result is handed back to the address book by hand, which then opens
        // the chat with the chosen parent.
        Shadows.shadowOf(address).receiveResult(ask, android.app.Activity.RESULT_OK, Shadows.shadowOf(card).getResultIntent());

        Intent chat = Jobs.nextScreen(address);
        assertEquals("hx_parent_1002", chat.getStringExtra("userId"));
        // Building that chat screen sends the card. The message carries the WordsBean as JSON in
        // its "tradionalExt" attribute, and the backend's givenWords record for the gift is
        // checked after that.
        Robolectric.buildActivity(ChatActivity.class, chat).setup();
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("hx_parent_1002").getLastMessage();
        assertEquals("w2", new Gson().fromJson(sent.getStringAttribute("tradionalExt", ""), WordsBean.class).getWordId());
        JsonArray given = backend.collection("givenWords");
        Jobs.await(() -> given.size() > 0);
        assertEquals("w2", given.get(given.size() - 1).getAsJsonObject().get("wordId").getAsString());
    }

    @Test
    public void aClosedChatIsLetGoAfterItsRowsListenedForReadReceipts() {
        MainActivity screen = loggedIn();
        // A message the parent sent before, shown by a row of the chat.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("下周的家长会几点开始？", "hx_parent_1003"));
        Intent intent = ChatActivity.createChatIntent(screen, "hx_parent_1003", "刘伟", "", "parent");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Only a weak reference to the first screen is kept, and the local controller is cleared
        // so the test holds no strong reference of its own.
        java.lang.ref.WeakReference<ChatActivity> closed = new java.lang.ref.WeakReference<>(chat.get());
        chat.pause().stop().destroy();
        chat = null;
        // Opened again, the chat is the app's current screen in place of the closed one.
        Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Each check runs a garbage collection and succeeds once the closed screen has been freed.
        // It cannot be freed while the rows or any listener still point to it.
        Jobs.await(() -> {
            System.gc();
            return closed.get() == null;
        });
    }

    @Test
    public void recallASentMessageFromBothSides() {
        MainActivity screen = loggedIn();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createChatIntent(screen, "hx_parent_1003", "刘伟", "", "parent")).setup().get();
        Jobs.type(chat, R.id.et_sendmessage, "周末一起去图书馆吗？");
        Jobs.tap(chat, R.id.btn_send);
        ListView messages = (ListView) chat.findViewById(R.id.message_list);
        ShadowLooper.idleMainLooper();
        messages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 720, 1280);
        // The message list is laid out at the fixed screen size so its last child, the message
        // just sent, exists; long-pressing its bubble opens the message menu.
        messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.bubble).performLongClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_recall).performClick();
        // Recall asks for confirmation. After confirming, the last message of the conversation
        // carries REVOKE_FLAG=true.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();

        EMMessage notice = EMClient.getInstance().chatManager().getConversation("hx_parent_1003").getLastMessage();
        assertTrue(notice.getBooleanAttribute("REVOKE_FLAG", false));
        // Logged in as the receiving parent, none of their messages from the sender has the
        // recalled text, and their last message also carries REVOKE_FLAG.
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login("hx_parent_1003", "e1003", QUIET);
        EMConversation theirs = EMClient.getInstance().chatManager().getConversation("hx_parent_1001");
        for (EMMessage message : theirs.getAllMessages()) {
            assertTrue(!"周末一起去图书馆吗？".equals(((EMTextMessageBody) message.getBody()).getMessage()));
        }
        assertTrue(theirs.getLastMessage().getBooleanAttribute("REVOKE_FLAG", false));
    }

    @Test
    public void addressBookSearchAndContactsWithoutAChatAccount() {
        MainActivity screen = loggedIn();
        Jobs.tap(screen, R.id.message_tab);
        ShadowLooper.idleMainLooper();
        Jobs.tap(screen, R.id.unread_message_btn);
        AddressListActivity address = Robolectric.buildActivity(AddressListActivity.class, Jobs.nextScreen(screen)).setup().get();
        RecyclerView contacts = (RecyclerView) address.findViewById(R.id.rv_contacts);
        Jobs.await(() -> contacts.getAdapter().getItemCount() > 1);
        // the class group first, then the teachers, then the parents by the initial of their name
        assertEquals(6, contacts.getAdapter().getItemCount());

        // A contact without a chat account only shows the no_support_for_chat toast and opens no
        // screen.
        tapItem(contacts, R.id.name, "Zhou Yi");
        assertEquals(address.getString(R.string.no_support_for_chat), ShadowToast.getTextOfLatestToast());
        assertEquals(null, openedScreen());

        EditText search = (EditText) address.findViewById(R.id.et_search);
        search.setText("老师");
        // The search runs on the IME search action and narrows the list to the two entries whose
        // name contains the typed text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, contacts.getAdapter().getItemCount());
        tapItem(contacts, R.id.name, "陈老师");
        assertEquals("hx_teacher_2002", Jobs.nextScreen(address).getStringExtra("userId"));

        // Clearing the text restores all six entries without another search action, and the side
        // index stays visible.
        search.setText("");
        assertEquals(6, contacts.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, address.findViewById(R.id.sidebar).getVisibility());
    }

    @Test
    public void theStartRoutesEachKindOfPushItWasGiven() {
        logIn();
        MainActivity.instance = null;
        // The main screen of an earlier test stores staminaCardUrl, so it is emptied here to start
        // as a fresh install.
        SharedPreferenceUtil.putBoolean("version_4.0.0", false);
        // A fresh install: no points info loaded yet (an earlier test's main screen stored it).
        SharedPreferenceUtil.putString("staminaCardUrl", "");
        // Each kind goes through a new welcome screen. Homework opens its own screen; flower
        // pushes open the main screen with "type" passed on; notices open the main screen; math
        // opens the main screen while no stamina card address is stored; an unknown kind leads to
        // the login screen.
        assertEquals(HomeworkNoticeParentActivity.class.getName(), startedFromPush("homework").getComponent().getClassName());
        Intent flowers = startedFromPush("push_sendflower");
        assertEquals(MainActivity.class.getName(), flowers.getComponent().getClassName());
        assertEquals("push_sendflower", flowers.getStringExtra("type"));
        assertEquals(MainActivity.class.getName(), startedFromPush("push_notice").getComponent().getClassName());
        // no stamina card address stored yet: the main screen instead of an empty page
        assertEquals(MainActivity.class.getName(), startedFromPush("push_mmath").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), startedFromPush("unknown_kind").getComponent().getClassName());
    }

    private static Intent startedFromPush(String type) {
        // Earlier screens are drained so the welcome screen's own routing is the next started
        // screen. The 3-second idle lets its delayed start run.
        forgetOpenedScreens();
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class,
                WelComeActivity.newIntent(RuntimeEnvironment.getApplication(), type)).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return Jobs.nextScreen(welcome);
    }

    @Test
    public void forwardAMessageToAnotherParent() {
        MainActivity screen = loggedIn();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createChatIntent(screen, "hx_teacher_2002", "陈老师", "", "teacher")).setup().get();
        Jobs.type(chat, R.id.et_sendmessage, "下周一交手抄报");
        Jobs.tap(chat, R.id.btn_send);
        // Forward is chosen from the menu of the message just sent, which opens the address book
        // to pick a receiver.
        longPressLastMessage(chat);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_forword).performClick();
        AddressListActivity address = Robolectric.buildActivity(AddressListActivity.class, Jobs.nextScreen(chat)).setup().get();
        RecyclerView contacts = (RecyclerView) address.findViewById(R.id.rv_contacts);
        Jobs.await(() -> contacts.getAdapter().getItemCount() > 1);
        tapItem(contacts, R.id.name, "刘伟");
        Intent to = Jobs.nextScreen(address);
        assertEquals("hx_parent_1003", to.getStringExtra("userId"));
        // Opening the chat with the chosen parent sends the forwarded copy. Its text equals the
        // original, and its "toUserName" attribute holds the receiver's display name.
        Robolectric.buildActivity(ChatActivity.class, to).setup();
        EMMessage forwarded = EMClient.getInstance().chatManager().getConversation("hx_parent_1003").getLastMessage();
        assertEquals("下周一交手抄报", ((EMTextMessageBody) forwarded.getBody()).getMessage());
        assertEquals("刘伟", forwarded.getStringAttribute("toUserName", ""));
    }

    private static void longPressLastMessage(ChatActivity chat) {
        ListView messages = (ListView) chat.findViewById(R.id.message_list);
        ShadowLooper.idleMainLooper();
        messages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 720, 1280);
        messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.bubble).performLongClick();
    }

    @Test
    public void deletingAConversationKeepsOrDropsItsMessages() {
        MainActivity screen = loggedIn();
        // Each pair is a chat id and display name. One message to each creates two conversations
        // on the messages tab.
        for (String[] to : new String[][]{{"hx_teacher_2002", "陈老师"}, {"hx_parent_1002", "张晓红"}}) {
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                    ChatActivity.createChatIntent(screen, to[0], to[1], "", "")).setup().get();
            Jobs.type(chat, R.id.et_sendmessage, "您好，" + to[1]);
            Jobs.tap(chat, R.id.btn_send);
        }
        Jobs.tap(screen, R.id.message_tab);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) screen.findViewById(R.id.conversation_list);
        // Menu item 0 is used for the teacher and item 1 for the parent. The later checks show
        // that item 0 keeps the stored messages while item 1 drops them.
        deleteRowShowing(list, "陈老师", 0);
        deleteRowShowing(list, "张晓红", 1);
        // Neither deleted conversation may remain among the chat rows, which start at index 3.
        for (int i = 3; i < list.getAdapter().getCount(); i++) {
            assertTrue(!text(row(list, i), R.id.name).equals("陈老师") && !text(row(list, i), R.id.name).equals("张晓红"));
        }
        // The next log-in of the chat brings back what was deleted with its messages kept.
        ChatAccountUtils.login2(screen, "hx_parent_1001", "e1001");
        assertEquals("您好，陈老师", ((EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation("hx_teacher_2002").getLastMessage().getBody()).getMessage());
        assertEquals(null, EMClient.getInstance().chatManager().getAllConversations().get("hx_parent_1002"));
    }

    /** Long-presses the conversation row that shows the name and picks the menu item. */
    private static void deleteRowShowing(ListView list, String name, int item) {
        for (int i = 3; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (text(row, R.id.name).equals(name)) {
                // The list's long-click listener is called directly instead of sending touch
                // events. The menu is a ListView inside the latest popup window, and the item at
                // the given index is clicked.
                list.getOnItemLongClickListener().onItemLongClick(list, row, i, i);
                ShadowLooper.idleMainLooper();
                ListView menu = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                        .getContentView().findViewById(R.id.listview);
                menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no chat row, from index 3 on, shows the name.
        throw new AssertionError("no conversation shows " + name);
    }

    @Test
    public void flowerAndBeanPushesOpenThePointsPages() {
        loggedIn();
        // The main screen keeps the addresses that the points-info request answers.
        Jobs.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return !SharedPreferenceUtil.getString("staminaCardUrl", "").isEmpty();
        });
        Intent flowers = openPush("action", "mx_sendflower_msg");
        assertEquals(MeXueWebActivity.class.getName(), flowers.getComponent().getClassName());
        assertEquals("http://www.campus.example/integral/flowers", flowers.getStringExtra("PARAMETER_URL"));
        // The flower push opens the flowers page with the points title, and the bean push opens
        // the beans page, both in the app's web screen.
        assertEquals("我的积分 120", flowers.getStringExtra("PARAMETER_TITLE"));

        Intent beans = openPush("action", "mx_send_gold");
        assertEquals(MeXueWebActivity.class.getName(), beans.getComponent().getClassName());
        assertEquals("http://www.campus.example/integral/beans", beans.getStringExtra("PARAMETER_URL"));
    }
}
