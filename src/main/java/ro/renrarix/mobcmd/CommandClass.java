/*
 * Handles the plugin's command by choosing a branch from the first argument: about, set, remove or
 * reload, with any other word or no argument showing help. The set and remove branches act on the
 * sender's currently selected Citizens NPC and store or clear a menu name under the settings key
 * save.<npc id>, saving settings after each change. EventClass reads that same key when an NPC is
 * clicked. Permission checks go through the plugin's permission handler, and every path replies to
 * the sender and returns true, so Bukkit never prints its own usage text.
 */
package ro.renrarix.mobcmd;

import net.citizensnpcs.api.CitizensAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandClass implements CommandExecutor {
	/**
	 * Owning plugin, used for settings, messages, the permission handler and the plugin
	 * description.
	 */
	private final MobCommands plugin;

	public CommandClass(MobCommands plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length > 0) {
			// args[0] selects the branch; for set, args[1] is the menu name and any further
			// arguments are ignored.
			switch (args[0]) {
			case "about":
				sender.sendMessage("§6===========================");
				sender.sendMessage("");
				sender.sendMessage("§b> §aMobCommands §b<");
				sender.sendMessage("§bVersion: " + this.plugin.getDescription().getVersion());
				sender.sendMessage("§bAuhtor: §cmobdev");
				sender.sendMessage("");
				sender.sendMessage("§6===========================");
				return true;
			case "remove":
				if (this.plugin.getPermission().has(sender, "mobc.command.remove")) {
					// getSelected(sender) is called again on each later use rather than stored, so
					// every use queries the selector anew.
					if (CitizensAPI.getDefaultNPCSelector().getSelected(sender) != null) {
						if (this.plugin.getSettings().isSet("save." + CitizensAPI.getDefaultNPCSelector().getSelected(sender).getId())) {
							String menu = this.plugin.getSettings().getString("save." + CitizensAPI.getDefaultNPCSelector().getSelected(sender).getId());
							// Setting the key to null removes the entry from the configuration,
							// and saveSettings then writes the change out.
							this.plugin.getSettings().set("save." + CitizensAPI.getDefaultNPCSelector().getSelected(sender).getId(), null);
							this.plugin.saveSettings();
							// replaceFirst fills only the first occurrence of each placeholder, so
							// "Removed %menu% from %npc%" with menu shop and NPC Bob becomes
							// "Removed shop from Bob".
							sender.sendMessage(this.plugin.getMessage("lang.removeMenuForNPC").replaceFirst("%menu%", menu).replaceFirst("%npc%", CitizensAPI.getDefaultNPCSelector().getSelected(sender).getFullName()));
							return true;
						} else {
							sender.sendMessage(this.plugin.getMessage("lang.noNPCSelected"));
							return true;
						}
					} else {
						sender.sendMessage(this.plugin.getMessage("lang.usage.remove"));
						return true;
					}
				} else {
					sender.sendMessage(this.plugin.getMessage("lang.noPermission"));
					return true;
				}
			case "set":
				if (this.plugin.getPermission().has(sender, "mobc.command.set")) {
					// A menu name is required; "/cmd set shop" gives args ["set", "shop"], and
					// plain "/cmd set" gets the usage message.
					if (args.length > 1) {
						if (CitizensAPI.getDefaultNPCSelector().getSelected(sender) != null) {
							// Any menu already stored for this NPC is overwritten, and the name is
							// not checked here; its validity is only tested when the NPC is
							// clicked.
							this.plugin.getSettings().set("save." + CitizensAPI.getDefaultNPCSelector().getSelected(sender).getId(), args[1]);
							this.plugin.saveSettings();
							sender.sendMessage(this.plugin.getMessage("lang.setMenuForNPC").replaceFirst("%menu%", args[1]).replaceFirst("%npc%", CitizensAPI.getDefaultNPCSelector().getSelected(sender).getFullName()));
							return true;
						} else {
							sender.sendMessage(this.plugin.getMessage("lang.noNPCSelected"));
							return true;
						}
					} else {
						sender.sendMessage(this.plugin.getMessage("lang.usage.set"));
						return true;
					}
				} else {
					sender.sendMessage(this.plugin.getMessage("lang.noPermission"));
					return true;
				}
			case "reload":
				if (this.plugin.getPermission().has(sender, "mobc.command.reload")) {
					// Reloads the settings file, so mappings edited by hand take effect without a
					// restart.
					this.plugin.reloadSettings();
					sender.sendMessage(this.plugin.getMessage("lang.pluginReloaded"));
					return true;
				} else {
					sender.sendMessage(this.plugin.getMessage("lang.noPermission"));
					return true;
				}
			// Unknown subcommands fall through to the same output as no arguments: help for
			// senders with mobc.command.help, otherwise the about banner.
			default:
				if (this.plugin.getPermission().has(sender, "mobc.command.help")) {
					sender.sendMessage("§6===========================");
					sender.sendMessage("");
					sender.sendMessage(this.plugin.getMessageNoHeader("lang.help.about"));
					sender.sendMessage(this.plugin.getMessageNoHeader("lang.help.set"));
					sender.sendMessage(this.plugin.getMessageNoHeader("lang.help.remove"));
					sender.sendMessage(this.plugin.getMessageNoHeader("lang.help.reload"));
					sender.sendMessage("");
					sender.sendMessage("§6===========================");
				} else {
					sender.sendMessage("§6===========================");
					sender.sendMessage("");
					sender.sendMessage("§b> §aMobCommands §b<");
					sender.sendMessage("§bVersion: " + this.plugin.getDescription().getVersion());
					sender.sendMessage("§bAuhtor: §cmobdev");
					sender.sendMessage("");
					sender.sendMessage("§6===========================");
				}
				return true;
			}
		} else {
			// No-argument case, matching the default branch above.
			if (this.plugin.getPermission().has(sender, "mobc.command.help")) {
				sender.sendMessage("§6===========================");
				sender.sendMessage("");
				sender.sendMessage(this.plugin.getMessageNoHeader("lang.help.about"));
				sender.sendMessage(this.plugin.getMessageNoHeader("lang.help.set"));
				sender.sendMessage(this.plugin.getMessageNoHeader("lang.help.remove"));
				sender.sendMessage(this.plugin.getMessageNoHeader("lang.help.reload"));
				sender.sendMessage("");
				sender.sendMessage("§6===========================");
			} else {
				sender.sendMessage("§6===========================");
				sender.sendMessage("");
				sender.sendMessage("§b> §aMobCommands §b<");
				sender.sendMessage("§bVersion: " + this.plugin.getDescription().getVersion());
				sender.sendMessage("§bAuhtor: §cmobdev");
				sender.sendMessage("");
				sender.sendMessage("§6===========================");
			}
			return true;
		}
	}
}
