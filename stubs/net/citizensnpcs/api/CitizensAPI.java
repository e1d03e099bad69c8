// Stand-in for Citizens' CitizensAPI: hands out the running Citizens stand-in as NPC selector and trait factory.
package net.citizensnpcs.api;

import org.bukkit.Bukkit;

import net.citizensnpcs.Citizens;

public final class CitizensAPI {
	public static Citizens getDefaultNPCSelector() {
		return (Citizens) Bukkit.getPluginManager().getPlugin("Citizens");
	}

	public static Citizens getTraitFactory() {
		return getDefaultNPCSelector();
	}
}
