// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
