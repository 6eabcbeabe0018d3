// Stand-in for Unethicalite's AccountType.
package net.unethicalite.api.account;

public enum AccountType {
    NORMAL,
    IRONMAN,
    GROUP_IRONMAN;

    public boolean isIronman() {
        return this == IRONMAN;
    }

    public boolean isGroupIronman() {
        return this == GROUP_IRONMAN;
    }
}
