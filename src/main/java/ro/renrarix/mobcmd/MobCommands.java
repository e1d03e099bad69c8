/*
 * Bukkit plugin entry point that enables only when two other plugins, Vault and a Vault permission
 * provider are present, then loads settings and registers an event listener and the mobc command
 * executor, each given this instance. Settings come from config.yml in the data folder, with the
 * copy bundled in the jar kept as defaults. Messages look up a path in the settings, fall back to
 * the defaults and translate '&' color codes.
 */
package ro.renrarix.mobcmd;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class MobCommands extends JavaPlugin {
	private YamlConfiguration SETTINGS;
	private YamlConfiguration DEFAULTS;
	private Permission PERMISSION;

	@Override
	public void onEnable() {
		if (!Bukkit.getPluginManager().isPluginEnabled("Citizens")) {
			getLogger().info("Citizens not enabled, plugin disabled!");
			setEnabled(false);
			return;
		}
		if (!Bukkit.getPluginManager().isPluginEnabled("ChestCommands")) {
			getLogger().info("ChestCommands not enabled, plugin disabled!");
			setEnabled(false);
			return;
		}
		if (!Bukkit.getPluginManager().isPluginEnabled("Vault")) {
			getLogger().info("Vault not enabled, plugin disabled!");
			setEnabled(false);
			return;
		}
		// The registration is checked for null here because getProvider is called on it directly
		// below.
		if (getServer().getServicesManager().getRegistration(Permission.class) == null) {
			getLogger().info("No Vault permission provider, plugin disabled!");
			setEnabled(false);
			return;
		}
		this.PERMISSION = getServer().getServicesManager().getRegistration(Permission.class).getProvider();
		// Settings are loaded before the listener and executor are created and handed this
		// instance.
		reloadSettings();
		getServer().getPluginManager().registerEvents(new EventClass(this), this);
		getCommand("mobc").setExecutor(new CommandClass(this));
	}

	@Override
	public void onDisable() {
		saveSettings();
	}

	public YamlConfiguration getSettings() {
		return SETTINGS;
	}

	private YamlConfiguration getDefSettings() {
		return DEFAULTS;
	}

	public void reloadSettings() {
		File cfgFile = new File(getDataFolder() + File.separator + "config.yml");
		// The bundled file is copied out only when none exists, so existing edits are kept.
		if (!cfgFile.exists()) {
			saveResource("config.yml", false);
		}
		SETTINGS = YamlConfiguration.loadConfiguration(cfgFile);
		// Defaults are reread from the jar on each reload and serve as fallback for keys missing
		// from the user's file.
		DEFAULTS = YamlConfiguration.loadConfiguration(getResource("config.yml"));
	}

	public void saveSettings() {
		try {
			SETTINGS.save(new File(getDataFolder() + File.separator + "config.yml"));
		} catch (IOException e) {
			// A failed save is only printed, so shutdown goes on.
			e.printStackTrace();
		}
	}

	public Permission getPermission() {
		return PERMISSION;
	}

	/**
	 * Example: header '&6[MC] ' and message '&cDone' give gold '[MC] ' then red 'Done'.
	 */
	public String getMessage(String path) {
		return ChatColor.translateAlternateColorCodes('&', getSettings().getString("lang.header", getDefSettings().getString("lang.header"))) + ChatColor.translateAlternateColorCodes('&', getSettings().getString(path, getDefSettings().getString(path)));
	}

	public String getMessageNoHeader(String path) {
		return ChatColor.translateAlternateColorCodes('&', getSettings().getString(path, getDefSettings().getString(path)));
	}
}
