/*
 * Base for boss abilities: keeps the boss entity and two empty activate hooks, one taking a target
 * player.
 */
package me.wellalin.bossevents.boss.ability;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public abstract class BossAbility {

    protected Entity entity;

    public BossAbility(Entity entity) {
        this.entity = entity;
    }

    public void activate() {

    }

    public void activate(Player player) {
    }
}
