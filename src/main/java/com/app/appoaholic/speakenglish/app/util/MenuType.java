package com.app.appoaholic.speakenglish.app.util;

/**
 * Tiles and navigation targets. DashboardNavigationHandler maps each to its icon and label.
 */
public enum MenuType {
    Beginner,
    Intermediate,
    Advance,
    GenderCall,
    Listening,
    RecordVoice,
    ToungeTwister,
    EnglishTips,
    Conversation,
    Grammer,
    HRInterview,
    SupportChat,
    RemoveAds,
    CallHistory,
    CPAds,
    EarnCredits,
    WordHistory,
    FavouriteWords
}
