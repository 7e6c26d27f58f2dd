/*
 * Shows the main screen layout in a bare activity with no further setup or behaviour.
 */
package ua.com.weldemex.wifiheatmap;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
    }



}
