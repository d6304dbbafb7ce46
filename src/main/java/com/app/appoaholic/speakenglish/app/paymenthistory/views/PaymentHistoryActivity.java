/*
 * Loads a user's purchase history from Firestore and shows it as a list, or as an empty-state
 * image when nothing usable is found. onCreate binds the views and creates gson and the adapter
 * before initData starts the query, so both exist by the time results arrive. Results reach
 * successListener, which turns each document into JSON with Gson and parses it in getPaytmRecord
 * into a display-ready entity. The records that parse are handed to the adapter, and a failed
 * query goes through the same listener with null.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.views;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.PaymentHistoryAdapter;
import com.app.appoaholic.speakenglish.app.paymenthistory.model.PaymentHistoryEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PaymentHistoryActivity extends BaseActivity {

    public Gson gson;
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_paymentHistory)
    public RecyclerView paymentList;
    @BindView(R.id.iv_noCall)
    public ImageView noCall;
    public PaymentHistoryAdapter adapter;
    private String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymenthistory);
        // Binding has to follow setContentView so that the views with these ids exist, and
        // initActionBar needs the bound toolbar.
        ButterKnife.bind(this);
        initActionBar();
        new PaymentHandler(this);
        initRecycler();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initData() {
        // The progress indicator stays up until successListener runs, which happens on success and
        // on failure alike.
        showProgressBar(true, getResources().getString(R.string.fetching_payment_history));
        // The signed-in user's id is the default document key, so this line needs a signed-in
        // user.
        String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // An intent extra "userID" replaces that default, loading the history stored under
                // the given id instead.
                if (bundle.containsKey("userID")) {
                    userID = bundle.getString("userID");
                }
            } catch (Exception e) {
            }
            from = bundle.getString("from", "");
        }
        // Reads PaytmRecords/<userID>/history newest first by purchasedDate, so the latest
        // purchase is shown at the top.
        MyApplication.getFireStore()
                .collection("PaytmRecords")
                .document(userID)
                .collection("history")
                .orderBy("purchasedDate", Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener(successListener)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Nothing could be read: the empty picture, as for a user without payments.
                        successListener.onSuccess(null);
                    }
                });
    }

    private void initRecycler() {
        gson = new Gson();
        // Tells RecyclerView that its own size does not depend on the adapter's content, and turns
        // off nested scrolling so an enclosing scroll container moves the list as a whole.
        paymentList.setHasFixedSize(true);
        paymentList.setNestedScrollingEnabled(false);
        paymentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaymentHistoryAdapter(this);
        paymentList.setAdapter(adapter);
    }

    /**
     * Declared raw and public, which lets the failure path pass null; both null and an empty
     * result end in the empty-state branch.
     */
    public OnSuccessListener successListener = new OnSuccessListener<QuerySnapshot>() {
        @Override
        public void onSuccess(QuerySnapshot querySnapshot) {
            showProgressBar(false, null);
            if (querySnapshot != null && !querySnapshot.isEmpty()) {
                List<PaymentHistoryEntity> listEntity = new ArrayList<>();
                for (DocumentSnapshot documentSnapshot : querySnapshot.getDocuments()) {
                    Type type = new TypeToken<HashMap<String, Object>>() {
                    }.getType();
                    // Gson serialises the document's field map to JSON text for JSONObject
                    // parsing, and a Firestore timestamp comes out as a nested object with a
                    // seconds field.
                    String value = gson.toJson(documentSnapshot.getData(), type).toString();
                    PaymentHistoryEntity paymentHistory = getPaytmRecord(value);
                    // A document that fails to parse yields null and is skipped, so one bad record
                    // does not hide the others.
                    if (paymentHistory != null)
                        listEntity.add(paymentHistory);
                }
                // Documents were found but none of them parsed, so the empty-state image is shown
                // just as if there were none.
                if (adapter != null && listEntity.size() > 0) {
                    adapter.setData(listEntity);
                    noCall.setVisibility(View.GONE);
                    paymentList.setVisibility(View.VISIBLE);
                } else {
                    noCall.setVisibility(View.VISIBLE);
                    paymentList.setVisibility(View.GONE);
                }
                DocumentSnapshot lastVisible = querySnapshot.getDocuments().get(querySnapshot.size() - 1);

                try {
                    MyApplication.getFireStore().collection("SpeakEnglish").document("CallHistory").collection(FirebaseAuth.getInstance().getCurrentUser().getUid()).orderBy("datetime", Query.Direction.DESCENDING).startAfter(lastVisible).limit(10);
                } catch (Exception e) {
                }
            } else {
                noCall.setVisibility(View.VISIBLE);
                paymentList.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Builds a display entity from one history document given as JSON. It needs inappID, tranID,
     * amount, paymentGateway, orderID, purchasedDate.seconds and validityDuration. Any missing or
     * mistyped field makes a JSONObject getter throw, and the catch then returns null.
     */
    private PaymentHistoryEntity getPaytmRecord(String data) {
        try {
            PaymentHistoryEntity entity = new PaymentHistoryEntity();
            JSONObject object = new JSONObject(data);
            String inappID = object.getString("inappID");
            String tranID = object.getString("tranID");
            String amount = object.getString("amount");
            String paymentGateway = object.getString("paymentGateway");
            String orderID = object.getString("orderID");
            JSONObject purchasedDate = object.getJSONObject("purchasedDate");
            // The purchase start in seconds since the epoch; any sub-second part is dropped.
            long startTimeStamp = purchasedDate.getLong("seconds");

            // Validity in seconds, counted from the start; -1 means the purchase has no end.
            long validityDuration = object.getLong("validityDuration");
            String endDate = "Lifetime";
            if (validityDuration == -1) {
                endDate = "Lifetime";
            } else {
                Date dateNew = new Date();
                // Date needs milliseconds: a start of 1,700,000,000 and a validity of 2,592,000
                // give 1,702,592,000 * 1000 ms, thirty days after the start.
                dateNew.setTime((startTimeStamp + validityDuration) * 1000);
                endDate = getFormateDate(dateNew);
            }

            Date date = new Date();
            date.setTime(startTimeStamp * 1000);

            entity.setTranID(tranID);
            entity.setFeatureName(inappID);
            entity.setAmount(amount);
            entity.setOrderID(orderID);
            entity.setPaymentGateway(paymentGateway);
            entity.setStartDate(getFormateDate(date));
            entity.setEndDate(endDate);
            return entity;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats the date as a two-digit day, abbreviated month name and four-digit year, using the
     * default locale and time zone; it returns an empty string if formatting fails.
     */
    private String getFormateDate(Date date) {
        try {
            SimpleDateFormat newDateFormat = new SimpleDateFormat("dd MMM yyyy");
            return newDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back button, and any other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
