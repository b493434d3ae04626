package app.core;

/**
 * App settings: name, link scheme, channel, user id, version and the game server address.
 */
public class AppConfig {
    public static String appName = "\u79d8\u5883\u519c\u573a";
    public static String channelKey = "gymjnc";
    public static String channel = "official";
    public static String uid = "";
    public static String version = "1.0.0";
    public static String apiUrl = "http://127.0.0.1:8787/";

    public static String getQueryString() {
        return "app=" + channelKey + "&channel=" + channel + "&uid=" + uid + "&version=" + version;
    }
}
