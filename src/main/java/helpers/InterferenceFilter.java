package helpers;

import java.util.ArrayList;

/** Interfering networks of the indoor survey, without the ones the user white-listed. */
public class InterferenceFilter {

    /** For each spot, the number of its interfering networks that are not on the white list. */
    public static ArrayList<Integer> countPerSpot(ArrayList<ArrayList<String>> perSpot, ArrayList<String> whiteList) {
        ArrayList<Integer> counts = new ArrayList<>();
        for (ArrayList<String> networks : perSpot) {
            // There is one count per spot, in the order of perSpot.
            counts.add(nonWhitelisted(networks, whiteList).size());
        }
        return counts;
    }

    /** The networks that are not on the white list, in their order. */
    public static ArrayList<String> nonWhitelisted(ArrayList<String> networks, ArrayList<String> whiteList) {
        ArrayList<String> result = new ArrayList<>();
        for (String network : networks) {
            // A null white list filters nothing. contains compares with equals, so names must
            // match exactly, case included.
            if (whiteList == null || !whiteList.contains(network)) {
                result.add(network);
            }
        }
        return result;
    }
}
