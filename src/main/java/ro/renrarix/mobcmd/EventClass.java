/*
 * Opens the ChestCommands menu stored for an NPC when a player right-clicks it, using the
 * save.<npc id> mapping written by the set subcommand.
 */
package ro.renrarix.mobcmd;

import com.gmail.filoghost.chestcommands.api.ChestCommandsAPI;

import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class EventClass implements Listener {
	private final MobCommands plugin;

	public EventClass(MobCommands plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void event(NPCRightClickEvent e) {
		// NPCs with no stored menu are ignored entirely.
		if (this.plugin.getSettings().isSet("save." + e.getNPC().getId())) {
			// The name is checked against ChestCommands' loaded menus; unknown names only notify
			// clickers holding mobc.notify, and others get no reply.
			if (ChestCommandsAPI.isPluginMenu(this.plugin.getSettings().getString("save." + e.getNPC().getId()))) {
				ChestCommandsAPI.openPluginMenu(e.getClicker(), this.plugin.getSettings().getString("save." + e.getNPC().getId()));
			} else {
				if (this.plugin.getPermission().has(e.getClicker(), "mobc.notify")) {
					e.getClicker().sendMessage(this.plugin.getMessage("lang.notValidMenu"));
				}
			}
		}
	}
}
