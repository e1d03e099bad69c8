// Stand-in for a Citizens trait: something an NPC holds.
package net.citizensnpcs.api.trait;

import net.citizensnpcs.api.npc.NPC;

public abstract class Trait {
	protected NPC npc;

	protected Trait(String name) {
	}
}
