/*
 * Opens the main screen at once and finishes itself, so Back from the main screen does not return
 * here.
 */
package melnelia.android.pterf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivityPro.class));
        finish();
    }

}
