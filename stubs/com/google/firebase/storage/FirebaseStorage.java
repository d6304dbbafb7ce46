// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage, a server that can't be had): a small
// replacement that keeps the uploaded objects as files under the app's cache dir (firebase-storage/<path>), so
// their download URLs (file:// URIs) can be loaded.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.database.StandInRuntime;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final Object process;
    final File root;

    private FirebaseStorage(Object process) {
        this.process = process;
        this.root = new File(((Context) process).getCacheDir(), "firebase-storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        Object process = StandInRuntime.currentProcess();
        if (instance == null || (process != null && instance.process != process)) {
            instance = new FirebaseStorage(process);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
