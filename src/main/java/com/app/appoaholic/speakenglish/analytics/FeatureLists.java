/*
 * Names the features whose clicks are logged. PracticeScreenEvent.logItemClicked sends a
 * constant's name() as the feature_clicked value, so renaming a constant such as BOttomTabReward
 * changes what gets logged.
 */
package com.app.appoaholic.speakenglish.analytics;

public enum FeatureLists {
    Beginner,
    Intermediate,
    Advance,
    CallFemale,
    CallMale,
    CallAny,
    ChooseCountry,
    CallNow,
    BottomTabPractice,
    BottomTabLearn,
    BottomTabWords,
    BOttomTabReward,
    BottomTabSettings,
    ToggleButton,
    DrawerOpened,
    TongueTwister,
    EnglishTips,
    DailyConversation,
    BasicGrammer,
    HRInterview,
    ListeningSkill,
    RecordVoice,
    CallHistory,
    WordHistory,
    FavouriteWords,
    RemoveAds,
    WordSpeak,
    WordExample,
    WordFavourite,
    WordPronounce,

    SettingsCallerName,
    SettingsSpecifiedLevel,
    SettingsProfilePic

}
