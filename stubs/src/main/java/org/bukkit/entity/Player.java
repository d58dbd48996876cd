// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {

    PlayerInventory getInventory();

    ItemStack getItemInHand();

    void giveExp(int amount);
}
