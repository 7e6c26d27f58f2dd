package helpers;

import android.os.AsyncTask;

import java.net.InetAddress;

import ua.com.weldemex.wifiheatmap.Activity_indoor;

/**
 * Pings the given address once off the main thread and reports the round trip in ms to
 * Activity_indoor: lastPing holds the time of the last answer; a host that does not answer counts
 * in gateway_retry_count, which makes the indoor screen switch between gateway and DNS.
 */
public class PingTask extends AsyncTask<String, Integer, Double> {

    private static final int PING_TIMEOUT_MS = 1000;

    @Override
    protected Double doInBackground(String... hosts) {
        try {
            InetAddress address = InetAddress.getByName(hosts[0]);
            // The clock starts after the name lookup, so only the reachability check is timed.
            long start = System.nanoTime();
            if (!address.isReachable(PING_TIMEOUT_MS)) {
                return -1.0;
            }
            // nanoseconds to ms: 2_500_000 ns gives 2.5.
            return (System.nanoTime() - start) / 1_000_000.0;
        } catch (Exception e) {
            return -1.0;
        }
    }

    @Override
    protected void onPostExecute(Double time) {
        // A lookup error and a timeout both arrive as -1 and count as a retry. An answer resets
        // the count.
        if (time >= 0) {
            Activity_indoor.lastPing = (int) Math.round(time);
            Activity_indoor.gateway_retry_count = 0;
        } else {
            Activity_indoor.gateway_retry_count++;
        }
    }
}
