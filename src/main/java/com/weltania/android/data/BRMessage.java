/*
 * A chat message record whose type field holds values from both the From and Type enums, so it
 * marks either an origin or an action. A new message defaults to the service origin, an empty
 * extras string and a timestamp in whole seconds. createSend builds an outgoing send message, and
 * createSystem builds a system message.
 */
package com.weltania.android.data;

import android.text.TextUtils;

import com.weltania.android.event.BRValueListener;

public class BRMessage {

    public enum From {
        send("send"),
        service("service"),
        system("system");
        String from;
        From(String from) {
            this.from = from;
        }
    }
    public enum Type {
        login("login"),
        logout("logout"),
        ping("heartbeat"),
        send("send"),
        all("all");
        public String type;
        Type(String type) {
            this.type = type;
        }
    }
    public enum MsgType {
        text("text"),
        image("image");
        public String type;

        MsgType(String type) {
            this.type = type;
        }
    }

    public String type;
    public String chatId;
    public String msgType;
    public String sendId;
    public String receiveId;
    public String content;
    public boolean outgoing;
    public long datetime;
    public String extras;

    public BRValueListener<String> valueListener;

    public BRMessage() {
        extras = "";
        type = From.service.from;
        // Integer division drops the milliseconds, so a clock reading of 5999 ms becomes 5.
        datetime = System.currentTimeMillis() / 1000l;
    }

    /**
     * True only for the "send" and "all" type strings; the default "service" type and the "system"
     * type are not sendable.
     */
    public boolean canSend() {
        return TextUtils.equals(type, Type.send.type) ||
                TextUtils.equals(type, Type.all.type);
    }

    public boolean isSystem() {
        return TextUtils.equals(type, From.system.from);
    }

    public static BRMessage createSend(String content) {
        BRMessage message = new BRMessage();
        message.type = Type.send.type;
        message.content = content;
        message.outgoing = true;
        message.extras = "";
        return message;
    }

    public static BRMessage createSystem(String content) {
        BRMessage message = new BRMessage();
        message.type = From.system.from;
        message.content = content;
        return message;
    }

}
