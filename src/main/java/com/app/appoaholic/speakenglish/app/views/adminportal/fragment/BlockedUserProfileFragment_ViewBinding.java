/*
 * Connects BlockedUserProfileFragment to its layout. The constructor finds seven views by ID and
 * stores them in the fragment's fields, then attaches click listeners to nine buttons that call
 * the matching fragment handlers. The button views are kept so that unbind can detach their
 * listeners later. unbind clears the fragment's fields and these listeners, and it may run only
 * once per binding; a second call throws.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class BlockedUserProfileFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which marks the binding as cleared.
     */
    private BlockedUserProfileFragment target;

    /**
     * The nine button views are kept only so that unbind can remove their listeners.
     */
    private View unblockNowView;

    private View changeGenderView;

    private View complainView;

    private View showHistoryView;

    private View startChatView;

    private View paymentHistoryView;

    private View blockUserView;

    private View activatePremiumView;

    private View searchUserView;

    @UiThread
    public BlockedUserProfileFragment_ViewBinding(final BlockedUserProfileFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup requires a view with that ID and type to exist. The quoted text names the
        // field in the error raised when it does not.
        target.profileName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'profileName'", TextView.class);
        target.profileEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'profileEmail'", TextView.class);
        target.profileGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'profileGender'", TextView.class);
        target.profileStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'profileStatus'", TextView.class);
        target.authID = Utils.findRequiredViewAsType(source, R.id.tv_authID, "field 'authID'", TextView.class);
        target.premiumPack = Utils.findRequiredViewAsType(source, R.id.sp_premiumPack, "field 'premiumPack'", AppCompatSpinner.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", EditText.class);
        // The view is stored and given a DebouncingOnClickListener, which drops clicks that follow
        // too closely on an earlier one, so one tap runs onUnblock once.
        view = Utils.findRequiredView(source, R.id.btn_unblockNow, "method 'onUnblock'");
        this.unblockNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnblock();
            }
        });
        // The same pattern repeats for every remaining button. Each listener forwards to the
        // fragment method named in its description string.
        view = Utils.findRequiredView(source, R.id.btn_changeGender, "method 'onChangeGender'");
        this.changeGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complain, "method 'onShowComplain'");
        this.complainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowComplain();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_showHistory, "method 'onCallHistory'");
        this.showHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_startChat, "method 'startChat'");
        this.startChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_paymentHistory, "method 'onPaymentHistoryClicked'");
        this.paymentHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaymentHistoryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_blockUser, "method 'blockUser'");
        this.blockUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blockUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_activatePremium, "method 'onActivateClick'");
        this.activatePremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActivateClick();
            }
        });
        // The last binding routes to searchUserByEmail, which can change the userID that the other
        // handlers act on.
        view = Utils.findRequiredView(source, R.id.btn_searchUser, "method 'searchUserByEmail'");
        this.searchUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchUserByEmail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the null check, so the field can be cleared while the
        // fragment's fields below are still reached through it.
        BlockedUserProfileFragment target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fragment's view fields drops its references to the old view hierarchy.
        target.profileName = null;
        target.profileEmail = null;
        target.profileGender = null;
        target.profileStatus = null;
        target.authID = null;
        target.premiumPack = null;
        target.email = null;

        // Each stored button loses its listener, which held a reference to the fragment, and then
        // the stored reference itself is dropped.
        this.unblockNowView.setOnClickListener(null);
        this.unblockNowView = null;
        this.changeGenderView.setOnClickListener(null);
        this.changeGenderView = null;
        this.complainView.setOnClickListener(null);
        this.complainView = null;
        this.showHistoryView.setOnClickListener(null);
        this.showHistoryView = null;
        this.startChatView.setOnClickListener(null);
        this.startChatView = null;
        this.paymentHistoryView.setOnClickListener(null);
        this.paymentHistoryView = null;
        this.blockUserView.setOnClickListener(null);
        this.blockUserView = null;
        this.activatePremiumView.setOnClickListener(null);
        this.activatePremiumView = null;
        this.searchUserView.setOnClickListener(null);
        this.searchUserView = null;
    }
}
