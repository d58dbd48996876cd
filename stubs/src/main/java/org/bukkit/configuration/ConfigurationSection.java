// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {

    /** The keys of this section; this stand-in lists direct children only, whatever deep says. */
    Set<String> getKeys(boolean deep);

    /** The values of this section by key; this stand-in lists direct children only. */
    Map<String, Object> getValues(boolean deep);

    /** The value at a dotted path, such as zombie.drops.item1, or null. */
    Object get(String path);

    void set(String path, Object value);

    String getString(String path);

    double getDouble(String path);

    ConfigurationSection getConfigurationSection(String path);
}
