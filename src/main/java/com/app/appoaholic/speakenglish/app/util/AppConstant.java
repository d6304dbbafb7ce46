/*
 * Shared constants and mutable statics. The enums set the choices the screens use: speaker level,
 * gender filter, grammar topic, banner kind and build. The node names are fixed. The other statics
 * are process-wide fields that any class may read or overwrite, and they reset whenever the
 * process restarts.
 */
package com.app.appoaholic.speakenglish.app.util;

import com.app.appoaholic.speakenglish.app.model.CPAdsEntity;

/**
 * Realtime Database node names and the run-time settings read from Remote Config at start.
 */
public class AppConstant {

    public static final String AGORA_APPID = "YOUR_AGORA_APP_ID";

    public static final String DB_USER = "Users";
    /**
     * MyJobService clears the signed-in user's entry here, or under EXPERTS_USER_STATUS when
     * SharedData marks the user as an agent.
     */
    public static final String DB_USER_STATUS = "UserStatus";
    public static final String EXPERTS_USER_STATUS = "ExpertsUserStatus";
    public static final String DB_CALLREQUEST_STATUS = "CallRequestStatus";
    public static final String DB_USER_BLACKLIST = "UserBlacklist";
    public static final String DB_USER_FEMALE_USER = "FemaleUsers";
    public static final String FS_USER_WRONG_GENDER_REPORT = "WrongGenderReport";
    public static final String SUCCESSFUL_CALL_COUNT = "SuccessfulCallCount";
    public static final String TRAINER_DURATION = "TrainerDuration";
    public static final String SUPPORT_CHAT = "SupportChat";
    public static final String APP_CONFIG = "APP_CONFIG";

    /**
     * Call time is charged in whole pulses of this many seconds.
     */
    public static final long CALL_PULSE_TIME = 60;

    /**
     * Null until some code assigns it, since it has no initial value.
     */
    public static String USER_TOKEN;
    /**
     * Holds an enum name as a String, so it is compared against BuildType names, e.g.
     * "Production".
     */
    public static String currentBuild = BuildType.Production.name();

    /**
     * Set only when the signed-in account is the owner's.
     */
    public static boolean isThisMe = false;
    /**
     * These flags default to false and these numbers to 0 until the start-up read assigns them.
     */
    public static boolean isNativeEnabled;
    public static boolean isForReview;
    public static boolean isPaytmEnabled;
    public static boolean recorderEnabled;
    public static int recorderThreshold;

    public static long ADS_DELAY_TIME;
    public static int BASE_CALL_COUNT;
    public static int BASE_CALL_DURATION;
    public static long TOTAL_CREDITS;
    public static long REMAINING_TIME_TRAINER;

    /**
     * The level a call search uses starts at Beginner until the user picks another.
     */
    public static SpeakerLevel SELECTED_LEVEL = SpeakerLevel.Beginner;
    /**
     * Written by CPAdsHandler.updateCurrentCPAds, which first sets it to null and then to the
     * first listed app that is not installed.
     */
    public static CPAdsEntity currentCPAds;

    public enum SpeakerLevel {
        Beginner, Intermediate, Advance, Trainer
    }

    public enum GenderType {
        Any, Male, Female
    }

    public enum GrammerType {
        Conversation, Idioms, Speech, Tense
    }

    public enum BannerType {
        Expert, LocalAds, InHouseAds, None
    }

    public enum BuildType {
        Staging, Production
    }
}
