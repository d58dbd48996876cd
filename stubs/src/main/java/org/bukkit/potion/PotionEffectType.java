// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.potion;

public abstract class PotionEffectType {

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED") {};

    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
