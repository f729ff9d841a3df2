/*
 * Deletes the signed-in user's profile after a Yes/No dialog. It first deletes the Firestore
 * document keyed by the user's email, then the Firebase Auth account. When the account deletion
 * succeeds, MainActivity is restarted on a cleared stack and the caller finishes. When it fails,
 * the error is shown.
 */
package com.jaldevo.jpsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import es.dmoral.toasty.Toasty;

public class DeleteUser {

    /** After confirmation removes the user's document and account and goes home signed out. */
    public static void DeleteAccount(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Delete Profile")
                .setMessage("Are you sure to delete your profile? This cannot be undone.")
                .setPositiveButton("Yes", (dialog, which) -> {
                    final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    // This runs while the user is still signed in and the email is still
                    // available. The deletion's result is not awaited.
                    FirebaseFirestore.getInstance().collection("User Data").document(user.getEmail()).delete();
                    user.delete().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            Toasty.warning(activity, "Profile Deleted", Toast.LENGTH_SHORT, false).show();
                            Intent intent = new Intent(activity, MainActivity.class);
                            // CLEAR_TOP with NEW_TASK removes the screens above MainActivity, so
                            // Back cannot return to the deleted profile.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            // Finishing the caller as well keeps it off the back stack.
                            activity.finish();
                        } else {
                            Toasty.error(activity, "Error ! " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                })
                .setNegativeButton("No", null)
                .show();
    }
}
