// Stand-in for a Citizens NPC: its id, name and traits.
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.trait.Trait;

/**
 * Unlike Citizens, where NPC is an interface, this is a class.
 */
public class NPC {
	private final int id;
	private final String name;
	private final List<Trait> traits = new ArrayList<>();

	public NPC(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFullName() {
		return name;
	}

	public boolean hasTrait(Class<? extends Trait> trait) {
		return traits.stream().anyMatch(trait::isInstance);
	}
}
