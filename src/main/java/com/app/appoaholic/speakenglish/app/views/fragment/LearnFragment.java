/*
 * Builds a learning dashboard screen with three grids of menu tiles, a banner ad and a game
 * button. A tile click reaches onListFragmentInteraction and then onItemClicked, which switches on
 * the tile's menu type. Most branches show a full-screen ad first and start the target activity
 * from the ad callback. The voice recorder lives in an on-demand module installed through
 * SplitInstallManager; the inner Listener reports progress, confirmation requests, completion and
 * failure. It only does so between onResume and onPause, and it relies on the manager created in
 * onCreateView. The remove-ads tile checks existing subscriptions before offering a purchase
 * dialog.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.FeatureLists;
import com.app.appoaholic.speakenglish.analytics.PracticeScreenEvent;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.DashboardMenuEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.MenuType;
import com.app.appoaholic.speakenglish.app.util.PermissionManager;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.views.activity.CallHistoryActivity;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.activity.ChatListActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.EarnActivity;
import com.app.appoaholic.speakenglish.app.views.activity.EnglishTipsActivity;
import com.app.appoaholic.speakenglish.app.views.activity.GrammerActivity;
import com.app.appoaholic.speakenglish.app.views.activity.GrammerLessonActivity;
import com.app.appoaholic.speakenglish.app.views.activity.HRInterviewQuestionsActivity;
import com.app.appoaholic.speakenglish.app.views.activity.PodcastActivity;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.app.appoaholic.speakenglish.app.views.activity.TwisterActivity;
import com.app.appoaholic.speakenglish.app.views.activity.WordListActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.MyitemRecyclerViewAdapter;
import com.app.appoaholic.speakenglish.games.views.activity.GameMenuActivity;
import com.facebook.FacebookSdk;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

/**
 * Each of the three grid adapters gets this fragment as its listener, so a click from any grid
 * arrives in onListFragmentInteraction.
 */
public class LearnFragment extends BaseFragment implements MyitemRecyclerViewAdapter.OnListFragmentInteractionListener {

    /**
     * The four bound views are set by ButterKnife.bind in onCreateView, so they are null until
     * then.
     */
    @BindView(R.id.rv_learn)
    public RecyclerView rvReadingSkill;
    @BindView(R.id.rv_listening)
    public RecyclerView rvListeningSkill;
    @BindView(R.id.rv_more)
    public RecyclerView rvMore;
    @BindView(R.id.adsLayout)
    public LinearLayout adsLayout;
    /**
     * Made anew on each onCreateView; it shows both the banner and the full-screen ad that runs
     * before each navigation.
     */
    public AdsHandler adsHandler;
    /**
     * getMenuItemsMore reads this to decide whether to add the remove-ads tile, so it must be
     * assigned before that list is built.
     */
    public SharedData sharedData;
    /**
     * Holds the reading-skills adapter; the listening and more grids keep their adapters in
     * locals.
     */
    public MyitemRecyclerViewAdapter adapter;
    /**
     * Taken from the host DashboardNew when the remove-ads tile is tapped, so that branch needs
     * the host to be a DashboardNew.
     */
    public BillingProcessor billingProcessor;
    public PaymentHandler paymentHandler;
    public AppConstant.SpeakerLevel speakerLevel;
    /**
     * Made once in the constructor so that the same instance passed to registerListener in
     * onResume is the one later removed in onPause.
     */
    public Listener listener;
    private int mColumnCount = 2;
    /**
     * Null until onCreateView; onResume and onPause test for null before using it.
     */
    private SplitInstallManager manager;
    /**
     * Module name checked against getInstalledModules and passed to the install request.
     */
    private final String moduleName = "AudioRecorder";
    private final String packageName = "com.app.appoaholic.speakenglish.recorderfeature";
    /**
     * Fully qualified class name of the recorder activity; launchAcitivity pairs it with the host
     * app's own package name, not with packageName.
     */
    private final String dynamicFeatureActivity = packageName + ".RecorderActivity";




    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; this one
     * only sets the default level and the install listener.
     */
    public LearnFragment() {
        speakerLevel = AppConstant.SpeakerLevel.Beginner;
        listener = new Listener();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_learn, container, false);
        // Must run before any bound RecyclerView or adsLayout is used below.
        ButterKnife.bind(this, view);
        paymentHandler = new PaymentHandler(getActivity());

        // Created here, before onResume, so the listener can be registered on it.
        manager = SplitInstallManagerFactory.create(getContext());
        AnimationUtils.loadAnimation(getContext(), R.anim.shakeanimation);

