/*
 * Shows the color settings screen by inflating the R.xml.pref_color preference resource into this
 * fragment, under the given root key.
 */
package ua.com.weldemex.wifiheatmap.ui.main.prefsfragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import ua.com.weldemex.wifiheatmap.R;

public class ColorFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_color, rootKey);

    }



}
