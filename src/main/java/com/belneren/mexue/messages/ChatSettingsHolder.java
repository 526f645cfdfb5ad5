package com.belneren.mexue.messages;

import android.content.Context;
import android.content.SharedPreferences;

import com.belneren.mexue.messages.domain.EmojiBean;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

/**
 * Starts the chat client once for the app and holds the chat screens' settings: whether voice
 * plays through the speaker, and the big-expression source when one is set.
 */
public class ChatSettingsHolder {

    private static final String PREFS = "chat_settings";
    private static final String KEY_SPEAKER = "speaker_opened";

    private static ChatSettingsHolder instance;

    private Context appContext;
    private boolean inited;
    private SettingsProvider settingsProvider;
    private EmojiManager emojiManager;

    public interface SettingsProvider {
        boolean isSpeakerOpened();
    }

    public interface EmojiManager {
        EmojiBean findEmoji(String emojiId);
    }

    public static synchronized ChatSettingsHolder getInstance() {
        if (instance == null) {
            instance = new ChatSettingsHolder();
        }
        return instance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        if (inited) {
            return true;
        }
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        EMClient.getInstance().init(appContext, options);
        settingsProvider = new SettingsProvider() {
            @Override
            public boolean isSpeakerOpened() {
                SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                return prefs.getBoolean(KEY_SPEAKER, true);
            }
        };
        inited = true;
        return true;
    }

    public SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public EmojiManager getEmojiManager() {
        return emojiManager;
    }

    public void setEmojiManager(EmojiManager emojiManager) {
        this.emojiManager = emojiManager;
    }

    /**
     * A "REVOKE_FLAG" command names (attribute msgId) a message its sender took back: it leaves
     * the conversation here too. The sender's notice of the recall comes as a message of its own.
     */
    public static void handleRevokeMessage(Context context, EMMessage cmdMessage) {
        String msgId = cmdMessage.getStringAttribute("msgId", null);
        if (msgId == null) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(cmdMessage.conversationId());
        if (conversation != null) {
            EMMessage target = conversation.getMessage(msgId, false);
            if (target != null && cmdMessage.getFrom() != null && cmdMessage.getFrom().equals(target.getFrom())) {
                conversation.removeMessage(msgId);
            }
        }
    }
}
