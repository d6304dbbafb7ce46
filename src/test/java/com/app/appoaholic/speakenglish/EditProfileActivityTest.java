/*
 * Drives EditProfileActivity through a camera photo, a gallery photo, a name-only save and a
 * refused name. It checks the FirebaseAuth profile, the Storage download URL, the Realtime
 * Database user node and the local UserEntity. Before each test, signIn grants the photo
 * permissions, signs into one fixed account and saves a UserEntity with its email. choosePhoto
 * opens the picker and returns the started intent, and readUser reads the user node back.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Native graphics: the code saves the photo to the gallery, which decodes it with ImageDecoder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileActivityTest {

    /**
     * The signed-in user's uid, the key of both its database node and its Storage folder.
     */
    private String uid;

    @Before
    public void signIn() {
        // Granted up front, so the picker options can start their intents, which choosePhoto reads
        // back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("profile@mail.example", "pw");
        // Idling lets the sign-in task finish before the uid is read.
        shadowOf(Looper.getMainLooper()).idle();
        uid = FirebaseAuth.getInstance().getUid();
        // as sign-in keeps the user
        UserEntity user = new UserEntity();
        user.setEmail("profile@mail.example");
        user.save(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cameraPhotoAndNameAreSavedAndThePhotoShows() {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

        Intent camera = choosePhoto(activity, 0);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera result carries a 120 by 90 bitmap in the data extra, the form of an
        // image-capture thumbnail.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)));
        activity.editProfileFullNameEdTxt.setText("Asha Learner");
        activity.findViewById(R.id.mobileTabProceedBtn).performClick();
        // Idling lets the upload, the profile update and the database write finish before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The photo is stored at uid/profile_pic.jpg. Its download URL must match both the auth
        // photo and the node's profile field.
        Uri stored = FirebaseStorage.getInstance().getReference().child(uid).child("profile_pic.jpg").getDownloadUrl().getResult();
        assertEquals("Asha Learner", user.getDisplayName());
        assertEquals(stored, user.getPhotoUrl());
        Map record = (Map) readUser();
        assertEquals("Asha Learner", record.get("name"));
        assertEquals(stored.toString(), record.get("profile"));
        assertEquals("profile@mail.example", record.get("email"));
        assertEquals("Asha Learner", new UserEntity(activity).getName());
        assertTrue(activity.isFinishing());

        // the edit screen, opened again, shows the saved photo
        ImageView photo = Robolectric.buildActivity(EditProfileActivity.class).setup().get().editProfilePictureImageView;
        Drawable placeholder = photo.getDrawable();
        Dashboard.waitFor(() -> photo.getDrawable() != placeholder);
        assertTrue(photo.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void nameIsSavedWithoutAPhoto() {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

        activity.editProfileFullNameEdTxt.setText("Ravi Learner");
        activity.findViewById(R.id.mobileTabProceedBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The name alone still updates the auth profile and the user node, and leaves the photo
        // URL empty.
        assertEquals("Ravi Learner", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl());
        assertEquals("Ravi Learner", ((Map) readUser()).get("name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryPhotoIsCroppedToASquare() throws Exception {
        // A 1000 by 750 PNG in the cache dir is picked by file URI, so the gallery path decodes a
        // real image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

        Intent gallery = choosePhoto(activity, 1);
        assertEquals("android.intent.action.PICK", gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The non-square source comes out as a 500 by 500 square.
        assertEquals(500, activity.profileBitmap.getWidth());
        assertEquals(500, activity.profileBitmap.getHeight());
    }

    @Test
    public void oneLetterNameIsRefused() {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

        // A one-letter name shows the toast and writes nothing. readUser returns null rather than
        // its unread marker, which means the node is absent.
        activity.editProfileFullNameEdTxt.setText("A");
        activity.findViewById(R.id.mobileTabProceedBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Enter valid name", ShadowToast.getTextOfLatestToast());
        assertNull(readUser());
        assertFalse(activity.isFinishing());
    }

    /** Taps the photo, picks the dialog's option (0 camera, 1 gallery) and returns the started intent. */
    private static Intent choosePhoto(EditProfileActivity activity, int option) {
        activity.findViewById(R.id.editProfilePictureImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item click passes the option as both position and id.
        dialog.getListView().performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the intent the chosen option started, or null if none started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Object readUser() {
        // The unread marker tells a listener that never fired apart from an absent node, which
        // reads as null.
        final Object[] value = {"unread"};
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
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
