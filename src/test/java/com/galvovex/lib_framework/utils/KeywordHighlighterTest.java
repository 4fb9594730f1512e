package com.galvovex.lib_framework.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The search result lists mark the searched words in the titles they show. */
public class KeywordHighlighterTest {

    @Test
    public void marksEveryWordOfTheQuery() {
        assertEquals(Arrays.asList("天水", "news"), KeywordHighlighter.extractWords("天水 news"));
        assertEquals("<font color='#fc9105'>天水</font>的<font color='#fc9105'>news</font>",
                KeywordHighlighter.highlight(Arrays.asList("天水", "news"), "天水的news"));
    }
}
