// Stand-in for a player on a Minecraft 1.12 server.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player whose messages are printed and kept; the first item in the inventory is in the hand. */
public class StandInPlayer extends StandInEntity.Living implements Player {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<ItemStack> inventory = new ArrayList<>();
    private int experience;

    StandInPlayer(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions set through setPermission count; a real server also grants the defaults
        // declared in plugin.yml and those of operators.
        return permissions.contains(permission);
    }

    public void setPermission(String permission, boolean value) {
        if (value) permissions.add(permission);
        else permissions.remove(permission);
    }

    @Override
    public PlayerInventory getInventory() {
        return items -> {
            // Each item is appended as given, never stacked, and no leftovers are ever returned,
            // unlike Bukkit, which fills stacks and returns what did not fit.
            for (ItemStack item : items) inventory.add(item);
            return new HashMap<>();
        };
    }

    public List<ItemStack> getContents() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.isEmpty() ? new ItemStack(Material.AIR, 0) : inventory.get(0);
    }

    @Override
    public void giveExp(int amount) {
        experience += amount;
    }

    public int getExperience() {
        return experience;
    }
}
