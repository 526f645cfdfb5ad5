package com.belneren.mexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.main.activity.NoticeListActivity;
import com.belneren.mexue.messages.activity.AddressListActivity;
import com.belneren.mexue.messages.activity.ChatActivity;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    @Before
    public void backend() {
        Jobs.backend();
    }

    @After
    public void process() {
        Jobs.newProcess();
    }

    /** Logs in as the parent of seed-login.json and waits until the main screen has logged the chat in too. */
    private static MainActivity loggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.type(login, R.id.login_user_name, "13800000001");
        Jobs.type(login, R.id.login_user_password, "123456");
        Jobs.tap(login, R.id.login_login);
        Intent next = Jobs.nextScreen(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Jobs.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return "hx_parent_1001".equals(EMClient.getInstance().getCurrentUser());
        });
        return main;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lays the list out as a screen would and taps the row that shows the text. */
    private static void tapItem(RecyclerView list, String shown) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(shown)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText()).append(',');
        }
        throw new AssertionError("no row shows " + shown + " among " + rows + " of " + list.getAdapter().getItemCount());
    }

    @Test
    public void messageTabShowsNoticesAndPushesAndOpensTheNotices() {
        MainActivity main = loggedIn();
        Jobs.tap(main, R.id.message_tab);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) main.findViewById(R.id.conversation_list);
        Jobs.await(() -> text(row(list, 0), R.id.message).length() > 0 && text(row(list, 2), R.id.message).length() > 0);
        assertEquals("期中考试安排", text(row(list, 0), R.id.message));
        assertEquals("2", text(row(list, 0), R.id.unread_msg_number));
        assertEquals("本周成长记录已更新", text(row(list, 2), R.id.message));

        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(NoticeListActivity.class.getName(), Jobs.nextScreen(main).getComponent().getClassName());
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
        Jobs.await(() -> contacts.getAdapter().getItemCount() > 1);
        tapItem(contacts, "王老师");
        Intent chat = Jobs.nextScreen(address);
        assertEquals("hx_teacher_2001", chat.getStringExtra("userId"));

        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        Jobs.type(screen, R.id.et_sendmessage, "王老师您好，明天的作业是什么？");
        Jobs.tap(screen, R.id.btn_send);
        ListView messages = (ListView) screen.findViewById(R.id.message_list);
        Jobs.await(() -> messages.getAdapter().getCount() == 1);
        assertEquals("王老师您好，明天的作业是什么？", text(row(messages, 0), R.id.tv_chatcontent));
    }
}
