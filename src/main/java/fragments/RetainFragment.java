/*
 * Returns one shared instance per FragmentManager: findOrCreate looks the fragment up by TAG and
 * adds a new one only when none is found. onCreate marks it retained, so the instance and its
 * cache field outlive activity re-creation.
 */
package fragments;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** A fragment without a view, kept across configuration changes, that holds the bitmap cache. */
public class RetainFragment extends Fragment {

    private static final String TAG = "RetainFragment";

    /**
     * Null until a caller assigns it; nothing here creates the cache.
     */
    public LruCache<String, Bitmap> cache;

    public static RetainFragment findOrCreate(FragmentManager fm) {
        RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RetainFragment();
            // commitNow runs the add at once, so a second findOrCreate right after finds this
            // fragment instead of adding a duplicate.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
