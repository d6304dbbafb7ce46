/*
 * Shows two tappable rows for picking a gender, marks the tapped one with a tick, and on save
 * writes a user record carrying that gender under the signed-in user's id in the database. The
 * three click handlers share the selectedGender field. The two row handlers set it and swap the
 * ticks, and the save handler stops while it is still null. A progress indicator stays up during
 * the remote write. On success the record is also stored locally through UserEntity.save and the
 * screen closes; on failure a message appears and the screen stays.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

public class GenderSelectionActivity extends BaseActivity {

    @BindView(R.id.iv_tick_femal)
    public ImageView femaleTick;

    @BindView(R.id.iv_tick_male)
    public ImageView maleTick;

    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    /**
     * Holds "F" or "M" after a row is tapped; it stays null until then, and onSaveClick treats
     * null as no choice made.
     */
    private String selectedGender;

    private void initActionBar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView titleText = toolbar.findViewById(R.id.toolbarTitle);
        titleText.setText("Your Gender");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_selection);
        // Binding must come after setContentView so the annotated views exist, and initActionBar
        // needs toolbar to be filled by then.
        ButterKnife.bind(this);

        initActionBar();
    }

    @OnClick(R.id.rl_femaleLayout)
    public void onFemaleClick() {
        // Showing one tick hides the other, so the visible tick always matches the row tapped last
        // and the value stored below.
        femaleTick.setVisibility(View.VISIBLE);
        maleTick.setVisibility(View.GONE);
        selectedGender = "F";
    }

    @OnClick(R.id.rl_maleLayout)
    public void onMaleClick() {
        femaleTick.setVisibility(View.GONE);
        maleTick.setVisibility(View.VISIBLE);
        selectedGender = "M";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button acts like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.tv_saveGender)
    public void onSaveClick() {
        // Without a choice, only a short toast appears and nothing is written.
        if (selectedGender == null) {
            Toast.makeText(this, getResources().getString(R.string.select_gender), Toast.LENGTH_SHORT).show();
            return;
        }
        // A new entity is built from this context, and only its gender is set here before setValue
        // replaces the whole node for this uid under the DB_USER child.
        final UserEntity userEntity = new UserEntity(this);

        userEntity.setGender(selectedGender);
        showProgressBar(true, getResources().getString(R.string.updating_info));

        dbRef.child(AppConstant.DB_USER).child(FirebaseAuth.getInstance().getUid()).setValue(userEntity).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                showProgressBar(false, null);
                // The local copy is written only after the remote write succeeds, so a failed
                // write leaves the local copy unchanged.
                userEntity.save(GenderSelectionActivity.this);
                finish();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Nothing is saved; the screen stays so the user can try again.
                showProgressBar(false, null);
                Toast.makeText(GenderSelectionActivity.this, getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
            }
        });


    }

}
