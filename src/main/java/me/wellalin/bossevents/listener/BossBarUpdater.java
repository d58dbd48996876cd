package me.wellalin.bossevents.listener;

import me.wellalin.bossevents.Bosses;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs every tick after a hit and shows the boss's health to the attacker. It stops once the boss
 * is dead or the attacker is 20 or more blocks away.
 */
class BossBarUpdater extends BukkitRunnable {

    final EntityDamageByEntityEvent damageEvent;
    final Player attacker;
    final BossListener listener;

    BossBarUpdater(BossListener listener, EntityDamageByEntityEvent event, Player player) {
        this.listener = listener;
        this.damageEvent = event;
        this.attacker = player;
    }

    @Override
    public void run() {
        // cancel only stops future runs, so this run returns as well.
        if (damageEvent.getEntity().isDead()) {
            // This acts on listener.bossBar, the bar set by the most recent hit.
            listener.bossBar.setVisible(false);
            this.cancel();
            return;
        }
        if (damageEvent.getEntity().getCustomName().equalsIgnoreCase(BossListener.zombieName)) {
            listener.bossBar.addPlayer(attacker);
            // Progress is current health over configured health, so 15 of 20 gives 0.75.
            // setProgress accepts only values from 0 to 1.
            double normalHealth = ((Zombie) damageEvent.getEntity()).getHealth() / Bosses.config.getDouble("zombie.health");
            listener.bossBar.setProgress(normalHealth);
        }
        if (damageEvent.getEntity().getCustomName().equalsIgnoreCase(BossListener.skeletonName)) {
            listener.bossBar.addPlayer(attacker);
            double normalHealth = ((Skeleton) damageEvent.getEntity()).getHealth() / Bosses.config.getDouble("skeleton.health");
            listener.bossBar.setProgress(normalHealth);
        }
        if (!damageEvent.getEntity().isDead()) {
            listener.bossBar.setVisible(true);
        }
        Location victimLocation = damageEvent.getEntity().getLocation();
        // Location.distance throws when the two locations are in different worlds.
        if (victimLocation.distance(attacker.getLocation()) >= 20) {
            listener.bossBar.setVisible(false);
            this.cancel();
        }
    }
}
