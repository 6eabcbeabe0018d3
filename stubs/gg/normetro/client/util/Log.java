// Stand-in for the client's Log: prints each line with its level.
package gg.normetro.client.util;

public class Log {
    public static void info(String message) {
        System.out.println("[INFO] " + message);
    }

    public static void warn(String message) {
        System.out.println("[WARN] " + message);
    }

    public static void error(String message) {
        System.err.println("[ERROR] " + message);
    }
}
