// Stand-in for Bukkit's PluginCommand: a command declared in a plugin.yml, run by its plugin until another executor is set.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public Command(JavaPlugin plugin) {
		this.plugin = plugin;
		this.executor = plugin;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
