// Stand-in for Bukkit's JavaPlugin, its loader, plugin.yml and config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private Bukkit server;
	private Configuration description;
	private File configFile;
	private Configuration config;
	
	public static JavaPlugin load(Bukkit server, File plugins) throws Exception {
		Configuration description = new Configuration(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.server = server;
		plugin.description = description;
		plugin.configFile = new File(plugins, description.getString("name") + "/config.yml");
		plugin.onEnable();
		return plugin;
	}
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Bukkit getServer() { return server; }
	public Configuration getDescription() { return description; }
	public void saveDefaultConfig() {
		configFile.getParentFile().mkdirs();
		if (!configFile.exists()) try { Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath()); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public Configuration getConfig() {
		// A missing file throws here and no jar defaults are merged, unlike Bukkit, which gives an
		// empty config with defaults.
		if (config == null) try (InputStream in = new FileInputStream(configFile)) { config = new Configuration(in); } catch (IOException e) { throw new UncheckedIOException(e); }
		return config;
	}
	public void saveConfig() {
		// Throws if getConfig was never called, while Bukkit loads the config first.
		try { Files.write(configFile.toPath(), new Yaml().dump(config.root).getBytes("UTF-8")); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	// plugin.yml or config.yml; dotted paths walk nested sections.
	public static class Configuration {
		private final Map<String, Object> root;
		
		Configuration(InputStream in) { root = new Yaml().load(in); }
		public Object get(String path) {
			Object value = root;
			for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
			return value;
		}
		public String getString(String path) { return Objects.toString(get(path), null); }
		public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }
		public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
		public List<String> getStringList(String path) { return get(path) instanceof List ? (List<String>) get(path) : new ArrayList<String>(); }
		/**
		 * Stores the dotted path as one top-level key, unlike Bukkit, which creates nested
		 * sections.
		 */
		public void set(String path, Object value) { root.put(path, value); }
		public String getVersion() { return getString("version"); }
	}
}
