/*
 * Bukkit plugin entry point that loads configurable chat messages, checks that the ChestCommands
 * and Citizens plugins are present, registers a Citizens trait named menu, and handles the /mobc
 * command. onEnable fills the msg map from config.yml and writes a built-in default for any
 * missing key. The command handler reads templates from that map, turns & into the § colour marker
 * and fills placeholders such as %p, %w and %m. The set subcommand maps a selected NPC's id to a
 * menu file under the NPC section of the config, and reload rebuilds msg from disk. The run flag
 * is set when enabling aborts, and it changes the console banner printed on disable.
 */
package ro.Renrarix.MobCommands;

import java.util.HashMap;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.trait.TraitInfo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Both handles are taken once, when the plugin object is constructed, and the methods below
	 * reuse them.
	 */
	public ConsoleCommandSender console = getServer().getConsoleSender();
	public PluginManager pm = getServer().getPluginManager();
	/**
	 * True only when onEnable aborts. onDisable then skips its opening banner line because
	 * onEnable already printed one, so the console shows a single framed block.
	 */
	public Boolean run = false;
	/**
	 * Registered as an event listener in onEnable, apart from the MenuTrait class registered with
	 * Citizens.
	 */
	public MenuTrait trait = new MenuTrait();
	/**
	 * Maps a message key to its raw template, e.g. No_Permission to "&cYou don't have permission
	 * %per!". onCommand assumes every key has a non-null value, and onEnable and reload ensure
	 * this by putting a fallback for each null.
	 */
	public HashMap<String, String> msg = new HashMap<String, String>();

	@Override
	public void onEnable() {
		console.sendMessage("§b=====================================");
		// The eight keys serve both as config.yml paths and as msg keys. The default texts below
		// are reused whenever a key is absent.
		String Key_No_Permission = "No_Permission";
		String Key_Unknow_Set = "Unknow_Set";
		String Key_NPC_Not_Found = "NPC_Not_Found";
		String Key_Plugin_Reloaded = "Plugin_Reloaded";
		String Key_NPC_Set = "NPC_Set";
		String Key_Unknow_Menu = "Unknow_Menu";
		String Key_Invalid_Argument = "Invalid_Argument";
		String Key_NPC_Trait_Error = "NPC_Trait_Error";

		String No_Permission = "&cYou don't have permission %per!";
		String Unknow_Set = "&cUsage: '/mobc set <menu>'";
		String NPC_Not_Found = "&cYou need to have a NPC selected!";
		String Plugin_Reloaded = "&aPlugin has been reloaded!";
		String NPC_Set = "&aYou has been set '%m' on the NPC!";
		String Unknow_Menu = "&cThis npc has a unknown menu! &a(%m)";
		String Invalid_Argument = "&cArgument %arg not exist!";
		String NPC_Trait_Error = "&cThis npc don't have trait &amenu&c!";
		// A missing version marks a fresh config, so this writes the version, every default
		// message and two sample NPC-to-menu mappings, NPC.0 and NPC.1.
		if (!getConfig().isSet("version")) {
			getConfig().options().copyDefaults(true);
			getConfig().set("version", 1.0);

			getConfig().set(Key_No_Permission, No_Permission);
			getConfig().set(Key_Unknow_Set, Unknow_Set);
			getConfig().set(Key_NPC_Not_Found, NPC_Not_Found);
			getConfig().set(Key_Plugin_Reloaded, Plugin_Reloaded);
			getConfig().set(Key_NPC_Set, NPC_Set);
			getConfig().set(Key_Unknow_Menu, Unknow_Menu);
			getConfig().set(Key_Invalid_Argument, Invalid_Argument);
			getConfig().set(Key_NPC_Trait_Error, NPC_Trait_Error);

			msg.put(Key_No_Permission, No_Permission);
			msg.put(Key_Unknow_Set, Unknow_Set);
			msg.put(Key_NPC_Not_Found, NPC_Not_Found);
			msg.put(Key_Plugin_Reloaded, Plugin_Reloaded);
			msg.put(Key_NPC_Set, NPC_Set);
			msg.put(Key_Unknow_Menu, Unknow_Menu);
			msg.put(Key_Invalid_Argument, Invalid_Argument);
			msg.put(Key_NPC_Trait_Error, NPC_Trait_Error);

			getConfig().set("NPC.0", "main-menu.yml");
			getConfig().set("NPC.1", "simple-shop.yml");
		}

		getConfig().options().copyDefaults();
		// Every message is read back, so edits made in config.yml take precedence over the
		// defaults above.
		No_Permission = getConfig().getString(Key_No_Permission);
		Unknow_Set = getConfig().getString(Key_Unknow_Set);
		NPC_Not_Found = getConfig().getString(Key_NPC_Not_Found);
		Plugin_Reloaded = getConfig().getString(Key_Plugin_Reloaded);
		NPC_Set = getConfig().getString(Key_NPC_Set);
		Unknow_Menu = getConfig().getString(Key_Unknow_Menu);
		Invalid_Argument = getConfig().getString(Key_Invalid_Argument);
		NPC_Trait_Error = getConfig().getString(Key_NPC_Trait_Error);

		// msg is rebuilt from the config values. A key missing from an existing config gives null
		// here, and the checks below replace it.
		msg.clear();
		msg.put(Key_No_Permission, No_Permission);
		msg.put(Key_Unknow_Set, Unknow_Set);
		msg.put(Key_NPC_Not_Found, NPC_Not_Found);
		msg.put(Key_Plugin_Reloaded, Plugin_Reloaded);
		msg.put(Key_NPC_Set, NPC_Set);
		msg.put(Key_Unknow_Menu, Unknow_Menu);
		msg.put(Key_Invalid_Argument, Invalid_Argument);
		msg.put(Key_NPC_Trait_Error, NPC_Trait_Error);

		// Each null gets its default both in the config and in msg, so the saveConfig call after
		// these checks writes the repaired keys back to disk.
		if (No_Permission == null) {
			getConfig().set(Key_No_Permission, "&cYou don't have permission %per!");
			msg.put(Key_No_Permission, "&cYou don't have permission %per!");
		}
		if (Unknow_Set == null) {
			getConfig().set(Key_Unknow_Set, "&cUsage: '/mobc set <menu>'");
			msg.put(Key_Unknow_Set, "&cUsage: '/mobc set <menu>'");
		}
		if (NPC_Not_Found == null) {
			getConfig().set(Key_NPC_Not_Found, "&cYou need to have a NPC selected!");
			msg.put(Key_NPC_Not_Found, "&cYou need to have a NPC selected!");
		}
		if (Plugin_Reloaded == null) {
			getConfig().set(Key_Plugin_Reloaded, "&aPlugin has been reloaded!");
			msg.put(Key_Plugin_Reloaded, "&aPlugin has been reloaded!");
		}
		if (NPC_Set == null) {
			getConfig().set(Key_NPC_Set, "&aYou has been set '%m' on the NPC!");
			msg.put(Key_NPC_Set, "&aYou has been set '%m' on the NPC!");
		}
		if (Unknow_Menu == null) {
			getConfig().set(Key_Unknow_Menu, "&cThis npc has a unknown menu! &a(%m)");
			msg.put(Key_Unknow_Menu, "&cThis npc has a unknown menu! &a(%m)");
		}
		if (Invalid_Argument == null) {
			getConfig().set(Key_Invalid_Argument, "&cArgument %arg not exist!");
			msg.put(Key_Invalid_Argument, "&cArgument %arg not exist!");
		}
		if (NPC_Trait_Error == null) {
			getConfig().set(Key_NPC_Trait_Error, "&cThis npc don't have trait &amenu&c!");
			msg.put(Key_NPC_Trait_Error, "&cThis npc don't have trait &amenu&c!");
		}
		saveConfig();

		// Both dependencies must be loaded and enabled. On failure, run is set before
		// disablePlugin so onDisable prints the shorter banner, and return stops the remaining
		// setup.
		if (!(pm.getPlugin("ChestCommands") != null && pm.getPlugin("ChestCommands").isEnabled())) {
			console.sendMessage("§cChestCommands was not found!");
			run = true;
			pm.disablePlugin(this);
			return;
		}
		console.sendMessage("§eChestCommands has been found!");
		if (!(pm.getPlugin("Citizens") != null && pm.getPlugin("Citizens").isEnabled())) {
			console.sendMessage("§cCitizens was not found!");
			run = true;
			pm.disablePlugin(this);
			return;
		}
		console.sendMessage("§eCitizens has been found!");

		// Trait registration comes after the Citizens check because it calls CitizensAPI. Any
		// exception here disables the plugin the same way.
		try {
			CitizensAPI.getTraitFactory()
					.registerTrait(TraitInfo.create(MenuTrait.class).withName("menu"));
		} catch (Exception ex) {
			console.sendMessage("§6Register with Citizens don't work!");
			run = true;
			pm.disablePlugin(this);
			return;
		}
		pm.registerEvents(trait, this);

		console.sendMessage("§fPlugin has been enable!");
		console.sendMessage("§b=====================================");
	}

	@Override
	public void onDisable() {
		// Writes the in-memory config to disk, including NPC mappings and any fallback messages
		// set since the last save.
		saveConfig();
		msg.clear();
		if (run == false) console.sendMessage("§b=====================================");
		console.sendMessage("§aPlugin has been disabled!");
		console.sendMessage("§b=====================================");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Console and command-block senders are refused with a note on the server console, since
		// the set subcommand needs a player's NPC selection.
		if (!(sender instanceof Player)) {
			console.sendMessage("§cYou need to be a player in game to perform this command!");
			return false;
		}

		Player player = (Player) sender;
		String world = player.getWorld().getName();
		String per = "mobcommands.command";
		String name = player.getName();
		// An empty string when no argument is given, so %arg placeholders still get a value.
		String arg = args.length > 0 ? args[0] : "";
		// The NPC this player has selected in Citizens, or null when none is selected. Only the
		// set branch uses it.
		NPC npc = CitizensAPI.getDefaultNPCSelector().getSelected(player);

		// Only these two labels reach the subcommands, and any other label shows the info banner.
		// With a matching label but no arguments, nothing is sent.
		if (label.equalsIgnoreCase("mobcommands") || label.equalsIgnoreCase("mobc")) {
			if (args.length > 0) {
				// The permission check guards every subcommand, help included.
				if (!player.hasPermission(per)) {
					// %per is replaced before %p. In the other order, a template containing %per
					// for player Sam would become Samer.
					player.sendMessage(msg.get("No_Permission").replaceAll("&", "§").replaceAll("%per", per)
							.replaceAll("%w", world).replaceAll("%p", name).replaceAll("%arg", arg));
					return false;
				}

				if (args[0].equalsIgnoreCase("set")) {
					// set needs exactly two arguments. /mobc set alone, or with extra words, gets
					// the usage message.
					if (args.length == 2) {
						if (npc == null) {
							player.sendMessage(msg.get("NPC_Not_Found").replaceAll("&", "§")
									.replaceAll("%per", per).replaceAll("%w", world).replaceAll("%p", name)
									.replaceAll("%arg", arg));
							return false;
						}
						// The NPC must already carry the menu trait, because set only records
						// which menu file it uses.
						if (!npc.hasTrait(MenuTrait.class)) {
							player.sendMessage(msg.get("NPC_Trait_Error").replaceAll("&", "§")
									.replaceAll("%w", world).replaceAll("%n", name).replaceAll("%m", args[1])
									.replaceAll("%npc", npc.getName()));
							return false;
						}
						int npcid = npc.getId();
						// The check is case-sensitive. /mobc set shop on NPC id 3 stores NPC.3 =
						// shop.yml, while shop.YML would become shop.YML.yml.
						if (args[1].endsWith(".yml")) {
							String m = args[1];
							getConfig().set("NPC." + npcid, m);
							player.sendMessage(msg.get("NPC_Set").replaceAll("&", "§").replaceAll("%per", per)
									.replaceAll("%w", world).replaceAll("%p", name).replaceAll("%m", m)
									.replaceAll("%npc", npc.getName()).replaceAll("%arg", arg));
						} else {
							String m = args[1] + ".yml";
							getConfig().set("NPC." + npcid, m);
							player.sendMessage(msg.get("NPC_Set").replaceAll("&", "§").replaceAll("%per", per)
									.replaceAll("%w", world).replaceAll("%p", name).replaceAll("%m", m)
									.replaceAll("%npc", npc.getName()).replaceAll("%arg", arg));
						}
						// The config is saved at once so the mapping is on disk before any later
						// reload, which rereads the file.
						saveConfig();
					} else {
						player.sendMessage(msg.get("Unknow_Set").replaceAll("&", "§").replaceAll("%per", per)
								.replaceAll("%w", world).replaceAll("%p", name).replaceAll("%arg", arg));
						return false;
					}
				} else {
					if (args[0].equalsIgnoreCase("help")) {

						player.sendMessage(
								"§a====================================");
						player.sendMessage("");
						player.sendMessage("§c'/mobc help'");
						player.sendMessage("§c'/mobc set <menu>'");
						player.sendMessage("§c'/mobc reload'");
						player.sendMessage("§c'/mobc remove'");
						player.sendMessage("");
						player.sendMessage(
								"§a====================================");
					} else {
						if (args[0].equalsIgnoreCase("reload")) {

							// reloadConfig discards the in-memory config and reads config.yml from
							// disk. msg is then rebuilt with the same null fallbacks as onEnable.
							reloadConfig();

							String Key_No_Permission = "No_Permission";
							String Key_Unknow_Set = "Unknow_Set";
							String Key_NPC_Not_Found = "NPC_Not_Found";
							String Key_Plugin_Reloaded = "Plugin_Reloaded";
							String Key_NPC_Set = "NPC_Set";
							String Key_Unknow_Menu = "Unknow_Menu";
							String Key_Invalid_Argument = "Invalid_Argument";
							String Key_NPC_Trait_Error = "NPC_Trait_Error";

							String No_Permission = getConfig().getString(Key_No_Permission);
							String Unknow_Set = getConfig().getString(Key_Unknow_Set);
							String NPC_Not_Found = getConfig().getString(Key_NPC_Not_Found);
							String Plugin_Reloaded = getConfig().getString(Key_Plugin_Reloaded);
							String NPC_Set = getConfig().getString(Key_NPC_Set);
							String Unknow_Menu = getConfig().getString(Key_Unknow_Menu);
							String Invalid_Argument = getConfig().getString(Key_Invalid_Argument);
							String NPC_Trait_Error = getConfig().getString(Key_NPC_Trait_Error);

							msg.clear();
							msg.put(Key_No_Permission, No_Permission);
							msg.put(Key_Unknow_Set, Unknow_Set);
							msg.put(Key_NPC_Not_Found, NPC_Not_Found);
							msg.put(Key_Plugin_Reloaded, Plugin_Reloaded);
							msg.put(Key_NPC_Set, NPC_Set);
							msg.put(Key_Unknow_Menu, Unknow_Menu);
							msg.put(Key_Invalid_Argument, Invalid_Argument);
							msg.put(Key_NPC_Trait_Error, NPC_Trait_Error);
							// These fallbacks are set in the config only in memory. They reach
							// disk on the next saveConfig, from set or onDisable.
							if (No_Permission == null) {

								getConfig().set(Key_No_Permission, "&cYou don't have permission %per!");
								msg.put(Key_No_Permission, "&cYou don't have permission %per!");

							}
							if (Unknow_Set == null) {
								getConfig().set(Key_Unknow_Set, "&cUsage: '/mobc set <menu>'");
								msg.put(Key_Unknow_Set, "&cUsage: '/mobc set <menu>'");
							}
							if (NPC_Not_Found == null) {
								getConfig().set(Key_NPC_Not_Found, "&cYou need to have a NPC selected!");
								msg.put(Key_NPC_Not_Found, "&cYou need to have a NPC selected!");
							}
							if (Plugin_Reloaded == null) {
								getConfig().set(Key_Plugin_Reloaded, "&aPlugin has been reloaded!");
								msg.put(Key_Plugin_Reloaded, "&aPlugin has been reloaded!");
							}
							if (NPC_Set == null) {
								getConfig().set(Key_NPC_Set, "&aYou has been set '%m' on the NPC!");
								msg.put(Key_NPC_Set, "&aYou has been set '%m' on the NPC!");
							}
							if (Unknow_Menu == null) {
								getConfig().set(Key_Unknow_Menu, "&cThis npc has a unknown menu! &a(%m)");
								msg.put(Key_Unknow_Menu, "&cThis npc has a unknown menu! &a(%m)");
							}
							if (Invalid_Argument == null) {
								getConfig().set(Key_Invalid_Argument, "&cArgument %arg not exist!");
								msg.put(Key_Invalid_Argument, "&cArgument %arg not exist!");
							}
							if (NPC_Trait_Error == null) {
								getConfig().set(Key_NPC_Trait_Error, "&cThis npc don't have trait &amenu&c!");
								msg.put(Key_NPC_Trait_Error, "&cThis npc don't have trait &amenu&c!");
							}
							player.sendMessage(msg.get("Plugin_Reloaded").replaceAll("&", "§")
									.replaceAll("%per", per).replaceAll("%w", world).replaceAll("%p", name)
									.replaceAll("%arg", arg));
							console.sendMessage("§aPlugin reloaded!");
						} else {
							// Any first argument other than set, help or reload lands here, and
							// %arg shows that argument.
							player.sendMessage(msg.get("Invalid_Argument").replaceAll("&", "§")
									.replaceAll("%per", per).replaceAll("%w", world).replaceAll("%p", name)
									.replaceAll("%arg", arg));
						}
					}
				}
			}
		} else {
			player.sendMessage("§a=====================================");
			player.sendMessage("§b++MobCommands++");
			player.sendMessage("§bAuthor: Alex Example");
			player.sendMessage("§bVersion: 1.0");
			player.sendMessage("§cUse '/mobc help' for help!");
			player.sendMessage("§a=====================================");
		}
		return false;
	}
}
