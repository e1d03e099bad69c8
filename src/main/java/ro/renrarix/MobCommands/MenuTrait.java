/*
 * Opens a ChestCommands menu when a player right-clicks the NPC carrying this Citizens trait,
 * taking the menu name from the plugin config key NPC.<id>; a missing menu is reported only to
 * operators.
 */
package ro.Renrarix.MobCommands;

import com.gmail.filoghost.chestcommands.API;
import com.gmail.filoghost.chestcommands.ChestCommands;

import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.trait.Trait;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class MenuTrait extends Trait implements Listener {

	/**
	 * The plugin is looked up by name when the trait is created, and its config and messages are
	 * used on every click.
	 */
	public Main plugin = ((Main) Bukkit.getPluginManager().getPlugin("MobCommands"));

	public MenuTrait() {
		super("menu");
	}

	@EventHandler
	public void event(NPCRightClickEvent event) {
		Player player = event.getClicker();
		String world = player.getWorld().getName();
		String name = player.getName();
		// Operators holding a stick get no menu.
		if (player.isOp() && player.getItemInHand().getType() == Material.STICK) return;
		NPC npc = event.getNPC();
		// Only react to clicks on the NPC this trait is attached to
		if (this.npc != npc) return;
		int npcid = npc.getId();
		String menuname = plugin.getConfig().getString("NPC." + npcid);
		// An NPC with no config entry does nothing.
		if (menuname == null) return;
		if (!API.isExistingMenu(menuname)) {
			// & becomes the § colour sign, and %w, %n and %m are replaced with the world, player
			// and menu names.
			if (player.isOp()) player.sendMessage(plugin.msg.get("Unknow_Menu")
					.replaceAll("&", "§").replaceAll("%w", world).replaceAll("%n", name)
					.replaceAll("%m", menuname).replaceAll("%npc", npc.getName()));
			return;
		}
		ChestCommands.openYamlWithPermission(menuname, player);
	}
}
