/*
 * Lets the user pick a default language from a popup-sized screen of buttons. Confirming a choice
 * writes a message URL to message_web.txt and a second URL to facebook_web.txt. ChangeLanguage
 * then moves the device's Firebase Messaging subscription from the topic matching the previously
 * stored message URL to the topic named after the chosen button's label. onCreate reads
 * message_web.txt into message_url once, and that value from before any new write is what
 * ChangeLanguage uses to find the topic to leave. After the topic change the label is saved to
 * User Language.txt, sent to Firestore for a signed-in user, and the activity finishes.
 */
package com.jaldevo.jpsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one Button per selectable language plus the progress UI. Beyond these fields, the only
 * state this class keeps is in three private files written with MODE_PRIVATE, so a choice survives
 * between launches only through those files and the messaging subscription.
 */
public class MainLangpop extends Activity {
    /**
     * Private app file holding the message URL of the last confirmed language. Every confirm path
     * overwrites it, and onCreate reads it back into message_url, where it becomes the key for
     * finding the topic to unsubscribe.
     */
    private static final String FILE_NAME = "message_web.txt";
    /**
     * Private app file that receives the second URL on each confirmation; this class writes it on
     * every confirm path but never reads it back.
     */
    private static final String FILE_NAME1 = "facebook_web.txt";
    /**
     * Each button's visible label doubles as the lookup key given to ChangeLanguage. The label
     * text from the layout must match a key in Language_Full_Name exactly, or the topic name built
     * there ends in null.
     */
    Button eng, spa, port, russ, chin,hin,kan,tel,tam,guj,beng,mal;
    Button ita,ger,pol,bos,cro,ser,mar,nep,bul,lit,odi;
    ProgressBar progressBar;
    /**
     * Non-cancelable dialog shown while the topic change is in flight. It is dismissed only by the
     * completion listener in ChangeLanguage, just before the activity finishes.
     */
    ProgressDialog progressDialog;
    /**
     * Carries the message URL read from message_web.txt at creation. ChangeLanguage looks this
     * text up in Lang_Url to name the topic to leave, so it reflects the language in effect when
     * this screen opened, not any file written since.
     */
    TextView message_url;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        setContentView(R.layout.popwindow);

        // These lookups rely on each id existing in the popwindow layout. A missing id leaves the
        // field null, and the setOnClickListener call on it further down then throws
        // NullPointerException during creation.
        eng = findViewById(R.id.engpop);
        spa = findViewById(R.id.spapop);
        port = findViewById(R.id.portpop);
        russ = findViewById(R.id.russpop);
        chin = findViewById(R.id.chinpop);
        kan = findViewById(R.id.kanpop);
        hin = findViewById(R.id.hinpop);
        tel = findViewById(R.id.telpop);
        tam = findViewById(R.id.tampop);
        guj = findViewById(R.id.gujpop);
        beng = findViewById(R.id.bengpop);
        mal = findViewById(R.id.malpop);
        ita = findViewById(R.id.itapop);
        ger = findViewById(R.id.gerpop);
        pol = findViewById(R.id.polpop);
        bos = findViewById(R.id.bospop);
        cro = findViewById(R.id.cropop);
        ser = findViewById(R.id.serpop);
        mar = findViewById(R.id.marpop);
        nep = findViewById(R.id.neppop);
        bul = findViewById(R.id.bulpop);
        lit = findViewById(R.id.litpop);
        odi = findViewById(R.id.odipop);

        progressBar = findViewById(R.id.progressBar);
        // Created once here and shared by every confirm path, so repeated confirmations reuse the
        // same dialog instance and the same Processing message.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing...");
        // Turning off cancel means the back key cannot close the dialog, so the user cannot act on
        // this screen while the asynchronous unsubscribe and subscribe are running.
        progressDialog.setCancelable(false);
        message_url = findViewById(R.id.msg_url);


