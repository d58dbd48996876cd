// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
