/*
 * Collects a question with the asker's contact details and hands it to an email app as a send
 * intent. On creation the screen shows a terms dialog and starts a Firestore snapshot listener on
 * one document, which fills the recipient address fields whenever that document arrives with a
 * non-empty generic address; onDestroy removes the listener. A send click checks the three
 * required fields in order, stops if no address has arrived yet, then builds the message and opens
 * a chooser. Then 1.5 seconds after any send attempt the form is cleared and a lasting snackbar
 * offers a way back to the main screen.
 */
package com.jaldevo.jpsapp.Ask_JPS;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.jaldevo.jpsapp.MainActivity;
import com.jaldevo.jpsapp.R;

public class Writejps extends AppCompatActivity {
    FirebaseFirestore firestore;
    /**
     * Both stay null until a snapshot with a non-empty generic address arrives; the send handler
     * treats a null generic address as "not configured".
     */
    String ask_gen_email,ask_per_email;
    DocumentReference ask_reference;
    /**
     * Kept so onDestroy can detach the listener that the document reference returned.
     */
    ListenerRegistration ask_listener;


    /**
     * Runs at construction, before onCreate, so the field is ready when onCreate builds the
     * document reference from it.
     */
    public Writejps(){
        firestore=FirebaseFirestore.getInstance();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.writejps);

        EditText name = findViewById(R.id.enternamejps);
        EditText feed = findViewById(R.id.enterfeedjps);
        EditText sub=findViewById(R.id.enterint);
        EditText spimas=findViewById(R.id.enterspimas);
        EditText email=findViewById(R.id.enteremail);
        EditText phoneno=findViewById(R.id.enterphoneno);
        EditText city=findViewById(R.id.entercity);
        EditText country=findViewById(R.id.entercoun);
        Button send = findViewById(R.id.sendmahraj);

        getSupportActionBar().setTitle("Ask Jayapataka Swami");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //getting details from firestore
        ask_reference=firestore.document("/Live/Ask_JPS");
        // The listener can fire many times, and each snapshot with a non-empty generic address
        // overwrites both fields. A null snapshot after an error, a missing document or an empty
        // generic address leaves earlier values as they were. Example: a first snapshot with
        // generic address "x" stores "x", and a later one with it empty still leaves "x".
        ask_listener=ask_reference.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                if (documentSnapshot != null && documentSnapshot.exists()){
                    if (!TextUtils.isEmpty(documentSnapshot.getString("Generic_Email")) &&
                            !documentSnapshot.getString("Generic_Email").isEmpty()){
                        ask_gen_email=documentSnapshot.getString("Generic_Email");
                        // Copied from the same snapshot as the generic address; getString yields
                        // null if this field is absent.
                        ask_per_email=documentSnapshot.getString("Personal_Email");
                    }
                }
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed copies serve only the checks below, so a field holding just spaces
                // counts as empty.
                String mname = name.getText().toString().trim();
                String mmail = email.getText().toString().trim();
                String feedb = feed.getText().toString().trim();

            //error checking
                if (TextUtils.isEmpty(mname)) {
                    // Checks run in the order name, email, question, and the first empty one sets
                    // its error and ends the click, so one click flags at most one field.
                    name.setError("Name is Required.");
                    return;
                }

                if (TextUtils.isEmpty(mmail)) {
                    email.setError("Email is Required.");
                    return;
                }

                if (TextUtils.isEmpty(feedb)) {
                    feed.setError("This field cannot be empty.");
                    return;
                }

                // No address has arrived yet, so there is no one to send to.
                if (ask_gen_email == null) {
                    Toast.makeText(Writejps.this,"No email account configured",Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent emailintent=new Intent(Intent.ACTION_SEND);
                emailintent.setType("Message/html"); //set text type
                // Limits resolution to the single package named, so no other mail app is offered.
                emailintent.setPackage("com.google.android.gm"); //set gmail package
                // EXTRA_EMAIL takes an array of recipients; trimming drops spaces stored around
                // the address in the document.
                emailintent.putExtra(Intent.EXTRA_EMAIL,new String[]{ask_gen_email.trim()});
                emailintent.putExtra(Intent.EXTRA_SUBJECT, "Question from App - "+name.getText());
                // The body uses the raw field text rather than the trimmed copies, and optional
                // fields left blank appear with empty values after their labels.
                emailintent.putExtra(Intent.EXTRA_TEXT, "Name: "+name.getText()+"\nInitiated Name: "+sub.getText()+"\nSpiritual Master: "+spimas.getText()+
                        "\nEmail Address: "+email.getText()+
                        "\nPhone/WhatsApp Number: "+phoneno.getText()+"\nCity: "+city.getText()+
                        "\nCountry: "+country.getText()+
                        "\n\nQuestion: "+feed.getText()); //text of email

                // If no activity can take the chooser, the catch shows the same toast as a missing
                // address.
                try {
                    startActivity(Intent.createChooser(emailintent, "Please select email"));
                    Animatoo.animateSlideUp(Writejps.this);
                } catch (ActivityNotFoundException ex) { //error checking
                    Toast.makeText(Writejps.this,"No email account configured",Toast.LENGTH_SHORT).show();
                }
                // Posted after the try in both outcomes, so the form clears and the snackbar
                // appears whether or not the chooser opened. The no-argument Handler uses the
                // current thread's looper, which is the main thread in a click handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        name.setText("");
                        sub.setText("");
                        spimas.setText("");
                        email.setText("");
                        phoneno.setText("");
                        city.setText("");
                        country.setText("");
                        feed.setText("");
                        // LENGTH_INDEFINITE keeps the snackbar shown until it is dismissed or its
                        // action is tapped.
                        Snackbar.make(findViewById(R.id.relative_lay_wrijps), "Thanks for sending your question", Snackbar.LENGTH_INDEFINITE)
                                .setAction("Back Home", new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // Starts MainActivity on top without finishing this
                                        // screen.
                                        startActivity(new Intent(Writejps.this,MainActivity.class));
                                        Animatoo.animateSlideRight(Writejps.this);
                                    }
                                })
                                .setActionTextColor(getResources().getColor(R.color.colorPrimary))
                                .show();

                    }
                }, 1500);
            }

        });

        // Shown on every onCreate, including a recreation of the activity; the user can dismiss it
        // by touching outside it or pressing back.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Terms and Conditions")
                .setMessage("\u2712 We request you to kindly use this feature responsibly.\n\n\u2712 This is a special opportunity to ask a question directly to His Holiness Jayapataka Swami.\n\n\u2712 Please write your question concisely and to the point to facilitate a quicker response.\n\n")
                .show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    @Override
    protected void onDestroy() {
        // Detaching stops further snapshots from reaching this destroyed activity.
        ask_listener.remove();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so this screen is not finished here; a new
        // askjps is started on top instead.
        startActivity(new Intent(getApplicationContext(), askjps.class));
        Animatoo.animateSlideRight(Writejps.this);

    }

}
