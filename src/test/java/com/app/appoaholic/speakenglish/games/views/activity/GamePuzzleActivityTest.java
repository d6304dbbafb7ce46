/*
 * Plays GamePuzzleActivity under Robolectric by reading its grid. watchFlash advances looper time
 * in 50 ms steps until some cells show a number or the lit colour, records them, then checks they
 * are blank again a second later. The number game is solved by tapping the flashed cells in
 * ascending value, and the box game by tapping the lit cells in any order. Tests follow level,
 * attempts left and finishing through the tv_level and tv_attemptleft texts, and read the
 * activity's cells, positions and values fields directly to time a tap during the hint.
 */
package com.app.appoaholic.speakenglish.games.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The memory puzzles: what flashes, what a tap does, levels and attempts. */
@RunWith(RobolectricTestRunner.class)
public class GamePuzzleActivityTest {

    /** Colour of drawable/innercircle, the box game's lit cell. */
    private static final int LIT = 0xFFFF7043;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("gamer" + System.nanoTime() + "@mail.example", "secret");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GamePuzzleActivity open(boolean isBoxGame) {
        // The extra is put on the Intent, as it arrives when the game is started from the menu.
        Intent intent = new Intent(app, GamePuzzleActivity.class).putExtra("isBoxGame", isBoxGame);
        return Robolectric.buildActivity(GamePuzzleActivity.class, intent).setup().get();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View cell(GamePuzzleActivity game, int pos) {
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so pos must
        // be on screen.
        return ((RecyclerView) game.findViewById(R.id.numberRecycler)).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String number(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_number)).getText().toString();
    }

    private static boolean lit(View cell) {
        // The background must be a GradientDrawable or the cast throws; a cell is lit only when
        // its default colour equals LIT exactly.
        return ((GradientDrawable) cell.findViewById(R.id.mainLayout).getBackground()).getColor().getDefaultColor() == LIT;
    }

    /**
     * Waits through the level banner and the flash: the cells that showed something (with the
     * number shown, "" in the box game), once they are hidden again.
     */
    private static Map<Integer, String> watchFlash(GamePuzzleActivity game) {
        Map<Integer, String> flashed = new TreeMap<>();
        // Up to 60 steps of 50 ms, 3 s of looper time in all, stopping at the first step where
        // anything shows. While the level banner is up the grid is hidden or empty, and those
        // steps are skipped.
        for (int t = 0; t < 60 && flashed.isEmpty(); t++) {
            idleFor(50);
            RecyclerView grid = game.findViewById(R.id.numberRecycler);
            if (grid.getVisibility() != View.VISIBLE || grid.getAdapter().getItemCount() == 0) continue;
            for (int pos = 0; pos < grid.getAdapter().getItemCount(); pos++) {
                View cell = cell(game, pos);
                // In the box game a lit background counts, in the number game any text does.
                if (game.isBoxGame ? lit(cell) : !number(cell).isEmpty()) {
                    flashed.put(pos, number(cell));
                }
            }
        }
        // A flash must appear within the 3 s.
        assertFalse(flashed.isEmpty());
        // After one more second of looper time, each flashed cell must be blank and unlit.
        idleFor(1000);
        for (int pos : flashed.keySet()) {
            assertEquals("", number(cell(game, pos)));
            assertFalse(lit(cell(game, pos)));
        }
        return flashed;
    }

