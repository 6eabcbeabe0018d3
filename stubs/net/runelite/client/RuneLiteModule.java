// Stand-in for RuneLite's client module: the parent injector's bindings. The client is the given
// stand-in world, and Static hands it to the static game API. EventBus, ConfigManager and
// OverlayManager are singletons of their own.
package net.runelite.client;

import com.google.inject.AbstractModule;
import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class RuneLiteModule extends AbstractModule {
    private final Client client;

    public RuneLiteModule(Client client) {
        this.client = client;
    }

    @Override
    protected void configure() {
        bind(Client.class).toInstance(client);
        requestStaticInjection(Static.class);
    }
}
