package me.wellalin.bossevents.listener;

import me.wellalin.bossevents.boss.ability.BossAbility;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Each run speeds up the zombie when its target player is 5 or more blocks away in its world,
 * using abilities[1].
 */
class SpeedBoostTask extends BukkitRunnable {

    final Entity boss;
    final Player player;
    final BossAbility[] abilities;
    final BossListener listener;

    SpeedBoostTask(BossListener listener, Entity boss, Player player, BossAbility[] abilities) {
        this.listener = listener;
        this.boss = boss;
        this.player = player;
        this.abilities = abilities;
    }

    @Override
    public void run() {
        // cancel only stops future runs, so this run returns as well.
        if (boss.isDead() || !boss.isValid()) {
            this.cancel();
            return;
        }
        if (boss.getWorld().equals(player.getWorld()) && boss.getLocation().distance(player.getLocation()) >= 5) {
            listener.currentAbility = abilities[1];
            listener.currentAbility.activate();
        }
    }
}
