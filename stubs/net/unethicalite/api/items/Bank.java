// Stand-in for Unethicalite's Bank: whether the stand-in client has its bank open.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank {
    public static boolean isOpen() {
        return Static.getClient().isBankOpen();
    }
}
