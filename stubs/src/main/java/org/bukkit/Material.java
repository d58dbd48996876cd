// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit;

public enum Material {
    AIR, APPLE, BONE, DIAMOND, MONSTER_EGG, ROTTEN_FLESH
}
