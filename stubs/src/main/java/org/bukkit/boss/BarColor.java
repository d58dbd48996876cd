// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.boss;

public enum BarColor {
    GREEN
}
