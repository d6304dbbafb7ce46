/*
 * Supplies the dashboard menu's icon and label for each MenuType and checks the microphone
 * permission for the dashboard activity. The two lookups are static and need no instance, and they
 * must be kept in step when a MenuType is added: unlisted types fall to the defaults, -1 for the
 * icon and an empty label. An instance holds the dashboard activity and creates an AdsHandler and
 * a SharedData object for it in the constructor.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.Manifest;
import android.os.Build;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;

import library.android.adsengine.AdsHandler;

public class DashboardNavigationHandler
{
    private DashboardNew mActivity;
    public AppConstant.SpeakerLevel speakerLevel;
    private AdsHandler adsHandler;
    private SharedData sharedData;

    public DashboardNavigationHandler(DashboardNew activity)
    {
        mActivity = activity;
        adsHandler = new AdsHandler(activity);
        sharedData = new SharedData(mActivity);
    }

    /**
     * Beginner, Intermediate and Advance share one icon. Any type not listed returns -1, which is
     * never a valid resource id, so callers must check it before using it as a drawable. A null
     * type throws NullPointerException from the enum switch.
     */
    public static int getMenuIcon(MenuType type)
    {
        switch (type)
        {
            case Beginner:
            case Intermediate:
            case Advance:
                return R.drawable.ico_call;
            case Conversation:
                return R.drawable.ico_conversation;
            case EnglishTips:
                return R.drawable.tips;
            case Grammer:
                return R.drawable.ic_open_book;
            case GenderCall:
                return R.drawable.ic_gender;
            case HRInterview:
                return R.drawable.ic_interview;
            case Listening:
                return R.drawable.ico_listening;
            case CallHistory:
                return R.drawable.call_icon;
            case RecordVoice:
                return R.drawable.ico_record;
            case ToungeTwister:
                return R.drawable.speak;
            case RemoveAds:
                return R.drawable.ic_remove_ads;
            case CPAds:
                return R.drawable.ic_like;
            case SupportChat:
                return R.drawable.ic_chat;
            case EarnCredits:
                return R.drawable.ico_credit;
            case WordHistory:
                return R.drawable.nav_history;
            case FavouriteWords:
                return R.drawable.nav_fav;
            default:
                return -1;
        }
    }

    /**
     * Labels are fixed English strings rather than string resources, so they are not translated.
     */
    public static String getMenuName(MenuType type)
    {
        switch (type)
        {
            case Beginner:
                return "Call Beginner";
            case Intermediate:
                return "Call Intermediate";
            case Advance:
                return "Call Advance";
            case Conversation:
                return "Daily Conversation";
            case Grammer:
                return "Basic Grammer";
            case EnglishTips:
                return "English Tips";
            case GenderCall:
                return "Call Male/Female";
            case HRInterview:
                return "HR Interview";
            case Listening:
                return "Listening Skill";
            case CallHistory:
                return "Call History";
            case RecordVoice:
                return "Record Voice";
            case ToungeTwister:
                return "Tongue Twister";
            case RemoveAds:
                return "Remove Ads";
            case CPAds:
                return "Download Now";
            case SupportChat:
                return "Contact Us";
            case EarnCredits:
                return "Earn Credits";
            case WordHistory:
                return "Word History";
            case FavouriteWords:
                return "Favourite Words";
            default:
                return "";
        }
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it returns false at once;
     * on Android 6.0 (API 23) and later it also requests the permission with request code 1005.
     * The user's answer arrives later through the activity's permission callback, so the caller
     * has to retry the action after a grant. Below API 23 no request is made.
     */
    private boolean isMicroPhonePermissionGranted()
    {
        if (!PermissionManager.checkPermission(mActivity, Manifest.permission.RECORD_AUDIO))
        {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                PermissionManager.requestPermission(mActivity, Manifest.permission.RECORD_AUDIO, 1005);
            }
            return false;
        }
        else
        {
            return true;
        }
    }

}
