// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.event;

public interface Listener {
}
