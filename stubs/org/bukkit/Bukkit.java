// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Item;
import org.bukkit.event.*;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
	private static Bukkit server;
	private final List<Item> items = new ArrayList<Item>();
	private final World world = () -> items;
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private final JavaPlugin plugin;
	
	public Bukkit(File plugins) throws Exception {
		server = this;
		plugin = JavaPlugin.load(this, plugins);
	}
	public static void main(String[] args) throws Exception {
		Bukkit server = new Bukkit(new File("plugins"));
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		for (Scanner in = new Scanner(System.in, "UTF-8"); in.hasNextLine();) {
			try { server.dispatch(in.nextLine(), out::println); } catch (Exception e) { e.printStackTrace(); }
		}
		server.stop();
	}
	/**
	 * Always one world here, while Bukkit lists every loaded world.
	 */
	public static List<World> getWorlds() { return Arrays.asList(server.world); }
	public Bukkit getPluginManager() { return this; }
	public Bukkit getScheduler() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	/**
	 * Returns no task id, unlike Bukkit, which returns an int.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		scheduler.scheduleAtFixedRate(() -> {
			try { task.run(); } catch (RuntimeException e) { e.printStackTrace(); }
		}, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}
	public void stop() { scheduler.shutdownNow(); }
	public void dispatch(String line, CommandSender sender) throws Exception {
		scheduler.submit(() -> {
			String[] words = line.trim().split(" +");
			if (words[0].equals("spawn")) {
				String[] key = words[1].split(",");
				Item item = new Item(new ItemStack(Integer.parseInt(key[0]), Short.parseShort(key[1]), Integer.parseInt(words[2]), words.length > 3 ? line.trim().split(" +", 4)[3] : null));
				items.add(item);
				ItemSpawnEvent event = () -> item;
				// Every @EventHandler method gets this event whatever its parameter type, unlike
				// Bukkit, which dispatches by event class.
				for (Listener listener : listeners) for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
				}
			} else if (words[0].equals("list")) {
				for (Item item : items) sender.sendMessage((item.isCustomNameVisible() ? "shown " : "hidden ") + item.getCustomName());
			} else if (plugin.getDescription().get("commands." + words[0]) != null) {
				plugin.onCommand(sender, () -> words[0], words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			return null;
		}).get();
	}
}
