// Stand-in for com.morsebyte.shailesh.twostagerating.FeedbackWithRatingReceivedListener of TwoStageRate (not
// served here): receives the star rating and the text of the feedback dialog.
package com.morsebyte.shailesh.twostagerating;

public interface FeedbackWithRatingReceivedListener {
    void onFeedbackReceived(float rating, String feedback);
}
