// Stand-in for Firebase Auth's FirebaseUser: a signed-up email account of the in-memory FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String email;

    FirebaseUser(FirebaseAuth auth, String email) {
        this.auth = auth;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /** Deletes the account; a deleted current user is signed out. */
    public Task<Void> delete() {
        // Always succeeds; Firebase may require a recent sign-in first.
        auth.users.remove(email);
        auth.passwords.remove(email);
        if (auth.current == this) auth.current = null;
        return Tasks.forResult(null);
    }
}
