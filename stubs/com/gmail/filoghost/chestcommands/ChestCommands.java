// Stand-in for the ChestCommands plugin: its menus are the files in plugins/ChestCommands/menu/.
package com.gmail.filoghost.chestcommands;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.gmail.filoghost.chestcommands.api.ChestCommandsAPI;

public class ChestCommands extends JavaPlugin {
	public static void openYamlWithPermission(String menu, Player player) {
		if (player.hasPermission("chestcommands.open." + menu)) {
			ChestCommandsAPI.openPluginMenu(player, menu);
		}
	}
}
