/*
 * Shows a menu for two puzzle modes, box and number, and opens GamePuzzleActivity with a boolean
 * extra that picks the mode. The first tap on a mode shows a how-to dialog, and confirming it
 * stores a per-mode flag in TinyDB and starts the game at once. Later taps show a navigation
 * full-screen ad first and start the game from its completion callback. An instant full-screen ad
 * and a small banner are requested when the screen is built, and the ad handler follows the
 * activity's pause and resume.
 */
package com.app.appoaholic.speakenglish.games.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class GameMenuActivity extends BaseActivity {

    public TextView boxButton;
    public TextView numberButton;
    public AdsHandler adsHandler;
    public LinearLayout adsLayout;

    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    /**
     * One listener serves both buttons and tells them apart by view id; init assigns both button
     * fields before attaching it, so they are set when a click arrives.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == boxButton.getId()) {
                // Until the dialog's confirm control stores this flag, the tutorial is shown
                // instead of the ad.
                if (!MyApplication.getTinyDB().getBoolean("isBoxTutShown")) {
                    showHowToDialog(true);
                } else {
                    // The callback ignores both flags and always opens the game, so the game
                    // starts only once the ad handler reports back.
                    adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                        @Override
                        public void onAdsInteractionComplition(boolean adShownOrCompleted, boolean clickedOrAccepted) {
                            openBoxGame(true);
                        }
                    });
                }
            } else if (v.getId() == numberButton.getId()) {
                if (!MyApplication.getTinyDB().getBoolean("isNumberTutShown")) {
                    showHowToDialog(false);
                } else {
                    adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                        @Override
                        public void onAdsInteractionComplition(boolean adShownOrCompleted, boolean clickedOrAccepted) {
                            openBoxGame(false);
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamemenu);
        // Binding must come before initActionBar, which hands the bound toolbar to
        // setSupportActionBar.
        ButterKnife.bind(this);
        initActionBar();
        init();
    }

    private void init() {
        adsHandler = new AdsHandler(this);
        adsLayout = findViewById(R.id.adsLayout);
        boxButton = findViewById(R.id.btn_box);
        numberButton = findViewById(R.id.btn_number);
        boxButton.setOnClickListener(clickListener);
        numberButton.setOnClickListener(clickListener);
        // The full-screen ad here has no callback, so nothing waits on it; the banner goes into
        // adsLayout.
        adsHandler.showAds(AdsType.FULL_ADS_INSTANT, null);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL, adsLayout);

    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void openBoxGame(boolean isBoxGame) {
        Intent intent = new Intent(this, GamePuzzleActivity.class);
        // The key must match the extra GamePuzzleActivity reads, where a missing value means
        // number mode.
        intent.putExtra("isBoxGame", isBoxGame);
        startActivity(intent);
        // Logging runs after the launch and its exceptions are swallowed, so it cannot stop the
        // game from opening.
        try {
            Bundle params = new Bundle();
            params.putBoolean("BoxGame", isBoxGame);
            MyApplication.getAnalytics().logEvent("GameEvents", params);
        } catch (Exception e) {}
    }

    /**
     * Any exception while building or showing the dialog is swallowed, so the tap then has no
     * visible result.
     */
    private void showHowToDialog(boolean isBox) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View forgotView = getLayoutInflater().inflate(R.layout.dialog_how_to, null);
            TextView tv_message = forgotView.findViewById(R.id.tv_message);
            LinearLayout ln_got = forgotView.findViewById(R.id.ln_getitNow);
            String text = isBox ? getResources().getString(R.string.how_to_box) : getResources()
                    .getString(R.string.how_to_number);
            tv_message.setText(text);
            builder.setView(forgotView);
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.show();
            ln_got.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the confirm control sets the flag; cancelling the dialog leaves it
                    // unset, so the tutorial appears again next time.
                    if (isBox) {
                        MyApplication.getTinyDB().putBoolean("isBoxTutShown", true);
                    } else {
                        MyApplication.getTinyDB().putBoolean("isNumberTutShown",
                                true);
                    }
                    // On this path the game opens without the navigation ad.
                    openBoxGame(isBox);
                    alertDialog.dismiss();
                }
            });
        } catch (Exception ce) {

        }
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


    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a lifecycle call arriving before init has created the handler.
        if (adsHandler != null) {
            adsHandler.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adsHandler != null) {
            adsHandler.onResume();
        }
    }

}
