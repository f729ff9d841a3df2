/*
 * Lets a screen open only for a Firebase user who is signed in by email. A user already signed in
 * goes straight to the target. Otherwise a bottom sheet collects the credentials, checks them with
 * Login's shared field check, signs in, and only then starts the target. If sign-in fails, the
 * sheet stays open with the error so the user can try again.
 */
package com.jaldevo.jpsapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

public class BottomLogin {

    /**
     * Opens the given screen at once for a signed-in user; otherwise a bottom sheet asks for email
     * and password and opens it after a successful sign-in.
     */
    public static void BottomLoginPage(final Activity activity, final Class<?> target) {
        final FirebaseAuth fAuth = FirebaseAuth.getInstance();
        if (fAuth.getCurrentUser() != null) {
            activity.startActivity(new Intent(activity, target));
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.bottom_login);
        final EditText email = dialog.findViewById(R.id.bl_email);
        final EditText password = dialog.findViewById(R.id.bl_password);
        Button login = dialog.findViewById(R.id.bl_login);

        login.setOnClickListener(v -> {
            // checkFields marks the first empty field with an error and stops here, so no sign-in
            // is tried with blank input.
            if (!Login.checkFields(email, password)) return;
            // The email is trimmed but the password is sent exactly as typed, the same way Login's
            // own form does it.
            fAuth.signInWithEmailAndPassword(email.getText().toString().trim(), password.getText().toString()).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // Dismissing first means the sheet is not still open over this activity when
                    // the user comes back to it.
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity, target));
                } else {
                    Toasty.error(activity, "Error ! " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        });
        dialog.show();
    }
}
