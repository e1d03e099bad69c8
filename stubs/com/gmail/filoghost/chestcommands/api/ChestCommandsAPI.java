// Stand-in for ChestCommandsAPI: a menu exists when its file is in plugins/ChestCommands/menu/; opening one tells the player.
package com.gmail.filoghost.chestcommands.api;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ChestCommandsAPI {
	public static boolean isPluginMenu(String menu) {
		return new File(Bukkit.getPluginManager().getPlugin("ChestCommands").getDataFolder(), "menu/" + menu).isFile();
	}

	public static void openPluginMenu(Player player, String menu) {
		player.sendMessage("[ChestCommands] opened menu " + menu);
	}
}
