// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {

    Location getLocation();
}
