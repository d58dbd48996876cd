package me.wellalin.bossevents.listener;

import me.wellalin.bossevents.boss.ability.BossAbility;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Rains arrows around the player each run. Scheduling stops once the boss is
 * gone, in another world than the player or 15 or more blocks from them.
 */
class ArrowRainTask extends BukkitRunnable {

    final Entity boss;
    final Player player;
    final BossAbility[] abilities;
    final BossListener listener;

    ArrowRainTask(BossListener listener, Entity boss, Player player, BossAbility[] abilities) {
        this.listener = listener;
        this.boss = boss;
        this.player = player;
        this.abilities = abilities;
    }

    @Override
    public void run() {
        if (boss.isDead() || !boss.isValid() || !boss.getWorld().equals(player.getWorld()) || boss.getLocation().distance(player.getLocation()) >= 15) {
            this.cancel();
            return;
        }
        // abilities[0] is the ArrowRain built in startSkeletonTasks.
        listener.currentAbility = abilities[0];
        listener.currentAbility.activate(player);
    }
}
