package app.heatmap;

/**
 * Every call to logMessage is discarded, so it is safe to call anywhere and produces no output.
 */
public class DebugLog {

    // Конструктор по умолчанию, создающий экземпляр класса
    public DebugLog() {
    }

    /**
     * Заглушка для записи сообщения лога: сообщение никуда не записывается.
     *
     * @param method Имя метода, откуда вызвана запись лога.
     * @param msg Сообщение для записи.
     */
    public static void logMessage(String method, String msg){
    }

}
