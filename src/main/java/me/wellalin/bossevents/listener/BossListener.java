/*
 * Turns spawned zombies and skeletons into bosses, either by a configured chance or by a named
 * spawn egg. On a player's hit it starts per-boss ability tasks and a per-attacker boss bar. Four
 * maps keyed by boss entity make each boss start each kind of task once. On death the map entries
 * are cleared; a boss killed by a player instead drops the configured items and gives 100
 * experience. Bosses are recognised only by custom name.
 */
package me.wellalin.bossevents.listener;

import java.util.HashMap;

import me.wellalin.bossevents.Bosses;
import me.wellalin.bossevents.boss.ability.BossAbility;
import me.wellalin.bossevents.boss.ability.skeleton.ArrowRain;
import me.wellalin.bossevents.boss.ability.skeleton.ArrowVolley;
import me.wellalin.bossevents.boss.ability.zombie.BabyZombieSummon;
import me.wellalin.bossevents.boss.ability.zombie.SpeedBoost;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public class BossListener implements Listener {

    /**
     * These translated names are the only marker of a boss, so any entity carrying the same name
     * is treated as one.
     */
    static String zombieName = ChatColor.translateAlternateColorCodes('&', Bosses.config.getString("zombie.name"));
    static String skeletonName = ChatColor.translateAlternateColorCodes('&', Bosses.config.getString("skeleton.name"));
    /**
     * Keyed by boss entity with BukkitTask values, so each boss gets at most one task of each
     * kind until it dies.
     */
    private HashMap babySummonTasks = new HashMap();
    private HashMap speedBoostTasks = new HashMap();
    private HashMap<Player, Boolean> attackers = new HashMap<>();
    private HashMap arrowRainTasks = new HashMap();
    private HashMap arrowVolleyTasks = new HashMap();
    /**
     * Holds one bar per player, created on that player's first boss hit and then reused and
     * retitled for each boss hit.
     */
    private HashMap<Player, BossBar> bossBars = new HashMap<>();
    private Bosses plugin;
    private BukkitTask task;

    /**
     * Each ability task sets this just before it activates. It is shared by all bosses, so it
     * holds whichever ability ran last.
     */
    BossAbility currentAbility;
    /**
     * Each player hit sets it from bossBars, and the BossBarUpdater that the hit starts keeps it.
     */
    BossBar bossBar;

    public BossListener(Bosses plugin) {
        this.plugin = plugin;
}


    /**
     * Applies the boss name, health and persistence. forcedSpawn skips the spawnChance roll.
     */
    public static void applyBossStats(Entity entity, Boolean forcedSpawn) {
        // The roll and stats apply only to ZOMBIE and SKELETON types; any other entity is left
        // unchanged.
        if (entity.getType() == EntityType.ZOMBIE) {
            // random lies in [0, 100), so a spawnChance of N passes N times in 100.
            double random = Math.random() * 100;
            // With a spawnChance of 30, a random of 42.7 fails and returns, leaving a plain
            // zombie, while 12.0 passes.
            if (!forcedSpawn) if (!(random < Bosses.config.getDouble("zombie.spawnChance"))) return;
            Zombie zombie = (Zombie) entity;
            zombie.setBaby(false);
            zombie.resetMaxHealth();
            // Max health is set before health, since setHealth rejects a value above the current
            // maximum.
            zombie.setMaxHealth(Bosses.config.getDouble("zombie.health"));
            zombie.setHealth(Bosses.config.getDouble("zombie.health"));
            zombie.setCustomName(zombieName);
            zombie.setRemoveWhenFarAway(false);
            zombie.setCustomNameVisible(true);
        }
        if (entity.getType() == EntityType.SKELETON) {
            double random = Math.random() * 100;
            if (!forcedSpawn) if (!(random < Bosses.config.getDouble("skeleton.spawnChance"))) return;
            Skeleton skeleton = (Skeleton) entity;
            skeleton.resetMaxHealth();
            skeleton.setMaxHealth(Bosses.config.getDouble("skeleton.health"));
            skeleton.setHealth(Bosses.config.getDouble("skeleton.health"));
            skeleton.setCustomName(skeletonName);
            skeleton.setRemoveWhenFarAway(false);
            skeleton.setCustomNameVisible(true);
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Only a right-click on a block with a named item in hand reaches the spawn check. A plain
        // item returns before the permission message.
        if (!event.getPlayer().getItemInHand().hasItemMeta()) return;
        if (!(event.getAction() == Action.RIGHT_CLICK_BLOCK)) return;
        Player player = event.getPlayer();
        if (!player.hasPermission("bosses.spawning")) {
            player.sendMessage("You don't have permission to boss spawning!");
            return;
        }
        if (!event.getPlayer().getItemInHand().getItemMeta().hasDisplayName()) return;
        Location clickedLocation = event.getClickedBlock().getLocation();
        Location spawnLocation = new Location(event.getPlayer().getWorld(), clickedLocation.getX(), clickedLocation.getY() + 1, clickedLocation.getZ());
        if (event.getPlayer().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(zombieName)) {
            // world.spawn uses reason CUSTOM, so onCreatureSpawn leaves it alone and stats are
            // applied here, forced past spawnChance.
            Zombie zombie = player.getWorld().spawn(spawnLocation, Zombie.class);
            applyBossStats(zombie, true);
        } else if (event.getPlayer().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(skeletonName)) {
            Skeleton skeleton = player.getWorld().spawn(spawnLocation, Skeleton.class);
            applyBossStats(skeleton, true);
        }
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        // Spawns with reason CUSTOM are skipped, which covers the egg spawns above. Every other
        // reason, natural spawns included, gets a spawnChance roll.
        if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.CUSTOM) return;
        applyBossStats(event.getEntity(), false);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Only an entity with a visible, non-null custom name matching a boss name, hit directly
        // by a player, gets past these checks. An arrow hit has the arrow as damager, so it is
        // ignored.
        if (!event.getEntity().isCustomNameVisible()) return;
        if (event.getEntity().getCustomName() == null) return;
        if (event.getDamager() instanceof Player) {
            Player player = (Player) event.getDamager();
            if (!event.getEntity().getCustomName().equalsIgnoreCase(zombieName) && !event.getEntity().getCustomName().equalsIgnoreCase(skeletonName))
                return;
            // Reuses this player's bar or creates one titled with the boss name. The shared
            // bossBar field is then read by the BossBarUpdater constructor below.
            bossBar = bossBars.computeIfAbsent(player, e -> Bukkit.createBossBar(event.getEntity().getCustomName(), BarColor.GREEN, BarStyle.SOLID));
            if (event.getEntity().getCustomName().equals(zombieName)) {
                attackers.put(player, true);
                startZombieTasks(player, (Zombie) event.getEntity());
                bossBar.setTitle(event.getEntity().getCustomName());
            }
            if (event.getEntity().getCustomName().equals(skeletonName)) {
                attackers.put(player, true);
                startSkeletonTasks(player, (Skeleton) event.getEntity());
                bossBar.setTitle(event.getEntity().getCustomName());
            }
            // A new updater starts on every hit and runs each tick from now. Each updater cancels
            // itself on death or range, so several may run on the same bar at once.
            new BossBarUpdater(this, event, player).runTaskTimer(Bosses.getInstance(), 0, 1);
        } else return;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // Entries are removed for any dying entity, before any boss check. The tasks themselves
        // cancel once they see the boss is dead.
        babySummonTasks.remove(event.getEntity());
        speedBoostTasks.remove(event.getEntity());
        arrowRainTasks.remove(event.getEntity());
        arrowVolleyTasks.remove(event.getEntity());
        if (!(event.getEntity().getKiller() instanceof Player))
            return; //You can't get a drop if you are killed by the environment.
        if (event.getEntity().getCustomName() == null) return;
        Player player = event.getEntity().getKiller();
        // A baby zombie gets no boss drops, even if it carries the boss name.
        if (event.getEntity().getType() == EntityType.ZOMBIE) {
            Zombie zombie = (Zombie)event.getEntity();
            if (zombie.isBaby()) return;
        }
        if (!event.getEntity().getCustomName().equalsIgnoreCase(zombieName) && !event.getEntity().getCustomName().equalsIgnoreCase(skeletonName))
            return;
        if (event.getEntity().getType() == EntityType.ZOMBIE && event.getEntity().getCustomName().equalsIgnoreCase(zombieName)) {
            player.giveExp(100);
            event.getDrops().clear();
            // Each key under zombie.drops (item1 and item2 by default) holds a serialized stack
            // map, rebuilt with ItemStack.deserialize; only keys one level deep are read.
            for (String key : Bosses.config.getConfigurationSection("zombie.drops").getKeys(false)) {
                ItemStack stack = ItemStack.deserialize(Bosses.config.getConfigurationSection("zombie.drops." + key).getValues(false));
                event.getDrops().add(stack);
            }
        } if (event.getEntity().getType() == EntityType.SKELETON && event.getEntity().getCustomName().equalsIgnoreCase(skeletonName)) {
            player.giveExp(100);
            event.getDrops().clear();
            for (String key : Bosses.config.getConfigurationSection("skeleton.drops").getKeys(false)) {
                ItemStack stack = ItemStack.deserialize(Bosses.config.getConfigurationSection("skeleton.drops." + key).getValues(false));
                event.getDrops().add(stack);
            }
        }
    }


    /**
     * Starts the zombie's tasks from the first player who hits it: baby summons every 300 ticks
     * and speed checks every 100, both from tick 0. Later hits find the map entries and start
     * nothing, so the speed task keeps tracking that first player.
     */
    public void startZombieTasks(Player player, Entity zombie) {
        if (zombie.isDead() || !zombie.isValid()) return;
        if (this.task != null) return;
        // Both tasks share this array, with the summon at index 0 and the speed boost at index 1,
        // matching the indexes the tasks read.
        BossAbility[] zombieAbilities = {new BabyZombieSummon(zombie), new SpeedBoost(zombie)};
        if (!babySummonTasks.containsKey(zombie))
            babySummonTasks.put(zombie, new BabySummonTask(this, zombie, zombieAbilities).runTaskTimer(this.plugin, 0, 300));
        if (!speedBoostTasks.containsKey(zombie))
            speedBoostTasks.put(zombie, new SpeedBoostTask(this, zombie, player, zombieAbilities).runTaskTimer(Bosses.getInstance(), 0, 100));
    }

    /**
     * Arrow rain starts on the first player hit and repeats every 300 ticks. The volley runs every
     * 10 ticks and starts only on a hit that finds the skeleton at or below half its configured
     * health, for example 10 or less of 20.
     */
    public void startSkeletonTasks(Player player, Entity skeleton) {
        if (skeleton.isDead() || !skeleton.isValid()) return;
        if (this.task != null) return;
        BossAbility[] skeletonAbilities = {new ArrowRain(skeleton), new ArrowVolley(skeleton)};
        if (!arrowRainTasks.containsKey(skeleton))
            arrowRainTasks.put(skeleton, new ArrowRainTask(this, skeleton, player, skeletonAbilities).runTaskTimer(Bosses.getInstance(), 0, 300));
        // The two ifs nest without braces, so the containsKey check and the put run only under
        // this health condition.
        if (((Skeleton) skeleton).getHealth() <= (Bosses.config.getDouble("skeleton.health") * 0.5))
        if (!arrowVolleyTasks.containsKey(skeleton))
            arrowVolleyTasks.put(skeleton, new ArrowVolleyTask(this, skeleton, player, skeletonAbilities).runTaskTimer(Bosses.getInstance(), 0, 10));
    }


}
