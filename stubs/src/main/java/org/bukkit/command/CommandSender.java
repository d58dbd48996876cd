// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);
}
