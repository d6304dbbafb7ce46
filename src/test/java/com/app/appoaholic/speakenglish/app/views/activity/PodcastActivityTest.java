/*
 * Drives the podcast screen under Robolectric in three cases: the online list and the opening of
 * its first episode, an offline start, and a re-creation. Each test signs in with a fresh address,
 * builds PodcastActivity and idles the main looper, so that Firestore callbacks and fragment
 * transactions posted there run before any assertion. Opening an episode goes from the row's card
 * click to a FragmentPodcastDetail placed in R.id.container. That fragment's WebView receives the
 * conversation HTML and its player view starts the media player.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.fragment.podcast.FragmentPodcastDetail;
import com.app.appoaholic.speakenglish.app.views.fragment.podcast.FragmentPodcastList;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Listening skill: the podcasts come from Firestore; a tapped one shows its conversation and plays its audio.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastActivityTest {

    @Test
    public void podcastOpensItsConversationAndAudio() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("listener" + System.nanoTime() + "@mail.example", "secret");
        // ShadowMediaPlayer only prepares data sources it has media info for; registering this URL
        // with a 60000 ms duration and no preparation delay lets playback start when the player is
        // tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://podcasts.example/speakenglish/ep01.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        PodcastActivity activity = Robolectric.buildActivity(PodcastActivity.class).setup().get();
        // The Firestore result is delivered through the main looper; without this idle the adapter
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_podcastList);
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Ordering at a cafe", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        row.itemView.findViewById(R.id.clickCard).performClick();
        // The click's fragment transaction is committed asynchronously, so findFragmentById only
        // finds the detail fragment after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        FragmentPodcastDetail detail = (FragmentPodcastDetail) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // getLastLoadDataWithBaseURL reports the arguments of the last loadDataWithBaseURL call;
        // only its data field is compared, so the base URL and MIME type are free to change.
        assertEquals("<p><b>A:</b> Good morning! What can I get you?</p><p><b>B:</b> Could I have a cup of tea, please?</p>",
                shadowOf((WebView) detail.getView().findViewById(R.id.conversationWebview)).getLastLoadDataWithBaseURL().data);
        detail.playerView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label switching to "Pause" is how the test sees that the tap started playback.
        assertEquals("Pause", detail.playerView.getText().toString());
    }

    /** Offline the list still asks Firestore, after telling the user there is no network. */
    @Test
    public void offlineTheListSaysSo() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("offline" + System.nanoTime() + "@mail.example", "secret");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the connectivity check sees the device as offline; only the
        // resulting toast is asserted.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PodcastActivity activity = Robolectric.buildActivity(PodcastActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    /** Re-created (as on a rotation), the screen shows the list it had, not a second one over it. */
    @Test
    public void recreatedScreenShowsOneList() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("rotate" + System.nanoTime() + "@mail.example", "secret");
        ActivityController<PodcastActivity> controller = Robolectric.buildActivity(PodcastActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() takes the activity down and back up with its saved state, as a rotation does;
        // the fragment manager restores the list fragment itself, so the activity must not add
        // another.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Only FragmentPodcastList instances are counted, so any other fragments in the manager do
        // not change the result.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentPodcastList).count());
    }
}
