// Stand-in for Vault's Permission service: a sender has a permission when the sender itself says so.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;

public class Permission {
	public boolean has(CommandSender sender, String permission) {
		return sender.hasPermission(permission);
	}
}