        // Reads the display size so the activity window can be set to a fraction of it, giving the
        // popup look.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The int casts truncate the products. For example, a 1080 x 2340 display gives 1080 * 0.8
        // = 864.0 and 2340 * 0.6 = 1404.0, so the window becomes 864 x 1404 pixels.
        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.6));

        TextView tv = findViewById(R.id.lang_txt);
        // Fixed English heading, set the same way whatever language was chosen before.
        tv.setText("Set your default language");

        // Clicking only opens a cancelable confirmation dialog. State changes happen only in its
        // positive button: both files are written, a toast appears, the progress dialog shows and
        // ChangeLanguage runs with this button's label.
        eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The builder takes MainLangpop.this because inside the anonymous listener a bare
                // this would be the OnClickListener, which is not a Context.
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("Set Default Language")
                        .setMessage("Are you sure to set English as a Default Language for Message and Facebook")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            // Runs on the main thread. The two file writes are small and
                            // synchronous, and afterwards ChangeLanguage starts the asynchronous
                            // topic change, which finishes the activity when it completes.
                            public void onClick(DialogInterface dialog, int id) {
                                // Two streams, one per file, each with its own try/finally. A
                                // failure while writing the first file is caught and printed, and
                                // the second file is still written and ChangeLanguage still runs.
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    // MODE_PRIVATE truncates any existing content. The file
                                    // therefore always holds only the latest URL with no newline
                                    // after it, which is what lets the line-by-line read in
                                    // onCreate rebuild it exactly.
                                    fos1 = openFileOutput(FILE_NAME,MODE_PRIVATE);

                                    // This literal must equal the matching key in ChangeLanguage's
                                    // Lang_Url map character for character, including the trailing
                                    // slash. Otherwise the next launch finds no entry, and the
                                    // unsubscribe targets Message_null.
                                    fos1.write("https://mobile.messages.example/?cat=11/".getBytes());
                                    // The toast comes after the write, so an exception from
                                    // openFileOutput or write skips it. It does not wait for the
                                    // second file or for the topic change, so it appears before
                                    // either has finished.
                                    Toasty.warning(getApplicationContext(), "Default Language of Message and Facebook has been set to English", Toast.LENGTH_SHORT, false).show();
                                    progressDialog.show();

                                } catch (FileNotFoundException e) {
                                    // FileNotFoundException is caught before IOException because
                                    // it is a subclass; the reverse order would not compile. Both
                                    // branches only print the stack trace and let the handler
                                    // continue to the second file.
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    // fos1 is still null when openFileOutput itself threw, so
                                    // close is attempted only on a stream that was actually
                                    // opened. An exception from close is caught separately, so it
                                    // cannot escape the finally block.
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    // The second file is opened only after the first stream has
                                    // been closed, so the two writes run one after the other.
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    // Unlike the message URL, this value is not used as a lookup
                                    // key anywhere in this class, so it does not have to match any
                                    // map entry.
                                    String text = "https://www.facebook.com/examplepage/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Shown before ChangeLanguage so it is already visible when the
                                // unsubscribe starts; ChangeLanguage's completion listener
                                // dismisses it.
                                progressDialog.show();
                                // The button's label, not a language code, is passed on.
                                // ChangeLanguage maps it to a topic through Language_Full_Name and
                                // saves the trimmed label to User Language.txt.
                                ChangeLanguage(eng.getText().toString());
                                // Closing the confirmation dialog does not stop the work already
                                // started. The progress dialog stays up, and the activity finishes
                                // later from the completion listener.
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            // Declining changes nothing: no file is written and the subscription
                            // stays as it is.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Same confirm flow as the English button, with its own message URL and second URL; the
        // label given to ChangeLanguage comes from spa.
        spa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("Establecer idioma predeterminado")
                        .setMessage("¿Está seguro de configurar el español como idioma predeterminado para mensajes y Facebook?")
                        .setCancelable(true)
                        .setPositiveButton("sí", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME,MODE_PRIVATE);
                                    // Lang_Url in ChangeLanguage maps this exact string to
                                    // Spanish. The next time this screen opens, this value names
                                    // the topic to leave.
                                    String webUrl = "https://mobile.messages.example/?cat=29/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "El idioma predeterminado para mensajes y Facebook se ha establecido en español", Toast.LENGTH_SHORT, false).show();

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://m.facebook.com/examplepage.es/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // spa's label must be the key that Language_Full_Name maps to
                                // Spanish, or the new topic becomes Message_null.
                                ChangeLanguage(spa.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });


        // Same confirm flow as the buttons above, with the Portuguese URLs.
        port.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("Definir idioma padrão")
                        .setMessage("Tem certeza de definir o português como idioma padrão para mensagens e Facebook")
                        .setCancelable(true)
                        .setPositiveButton("sim", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                                    // Must match the key that Lang_Url maps to Portuguese,
                                    // including the trailing slash.
                                    String webUrl = "https://mobile.messages.example/?cat=58/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "O idioma padrão da mensagem e do Facebook foi definido como português", Toast.LENGTH_SHORT, false).show();
                                } catch (IOException e) {
                                    // A single IOException clause also covers
                                    // FileNotFoundException from openFileOutput, so this handler
                                    // deals with an unopenable file exactly as the ones with two
                                    // catch clauses do.
                                    e.printStackTrace();
                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://m.facebook.com/examplepage.pt/";
                                    fos.write(text.getBytes());

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // port's label is looked up in Language_Full_Name, where it must
                                // equal the key mapped to Portuguese.
                                ChangeLanguage(port.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // The backslash-u sequences in these strings are Java Unicode escapes that the compiler
        // turns into characters, so the dialog shows them as ordinary text. The logic is the same
        // two-file write followed by ChangeLanguage.
        russ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u044f\u0437\u044b\u043a \u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e")
                        .setMessage("\u0412\u044b \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u0440\u0443\u0441\u0441\u043a\u0438\u0439 \u044f\u0437\u044b\u043a \u0432 \u043a\u0430\u0447\u0435\u0441\u0442\u0432\u0435 \u044f\u0437\u044b\u043a\u0430 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0439 \u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e?")
                        .setCancelable(true)
                        .setPositiveButton("\u0434\u0430", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME,MODE_PRIVATE);
                                    // Must match the key that Lang_Url maps to Russian, so that a
                                    // later launch can leave the right topic.
                                    String webUrl = "https://mobile.messages.example/?cat=35/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u041f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e \u044f\u0437\u044b\u043a \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d \u043d\u0430 \u0440\u0443\u0441\u0441\u043a\u0438\u0439.", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://m.facebook.com/examplepage/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // russ's label must equal the escaped key that Language_Full_Name
                                // maps to Russian.
                                ChangeLanguage(russ.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u041d\u0435\u0442", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Same confirm flow as the buttons above, using escaped dialog texts.
        chin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u8bbe\u7f6e\u9ed8\u8ba4\u8bed\u8a00")
                        .setMessage("\u60a8\u786e\u5b9a\u5c06\u4e2d\u6587\u8bbe\u7f6e\u4e3a\u6d88\u606f\u7684\u9ed8\u8ba4\u8bed\u8a00\u5417")
                        .setCancelable(true)
                        .setPositiveButton("\u662f\u7684", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME,MODE_PRIVATE);
                                    // Lang_Url maps this exact string to Chinese, which becomes
                                    // the topic to leave on a later change.
                                    String webUrl = "https://mobile.messages.example/?cat=36/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u6d88\u606f\u7684\u9ed8\u8ba4\u8bed\u8a00\u5df2\u8bbe\u7f6e\u4e3a\u82f1\u8bed", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://www.facebook.com/examplepage/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // chin's label must equal the escaped key that Language_Full_Name
                                // maps to Chinese.
                                ChangeLanguage(chin.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u4e0d", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });
        // The positive path matches the other inline handlers. The negative button here behaves
        // differently, as its own listener shows.
        kan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u0ca1\u0cc0\u0cab\u0cbe\u0cb2\u0ccd\u0c9f\u0ccd \u0cad\u0cbe\u0cb7\u0cc6 \u0caf\u0ca8\u0ccd\u0ca8\u0cc1 \u0cb9\u0cca\u0c82\u0ca6\u0cbf\u0cb8\u0cbf")
                        .setMessage("\u0cb8\u0c82\u0ca6\u0cc7\u0cb6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cab\u0cc7\u0cb8\u0ccd\u200c\u0cac\u0cc1\u0c95\u0ccd\u200c\u0c97\u0cbe\u0c97\u0cbf \u0c87\u0c82\u0c97\u0ccd\u0cb2\u0cbf\u0cb7\u0ccd \u0c85\u0ca8\u0ccd\u0ca8\u0cc1 \u0ca1\u0cc0\u0cab\u0cbe\u0cb2\u0ccd\u0c9f\u0ccd \u0cad\u0cbe\u0cb7\u0cc6\u0caf\u0cbe\u0c97\u0cbf \u0cb9\u0cca\u0c82\u0ca6\u0cbf\u0cb8\u0cc1\u0cb5\u0cc1\u0ca6\u0cc1 \u0c96\u0c9a\u0cbf\u0ca4\u0cb5\u0cc7?")
                        .setCancelable(true)
                        .setPositiveButton("\u0cb9\u0ccc\u0ca6\u0cc1", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME,MODE_PRIVATE);
                                    // Lang_Url maps this string to Kannada. The same URL is also
                                    // sent to h_btn1 when the user declines below.
                                    String webUrl = "https://mobile.messages.example/?cat=702/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u0cb8\u0c82\u0ca6\u0cc7\u0cb6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cab\u0cc7\u0cb8\u0ccd\u200c\u0cac\u0cc1\u0c95\u0ccd\u200c\u0ca8 \u0ca1\u0cc0\u0cab\u0cbe\u0cb2\u0ccd\u0c9f\u0ccd \u0cad\u0cbe\u0cb7\u0cc6\u0caf\u0ca8\u0ccd\u0ca8\u0cc1 \u0c95\u0ca8\u0ccd\u0ca8\u0ca1\u0c95\u0ccd\u0c95\u0cc6 \u0cb9\u0cca\u0c82\u0ca6\u0cbf\u0cb8\u0cb2\u0cbe\u0c97\u0cbf\u0ca6\u0cc6", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://www.facebook.com/examplepage.kn/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // kan's label must equal the escaped key that Language_Full_Name
                                // maps to Kannada.
                                ChangeLanguage(kan.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u0c87\u0cb2\u0ccd\u0cb2", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Declining here opens h_btn1 with the same message URL in the url
                                // extra and request code 1. Neither file is written and the
                                // subscription is left unchanged.
                                Intent intent = new Intent(MainLangpop.this, h_btn1.class);
                                intent.putExtra("url", "https://mobile.messages.example/?cat=702/");
                                startActivityForResult(intent, 1);
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Same confirm flow as the buttons above, with its own message URL and second URL.
        hin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u0921\u093f\u092b\u093c\u0949\u0932\u094d\u091f \u092d\u093e\u0937\u093e \u0938\u0947\u091f \u0915\u0930\u0947\u0902")
                        .setMessage("\u0915\u094d\u092f\u093e \u0906\u092a \u0938\u0902\u0926\u0947\u0936\u094b\u0902 \u0914\u0930 \u092b\u0947\u0938\u092c\u0941\u0915 \u0915\u0947 \u0932\u093f\u090f \u0939\u093f\u0902\u0926\u0940 \u0915\u094b \u0921\u093f\u092b\u093c\u0949\u0932\u094d\u091f \u092d\u093e\u0937\u093e \u0915\u0947 \u0930\u0942\u092a \u092e\u0947\u0902 \u0938\u0947\u091f \u0915\u0930\u0928\u093e \u0938\u0941\u0928\u093f\u0936\u094d\u091a\u093f\u0924 \u0915\u0930\u0924\u0947 \u0939\u0948\u0902?")
                        .setCancelable(true)
                        .setPositiveButton("\u0939\u093e\u0901", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME,MODE_PRIVATE);
                                    // Lang_Url maps this string to Hindi.
                                    String webUrl = "https://mobile.messages.example/?cat=30/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u0938\u0902\u0926\u0947\u0936 \u0914\u0930 \u092b\u0947\u0938\u092c\u0941\u0915 \u0915\u0940 \u0921\u093f\u092b\u093c\u0949\u0932\u094d\u091f \u092d\u093e\u0937\u093e \u0939\u093f\u0902\u0926\u0940 \u092e\u0947\u0902 \u0938\u0947\u091f \u0915\u0940 \u0917\u0908 \u0939\u0948", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://www.facebook.com/examplepage.hi/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // hin's label must equal the escaped key that Language_Full_Name
                                // maps to Hindi.
                                ChangeLanguage(hin.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u0928\u0939\u0940\u0902", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Same confirm flow as the buttons above.
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u0c21\u0c3f\u0c2b\u0c3e\u0c32\u0c4d\u0c1f\u0c4d \u0c2d\u0c3e\u0c37\u0c28\u0c41 \u0c38\u0c46\u0c1f\u0c4d \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f")
                        .setMessage("\u0c38\u0c02\u0c26\u0c47\u0c36\u0c02 \u0c2e\u0c30\u0c3f\u0c2f\u0c41 \u0c2b\u0c47\u0c38\u0c4d\u200c\u0c2c\u0c41\u0c15\u0c4d \u0c15\u0c4b\u0c38\u0c02 \u0c24\u0c46\u0c32\u0c41\u0c17\u0c41\u0c28\u0c41 \u0c21\u0c3f\u0c2b\u0c3e\u0c32\u0c4d\u0c1f\u0c4d \u0c32\u0c3e\u0c02\u0c17\u0c4d\u0c35\u0c47\u0c1c\u0c4d\u200c\u0c17\u0c3e \u0c38\u0c46\u0c1f\u0c4d \u0c1a\u0c47\u0c2f\u0c21\u0c02 \u0c16\u0c3e\u0c2f\u0c02")
                        .setCancelable(true)
                        .setPositiveButton("\u0c05\u0c35\u0c41\u0c28\u0c41", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME,MODE_PRIVATE);
                                    // Lang_Url maps this string to Telugu.
                                    String webUrl = "https://mobile.messages.example/?cat=34/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u0c21\u0c3f\u0c2b\u0c3e\u0c32\u0c4d\u0c1f\u0c4d \u0c32\u0c3e\u0c02\u0c17\u0c4d\u0c35\u0c47\u0c1c\u0c4d \u0c06\u0c2b\u0c4d \u0c2e\u0c46\u0c38\u0c47\u0c1c\u0c4d \u0c2e\u0c30\u0c3f\u0c2f\u0c41 \u0c2b\u0c47\u0c38\u0c4d\u0c2c\u0c41\u0c15\u0c4d \u0c24\u0c46\u0c32\u0c41\u0c17\u0c41\u0c32\u0c4b \u0c38\u0c46\u0c1f\u0c4d \u0c1a\u0c47\u0c2f\u0c2c\u0c21\u0c4d\u0c21\u0c3e\u0c2f\u0c3f", Toast.LENGTH_SHORT, false).show();
                                } catch (IOException e) {
                                    // The first block catches only IOException, the second lists
                                    // FileNotFoundException separately. Both reach the same
                                    // outcome: print the trace and carry on.
                                    e.printStackTrace();
                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://www.facebook.com/examplepage.te/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // tel's label must equal the escaped key that Language_Full_Name
                                // maps to Telugu.
                                ChangeLanguage(tel.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u0c32\u0c47\u0c26\u0c41", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Same confirm flow as the buttons above.
        tam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u0b87\u0baf\u0bb2\u0bcd\u0baa\u0bc1\u0ba8\u0bbf\u0bb2\u0bc8 \u0bae\u0bca\u0bb4\u0bbf\u0baf\u0bc8 \u0b85\u0bae\u0bc8\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd")
                        .setMessage("\u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf\u0b95\u0bb3\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bc7\u0bb8\u0bcd\u0baa\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0ba9\u0bcd \u0b87\u0baf\u0bb2\u0bcd\u0baa\u0bc1\u0ba8\u0bbf\u0bb2\u0bc8 \u0bae\u0bca\u0bb4\u0bbf \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bc8 \u0b89\u0bb1\u0bc1\u0ba4\u0bbf\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0b95\u0bcd \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd")
                        .setCancelable(true)
                        .setPositiveButton("\u0b86\u0bae\u0bcd", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                                    // Lang_Url maps this string to Tamil.
                                    String webUrl = "https://mobile.messages.example/?cat=32/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bc7\u0bb8\u0bcd\u0baa\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0bb2\u0bcd \u0b87\u0baf\u0bb2\u0bcd\u0baa\u0bc1\u0ba8\u0bbf\u0bb2\u0bc8 \u0bae\u0bca\u0bb4\u0bbf \u0ba4\u0bae\u0bbf\u0bb4\u0bbe\u0b95 \u0b85\u0bae\u0bc8\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://www.facebook.com/examplepage.ta/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // tam's label must equal the escaped key that Language_Full_Name
                                // maps to Tamil.
                                ChangeLanguage(tam.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Same confirm flow as the buttons above.
        guj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u0aa1\u0abf\u0aab\u0acb\u0ab2\u0acd\u0a9f \u0aad\u0abe\u0ab7\u0abe \u0ab8\u0ac7\u0a9f \u0a95\u0ab0\u0acb")
                        .setMessage("\u0ab6\u0ac1\u0a82 \u0aa4\u0aae\u0ac7 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0aae\u0abe\u0a9f\u0ac7 \u0aae\u0ac2\u0ab3\u0aad\u0ac2\u0aa4 \u0aad\u0abe\u0ab7\u0abe \u0aa4\u0ab0\u0ac0\u0a95\u0ac7 \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0\u0a93\u0aa8\u0ac7 \u0ab8\u0ac7\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac0 \u0a96\u0abe\u0aa4\u0ab0\u0ac0 \u0a9b\u0acb?")
                        .setCancelable(true)
                        .setPositiveButton("\u0ab9\u0abe", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                                    // Lang_Url maps this string to Gujarati.
                                    String webUrl = "https://mobile.messages.example/?cat=59/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0aa8\u0ac0 \u0aae\u0ac2\u0ab3\u0aad\u0ac2\u0aa4 \u0aad\u0abe\u0ab7\u0abe \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0 \u0aaa\u0ab0 \u0ab8\u0ac7\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0ac0 \u0a9b\u0ac7", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://www.facebook.com/examplepage/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // guj's label must equal the escaped key that Language_Full_Name
                                // maps to Gujarati.
                                ChangeLanguage(guj.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u0aa8\u0abe", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Same confirm flow as the buttons above.
        beng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u09a1\u09bf\u09ab\u09b2\u09cd\u099f \u09ad\u09be\u09b7\u09be \u09b8\u09c7\u099f \u0995\u09b0\u09c1\u09a8")
                        .setMessage("\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09ac\u09be\u09b0\u09cd\u09a4\u09be \u098f\u09ac\u0982 \u09ab\u09c7\u09b8\u09ac\u09c1\u0995\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u098f\u0995\u099f\u09bf \u09a1\u09bf\u09ab\u09b2\u09cd\u099f \u09ad\u09be\u09b7\u09be \u09b9\u09bf\u09b8\u09be\u09ac\u09c7 \u09ac\u09be\u0982\u09b2\u09be \u09b8\u09c7\u099f \u0995\u09b0\u09be\u09b0 \u09ac\u09bf\u09b7\u09af\u09bc\u09c7 \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4?")
                        .setCancelable(true)
                        .setPositiveButton("\u09b9\u09cd\u09af\u09be\u0981", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                                    // Lang_Url maps this string to Bengali.
                                    String webUrl = "https://mobile.messages.example/?cat=31/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u09ac\u09be\u09b0\u09cd\u09a4\u09be \u098f\u09ac\u0982 \u09ab\u09c7\u09b8\u09ac\u09c1\u0995\u09c7\u09b0 \u09a1\u09bf\u09ab\u09b2\u09cd\u099f \u09ad\u09be\u09b7\u09be \u09ac\u09be\u0982\u09b2\u09be\u09a4\u09c7 \u09b8\u09c7\u099f \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://www.facebook.com/examplepage.bn/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // beng's label must equal the escaped key that Language_Full_Name
                                // maps to Bengali.
                                ChangeLanguage(beng.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u09a8\u09be", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Same confirm flow as the buttons above.
        mal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u0d38\u0d4d\u0d25\u0d3f\u0d30\u0d38\u0d4d\u0d25\u0d3f\u0d24\u0d3f \u0d2d\u0d3e\u0d37 \u0d38\u0d1c\u0d4d\u0d1c\u0d2e\u0d3e\u0d15\u0d4d\u0d15\u0d41\u0d15")
                        .setMessage("\u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d41\u0d02 \u0d2b\u0d46\u0d2f\u0d4d\u200c\u0d38\u0d4d\u0d2c\u0d41\u0d15\u0d4d\u0d15\u0d3f\u0d28\u0d41\u0d02 \u0d38\u0d4d\u0d25\u0d3f\u0d30 \u0d2d\u0d3e\u0d37\u0d2f\u0d3e\u0d2f\u0d3f \u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d24\u0d4d\u0d24\u0d46 \u0d38\u0d1c\u0d4d\u0d1c\u0d2e\u0d3e\u0d15\u0d4d\u0d15\u0d3e\u0d7b \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d7e \u0d06\u0d17\u0d4d\u0d30\u0d39\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d41\u0d23\u0d4d\u0d1f\u0d4b?")
                        .setCancelable(true)
                        .setPositiveButton("\u0d05\u0d24\u0d46", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                                    // Lang_Url maps this string to Malayalam.
                                    String webUrl = "https://mobile.messages.example/?cat=804/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d4d\u0d31\u0d46\u0d2f\u0d41\u0d02 \u0d2b\u0d47\u0d38\u0d4d\u0d2c\u0d41\u0d15\u0d4d\u0d15\u0d3f\u0d28\u0d4d\u0d31\u0d46\u0d2f\u0d41\u0d02 \u0d38\u0d4d\u0d25\u0d3f\u0d30 \u0d2d\u0d3e\u0d37 \u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d24\u0d4d\u0d24\u0d3f\u0d32\u0d47\u0d15\u0d4d\u0d15\u0d4d \u0d38\u0d1c\u0d4d\u0d1c\u0d2e\u0d3e\u0d15\u0d4d\u0d15\u0d3f", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    String text = "https://www.facebook.com/examplepage.ml/";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // mal's label must equal the escaped key that Language_Full_Name
                                // maps to Malayalam.
                                ChangeLanguage(mal.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u0d07\u0d32\u0d4d\u0d32", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Same confirm flow as the buttons above, with plain-text dialog strings.
        ita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("Imposta la lingua predefinita")
                        .setMessage("Vuoi impostare l'Italiano come lingua predefinita per i messaggi e Facebook?")
                        .setCancelable(true)
                        .setPositiveButton("sì", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                                    // Lang_Url maps this string to Italian.
                                    String webUrl = "https://mobile.messages.example/?cat=854/";
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "La lingua predefinita per la messaggistica e Facebook è l'italiano", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    // Written as given, without a trailing slash. Nothing in this
                                    // class reads this file back, so the exact form has no effect
                                    // here.
                                    String text = "https://www.facebook.com/examplepage.it";
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // ita's label must equal the key Italiano in Language_Full_Name.
                                ChangeLanguage(ita.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // From this button on, the message URL comes from string resources rather than literals.
        // ChangeLanguage builds its Lang_Url entries from the same resources, so the stored value
        // and the lookup key stay equal as long as both use the same resource id.
        ger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("Legen Sie die Standardsprache fest")
                        .setMessage("Möchten Sie Deutsch als Standardsprache für Nachrichten festlegen?")
                        .setCancelable(true)
                        .setPositiveButton("Ja", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Resolved before either stream opens. R.string.ger_web must be
                                // the same resource that Lang_Url maps to German.
                                String webUrl = getString(R.string.ger_web);
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "Die Standardsprache der Nachricht wurde auf Deutsch eingestellt", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // This button and every later path write the R.string.english_fb
                                // resource to the second file, whatever language was chosen.
                                String text = getString(R.string.english_fb);
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // ger's label is matched against getString(R.string.German) in
                                // Language_Full_Name, so the layout label and that resource must
                                // produce identical text.
                                ChangeLanguage(ger.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Nein", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });
        // Same resource-based flow as the German button.
        pol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("Ustaw domyślny język")
                        .setMessage("Czy chcesz ustawić język polski jako domyślny język wiadomości?")
                        .setCancelable(true)
                        .setPositiveButton("tak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Lang_Url maps R.string.pol_web to Polish, so this value names
                                // the topic to leave on the next change.
                                String webUrl = getString(R.string.pol_web);
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "Domyślny język wiadomości został ustawiony na polski", Toast.LENGTH_SHORT, false).show();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();

                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                String text = getString(R.string.english_fb);
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    fos.write(text.getBytes());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // pol's label is matched against getString(R.string.Polish) in
                                // Language_Full_Name.
                                ChangeLanguage(pol.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Nie", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Bosnian, Croatian and Serbian share one setting under the Bosnian button's name
        bos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BCS_Language builds its dialog and toast from this label and trims it before
                // passing it to ChangeLanguage.
                BCS_Language(bos.getText().toString());
            }
        });

        cro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing bos rather than cro means cro's own label is never used. The topic is
                // looked up under the Bosnian key whichever of the three buttons was tapped.
                BCS_Language(bos.getText().toString());
            }
        });

        ser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like cro, this uses bos's label, so the outcome is identical to tapping bos.
                BCS_Language(bos.getText().toString());
            }
        });

        // Same resource-based flow as the German and Polish buttons, with escaped dialog texts.
        mar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u0921\u0940\u092b\u0949\u0932\u094d\u091f \u092d\u093e\u0937\u093e \u0938\u0947\u091f \u0915\u0930\u093e")
                        .setMessage("\u0906\u092a\u0923 \u0906\u092a\u0932\u0940 \u0921\u0940\u092b\u0949\u0932\u094d\u091f \u0938\u0902\u0926\u0947\u0936 \u092d\u093e\u0937\u093e \u092e\u094d\u0939\u0923\u0942\u0928 \u092e\u0930\u093e\u0920\u0940 \u0938\u0947\u091f \u0915\u0930\u0942 \u0907\u091a\u094d\u091b\u093f\u0924\u093e?")
                        .setCancelable(true)
                        .setPositiveButton("\u0939\u094b\u092f", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Lang_Url maps R.string.mar_web to Marathi.
                                String webUrl = getString(R.string.mar_web);
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u0938\u0902\u0926\u0947\u0936\u093e\u0938\u093e\u0920\u0940 \u0921\u0940\u092b\u0949\u0932\u094d\u091f \u092d\u093e\u0937\u093e \u092e\u0930\u093e\u0920\u0940\u0935\u0930 \u0938\u0947\u091f \u0915\u0947\u0932\u0940 \u0906\u0939\u0947", Toast.LENGTH_SHORT, false).show();
                                } catch (IOException e) {
                                    // One IOException clause covers both an unopenable file and a
                                    // failed write; either way the toast is skipped and the second
                                    // file is still written.
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                String text = getString(R.string.english_fb);
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    fos.write(text.getBytes());

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // mar's label is matched against getString(R.string.Marathi) in
                                // Language_Full_Name.
                                ChangeLanguage(mar.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u0928\u093e\u0939\u0940", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Same resource-based flow as the buttons above, with escaped dialog texts.
        nep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainLangpop.this)
                        .setTitle("\u092a\u0942\u0930\u094d\u0935\u0928\u093f\u0930\u094d\u0927\u093e\u0930\u093f\u0924 \u092d\u093e\u0937\u093e \u0938\u0947\u091f \u0917\u0930\u094d\u0928\u0941\u0939\u094b\u0938\u094d")
                        .setMessage("\u0915\u0947 \u0924\u092a\u093e\u0907\u0901 \u0924\u092a\u093e\u0907\u0901\u0915\u094b \u092a\u0942\u0930\u094d\u0935\u0928\u093f\u0930\u094d\u0927\u093e\u0930\u093f\u0924 \u0938\u0928\u094d\u0926\u0947\u0936 \u092d\u093e\u0937\u093e \u0915\u094b \u0930\u0942\u092a \u092e\u093e \u0928\u0947\u092a\u093e\u0932\u0940 \u0938\u0947\u091f \u0917\u0930\u094d\u0928 \u091a\u093e\u0939\u093e\u0928\u0941\u0939\u0941\u0928\u094d\u091b?")
                        .setCancelable(true)
                        .setPositiveButton("\u0939\u094b", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Lang_Url maps R.string.nep_web to Nepali.
                                String webUrl = getString(R.string.nep_web);
                                FileOutputStream fos = null;
                                FileOutputStream fos1 = null;
                                try {
                                    fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                                    fos1.write(webUrl.getBytes());
                                    Toasty.warning(getApplicationContext(), "\u0938\u0928\u094d\u0926\u0947\u0936 \u0915\u094b \u0932\u093e\u0917\u0940 \u092a\u0942\u0930\u094d\u0935\u0928\u093f\u0930\u094d\u0927\u093e\u0930\u093f\u0924 \u092d\u093e\u0937\u093e \u0928\u0947\u092a\u093e\u0932\u0940 \u092e\u093e \u0938\u0947\u091f \u0917\u0930\u0940\u090f\u0915\u094b \u091b", Toast.LENGTH_SHORT, false).show();
                                } catch (IOException e) {
                                    e.printStackTrace();

                                } finally {
                                    if (fos1 != null) {
                                        try {
                                            fos1.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                String text = getString(R.string.english_fb);
                                try {
                                    fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                                    fos.write(text.getBytes());

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                progressDialog.show();
                                // nep's label is matched against getString(R.string.Nepali) in
                                // Language_Full_Name.
                                ChangeLanguage(nep.getText().toString());
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("\u0939\u094b\u0907\u0928", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Reads the stored message URL into message_url once for each creation. Before any
        // language has been confirmed the file does not exist, so openFileInput throws
        // FileNotFoundException, which this IOException catch absorbs. message_url then keeps
        // whatever text the layout gave it, and a later unsubscribe finds no Lang_Url entry and
        // targets Message_null.
        try {
            FileInputStream fis = openFileInput(FILE_NAME);
            // Without an explicit charset the reader uses the platform default, which on Android
            // is UTF-8, the same charset getBytes uses when the handlers write the file.
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line terminators, and the loop appends lines with no separator. A
            // multi-line file would therefore come back as one joined string; the handlers write
            // no newline, so the URL comes back unchanged.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            // Closing the BufferedReader also closes the wrapped InputStreamReader and
            // FileInputStream.
            bufferedReader.close();
            String txt = sb.toString();
            message_url.setText(txt);
            // Logs the loaded URL at error level under the tag txt, so each creation shows in
            // logcat which value will drive the next unsubscribe.
            Log.e("txt",message_url.getText().toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The last three buttons delegate to SetLanguage, which runs the same confirmation dialog
        // and file writes as the inline handlers, driven by its arguments.
        bul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments in order are title, message, positive label, message-URL resource,
                // toast text, second-file resource, the button whose label is the lookup key, and
                // negative label. bul_web must be the resource that Lang_Url maps to Bulgarian.
                SetLanguage("\u0417\u0430\u0434\u0430\u0439\u0442\u0435 \u0435\u0437\u0438\u043a \u043f\u043e \u043f\u043e\u0434\u0440\u0430\u0437\u0431\u0438\u0440\u0430\u043d\u0435", "\u0421\u0438\u0433\u0443\u0440\u043d\u0438 \u043b\u0438 \u0441\u0442\u0435, \u0447\u0435 \u0438\u0441\u043a\u0430\u0442\u0435 \u0434\u0430 \u0437\u0430\u0434\u0430\u0434\u0435\u0442\u0435 \u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438 \u043a\u0430\u0442\u043e \u0435\u0437\u0438\u043a \u043f\u043e \u043f\u043e\u0434\u0440\u0430\u0437\u0431\u0438\u0440\u0430\u043d\u0435 \u0437\u0430 \u0441\u044a\u043e\u0431\u0449\u0435\u043d\u0438\u044f?",
                        "\u0434\u0430", R.string.bul_web, "\u0415\u0437\u0438\u043a\u044a\u0442 \u043d\u0430 \u0441\u044a\u043e\u0431\u0449\u0435\u043d\u0438\u044f\u0442\u0430 \u043f\u043e \u043f\u043e\u0434\u0440\u0430\u0437\u0431\u0438\u0440\u0430\u043d\u0435 \u0435 \u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", R.string.english_fb, bul,"\u041d\u0415");
            }
        });

        lit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same call shape as the one above. lit_web is mapped to Lithuanian in Lang_Url,
                // and lit's label must match getString(R.string.Lithuanian).
                SetLanguage("Nustatyti numatytąją kalbą", "Ar tikrai nustatysite lietuvių kalbą kaip numatytąją pranešimų kalbą",
                        "Taip", R.string.lit_web, "Numatytoji pranešimų kalba nustatyta į lietuvių", R.string.english_fb, lit,"NE");
            }
        });

        odi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same call shape again. odi_web is mapped to Odia in Lang_Url, and odi's label
                // must match getString(R.string.Odia).
                SetLanguage("\u0b21\u0b3f\u0b2b\u0b32\u0b4d\u0b1f \u0b2d\u0b3e\u0b37\u0b3e \u0b38\u0b47\u0b1f\u0b4d \u0b15\u0b30\u0b28\u0b4d\u0b24\u0b41 |", "\u0b2c\u0b3e\u0b30\u0b4d\u0b24\u0b4d\u0b24\u0b3e \u0b2a\u0b3e\u0b07\u0b01 \u0b06\u0b2a\u0b23 \u0b13\u0b21\u0b3f\u0b36\u0b3e\u0b15\u0b41 \u0b0f\u0b15 \u0b21\u0b3f\u0b2b\u0b32\u0b4d\u0b1f \u0b2d\u0b3e\u0b37\u0b3e \u0b2d\u0b3e\u0b2c\u0b30\u0b47 \u0b38\u0b47\u0b1f\u0b4d \u0b15\u0b30\u0b3f\u0b2c\u0b3e\u0b15\u0b41 \u0b28\u0b3f\u0b36\u0b4d\u0b1a\u0b3f\u0b24 \u0b15\u0b3f?",
                        "\u0b39\u0b01", R.string.odi_web, "\u0b38\u0b28\u0b4d\u0b26\u0b47\u0b36\u0b30 \u0b21\u0b3f\u0b2b\u0b32\u0b4d\u0b1f \u0b2d\u0b3e\u0b37\u0b3e \u0b38\u0b47\u0b1f\u0b4d \u0b39\u0b4b\u0b07\u0b1b\u0b3f |", R.string.english_fb, odi,"\u0b28\u0b3e");
            }
        });

    }

    /**
     * Parameterised version of the inline handlers. Url1 and Url2 are string resource ids resolved
     * only when the user confirms, Suc_Msg is the toast text, and lang_name supplies the label
     * that ChangeLanguage maps to a topic. The anonymous listener can capture these parameters
     * because none of them is reassigned.
     */
    public void SetLanguage(String title, String msg, String yes,int Url1, String Suc_Msg, int Url2, Button lang_name,String no){
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Url1 must be one of the resources also registered in Lang_Url, such as
                        // R.string.bul_web. Otherwise a later launch cannot map the stored value
                        // back to a topic and unsubscribes Message_null.
                        String webUrl = getString(Url1);
                        FileOutputStream fos = null;
                        FileOutputStream fos1 = null;
                        try {
                            fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                            fos1.write(webUrl.getBytes());
                            // Appears only if the first file was opened and written without an
                            // exception. It does not depend on the second file or on the topic
                            // change.
                            Toasty.warning(getApplicationContext(), Suc_Msg, Toast.LENGTH_SHORT, false).show();
                        } catch (IOException e) {
                            e.printStackTrace();

                        } finally {
                            if (fos1 != null) {
                                try {
                                    fos1.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Url2 is resolved after the first stream has closed, so a failure in the
                        // first block does not prevent this write.
                        String text = getString(Url2);
                        try {
                            fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                            fos.write(text.getBytes());

                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        progressDialog.show();
                        // lang_name's label is read when the user confirms, not when the dialog
                        // was built, so that is the label ChangeLanguage receives.
                        ChangeLanguage(lang_name.getText().toString());
                        dialog.cancel();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining writes nothing and leaves the subscription unchanged, matching
                        // the inline handlers.
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * Moves the device's messaging subscription from the current language's topic to the one for
     * Name, then records the choice and closes the screen. Both lookup maps are rebuilt on every
     * call from literals and string resources. The topic to leave comes from message_url's text,
     * which onCreate filled before any handler overwrote the file.
     */
    public void ChangeLanguage(String Name) {

        // Button label -> language name used in the messaging topic
        Map<String, String> Language_Full_Name = new HashMap<>();
        // Keys are button labels. The literal keys must match the layout text exactly, and the
        // getString keys depend on the device's current resource configuration, the same
        // configuration the layout labels are drawn from.
        Language_Full_Name.put("English", "English");
        Language_Full_Name.put("Español", "Spanish");
        Language_Full_Name.put("Português", "Portuguese");
        Language_Full_Name.put("\u0440\u0443\u0441\u0441\u043a\u0438\u0439", "Russian");
        Language_Full_Name.put("\u4e2d\u6587", "Chinese");
        Language_Full_Name.put("\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "Kannada");
        Language_Full_Name.put("\u0939\u093f\u0902\u0926\u0940", "Hindi");
        Language_Full_Name.put("\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "Telugu");
        Language_Full_Name.put("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "Tamil");
        Language_Full_Name.put("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "Gujarati");
        Language_Full_Name.put("\u09ac\u09be\u0982\u09b2\u09be", "Bengali");
        Language_Full_Name.put("\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "Malayalam");
        Language_Full_Name.put("Italiano", "Italian");
        Language_Full_Name.put(getString(R.string.German), "German");
        Language_Full_Name.put(getString(R.string.Polish), "Polish");
        Language_Full_Name.put(getString(R.string.Bosnian), "Bosnian");
        Language_Full_Name.put(getString(R.string.Marathi), "Marathi");
        Language_Full_Name.put(getString(R.string.Nepali), "Nepali");
        Language_Full_Name.put(getString(R.string.Bulgarian), "Bulgarian");
        Language_Full_Name.put(getString(R.string.Lithuanian), "Lithuanian");
        Language_Full_Name.put(getString(R.string.Odia), "Odia");

        // Stored message URL -> language name of the currently subscribed topic
        Map<String,String > Lang_Url = new HashMap<>();
        // Keys are stored message URLs. For example, if the screen opened with the cat=29 URL in
        // message_url and English is confirmed, this map gives Spanish and Language_Full_Name
        // gives English. The device then leaves Message_Spanish and joins Message_English.
        Lang_Url.put("https://mobile.messages.example/?cat=11/", "English");
        Lang_Url.put("https://mobile.messages.example/?cat=29/", "Spanish");
        Lang_Url.put("https://mobile.messages.example/?cat=58/", "Portuguese");
        Lang_Url.put("https://mobile.messages.example/?cat=35/", "Russian");
        Lang_Url.put("https://mobile.messages.example/?cat=36/", "Chinese");
        Lang_Url.put("https://mobile.messages.example/?cat=702/", "Kannada");
        Lang_Url.put("https://mobile.messages.example/?cat=30/", "Hindi");
        Lang_Url.put("https://mobile.messages.example/?cat=34/", "Telugu");
        Lang_Url.put("https://mobile.messages.example/?cat=32/", "Tamil");
        Lang_Url.put("https://mobile.messages.example/?cat=59/", "Gujarati");
        Lang_Url.put("https://mobile.messages.example/?cat=31/", "Bengali");
        Lang_Url.put("https://mobile.messages.example/?cat=804/", "Malayalam");
        Lang_Url.put("https://mobile.messages.example/?cat=854/", "Italian");
        Lang_Url.put(getString(R.string.ger_web), "German");
        Lang_Url.put(getString(R.string.pol_web), "Polish");
        // This single entry covers bcs_web, so whichever of the three BCS buttons was chosen, the
        // next change leaves the Bosnian topic.
        Lang_Url.put(getString(R.string.bcs_web), "Bosnian");
        Lang_Url.put(getString(R.string.mar_web), "Marathi");
        Lang_Url.put(getString(R.string.nep_web), "Nepali");
        Lang_Url.put(getString(R.string.bul_web), "Bulgarian");
        Lang_Url.put(getString(R.string.lit_web), "Lithuanian");
        Lang_Url.put(getString(R.string.odi_web), "Odia");

        // Topics change in two steps: subscribe runs only in the completion listener, after
        // unsubscribe has finished, whether it succeeded or failed, because onComplete fires for
        // both outcomes. If message_url's text has no Lang_Url entry, get returns null and string
        // concatenation gives the topic Message_null.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("Message_" + Lang_Url.get(message_url.getText().toString()))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The Task returned by subscribeToTopic is not observed. The activity
                        // finishes below without waiting for it, so its outcome plays no part in
                        // this flow.
                        FirebaseMessaging.getInstance().subscribeToTopic("Message_" + Language_Full_Name.get(Name));
                        // sub and unsub are recomputed only for logging. unsub reads message_url
                        // again, which still holds the value from onCreate because nothing in this
                        // class changes its text afterwards.
                        String sub = "Message_" + Language_Full_Name.get(Name);
                        Log.e("sub", sub);
                        String unsub = "Message_" + Lang_Url.get(message_url.getText().toString());
                        Log.e("unsub", unsub);

                        FileOutputStream fos11 = null;
                        // Trimming removes leading and trailing whitespace, so User Language.txt
                        // and the Firestore field hold the same trimmed label. The map lookup
                        // above used Name as passed.
                        String Lang_Name = Name.trim();
                        try {
                            // MODE_PRIVATE replaces any earlier saved choice. The space in the
                            // name is accepted because openFileOutput rejects only names that
                            // contain a path separator.
                            fos11 = openFileOutput("User Language.txt", MODE_PRIVATE);
                            fos11.write(Lang_Name.getBytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fos11 != null) {
                                try {
                                    fos11.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Firestore is updated only when a user is signed in. Without one, the
                        // choice lives only in the local files and the topic subscription.
                        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                            Language_Firebase_Update(Lang_Name);
                        }
                        // Dismissing before finishing means the progress dialog is no longer
                        // showing when the activity's window goes away.
                        progressDialog.dismiss();
                        // This is where the screen closes after a confirmed choice. Nothing after
                        // this line depends on the pending subscribe call having finished.
                        Close_Activity();
                    }
                });
    }



    /**
     * Ends this screen and returns to whatever launched it. In this class it is called only from
     * ChangeLanguage's completion listener.
     */
    public void Close_Activity() {
        finish();
    }


    /**
     * Confirmation flow for the BCS buttons, which all call it with bos's label. The dialog and
     * toast splice in name as given. Confirming writes R.string.bcs_web and R.string.english_fb,
     * then calls ChangeLanguage with the trimmed name.
     */
    public void BCS_Language(String name){
        new AlertDialog.Builder(MainLangpop.this)
                .setTitle("Postavite zadani jezik")
                .setMessage("Želite li postaviti "+ name +" kao zadani jezik poruke?")
                .setCancelable(true)
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // bcs_web is the only message URL these buttons store, and Lang_Url maps
                        // it to Bosnian.
                        String webUrl = getString(R.string.bcs_web);
                        FileOutputStream fos = null;
                        FileOutputStream fos1 = null;
                        try {
                            fos1 = openFileOutput(FILE_NAME, MODE_PRIVATE);
                            fos1.write(webUrl.getBytes());
                            // Concatenates the untrimmed name, so any surrounding whitespace in
                            // the label appears in the toast but not in the saved language.
                            Toasty.warning(getApplicationContext(), "Zadani jezik poruke postavljen je na " + name, Toast.LENGTH_SHORT, false).show();
                        } catch (IOException e) {
                            e.printStackTrace();

                        } finally {
                            if (fos1 != null) {
                                try {
                                    fos1.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        String text = getString(R.string.english_fb);
                        try {
                            fos = openFileOutput(FILE_NAME1, MODE_PRIVATE);
                            fos.write(text.getBytes());

                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        progressDialog.show();
                        // The label is trimmed before ChangeLanguage receives it, so the
                        // Language_Full_Name lookup uses the trimmed text.
                        // getString(R.string.Bosnian) must therefore have no surrounding
                        // whitespace for the lookup to match.
                        ChangeLanguage(name.trim());
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining writes nothing and leaves the subscription unchanged.
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * Sets the Language field of the signed-in user's document in the User Data collection, using
     * the account email as the document id. Firestore's update changes only an existing document
     * and fails if that document is absent. The returned Task is not observed, so its result does
     * not affect the caller, which checks for a signed-in user before calling.
     */
    public void Language_Firebase_Update(String s) {
        FirebaseFirestore.getInstance().collection("User Data")
                .document(FirebaseAuth.getInstance().getCurrentUser().getEmail()).update("Language", s.trim());
    }

}
