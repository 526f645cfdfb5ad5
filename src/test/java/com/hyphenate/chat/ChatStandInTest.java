package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The chat stand-in keeps messages like a server would: the sender's copy is read, the
 * recipient's is unread until marked, and conversations come and go as the calls say.
 */
public class ChatStandInTest {

    private static int run;

    private static class Result implements EMCallBack {
        boolean success;
        int error = -1;

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onError(int code, String message) {
            error = code;
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }

    private final String alice = "alice" + (++run);
    private final String bob = "bob" + run;

    @After
    public void logout() {
        EMClient.getInstance().logout(false);
    }

    private Result login(String name, String password) {
        Result result = new Result();
        EMClient.getInstance().login(name, password, result);
        return result;
    }

    @Test
    public void sentMessageIsListedForBothSidesAndUnreadForTheRecipient() {
        assertTrue(login(alice, "pw").success);
        EMMessage message = EMMessage.createTxtSendMessage("hello", bob);
        message.setAttribute("userName", "Alice");
        Result sent = new Result();
        message.setMessageStatusCallback(sent);
        EMClient.getInstance().chatManager().sendMessage(message);
        assertTrue(sent.success);
        assertEquals(EMMessage.Status.SUCCESS, message.status());
        EMConversation own = EMClient.getInstance().chatManager().getAllConversations().get(bob);
        assertEquals(1, own.getAllMsgCount());
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
        EMClient.getInstance().logout(false);

        assertTrue(login(bob, "pw2").success);
        EMConversation inbox = EMClient.getInstance().chatManager().getConversation(alice);
        assertNotNull(inbox);
        EMMessage received = inbox.getLastMessage();
        assertEquals(EMMessage.Direct.RECEIVE, received.direct());
        assertEquals("hello", ((EMTextMessageBody) received.getBody()).getMessage());
        assertEquals("Alice", received.getStringAttribute("userName", ""));
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMessageCount());
        inbox.markAllMessagesAsRead();
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsSentLoggedOut() {
        assertTrue(login(alice, "secret").success);
        EMClient.getInstance().logout(false);
        assertEquals(EMError.USER_AUTHENTICATION_FAILED, login(alice, "other").error);
        assertNull(EMClient.getInstance().getCurrentUser());

        EMMessage message = EMMessage.createTxtSendMessage("lost", bob);
        Result sent = new Result();
        message.setMessageStatusCallback(sent);
        EMClient.getInstance().chatManager().sendMessage(message);
        assertEquals(EMError.USER_NOT_LOGIN, sent.error);
        assertEquals(EMMessage.Status.FAIL, message.status());
    }

    @Test
    public void deletedConversationKeepsItsMessagesUntilDeletedWithThem() {
        assertTrue(login(alice, "pw").success);
        EMChatManager chat = EMClient.getInstance().chatManager();
        chat.sendMessage(EMMessage.createTxtSendMessage("one", bob));
        chat.deleteConversation(bob, false);
        assertFalse(chat.getAllConversations().containsKey(bob));
        chat.loadAllConversations();
        assertEquals(1, chat.getAllConversations().get(bob).getAllMsgCount());
        chat.deleteConversation(bob, true);
        chat.loadAllConversations();
        assertFalse(chat.getAllConversations().containsKey(bob));
    }

    @Test
    public void recalledMessageLeavesBothMailboxes() throws Exception {
        assertTrue(login(alice, "pw").success);
        EMMessage message = EMMessage.createTxtSendMessage("oops", bob);
        EMClient.getInstance().chatManager().sendMessage(message);
        EMClient.getInstance().chatManager().recallMessage(message);
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(bob).getAllMsgCount());
        EMClient.getInstance().logout(false);
        assertTrue(login(bob, "pw").success);
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(alice).getAllMsgCount());
    }
}
