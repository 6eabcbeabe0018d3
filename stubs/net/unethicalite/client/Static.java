// Stand-in for Unethicalite's Static: hands the client to the static game API.
package net.unethicalite.client;

import com.google.inject.Inject;
import net.runelite.api.Client;

public class Static {
    @Inject
    private static Client client;

    public static Client getClient() {
        return client;
    }
}
