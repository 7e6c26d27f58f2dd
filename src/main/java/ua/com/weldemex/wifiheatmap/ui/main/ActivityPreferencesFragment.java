/*
 * Inflates the main fragment layout and wires five level buttons, where only the last one does
 * anything: it navigates to the ads destination through the navigation controller. A static mode
 * value, set through setMode before the view is created, triggers that same navigation
 * automatically when it equals 1. Because mode is static, it is shared by every instance and stays
 * until changed.
 */
package ua.com.weldemex.wifiheatmap.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import ua.com.weldemex.wifiheatmap.R;

public class ActivityPreferencesFragment extends Fragment {

    /**
     * Defaults to 0, which means no automatic navigation. It must be set before onViewCreated runs
     * to have any effect on that view.
     */
    static int mode;
    public static void setMode(int val) {
        mode = val;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The listeners for the first four level buttons have empty bodies, so taps on them do
        // nothing.
        view.findViewById(R.id.levelsselected0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        view.findViewById(R.id.levelsselected1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        view.findViewById(R.id.levelsselected2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        view.findViewById(R.id.levelsselected3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        view.findViewById(R.id.levelsselected4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(ActivityPreferencesFragment.this).navigate(R.id.action_FirstFragment_to_AdsFragment);
            }
        });
        // Runs on every view creation. While mode stays 1, coming back to this fragment rebuilds
        // its view and navigates away again.
        if (mode == 1) {
            NavHostFragment.findNavController(ActivityPreferencesFragment.this).navigate(R.id.action_FirstFragment_to_AdsFragment);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
