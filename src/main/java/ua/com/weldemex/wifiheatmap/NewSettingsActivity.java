/*
 * Hosts a settings screen whose starting preference fragment is picked by an integer "mode" intent
 * extra. Values 1 to 4 load the General, Indoor, Outdoor or Color fragment from the prefsfragments
 * package and set a matching header text. Any other value, or no extras at all, falls back to
 * GeneralFragment. Nested screens opened from a preference go through onPreferenceStartFragment,
 * which swaps the container and pushes onto the back stack. The activity title is written to
 * instance state and read back on recreation, while the fragment manager restores the fragment
 * itself.
 */
package ua.com.weldemex.wifiheatmap;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import ua.com.weldemex.wifiheatmap.ui.main.prefsfragments.ColorFragment;
import ua.com.weldemex.wifiheatmap.ui.main.prefsfragments.GeneralFragment;
import ua.com.weldemex.wifiheatmap.ui.main.prefsfragments.IndoorFragment;
import ua.com.weldemex.wifiheatmap.ui.main.prefsfragments.OutdoorFragment;

public class NewSettingsActivity
        extends androidx.appcompat.app.AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    @Override
    public boolean onSupportNavigateUp()
    {
        // Returns true when a nested screen was popped, so navigation stays inside the activity
        // instead of leaving it.
        if (getSupportFragmentManager().popBackStackImmediate())
        {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference preference)
    {
        // Instantiate the new Fragment
        final Bundle args = preference.getExtras();
        // The fragment manager's factory builds the class named by the preference's fragment
        // attribute, using this activity's class loader.
        final Fragment fragment = getSupportFragmentManager()
                .getFragmentFactory()
                .instantiate(getClassLoader(),
                        preference.getFragment());
        fragment.setArguments(args);
        // Links the new screen to the one that opened it, so the child can reach its caller.
        fragment.setTargetFragment(caller, 0);
        // Replace the existing Fragment with the new Fragment
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.settings, fragment);
        // Pushing the transaction lets back or onSupportNavigateUp return to the calling screen;
        // the back stack listener resets the title once the stack is empty.
        ft.addToBackStack(null);
        ft.commit();
        // The title follows the opened preference and is kept across recreation by
        // onSaveInstanceState.
        setTitle(preference.getTitle());
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preferences_activitynew);
        Toolbar toolbar = findViewById(R.id.preferencestoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The action bar title is blanked; the visible heading comes from tvPreferencesHeader
        // instead.
        getSupportActionBar().setTitle("");
        TextView tvPreferencesHeader = findViewById(R.id.tvPreferencesHeader);
        // mode from intent
        int mode = -1;
        // Extras are null when the activity is started without any, leaving mode at -1 so the
        // fallback below is used.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mode = extras.getInt("mode", -1);
        }
        Log.v("modewtf", mode+"");
        // Every case returns, so the back stack listener and the second action bar setup after the
        // switch run only for unrecognised modes.
        switch (mode) {
            case 1:
                // general
                if (savedInstanceState == null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.settings, new GeneralFragment());
                    ft.commit();
                    tvPreferencesHeader.setText("Basic settings");
                } else {
                    // On recreation only the activity title is read back; the header text is not
                    // set in this branch.
                    setTitle(savedInstanceState.getCharSequence("settingsActivityTitle"));
                }
                return;
            case 2:
                // indoor
                if (savedInstanceState == null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.settings, new IndoorFragment());
                    ft.commit();
                    tvPreferencesHeader.setText("Within doors");
                } else {
                    setTitle(savedInstanceState.getCharSequence("settingsActivityTitle"));
                }
                return;
            case 3:
                // outdoor
                if (savedInstanceState == null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.settings, new OutdoorFragment());
                    ft.commit();
                    tvPreferencesHeader.setText("Outdoors");
                } else {
                    setTitle(savedInstanceState.getCharSequence("settingsActivityTitle"));
                }
                return;
            case 4:
                // color
                if (savedInstanceState == null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.settings, new ColorFragment());
                    ft.commit();
                    tvPreferencesHeader.setText("Levels and colors");
                } else {
                    setTitle(savedInstanceState.getCharSequence("settingsActivityTitle"));
                }
                return;
        }
        // Fallback for -1 or any value outside 1 to 4, for example mode 7 or a missing extra.
        if (savedInstanceState == null)
        {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.settings, new GeneralFragment());
            ft.commit();
            tvPreferencesHeader.setText("One5");
        }
        else
        {
            setTitle(savedInstanceState.getCharSequence("settingsActivityTitle"));
        }
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
        {
            @Override
            public void onBackStackChanged()
            {
                // A count of 0 means the user is back at the root screen, so the default settings
                // title replaces the one set by onPreferenceStartFragment.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                {
                    setTitle(R.string.title_activity_settings);
                }
            }
        });
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home)
        {
            // Returning true consumes Up here, so the action bar does not go on to call
            // onSupportNavigateUp. Up therefore closes the whole activity even when nested screens
            // are on the back stack.
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Read back under the same key by every restore branch in onCreate.
        savedInstanceState.putCharSequence("settingsActivityTitle", getTitle());
    }



    /**
     * General base options
     */
    public static class GeneralSettingsFragment
            extends PreferenceFragmentCompat
    {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            // A non-null rootKey makes the PreferenceScreen with that key the root, so one XML
            // file can serve nested screens.
            setPreferencesFromResource(R.xml.pref_general, rootKey);
        }
    }

    /**
     * Indoor options
     */
    public static class IndoorSettingsFragment
            extends PreferenceFragmentCompat
    {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            setPreferencesFromResource(R.xml.pref_indoor, rootKey);
        }
    }

    /**
     * Outdoor options
     */
    public static class OutdoorSettingsFragment
            extends PreferenceFragmentCompat
    {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            setPreferencesFromResource(R.xml.pref_outdoor, rootKey);
        }
    }

    /**
     * Colors and levels
     */
    public static class ColorSettingsFragment
            extends PreferenceFragmentCompat
    {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            setPreferencesFromResource(R.xml.pref_color, rootKey);
        }
    }

}