        adsHandler = new AdsHandler(getActivity());
        // Set before getMenuItemsMore runs below; without it the null check there would always
        // leave out the remove-ads tile.
        sharedData = new SharedData(getContext());


        // Runs only when the recorder module is already on the device; the explicit intent names
        // the module activity under packageName.
        if (manager != null && manager.getInstalledModules().contains(moduleName)) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(packageName, dynamicFeatureActivity);
            getActivity().getPackageManager().resolveActivity(intent, 0);
            System.out.println("dashboard = ");
        }

        // Set the adapter
        rvReadingSkill.setLayoutManager(new GridLayoutManager(getContext(),
                3));
        adapter = new MyitemRecyclerViewAdapter(getMenuItemsReadingSkills(), this);
        rvReadingSkill.setAdapter(adapter);
        // Jumps to the last tile (index 4 of 5) so the delayed task below can animate the grid
        // back to the start.
        rvReadingSkill.scrollToPosition(adapter.getItemCount() - 1);

        // Scroll back to the first item after a short delay
        final Runnable r = new Runnable() {
            public void run() {
                rvReadingSkill.smoothScrollToPosition(0);
            }
        };

        // Posting on the RecyclerView runs the scroll on the main thread 1500 ms later, after the
        // first layout pass.
        rvReadingSkill.postDelayed(r, 1500);

        // Set the adapter
        rvListeningSkill.setLayoutManager(new GridLayoutManager(getContext(),
                3));
        // The listening list has two items, so it fills two of the three columns in one row.
        MyitemRecyclerViewAdapter adapter = new MyitemRecyclerViewAdapter(getMenuItemsListeningSkills(), this);
        rvListeningSkill.setAdapter(adapter);

        rvMore.setLayoutManager(new GridLayoutManager(getContext(),
                3));
        // Built after sharedData is set, so the ads-removed check in getMenuItemsMore sees real
        // data.
        MyitemRecyclerViewAdapter adapterMore = new MyitemRecyclerViewAdapter(getMenuItemsMore(), this);
        rvMore.setAdapter(adapterMore);

        adsHandler.showBannerAds(AdsType.BANNER, adsLayout);

        return view;
    }



    /**
     * The game menu opens from the ad callback whatever its status flags say. The analytics event
     * is logged right away rather than after the ad.
     */
    @OnClick(R.id.cvStartPlay)
    public void onGameClick() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                startActivity(new Intent(getActivity(), GameMenuActivity.class));
            }
        });

        // Any exception from building or logging the event is swallowed, so a logging failure
        // never breaks the click.
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("OnGameClicked", true);
            MyApplication.getAnalytics().logEvent("GameEvents", bundle);
        } catch (Exception ex) {

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Unregistering before super pairs with onResume. Install updates that arrive while the
     * fragment is paused are not delivered to this listener.
     */
    @Override
    public void onPause() {
        if (manager != null) {
            manager.unregisterListener(listener);
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        // Registered on every resume with the same listener instance that onPause removes.
        if (manager != null) {
            manager.registerListener(listener);
        }
        super.onResume();
    }



    /**
     * An inner class that uses the fragment's getActivity and getContext. It acts once per module
     * name in the session, and each pass checks the same status. For example, a DOWNLOADING update
     * for a session holding only AudioRecorder calls displayLoadingState once with "Downloading
     * AudioRecorder".
     */
    public class Listener implements SplitInstallStateUpdatedListener {
        @Override
        public void onStateUpdate(SplitInstallSessionState state) {

            for (String name : state.moduleNames()) {
                switch (state.status()) {
                    case SplitInstallSessionStatus.DOWNLOADING:
                        displayLoadingState(state, "Downloading " + name);
                        break;
                    case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                        // Ask the user to confirm the download.
                        try {
                            // Starts the Play-supplied confirmation intent from the host activity;
                            // if sending fails the trace is printed and nothing else happens.
                            getActivity().startIntentSender(state.resolutionIntent().getIntentSender(), null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case SplitInstallSessionStatus.INSTALLED:
                        // On API 26 and above the helper refreshes the app's information after the
                        // split install, using the application context from the Facebook SDK.
                        // Older versions skip straight to the dialog.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            Log.d("angnuo_test", String.valueOf(android.os.Build.VERSION.SDK_INT));
                            SplitInstallHelper.updateAppInfo(FacebookSdk.getApplicationContext());
                        }
                        // After install the module is not launched; the user is asked to restart
                        // instead, and the progress indicator is cleared.
                        showRestartDialog();
                        hideProgress();
                        break;

                    // Shares the downloading message, so the user sees no change between download
                    // and install phases.
                    case SplitInstallSessionStatus.INSTALLING:
                        displayLoadingState(state, "Downloading " + name);
                        break;
                    // A failure is logged, the progress indicator cleared and the user told. Any
                    // status with no case here falls through the switch with no action.
                    case SplitInstallSessionStatus.FAILED:
                        Log.e("", "Error " + state.errorCode() + " for module " + name);
                        hideProgress();
                        Toast.makeText(getContext(), R.string.some_thing_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A cancelable dialog offering to restart the app. Restart ends the whole process with
     * System.exit(0); Cancel only dismisses.
     */
    private void showRestartDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Message");
        builder.setMessage("For new feature onboard, please restart Launcher.");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Restart",
                (dialog, which) -> {
                    System.exit(0);
                    dialog.dismiss();
                });

        builder.setNegativeButton(
                "Cancel",
                (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Has the (dialog, which) shape of a dialog click handler and does what the Restart button
     * does: ends the process with status 0 before the dismiss call.
     */
    static void exitApp(DialogInterface dialog, int which) {
        System.exit(0);
        dialog.dismiss();
    }

    /**
     * Has the same handler shape and only dismisses, like the Cancel button.
     */
    static void dismissRestartDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * hideProgress and displayProgress pass the same text to the inherited showProgressBar and
     * differ only in the visibility flag.
     */
    private void hideProgress() {
        showProgressBar(false, "Downloading the feature...");
    }

    private void displayProgress() {
        showProgressBar(true, "Downloading the feature...");
    }

    /**
     * Used for both DOWNLOADING and INSTALLING updates. It shows the indicator, logs bytes
     * downloaded so far and passes on the message.
     */
    private void displayLoadingState(SplitInstallSessionState state, String message) {
        displayProgress();
        Log.d("", "" + state.bytesDownloaded());
        updateProgressMessage(message);
    }



    /**
     * Opens the shared word list screen; the "from" extra "History" here, or "Fav" in
     * onFavouriteWords, picks which list it shows.
     */
    private void onWordHistory() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                Intent intent = new Intent(getContext(), WordListActivity.class);
                intent.putExtra("from","History");
                startActivity(intent);
            }
        });

    }

    /**
     * Opens the earn screen only after the full-screen ad flow reports completion.
     */
    private void onEarnCredit() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                Intent intent = new Intent(getActivity(), EarnActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Opens call history only after the full-screen ad flow reports completion.
     */
    private void onCallHistory() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                Intent intent = new Intent(getActivity(), CallHistoryActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Same target as onWordHistory, with "Fav" selecting the favourites list.
     */
    private void onFavouriteWords() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                Intent intent = new Intent(getContext(), WordListActivity.class);
                intent.putExtra("from","Fav");
                startActivity(intent);
            }
        });

    }


    /**
     * Checks microphone permission, then storage permission. Each missing one causes a request on
     * API 23 and above, both using code 1005, followed by a return. loadAndLaunchModule therefore
     * runs only on a call where both are already granted; below API 23 a missing permission just
     * returns.
     */
    private void onRecordClick() {

        if (!PermissionManager.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                PermissionManager.requestPermission(getActivity(), Manifest.permission.RECORD_AUDIO, 1005);
            }
            return;
        }

        if (!PermissionManager.checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                PermissionManager.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 1005);
            }
            return;
        }

        loadAndLaunchModule(moduleName);
    }


    /**
     * Does nothing when no current promoted app exists. A non-empty package name opens its store
     * listing; otherwise the raw download URL is opened.
     */
    private void onCPAdsClicked() {
        if (AppConstant.currentCPAds != null) {

            Intent intent;
            if (AppConstant.currentCPAds.getAppPackage() != null && !AppConstant.currentCPAds.getAppPackage().isEmpty()) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + AppConstant.currentCPAds.getAppPackage()));
            } else {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppConstant.currentCPAds.getDownloadUrl()));
            }

            startActivity(intent);
        }
    }


    private void updateProgressMessage(String message) {

    }


    /**
     * If the module is installed, its activity opens at once. Otherwise an install starts and the
     * outcome arrives later through Listener, which on INSTALLED shows the restart dialog instead
     * of launching.
     */
    private void loadAndLaunchModule(String name) {
        updateProgressMessage("Loading module " + name);
        // Skip loading if the module already is installed. Perform success action directly.
        if (manager.getInstalledModules().contains(name)) {
            updateProgressMessage("Already installed");
            onSuccessfulLoad(name, true);
            return;
        }

        // Create request to install a feature module by name.
        SplitInstallRequest request = SplitInstallRequest.newBuilder().addModule(name).build();

        // Load and install the requested feature module.
        manager.startInstall(request);

        updateProgressMessage("Starting install for " + name);
    }

    /**
     * A launch failure is caught and its stack trace and the app's code path are logged. The
     * progress indicator is hidden whether or not launching succeeded, and also when launch is
     * false.
     */
    private void onSuccessfulLoad(String moduleName, boolean launch) {
        if (launch) {
            try {
                launchAcitivity(dynamicFeatureActivity);
            } catch (Exception ex) {
                StringWriter errors = new StringWriter();
                ex.printStackTrace(new PrintWriter(errors));
                Log.d("", errors.toString());
                Log.d("", getContext().getPackageCodePath());
            }
        }

        hideProgress();
    }


    /**
     * Most branches start the full-screen ad, then log the analytics event at once; the activity
     * opens later from the ad callback. SupportChat, CPAds and EarnCredits log no event.
     */
    private void onItemClicked(DashboardMenuEntity dashboardMenuEntity) {
        switch (dashboardMenuEntity.getMenuType()) {
            case Listening:
                adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                    @Override
                    public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                        Intent intent = new Intent(getContext(), PodcastActivity.class);
                        startActivity(intent);
                    }
                });
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.ListeningSkill);
                break;
            case RecordVoice:
                onRecordClick();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.RecordVoice);
                break;
            case ToungeTwister:
                adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                    @Override
                    public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                        Intent intent = new Intent(getContext(), TwisterActivity.class);
                        intent.putExtra("from", "twister");
                        startActivity(intent);

                    }
                });
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.TongueTwister);
                break;
            case EnglishTips:
                openEnglishTips();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.EnglishTips);
                break;
            case Conversation:
                adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                    @Override
                    public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                        Intent intent = new Intent(getContext(), GrammerLessonActivity.class);
                        intent.putExtra("from", "conversation");
                        //Conversation
                        startActivity(intent);

                    }
                });
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.DailyConversation);
                break;
            case Grammer:
                adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                    @Override
                    public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                        Intent intent = new Intent(getContext(), GrammerActivity.class);
                        startActivity(intent);

                    }
                });
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.BasicGrammer);
                break;
            case HRInterview:
                adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                    @Override
                    public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                        Intent intent = new Intent(getContext(), HRInterviewQuestionsActivity.class);
                        startActivity(intent);

                    }
                });
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.HRInterview);
                break;
            case SupportChat:
                Intent intent;
                // The AppConstant.isThisMe flag picks the chat list screen over the single chat
                // screen.
                if (AppConstant.isThisMe) {
                    intent = new Intent(getContext(), ChatListActivity.class);
                } else {
                    intent = new Intent(getContext(), ChatActivity.class);
                }
                startActivity(intent);
                break;
            case RemoveAds:
                // isSubscribed starts from AppConstant.isThisMe and becomes true on the first
                // REMOVEADS feature that the billing processor reports as subscribed or that the
                // payment handler returns non-null for. For example, with two features where only
                // the second is subscribed, the loop breaks on the second and the user gets a
                // toast instead of the dialog.
                billingProcessor = ((DashboardNew) getActivity()).bp;
                boolean isSubscribed = AppConstant.isThisMe;
                List<PremiumFeatureEntity> premiumFeaturesById = getPremiumFeaturesById(InAppConstants.FeatureID.REMOVEADS.getValue());
                if (premiumFeaturesById.size() > 0) {
                    for (PremiumFeatureEntity premiumFeatureEntity : premiumFeaturesById) {

                        if (billingProcessor.isSubscribed(premiumFeatureEntity.getId()) || paymentHandler.isValidPaytmInapp(premiumFeatureEntity.getPaytmID()) != null) {
                            isSubscribed = true;
                            break;
                        }
                    }
                }

                // The first matching feature's id becomes the product offered; with no features it
                // is null.
                final String productIdMain;
                if (premiumFeaturesById.size() > 0) {
                    productIdMain = premiumFeaturesById.get(0).getId();
                } else {
                    productIdMain = null;
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                // Inflated with a null parent because the dialog supplies its own container. The
                // offer and second payment rows are hidden, leaving the message and the get-it-now
                // button.
                final View alertDialogView = getLayoutInflater().inflate(R.layout.dialog_history_inapp_new, null);
                LinearLayout offerLayout = alertDialogView.findViewById(R.id.offerLayout);
                offerLayout.setVisibility(View.GONE);
                dialogBuilder.setView(alertDialogView);
                dialogBuilder.setCancelable(true);
                final Dialog alertDialog = dialogBuilder.create();

                LinearLayout paytmLayout = alertDialogView.findViewById(R.id.paytmLayout);
                paytmLayout.setVisibility(View.GONE);
                TextView textHead = alertDialogView.findViewById(R.id.tv_message);
                textHead.setText(getResources().getString(R.string.benifit_of_removeads));
                TextView tv_cancel = alertDialogView.findViewById(R.id.tv_cancel);

                // The button opens the purchase screen without closing this dialog.
                alertDialogView.findViewById(R.id.ln_getitNow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPremiumPurchaseActivity(productIdMain);
                    }
                });


                // Subscribed users see only a toast. The analytics event below is logged in both
                // cases.
                if (isSubscribed) {
                    Toast.makeText(getActivity(), R.string.already_activated, Toast.LENGTH_SHORT).show();
                } else {
                    alertDialog.show();
                }
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.RemoveAds);
                break;
            case CallHistory:
                onCallHistory();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.CallHistory);
                break;
            case CPAds:
                onCPAdsClicked();
                break;
            case FavouriteWords:
                onFavouriteWords();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.FavouriteWords);
                break;
            case WordHistory:
                onWordHistory();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.WordHistory);
                break;
            case EarnCredits:
                onEarnCredit();
                break;
        }
    }

    /**
     * A null product id opens the purchase screen with no "inappID" extra.
     */
    private void openPremiumPurchaseActivity(String productId) {
        Intent intent = new Intent(getActivity(), PremiumNewActivity.class);
        if (productId != null) {
            intent.putExtra("inappID", productId);
        }
        startActivity(intent);
    }

    /**
     * Opens the tips screen only after the full-screen ad flow reports completion.
     */
    private void openEnglishTips() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean status, boolean isInProgress) {
                Intent intent = new Intent(getActivity(), EnglishTipsActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Pairs the given class name with the host app's own package name, so the class must be
     * loadable in this app's process.
     */
    private void launchAcitivity(String activityName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(getActivity().getPackageName(), activityName);
        startActivity(intent);
    }

    /**
     * Five reading tiles, none with the flag set, each with its own color.
     */
    private List<DashboardMenuEntity> getMenuItemsReadingSkills() {
        List<DashboardMenuEntity> list = new ArrayList<DashboardMenuEntity>();
        list.add(new DashboardMenuEntity(MenuType.ToungeTwister, false, R.color.pink_400));
        list.add(new DashboardMenuEntity(MenuType.EnglishTips, false, R.color.green_A700));
        list.add(new DashboardMenuEntity(MenuType.Conversation, false, R.color.green_900));
        list.add(new DashboardMenuEntity(MenuType.Grammer, false, R.color.amber_700));
        list.add(new DashboardMenuEntity(MenuType.HRInterview, false, R.color.blue_A400));
        return list;
    }

    /**
     * The listening grid holds the podcast tile and the recorder tile.
     */
    private List<DashboardMenuEntity> getMenuItemsListeningSkills() {
        List<DashboardMenuEntity> list = new ArrayList<DashboardMenuEntity>();
        list.add(new DashboardMenuEntity(MenuType.Listening, false, R.color.lime_800));
        list.add(new DashboardMenuEntity(MenuType.RecordVoice, false, R.color.amber_700));
        return list;
    }

    /**
     * The promoted-app tile is added only when a current promoted app exists, and the remove-ads
     * tile only when sharedData is set and ads are not removed. The list is built once in
     * onCreateView, so later changes appear only when the view is rebuilt.
     */
    private List<DashboardMenuEntity> getMenuItemsMore() {
        List<DashboardMenuEntity> list = new ArrayList<DashboardMenuEntity>();
        list.add(new DashboardMenuEntity(MenuType.CallHistory, false, R.color.lime_800));
        list.add(new DashboardMenuEntity(MenuType.WordHistory, false, R.color.green_500));
        list.add(new DashboardMenuEntity(MenuType.FavouriteWords, false, R.color.pink_700));
        if (AppConstant.currentCPAds != null) {
            list.add(new DashboardMenuEntity(MenuType.CPAds, true, R.color.grey_700));
        }
        if (sharedData != null && !sharedData.isAdsRemoved()) {
            list.add(new DashboardMenuEntity(MenuType.RemoveAds, true, R.color.blue_A400));
        }

        return list;
    }

    /**
     * Every grid's tile clicks land here and go straight to the menu-type switch.
     */
    @Override
    public void onListFragmentInteraction(DashboardMenuEntity item) {
        onItemClicked(item);
    }

}
