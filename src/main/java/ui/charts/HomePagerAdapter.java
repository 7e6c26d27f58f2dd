/*
 * Supplies the two pages of a ViewPager2: the graphs page at position 0 and the live list page at
 * position 1.
 */
package ui.charts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class HomePagerAdapter extends FragmentStateAdapter {


    public HomePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new GraphsFragment();
            case 1:
            // Any position other than 0 falls through to the list page.
            default:
                return new LiveDataListFragment();

        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
