// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.inventory.meta;

public interface ItemMeta {

    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);
}
