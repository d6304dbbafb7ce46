/*
 * Shows one user's profile in the admin portal and lets the admin act on that user. onCreateView
 * takes the user ID from the fragment arguments, loads the profile from the realtime database into
 * the text views, and fills the premium-pack spinner from a JSON list cached in TinyDB. The button
 * handlers, wired by the binding class, block or unblock the user, flip the stored gender, open
 * call history, payment history, complaints or a chat, or look up another user by email and show
 * that user instead. userID, user and selectedPremiumIndex are shared state: every handler acts on
 * the current userID, and premium activation uses the spinner's last selected index to call the
 * server and then rebuild the local Paytm record table.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.StreamPrinter;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.views.PaymentHistoryActivity;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.CallHistoryActivity;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.app.views.adminportal.adapter.AdminPremiumListAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlockedUserProfileFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    public TextView profileName;
    @BindView(R.id.tv_email)
    public TextView profileEmail;
    @BindView(R.id.tv_gender)
    public TextView profileGender;
    @BindView(R.id.tv_status)
    public TextView profileStatus;
    @BindView(R.id.tv_authID)
    public TextView authID;

    @BindView(R.id.sp_premiumPack)
    public AppCompatSpinner premiumPack;
    @BindView(R.id.et_email)
    public EditText email;

    /**
     * Profile read by showUserProfile. It is null until the first read arrives, and each later
     * read of a user node that has children replaces it.
     */
    public UserEntity user;
    /**
     * ID of the user every button acts on. It is set from the fragment arguments, and
     * searchUserByEmail replaces it.
     */
    public String userID="";
    /**
     * Spinner position of the chosen pack. -1 means nothing has been selected yet, and then
     * onActivateClick does nothing.
     */
    public int selectedPremiumIndex=-1;

    /**
     * Packs decoded from the cached listing. It stays null when the cache holds no JSON.
     */
    public List<PremiumFeatureEntity> premiumFeatures = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blocked_user_profile, container, false);
        // Views must be bound before the steps below, because they write to authID and the
        // spinner.
        ButterKnife.bind(this, view);
        // The arguments must carry a "userID" string. The whole fragment works on this ID.
        userID=getArguments().getString("userID");
        authID.setText(userID);
        showUserProfile(userID);
        activatePremiumAdapter();
        return view;
    }

    private void activatePremiumAdapter() {
        String json = MyApplication.getTinyDB().getString("inappListing");
        // When the cached string is null or empty, premiumFeatures stays null and the adapter is
        // given null.
        if(json!=null && !json.isEmpty()) {
            premiumFeatures = new Gson().fromJson(json, new TypeToken<List<PremiumFeatureEntity>>() {
            }.getType());
        }
        AdminPremiumListAdapter adapter=new AdminPremiumListAdapter(getContext(),premiumFeatures);
        premiumPack.setAdapter(adapter);
        premiumPack.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the position is kept. The pack itself is looked up in premiumFeatures when
                // the admin confirms.
                selectedPremiumIndex=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void showUserProfile(String userID) {
        // This is a single read, not a live listener. Later changes to the user record show only
        // when showUserProfile runs again.
        dbRef.child(AppConstant.DB_USER).child(userID).getRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing or empty user node leaves both the views and user as they were.
                if(snapshot!=null && snapshot.getChildrenCount()>0){
                    user=snapshot.getValue(UserEntity.class);
                    if(user!=null){
                        profileName.setText(user.getName());
                        // Concatenating with an empty string shows the boolean as "true" or
                        // "false".
                        profileStatus.setText(""+user.isActive());
                        profileEmail.setText(user.getEmail());
                        profileGender.setText(user.getGender());

                    }


                }
            }
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }

    @OnClick(R.id.btn_blockUser)
    public void blockUser(){
        // Removes the user's status entry, then marks the account inactive. The toast waits only
        // on the second write.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_STATUS).child(userID).setValue(null);
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(userID).child("active").setValue(false).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Toast.makeText(getContext(), "User Blocked Successfully", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_unblockNow)
    public void onUnblock() {
        // The active flag is written without waiting. Everything else runs once the user's
        // RatingReview document has been read.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(userID).child("active").setValue(true);
        FirebaseFirestore.getInstance().collection("RatingReview").document(userID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // If the read fails, the rewrite, the blacklist removal and the toast are all
                // skipped, though active is already true.
                if (task.isSuccessful() && task.getResult() != null) {
                    double rating = 0.0;
                    long reviewCount = 0;
                    long totalAbuse = 0;
                    // A missing document or field keeps the zero default, so an absent document is
                    // created with zero rating and count. For example, a stored rating 4.5, count
                    // 12 and abuse 7 are written back as 4.5, 12 and 0.
                    if (task.getResult().contains("totalRating")) {
                        rating = (double) task.getResult().getData().get("totalRating");
                    }
                    if (task.getResult().contains("ratingCount")) {
                        reviewCount = (long) task.getResult().getData().get("ratingCount");
                    }
                    if (task.getResult().contains("totalAbuse")) {
                        totalAbuse = (long) task.getResult().getData().get("totalAbuse");
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("totalRating", rating);
                    map.put("ratingCount", reviewCount);
                    // abuse counter is reset on unblock
                    map.put("totalAbuse", 0);
                    // set without merge options replaces the whole document, so only these three
                    // fields remain in it.
                    task.getResult().getReference().set(map);
                    // The blacklist entry is removed only after the read has succeeded.
                    FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_BLACKLIST).child(userID).setValue(null);
                    Toast.makeText((getContext()), "Successfully Unblocked", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @OnClick(R.id.btn_changeGender)
    public void onChangeGender(){
        // "F" (any case) becomes "M", and anything else becomes "F". Until the profile has loaded
        // user is null, and the press does nothing.
        if(user==null) return;
        String gender=user.getGender().equalsIgnoreCase("F")?"M":"F";
        // Only the gender child is written. The shown view and user change only after the write
        // succeeds.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(userID).child("gender").setValue(gender).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // The shown user now has the new gender, so a second press flips it back.
                user.setGender(gender);
                profileGender.setText(gender);
                Toast.makeText(getContext(), "Gender updated to "+(gender.equalsIgnoreCase("M")?"Male":"Female"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_showHistory)
    public void onCallHistory(){
        Intent i=new Intent(getContext(), CallHistoryActivity.class);
        // The activity receives the current userID, so after an email search it shows the searched
        // user's history.
        i.putExtra("userID",userID);
        startActivity(i);
    }

    @OnClick(R.id.btn_activatePremium)
    public void onActivateClick(){

        // Without a selected pack the button does nothing.
        if(selectedPremiumIndex != -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View promptsView = getLayoutInflater().inflate(R.layout.permission_alert_dialog, null);
            builder.setView(promptsView);
            builder.setCancelable(true);
            AlertDialog dialog = builder.show();
            TextView enableBtn = promptsView.findViewById(R.id.tv_enable);
            TextView cancelBtn = promptsView.findViewById(R.id.tv_cancel);
            TextView epsWarning = promptsView.findViewById(R.id.tv_eps_warning);
            // The prompt names the pack by the Paytm ID at the selected position.
            epsWarning.setText("Do you want to activate " + premiumFeatures.get(selectedPremiumIndex).getPaytmID() + " for this user ?");
            enableBtn.setText("Activate Now");
            enableBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the server call and then closes the dialog. The request keeps running
                    // after the dismissal.
                    purchaseNow();
                    dialog.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.btn_paymentHistory)
    public void onPaymentHistoryClicked(){
        Intent i=new Intent(getContext(), PaymentHistoryActivity.class);
        i.putExtra("userID",userID);
        startActivity(i);
    }

    @OnClick(R.id.btn_complain)
    public void onShowComplain(){
        // The complaint list gets the same userID through its arguments. The host activity adds
        // it, so this fragment must be hosted in AdminPortalActivity.
        Fragment fragment=new ComplainListFragment();
        Bundle b=new Bundle();
        b.putString("userID",userID);
        fragment.setArguments(b);
        ((AdminPortalActivity)getActivity()).addFragment(fragment);

    }
    /**
     * Joins the shown user's UID with "1a1a1a". "1a1a1a" comes first when the UID sorts after it
     * by String.compareTo, otherwise the UID comes first.
     */
    private String getChatGroupID() {
        // For example, userID "abc" sorts after "1a1a1a" because 'a' follows '1', which gives
        // "1a1a1aabc". userID "0xyz" sorts before it and gives "0xyz1a1a1a".
        return userID.compareTo("1a1a1a") > 0 ? "1a1a1a" + userID : userID + "1a1a1a";
    }

    @OnClick(R.id.btn_startChat)
    public void startChat(){
        Intent i=new Intent(getContext(), ChatActivity.class);
       // ChatActivity gets only the group ID built from the user ID, not the user ID itself.
       i.putExtra("groupID",getChatGroupID());
        startActivity(i);
    }
    @OnClick(R.id.btn_searchUser)
    public void searchUserByEmail(){
        // The length check uses the untrimmed text and needs more than ten characters, but the
        // request sends the trimmed text. Shorter input does nothing.
        if(email.getText().toString().length()>10){
            //get user profile
            APIClient.getInstance().getUserID(email.getText().toString().trim()).enqueue(new GenericApiResponse<JsonObject>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
                @Override
                public void onConnectionFailed(String message) {
                    StreamPrinter.printLine("Response isonConnectionFailed == ", message, System.out);
                }

                @Override
                public void onError(String message) {
                    StreamPrinter.printLine("Response isonError == ", message, System.out);

                }

                @Override
                public void onSuccess(JsonObject response) {
                    System.out.println("User id is ="+response.get("userID").getAsString());
                    // Switches the fragment to the found user, so every later button press acts on
                    // this ID. user keeps the previous profile until the new read arrives, and
                    // keeps it if the new node is empty.
                    userID=response.get("userID").getAsString();
                    authID.setText(userID);
                    showUserProfile(userID);
                }
            }));
        }
    }

    private void purchaseNow() {
        // On failure the progress bar is hidden here. On success fetchPaytmInApps hides it once
        // the record refresh finishes.
        showProgressBar(true,getString(R.string.please_wait));
        // The special price is sent in its string form.
        APIClient.getInstance().updateManualPurchase(userID,premiumFeatures.get(selectedPremiumIndex).getPaytmID(),""+premiumFeatures.get(selectedPremiumIndex).getSpecialPrice()).enqueue(new GenericApiResponse<JsonObject>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
            @Override
            public void onConnectionFailed(String message) {
                showProgressBar(false,getString(R.string.please_wait));

            }

            @Override
            public void onError(String message) {
                showProgressBar(false,getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(JsonObject response) {
                String msg=response.get("message").getAsString();
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                // Reloads the user's Paytm records from the server into the local table.
                fetchPaytmInApps();
            }
        }));
    }


    public void fetchPaytmInApps(){

        Gson gson=new Gson();
        APIClient.getInstance().getPaytmRecords(userID).enqueue(new GenericApiResponse<JsonArray>(new GenericApiResponse.GenericApiResponseListener<JsonArray>() {
            @Override
            public void onConnectionFailed(String message) {
                showProgressBar(false, getString(R.string.please_wait));
                StreamPrinter.printLine("Response isonConnectionFailed == ", message, System.out);
            }

            @Override
            public void onError(String message) {
                showProgressBar(false, getString(R.string.please_wait));
                StreamPrinter.printLine("Response isonError == ", message, System.out);

            }

            @Override
            public void onSuccess(JsonArray response) {
                // The fetch time is stored before the table is cleared and refilled.
                MyApplication.getTinyDB().putLong("lastFetchedTime",System.currentTimeMillis());
                //empty table
                AppDatabase.getAppDatabase(getContext()).paytmRecordDAO().truncateTable();
                // An exception stops the loop, and rows inserted before it stay in the table.
                // finally still hides the progress bar.
                try {
                    if (response != null && response.size() > 0) {
                        for (int i = 0; i < response.size(); i++) {
                            JsonObject jsonObject = response.get(i).getAsJsonObject();


                            PaytmRecordEntity entity = gson.fromJson(jsonObject, PaytmRecordEntity.class);
                            // Both times come from the "_seconds" field of nested objects in the
                            // raw JSON, not from the Gson-mapped entity.
                            long purchasedDate = jsonObject.get("purchasedDate").getAsJsonObject().get("_seconds").getAsLong();
                            long currentTime = jsonObject.get("currentTime").getAsJsonObject().get("_seconds").getAsLong();
                            // Holds the time elapsed since purchase. For purchasedDate 1000 and
                            // currentTime 1600 it is 600.
                            long remainingTime = currentTime - purchasedDate;
                            // A record is kept while the elapsed time is below validityDuration,
                            // and always when validityDuration is -1. With 600 elapsed, validity
                            // 3600 keeps it and validity 500 drops it. An elapsed time equal to
                            // the validity also drops it.
                            if (remainingTime < entity.getValidityDuration() || entity.getValidityDuration() == -1) {
                                //insert into database
                                PaytmRecordEntity entity1 = new PaytmRecordEntity();
                                entity1.setInappID(entity.getInappID());
                                entity1.setValidityDuration(entity.getValidityDuration());
                                entity1.setTranID(entity.getTranID());
                                entity1.setOrderID(entity.getOrderID());
                                entity1.setPaymentMode(entity.getPaymentMode());
                                entity1.setAmount(entity.getAmount());
                                entity1.setPaymentGateway(entity.getPaymentGateway());
                                AppDatabase.getAppDatabase(getContext()).paytmRecordDAO().insertPaytmRecord(entity1);
                            }
                        }

                    }
                }catch (Exception e){

                }finally {
                    // Runs on every success path, including an empty response and an exception in
                    // the loop.
                    showProgressBar(false, getString(R.string.please_wait));
                }
            }
        }));
    }

}
