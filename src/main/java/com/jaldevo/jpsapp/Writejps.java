/*
 * Shows a question form for Jayapataka Swami and hands the filled-in question to an email app. On
 * creation it shows a terms dialog that cannot be cancelled, and it must be accepted before the
 * form is used. Choosing Disagree returns to askjps and closes this screen. Sending checks the
 * name, email and question fields, builds an ACTION_SEND intent aimed at the Gmail package, and
 * opens a chooser. Pressing back also opens askjps.
 */
package com.jaldevo.jpsapp;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.jaldevo.jpsapp.Ask_JPS.askjps;

public class Writejps extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.writejps);

        final EditText name = findViewById(R.id.enternamejps);
        final EditText feed = findViewById(R.id.enterfeedjps);
        final EditText sub = findViewById(R.id.enterint);
        final EditText spimas = findViewById(R.id.enterspimas);
        final EditText email = findViewById(R.id.enteremail);
        final Button button = findViewById(R.id.sendmahraj);

        getSupportActionBar().setTitle("Ask Jayapataka Swami");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three fields are validated. Initiated name and spiritual master may
                // be empty and are copied into the body as they are.
                String username = name.getText().toString().trim();
                String userMail = email.getText().toString().trim();
                String question = feed.getText().toString().trim();

                // Checks run in the order name, email, question, and the first empty field stops
                // the click, so each click marks at most one error. Because of trim, input made
                // only of spaces counts as empty.
                if (TextUtils.isEmpty(username)) {
                    name.setError("Name is Required.");
                    return;
                }
                if (TextUtils.isEmpty(userMail)) {
                    email.setError("Email is Required.");
                    return;
                }
                if (TextUtils.isEmpty(question)) {
                    feed.setError("This field cannot be empty.");
                    return;
                }

                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/html");
                // setPackage limits the possible targets to that single package.
                emailIntent.setPackage("com.google.android.gm");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {getString(R.string.mail_askjps_email)} );
                // The subject uses the raw field text rather than the trimmed username, so any
                // leading or trailing spaces remain.
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Question from App - " + name.getText());
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Name: " + name.getText() + "\nInitiated Name: " +
                        sub.getText() + "\nSpiritual Master: " + spimas.getText() + "\nEmail Address: " + email.getText() + "\n\nQuestion: "+ feed.getText());

                // If no activity can handle the chooser, the exception is turned into a toast
                // instead of crashing the screen.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Please select email"));
                    Animatoo.animateSlideUp(Writejps.this);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Writejps.this, "No email account configured",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both buttons are given null listeners, so Agree just dismisses the dialog and leaves the
        // form open.
        final AlertDialog TermsandCon = new AlertDialog.Builder(this)

                // set title and message
                .setTitle("Terms and Conditions")
                .setMessage("- We request you to kindly use this feature responsibly.\n- This is a special opportunity to ask a question directly to His Holiness Jayapataka Swami.\n- Please write your question concisely and to the point to facilitate a quicker response.")
                // set two option buttons
                .setPositiveButton("Agree", null)
                .setNegativeButton("Disagree", null)
                .show();
        // getButton only returns the buttons after show() has run, so this lookup must stay
        // after the builder chain.
        Button nbutton = TermsandCon.getButton(DialogInterface.BUTTON_NEGATIVE);


        // Setting a click listener directly on the button replaces the dialog's own
        // dismiss-on-click, so this handler has to call dismiss itself.
        nbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), askjps.class));
                Animatoo.animateSlideDown(Writejps.this);
                Toast.makeText(Writejps.this, "It is important to agree T&C", Toast.LENGTH_SHORT).show();
                finish();
                TermsandCon.dismiss();
            }
        });
        // Together with setCancelable(false), this blocks both outside touches and the back key,
        // so the user must pick Agree or Disagree.
        TermsandCon.setCanceledOnTouchOutside(false);
        TermsandCon.setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished here. askjps is started on top of
        // it instead.
        Intent i =new Intent(getApplicationContext(),askjps.class);
        startActivity(i);
        Animatoo.animateSlideRight(Writejps.this);
    }
}
