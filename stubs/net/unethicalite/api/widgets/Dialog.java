// Stand-in for Unethicalite's Dialog: the dialog the stand-in client has open, if any; a chosen
// option is logged.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog {
    public static boolean isOpen() {
        return Static.getClient().getDialog() != null;
    }

    public static boolean isViewingOptions() {
        return isOpen();
    }

    public static String getName() {
        return isOpen() ? Static.getClient().getDialog() : "";
    }

    public static void chooseOption(String option) {
        Static.getClient().record("chooseOption " + option);
    }

    public static void chooseOption(int index) {
        Static.getClient().record("chooseOption " + index);
    }
}
