// Stand-in for Citizens' TraitInfo: a trait class and the name it is registered under.
package net.citizensnpcs.api.trait;

public class TraitInfo {
	private final Class<? extends Trait> trait;
	private String name;

	private TraitInfo(Class<? extends Trait> trait) {
		this.trait = trait;
	}

	public static TraitInfo create(Class<? extends Trait> trait) {
		return new TraitInfo(trait);
	}

	public TraitInfo withName(String name) {
		this.name = name;
		return this;
	}
}
