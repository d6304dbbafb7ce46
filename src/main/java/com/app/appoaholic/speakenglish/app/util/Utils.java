/*
 * Groups static helpers that share no state: Base64 text decoding, date and duration formatting,
 * connectivity and package checks, keyboard and settings shortcuts, asset and file I/O, and
 * logout. getFormatedDuration(long) joins the output of getFormatedDurationValue and
 * getFormatedDurationUnit. logout is the only helper that changes app-wide state; it wipes
 * preferences, the token, the word table and the Firebase session.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.BuildConfig;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Utils {

    /**
     * Reads the input as UTF-8 bytes, Base64-decodes them and rebuilds text with the platform
     * default charset. A null value throws; if UTF-8 were unsupported, the empty array would make
     * the result an empty string.
     */
    public static String decodeBase64(String value) {
        byte[] data = new byte[]{};
        try {
            data = Base64.decode(value.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException ignored) {
        }
        return new String(data);
    }

    /**
     * A null pattern falls back to day/month/year. The date is rendered in the default time zone
     * and locale, and an invalid pattern is caught so the method returns null. For example, value
     * 0 with no pattern gives 01/01/1970 where the zone is UTC.
     */
    public static String formatDateTime(long value, String pattern) {

        String formatPattern = "dd/MM/yyyy";
        String format = null;

        try {
            if (pattern != null) {
                formatPattern = pattern;
            }

            Date date = new Date();
            date.setTime(value);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatPattern);
            format = simpleDateFormat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return format;
    }

    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME + "(" + String.valueOf(BuildConfig.VERSION_CODE) + ")";
    }

    public static int getCurrentAPILevel() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        return currentapiVersion;
    }

    /**
     * Formats the current instant as 24-hour HH:mm and returns an empty string if formatting
     * fails.
     */
    public static String getCurrentTime() {
        String time = "";
        try {
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            time = new SimpleDateFormat("HH:mm").format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * Joins the value and the unit with a space. For 150 seconds the value is 2.50 and 150/60 = 2
     * gives Minutes, so the result is 2.50 Minutes.
     */
    public static String getFormatedDuration(long durationInSecond) {
        String formattedTime = getFormatedDurationValue(durationInSecond)
                + " " + getFormatedDurationUnit(durationInSecond);
        return formattedTime;
    }

    /**
     * Splits seconds into zero-padded minutes and seconds without rolling over into hours: 125
     * gives 02 Min 05 Sec, and 3725 gives 62 Min 05 Sec.
     */
    public static String getFormatedDuration(long durationInSecond, boolean isForTimeLeft) {
        int seconds = (int) (durationInSecond % 60);
        int minutes = (int) (durationInSecond / 60);
        String min = String.format("%02d", minutes) + " Min";
        String sec = String.format("%02d", seconds) + " Sec";

        String time = min + " " + sec;

        return time;
    }

    /**
     * Uses whole-number division, so the singular appears only when the truncated count is exactly
     * 1: 60–119 seconds give Minute, and 3600–7199 give Hour.
     */
    public static String getFormatedDurationUnit(long durationInSecond) {

        String unit = "";

        if (durationInSecond < 60) {
            unit = "Seconds";

        } else if ((durationInSecond / 60) < 60) {
            int duration = (int) (durationInSecond / 60);
            unit = duration == 1 ? "Minute" : "Minutes";
        } else {
            if ((durationInSecond / 3600) == 1) {
                unit = "Hour";
            } else {
                unit = "Hours";
            }
        }

        return unit;

    }

    /**
     * Below 60 the raw seconds are returned. Otherwise minutes or hours are shown with two
     * decimals in the default locale, so 5400 gives 1.50 (hours).
     */
    public static String getFormatedDurationValue(long durationInSecond) {
        String value = "";

        if (durationInSecond < 60) {
            value = durationInSecond + "";

        } else if ((durationInSecond / 60f) < 60) {
            float duration = durationInSecond / 60f;
            value = String.format("%.2f", duration);
        } else {
            float duration = (durationInSecond / 60f) / 60f;
            value = String.format("%.2f", duration);
        }

        return value;
    }

    /**
     * Epoch milliseconds don't depend on the calendar's zone, so this is the current instant in
     * the same units as System.currentTimeMillis().
     */
    public static long getGMTTimeinMili() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        return cal.getTimeInMillis();
    }

    /**
     * Truncates toward zero, so 119 seconds gives 1.
     */
    public static int getMinutesFromSeconds(long durationInSecond) {
        return (int) (durationInSecond / 60);
    }

    /**
     * Maps ISO 8601 period codes to display suffixes. Any other code is returned unchanged, and a
     * null period throws in the switch.
     */
    public static String getSubscriptionPeriod(String period) {

        switch (period) {
            case "P6M":
                return " for 6 Months";
            case "P3M":
                return " for 3 Months";
            case "P1W":
                return " / week";
            case "P1M":
                return "/Month";
            case "P1Y":
                return " for 1 Year";
        }

        return period;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With nothing focused, a new View is created so that getWindowToken has an object to
        // call.
        View view = activity.getCurrentFocus();
        if (view == null)
            view = new View(activity);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reports online when an active network exists and says it is connected. Unlike isOnline, it
     * lets exceptions propagate.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isOnline(Context context) {

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Also requires isAvailable. Any failure, such as a null service, is printed and
            // reported as offline.
            return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            return false;
        }

    }

    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            // An installed but disabled package also returns false.
            ApplicationInfo info = pm.getApplicationInfo(packagename, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void logout(Activity context) {
        try {
            // The splash screen is started first as the root of a fresh task, so the old back
            // stack is gone before local data is wiped.
            Intent i = new Intent(context, SplashScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

            // Session data is cleared in this order: preferences, the in-memory token, the word
            // table, then Firebase. An exception at any step skips the remaining steps, including
            // finishAffinity, and is only printed.
            MyApplication.clearSharedPrefData();
            AppConstant.USER_TOKEN = null;

            AppDatabase.getAppDatabase(context).wordDAO().truncateTable();

            //signout for firebase
            FirebaseAuth.getInstance().signOut();

            context.finishAffinity();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void openPermissionSettings(Activity context) {
        // Opens the system details screen for this app's package, where the user can change its
        // permissions.
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String readJSONFromAsset(Context context, String filname) {
        String json = null;
        try (InputStream is = context.getAssets().open(filname)) {

            // Sizes the buffer from available(), fills it with one read and decodes it as UTF-8. A
            // missing asset or a read error returns null.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            json = new String(buffer, "UTF-8");


        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void writeToFile(String data, Context context) {
        try {
            // Targets status.json in a folder named after the package on external storage.
            // createNewFile throws if that folder doesn't exist, and the error is only printed.
            File myFile = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/status.json");
            if (!myFile.exists()) {
                myFile.createNewFile();
            }

            // FileWriter replaces any earlier content and uses the default charset;
            // try-with-resources closes it even if write fails.
            try (FileWriter writer = new FileWriter(myFile)) {
                writer.write(data);
            }
        } catch (Exception ex) {
            System.out.println("Exception == " + ex.getMessage());
        }
    }

}
