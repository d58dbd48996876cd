// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public interface LivingEntity extends Entity {

    double getHealth();

    /** Throws IllegalArgumentException for a health below 0 or above the maximum. */
    void setHealth(double health);

    double getMaxHealth();

    void setMaxHealth(double health);

    void resetMaxHealth();

    boolean getRemoveWhenFarAway();

    void setRemoveWhenFarAway(boolean remove);

    boolean addPotionEffect(PotionEffect effect);

    Collection<PotionEffect> getActivePotionEffects();

    Location getEyeLocation();

    Player getKiller();

    <T extends Entity> T launchProjectile(Class<? extends T> projectile, Vector velocity);
}
