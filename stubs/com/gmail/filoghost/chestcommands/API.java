// Stand-in for ChestCommands' older API class.
package com.gmail.filoghost.chestcommands;

import com.gmail.filoghost.chestcommands.api.ChestCommandsAPI;

public class API {
	public static boolean isExistingMenu(String menu) {
		return ChestCommandsAPI.isPluginMenu(menu);
	}
}
