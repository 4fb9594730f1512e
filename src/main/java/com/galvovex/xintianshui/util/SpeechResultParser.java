/*
 * Joins speech recognition JSON into plain text: for each entry of the "ws" array it takes the
 * first candidate of its "cw" array and appends that candidate's "w" string, so words are
 * concatenated in order with no separators. On any parse error it returns the text gathered up to
 * that point, or an empty string.
 */
package com.galvovex.xintianshui.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechResultParser {
    public static String parseSpeechText(String results) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener str = new JSONTokener(results);
            JSONObject json = new JSONObject(str);

            JSONArray items = json.getJSONArray("ws");
            // 听写结果解析
            for (int i = 0; i < items.length(); i++) {
                JSONObject words = items.getJSONObject(i);
                JSONArray wds = words.getJSONArray("cw");
                // Only index 0 is read, so alternative candidates after the first are ignored, and
                // an empty "cw" array throws and ends parsing.
                JSONObject w = wds.getJSONObject(0);
                ret.append(w.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
