/*
 * Shows a language picker sized as a popup and lets the user open an article screen in one of its
 * languages, confirming each choice with a short toast. onCreate inflates the popwindow layout,
 * binds every language button, and shrinks the window to part of the display. It then attaches one
 * click listener per button. The listeners take one of two routes. Spanish through Malayalam start
 * their own WebView activity, such as portugueseweb_pop, with no extras. English and the buttons
 * from Italian on start h_btn1 for a result and pass the page to show under the "url" extra,
 * either as a literal or from a string resource. Listeners share no state; the fields only hold
 * the views found in onCreate.
 */
package com.jaldevo.jpsapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

public class messageLangpop extends Activity {
    /**
     * Language buttons from the popwindow layout. Each is assigned in onCreate before its listener
     * is attached, so an id missing from the layout leaves the field null and setOnClickListener
     * then throws.
     */
    Button eng, spa, port, russ, chin, hin, tel, tam, guj, beng, mal, ger, ita, pol, bos, cro, ser, mar, nep, bul, lit, odi;
    ProgressBar progressBar;
    Button kan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call, because the lookups search only the
        // inflated content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow);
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

        // Size the popup to 80% x 60% of the screen
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the display size in pixels, which the next lines scale.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Worked example: on a 1080 x 1920 display the window becomes 864 x 1152 pixels. The int
        // casts truncate any fraction toward zero.
        getWindow().setLayout((int) (width * 0.80), (int) (height * .60));


