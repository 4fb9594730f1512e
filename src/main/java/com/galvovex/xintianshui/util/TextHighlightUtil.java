/*
 * Wraps each occurrence of the given keywords in an orange HTML font tag, and splits text into
 * runs of CJK ideographs and word characters.
 */
package com.galvovex.xintianshui.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlightUtil {

    public static String highlightKeywords(List<String> keywords, String text) {
        // Keywords are quoted, so regex symbols in them match literally; an empty keyword list
        // makes buildKeywordRegex call substring(0, -1), which throws.
        String regex = buildKeywordRegex(keywords);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement stops $ and backslashes in the matched text from being read as
            // group references.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement("<font color='#fc9105'>" + matcher.group() + "</font>"));
            System.out.println(matcher.group());
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    private static String buildKeywordRegex(List<String> keywords) {
        // 组装正则表达式
        StringBuffer regex = new StringBuffer();
        for (int i = 0; i < keywords.size(); i++) {
            regex.append("(");
            regex.append(Pattern.quote(keywords.get(i)));
            regex.append(")|");
        }
        // Drops the trailing |, so ["a", "b"] gives (\Qa\E)|(\Qb\E); when two keywords match at
        // the same position, the earlier one wins.
        return regex.substring(0, regex.length() - 1);
    }

    public static List<String> splitWords(String text) {
        List<String> words = new ArrayList<>();
        Pattern wordPattern = Pattern.compile("\\b[\\u4e00-\\u9fa5\\w]+\\b");
        Matcher wordMatcher = wordPattern.matcher(text);
        while (wordMatcher.find()) {
            words.add(wordMatcher.group());
        }
        return words;
    }
}
