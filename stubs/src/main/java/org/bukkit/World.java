// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public interface World {

    <T extends Entity> T spawn(Location location, Class<T> clazz);

    Entity spawnEntity(Location location, EntityType type);

    Arrow spawnArrow(Location location, Vector direction, float speed, float spread);
}
