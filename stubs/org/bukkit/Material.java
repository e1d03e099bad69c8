// Stand-in for Bukkit's item materials: what a player can hold.
package org.bukkit;

public enum Material {
	AIR, STICK
}
