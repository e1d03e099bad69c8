// Stand-in for Bukkit's YamlConfiguration: nested maps read and written with SnakeYAML, paths split on '.'.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private final Map<Object, Object> root;
	private boolean copyDefaults;

	private YamlConfiguration(Map<Object, Object> root) {
		this.root = root == null ? new LinkedHashMap<>() : root;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		return new YamlConfiguration(new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8)));
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(root, out);
		}
	}

	// A key is found by its text, so that "save.0" finds the key 0 that YAML reads as a number.
	private static Object keyOf(Map<Object, Object> map, String key) {
		for (Object k : map.keySet()) {
			if (String.valueOf(k).equals(key)) {
				return k;
			}
		}
		return key;
	}

	@SuppressWarnings("unchecked")
	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			Map<Object, Object> map = (Map<Object, Object>) node;
			node = map.get(keyOf(map, key));
		}
		return node;
	}

	public boolean isSet(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<Object, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object key = keyOf(map, keys[i]);
			if (!(map.get(key) instanceof Map)) {
				map.put(key, new LinkedHashMap<>());
			}
			map = (Map<Object, Object>) map.get(key);
		}
		if (value == null) {
			map.remove(keyOf(map, keys[keys.length - 1]));
		} else {
			map.put(keyOf(map, keys[keys.length - 1]), value);
		}
	}

	/**
	 * Returns the configuration itself, where Bukkit returns a separate options object.
	 */
	public YamlConfiguration options() {
		return this;
	}

	/**
	 * The flag is only stored, because this stub holds no defaults, whereas Bukkit copies defaults
	 * into the configuration when it is set.
	 */
	public YamlConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}
}
