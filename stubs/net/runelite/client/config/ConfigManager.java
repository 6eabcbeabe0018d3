// Stand-in for RuneLite's ConfigManager: settings kept in memory. getConfig hands out a proxy of
// the settings interface that answers each item with its stored value, else the item's default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Singleton;

@Singleton
public class ConfigManager {
    private final Map<String, Object> values = new HashMap<>();

    public void setConfiguration(String group, String key, Object value) {
        // Kept as the object given; RuneLite converts to text and parses it back.
        values.put(group + "." + key, value);
    }

    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            String key = item == null ? null : group + "." + item.keyName();
            if (key != null && values.containsKey(key)) {
                return values.get(key);
            }
            return InvocationHandler.invokeDefault(proxy, method, args);
        }));
    }
}
