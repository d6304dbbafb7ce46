/*
 * Routes a dialog button click to one of two static LearnFragment handlers, chosen by the selector
 * fixed at construction; the two shared instances supply both choices.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.content.DialogInterface;

public final class LearnChoiceListener implements DialogInterface.OnClickListener {
    public static final LearnChoiceListener exitAction = new LearnChoiceListener(0);
    public static final LearnChoiceListener dismissAction = new LearnChoiceListener(1);
    public final int selector;

    public LearnChoiceListener(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            // Only selector 0 exits the app; every other value, including 1, takes the default
            // branch and dismisses the restart dialog.
            case 0:
                LearnFragment.exitApp(dialog, which);
                return;
            default:
                LearnFragment.dismissRestartDialog(dialog, which);
                return;
        }
    }
}
