package com.galvovex.xintianshui.newsdetail.view;

import java.util.HashMap;

/**
 * A screen that follows or unfollows an author through FocusPresenter. Results carry the server's
 * "success" value ("true" or "false").
 */
public interface FollowView {
    void onFollowStart();

    void onFollowResult(HashMap<String, String> result);

    void onUnfollowStart();

    void onUnfollowResult(HashMap<String, String> result);

    /** The follow state could not be checked. */
    void onFollowReset();

    void onFollowStateChanged(Boolean isSubAuthor);
}
