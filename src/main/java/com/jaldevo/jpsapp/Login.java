/*
 * Email sign-in and sign-up screen for the profile tab. Users who are already signed in are passed
 * straight on to Profile. Otherwise both buttons check the fields with checkFields, then sign in
 * or create the Firebase account, and go on to Profile. Creating an account also starts the user's
 * Firestore document, keyed by email, holding the email and the messaging token.
 */
package com.jaldevo.jpsapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

public class Login extends AppCompatActivity {
    EditText mEmail, mPassword;
    Button mLoginBtn, mCreateBtn;
    FirebaseAuth fAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fAuth = FirebaseAuth.getInstance();
        // The profile tab shows Profile for a signed-in user and this form otherwise.
        if (fAuth.getCurrentUser() != null) {
            startActivity(new Intent(getApplicationContext(), Profile.class));
            // Finishing removes this form from the back stack, so pressing Back on Profile does
            // not show it.
            finish();
            // Returning here skips inflating the form for a screen that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Login");

        mEmail = findViewById(R.id.login_email);
        mPassword = findViewById(R.id.login_password);
        mLoginBtn = findViewById(R.id.login_btn);
        mCreateBtn = findViewById(R.id.create_btn);

        mLoginBtn.setOnClickListener(v -> {
            if (!checkFields(mEmail, mPassword)) return;
            // The password is passed untrimmed, so spaces typed in it are kept.
            fAuth.signInWithEmailAndPassword(mEmail.getText().toString().trim(), mPassword.getText().toString()).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Toasty.warning(getApplicationContext(), "Logged in Successfully", Toast.LENGTH_SHORT, false).show();
                    startActivity(new Intent(getApplicationContext(), Profile.class));
                    finish();
                } else {
                    Toasty.error(getApplicationContext(), "Error ! " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        });

        mCreateBtn.setOnClickListener(v -> {
            if (!checkFields(mEmail, mPassword)) return;
            final String email = mEmail.getText().toString().trim();
            // Creation uses the same field checks and the same trimming as sign-in.
            fAuth.createUserWithEmailAndPassword(email, mPassword.getText().toString()).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // The user document is keyed by the signed-in email, as its readers look it up;
                    // BD_Request reads the token from it.
                    final String userEmail = fAuth.getCurrentUser().getEmail();
                    // The document is written only when the token arrives, which can be after
                    // Profile has opened. set replaces any document already stored under this
                    // email.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(token -> {
                        Map<String, Object> user = new HashMap<>();
                        user.put("Email Id", userEmail);
                        user.put("FCM Token", token.getResult());
                        FirebaseFirestore.getInstance().collection("User Data").document(userEmail).set(user);
                    });
                    // These lines run at once rather than waiting for the token callback.
                    Toasty.warning(getApplicationContext(), "Account Created", Toast.LENGTH_SHORT, false).show();
                    startActivity(new Intent(getApplicationContext(), Profile.class));
                    finish();
                } else {
                    Toasty.error(getApplicationContext(), "Error ! " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    /** Also checks BottomLogin's sheet. */
    static boolean checkFields(EditText mEmail, EditText mPassword) {
        // The email is checked after trimming, so a value of only spaces counts as empty. The
        // password is not trimmed. The first empty field gets the error and ends the check.
        if (TextUtils.isEmpty(mEmail.getText().toString().trim())) {
            mEmail.setError("Email is Required.");
            return false;
        }
        if (TextUtils.isEmpty(mPassword.getText().toString())) {
            mPassword.setError("Password is Required.");
            return false;
        }
        return true;
    }
}
