package app.heatmap;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A utility class containing static methods related to text manipulation.
 * It is designed to be used as a stateless helper class.
 */
public class TextFormatter {

    /**
     * Creates a SpannableString of the prefix followed by a space and the suffix, making the suffix smaller.
     * @param suffix The smaller suffix text to be appended.
     * @param prefix The larger prefix text.
     * @return A SpannableString with the suffix shown at 70% size.
     */
    public static SpannableString spanSuffix(String suffix, String prefix) {
        // Concatenates the initial text with the smaller suffix.
        String fullText = prefix + " " + suffix;

        // Creates a SpannableString from the combined text
        SpannableString spannableText = new SpannableString(fullText);

        // Determines the starting position of the suffix text.
        int startIndex = fullText.length() - (" " + suffix).length();

        // Applies a RelativeSizeSpan to the suffix text.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f); // Adjust the size as needed
        spannableText.setSpan(sizeSpan, startIndex, fullText.length(), 0);

        return spannableText;
    }

    /**
     * Extracts the part of a file name before its first dot and optionally appends another suffix.
     * @param fileName The file name (e.g., "plan.x").
     * @param newSuffix The string to append to the first part (e.g., "mcs").
     * @return The first part of the file name, with the optional newSuffix string appended.
     */
    public static String replaceSuffix(String fileName, String newSuffix) {
        String pattern;
        pattern = "\\.";
        // Splits the string using the determined pattern.
        String[] parts = fileName.split(pattern);
        // Logs the split parts for debugging purposes.
        Log.v("test", Arrays.toString(parts));

        if (parts != null) {
            // If no suffix is given, return the first part of the file name.
            if (newSuffix == null) {
                return parts[0];
            }
            // Returns the first part of the file name with a dot and the suffix.
            return parts[0] + "." + newSuffix;

        }
        return null;
    }

    /**
     * Creates a SpannableString that highlights the differences between two strings.
     * @param domainPrefix The prefix of the domain.
     * @param bssidString The Wi-Fi signal's BSSID string.
     * @return A SpannableString where differing characters are styled (e.g., bolded and enlarged).
     */
    public static SpannableString highlightDifferences(String domainPrefix, String bssidString) {
        // Creates a SpannableString from the BSSID string.
        SpannableString styledString = new SpannableString(bssidString);

        try {
            // Iterates through the characters of the domain prefix and BSSID string.
            for ( int i=0; i <= domainPrefix.length() - 1; i++){
                // Checks if the current characters are different.
                if (!(domainPrefix.charAt(i) == bssidString.charAt(i))){
                    StyleSpan style = new StyleSpan(Typeface.BOLD); // Applies a bold style.
                    // Applies styles to the differing character in the BSSID string.
                    styledString.setSpan(style, i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledString.setSpan(new RelativeSizeSpan(1.2f), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }

        } catch (Exception e){
            // Catches exceptions if the strings have different lengths.
        }
        return styledString;
    }

    /**
     * Removes the first and last characters of a string longer than two characters.
     *
     * @param quote The string to trim.
     * @return The string without its first and last characters, or the original string if it is null or too short.
     */
    public static String trimQuotes(String quote) {
        // Check if the string is not null and has a length greater than 2
        if (quote != null && quote.length() > 2) {
            quote = quote.substring(1, quote.length() - 1);
        }
        return quote;
    }

    /**
     * Technology:WiFi
     * Format: IPv4
     *
     * Converts an integer-based IPv4 address from Android's
     * WifiManager's default int byte order to a readable string representation.
     *
     * @param ipAddress The integer representation of the IPv4 address received from WifiManager.
     * @return A string representation of the IPv4 address in dotted decimal format
     * (e.g., "192.168.1.10") or "0.0.0.0" if an error occurs.
     */
    public static String formatIpAddress(int ipAddress) {
        try {
            // Extract each byte from the integer IP address and format the string.
            return "" + String.format(Locale.US,"%d.%d.%d.%d",
                    (ipAddress & 0xff),
                    (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff),
                    (ipAddress >> 24 & 0xff));
        } catch (Exception e) {
            return "0.0.0.0";
        }
    }

    /**
     * Returns the current date and time as a formatted string
     * @return the timestamp in the form yyyyMMdd_HHmmss
     */
    public static String currentTimestamp() {
        // Locale.US keeps ASCII digits regardless of device locale, so the stamp stays usable in
        // file names.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        Date date = new Date();
        return dateFormat.format(date) + "";
    }

    public static String addressFromLatLng(LatLng latLng, Context context) {
        // Receiving and processing geographic data from the Geocoder.
        Geocoder geoCoder = new Geocoder(context, Locale.getDefault());

        List<Address> addresses = new ArrayList<>();
        try {
            // Geocoder failures, such as no network or no backend, are swallowed and give "".
            addresses =
                    geoCoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (Exception ignored) {}

        if (addresses != null && !addresses.isEmpty()) {
            return addresses.get(0).getAddressLine(0);
        } else {
            return "";
        }

    }

    public static String formatDateTime(long milliSeconds){

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(milliSeconds);
        // The month name follows the device locale; HH is 24-hour time.
        return DateFormat.format("dd MMMM yyyy HH:mm", calendar).toString();


    }

}
