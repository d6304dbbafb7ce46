/*
 * Gives fragments a shared base: onCreate stores the root Realtime Database reference, the
 * signed-in user and the Remote Config instance in public fields that subclasses use.
 * setUserStatus writes or deletes this user's presence entry, and getPremiumFeaturesById filters a
 * JSON catalogue kept in local storage. Two helpers show an enroll dialog and a single tracked
 * progress dialog. Anything that touches dbRef needs onCreate to have run first, and the dialog
 * helpers need the fragment attached to an activity.
 */
package com.app.appoaholic.speakenglish;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.MyProgressDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment {

    /**
     * Root reference of the default database, set in onCreate and null before then.
     */
    public DatabaseReference dbRef;
    /**
     * The user signed in when onCreate ran, or null if nobody was signed in then.
     */
    public FirebaseUser firebaseUser;
    /**
     * The one progress dialog showProgressBar tracks; it is replaced on each show and left set
     * after hiding.
     */
    public MyProgressDialog progressDialog;
    private FragmentManager fragmentManager;
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Status 1 deletes this user's node, because writing null removes a node in the Realtime
     * Database. Any other status replaces the node with country, status, level and, when known,
     * gender. MyApplication.isUserAgent() chooses between the experts path and the regular status
     * path.
     */
    public void setUserStatus(int status) {
        if (status == 1) {
            String uid = FirebaseAuth.getInstance().getUid();
            dbRef.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS).child(uid).setValue(null);
        } else {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("country", MyApplication.getTinyDB().getString("myCountryCode"));
            hashMap.put("status", status);
            hashMap.put("level", AppConstant.SELECTED_LEVEL);

            // Gender is added only when the stored profile has one, so the key is left out rather
            // than written as null.
            String gender = new UserEntity(getContext()).getGender();
            if (gender != null)
                hashMap.put("gender", gender);

            // setValue replaces the whole node, so keys from an earlier write that are missing
            // from this map are dropped.
            dbRef.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(hashMap);

        }

    }

    /**
     * Returns, in stored order, each entry of the cached in-app listing whose feature ID equals
     * featureId. A missing or empty listing, or no match, gives an empty list.
     */
    public List<PremiumFeatureEntity> getPremiumFeaturesById(int featureId) {
        List<PremiumFeatureEntity> result = new ArrayList<>();

        String in_app_listing = MyApplication.getTinyDB().getString("inappListing");

        if (in_app_listing != null && !in_app_listing.isEmpty()) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PremiumFeatureEntity objects.
            Type listType = new TypeToken<List<PremiumFeatureEntity>>() {
            }.getType();
            List<PremiumFeatureEntity> items = new Gson().fromJson(in_app_listing, listType);

            for (PremiumFeatureEntity premiumFeatureEntity : items) {
                if (premiumFeatureEntity.getFeatureID() == featureId)
                    result.add(premiumFeatureEntity);
            }
        }

        return result;
    }

    /**
     * When isEnrollable is false, neither the back key nor a tap outside can close the dialog, so
     * the get-it-now button is the only way out. The callback runs only after that button
     * dismisses it, not on a cancel.
     */
    public void showEnrollQuizDialog(String currentItemLevel, String quizName, String enroll, boolean isEnrollable, OnDialogDismiss onDialogDismiss) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        final View view = getLayoutInflater().inflate(R.layout.dialog_enroll_quiz, null);

        final LinearLayout getItNow = view.findViewById(R.id.ln_getitNow);
        TextView levelName = view.findViewById(R.id.tense_name);
        TextView unlockTitle = view.findViewById(R.id.tv_unlocktitle);
        TextView description = view.findViewById(R.id.tv_buttonText);
        levelName.setText(currentItemLevel);
        unlockTitle.setText(quizName);
        description.setText(enroll);

        dialog.setView(view);
        dialog.setCancelable(isEnrollable);

        final AlertDialog alertDialog = dialog.show();
        alertDialog.setCanceledOnTouchOutside(isEnrollable);
        getItNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                if (onDialogDismiss != null)
                    onDialogDismiss.onDismiss();

            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbRef = FirebaseDatabase.getInstance().getReference();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public void showProgressBar(boolean show, String message) {
        if (show) {
            // At most one progress dialog is tracked, so any earlier one is closed before a new
            // one replaces it. Closing and showing with state loss allowed avoids an exception
            // once the activity has saved its state (a quiz question timing out in the background).
            if (progressDialog != null)
                progressDialog.dismissAllowingStateLoss();

            progressDialog = new MyProgressDialog();
            progressDialog.setMessage(message);
            // getActivity() must be non-null here, so the fragment has to be attached when
            // showing.
            fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().add(progressDialog, "ProgressDialog").commitAllowingStateLoss();
            }
        } else {
            // Hiding does not clear the field; the next show dismisses it again before replacing
            // it.
            if (progressDialog != null) {
                progressDialog.dismissAllowingStateLoss();
            }
        }

    }

    /**
     * Callback for showEnrollQuizDialog, fired after its button closes the dialog.
     */
    public interface OnDialogDismiss {
        void onDismiss();
    }

}
