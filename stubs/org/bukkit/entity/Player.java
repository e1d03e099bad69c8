// Stand-in for a Bukkit player: what it is sent is printed on the console after its name; an operator has every permission.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final String name;
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return new World();
	}

	public ItemStack getItemInHand() {
		return new ItemStack(Material.AIR);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String name) {
		return op;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().getConsoleSender().sendMessage(name + ": " + message);
	}
}
