// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
