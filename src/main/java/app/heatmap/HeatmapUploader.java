package app.heatmap;

import android.net.Uri;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

public class HeatmapUploader {

    /** Отправляет данные heatmap серверу в отдельном потоке. */
    public static void sendHeatmap(String data) {
        // Each call starts a new unmanaged thread and the response is ignored, so calls can finish
        // out of order and failures are never reported to the caller.
        new Thread(() -> uploadHeatmap(data)).start();
    }

    /** Отправляет данные серверу (listner_heatmapok) в отдельном потоке. */
    public static void sendHeatmapOk(String data) {
        new Thread(() -> uploadHeatmapOk(data)).start();
    }

    private static void uploadHeatmap(String data) {
        try {
            // data is URL-encoded, so characters such as & or spaces stay inside the parameter.
            String urlStr = "https://heatmap-debug.example/vrdebug/listner_heatmap.php?data=" + Uri.encode(data);
            sendRequest(urlStr, data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void uploadHeatmapOk(String data) {
        String urlStr = "https://heatmap-debug.example/vrdebug/listner_heatmapok.php?data=" + Uri.encode(data);
        try {
            sendRequest(urlStr, data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Запрос на сервер: данные передаются в URL и в заголовке "data",
     * вместе с типом устройства в заголовке "phonetype".
     * Возвращает тело ответа или пустую строку при ошибке.
     */
    private static String sendRequest(String urlStr, String data) {
        String encodedData;
        try {
            // If encoding throws, the raw string goes into the header instead.
            encodedData = ByteString.encodeUtf8(data).base64();
        } catch (Exception e) {
            encodedData = data;
        }

        try {
            Request request = new Request.Builder()
                    .url(urlStr)
                    .addHeader("data", encodedData)
                    .addHeader("phonetype", Build.BRAND + Build.MODEL)
                    .build();

            OkHttpClient client = new OkHttpClient();
            // try-with-resources closes the response even when reading the body fails; any failure
            // makes the method return "".
            try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                return response.body().string();
            }
        } catch (Exception e) {
            return "";
        }
    }
    
}
