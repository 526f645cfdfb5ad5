// Stand-in for the Easemob chat SDK 2.x (served by no registry): one chat message. It is a view of a
// message of the shared chat stand-in (com.hyphenate.chat.EMMessage), so the current and the old chat
// screens see the same messages; each such message has one view here. A parcel carries the message's id,
// and is read back as the view of that message in this process.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private static final Map<com.hyphenate.chat.EMMessage, WeakReference<EMMessage>> views = new WeakHashMap<>();

    com.hyphenate.chat.EMMessage message;
    /**
     * In the real SDK 2.x these public fields are the message's own state. In this stub, a write
     * reaches the shared message only when sync() next runs, from of() or setType. Until then, a
     * read shows the shared message as of the last sync.
     */
    public Direct direct;
    public Status status;
    public boolean isAcked;
    private Direct seenDirect;
    private Status seenStatus;
    private boolean seenAcked;

    private EMMessage(com.hyphenate.chat.EMMessage message) {
        this.message = message;
    }

    /** The one view of a shared message, its public fields brought up to date. */
    static EMMessage of(com.hyphenate.chat.EMMessage message) {
        if (message == null) {
            return null;
        }
        EMMessage view;
        synchronized (views) {
            WeakReference<EMMessage> ref = views.get(message);
            view = ref == null ? null : ref.get();
            if (view == null) {
                view = new EMMessage(message);
                views.put(message, new WeakReference<>(view));
            }
        }
        view.sync();
        return view;
    }

    /** A field written by the caller since the last look goes to the shared message; else the field is read from it. */
    synchronized void sync() {
        if (direct != seenDirect && direct != null) {
            message.setDirection(com.hyphenate.chat.EMMessage.Direct.valueOf(direct.name()));
        }
        if (status != seenStatus && status != null) {
            message.setStatus(com.hyphenate.chat.EMMessage.Status.valueOf(status.name()));
        }
        if (isAcked != seenAcked) {
            message.setAcked(isAcked);
        }
        direct = Direct.valueOf(message.direct().name());
        status = Status.valueOf(message.status().name());
        isAcked = message.isAcked();
        seenDirect = direct;
        seenStatus = status;
        seenAcked = isAcked;
    }

    public static EMMessage createSendMessage(Type type) {
        return of(com.hyphenate.chat.EMMessage.createSendMessage(com.hyphenate.chat.EMMessage.Type.valueOf(type.name())));
    }

    public static EMMessage createReceiveMessage(Type type) {
        return of(com.hyphenate.chat.EMMessage.createReceiveMessage(com.hyphenate.chat.EMMessage.Type.valueOf(type.name())));
    }

    public Type getType() {
        return Type.valueOf(message.getType().name());
    }

    /** Changes the kind of the message: the shared message is remade with the new type, same id and all else. */
    public void setType(Type type) {
        if (type == getType()) {
            return;
        }
        sync();
        com.hyphenate.chat.EMMessage.Type newType = com.hyphenate.chat.EMMessage.Type.valueOf(type.name());
        com.hyphenate.chat.EMMessage remade = message.direct() == com.hyphenate.chat.EMMessage.Direct.SEND
                ? com.hyphenate.chat.EMMessage.createSendMessage(newType)
                : com.hyphenate.chat.EMMessage.createReceiveMessage(newType);
        remade.setChatType(message.getChatType());
        remade.setMsgId(message.getMsgId());
        remade.setFrom(message.getFrom());
        remade.setTo(message.getTo());
        remade.setMsgTime(message.getMsgTime());
        remade.setStatus(message.status());
        remade.setProgress(message.progress());
        remade.setUnread(message.isUnread());
        remade.setListened(message.isListened());
        remade.setAcked(message.isAcked());
        remade.setDelivered(message.isDelivered());
        remade.addBody(message.getBody());
        for (Map.Entry<String, Object> entry : message.ext().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                remade.setAttribute(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                remade.setAttribute(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                remade.setAttribute(entry.getKey(), (Long) value);
            } else if (value instanceof JSONObject) {
                remade.setAttribute(entry.getKey(), (JSONObject) value);
            } else if (value instanceof JSONArray) {
                remade.setAttribute(entry.getKey(), (JSONArray) value);
            } else {
                remade.setAttribute(entry.getKey(), String.valueOf(value));
            }
        }
        synchronized (views) {
            views.remove(message);
            views.put(remade, new WeakReference<>(this));
        }
        message = remade;
    }

    public MessageBody getBody() {
        return MessageBody.of(message.getBody());
    }

    public void addBody(MessageBody body) {
        message.addBody(body.body);
    }

    public ChatType getChatType() {
        return ChatType.valueOf(message.getChatType().name());
    }

    public void setChatType(ChatType chatType) {
        message.setChatType(com.hyphenate.chat.EMMessage.ChatType.valueOf(chatType.name()));
    }

    public String getMsgId() {
        return message.getMsgId();
    }

    public void setMsgId(String msgId) {
        message.setMsgId(msgId);
    }

    public String getFrom() {
        return message.getFrom();
    }

    public void setFrom(String from) {
        message.setFrom(from);
    }

    public String getTo() {
        return message.getTo();
    }

    public void setTo(String to) {
        message.setTo(to);
    }

    /** Sets the recipient: a user, or the group for a group message. */
    public void setReceipt(String to) {
        message.setTo(to);
    }

    public long getMsgTime() {
        return message.getMsgTime();
    }

    public boolean isUnread() {
        return message.isUnread();
    }

    public void setAttribute(String key, String value) {
        message.setAttribute(key, value);
    }

    public void setAttribute(String key, boolean value) {
        message.setAttribute(key, value);
    }

    public String getStringAttribute(String key) throws EaseMobException {
        try {
            return message.getStringAttribute(key);
        } catch (HyphenateException e) {
            throw new EaseMobException(e.getErrorCode(), e.getDescription());
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        return message.getStringAttribute(key, defaultValue);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        return message.getBooleanAttribute(key, defaultValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMsgId());
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            // The real SDK rebuilds the message from the fields in the parcel. Here the result
            // rests on finding a live view with this id, or else on the chat manager's lookup of
            // the id.
            String msgId = source.readString();
            synchronized (views) {
                for (Map.Entry<com.hyphenate.chat.EMMessage, WeakReference<EMMessage>> entry : views.entrySet()) {
                    EMMessage view = entry.getValue().get();
                    if (view != null && view.getMsgId().equals(msgId)) {
                        return view;
                    }
                }
            }
            return of(EMClient.getInstance().chatManager().getMessage(msgId));
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    @Override
    public String toString() {
        return message.toString();
    }
}
