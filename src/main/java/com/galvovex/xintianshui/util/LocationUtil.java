/*
 * Gathers the device and user values that submissions attach. These are the last known coordinates
 * from the system providers, the city held in ReaderApplication statics, the Android ID and fields
 * of the signed-in member. Every getter reads afresh on each call. The getters fall back to 0, "0"
 * or an empty string when no position or member is known.
 */
package com.galvovex.xintianshui.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.beans.Account;

/**
 * 当前位置（系统最近一次定位、所选城市）与当前用户信息，供提交接口附带
 */
public class LocationUtil {

    private final ReaderApplication app;

    public LocationUtil(ReaderApplication app) {
        this.app = app;
    }

    /** The last position the system knows of, null without permission or fix. */
    private Location lastLocation() {
        // Without coarse-location permission, no provider is queried and the result is null.
        if (app.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        // A provider that needs fine location throws SecurityException when only coarse is
        // granted. The catch sits outside the loop, so that exception ends the whole search with
        // null.
        try {
            // Only enabled providers are asked, in the order the manager lists them, and the first
            // one holding a stored position wins.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) return l;
            }
        } catch (SecurityException ignored) {
        }
        return null;
    }

    /** 0 when the position is unknown. */
    public double getLatitude() {
        Location l = lastLocation();
        return l == null ? 0 : l.getLatitude();
    }

    /**
     * Each call queries the providers again, so latitude and longitude taken by separate calls
     * come from separate lookups.
     */
    public double getLongitude() {
        Location l = lastLocation();
        return l == null ? 0 : l.getLongitude();
    }

    /** The city the user is in: the chosen one, else the stored one. */
    public String getLocation() {
        // currentCity takes precedence over savedCity, and when both are null the result is null.
        return ReaderApplication.currentCity != null ? ReaderApplication.currentCity : ReaderApplication.savedCity;
    }

    public String getAddress() {
        return getLocation();
    }

    public String getDeviceId() {
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private Account.MemberEntity member() {
        Account account = app.getAccount();
        return account == null ? null : account.getMember();
    }

    /** "0" when nobody is signed in. */
    public String getUserId() {
        // For a signed-in member, the value is the stored user id as it stands.
        return member() == null ? "0" : member().getUserid();
    }

    public String getUserName() {
        return member() == null ? "" : member().getUsername();
    }

    public String getNickname() {
        return member() == null ? "" : member().getNickname();
    }

    public String getEmail() {
        return member() == null ? "" : member().getEmail();
    }

    /** 1 for a member signed in with a third-party account, 0 otherwise. */
    public int getUserType() {
        Account account = app.getAccount();
        // A missing account counts as 0, the same as a regular login.
        return account != null && account.getIsThirdPartyLogin() ? 1 : 0;
    }
}
