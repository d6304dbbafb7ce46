package com.app.appoaholic.speakenglish.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Test
    public void signInKeepsUserBringsBackCallsAndOpensDashboard() {
        RuntimeEnvironment.getApplication();
        // what SuccessfulCallSyncer.storeSuccessfullCall kept from the anonymous session
        MyApplication.getTinyDB().putString("SuccessfulCall", "{\"Beginner\":{\"callCountSuccess\":3,\"callCountAll\":4,\"callDuration\":120}}");

        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText("learner@mail.example");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        activity.findViewById(R.id.btn_signIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String uid = FirebaseAuth.getInstance().getUid();
        assertEquals(DashboardNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("learner@mail.example", new UserEntity(activity).getEmail());
        assertEquals("learner@mail.example", ((Map) read(ref(AppConstant.DB_USER).child(uid))).get("email"));
        assertEquals(3L, ((Map) read(ref(AppConstant.SUCCESSFUL_CALL_COUNT).child(uid).child("Beginner"))).get("callCountSuccess"));
        assertEquals("", MyApplication.getTinyDB().getString("SuccessfulCall"));
    }

    @Test
    public void emptyCredentialsDoNotSignIn() {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();

        activity.findViewById(R.id.btn_signIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.invalid_credentials), ShadowToast.getTextOfLatestToast());
    }

    private static DatabaseReference ref(String root) {
        return FirebaseDatabase.getInstance().getReference().child(root);
    }

    private static Object read(DatabaseReference ref) {
        final Object[] value = {"unread"};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
