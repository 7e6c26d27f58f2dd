/*
 * Sends one HTTPS GET request and returns its status code and UTF-8 body as an HttpResponse. The
 * params map is turned into a query string and joined onto the base URL, and headers collected
 * through the chainable addHeader are copied onto the connection. execute opens the connection,
 * reads the body and closes everything in one call, so headers count only if added before it runs.
 */
package net.jalvovia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.AppLog;

public class HttpGetRequest {

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Joins entries as key=value pairs separated by &, in the map's own iteration order. A null
     * value gives key= and an empty map gives an empty string. Keys and values go in exactly as
     * given, without percent-encoding; for example, entries a=1 then b=null give a=1&b=.
     */
    private String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) return "";
        Map.Entry<String, String> currEntry = iterator.next();
        query.append(currEntry.getKey() + "="
                + (currEntry.getValue() != null ? currEntry.getValue() : ""));

        while (iterator.hasNext()) {
            currEntry = iterator.next();
            query.append("&" + currEntry.getKey() + "="
                    + (currEntry.getValue() != null ? currEntry.getValue() : ""));
        }
        return query.toString();
    }

    private String appendParams(String url, Map<String, String> params) {
        String paramsStr = buildQuery(params);
        if (paramsStr.isEmpty()) return url;

        if (url.contains("?")) {
            if (!url.endsWith("&")) paramsStr = "&" + paramsStr;
            return url + paramsStr;
        } else {
            return url + "?" + paramsStr;
        }
    }

    private String readStream(InputStream is) throws IOException {

        // The body is always decoded as UTF-8 and read in 8192-char chunks until end of stream;
        // execute closes the stream, not this method.
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

        char[] readBuff = new char[8 * 1024];
        int n;
        StringBuilder sb = new StringBuilder();
        while ((n = br.read(readBuff)) != -1) {
            sb.append(readBuff, 0, n);
        }
        return sb.toString();
    }

    public HttpResponse execute() throws IOException {
        InputStream inputStream = null;
        HttpsURLConnection conn = null;
        int statusCode;
        String responseBody = null;

        try {
            String targetURL = appendParams(url, params);
            AppLog.getInstance().info("GET Request URL: " + targetURL);
            URL urlObj = new URL(targetURL);

            // The cast needs an https URL; any other scheme fails here with a ClassCastException.
            conn = (HttpsURLConnection) urlObj.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }

            conn.connect();

            statusCode = conn.getResponseCode();

            // For error status codes HttpURLConnection throws an IOException here, so such
            // responses leave execute by exception after the finally block runs.
            inputStream = conn.getInputStream();

            if (inputStream != null) {
                responseBody = readStream(inputStream);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return new HttpResponse(statusCode, responseBody);
    }

    /**
     * Stores the header for the next execute call, and adding the same key again replaces its
     * value. Returns this so calls can be chained.
     */
    public HttpGetRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }
}
