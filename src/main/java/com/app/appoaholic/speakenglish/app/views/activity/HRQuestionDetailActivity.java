/*
 * Shows the answer page for one HR interview question inside a WebView, with a toolbar title and a
 * small banner ad underneath. The page is chosen by the question title passed in the launching
 * intent. onCreate inflates the layout and binds the view fields, then sets up the toolbar, the ad
 * and the page, because each setup step reads a bound field. loadQuestionDetail maps the "from"
 * extra to a bundled HTML file under the interview/hr asset folder and loads it with JavaScript
 * on. The toolbar's home button goes through the same path as the Back key.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

/**
 * Keeps no state between questions: each launch reads its own extra and sets filePath once.
 */
public class HRQuestionDetailActivity extends AppCompatActivity {
    /**
     * These fields are public and unassigned here. HRQuestionDetailActivity_ViewBinding fills them
     * from the inflated layout when ButterKnife.bind runs, and they are null before that.
     */
    @BindView(R.id.wv_questionDetail)
    public WebView questionDetail;
    @BindView(R.id.bottomAds)
    public LinearLayout bottomLayout;
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;
    /**
     * Asset URL picked by loadQuestionDetail, which is the only method that writes or reads it.
     */
    private String filePath;

    /**
     * Needs toolbar already bound. setSupportActionBar makes it the action bar, so
     * getSupportActionBar returns it, and taps on its home affordance reach onOptionsItemSelected
     * as android.R.id.home.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (toolbar != null) {
            // The title is written to a TextView nested inside the toolbar, with its text taken
            // from the hr_interview string resource.
            TextView tvTitle = toolbar.findViewById(R.id.toolbarTitle);
            tvTitle.setText(getResources().getString(R.string.hr_interview));
        }
    }

    private void initAds() {
        // Puts a small banner into the bottomAds container, so bottomLayout must already be bound
        // when this runs.
        AdsHandler adsHandler = new AdsHandler(HRQuestionDetailActivity.this);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL, bottomLayout);
    }

    /**
     * Turns the launching intent's "from" extra into a bundled asset page and shows it in the
     * WebView.
     */
    private void loadQuestionDetail() {
        // The extra holds the question's display title. getStringExtra gives null when the extra
        // is absent, and the equals chain below calls a method on it, so every caller must set
        // "from".
        String from = getIntent().getStringExtra("from");


        if (from.equals("General Guidelines")) {
            filePath = "file:///android_asset/interview/hr/guidelines.html";
        } else if (from.equals("1.Tell me about yourself")) {
            filePath = "file:///android_asset/interview/hr/qone.html";
        } else if (from.equals("2.What are your greatest strengths?")) {
            filePath = "file:///android_asset/interview/hr/qtwo.html";
        } else if (from.equals("3.What are your greatest weaknesses?")) {
            filePath = "file:///android_asset/interview/hr/qthree.html";
        } else if (from.equals("4.Tell me about something you did \u2013 or failed to do \u2013 that you now feel a little\nashamed of")) {
            filePath = "file:///android_asset/interview/hr/qfour.html";
        } else if (from.equals("5.Why are you leaving (or did you leave) this position?")) {
            filePath = "file:///android_asset/interview/hr/qfive.html";
        } else if (from.equals("6.The Silent Treatment")) {
            filePath = "file:///android_asset/interview/hr/qsix.html";
        } else if (from.equals("7.Why should I hire you?")) {
            filePath = "file:///android_asset/interview/hr/qseven.html";
        } else if (from.equals("8.Aren\u2019t you overqualified for this position?")) {
            filePath = "file:///android_asset/interview/hr/qeight.html";
        } else if (from.equals("9.Where do you see yourself five years from now?")) {
            filePath = "file:///android_asset/interview/hr/qnine.html";
        } else if (from.equals("10.Describe your ideal company, location and job")) {
            filePath = "file:///android_asset/interview/hr/qten.html";
        } else if (from.equals("11.Why do you want to work at our company?")) {
            filePath = "file:///android_asset/interview/hr/qeleven.html";
        } else if (from.equals("12.What are your career options right now?")) {
            filePath = "file:///android_asset/interview/hr/qtwelve.html";
        } else if (from.equals("13.Why have you been out of work so long?")) {
            filePath = "file:///android_asset/interview/hr/qthirteen.html";
        } else if (from.equals("14.Tell me honestly about the strong points and weak points of your boss\n(company, management team, etc.)")) {
            filePath = "file:///android_asset/interview/hr/qfourteen.html";
        } else if (from.equals("15.What good books have you read lately?")) {
            filePath = "file:///android_asset/interview/hr/qfifteen.html";
        } else if (from.equals("16.Tell me about a situation when your work was criticized.")) {
            filePath = "file:///android_asset/interview/hr/qsixteen.html";
        } else if (from.equals("17.What are your outside interest?")) {
            filePath = "file:///android_asset/interview/hr/qseventeen.html";
        } else if (from.equals("18.The Fatal Flaw question")) {
            filePath = "file:///android_asset/interview/hr/qeighteen.html";
        } else if (from.equals("19.How do you feel about reporting to a younger person (minority, woman, etc)?")) {
            filePath = "file:///android_asset/interview/hr/qnineteen.html";
        } else if (from.equals("20.On confidential matters")) {
            filePath = "file:///android_asset/interview/hr/qtwenty.html";
        } else if (from.equals("21.Would you lie for the company?")) {
            filePath = "file:///android_asset/interview/hr/qtwentyone.html";
        } else if (from.equals("22.Looking back, what would you do differently in your life?")) {
            filePath = "file:///android_asset/interview/hr/qtwentytwo.html";
        } else if (from.equals("23.Could you have done better in your last job?")) {
            filePath = "file:///android_asset/interview/hr/qtwentythree.html";
        } else if (from.equals("24.Can you work under pressure?")) {
            filePath = "file:///android_asset/interview/hr/qtwentyfour.html";
        } else if (from.equals("25.What makes you angry?")) {
            filePath = "file:///android_asset/interview/hr/qtwentyfive.html";
        } else if (from.equals("26.Why aren\u2019t you earning more money at this stage of your career?")) {
            filePath = "file:///android_asset/interview/hr/qtwentysix.html";
        } else if (from.equals("27.Who has inspired you in your life and why?")) {
            filePath = "file:///android_asset/interview/hr/qtwentyseven.html";
        } else if (from.equals("28.What was the toughest decision you ever had to make?")) {
            filePath = "file:///android_asset/interview/hr/qtwentyeight.html";
        } else if (from.equals("29.Tell me about the most boring job you\u2019ve ever had.")) {
            filePath = "file:///android_asset/interview/hr/qtwentynine.html";
        } else if (from.equals("30.Have you been absent from work more than a few days in any previous\nposition?")) {
            filePath = "file:///android_asset/interview/hr/qthirty.html";
        } else if (from.equals("31.What changes would you make if you came on board?")) {
            filePath = "file:///android_asset/interview/hr/qthirtyone.html";
        } else if (from.equals("32.I\u2019m concerned that you don\u2019t have as much experience as we\u2019d like in.")) {
            filePath = "file:///android_asset/interview/hr/qthirtytwo.html";
        } else if (from.equals("33.How do you feel about working nights and weekends?")) {
            filePath = "file:///android_asset/interview/hr/qthirtythree.html";
        } else if (from.equals("34.Are you willing to relocate or travel?")) {
            filePath = "file:///android_asset/interview/hr/qthirtyfour.html";
        } else if (from.equals("35.Do you have the stomach to fire people? Have you had experience firing many\npeople?")) {
            filePath = "file:///android_asset/interview/hr/qthirtyfive.html";
        } else if (from.equals("36.Why have you had so many jobs?")) {
            filePath = "file:///android_asset/interview/hr/qthirtysix.html";
        } else if (from.equals("37.What do you see as the proper role/mission of\u2026 \u2026a good (job title you\u2019re\nseeking); \u2026a good manager; \u2026an executive in serving the community; \u2026a\nleading company in our industry; etc.")) {
            filePath = "file:///android_asset/interview/hr/qthirtyseven.html";
        } else if (from.equals("38.What would you say to your boss if he\u2019s crazy about an idea, but you think it\nstinks?")) {
            filePath = "file:///android_asset/interview/hr/qthirtyeight.html";
        } else if (from.equals("39.How could you have improved your career progress?")) {
            filePath = "file:///android_asset/interview/hr/qthirtynine.html";
        } else if (from.equals("40.What would you do if a fellow executive on your own corporate level wasn\u2019t\npulling his/her weight\u2026and this was hurting your department?")) {
            // From question 40 through 49 the file names spell forty as "fourty", so any new entry
            // in this range must use the same spelling to find its asset.
            filePath = "file:///android_asset/interview/hr/qfourty.html";
        } else if (from.equals("41.You\u2019ve been with your firm a long time. Won\u2019t it be hard switching to a new\ncompany?")) {
            filePath = "file:///android_asset/interview/hr/qfourtyone.html";
        } else if (from.equals("42.May I contact your present employer for a reference?")) {
            filePath = "file:///android_asset/interview/hr/qfourtytwo.html";
        } else if (from.equals("43.Give me an example of your creativity (analytical skill\u2026managing ability, etc.)")) {
            filePath = "file:///android_asset/interview/hr/qfourtythree.html";
        } else if (from.equals("44.Where could you use some improvement?")) {
            filePath = "file:///android_asset/interview/hr/qfourtyfour.html";
        } else if (from.equals("45.What do you worry about?")) {
            filePath = "file:///android_asset/interview/hr/qfourtyfive.html";
        } else if (from.equals("46.How many hours a week do you normally work?")) {
            filePath = "file:///android_asset/interview/hr/qfourtysix.html";
        } else if (from.equals("47.What\u2019s the most difficult part of being a (job title)?")) {
            filePath = "file:///android_asset/interview/hr/qfourtyseven.html";
        } else if (from.equals("48.The Hypothetical Problem")) {
            filePath = "file:///android_asset/interview/hr/qfourtyeight.html";
        } else if (from.equals("49.What was the toughest challenge you\u2019ve ever faced?")) {
            filePath = "file:///android_asset/interview/hr/qfourtynine.html";
        } else if (from.equals("50.Have you consider starting your own business?")) {
            filePath = "file:///android_asset/interview/hr/qfifty.html";
        } else if (from.equals("51.What are your goals?")) {
            filePath = "file:///android_asset/interview/hr/qfiftyone.html";
        } else if (from.equals("52.What do you for when you hire people?")) {
            filePath = "file:///android_asset/interview/hr/qfiftytwo.html";
        } else if (from.equals("53.Sell me this stapler\u2026(this pencil\u2026this clock\u2026or some other object on\ninterviewer\u2019s desk)")) {
            filePath = "file:///android_asset/interview/hr/qfiftythree.html";
        } else if (from.equals("54.The Salary Question \u2013 How much money do you want?")) {
            filePath = "file:///android_asset/interview/hr/qfiftyfour.html";
        } else if (from.equals("55.The Illegal Question")) {
            filePath = "file:///android_asset/interview/hr/qfiftyfive.html";
        } else if (from.equals("56.The Secret Illegal Question")) {
            filePath = "file:///android_asset/interview/hr/qfiftysix.html";
        } else if (from.equals("57.What was the toughest part of your last job?")) {
            filePath = "file:///android_asset/interview/hr/qfiftyseven.html";
        } else if (from.equals("58.How do you define success\u2026and how do you measure up to your own\ndefinition?.")) {
            filePath = "file:///android_asset/interview/hr/qfiftyeight.html";
        } else if (from.equals("59.The Opinion Question \u2013 What do you think about \u2026Abortion\u2026The\nPresident\u2026The Death Penalty\u2026(or any other controversial subject)?")) {
            filePath = "file:///android_asset/interview/hr/qfiftynine.html";
        } else if (from.equals("60.If you won $10 million lottery, would you still work?")) {
            filePath = "file:///android_asset/interview/hr/qsixty.html";
        } else if (from.equals("61.Looking back on your last position, have you done your best work?")) {
            filePath = "file:///android_asset/interview/hr/qsixtyone.html";
        } else if (from.equals("62.Why should I hire you from the outside when I could promote someone from\nwithin?")) {
            filePath = "file:///android_asset/interview/hr/qsixtytwo.html";
        } else if (from.equals("63.Tell me something negative you\u2019ve heard about our company")) {
            filePath = "file:///android_asset/interview/hr/qsixtythree.html";
        } else if (from.equals("64.On a scale of one to ten, rate me as an interviewer.")) {
            // Adding a question needs a new branch here with the exact title and a matching HTML
            // file in the interview/hr assets.
            filePath = "file:///android_asset/interview/hr/qsixtyfour.html";
        }


        //loading doc into webview
        questionDetail.getSettings().setJavaScriptEnabled(true);
        // JavaScript is switched on before loading, so scripts run on the first load. loadUrl only
        // starts the load, so the client set next is in place before any link on the page can be
        // followed. With a client installed, link taps navigate inside this WebView rather than
        // being handed to another app.
        questionDetail.loadUrl(filePath);
        questionDetail.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the fields' views in
        // it.
        setContentView(R.layout.activity_hrquestion_detail);

        // Binding fills the three @BindView fields, and all three init calls after it read them.
        // Each init call touches a different view, so their order among themselves does not
        // matter.
        ButterKnife.bind(this);
        initActionBar();
        initAds();
        loadQuestionDetail();
    }
    /**
     * The toolbar's home button acts like Back. Since this activity adds no fragments, that
     * finishes it. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
