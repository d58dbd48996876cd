// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Overwrites any earlier server, unlike Bukkit, which throws once set.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return server.createBossBar(title, color, style);
    }
}