    private static void tap(GamePuzzleActivity game, int pos) {
        cell(game, pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int emptyCell(Map<Integer, String> flashed) {
        // Returns the lowest position that did not flash, e.g. flashed {0, 1, 4} gives 2; tapping
        // it is a miss.
        int pos = 0;
        while (flashed.containsKey(pos)) pos++;
        return pos;
    }

    @Test
    public void numberGameLevelIsSolvedInAscendingOrder() {
        GamePuzzleActivity game = open(false);
        Map<Integer, String> flashed = watchFlash(game);
        assertEquals(3, flashed.size());
        assertEquals(9, ((RecyclerView) game.findViewById(R.id.numberRecycler)).getAdapter().getItemCount());

        List<Map.Entry<Integer, String>> inOrder = new ArrayList<>(flashed.entrySet());
        // Sorts by numeric value, not by string, so 10 would come after 9.
        inOrder.sort((a, b) -> Integer.compare(Integer.parseInt(a.getValue()), Integer.parseInt(b.getValue())));
        for (Map.Entry<Integer, String> entry : inOrder) {
            tap(game, entry.getKey());
            // While still on level 1 a tapped cell shows its number again; the last tap moves to
            // level 2, so the check is skipped there.
            if (game.level == 1) assertEquals(entry.getValue(), number(cell(game, entry.getKey())));
        }
        assertEquals("2", ((TextView) game.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("Level 2", ((TextView) game.findViewById(R.id.tv_changeLevel)).getText().toString());
        // Level 2 flashes one cell more than level 1, and no attempt was used.
        assertEquals(4, watchFlash(game).size());
        assertEquals("3", ((TextView) game.findViewById(R.id.tv_attemptleft)).getText().toString());
    }

    @Test
    public void numberTappedOutOfOrderIsAMiss() {
        GamePuzzleActivity game = open(false);
        Map<Integer, String> flashed = watchFlash(game);
        // The highest of the three values tapped first is out of order.
        int highest = flashed.entrySet().stream().max((a, b) -> Integer.compare(Integer.parseInt(a.getValue()), Integer.parseInt(b.getValue()))).get().getKey();
        tap(game, highest);
        assertEquals("", number(cell(game, highest)));
        // A miss brings a new flash; attempts drop from 3 to 2 and the level stays 1.
        watchFlash(game);
        assertEquals("2", ((TextView) game.findViewById(R.id.tv_attemptleft)).getText().toString());
        assertEquals("1", ((TextView) game.findViewById(R.id.tv_level)).getText().toString());
    }

    @Test
    public void boxGameLevelIsSolvedByTheLitBoxesInAnyOrder() {
        GamePuzzleActivity game = open(true);
        Map<Integer, String> flashed = watchFlash(game);
        assertEquals(3, flashed.size());
        List<Integer> boxes = new ArrayList<>(flashed.keySet());
        // Taps in reverse position order, to show that order does not matter in the box game.
        for (int i = boxes.size() - 1; i >= 0; i--) {
            tap(game, boxes.get(i));
        }
        assertEquals("2", ((TextView) game.findViewById(R.id.tv_level)).getText().toString());
    }

    @Test
    public void boxGameCountsAFoundBoxOnce() {
        GamePuzzleActivity game = open(true);
        int box = watchFlash(game).keySet().iterator().next();
        // Three taps on one lit box must count as one find, so level 1 remains.
        for (int i = 0; i < 3; i++) {
            tap(game, box);
        }
        assertEquals("1", ((TextView) game.findViewById(R.id.tv_level)).getText().toString());
    }

    @Test
    public void numberFoundWhileTheHintShowsStaysShown() {
        GamePuzzleActivity game = open(false);
        // Steps until cells holds a positive value at the first of positions, then 50 ms more, so
        // the tap lands while the hint still shows.
        for (int t = 0; t < 60 && (game.cells == null || game.cells[game.positions.get(0)] <= 0); t++) {
            idleFor(50);
        }
        idleFor(50);
        int first = game.positions.get(0);
        tap(game, first);
        idleFor(1000);
        // A second later, when the other numbers are hidden, the found cell still shows the first
        // of values.
        assertEquals(String.valueOf(game.values.get(0)), number(cell(game, first)));
    }

    @Test
    public void whenAttemptsRunOutTheGameEndsAfterTheAd() {
        GamePuzzleActivity game = open(true);
        Map<Integer, String> flashed = watchFlash(game);
        // Three misses take attempts from 3 to 2, 1 and 0, each followed by a new flash, and the
        // activity keeps running.
        for (String left : new String[]{"2", "1", "0"}) {
            tap(game, emptyCell(flashed));
            assertFalse(game.isFinishing());
            flashed = watchFlash(game);
            assertEquals(left, ((TextView) game.findViewById(R.id.tv_attemptleft)).getText().toString());
        }
        // A fourth miss with no attempts left finishes the activity.
        tap(game, emptyCell(flashed));
        assertTrue(game.isFinishing());
    }
}
