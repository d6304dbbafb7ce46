/*
 * Moves one user's successful-call record between Firebase Realtime Database and a local TinyDB
 * string under "SuccessfulCall". storeSuccessfullCall fetches the node SUCCESSFUL_CALL_COUNT/uid
 * once and caches it locally as JSON. syncSuccessfulCalls pushes that cached JSON back to the same
 * node and clears the cache once the write succeeds. Both use Gson with IDENTITY naming, so the
 * JSON field names match the Java field names of SuccessCallComplete.
 */
package com.app.appoaholic.speakenglish.app.util;

import androidx.annotation.NonNull;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.SuccessCallComplete;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SuccessfulCallSyncer {

    public static void storeSuccessfullCall() {
        final GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
        final Gson gson = builder.create();
        String uid = FirebaseAuth.getInstance().getUid();
        // A single-value listener reads the node once and then stops listening.
        FirebaseDatabase.getInstance().getReference()
                .child(AppConstant.SUCCESSFUL_CALL_COUNT)
                .child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null) {
                            // When the node has no children, the earlier cached value is left
                            // unchanged.
                            if (dataSnapshot.getChildrenCount() > 0) {
                                SuccessCallComplete successCallComplete = dataSnapshot.getValue(SuccessCallComplete.class);
                                MyApplication.getTinyDB().putString("SuccessfulCall", gson.toJson(successCallComplete));
                            }
                        }
                    }

                    // A cancelled read leaves the local cache as it was.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    public static void syncSuccessfulCalls() {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
        Gson gson = builder.create();
        String storedCalls = MyApplication.getTinyDB().getString("SuccessfulCall");
        // An empty string means nothing is pending, which is the state a successful upload leaves
        // behind.
        if (storedCalls != null && !storedCalls.isEmpty()) {
            SuccessCallComplete successCallComplete = gson.fromJson(storedCalls, SuccessCallComplete.class);
            if (successCallComplete != null) {
                // setValue replaces the whole remote node with toMap() instead of merging into it.
                FirebaseDatabase.getInstance().getReference()
                        .child(AppConstant.SUCCESSFUL_CALL_COUNT)
                        .child(FirebaseAuth.getInstance().getUid())
                        .setValue(successCallComplete.toMap()).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        // The cache is cleared only on success, so a failed write keeps the record
                        // for the next sync.
                        MyApplication.getTinyDB().putString("SuccessfulCall", "");
                    }
                });
            }
        }
    }
}
