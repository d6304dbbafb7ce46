// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, a sign-in service): a plain
// stand-in that keeps the signed-in user in memory for the process. Nobody is signed in at first; a sign-in
// always succeeds; the same e-mail gets the same user (and uid) again within the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.StandInRuntime;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Object process;
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(Object process) {
        this.process = process;
    }

    public static synchronized FirebaseAuth getInstance() {
        Object process = StandInRuntime.currentProcess();
        if (instance == null || (process != null && instance.process != process)) {
            instance = new FirebaseAuth(process);
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /** Signs in as a new anonymous user. */
    public synchronized Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(newUid(UUID.randomUUID().toString()), null, true);
        return result(currentUser);
    }

    /** Signs in the account of this e-mail, made on its first sign-in. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            user = new FirebaseUser(newUid(email), email, false);
            accounts.put(email, user);
        }
        currentUser = user;
        return result(user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static Task<AuthResult> result(final FirebaseUser user) {
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    /** A 28-character uid, like Firebase's, derived from the seed. */
    private static String newUid(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 28; i++) {
                uid.append(chars.charAt((digest[i] & 0xff) % chars.length()));
            }
            return uid.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
