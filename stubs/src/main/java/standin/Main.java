// Stand-in for a Minecraft 1.12 server's console: one player, Steve, plays by lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/** Starts the server with the plugin on the class path and reads what Steve does from standard input. */
public class Main {

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        JavaPlugin plugin = server.loadPlugin();
        StandInWorld world = server.getWorld();
        StandInPlayer steve = world.addPlayer("Steve", new Location(world, 0, 64, 0));
        steve.setPermission("bosses.spawning", true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                play(server, steve, line);
            } catch (RuntimeException e) {
                System.out.println("Cannot do that: " + e);
            }
        }
        plugin.onDisable();
    }

    private static void play(StandInServer server, StandInPlayer steve, String line) {
        StandInWorld world = server.getWorld();
        String[] words = line.trim().split(" +");
        Location at = steve.getLocation();
        if (line.startsWith("/")) {
            server.dispatchCommand(steve, line.substring(1));
        } else if (words[0].equals("spawn") && words.length == 2) {
            // The creature always appears five blocks along z from Steve and is reported as a
            // natural spawn, a reason a real server gives only to spawns it chooses on its own.
            world.spawn(new Location(world, at.getX(), at.getY(), at.getZ() + 5), EntityType.valueOf(words[1].toUpperCase()), SpawnReason.NATURAL);
        } else if (words[0].equals("hit")) {
            // The nearest zombie or skeleton is picked wherever it stands, with none of the reach
            // limit that a player's hits have in the game.
            StandInEntity.Living target = (StandInEntity.Living) world.getEntities().stream()
                    .filter(e -> e.getType() == EntityType.ZOMBIE || e.getType() == EntityType.SKELETON)
                    .min(Comparator.comparingDouble(e -> e.getLocation().distance(at))).orElse(null);
            if (target == null) {
                System.out.println("Nothing to hit.");
            } else {
                List<ItemStack> drops = server.damage(target, words.length > 1 ? Double.parseDouble(words[1]) : 1, steve);
                if (target.isDead()) System.out.println("Dropped: " + drops);
            }
        } else if (words[0].equals("click")) {
            // The clicked block is always the one under Steve's feet, and nothing checks that a
            // block is there, since the world has no terrain.
            server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, () -> new Location(world, at.getBlockX(), at.getBlockY() - 1, at.getBlockZ())));
        } else if (words[0].equals("move") && words.length == 3) {
            steve.setLocation(new Location(world, Double.parseDouble(words[1]), at.getY(), Double.parseDouble(words[2])));
        } else if (words[0].equals("tick")) {
            server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
        } else if (words[0].equals("deop")) {
            // Only the one permission is taken away; a real server's deop removes operator status,
            // which this console does not model.
            steve.setPermission("bosses.spawning", false);
        } else if (words[0].equals("list")) {
            list(server, steve);
        } else if (!line.trim().isEmpty()) {
            // Any other non-empty line runs as a console command, and the console passes every
            // permission check.
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static void list(StandInServer server, StandInPlayer steve) {
        int arrows = 0;
        for (StandInEntity entity : server.getWorld().getEntities()) {
            if (!(entity instanceof StandInEntity.Living)) {
                arrows++;
                continue;
            }
            StandInEntity.Living living = (StandInEntity.Living) entity;
            StringBuilder text = new StringBuilder(living.getType() + " " + living.getCustomName() + " " + living.getHealth() + "/" + living.getMaxHealth());
            if (living instanceof Zombie && ((Zombie) living).isBaby()) text.append(" baby");
            living.getActivePotionEffects().forEach(e -> text.append(" ").append(e.getType().getName()).append(" ").append(e.getAmplifier()));
            Location at = living.getLocation();
            System.out.println(text + " at " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
        }
        System.out.println(arrows + " arrows");
        for (BossBar bar : server.getBossBars()) {
            System.out.println("Boss bar " + bar.getTitle() + " " + bar.getProgress() + (bar.isVisible() ? " visible" : " hidden") + " to " + bar.getPlayers().stream().map(Player::getName).collect(Collectors.toList()));
        }
        System.out.println("Inventory: " + steve.getContents() + ", experience: " + steve.getExperience());
    }
}
