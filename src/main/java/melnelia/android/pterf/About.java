/*
 * Shows the app version and three buttons: rate this app, open the listing of a separate pro app,
 * and send feedback by email. The activity itself is the single click listener, and onClick tells
 * the buttons apart by view id. Both store links go through startMarket, which shows a toast
 * instead of crashing when no installed app can open the link.
 */
package melnelia.android.pterf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Button rate = findViewById(R.id.rate);
        Button pro = findViewById(R.id.pro);
        Button feedback = findViewById(R.id.feedback);
        TextView textVersion = findViewById(R.id.textVersion);

        // All three buttons share one listener, so every new button also needs a matching case in
        // onClick.
        rate.setOnClickListener(this);
        pro.setOnClickListener(this);
        feedback.setOnClickListener(this);
        // The label comes from the build constant, so it always matches the version of the
        // installed build.
        textVersion.setText("Версия " + BuildConfig.VERSION_NAME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate:
                startMarket("market://details?id=melnelia.android.pterf");
                break;

            case R.id.pro:
                startMarket("market://details?id=melnelia.android.pterfpro");
                break;

            case R.id.feedback:
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/email");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                // The subject carries the version name, so each report says which build it came
                // from.
                email.putExtra(Intent.EXTRA_SUBJECT, "ПТЭ РФ " + BuildConfig.VERSION_NAME);
                startActivity(Intent.createChooser(email, "Сообщить о проблеме:"));
                break;
        }
    }

    private void startMarket(String url) {
        try {
            // If no installed activity handles a market: URI, startActivity throws
            // ActivityNotFoundException, and the catch turns that into a short toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(this, "Приложение Google Play не найдено", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes this screen, going back to whichever activity launched it.
        finish();
        return true;
    }

}
