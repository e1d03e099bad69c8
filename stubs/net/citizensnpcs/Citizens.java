// Stand-in for the Citizens plugin: NPCs with ids from 0, the NPC each sender has selected, the registered traits, and the
// commands "npc create <name>", "npc select <id>" and "click <id>" (a player's right-click on that NPC).
package net.citizensnpcs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.trait.TraitInfo;

public class Citizens extends JavaPlugin {
	private final List<NPC> npcs = new ArrayList<>();
	private final Map<CommandSender, NPC> selected = new HashMap<>();
	private final List<TraitInfo> traits = new ArrayList<>();

	public NPC getSelected(CommandSender sender) {
		return selected.get(sender);
	}

	public void registerTrait(TraitInfo info) {
		traits.add(info);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (label.equals("click") && args.length == 1 && sender instanceof Player) {
			// Citizens has no click command; here it stands for a right-click and fires the event.
			getServer().getPluginManager().callEvent(new NPCRightClickEvent(npcs.get(Integer.parseInt(args[0])), (Player) sender));
		} else if (label.equals("npc") && args.length == 2 && args[0].equals("create")) {
			NPC npc = new NPC(npcs.size(), args[1]);
			npcs.add(npc);
			selected.put(sender, npc);
			sender.sendMessage("You created " + npc.getName() + " (ID " + npc.getId() + ") and selected it.");
		} else if (label.equals("npc") && args.length == 2 && args[0].equals("select")) {
			NPC npc = npcs.get(Integer.parseInt(args[1]));
			selected.put(sender, npc);
			sender.sendMessage("Selected " + npc.getName() + " (ID " + npc.getId() + ").");
		} else {
			sender.sendMessage("Usage: npc create <name> | npc select <id> | <player>: click <id>");
		}
		return true;
	}
}
