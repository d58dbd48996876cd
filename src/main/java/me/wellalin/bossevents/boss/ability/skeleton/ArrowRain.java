/*
 * Spawns arrows at block positions collected around a player, each arrow using the player's
 * current velocity as its direction.
 */
package me.wellalin.bossevents.boss.ability.skeleton;

import java.util.ArrayList;

import me.wellalin.bossevents.boss.ability.BossAbility;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class ArrowRain extends BossAbility {

    ArrayList targets = new ArrayList<>();
    int count = 0;

    public ArrowRain(Entity entity) {
        super(entity);
    }

    @Override
    public void activate(Player player) {
        ArrayList<Location> locations = collectLocations(targets, player);
        for (Location arrow : locations) {
            // Each arrow is spawned with speed 1.0 and spread 1.0.
            player.getWorld().spawnArrow(arrow, player.getVelocity(), 1.0f, 1.0f);
        }
    }

    /**
     * Appends 125 positions to the given list, with x, y and z each running from the player's
     * block coordinate minus 2 to plus 2 (block x 10 gives 8 to 12). It then drops any later entry
     * equal to an earlier one and returns that same list.
     */
    public ArrayList collectLocations(ArrayList locations, Player player) {
        double x, y, z;
        for (x = player.getLocation().getBlockX() - 2; x <= player.getLocation().getBlockX() + 2; x++) {
            for (y = player.getLocation().getBlockY() - 2; y <= player.getLocation().getBlockY() + 2; y++) {
                for (z = player.getLocation().getBlockZ() - 2; z <= player.getLocation().getBlockZ() + 2; z++) {

                    locations.add(new Location(player.getWorld(), x, y ,z));
                    count++;
                }
            }
        }

        //Removing all duplicates.
        for (int i = 0; i < locations.size(); i++) {
            for (int j = i + 1; j < locations.size(); j++) {
                if (locations.get(i).equals(locations.get(j))) {
                    // j-- keeps j on the element that shifted into the removed slot, so that
                    // element is compared as well.
                    locations.remove(j--);
                }
            }
        }

        return locations;
    }


}
