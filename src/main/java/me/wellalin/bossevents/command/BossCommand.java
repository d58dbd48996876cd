/*
 * Handles /bosses for players. With no arguments it lists usage. "spawn zombie" or "spawn
 * skeleton" spawns that mob two blocks along +x from the player and makes it a boss. Adding "egg"
 * instead gives a spawn egg named with the boss name, which BossListener.onPlayerInteract
 * recognises when it is used on a block. Spawning needs the bosses.spawning permission.
 */
package me.wellalin.bossevents.command;

import me.wellalin.bossevents.Bosses;
import me.wellalin.bossevents.listener.BossListener;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BossCommand implements CommandExecutor {

    /**
     * Read once, when the class loads, so Bosses.config must already be set. The '&' codes become
     * colour codes, matching the names BossListener compares against.
     */
    private static String zombieName = ChatColor.translateAlternateColorCodes('&', Bosses.config.getString("zombie.name"));
    private static String skeletonName = ChatColor.translateAlternateColorCodes('&', Bosses.config.getString("skeleton.name"));

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console senders get a console message and true, so Bukkit prints no usage text.
        if (!(sender instanceof Player)) {
            System.out.println("You cannot use this command in the console.");
            return true;
        }

        if (!label.equalsIgnoreCase("bosses")) return true; //If this command is not boss return true.
        Player player = (Player) sender;

        if (args.length == 0) {
            player.sendMessage(ChatColor.GOLD + "Commands: \n" +
                    "/bosses spawn [monster] \n" +
                    "/bosses spawn [monster] egg");
            return true;
        }

        if (args[0].equalsIgnoreCase("spawn")) {
            if (!player.hasPermission("bosses.spawning")) {
                player.sendMessage("You don't have permission for this command");
                return true;
            }
            // args.length is at least 1 here, so this catches a bare "spawn".
            if (args.length <= 1) {
                player.sendMessage("Please enter a command");
                return true;
            }
            // The length check keeps "zombie egg" from spawning a mob; that input falls through to
            // the egg branches below.
            if (args[1].equalsIgnoreCase("zombie") && (args.length == 2)) {
                Location location = new Location(player.getWorld(), player.getLocation().getX() + 2, player.getLocation().getY(), player.getLocation().getZ());
                Entity zombie = player.getWorld().spawnEntity(location, EntityType.ZOMBIE);
                // Passing false still rolls zombie.spawnChance, so when the roll fails the spawned
                // mob stays an ordinary zombie.
                BossListener.applyBossStats(zombie, false);
                return true;
            } if (args[1].equalsIgnoreCase("skeleton") && (args.length == 2)) {
                Location location = new Location(player.getWorld(), player.getLocation().getX() + 2, player.getLocation().getY(), player.getLocation().getZ());
                Entity skeleton = player.getWorld().spawnEntity(location, EntityType.SKELETON);
                BossListener.applyBossStats(skeleton, false);
                return true;
            } if (args[1].equalsIgnoreCase("zombie") && args[2].equalsIgnoreCase("egg")) {
                // The egg carries only a display name. It counts as a boss egg only because that
                // name matches zombieName in onPlayerInteract.
                ItemStack spawnEgg = new ItemStack(Material.MONSTER_EGG,1);
                ItemMeta itemMeta = spawnEgg.getItemMeta();
                itemMeta.setDisplayName(zombieName);
                spawnEgg.setItemMeta(itemMeta);
                player.getInventory().addItem(spawnEgg);
                return true;
            } if (args[1].equalsIgnoreCase("skeleton") && args[2].equalsIgnoreCase("egg")) {
                ItemStack spawnEgg = new ItemStack(Material.MONSTER_EGG,1);
                ItemMeta itemMeta = spawnEgg.getItemMeta();
                itemMeta.setDisplayName(skeletonName);
                spawnEgg.setItemMeta(itemMeta);
                player.getInventory().addItem(spawnEgg);
                return true;
            }
            // Reached when args[1] names a boss but the third argument is not "egg".
            player.sendMessage("Please enter a correct command.");
        } else player.sendMessage("Please enter a correct command.");
        // Always returns true, so Bukkit never shows the command's usage message.
        return true;
    }

}
