/*
 * Checks that GameMenuActivity shows a game's how-to dialog before its first launch and starts
 * GamePuzzleActivity straight away after that. The isBoxGame extra tells the box game from the
 * number game. setUp signs in a new e-mail each time, and click idles the main looper so the work
 * a click posts is done before the asserts.
 */
package com.app.appoaholic.speakenglish.games.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The games menu: each game's how-to comes the first time only, then the game opens. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The nanoTime suffix makes each e-mail new.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("gamer" + System.nanoTime() + "@mail.example", "secret");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void howToComesTheFirstTimeOnlyThenTheGameOpens() {
        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();

        click(menu.findViewById(R.id.btn_box));
        Dialog howTo = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.how_to_box), message(howTo));
        assertNull(shadowOf(menu).getNextStartedActivity());
        click(howTo.findViewById(R.id.ln_getitNow));
        assertFalse(howTo.isShowing());
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(GamePuzzleActivity.class.getName(), game.getComponent().getClassName());
        // The default is false, so only an explicit true passes.
        assertTrue(game.getBooleanExtra("isBoxGame", false));

        click(menu.findViewById(R.id.btn_box));
        // assertSame shows the second tap created no dialog, and the game starts directly.
        assertSame(howTo, ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(menu).getNextStartedActivity().getBooleanExtra("isBoxGame", false));

        // the number game has its own how-to
        click(menu.findViewById(R.id.btn_number));
        // Having seen the box game's how-to does not skip the number game's.
        assertEquals(app.getString(R.string.how_to_number), message(ShadowDialog.getLatestDialog()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ln_getitNow));
        // The default is true, so the assert passes only when the extra is explicitly false.
        assertFalse(shadowOf(menu).getNextStartedActivity().getBooleanExtra("isBoxGame", true));
    }
}
