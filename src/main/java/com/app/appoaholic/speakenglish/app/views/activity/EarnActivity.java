/*
 * Shows the user's credits stored at SUCCESSFUL_CALL_COUNT/<uid>/TotalCredits and adds 10 each
 * time a rewarded video ad is watched to completion. onCreate reads the stored total once into
 * credits; watchVideo then increments that field and writes the whole value back. The label
 * changes only after the write succeeds. dbRef and firebaseUser are inherited fields.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class EarnActivity extends BaseActivity {
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;
    public AdsHandler adsHandler;

    @BindView(R.id.tv_totalCredits)
    public TextView totalCredit;
    /**
     * Starts at 0 and holds the total read in onCreate; if the node is absent it stays 0, so the
     * first reward writes 10.
     */
    public long credits;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn);
        ButterKnife.bind(this);
        adsHandler = new AdsHandler(this);

        // A single read: changes made elsewhere afterwards are not picked up into credits.
        dbRef.getRef().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child("TotalCredits").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.getValue() != null) {
                    // Firebase returns whole numbers as Long, so the cast matches a stored integer
                    // total.
                    credits = (Long) snapshot.getValue();
                    totalCredit.setText(credits + " Credits");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Without the stored total a watched video would overwrite it, so the screen closes.
                Toast.makeText(EarnActivity.this, getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        initActionBar();
    }

    /**
     * void initActionBar
     * For initializeing action bar.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The click handler is bound by a numeric resource ID rather than an R.id constant.
     */
    @OnClick(2131361952)
    public void watchVideo() {
        // Without a network connection no ad is requested and a toast is shown.
        if (!Utils.isNetworkAvailable(EarnActivity.this)) {
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        adsHandler.showAds(AdsType.VIDEO_ADS, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isCompleted, boolean isAccepted) {
                // isCompleted false covers both an unavailable ad and an unfinished one; both show
                // the no-video toast.
                if (isCompleted) {
                    // For example, a stored 30 becomes 40, which is written back, and the label
                    // then reads "40 Credits".
                    credits = credits + 10;
                    System.out.println("watch video ==completed");
                    // Overwrites the stored total with the local value instead of incrementing it
                    // on the server.
                    dbRef.getRef().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child("TotalCredits").setValue(credits).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            totalCredit.setText(credits + " Credits");
                        }
                    });
                } else {
                    Toast.makeText(EarnActivity.this, getResources().getString(R.string.no_video_ads_aviliable), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
