package melnelia.android.pterf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one chapter. The extra "chapterWeb" names its page among the assets: <chapterWeb>.html.
 */
public class DetyailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detyail);

        WebView webView = findViewById(R.id.webView);
        String chapter = getIntent().getStringExtra("chapterWeb");
        webView.loadUrl("file:///android_asset/" + chapter + ".html");
    }
}
