// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
