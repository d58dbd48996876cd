// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {

    EntityType getType();

    Location getLocation();

    World getWorld();

    Vector getVelocity();

    boolean isDead();

    boolean isValid();

    String getCustomName();

    void setCustomName(String name);

    boolean isCustomNameVisible();

    void setCustomNameVisible(boolean flag);
}
