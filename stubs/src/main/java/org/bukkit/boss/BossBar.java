// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.boss;

import java.util.List;

import org.bukkit.entity.Player;

public interface BossBar {

    String getTitle();

    void setTitle(String title);

    double getProgress();

    /** Throws IllegalArgumentException for a progress outside 0 to 1. */
    void setProgress(double progress);

    void addPlayer(Player player);

    List<Player> getPlayers();

    boolean isVisible();

    void setVisible(boolean visible);
}
