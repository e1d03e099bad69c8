/*
 * Runs the MobCommands plugin inside a server driven by typed console and player lines, then
 * checks the printed output, the plugin manager's state and config.yml on disk. Every test ends up
 * in the three-argument run, which prepares the ChestCommands menu folder and returns everything
 * printed during the run. The two-argument run also rewrites config.yml just before the last line
 * is read, which is how the tests check reloading and saving. Saved values are always read back
 * from disk through YamlConfiguration, so they show only what the plugin actually wrote.
 */
package ro.renrarix.mobcmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test starts the stand-in server on a new folder with plugins/ChestCommands/menu/shop.yml, and types lines into it.
public class MobCommandsTest {
	/**
	 * Plugins loaded by default; the Vault test passes a list without Vault instead.
	 */
	private static final List<String> ALL = Arrays.asList("Citizens", "ChestCommands", "Vault");
	/**
	 * Prefix, with § colour codes, that starts each plugin reply checked below.
	 */
	private static final String HEADER = "§8[§aMobCommands§8] ";
	/**
	 * Makes Steve an operator, then has him create Bob, whom Citizens gives id 0 and selects for
	 * Steve, so his later set and remove lines act on Bob.
	 */
	private static final String SET_UP = "op Steve\nSteve: npc create Bob\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String lines) throws Exception {
		return run(ALL, new BufferedReader(new StringReader(lines)));
	}

	// Before the last line is typed, config.yml on disk is replaced by what edit makes of it.
	private String run(String lines, UnaryOperator<String> edit) throws Exception {
		String[] typed = lines.split("\n");
		return run(ALL, new BufferedReader(new StringReader(lines)) {
			private int read;

			@Override
			public String readLine() throws IOException {
				// read counts readLine calls, so the rewrite happens on the call that returns the
				// last line. For "mobc about\nmobc reload", typed.length is 2: about has already
				// run and written config.yml, and the edit lands before reload is read.
				if (++read == typed.length) {
					// config.yml must already exist here, or readAllBytes throws, so an earlier
					// line has to make the plugin write it.
					Files.write(config().toPath(), edit.apply(new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
				}
				return super.readLine();
			}
		});
	}

	private String run(List<String> plugins, BufferedReader in) throws Exception {
		new File(folder.getRoot(), "plugins/ChestCommands/menu").mkdirs();
		// The ChestCommands menu check looks for this file, so shop.yml counts as a menu and
		// nope.yml does not.
		new File(folder.getRoot(), "plugins/ChestCommands/menu/shop.yml").createNewFile();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush with UTF-8 keeps the § codes intact for the decode below.
		Server.run(folder.getRoot(), plugins, in, new PrintStream(out, true, "UTF-8"));
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private File config() {
		return new File(folder.getRoot(), "plugins/MobCommands/config.yml");
	}

	private String saved(String path) {
		return YamlConfiguration.loadConfiguration(config()).getString(path);
	}

	@Test
	public void enablingWritesTheConfigAndRegistersTheCommand() throws Exception {
		String out = run("mobc about");
		assertTrue(Bukkit.getPluginManager().isPluginEnabled("MobCommands"));
		// A default message on disk shows that enabling wrote config.yml.
		assertEquals("&aSettings reloaded.", saved("lang.pluginReloaded"));
		assertFalse(out, out.contains("Unknown command"));
	}

	@Test
	public void aStartWithoutVaultLeavesThePluginDisabled() throws Exception {
		String out = run(Arrays.asList("Citizens", "ChestCommands"), new BufferedReader(new StringReader("mobc about")));
		assertTrue(out, out.contains("[MobCommands] Vault not enabled, plugin disabled!"));
		assertTrue(out, out.contains("Unknown command: mobc"));
		assertFalse(Bukkit.getPluginManager().isPluginEnabled("MobCommands"));
		// With no config.yml, the plugin stopped before writing its defaults.
		assertFalse(config().exists());
	}

	@Test
	public void aboutPrintsTheVersionFromPluginYml() throws Exception {
		assertTrue(run("mobc about").contains("§bVersion: 1.0\n"));
	}

	@Test
	public void setBindsTheMenuToTheSelectedNpc() throws Exception {
		String out = run(SET_UP + "Steve: mobc set shop.yml");
		assertTrue(out, out.contains("Steve: " + HEADER + "§aMenu §eshop.yml §ais now bound to NPC §eBob§a.\n"));
		// The binding is keyed by Bob's NPC id, 0.
		assertEquals("shop.yml", saved("save.0"));
	}

	@Test
	public void removeUnbindsTheSelectedNpcsMenu() throws Exception {
		String out = run(SET_UP + "Steve: mobc set shop.yml\nSteve: mobc remove");
		assertTrue(out, out.contains("Steve: " + HEADER + "§aMenu §eshop.yml §ais no longer bound to NPC §eBob§a.\n"));
		assertFalse(YamlConfiguration.loadConfiguration(config()).isSet("save.0"));
	}

	@Test
	public void setAndRemoveRefuse() throws Exception {
		// The expected replies follow the lines in order. Alex is not an operator, so he is
		// refused twice. Steve's bare set gets the usage message. Bob was created by the console,
		// so Steve has no selection for set and remove until he selects 0.
		String out = run("npc create Bob\nop Steve\nAlex: mobc set shop.yml\nAlex: mobc remove\nSteve: mobc set\n"
				+ "Steve: mobc set shop.yml\nSteve: mobc remove\nSteve: npc select 0\nSteve: mobc remove");
		assertTrue(out, out.contains("Alex: " + HEADER + "§cYou don't have permission to do that!\n"
				+ "Alex: " + HEADER + "§cYou don't have permission to do that!\n"
				+ "Steve: " + HEADER + "§cUsage: /mobc set <menu>\n"
				+ "Steve: " + HEADER + "§cYou need to select an NPC first!\n"
				+ "Steve: " + HEADER + "§cUsage: select an NPC, then /mobc remove\n"
				+ "Steve: Selected Bob (ID 0).\n"
				+ "Steve: " + HEADER + "§cYou need to select an NPC first!\n"));
		// No save section means none of these attempts bound a menu.
		assertFalse(YamlConfiguration.loadConfiguration(config()).isSet("save"));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		String out = run("mobc about\nmobc reload", text -> text.replace("Settings reloaded.", "Read again."));
		assertTrue(out, out.endsWith(HEADER + "§aRead again.\n"));
	}

	@Test
	public void aMessageDeletedFromTheConfigFallsBackToTheJarsOwn() throws Exception {
		// The edit deletes the message line and renames the prefix. The expected output shows the
		// edited prefix with the message from the plugin's own defaults.
		String out = run("mobc about\nmobc reload", text -> text.replaceAll("  pluginReloaded: .*\n", "").replace("MobCommands", "Mobc"));
		assertTrue(out, out.endsWith("§8[§aMobc§8] §aSettings reloaded.\n"));
	}

	@Test
	public void helpGoesToWhoeverMayHaveItAndTheAboutBoxToOthers() throws Exception {
		// The console has every permission and gets the help text. Alex gets the version box.
		String out = run("mobc\nAlex: mobc help");
		assertTrue(out, out.startsWith("§6===========================\n\n§b/mobc about §7- who made this plugin, and its version\n"));
		assertTrue(out, out.contains("Alex: §bVersion: 1.0\n"));
	}

	@Test
	public void aRightClickOpensTheBoundMenu() throws Exception {
		String out = run(SET_UP + "Steve: mobc set shop.yml\nAlex: click 0");
		assertTrue(out, out.endsWith("Alex: [ChestCommands] opened menu shop.yml\n"));
	}

	@Test
	public void aRightClickOnAnUnknownMenuTellsOnlyThoseWithNotify() throws Exception {
		// Ann is id 1 and has no menu, and Alex is not an operator, so only Steve's click on Bob
		// gives the last error.
		String out = run(SET_UP + "npc create Ann\nSteve: mobc set nope.yml\nAlex: click 0\nSteve: click 1\nSteve: click 0");
		assertTrue(out, out.endsWith("§eBob§a.\nSteve: " + HEADER + "§cThis NPC's menu is not a ChestCommands menu!\n"));
	}

	@Test
	public void stopSavesTheSettings() throws Exception {
		// The edit empties config.yml before stop, so save.0 on disk can only come from the plugin
		// saving on stop.
		run(SET_UP + "Steve: mobc set shop.yml\nstop", text -> "");
		assertFalse(Bukkit.getPluginManager().isPluginEnabled("MobCommands"));
		assertEquals("shop.yml", saved("save.0"));
	}
}
