/*
 * Fills a dashboard banner slot with one of several layouts chosen by a type string, loads ad
 * content from Firebase Realtime Database, and sends banner clicks either to a trainer call screen
 * or to an external browser. A host builds the view from XML, which runs the two-argument
 * constructor, and then calls initView with the banner type. The ad listeners store the loaded
 * entity in bannerEntity, and the click listeners read it later, so a click made before the read
 * finishes does nothing. The trainer path checks the agent flag in SharedData first and may show
 * an enrollment dialog before opening CallScreenActivityNew.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.customview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.appoaholic.speakenglish.CallScreenActivityNew;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.BannerViewEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class DashboardBannerView extends RelativeLayout {

    /**
     * Set only by the two-argument constructor; initView checks it to tell whether the view was
     * built that way.
     */
    public LayoutInflater layoutInflater;
    /**
     * Points at the APP_CONFIG node; both ad branches read their banner data beneath it.
     */
    public DatabaseReference configReference;
    public SharedData sharedData;
    /**
     * Holds the last banner an ad branch read, or null until a read delivers a non-null value; the
     * click listeners read it.
     */
    public BannerViewEntity bannerEntity = null;
    /**
     * Starts true, so agents go straight to the call screen, and the TRAINER_DURATION read runs
     * only if a caller sets this to false.
     */
    public boolean skipTrainerLookup = true;

    /**
     * Leaves layoutInflater, configReference and sharedData null, so initView returns without
     * adding anything.
     */
    public DashboardBannerView(Context context)
    {
        super(context);
    }

    /**
     * Runs when the view is inflated from XML; it is the only constructor that prepares the
     * inflater, the database reference and the SharedData the rest of the class uses.
     */
    public DashboardBannerView(Context context, AttributeSet attr)
    {
        super(context, attr);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        configReference = FirebaseDatabase.getInstance().getReference().child(AppConstant.APP_CONFIG);
        sharedData = new SharedData(getContext().getApplicationContext());
    }

    /**
     * Like the one-argument constructor, this leaves the helper fields null.
     */
    public DashboardBannerView(Context context, AttributeSet attr,int defStyle)
    {
        super(context, attr,defStyle);
    }

    /**
     * Decides what a click on the Expert banner opens: non-agents see the enrollment dialog,
     * agents open the call screen directly while skipTrainerLookup is true, and otherwise the
     * remaining trainer time is read once from the database.
     */
    private void initTrainerRemmainingTime() {
        if(!sharedData.isAgent()){
            showEPSEnrollDialgo(true);
            return;
        }

        if(skipTrainerLookup){
            openCallingPage();
            return;
        }
        DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        FirebaseUser firebaseUser =  FirebaseAuth.getInstance().getCurrentUser();
        // Reads the TRAINER_DURATION node under the current user's uid once; the user must be
        // signed in for getUid to be called.
        mDatabaseReference.child(AppConstant.TRAINER_DURATION).child(firebaseUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        try{
                            // The stored value must be a boxed Long; a missing node or a value of
                            // another type throws inside the try, and then no screen opens. The
                            // result is kept in a static field, so it outlives this view.
                            AppConstant.REMAINING_TIME_TRAINER = (long) snapshot.getValue();
                            // Example: a stored 0 opens nothing unless isThisMe is set, while 120
                            // opens the call screen at the Trainer level.
                            if(AppConstant.isThisMe || AppConstant.REMAINING_TIME_TRAINER > 0){
                                Intent intent = new Intent(getContext(), CallScreenActivityNew.class);
                                AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Trainer;
                                getContext().startActivity(intent);
                            }

                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {

                    }
                });
    }

    /**
     * Marks the user as an agent before launching, so later Expert clicks skip the enrollment
     * dialog; SELECTED_LEVEL already holds Trainer by the time startActivity runs.
     */
    private void openCallingPage(){
        sharedData.setIsAgent(true);
        System.out.println("Is User Agent = "+ MyApplication.isUserAgent());
        Intent intent = new Intent(getContext(), CallScreenActivityNew.class);
        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Trainer;
        getContext().startActivity(intent);
    }

    /**
     * Logs an EnrollEPS analytics event with the user id, then shows a cancelable dialog whose
     * message depends on isEps; the one shown caller passes true.
     */
    private void showEPSEnrollDialgo(final boolean isEps){
        try {

            Bundle bundle = new Bundle();
            bundle.putString("userid", FirebaseAuth.getInstance().getUid());
            MyApplication.getAnalytics().logEvent("EnrollEPS", bundle);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View dialogView = inflater.inflate(R.layout.eps_alert_dialog, null);
            builder.setView(dialogView);
            builder.setCancelable(true);
            // show builds the dialog, displays it and returns it, so the button listeners below
            // can dismiss it.
            final AlertDialog  dialog = builder.show();

            TextView tv_warning = dialogView.findViewById(R.id.tv_eps_warning);
            String warning = isEps? getResources().getString(R.string.will_enroll_for_eps) :
                    getResources().getString(R.string.will_enroll_for_english);
            tv_warning.setText(warning);

            TextView tv_ok = dialogView.findViewById(R.id.tv_eps_ok);
            tv_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // openCallingPage then sets the agent flag to true again, whatever isEps was.
                    sharedData.setIsAgent(isEps);
                    dialog.dismiss();
                    openCallingPage();
                }
            });

            // Cancel only closes the dialog and leaves the agent flag unchanged.
            TextView dialog_cancel = dialogView.findViewById(R.id.tv_eps_cancel);
            dialog_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }catch (Exception ex){}

    }

    /**
     * Builds the banner for bannerType, compared without regard to case against the BannerType
     * names Expert, LocalAds and InHouseAds; None or any other value hides this view. Each call
     * adds a new child and does not remove earlier ones.
     */
    public void initView(String bannerType)
    {
        // Only the two-argument constructor sets the inflater, so a view built any other way stays
        // empty.
        if(layoutInflater == null) return;

        View view = null;
        if(bannerType.equalsIgnoreCase(AppConstant.BannerType.Expert.name()))
        {
            view = layoutInflater.inflate(R.layout.template_eps, null, false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTrainerRemmainingTime();
                }
            });
        } else if(bannerType.equalsIgnoreCase(AppConstant.BannerType.LocalAds.name())){
            view = layoutInflater.inflate(R.layout.template_inhouse, null, false);
            final ImageView imageView = view.findViewById(R.id.iv_bannerImage);
            DatabaseReference reference =  configReference.child(AppConstant.BannerType.LocalAds.name());
            // The remote config value picks which child under LocalAds holds the banner to show.
            String configID = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.ADS_ID_LOCAL);
            reference.child(configID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    bannerEntity = dataSnapshot.getValue(BannerViewEntity.class);
                    if(bannerEntity!=null){
                        Glide.with(getContext()).load(bannerEntity.getImageUrl()).into(imageView);
                        // The height is 45% of MyApplication.WIDHT; for a width of 1080 the image
                        // gets (int) 486.0 = 486.
                        imageView.getLayoutParams().height = (int) (MyApplication.WIDHT * 0.45f);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the banner may be clicked before its data has loaded
                    if (bannerEntity != null) {
                        openWebPage(bannerEntity.getClickUrl());
                    }
                }
            });

        }
        else if(bannerType.equalsIgnoreCase(AppConstant.BannerType.InHouseAds.name())){
            view = layoutInflater.inflate(R.layout.template_inhouse, null, false);
            final ImageView imageView = view.findViewById(R.id.iv_bannerImage);
            // Unlike LocalAds, the entity here is read straight from the InHouseAds node with no
            // remote config key, and the image height is left as the layout sets it.
            DatabaseReference reference =  configReference.child(AppConstant.BannerType.InHouseAds.name());
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    bannerEntity = dataSnapshot.getValue(BannerViewEntity.class);
                    if(bannerEntity!=null){
                        Glide.with(getContext()).load(bannerEntity.getImageUrl()).into(imageView);
                    }
                }
                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the banner may be clicked before its data has loaded
                    if (bannerEntity != null) {
                        openWebPage(bannerEntity.getClickUrl());
                    }
                }
            });

        }
        else {
            // The view is hidden first. An unknown type gets an empty LinearLayout, which fails
            // the child check below, so None and unknown types both stay hidden with nothing
            // added.
            setVisibility(GONE);
            if(!bannerType.equalsIgnoreCase(AppConstant.BannerType.None.name()))
            {
                view = new LinearLayout(getContext());
            }
        }

        if(view!=null){
            // The cast needs each inflated root to be a ViewGroup; only a root with at least one
            // child is made visible and added.
            if (((ViewGroup)view).getChildCount() > 0) {
                setVisibility(VISIBLE);
                addView(view);
            }
        }


    }

    /**
     * Opens the URL with ACTION_VIEW; if no app can handle it, the ActivityNotFoundException is
     * caught and a long toast is shown instead.
     */
    public void openWebPage(String url) {
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "No application can handle this request. Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

}
