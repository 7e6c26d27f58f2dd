/*
 * Shows the outdoor settings screen by inflating the R.xml.pref_outdoor preference resource into
 * this fragment, under the given root key.
 */
package ua.com.weldemex.wifiheatmap.ui.main.prefsfragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import ua.com.weldemex.wifiheatmap.R;

public class OutdoorFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_outdoor, rootKey);


    }



}
