// Stand-in for Unethicalite's LocalPlayer: reads the account type the stand-in client holds.
package net.unethicalite.api.account;

import net.unethicalite.client.Static;

public class LocalPlayer {
    public static AccountType getAccountType() {
        return Static.getClient().getAccountType();
    }
}
