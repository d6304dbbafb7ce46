/*
 * Signs a user in with e-mail and password through a chain of callbacks. signIn checks the fields
 * and starts Firebase Auth. onSignedIn looks up the user record and either keeps the stored one or
 * writes a new one. openDashboard hands over to the splash and closes this screen. The progress
 * bar shown when sign-in starts is hidden on auth failure, on a failed read and in openDashboard.
 */
package com.app.appoaholic.speakenglish.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.OnBoardingEvent;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SuccessfulCallSyncer;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Sign-in screen, opened from onboarding. After signing in it brings back the successful calls
 * kept from an anonymous session, keeps the user under DB_USER/<uid> and locally, and opens the
 * dashboard through the splash, which first runs the signed-in user's start-up sync (token,
 * purchases, today's call quota). The dashboard asks for the gender while it is not known.
 */
public class RegistrationActivity extends BaseActivity {

    /**
     * Set from the layout in onCreate and null before it.
     */
    public EditText emailEditText;
    public EditText passwordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        emailEditText = findViewById(R.id.et_email);
        passwordEditText = findViewById(R.id.et_password);
        findViewById(R.id.btn_signIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        // The e-mail is trimmed but the password is not, so spaces typed in the password count.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // Empty fields stop here with a toast and no sign-in attempt.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.invalid_credentials), Toast.LENGTH_SHORT).show();
            return;
        }

        OnBoardingEvent.getInstance().logLoginInitiated("email");
        showProgressBar(true, getResources().getString(R.string.signing_in));
        // Registering the listener with the activity means Play services drops it when the
        // activity stops, so no result arrives after that.
        mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    OnBoardingEvent.getInstance().logLoginComplete(true, null);
                    onSignedIn(task.getResult().getUser());
                } else {
                    // The error text, which may be null, goes only to analytics. The user sees a
                    // generic toast.
                    String error = task.getException() == null ? null : task.getException().getMessage();
                    OnBoardingEvent.getInstance().logLoginComplete(false, error);
                    showProgressBar(false, null);
                    Toast.makeText(RegistrationActivity.this, "Something went wrong. Please try later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A known user's record is kept locally as it is. A first sign-in writes a new, active record
     * with the account's name, e-mail and photo.
     */
    private void onSignedIn(final FirebaseUser user) {
        // BaseActivity's field is replaced with the signed-in account before the sync and database
        // calls that follow. The sync is started, not awaited.
        firebaseUser = user;
        SuccessfulCallSyncer.syncSuccessfulCalls();

        dbRef.child(AppConstant.DB_USER).child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A record with any child counts as existing and is mapped onto UserEntity.
                if (snapshot.getChildrenCount() > 0) {
                    UserEntity userEntity = snapshot.getValue(UserEntity.class);
                    userEntity.save(RegistrationActivity.this);
                    openDashboard();
                    return;
                }

                // Only name, e-mail, photo and the active flag are filled in. The display name can
                // be null for an e-mail account.
                final UserEntity userEntity = new UserEntity();
                userEntity.setName(user.getDisplayName());
                userEntity.setEmail(user.getEmail());
                if (user.getPhotoUrl() != null) {
                    userEntity.setProfile(user.getPhotoUrl().toString());
                }
                userEntity.setActive(true);
                // The record is saved locally and the dashboard opened only after the server write
                // succeeds.
                dbRef.child(AppConstant.DB_USER).child(user.getUid()).setValue(userEntity).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        userEntity.save(RegistrationActivity.this);
                        openDashboard();
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                showProgressBar(false, null);
                Toast.makeText(RegistrationActivity.this, "Something went wrong. Please try later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openDashboard() {
        showProgressBar(false, null);
        // Goes through the splash rather than straight to the dashboard. finish keeps Back from
        // returning to sign-in.
        Intent intent = new Intent(this, SplashScreen.class);
        startActivity(intent);
        finish();
    }
}
