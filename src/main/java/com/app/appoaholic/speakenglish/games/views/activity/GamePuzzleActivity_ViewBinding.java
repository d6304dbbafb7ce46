/*
 * Binds GamePuzzleActivity's toolbar field to the mainGenericToolbar view and nulls it on unbind.
 */
package com.app.appoaholic.speakenglish.games.views.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GamePuzzleActivity_ViewBinding implements Unbinder {
    private GamePuzzleActivity target;

    @UiThread
    public GamePuzzleActivity_ViewBinding(GamePuzzleActivity target) {
        // Uses the window's decor view as the search root, so setContentView must have run
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GamePuzzleActivity_ViewBinding(GamePuzzleActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamePuzzleActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
    }
}
