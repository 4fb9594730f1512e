/*
 * Static helpers for dp-to-pixel conversion, checks on phone, email and password formats, phone
 * masking, a help-on-first-launch check kept in shared preferences, an Android release check,
 * asset icon lookup and a time-window check. maskPhone relies on isValidPhone to guarantee an
 * 11-character string before slicing it. The window check reads the public static fields
 * lastRequestTime and intervalMinutes, which callers set; isWithinInterval never writes them.
 */
package com.galvovex.xintianshui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    public static int dpToPx(Context context, float dp) {
        float scale  = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 50 dp at density 2.75
        // gives 137.5 + 0.5 = 138 px.
        return  (int) (dp * scale + 0.5f);
    }

    public static boolean isValidPhone(String phone) {
        if (StringUtils.isBlank(phone)) {
            return false;
        }
        // Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more
        // digits.
        String regex = "^[1][3456789]\\d{9}$";
        return phone.matches(regex);
    }

    public static String maskPhone(String phone) {
        if (isValidPhone(phone)) {
            // Keeps the first three and last four digits, e.g. 13812345678 becomes 138****5678;
            // input that fails isValidPhone is returned unchanged.
            return phone.substring(0,3) + "****" + phone.substring(7);
        }
        return phone;
    }

    public static boolean checkFirstLaunch(Context context, boolean isEnableNewHelp){
        boolean isShowHelp = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("helpMsg", Context.MODE_PRIVATE);
        // Read only in the else branch; when nothing is stored it defaults to true, so help shows.
        boolean defValue = sharedPreferences.getBoolean("isShowHelp", true);

        SharedPreferences.Editor editor = sharedPreferences.edit();


        // With new help enabled, the APK file's modification time is taken as the install or
        // update time and compared with the last one stored, so help shows once after each install
        // or update.
        if (isEnableNewHelp) {


            String myApkPath = "";
            try {
                myApkPath = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
                File file = new File(myApkPath);
                long last_update_time = file.lastModified();
                long last_installed_time_temp = sharedPreferences.getLong("last_installed_time", 0);
                Log.i("AAA", "AAA----last_installed_time_temp:" + last_installed_time_temp);
                // On the first run the stored time is 0, so any real modification time is greater
                // and help shows; storing the new time makes later calls return false until the
                // APK file changes.
                if (last_update_time > last_installed_time_temp) {
                    isShowHelp = true;
                    editor.putLong("last_installed_time", last_update_time);
                    editor.apply();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // This method never writes isShowHelp, so this branch returns whatever other code
            // stored, or true.
            isShowHelp = defValue;
        }

        return isShowHelp;
    }


    public static boolean isAndroidAbove41() {
        final String str = android.os.Build.VERSION.RELEASE;
        // Cuts the release string at its second dot so it parses as a decimal; e.g. "4.4.2"
        // becomes "4.4", which is above 4.1.
        final int secondPeriod = str.indexOf('.', str.indexOf('.')+1);
        String verStr = str;
        if (-1 != secondPeriod)
            verStr = str.substring(0, secondPeriod);
        // 版本号无法解析时按高于4.1处理
        boolean isAbove = true;
        try{
            // The comparison is numeric, so "4.1" returns false and "4.10" also parses as 4.1 and
            // returns false.
            if (!(Double.parseDouble(verStr) > 4.1)) {
                isAbove = false;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return isAbove;
    }

    //匹配邮箱
    public static boolean isValidEmail(String email){
        // Requires word characters on both sides of the @ and at least one dot-separated part
        // after the domain; matches() demands that the whole string fit.
        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(check);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
    public static String getOtherUserId(Context context){
        return ReaderApplication.getInstance2().deviceId;
    }

    public static String getIconPath(Context context, boolean isDay, String iconSign){
        String path = "icon/" + (isDay ? "day" : "night");
        try {
            String[] pathStrs = context.getAssets().list(path);
            for (int i = 0; i < pathStrs.length; i++) {
                if(pathStrs[i].contains(iconSign)){
                    return "file:///android_asset/" + path + "/" + pathStrs[i];
                }
            }
        } catch (IOException e) {
            // A listing failure falls back to a fixed day-folder image, whereas no match returns
            // null.
            return "file:///android_asset/icon/day/undefined.png";
        }
        return null;
    }

    //匹配密码
    public static boolean isValidPassword(String password) {
        boolean isDigit = false;
        boolean isLetter = false;
        // Records whether at least one digit and one letter appear; the regex then limits the
        // password to 6 to 20 ASCII letters or digits, so "abc123" passes and "abcdef" fails.
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                isDigit = true;
            } else if (Character.isLetter(password.charAt(i))) {
                isLetter = true;
            }
        }

        return isDigit && isLetter && password.matches("^[a-zA-Z0-9]{6,20}$");
    }

    public static long lastRequestTime = 0l;
    public static long intervalMinutes = 5l;
    public static boolean isWithinInterval(){
        long currentTime = System.currentTimeMillis();

        // Compares elapsed milliseconds with the interval, 300,000 ms for the default 5 minutes;
        // while lastRequestTime is 0 the elapsed time is huge, so this returns false until a
        // caller stores a time.
        if (currentTime - lastRequestTime <= intervalMinutes * 60 * 1000) {
            return true;
        }
        return false;
    }

}
