// Stand-in for Citizens' NPCRightClickEvent: a player's right-click on an NPC.
package net.citizensnpcs.api.event;

import org.bukkit.entity.Player;

import net.citizensnpcs.api.npc.NPC;

public class NPCRightClickEvent {
	private final NPC npc;
	private final Player clicker;

	public NPCRightClickEvent(NPC npc, Player clicker) {
		this.npc = npc;
		this.clicker = clicker;
	}

	public NPC getNPC() {
		return npc;
	}

	public Player getClicker() {
		return clicker;
	}
}
