/*
 * Checks the one-hour ad-free window: after markAdsRemoved the flag holds, and rewriting the
 * stored reward time under "app_ads"/"ads_remove_time" to 59 and then 61 minutes ago shows where
 * the window ends.
 */
package app.heatmap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rewarded ad removes ads for one hour from the reward. */
@RunWith(RobolectricTestRunner.class)
public class AdsRemovalPrefsTest {

    @Test
    public void adsStayRemovedForOneHourAfterTheReward() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh Robolectric application has no reward time stored, so ads are not removed yet.
        assertFalse(AdsRemovalPrefs.isAdsRemoved(context));
        AdsRemovalPrefs.markAdsRemoved(context);
        assertTrue(AdsRemovalPrefs.isAdsRemoved(context));

        // 59 min is 3,540,000 ms back, still inside the hour; 61 min is 3,660,000 ms back, past
        // it.
        rewardedAgo(context, 59 * 60 * 1000L);
        assertTrue(AdsRemovalPrefs.isAdsRemoved(context));
        rewardedAgo(context, 61 * 60 * 1000L);
        assertFalse(AdsRemovalPrefs.isAdsRemoved(context));
    }

    private static void rewardedAgo(Context context, long ms) {
        // commit writes at once, so the next isAdsRemoved read sees the moved time.
        context.getSharedPreferences("app_ads", Context.MODE_PRIVATE).edit()
                .putLong("ads_remove_time", System.currentTimeMillis() - ms).commit();
    }
}
