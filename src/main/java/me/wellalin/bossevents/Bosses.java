/*
 * Plugin entry point: on enable it publishes itself and its configuration through static fields,
 * writes default boss settings on first run, then registers the boss listener and the bosses
 * command executor. The listener and command read the static config when their classes load, so
 * config must be set before either is created.
 */
package me.wellalin.bossevents;

import java.io.File;

import me.wellalin.bossevents.command.BossCommand;
import me.wellalin.bossevents.listener.BossListener;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Bosses extends JavaPlugin {

    private static Bosses instance;
    public static FileConfiguration config;

    @Override
    public void onEnable() {
        instance = this;
        config = this.getConfig();
        setupConfig();
        Bukkit.getServer().getPluginManager().registerEvents(new BossListener(this), this);
        this.getCommand("bosses").setExecutor(new BossCommand());


    }

    @Override
    public void onDisable() {

    }

    public void setupConfig() {
        // An existing config.yml is left untouched, and no defaults are added or saved in that
        // case.
        if (new File(this.getDataFolder() + "/config.yml").exists()) {
            System.out.println("Config for BossEvents is setup returning.");
            return; //Do not make a config if one already exists.
        }

        FileConfiguration config = this.getConfig();
        config.addDefault("zombie.name", "&2Zomibe King");
        config.addDefault("skeleton.name", "&Archer");
        config.addDefault("zombie.spawnChance", 100);
        config.addDefault("skeleton.spawnChance", 100);
        config.addDefault("zombie.health", 1.0);
        config.addDefault("skeleton.health", 1.0);


        // Only the first two slots are filled. Both boss types get the same two stacks, stored as
        // serialized maps that onEntityDeath turns back into items.
        ItemStack[] stacks = new ItemStack[5];
        stacks[0] = new ItemStack(Material.DIAMOND, 3);
        stacks[1] = new ItemStack(Material.APPLE, 3);

        config.addDefault("zombie.drops.item1", stacks[0].serialize());
        config.addDefault("zombie.drops.item2", stacks[1].serialize());

        config.addDefault("skeleton.drops.item1", stacks[0].serialize());
        config.addDefault("skeleton.drops.item2", stacks[1].serialize());

        // copyDefaults makes saveConfig write the default values into the file instead of keeping
        // them only in memory.
        config.options().copyDefaults(true);
        saveConfig();

    }

    public static Plugin getInstance() {
        return instance;
    }
}
