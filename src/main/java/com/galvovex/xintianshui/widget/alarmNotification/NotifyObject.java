package com.galvovex.xintianshui.widget.alarmNotification;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reminder to post: its notification id, texts, icon and the JSON param handed to the screen it opens, fired at
 * firstTime or at each of times. to/from turn it into a string, to travel in the alarm's intent, and back.
 */
public class NotifyObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer id = 0;
    public String title;
    public String subText;
    public String content;
    public int icon;
    public String param;
    public Long firstTime = 0L;
    public List<Long> times = new ArrayList<>();

    public static String to(NotifyObject object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static NotifyObject from(String text) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return (NotifyObject) in.readObject();
        } finally {
            in.close();
        }
    }
}
