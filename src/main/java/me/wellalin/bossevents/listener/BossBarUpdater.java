/*
 * Per-tick task that keeps one attacker's boss bar in step with the damaged boss. It adds the
 * attacker to the bar, sets progress to current health over configured health, and shows the bar.
 * It hides the bar and cancels itself when the boss dies, or when the attacker is in another world
 * or 20 or more blocks away. The damage event is held only to reach the damaged entity.
 */
package me.wellalin.bossevents.listener;

import me.wellalin.bossevents.Bosses;

import org.bukkit.Location;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;

class BossBarUpdater extends BukkitRunnable {

    final EntityDamageByEntityEvent damageEvent;
    final Player attacker;
    final BossListener listener;
    final BossBar bossBar;

    BossBarUpdater(BossListener listener, EntityDamageByEntityEvent event, Player player) {
        this.listener = listener;
        this.damageEvent = event;
        this.attacker = player;
        // The attacker's own bar, which onEntityDamage has just set.
        this.bossBar = listener.bossBar;
    }

    @Override
    public void run() {
        // cancel only stops future runs, so this run returns as well.
        if (damageEvent.getEntity().isDead()) {
            bossBar.setVisible(false);
            this.cancel();
            return;
        }
        // getCustomName is not null here, since onEntityDamage starts this task only for entities
        // whose name matched a boss name.
        if (damageEvent.getEntity().getCustomName().equalsIgnoreCase(BossListener.zombieName)) {
            bossBar.addPlayer(attacker);
            // Max health was set to zombie.health, so the ratio lies from 0 to 1, as setProgress
            // needs; 0.5 health of a configured 1.0 gives 0.5.
            double normalHealth = ((Zombie) damageEvent.getEntity()).getHealth() / Bosses.config.getDouble("zombie.health");
            bossBar.setProgress(normalHealth);
        }
        if (damageEvent.getEntity().getCustomName().equalsIgnoreCase(BossListener.skeletonName)) {
            bossBar.addPlayer(attacker);
            double normalHealth = ((Skeleton) damageEvent.getEntity()).getHealth() / Bosses.config.getDouble("skeleton.health");
            bossBar.setProgress(normalHealth);
        }
        if (!damageEvent.getEntity().isDead()) {
            bossBar.setVisible(true);
        }
        Location victimLocation = damageEvent.getEntity().getLocation();
        // An attacker in another world is out of reach too; distance would throw there.
        if (!victimLocation.getWorld().equals(attacker.getWorld()) || victimLocation.distance(attacker.getLocation()) >= 20) {
            bossBar.setVisible(false);
            this.cancel();
        }
    }
}
