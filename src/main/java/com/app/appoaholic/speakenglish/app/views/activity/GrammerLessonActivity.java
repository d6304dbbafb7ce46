/*
 * Shows one kind of lesson list, with a banner ad below it, and chooses the kind from the "from"
 * string in the launching intent's extras. initRecycler parses the bundled grammer.json asset into
 * a GrammerEntity with Gson, then takes one of four branches: tenses, speech, idioms or
 * conversations. Each branch builds a GrammerLessonAdapter with the matching GrammerType and a
 * list of GrammerBaseEntity items. The conversation branch reads its items from a separate
 * conversation.json array instead. The toolbar title is the same daily-conversation string in
 * every case.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.grammer.ConversationEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.GrammerBaseEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.GrammerEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.IdiomEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.SpeechEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.TenseEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.adapters.GrammerLessonAdapter;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

import org.json.JSONArray;
import org.json.JSONException;

public class GrammerLessonActivity extends AppCompatActivity {

    @BindView(R.id.grammerList)
    public RecyclerView grammerList;

    @BindView(R.id.bottomAds)
    public LinearLayout bottomLayout;

    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    private void initActionBar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (toolbar != null) {
            TextView titleText = toolbar.findViewById(R.id.toolbarTitle);
            titleText.setText(getResources().getString(R.string.daily_conversation));
        }


    }

    private void initAds() {
        new AdsHandler(this).showBannerAds(AdsType.BANNER_SMALL, bottomLayout);
    }

    private void initRecycler() {

        grammerList.setHasFixedSize(true);
        grammerList.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        grammerList.setLayoutManager(linearLayoutManager);
        // The extras must carry a "from" string, which is matched case-insensitively below, so
        // "speech" and "Speech" both select the speech branch.
        String from = getIntent().getExtras().getString("from");

        GrammerLessonAdapter grammerLessonAdapter = null;
        Gson gson = new Gson();
        // The parsed entity supplies the tense, speech and idiom maps keyed by Integer; the
        // conversation branch does not use it.
        GrammerEntity grammerEntity = gson.fromJson(readGrammerJson(), GrammerEntity.class);

        if (from.equalsIgnoreCase("Tense Overview")) {
            grammerLessonAdapter = new GrammerLessonAdapter(this, AppConstant.GrammerType.Tense);
            ArrayList<GrammerBaseEntity> tenseEntities = new ArrayList<>();
            // Only the map values are kept, in the map's iteration order, and they are stored as
            // GrammerBaseEntity so one adapter type can hold any lesson kind.
            for (Map.Entry<Integer, TenseEntity> tenseEntityEntry : grammerEntity.getTense().entrySet()) {
                tenseEntities.add(tenseEntityEntry.getValue());
            }

            grammerLessonAdapter.setData(tenseEntities);
        } else if (from.equalsIgnoreCase("Speech")) {
            grammerLessonAdapter = new GrammerLessonAdapter(this, AppConstant.GrammerType.Speech);
            ArrayList<GrammerBaseEntity> speechEntities = new ArrayList<>();

            for (Map.Entry<Integer, SpeechEntity> speechEntityEntry : grammerEntity.getSpeech().entrySet()) {
                speechEntities.add(speechEntityEntry.getValue());
            }

            grammerLessonAdapter.setData(speechEntities);
        } else if (from.equalsIgnoreCase("Popular Idioms")) {
            grammerLessonAdapter = new GrammerLessonAdapter(this, AppConstant.GrammerType.Idioms);
            ArrayList<GrammerBaseEntity> idiomEntities = new ArrayList<>();

            for (Map.Entry<Integer, IdiomEntity> idiomEntityEntry : grammerEntity.getIdioms().entrySet()) {
                idiomEntities.add(idiomEntityEntry.getValue());
            }

            grammerLessonAdapter.setData(idiomEntities);
        } else if (from.equalsIgnoreCase("conversation")) {

            grammerLessonAdapter = new GrammerLessonAdapter(this, AppConstant.GrammerType.Conversation);

            ArrayList<GrammerBaseEntity> conversationEntities = new ArrayList<>();

            try {
                // Each element is turned back into a JSON string and parsed on its own, so a
                // three-element array gives three ConversationEntity items in array order.
                JSONArray conversationArray = new JSONArray(readConversationJson());

                for (int i = 0; i < conversationArray.length(); i++) {


                    conversationEntities.add(gson.fromJson(conversationArray.get(i).toString(), ConversationEntity.class));

                }
            } catch (JSONException exp) {
                // If the array is malformed, the loop stops, and the items parsed before the error
                // are still shown.
                exp.printStackTrace();
            }


            grammerLessonAdapter.setData(conversationEntities);
        } else {
            // An unrecognised "from" value returns before setAdapter, so the list stays empty.
            return;
        }

        grammerList.setAdapter(grammerLessonAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammer_lesson);
        ButterKnife.bind(this);
        initActionBar();
        // initAds still runs when initRecycler returned early without an adapter.
        initRecycler();
        initAds();
    }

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

    /**
     * Reads the whole asset in a single read call into a buffer sized by available(), then decodes
     * it as UTF-8; on any exception it prints the trace and returns null.
     */
    public String readConversationJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("conversation.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return json;
    }


    /**
     * Reads grammer.json the same way readConversationJson reads its asset, returning null on any
     * exception.
     */
    public String readGrammerJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("grammer.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return json;
    }
}
