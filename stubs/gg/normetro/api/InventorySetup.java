// Stand-in for the client's InventorySetup, which the plug-in only stores.
package gg.normetro.api;

public class InventorySetup {
}
