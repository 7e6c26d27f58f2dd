/*
 * Acts as a pass-through launch screen: on creation it starts the main screen and finishes itself,
 * so pressing back from the main screen never lands here.
 */
package ua.com.weldemex.wifiheatmap;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivitySplash extends AppCompatActivity {

    // Opens the main screen right away
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(ActivitySplash.this,Activity_MainScreen.class));
        finish();
    }
}
//SPLASH SCREEN
