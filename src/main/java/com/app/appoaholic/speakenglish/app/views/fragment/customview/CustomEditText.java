/*
 * Adds nothing to AppCompatEditText: each constructor only passes its arguments up, and the
 * two-argument one is what lets layout XML inflate it with attributes.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The profile name field of EditProfileActivity.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CustomEditText(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
