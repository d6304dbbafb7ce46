/*
 * Runs onboarding: a three-page pager of BoardFragments, an intro video, and routing based on the
 * inherited firebaseUser. onCreate binds views, records startTime and builds the pager before
 * branching on that user. An anonymous user goes to registration, a signed-in user sees a
 * full-screen ad and then DashboardNew, and with no user the video plays and page 0 loads.
 * Fragments report Next through onNextClick; the last Next, or a tap on the video or footer, ends
 * in goForRegistrationPage.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.OnBoardingEvent;
import com.app.appoaholic.speakenglish.app.RegistrationActivity;
import com.app.appoaholic.speakenglish.app.util.SuccessfulCallSyncer;
import com.app.appoaholic.speakenglish.app.views.adapters.OnBoardFragmentAdapter;
import com.app.appoaholic.speakenglish.app.views.fragment.BoardFragment;
import com.google.firebase.auth.FirebaseUser;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class BoardingActivity extends BaseActivity implements BoardFragment.IOnNextClick {

    @BindView(R.id.onBoard_container)
    public ViewPager container;
    /**
     * Read by the page listener and the delayed page-0 load, so setupViewPager must assign it
     * before either runs.
     */
    public OnBoardFragmentAdapter pagerAdapter;
    @BindView(R.id.videoView)
    public VideoView videoView;
    @BindView(R.id.footerLayout)
    public RelativeLayout startNow;
    @BindView(R.id.mainLayout)
    public RelativeLayout rootLayout;

    /**
     * Wall-clock millis taken in onCreate; goForRegistrationPage subtracts it to log time on
     * screen.
     */
    public long startTime;

    public void setCurrentItem(int position, boolean smoothScroll) {
        container.setCurrentItem(position, smoothScroll);
    }

    private void goDashboard() {
        System.out.println("go dashboard");
        AdsHandler adsHandler = new AdsHandler(this);

        // Navigation waits for the ad callback and ignores both of its flags, so the dashboard
        // opens whether or not an ad was shown or clicked.
        adsHandler.showAds(AdsType.FULL_ADS_INSTANT, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean showFrame, boolean isClickedOnAds) {

                Intent intent = new Intent(BoardingActivity.this, DashboardNew.class);
                startActivity(intent);
                finish();


            }
        });
    }

    private void initVideo() {

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        videoView.setMediaController(mediaController);
        // Plays the bundled raw intro clip through an android.resource URI. Clearing the
        // controller right after means no on-screen controls are shown, and setZOrderOnTop draws
        // the video surface above the window.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.introvideo));

        videoView.setCameraDistance(50);
        videoView.setMediaController(null);
        videoView.setZOrderOnTop(true);
        videoView.start();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new OnBoardFragmentAdapter(getSupportFragmentManager());
        BoardFragment fragment1 = new BoardFragment();
        BoardFragment fragment2 = new BoardFragment();
        BoardFragment fragment3 = new BoardFragment();

        fragment1.setListner(this);
        fragment2.setListner(this);
        fragment3.setListner(this);

        // The order of these calls sets the page indexes that onNextClick uses, where index 2 is
        // the last page.
        pagerAdapter.addFragment(fragment1);
        pagerAdapter.addFragment(fragment2);
        pagerAdapter.addFragment(fragment3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                try {
                    // Each page loads its content only when it is selected; a failed lookup or
                    // cast is printed and leaves the page unloaded.
                    BoardFragment boardFragment = (BoardFragment) pagerAdapter.getItem(position);
                    boardFragment.initData(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.videoView, R.id.footerLayout})
    public void goForRegistrationPage() {

        long endTime = System.currentTimeMillis();
        // time spent on the onboarding screen, in seconds
        long duration = ((endTime - startTime) / 1000);
        OnBoardingEvent.getInstance().logGetStarted(duration);


        Intent intent = new Intent(this, RegistrationActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        ButterKnife.bind(this);
        startTime = System.currentTimeMillis();
        container.setAdapter(new OnBoardFragmentAdapter(getSupportFragmentManager()));
        if (container != null) {
            setupViewPager(container);
            setCurrentItem(0, false);
        }

        // Any existing user leaves this screen at once, so the video and the page-0 load run only
        // when no user is set.
        if (firebaseUser != null) {
            if (firebaseUser.isAnonymous()) {

                SuccessfulCallSyncer.storeSuccessfullCall();

                Toast.makeText(this, "For Security reason, you need to validate your authenticity. Please Login.", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, RegistrationActivity.class);
                startActivity(intent);
                finish();
            } else {
                goDashboard();
            }
        } else {

            initVideo();


            // setCurrentItem(0) above doesn't change the page, so onPageSelected never loads page
            // 0; this loads it after one second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        BoardFragment boardFragment = (BoardFragment) pagerAdapter.getItem(0);
                        boardFragment.initData(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onNextClick(int position) {

        // Pages 0 and 1 advance to the next page. Page 2, the third fragment, goes to
        // registration, just as a footer tap does.
        if (position < 2) {
            container.setCurrentItem(position + 1);
        } else {
            goForRegistrationPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