        // English goes to h_btn1 with a literal address in the "url" extra and request code 1,
        // using the default transition with no Animatoo call.
        eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                intent.putExtra("url", "https://mobile.articles.example/?cat=11/");
                // This popup is not finished, so leaving h_btn1 returns to it.
                startActivityForResult(intent, 1);
                // The toast is queued after the launch request, so it appears over the screen that
                // opens.
                Toast.makeText(messageLangpop.this, "Now you can read in english", Toast.LENGTH_SHORT).show();
            }
        });
        // This branch and the following ones through Malayalam start a dedicated per-language
        // activity by class. They pass no extras, request no result and add no slide animation.
        spa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), spanishweb_pop.class));
                Toast.makeText(messageLangpop.this, "Ahora puedes leer en español", Toast.LENGTH_SHORT).show();
            }
        });
        port.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), portugueseweb_pop.class));
                Toast.makeText(messageLangpop.this, "Ahora puedes leer en portugués", Toast.LENGTH_SHORT).show();
            }
        });
        russ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), russianweb_pop.class));
                Toast.makeText(messageLangpop.this, "Теперь вы можете читать на русском языке", Toast.LENGTH_SHORT).show();
            }
        });
        chin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), chineseweb_pop.class));
                Toast.makeText(messageLangpop.this, "现在您可以用中文阅读", Toast.LENGTH_SHORT).show();
            }
        });
        kan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), kannadaweb_pop.class));
                Toast.makeText(messageLangpop.this, "ಈಗ ನೀವು ಕನ್ನಡದಲ್ಲಿ ಓದಬಹುದು", Toast.LENGTH_SHORT).show();
            }
        });
        hin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), hindiweb_pop.class));
                Toast.makeText(messageLangpop.this, "अब आप हिंदी में पढ़ सकते हैं", Toast.LENGTH_SHORT).show();
            }
        });
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), teluguweb_pop.class));
                Toast.makeText(messageLangpop.this, "ఇప్పుడు మీరు తెలుగులో చదువుకోవచ్చు", Toast.LENGTH_SHORT).show();
            }
        });
        tam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), tamilweb_pop.class));
                Toast.makeText(messageLangpop.this, "இப்போது நீங்கள் தமிழில் படிக்கலாம்", Toast.LENGTH_SHORT).show();
            }
        });
        guj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), gujaratiweb_pop.class));
                Toast.makeText(messageLangpop.this, "હવે તમે ગુજરાતીમાં વાંચી શકો છો", Toast.LENGTH_SHORT).show();
            }
        });
        beng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), bengaliweb_pop.class));
                Toast.makeText(messageLangpop.this, "এখন আপনি বাংলা ভাষায় পড়তে পারেন", Toast.LENGTH_SHORT).show();
            }
        });
        mal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), malayalamweb_pop.class));
                Toast.makeText(messageLangpop.this, "ഇപ്പോൾ നിങ്ങൾക്ക് മലയാളത്തിൽ വായിക്കാം", Toast.LENGTH_SHORT).show();
            }
        });
        // From Italian onward, every button opens h_btn1 for a result and then calls
        // Animatoo.animateSlideLeft right after the launch to replace the default transition.
        ita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                intent.putExtra("url", "https://mobile.articles.example/?cat=854/");
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                Toast.makeText(messageLangpop.this, "Adesso puoi leggere in italiano", Toast.LENGTH_SHORT).show();
            }
        });
        ger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                // The address comes from the ger_web string resource, so the page can be changed
                // in resources without touching this listener.
                intent.putExtra("url", getString(R.string.ger_web));
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                Toast.makeText(messageLangpop.this, "Ora puoi leggere in tedesco", Toast.LENGTH_SHORT).show();
            }
        });
        pol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                intent.putExtra("url", getString(R.string.pol_web));
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                Toast.makeText(messageLangpop.this, "Teraz możesz czytać po polsku", Toast.LENGTH_SHORT).show();
            }
        });
        bos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                // The Bosnian, Croatian and Serbian buttons all pass the same bcs_web resource, so
                // they open one page and differ only in their toast text.
                intent.putExtra("url", getString(R.string.bcs_web));
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                Toast.makeText(messageLangpop.this, "Sada možete čitati na bosanskom", Toast.LENGTH_SHORT).show();
            }
        });
        cro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                // Same bcs_web page as the Bosnian button.
                intent.putExtra("url", getString(R.string.bcs_web));
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                Toast.makeText(messageLangpop.this, "Sada možete čitati na hrvatskom", Toast.LENGTH_SHORT).show();
            }
        });
        ser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                // Same bcs_web page as the Bosnian and Croatian buttons.
                intent.putExtra("url", getString(R.string.bcs_web));
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                Toast.makeText(messageLangpop.this, "Сада можете читати на српском", Toast.LENGTH_SHORT).show();
            }
        });
        mar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                intent.putExtra("url", getString(R.string.mar_web));
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                Toast.makeText(messageLangpop.this, "आता तुम्ही मराठीत वाचू शकता", Toast.LENGTH_SHORT).show();
            }
        });
        nep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                intent.putExtra("url", getString(R.string.nep_web));
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                Toast.makeText(messageLangpop.this, "अब तपाइँ नेपाली मा पढ्न सक्नुहुन्छ", Toast.LENGTH_SHORT).show();
            }
        });
        bul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                intent.putExtra("url", getString(R.string.bul_web));
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                Toast.makeText(messageLangpop.this, "Сега четете на български", Toast.LENGTH_SHORT).show();
            }
        });
        lit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                intent.putExtra("url", getString(R.string.lit_web));
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                Toast.makeText(messageLangpop.this, "Dabar skaitai lietuviškai", Toast.LENGTH_SHORT).show();
            }
        });
        odi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(messageLangpop.this, h_btn1.class);
                intent.putExtra("url", getString(R.string.odi_web));
                startActivityForResult(intent, 1);
                Animatoo.animateSlideLeft(messageLangpop.this);
                // The toast text is written with Unicode escapes, which Java turns into the same
                // characters a literal string would hold.
                Toast.makeText(messageLangpop.this, "\u0b2c\u0b30\u0b4d\u0b24\u0b4d\u0b24\u0b2e\u0b3e\u0b28 \u0b24\u0b41\u0b2e\u0b47 \u0b13\u0b21\u0b3f\u0b36\u0b3e\u0b30\u0b47 \u0b2a read \u0b41\u0b1b |", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
