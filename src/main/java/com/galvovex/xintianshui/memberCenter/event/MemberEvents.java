/*
 * Defines the payloads the member centre posts on EventBus. EventBus delivers each one to the
 * subscribers of its own class, so every distinct class is a separate channel, even when two
 * classes have the same fields. The outer class carries a code and a message. The nested classes
 * carry login state, account, column, SMS, bind, reset, password and question data. Classes
 * without fields signal by their type alone. tipMessage is static, so every instance and every
 * screen shares it.
 */
package com.galvovex.xintianshui.memberCenter.event;

import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.question.bean.QuestionListBean;

/**
 * EventBus events of the member centre. The outer class itself is a code and message event of the
 * login screens; the nested classes are the other events.
 */
public class MemberEvents {
    /** Text shown for the quick-login screen's "show tip" code. */
    public static String tipMessage = "";

    public int code;
    public String msg;

    public MemberEvents(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static class LoginStateEvent {
        public boolean loggedIn;

        public LoginStateEvent(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }
    }

    /**
     * A different class from LoginStateEvent with the same field, so its subscribers do not
     * receive LoginStateEvent posts, and the reverse.
     */
    public static class LoginStateEvent2 {
        public boolean loggedIn;

        public LoginStateEvent2(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }
    }

    /** The logged-in account changed; account is null after logout. */
    public static class AccountEvent {
        public Account account;
        /**
         * The constructor does not set this field; it stays null unless assigned after
         * construction.
         */
        public Column column;

        public AccountEvent(Account account) {
            this.account = account;
        }
    }

    public static class LogoutEvent {
    }

    public static class LogoutEvent2 {
    }

    /**
     * Carries no data; posting an instance is the whole signal, as with the other empty events
     * here.
     */
    public static class RedDocEvent {
    }

    public static class DownloadRequestEvent {
    }

    public static class ColumnPermissionEvent {
    }

    /** Columns changed: the home screen updates its drawer, and opens it when open is set. */
    public static class ColumnsUpdatedEvent {
        public boolean open;

        public ColumnsUpdatedEvent(boolean open) {
            this.open = open;
        }
    }

    public static class ColumnSelectedEvent {
        public int index;

        public ColumnSelectedEvent(int index) {
            this.index = index;
        }
    }

    public static class ColumnSelectEvent {
        public Column column;

        public ColumnSelectEvent(Column column) {
            this.column = column;
        }
    }

    /**
     * Has no constructor; column stays null until the poster assigns it.
     */
    public static class SelectedColumnEvent {
        public Column column;
    }

    public static class ColumnPickedEvent {
        public Column column;
    }

    /**
     * Both fields start null and are set by the poster before posting.
     */
    public static class ListScrollToTopEvent {
        public String value;
        public String channelId;
    }

    public static class PraiseEvent {
        public int fileId;

        public PraiseEvent(int fileId) {
            this.fileId = fileId;
        }
    }

    /**
     * fileId stays 0 unless assigned after construction.
     */
    public static class FollowEvent {
        public int fileId;
    }

    /** A result of the SMS SDK: its event, result code and data. */
    public static class SmsEvent {
        public int event;
        public int result;
        /**
         * data is an untyped Object, so subscribers must check it and cast it to the type the SMS
         * result holds.
         */
        public Object data;

        public SmsEvent(int event, int result, Object data) {
            this.event = event;
            this.result = result;
            this.data = data;
        }
    }

    /**
     * Same fields as SmsEvent but a different class, so it reaches a different set of subscribers.
     */
    public static class SmsEvent2 {
        public int event;
        public int result;
        public Object data;

        public SmsEvent2(int event, int result, Object data) {
            this.event = event;
            this.result = result;
            this.data = data;
        }
    }

    public static class SmsCallbackEvent {
        public int event;
        public int result;
        public Object data;

        public SmsCallbackEvent(int event, int result, Object data) {
            this.event = event;
            this.result = result;
            this.data = data;
        }
    }

    public static class BindEvent {
        public int code;
        public String message;

        public BindEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static class ResetResultEvent {
        public int code;
        public String message;

        public ResetResultEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static class TipEvent {
        public int code;
        public String message;

        public TipEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static class PasswordChangedEvent {
        public boolean success;
        public String message;

        public PasswordChangedEvent(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    public static class AnswerCountEvent {
        public int count;
        public QuestionListBean main;

        public AnswerCountEvent(int count, QuestionListBean main) {
            this.count = count;
            this.main = main;
        }
    }

    public static class QuestionChangedEvent {
        public QuestionListBean bean;
        public String action;

        public QuestionChangedEvent(QuestionListBean bean, String action) {
            this.bean = bean;
            this.action = action;
        }
    }
}
