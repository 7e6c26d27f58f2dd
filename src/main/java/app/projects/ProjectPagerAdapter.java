/*
 * Supplies two pager pages, each a ProjectListFragment whose project type is the page position, so
 * page 0 lists type 0 and page 1 lists type 1.
 */
package app.projects;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ua.com.weldemex.wifiheatmap.ui.indoor.viewproject.ProjectListContainerFragment;

public class ProjectPagerAdapter extends FragmentStateAdapter {

    public ProjectPagerAdapter(ProjectListContainerFragment fragment) {
        super(fragment);
    }

    // The page position is used as the project type shown by the page
    @Override
    public Fragment createFragment(int position) {
        return new ProjectListFragment(position);
    }

    @Override
    public int getItemCount() {
        // The two pages match types 0 and 1, which ProjectListFragment handles in
        // onProjectClicked.
        return 2;
    }

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }
}
