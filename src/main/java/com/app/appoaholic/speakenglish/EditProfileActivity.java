/*
 * Lets the signed-in user change their display name and profile photo. Tapping the picture offers
 * camera or gallery, and the result becomes selectedBitmap; gallery images are first fitted into a
 * 500 by 500 square and turned by their EXIF angle. Once write permission is held, that bitmap is
 * written as <uid>_profile.jpg in the app folder on external storage, and setImage reads the file
 * back into profileBitmap. On save, updateProfile uploads profileBitmap to Cloud Storage, then
 * updateProfileToFirebase writes the name and photo URL to Auth and the database, saves locally
 * and finishes. Each granted permission request reruns its pending step from
 * onRequestPermissionsResult.
 */
package com.app.appoaholic.speakenglish;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.PermissionManager;
import com.app.appoaholic.speakenglish.app.views.fragment.customview.CustomEditText;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.closeButton)
    public LinearLayout closeButton;
    @BindView(R.id.editProfileFullNameEdTxt)
    public CustomEditText editProfileFullNameEdTxt;
    @BindView(R.id.editProfilePictureImageView)
    public ImageView editProfilePictureImageView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.mobileTabProceedBtn)
    public Button mobileTabProceedBtn;
    /**
     * The photo to upload, set only by setImage from the saved file. Because init also calls
     * setImage, a file left by an earlier session makes this non-null, and that photo is uploaded
     * on save even when no new one was picked.
     */
    public Bitmap profileBitmap;
    public FirebaseStorage storage;
    /**
     * The latest camera or gallery result waiting to be saved, kept in a field so the storage
     * permission callback (code 1006) can still save it.
     */
    public Bitmap selectedBitmap;
    private static final String TAG = "EditProfileActivity";

    private void init() {
        // Only photo URLs containing "http" are handed to Glide; any other photo URI, or none,
        // leaves the view as it is here.
        if (firebaseUser.getPhotoUrl() != null && firebaseUser.getPhotoUrl().toString().contains("http")) {
            Glide.with(this).load(firebaseUser.getPhotoUrl()).into(editProfilePictureImageView);
        }

        editProfileFullNameEdTxt.setText(firebaseUser.getDisplayName());

        editProfilePictureImageView.setDrawingCacheEnabled(true);
        editProfilePictureImageView.buildDrawingCache();

        closeButton.setOnClickListener(this);
        editProfilePictureImageView.setOnClickListener(this);
        mobileTabProceedBtn.setOnClickListener(this);
        // A locally saved photo, if there is one, is then shown and loaded into profileBitmap.
        setImage();
    }

    /**
     * Returns true only when write access is already granted. Otherwise, on API 23 and above, it
     * asks for access with code 1006 and returns false, so the caller stops and
     * onRequestPermissionsResult finishes the save. Below API 23 it returns false without asking.
     */
    private boolean isStoragePermissionGranted() {
        if (PermissionManager.checkPermission(getBaseContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionManager.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 1006);
            }
        }
        return false;
    }

    private void saveToInternalStorage(Bitmap bitmapImage) {
        // Writes to a folder named after the package at the root of external storage, the same
        // path setImage reads.
        File directory = new File(Environment.getExternalStorageDirectory(), "/" + getPackageName());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // There is one file per user id, so each new photo overwrites the one before it.
        File mypath = new File(directory, this.firebaseUser.getUid() + "_profile.jpg");

        try {
            FileOutputStream fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Adds a copy to the media store so it shows in the gallery, then setImage reloads the
            // file. On an IOException neither step happens and the old photo stays.
            MediaStore.Images.Media.insertImage(getContentResolver(), mypath.getAbsolutePath(), mypath.getName(), mypath.getName());
            setImage();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showCameraGalleryPopUp() {
        final CharSequence[] options = {getString(R.string.take_photo), getString(R.string.choose_from_gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped item is matched by its text against the same string resources that
                // built the list.
                if (options[which].equals(getString(R.string.take_photo))) {
                    dialog.dismiss();

                    // With camera permission the capture starts at once with request 9991. Without
                    // it, code 1002 asks first, and the grant handler starts the same intent.
                    if (PermissionManager.checkPermission(getBaseContext(), android.Manifest.permission.CAMERA)) {
                        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivityForResult(cameraIntent, 9991);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionManager.requestPermission(EditProfileActivity.this, android.Manifest.permission.CAMERA, 1002);
                    }
                } else if (options[which].equals(getString(R.string.choose_from_gallery))) {
                    dialog.dismiss();

                    // The gallery works the same way with read permission: request 9992, or
                    // permission code 1005 first.
                    if (PermissionManager.checkPermission(getBaseContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Intent pickPhoto = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, 9992);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionManager.requestPermission(EditProfileActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE, 1005);
                    }
                }
            }
        });
        builder.create().show();
    }

    private void updateProfile() {
        try {
            // Names shorter than two characters are rejected before any work; for example "A"
            // shows the toast and nothing is sent.
            if (editProfileFullNameEdTxt.getText().length() < 2) {
                Toast.makeText(this, "Enter valid name", Toast.LENGTH_SHORT).show();
                return;
            }

            // The bar stays visible until the screen finishes or a failure listener hides it.
            progressBar.setVisibility(View.VISIBLE);
            // With no new local photo, the current photo (or none) is kept and nothing is uploaded.
            if (this.profileBitmap == null) {

                UserEntity userEntity = new UserEntity(this);
                userEntity.setProfile(this.firebaseUser.getPhotoUrl() == null ? null : this.firebaseUser.getPhotoUrl().toString());
                userEntity.setName(editProfileFullNameEdTxt.getText().toString());
                updateProfileToFirebase(userEntity);

            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Sent as a full-quality JPEG to <uid>/profile_pic.jpg in Cloud Storage, replacing
                // any earlier upload at that path.
                profileBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] data = baos.toByteArray();

                final StorageReference ref = storage.getReference().child(this.firebaseUser.getUid()).child("profile_pic.jpg");
                UploadTask uploadTask = ref.putBytes(data);

                uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                        // Rethrowing passes the upload failure down the chain, so the listener
                        // below sees a failed task instead of asking for the URL of a missing
                        // file.
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }

                        // The download URL is requested only after the upload succeeds; that URL,
                        // not the local file, becomes the profile photo.
                        return ref.getDownloadUrl();
                    }
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        if (task.isSuccessful()) {
                            Uri downLoadUri = task.getResult();
                            System.out.println("image uri = " + downLoadUri.toString());
                            UserEntity userEntity = new UserEntity(EditProfileActivity.this);
                            userEntity.setProfile(downLoadUri.toString());
                            userEntity.setName(editProfileFullNameEdTxt.getText().toString());

                            updateProfileToFirebase(userEntity);
                        } else {
                            // Reached when either the upload or the URL lookup failed; the profile
                            // is left untouched.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(EditProfileActivity.this, "Something went wrong. Please try later", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The Auth profile update is not awaited. The local save and finish happen only after the
     * database write succeeds; a failed write hides the progress and tells the user.
     */
    private void updateProfileToFirebase(final UserEntity userEntity) {
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setDisplayName(userEntity.getName())
                .setPhotoUri(userEntity.getProfile() == null ? null : Uri.parse(userEntity.getProfile()))
                .build();

        firebaseUser.updateProfile(profileUpdates);
        // setValue replaces the user's whole node under the users path with this entity.
        dbRef.child(AppConstant.DB_USER).child(firebaseUser.getUid()).setValue(userEntity).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The local copy is saved only after the database accepts the write, so both agree
                // before the screen closes.
                userEntity.save(EditProfileActivity.this);
                finish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(EditProfileActivity.this, "Something went wrong. Please try later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        Bitmap bitmap;
        // Stays 0 unless the gallery image's EXIF says otherwise; camera results are never
        // rotated.
        int rotate = 0;
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case 9991:
                // The camera returns its picture as the "data" extra.
                if (resultCode == RESULT_OK && imageReturnedIntent != null) {
                    // With no output URI given, the camera returns only a small thumbnail bitmap,
                    // which is kept without scaling or rotation.
                    this.selectedBitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");
                    // If write permission is missing, the request is made, and the save happens
                    // later in the permission callback.
                    if (isStoragePermissionGranted()) {
                        saveToInternalStorage(this.selectedBitmap);
                        return;
                    }
                    return;
                }
                return;
            case 9992:
                if (resultCode == RESULT_OK && imageReturnedIntent.getData() != null) {
                    Uri imageReturnedUri = imageReturnedIntent.getData();
                    bitmap = null;
                    try {
                        // Loads the full-size picture from the returned content URI.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageReturnedUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An unreadable picture leaves the current photo as it was.
                        Toast.makeText(this, "Something went wrong. Please try later", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // rotation angle from the image's EXIF orientation
                    File imageFile = new File(imageReturnedUri.getPath());
                    // When no file exists at the URI's path, EXIF cannot be read, so the log line
                    // is written and rotate stays 0.
                    if (imageFile.exists()) {
                        try {
                            ExifInterface exif = new ExifInterface(imageFile.getPath());
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotate = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotate = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotate = 270;
                                    break;
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.d(TAG, "onActivityResult: Profile picture cannot be rotated to correct orientation.");
                    }

                    // Fits the picture to the 500-pixel width of a 500 by 500 square and centres
                    // it vertically; the matrix scales first, then translates. A 1000 by 750 image
                    // gets scale 0.5, becomes 500 by 375 and is shifted down (500 - 375) / 2 =
                    // 62.5, leaving transparent bands. A 500 by 1000 image gets scale 1 and a
                    // shift of -250, which cuts 250 pixels off both top and bottom.
                    Bitmap resultBitmapForRotation = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                    float originalWidth = bitmap.getWidth(), originalHeight = bitmap.getHeight();
                    Canvas canvas = new Canvas(resultBitmapForRotation);
                    float scale = 500 / originalWidth;
                    float xTranslation = 0.0f, yTranslation = (500 - originalHeight * scale) / 2.0f;

                    Matrix transformation = new Matrix();
                    transformation.postTranslate(xTranslation, yTranslation);
                    transformation.preScale(scale, scale);

                    Paint paint = new Paint();
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(bitmap, transformation, paint);

                    Matrix matrix = new Matrix();
                    // Turning the square by 90, 180 or 270 degrees keeps it 500 by 500; with
                    // rotate 0 the copy is unchanged.
                    matrix.postRotate(rotate);

                    Bitmap rotatedBitmap = Bitmap.createBitmap(resultBitmapForRotation, 0, 0, resultBitmapForRotation.getWidth(), resultBitmapForRotation.getHeight(), matrix, true);
                    this.selectedBitmap = rotatedBitmap;

                    if (isStoragePermissionGranted()) {
                        saveToInternalStorage(this.selectedBitmap);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        // Routes the three views registered in init; any other id is ignored.
        switch (view.getId()) {
            case R.id.closeButton:
                finish();
                return;

            case R.id.editProfilePictureImageView:
                showCameraGalleryPopUp();
                return;

            case R.id.mobileTabProceedBtn:
                updateProfile();
                return;

            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Views must be bound before init reads them, and storage must exist before any upload.
        ButterKnife.bind(this);

        this.storage = FirebaseStorage.getInstance();
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. Each request code reruns the action that asked for it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent;
            switch (requestCode) {
                case 1002:
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    startActivityForResult(intent, 9991);
                    return;

                case 1005:
                    intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 9992);
                    return;

                // Checks the permission again, which now succeeds, and saves the photo kept in
                // selectedBitmap.
                case 1006:
                    if (isStoragePermissionGranted())
                        saveToInternalStorage(this.selectedBitmap);
                    return;

                default:
                    return;
            }
        }
    }

    /**
     * Loads <uid>_profile.jpg from the folder saveToInternalStorage writes, turns it by its EXIF
     * orientation, and puts the result in profileBitmap and the view. If there is no file, nothing
     * changes.
     */
    public void setImage() {
        File image = new File(Environment.getExternalStorageDirectory(), "/" + getPackageName() + "/" + this.firebaseUser.getUid() + "_profile.jpg");

        if (image.exists()) {

            int rotate = 0;

            try {
                Log.d(TAG, "setImage: 1121" + image);
                ExifInterface exif = new ExifInterface(image.getAbsolutePath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                }
            } catch (IOException e) {
                // An unreadable EXIF block leaves rotate at 0, and the image is still loaded.
                e.printStackTrace();
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            Bitmap bitmap = BitmapFactory.decodeFile(image.toString());

            // If decoding fails, profileBitmap keeps its earlier value, and the next line shows
            // that value.
            if (bitmap != null) {
                this.profileBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            this.editProfilePictureImageView.setImageBitmap(this.profileBitmap);
        }
    }
}
