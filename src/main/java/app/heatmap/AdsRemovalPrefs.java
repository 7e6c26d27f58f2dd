package app.heatmap;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsRemovalPrefs {

    /**
     * Проверяет, активен ли режим "убрать рекламу" (срок действует 1 час
     * с момента сохранённой отметки).
     *
     * @param context Контекст приложения.
     * @return true, если реклама должна быть скрыта, иначе false.
     */
    public static boolean isAdsRemoved(Context context) {
        if (context == null) return false;

        SharedPreferences prefs = context.getSharedPreferences("app_ads", Context.MODE_PRIVATE);
        // 0 serves as "never set", so a stored 0 also counts as not removed.
        long timestamp = prefs.getLong("ads_remove_time", 0L);

        // Если отметка сохранена и с её момента прошло не более 1 часа
        if (timestamp != 0L && Math.abs(System.currentTimeMillis() - timestamp) <= 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Сохраняет текущее время как отметку отключения рекламы.
     *
     * @param context Контекст приложения.
     */
    public static void markAdsRemoved(Context context) {
        if (context == null) return;

        SharedPreferences prefs = context.getSharedPreferences("app_ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Сохраняем текущее время как точку отсчета для 1-часового таймера
        editor.putLong("ads_remove_time", System.currentTimeMillis());
        editor.apply(); // apply() выполняется асинхронно, что быстрее, чем commit()
    }

}
