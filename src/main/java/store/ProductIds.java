package store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The in-app product ids of the store listing: ads removal (removeads, the older item1) and premium
 * (premium, the older item2 and item3).
 */
public class ProductIds {

    public static final String REMOVE_ADS = "com.ua.weldemex.wifiheatmap.removeads";
    public static final String PREMIUM = "com.ua.weldemex.wifiheatmap.premium";

    public static List<String> getSkus() {
        // The older ids are queried too, so their store details are fetched as well. Each call
        // returns a new list.
        return new ArrayList<>(Arrays.asList(REMOVE_ADS,
                "com.ua.weldemex.wifiheatmap.item1",
                PREMIUM,
                "com.ua.weldemex.wifiheatmap.item2",
                "com.ua.weldemex.wifiheatmap.item3"));
    }
}
