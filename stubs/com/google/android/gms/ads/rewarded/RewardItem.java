// Stands in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK 20+): the reward a rewarded
// ad grants; the app reads none of its fields.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
