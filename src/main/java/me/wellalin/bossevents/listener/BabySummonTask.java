/*
 * Repeating task that, on each run while the boss is alive and valid, records abilities[0] as the
 * listener's current ability and activates it with no target. It cancels itself once the boss is
 * dead or invalid. BossListener runs it every 300 ticks for zombies, where abilities[0] is
 * BabyZombieSummon.
 */
package me.wellalin.bossevents.listener;

import me.wellalin.bossevents.boss.ability.BossAbility;

import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;

class BabySummonTask extends BukkitRunnable {

    final Entity boss;
    final BossAbility[] abilities;
    final BossListener listener;

    BabySummonTask(BossListener listener, Entity boss, BossAbility[] abilities) {
        this.listener = listener;
        this.boss = boss;
        this.abilities = abilities;
    }

    @Override
    public void run() {
        // cancel only stops future runs, so this run returns as well.
        if (boss.isDead() || !boss.isValid()) {
            this.cancel();
            return;
        }
        listener.currentAbility = abilities[0];
        listener.currentAbility.activate();
    }
}
