/*
 * Checks the onboarding pager's exits to sign-in. One exit is the footer button, another is
 * stepping through all three pages with next, and the third is the redirect for an anonymous user.
 * Each test builds BoardingActivity and clicks views. It then idles the main looper and reads the
 * next started activity from the shadow.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.RegistrationActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.BoardFragment;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoardingActivityTest {

    @Test
    public void getStartedOpensSignIn() {
        // Clicking footerLayout must open RegistrationActivity and also finish the boarding
        // screen.
        BoardingActivity activity = Robolectric.buildActivity(BoardingActivity.class).setup().get();

        activity.findViewById(R.id.footerLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RegistrationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextWalksThroughThePagesAndTheLastOneOpensSignIn() {
        BoardingActivity activity = Robolectric.buildActivity(BoardingActivity.class).setup().get();
        // One second of looper time lets the first page settle before its title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.screen_title1), ((TextView) activity.findViewById(R.id.tv_screenTitle)).getText().toString());

        // Pages 0 and 1: each next click advances the pager by one, to items 1 and then 2.
        for (int page = 0; page < 2; page++) {
            page(activity, page).next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page + 1, activity.container.getCurrentItem());
        }
        // The third page (index 2) shows "start" on its next button, and clicking it leads to
        // sign-in.
        BoardFragment last = page(activity, 2);
        assertEquals(activity.getString(R.string.start), last.next.getText().toString());
        assertEquals(activity.getString(R.string.screen_title3), last.screenTitle.getText().toString());
        last.next.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RegistrationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anonymousUserIsSentToSignIn() {
        // An anonymous session makes the activity send the user to sign-in with a "Please Login"
        // toast.
        FirebaseAuth.getInstance().signInAnonymously();

        BoardingActivity activity = Robolectric.buildActivity(BoardingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RegistrationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Please Login"));
    }

    /**
     * Reads the fragment straight from the pager adapter so its next button and title can be used.
     */
    private static BoardFragment page(BoardingActivity activity, int position) {
        return (BoardFragment) activity.pagerAdapter.getItem(position);
    }
}
