/*
 * Wraps a response whose list field holds the parsed Comment objects.
 */
package com.galvovex.xintianshui.comment.bean;

import java.util.List;

public class CommentResponse {

    public List<Comment> list;

}
