/*
 * Wraps every occurrence of the given keywords in an HTML font tag, and splits text into word
 * tokens. highlight joins the words into one alternation pattern and rewrites each match in place.
 */
package com.galvovex.lib_framework.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordHighlighter {

    public static String highlight(List<String> words, String article){  
        Pattern pattern = Pattern.compile(buildPattern(words));
        Matcher matcher = pattern.matcher(article);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, "<font color='#fc9105'>" + matcher.group() + "</font>");
            System.out.println(matcher.group());
        }
      matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * For [a, b] this yields "(a)|(b)" by dropping the final bar. Words go in unescaped, so regex
     * characters in them keep their regex meaning. At least one word is needed, since an empty
     * buffer has no bar to drop.
     */
    private static String buildPattern(List<String> words) {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < words.size(); i++) {
          buff.append("(");
          buff.append(words.get(i));
          buff.append(")|");
        }
        return buff.substring(0, buff.length() - 1);
    }
    
    public static List<String> extractWords(String s) {
        List<String> words = new ArrayList<String>();

        // 简体/字母/数字/下划线
        String pattern = "\\b[\\u4e00-\\u9fa5\\w]+\\b";
        Matcher matcher = Pattern.compile(pattern).matcher(s);
        while (matcher.find()) {
            String word = matcher.group();
            words.add(word);
        }
        return words;
    }
}
