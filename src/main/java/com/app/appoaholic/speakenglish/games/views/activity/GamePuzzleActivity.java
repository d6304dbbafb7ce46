/*
 * Runs a memory puzzle on a RecyclerView grid: each level hides distinct numbers from 1 to 11 in
 * random cells, flashes them briefly, and the player must find them. In number mode they must be
 * tapped in ascending order, while in box mode any unfound one counts. goToNextLevel sets the grid
 * and item counts, rebuilds the views through initView and shows a level banner. When the banner's
 * animation ends, initData draws positions and values and starts the hint. A wrong tap costs an
 * attempt and replays the level after a shake; with none left an ad is shown and the activity
 * finishes.
 */
package com.app.appoaholic.speakenglish.games.views.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.games.adapter.GamePuzzleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class GamePuzzleActivity extends BaseActivity {

    /**
     * The grid has gridSize columns and gridSize squared cells, of which itemCount hold a number.
     */
    public int gridSize = 3;
    public int itemCount = 3;
    /**
     * Cell contents for the adapter: 0 as created, the number while shown, -1 once the hint hides
     * it.
     */
    public int cells[];
    /**
     * Starts at 3 and is only decremented, never reset between levels.
     */
    public int attempts = 3;
    public boolean isBoxGame = false;
    /**
     * positions[i] is the cell holding values[i]; positions keep draw order while values are
     * sorted, so the pairing is random.
     */
    public List<Integer> positions = new ArrayList<>();
    public List<Integer> values = new ArrayList<>();
    /**
     * Numbers found in this level, in tap order; initView recreates the list for each level.
     */
    public List<Integer> correctValues;
    public Random random = new Random();
    public int level = 1;
    public RecyclerView numberRecycler;
    public GamePuzzleAdapter puzzleAdapter;
    public TextView levelText;
    public TextView attemptsText;
    public int correctCount;
    public Animation loseAnimation;
    public Handler handler;
    public Animation levelAnimation;
    public TextView changeLevelText;
    public AdsHandler adsHandler;
    private SharedData sharedData;

    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_screen);
        ButterKnife.bind(this);
        initActionBar();
        sharedData = new SharedData(getApplicationContext());
        adsHandler = new AdsHandler(this);
        // A missing extra means number mode.
        isBoxGame = getIntent().getBooleanExtra("isBoxGame", false);
        loseAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        final Vibrator vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The lose shake vibrates for 500 ms when it starts and replays the current level when it
        // ends, which also refreshes the attempts text.
        loseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vibe.vibrate(500);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goToNextLevel(level);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        goToNextLevel(1);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL, adsLayout);
    }

    /**
     * The parameter shadows the field: the switch uses the parameter but the banner shows
     * this.level, so every caller passes the field. Levels above 12 match no case and keep the
     * previous sizes, so level 13 stays at 6 columns and 11 items.
     */
    private void goToNextLevel(int level) {
        switch (level) {
            case 1:
                gridSize = 3;
                itemCount = 3;
                break;
            case 2:
                gridSize = 3;
                itemCount = 4;
                break;
            case 3:
                gridSize = 4;
                itemCount = 4;
                break;
            case 4:
                gridSize = 4;
                itemCount = 5;
                break;
            case 5:
                gridSize = 5;
                itemCount = 5;
                break;
            case 6:
                gridSize = 5;
                itemCount = 6;
                break;
            case 7:
                gridSize = 5;
                itemCount = 7;
                break;
            case 8:
                gridSize = 6;
                itemCount = 7;
                break;
            case 9:
                gridSize = 6;
                itemCount = 8;
                break;
            case 10:
                gridSize = 6;
                itemCount = 9;
                break;
            case 11:
                gridSize = 6;
                itemCount = 10;
                break;
            case 12:
                gridSize = 6;
                itemCount = 11;
                break;
        }
        // initView builds a new adapter and resets correctCount and correctValues before the
        // banner shows.
        initView();
        numberRecycler.setVisibility(View.GONE);
        changeLevelText.setVisibility(View.VISIBLE);
        changeLevelText.setText("Level " + this.level);
        // The animation and its listener are created once and reused for every banner; its end
        // starts initData.
        if (levelAnimation == null) {
            levelAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
            levelAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    initData();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        changeLevelText.startAnimation(levelAnimation);

    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initData() {
        changeLevelText.setVisibility(View.GONE);
        numberRecycler.setVisibility(View.VISIBLE);
        // A new array for each level, so every cell starts at 0; level 3, for example, gets 16
        // cells.
        cells = new int[gridSize * gridSize];
        if (positions != null)
            positions.clear();
        if (values != null)
            values.clear();
        // initViewPos reads cells.length, so cells must be allocated first.
        initViewPos();
        initNumberValue();
        puzzleAdapter.setData(cells);
        showHint();
    }

    private void initNumberValue() {
        // Draws from 1 to 11 and drops duplicates, recursing until there are itemCount distinct
        // numbers, then sorts them; level 12 needs 11, so it uses every number.
        int val = random.nextInt(11) + 1;
        if (!values.contains(val)) {
            values.add(val);
        }
        if (!(values.size() >= itemCount)) {
            initNumberValue();
        } else {
            Collections.sort(values);
        }
    }

    private void initView() {
        levelText = findViewById(R.id.tv_level);
        changeLevelText = findViewById(R.id.tv_changeLevel);
        attemptsText = findViewById(R.id.tv_attemptleft);
        levelText.setText(level + "");
        attemptsText.setText(attempts + "");
        correctCount = 0;
        correctValues = new ArrayList<>();
        numberRecycler = findViewById(R.id.numberRecycler);
        numberRecycler.setHasFixedSize(true);
        // A new layout manager and adapter for each level; the adapter gets cells only in
        // initData.
        GridLayoutManager layoutManager = new GridLayoutManager(this, gridSize);
        numberRecycler.setLayoutManager(layoutManager);
        puzzleAdapter = new GamePuzzleAdapter(this, isBoxGame);
        numberRecycler.setAdapter(puzzleAdapter);
        puzzleAdapter.registerListner(new GamePuzzleAdapter.OnItemClick() {
            @Override
            public void onItemClicked(int pos) {
                boolean result = false;
                // A cell with no number gives -1 and goes to the wrong-tap path.
                int index = positions.indexOf(pos);
                System.out.println("Index value is == " + index);
                if (index >= 0) {
                    int value = values.get(index);
                    if (!isBoxGame) {
                        // With values [2, 5, 9], only 2 is accepted first and only 5 after that.
                        if (isGreaterThanPre(value)) {
                            result = true;
                            correctValues.add(value);
                        }
                    } else if (!correctValues.contains(value)) {
                        // A box already found does not count again.
                        result = true;
                        correctValues.add(value);
                    }
                    if (result) {
                        cells[pos] = value;
                        puzzleAdapter.notifyItemChanged(pos);
                        correctCount += 1;
                        if (correctCount == itemCount) {
                            // ++level updates the field before the call, so the banner shows the
                            // new level.
                            goToNextLevel(++level);
                            System.out.println("Result is == Win");
                        }
                        // A correct tap returns here and never costs an attempt.
                        return;
                    }
                }
                // With no attempts left, the game closes after an ad, with no decrement or shake.
                if (attempts == 0) {
                    restartGame();
                    return;
                }
                // Starting from 3, three wrong taps bring attempts to 0 and the fourth closes the
                // game.
                attempts -= 1;
                numberRecycler.startAnimation(loseAnimation);
                System.out.println("Result is == Lose");
            }
        });

    }

    private void initViewPos() {
        // Yields 0..cells.length-1, any cell of the grid.
        int value = random.nextInt(cells.length);
        if (!positions.contains(value)) {
            positions.add(value);
        }
        if (!(positions.size() >= itemCount))
            initViewPos();
    }

    // The number must be the next one in ascending order.
    private boolean isGreaterThanPre(int number) {
        // The expected number is values at index correctValues.size(), which stays in range
        // because the level advances once all itemCount numbers are found.
        int index = correctValues.size();
        if (number == values.get(index)) {
            return true;
        }
        return false;
    }

    private void restartGame() {
        // finish runs from the ad callback whatever the ad's outcome.
        adsHandler.showAds(AdsType.FULL_ADS_INSTANT, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean adShownOrCompleted, boolean clickedOrAccepted) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // Briefly reveals the numbers at their positions, then hides them again.
    private void showHint() {
        if (handler == null) {
            handler = new Handler();
        }
        // Two 500 ms steps: the numbers appear after half a second and are hidden again half a
        // second later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < itemCount; i++) {
                    cells[positions.get(i)] = values.get(i);
                }
                puzzleAdapter.setData(cells);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Numbers already found stay shown.
                        for (int i = 0; i < itemCount; i++) {
                            if (!correctValues.contains(values.get(i)))
                                cells[positions.get(i)] = -1;
                        }
                        puzzleAdapter.setData(cells);
                    }
                }, 500);
            }
        }, 500);

    }

}
