package ua.com.weldemex.wifiheatmap;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ua.com.weldemex.wifiheatmap.ui.main.ActivityPreferencesFragment;
import ua.com.weldemex.wifiheatmap.ui.main.prefsfragments.IndoorFragment;
import ua.com.weldemex.wifiheatmap.ui.main.purchase_Fragment;

/**
 * Hosts one settings fragment chosen by the "mode" extra. A missing or unknown mode leaves the
 * container empty.
 */
public class Activity_preferences extends AppCompatActivity {

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPreferencesFragment.setMode(1);
        setContentView(R.layout.activity_preferences_activity);
        findViewById(R.id.imageView19).setOnClickListener(this::onBackClicked);

        Bundle extras = getIntent().getExtras();
        int mode = -1;
        if (extras != null) {
            mode = extras.getInt("mode", -1);
        }

        switch (mode) {
            case 1:
                // The fragment is added only on a fresh start. After recreation the fragment
                // manager restores the existing one, and adding again would stack a duplicate.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new purchase_Fragment())
                            .commit();
                }
                break;
            case 2:
                // Modes 2, 3 and 4 all show the same indoor fragment.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new IndoorFragment())
                            .commit();
                }
                break;
            case 3:
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new IndoorFragment())
                            .commit();
                }
                break;
            case 4:
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new IndoorFragment())
                            .commit();
                }
                break;
            default:
        }
    }
}
