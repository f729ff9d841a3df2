// Stand-in for Firebase Authentication: email/password accounts kept in memory on this device; no network.
package com.google.firebase.auth;

import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, FirebaseUser> users = new HashMap<>();
    FirebaseUser current;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Test hook: no accounts, signed out. */
    public static void reset() {
        instance.passwords.clear();
        instance.users.clear();
        instance.current = null;
    }

    public FirebaseUser getCurrentUser() {
        return current;
    }

    public void signOut() {
        current = null;
    }

    /** Creates the account and signs it in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String e = key(email, password);
        if (!Patterns.EMAIL_ADDRESS.matcher(e).matches()) {
            return fail("The email address is badly formatted.");
        }
        if (password.length() < 6) {
            return fail("The given password is invalid. [ Password should be at least 6 characters ]");
        }
        if (users.containsKey(e)) {
            return fail("The email address is already in use by another account.");
        }
        passwords.put(e, password);
        users.put(e, new FirebaseUser(this, e));
        return signIn(users.get(e));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String e = key(email, password);
        if (!users.containsKey(e)) {
            return fail("There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        if (!passwords.get(e).equals(password)) {
            return fail("The password is invalid or the user does not have a password.");
        }
        return signIn(users.get(e));
    }

    /** Like the real service, an empty email or password is a programming error, not a failed task. */
    private static String key(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return email.toLowerCase(Locale.ROOT);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        current = user;
        // The returned task is already complete; Firebase completes it only after the server
        // answers.
        return Tasks.forResult(new AuthResult() {});
    }

    /**
     * Every failure is a plain FirebaseAuthException. Firebase raises subclasses such as
     * FirebaseAuthInvalidCredentialsException, FirebaseAuthUserCollisionException and
     * FirebaseAuthWeakPasswordException, so a catch on those never matches here.
     */
    private static Task<AuthResult> fail(String message) {
        return Tasks.forException(new FirebaseAuthException(message));
    }
}
