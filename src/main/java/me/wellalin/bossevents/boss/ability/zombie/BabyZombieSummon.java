/*
 * Spawns three baby zombies at the boss's current position each time activate() is called, with no
 * target needed.
 */
package me.wellalin.bossevents.boss.ability.zombie;

import me.wellalin.bossevents.boss.ability.BossAbility;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;

public class BabyZombieSummon extends BossAbility {

    public BabyZombieSummon(Entity entity) {
        super(entity);
    }

    @Override
    public void activate() {
        // All three zombies share this one location, which is read once before any of them spawns.
        Location summonLocation = entity.getLocation();
        ((Zombie) this.entity.getWorld().spawnEntity(summonLocation, EntityType.ZOMBIE)).setBaby(true);
        ((Zombie) this.entity.getWorld().spawnEntity(summonLocation, EntityType.ZOMBIE)).setBaby(true);
        ((Zombie) this.entity.getWorld().spawnEntity(summonLocation, EntityType.ZOMBIE)).setBaby(true);
    }

}
