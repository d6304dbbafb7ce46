/*
 * Looks up five views in the edit-profile layout by id and assigns them to the matching fields of
 * the activity, then sets those fields back to null on unbind. The constructor does every lookup
 * at once, so the views must already exist when it runs, and unbind may be called only once per
 * binding.
 */
package com.app.appoaholic.speakenglish;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.app.views.fragment.customview.CustomEditText;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Searches the activity's whole window by using its decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // Each lookup fails, citing the quoted field name, when the id is absent under source or the
    // view is not of the given class.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", LinearLayout.class);
    target.editProfileFullNameEdTxt = Utils.findRequiredViewAsType(source, R.id.editProfileFullNameEdTxt, "field 'editProfileFullNameEdTxt'", CustomEditText.class);
    target.editProfilePictureImageView = Utils.findRequiredViewAsType(source, R.id.editProfilePictureImageView, "field 'editProfilePictureImageView'", ImageView.class);
    target.mobileTabProceedBtn = Utils.findRequiredViewAsType(source, R.id.mobileTabProceedBtn, "field 'mobileTabProceedBtn'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.editProfileFullNameEdTxt = null;
    target.editProfilePictureImageView = null;
    target.mobileTabProceedBtn = null;
    target.progressBar = null;
  }
}
