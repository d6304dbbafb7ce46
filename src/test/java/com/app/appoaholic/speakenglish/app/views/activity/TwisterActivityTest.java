/*
 * Tests the tongue twister screen: a list of three rows from Firestore, each row's two audio
 * controls, and re-creation. The three audio URLs are registered with ShadowMediaPlayer so the
 * player can prepare them. idle runs the posted work, and idleFor moves the main looper's clock
 * past the 2000 ms clip length, so completion callbacks fire without real waiting. Re-creation
 * checks that the fragment manager holds exactly one TwisterListFragment afterwards.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.fragment.TwisterListFragment;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Tongue twisters: the list comes from Firestore, and each row plays its own audio.
 */
@RunWith(RobolectricTestRunner.class)
public class TwisterActivityTest {

    @Test
    public void twistersAreListedAndPlayTheirAudio() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("twister" + System.nanoTime() + "@mail.example", "secret");
        for (String id : new String[]{"tw01", "tw02", "tw03"}) {
            // Each clip is registered as 2000 ms long with no preparation delay; a source without
            // media info would not prepare.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://twisters.example/speakenglish/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        TwisterActivity activity = Robolectric.buildActivity(TwisterActivity.class).setup().get();
        // The Firestore result reaches the adapter through the main looper, so the list is empty
        // before this idle.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_podcastList);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("She sells seashells by the seashore.", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());

        TextView playNow = row.findViewById(R.id.tv_playNow);
        playNow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While the clip plays the button reads "stop"; idling 3 s, past the 2000 ms length, lets
        // completion set it back to "play now".
        assertEquals(activity.getString(R.string.stop), playNow.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.play_now), playNow.getText().toString());

        View player = row.findViewById(R.id.player);
        player.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player view is disabled while its clip plays and is enabled again once the clip
        // completes.
        assertFalse(player.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.isEnabled());
    }

    /** Re-created (as on a rotation), the screen shows the list it had, not a second one over it. */
    @Test
    public void recreatedScreenShowsOneList() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("rotate" + System.nanoTime() + "@mail.example", "secret");
        ActivityController<TwisterActivity> controller = Robolectric.buildActivity(TwisterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored fragment manager brings the list fragment back itself, so the activity must
        // not add a second one on re-creation.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Only TwisterListFragment instances are counted, so other fragments do not affect the
        // result.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TwisterListFragment).count());
    }
}
