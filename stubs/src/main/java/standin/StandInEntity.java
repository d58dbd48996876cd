// Stand-in for a Minecraft 1.12 server's entities: no movement, AI or physics.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class StandInEntity implements Entity {

    private final EntityType type;
    private Location location;
    Vector velocity = new Vector(0, 0, 0);
    private String customName;
    private boolean customNameVisible;

    StandInEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public boolean isDead() {
        // Entities that are not living never die or get removed here, so an arrow stays in the
        // world for good, unlike on a server.
        return false;
    }

    @Override
    public boolean isValid() {
        return !isDead();
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    public static class Living extends StandInEntity implements LivingEntity {

        private double health = 20;
        private double maxHealth = 20;
        private boolean removeWhenFarAway = true;
        private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
        Player killer;

        Living(EntityType type, Location location) {
            super(type, location);
        }

        @Override
        public boolean isDead() {
            return health <= 0;
        }

        @Override
        public double getHealth() {
            return health;
        }

        @Override
        public void setHealth(double health) {
            if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + " (" + health + ")");
            this.health = health;
        }

        @Override
        public double getMaxHealth() {
            return maxHealth;
        }

        @Override
        public void setMaxHealth(double health) {
            maxHealth = health;
            this.health = Math.min(this.health, health);
        }

        @Override
        public void resetMaxHealth() {
            setMaxHealth(20);
        }

        @Override
        public boolean getRemoveWhenFarAway() {
            return removeWhenFarAway;
        }

        @Override
        public void setRemoveWhenFarAway(boolean remove) {
            removeWhenFarAway = remove;
        }

        @Override
        public boolean addPotionEffect(PotionEffect effect) {
            // Any effect of the same type is replaced and true is always returned, while Bukkit
            // keeps an active effect of that type and returns false unless the add is forced.
            effects.put(effect.getType(), effect);
            return true;
        }

        @Override
        public Collection<PotionEffect> getActivePotionEffects() {
            return new ArrayList<>(effects.values());
        }

        @Override
        public Location getEyeLocation() {
            Location feet = getLocation();
            // Every type gets an eye height of 1.6, while a server takes each type's own height.
            return new Location(feet.getWorld(), feet.getX(), feet.getY() + 1.6, feet.getZ());
        }

        @Override
        public Player getKiller() {
            return killer;
        }

        @Override
        public <T extends Entity> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
            // An arrow is always spawned, whatever class is asked for, so any other class makes
            // the cast throw; no shooter is set on it either, unlike Bukkit, which launches the
            // requested type from this entity.
            return projectile.cast(getWorld().spawnArrow(getEyeLocation(), velocity, 1, 0));
        }
    }

    public static class StandInZombie extends Living implements Zombie {

        private boolean baby;

        StandInZombie(Location location) {
            super(EntityType.ZOMBIE, location);
        }

        @Override
        public boolean isBaby() {
            return baby;
        }

        @Override
        public void setBaby(boolean flag) {
            baby = flag;
        }
    }

    public static class StandInSkeleton extends Living implements Skeleton {

        StandInSkeleton(Location location) {
            super(EntityType.SKELETON, location);
        }
    }

    public static class StandInArrow extends StandInEntity implements Arrow {

        StandInArrow(Location location) {
            super(EntityType.ARROW, location);
        }
    }
}
