// Stand-in for the Vault plugin: on enable it registers its Permission provider with the server's services.
package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

import net.milkbowl.vault.permission.Permission;

public class Vault extends JavaPlugin {
	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Permission.class, new Permission());
	}
}
