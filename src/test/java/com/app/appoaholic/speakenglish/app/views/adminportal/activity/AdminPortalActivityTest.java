/*
 * Opens the admin portal the way the owner does, from the dashboard drawer, and checks the
 * blocked-user screens, which are fed by the realtime database blacklist. portal() is the shared
 * entry point and the fragment tests use it too. Each test writes blacklist entries before or
 * after opening the portal. It then idles the main looper so listeners have run before the
 * assertions.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.adminportal.fragment.BlockedUserFragment;
import com.app.appoaholic.speakenglish.app.views.adminportal.fragment.BlockedUserProfileFragment;
import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.app.appoaholic.speakenglish.testing.PlayStore;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The owner reaches the admin portal from the drawer and walks from the blocked-user list to a profile.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminPortalActivityTest {

    /**
     * User id written as a blacklist key and expected back as the row text. The profile checks
     * expect a stored user under this id.
     */
    static final String ASHA = "Fem1AshaVermaUid00000000000A";

    /**
     * The owner signs in, the premium listing is cached as the splash screen caches it (prices from the store
     * stand-in), and the drawer's admin entry (shown for the owner only) opens the portal.
     */
    public static AdminPortalActivity openPortal() {
        // Same setup as portal(), but without the controller, for tests that never destroy the
        // activity.
        return portal().get();
    }

    /** As openPortal, with the controller that can close the portal. */
    public static ActivityController<AdminPortalActivity> portal() {
        // Installed before the dashboard opens, ahead of the listing fetch below.
        PlayStore.install(RuntimeEnvironment.getApplication());
        DashboardNew dashboard = Dashboard.open(Dashboard.OWNER);
        dashboard.fetchInAppListing(null);
        // Dashboard.menu selects the drawer item and returns the intent it started. The assertion
        // fails if the owner's admin entry did not start the portal.
        Intent intent = Dashboard.menu(dashboard, R.id.nav_adminportal);
        assertEquals(AdminPortalActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AdminPortalActivity> portal = Robolectric.buildActivity(AdminPortalActivity.class, intent).setup();
        // Lets the portal's posted work finish before callers inspect it.
        shadowOf(Looper.getMainLooper()).idle();
        return portal;
    }

    @After
    public void resetOwnerFlag() {
        // isThisMe is a static flag that outlives one test. Clearing it after each test keeps the
        // owner state from reaching the next one.
        AppConstant.isThisMe = false;
    }

    @Test
    public void blockedUserListLeadsToTheProfile() {
        // Written before the portal opens so the list already holds one row at position 0.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_BLACKLIST).child(ASHA).setValue(1L);
        AdminPortalActivity portal = openPortal();

        portal.findViewById(R.id.blockUserLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(portal.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof BlockedUserFragment);
        RecyclerView list = portal.findViewById(R.id.rv_podcastList);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(ASHA, ((TextView) row.itemView.findViewById(R.id.tv_message)).getText().toString());

        // Tapping the row swaps the container to the profile fragment for that id.
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(portal.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof BlockedUserProfileFragment);
        assertEquals("Asha Verma", ((TextView) portal.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("asha.verma@mail.example", ((TextView) portal.findViewById(R.id.tv_email)).getText().toString());
    }

    private static BlockedUserFragment blockedList(AdminPortalActivity portal) {
        portal.findViewById(R.id.blockUserLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (BlockedUserFragment) portal.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void blockedUserListEmptiesWhenTheLastUserIsUnblocked() {
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_BLACKLIST).child(ASHA).setValue(1L);
        BlockedUserFragment list = blockedList(openPortal());

        // Writing null deletes the entry. The adapter is expected to follow this live change down
        // to zero rows.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_BLACKLIST).child(ASHA).setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.blockedUserAdapter.getItemCount());
    }

    @Test
    public void closedPortalStopsFollowingTheBlacklist() {
        ActivityController<AdminPortalActivity> portal = portal();
        BlockedUserFragment list = blockedList(portal.get());

        // The order is the point here: a blacklist write made after the destroy must not reach the
        // list, which stays at zero rows.
        portal.destroy();
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_BLACKLIST).child(ASHA).setValue(1L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.blockedUserAdapter.getItemCount());
    }
}
