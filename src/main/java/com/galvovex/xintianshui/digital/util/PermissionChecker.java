package com.galvovex.xintianshui.digital.util;

import android.app.Activity;

import com.galvovex.xintianshui.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.xintianshui.view.dialog.LoginDialog;

/**
 * Whether the server granted the reader an issue of a newspaper: a subscription of that paper
 * whose period covers the issue date.
 */
public class PermissionChecker {

    public static boolean hasPermission(UserPaperPermission permission, String paperName, String date) {
        if (permission == null || permission.papers == null || paperName == null || date == null) {
            return false;
        }
        String issue = digits(date);
        for (UserPaperPermission.PaperCard card : permission.papers) {
            if (paperName.equals(card.name) && card.start != null && card.end != null
                    && digits(card.start).compareTo(issue) <= 0 && issue.compareTo(digits(card.end)) <= 0) {
                return true;
            }
        }
        return false;
    }

    /** Asks the reader to log in with the given dialog, or a new one. */
    public static void showLoginDialog(LoginDialog dialog, Activity activity) {
        (dialog != null ? dialog : new LoginDialog(activity)).show();
    }

    private static String digits(String date) {
        return date.replaceAll("[^0-9]", "");
    }
}
