// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * No equals or hashCode here, so stacks compare by identity, unlike Bukkit's, which compares type,
 * amount and meta.
 */
public class ItemStack {

    private final Material type;
    private final int amount;
    private Meta meta;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public boolean hasItemMeta() {
        return meta != null && meta.hasDisplayName();
    }

    /** A copy of the meta, or a new one; air has none. */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : new Meta(meta == null ? null : meta.displayName);
    }

    public void setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : new Meta(itemMeta.getDisplayName());
    }

    /** Type and amount as a map; this stand-in leaves the meta out. */
    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", type.name());
        result.put("amount", amount);
        return result;
    }

    public static ItemStack deserialize(Map<String, Object> args) {
        Object amount = args.get("amount");
        return new ItemStack(Material.valueOf((String) args.get("type")), amount == null ? 1 : ((Number) amount).intValue());
    }

    @Override
    public String toString() {
        // Prints amount then type, such as 3 DIAMOND, where Bukkit prints ItemStack{DIAMOND x 3}.
        return amount + " " + type + (hasItemMeta() ? " \"" + meta.displayName + "\"" : "");
    }

    private static class Meta implements ItemMeta {

        private String displayName;

        Meta(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }
    }
}
