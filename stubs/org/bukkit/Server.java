// Stand-in for the Minecraft server that runs Bukkit plugins: not the real server. It starts, in the folder given to it,
// the named stand-ins of Citizens, ChestCommands and Vault (all three when none are named), then each plugin whose
// plugin.yml is on the classpath, and reads console lines: "op <player>", "stop", or a command, typed by the console
// or, as "<player>: <command>", by a player who joins on first use. Run: java org.bukkit.Server <folder> [plugins...]
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.gmail.filoghost.chestcommands.ChestCommands;

import net.citizensnpcs.Citizens;
import net.milkbowl.vault.Vault;

/**
 * Unlike Bukkit, where Server is an interface that the server software implements, this is a class
 * with its own main that takes commands from a stream.
 */
public class Server {
	private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+): (.*)");
	private final File folder;
	private final ConsoleCommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();

	private Server(File folder, PrintStream out) {
		this.folder = folder;
		this.console = new ConsoleCommandSender(out);
		// Each new Server replaces the one that Bukkit hands out, whereas Bukkit.setServer refuses
		// to redefine the server once it is set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		List<String> plugins = Arrays.asList(args).subList(1, args.length);
		run(new File(args[0]), plugins.isEmpty() ? Arrays.asList("Citizens", "ChestCommands", "Vault") : plugins,
				new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), new PrintStream(System.out, true, "UTF-8"));
	}

	// Starts a server in folder with the named stand-ins, then runs the lines of in until "stop" or their end.
	public static void run(File folder, List<String> plugins, BufferedReader in, PrintStream out) throws Exception {
		Server server = new Server(folder, out);
		Yaml yaml = new Yaml();
		if (plugins.contains("Citizens")) {
			server.load(new Citizens(), yaml.load("{name: Citizens, commands: {npc: {}, click: {}}}"));
		}
		if (plugins.contains("ChestCommands")) {
			server.load(new ChestCommands(), yaml.load("{name: ChestCommands}"));
		}
		if (plugins.contains("Vault")) {
			server.load(new Vault(), yaml.load("{name: Vault}"));
		}
		for (URL url : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) {
			try (InputStream description = url.openStream()) {
				Map<String, Object> map = yaml.load(description);
				server.load((JavaPlugin) Class.forName((String) map.get("main")).getDeclaredConstructor().newInstance(), map);
			}
		}
		// Plugins are enabled in the order they were loaded, with no sorting by depend or
		// softdepend as Bukkit does.
		for (JavaPlugin plugin : server.pluginManager.getPlugins()) {
			server.pluginManager.enablePlugin(plugin);
		}
		server.loop(in);
	}

	@SuppressWarnings("unchecked")
	private void load(JavaPlugin plugin, Map<String, Object> description) {
		plugin.init(new PluginDescriptionFile(description), new File(folder, "plugins/" + description.get("name")));
		pluginManager.addPlugin(plugin);
		for (String name : ((Map<String, Object>) description.getOrDefault("commands", Collections.emptyMap())).keySet()) {
			commands.put(name, new Command(plugin));
		}
	}

	private void loop(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null;) {
			CommandSender sender = console;
			Matcher playerLine = PLAYER_LINE.matcher(line);
			if (playerLine.matches()) {
				sender = players.computeIfAbsent(playerLine.group(1), Player::new);
				line = playerLine.group(2);
			}
			String[] words = line.trim().split("\\s+");
			String[] args = Arrays.copyOfRange(words, 1, words.length);
			Command command = commands.get(words[0]);
			if (words[0].equals("stop")) {
				for (JavaPlugin plugin : pluginManager.getPlugins()) {
					pluginManager.disablePlugin(plugin);
				}
				return;
			} else if (words[0].equals("op") && args.length == 1) {
				players.computeIfAbsent(args[0], Player::new).setOp(true);
				sender.sendMessage("Made " + args[0] + " a server operator");
			} else if (command == null || !command.getPlugin().isEnabled()) {
				sender.sendMessage("Unknown command: " + words[0]);
			} else {
				try {
					// The boolean result is dropped, so a false return prints no usage text,
					// unlike Bukkit's PluginCommand.
					command.execute(sender, words[0], args);
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while performing this command: " + e);
				}
			}
		}
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}
}
