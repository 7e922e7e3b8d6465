/*
 * Shows each dropped item's name and stack size as a floating custom name above it. Labels are set
 * when an item spawns and refreshed once per second for every item entity in every loaded world;
 * both routes go through createNameplate, which hides the label when the plugin is off or the
 * item's "typeId,durability" key is disabled. getName chooses between a configured custom name,
 * the item's own display name and the ItemAPI.map name by config priorities. The command updates
 * the enabled flag and disabled list and writes both back to the config.
 */
package net.pelvonex.itemholo;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemHolo extends JavaPlugin implements Listener {
	
	/**
	 * Holds "typeId,durability" keys whose labels are hidden; toggle adds a key only if it is
	 * absent.
	 */
	private ArrayList<String> disabled = new ArrayList<String>();
	private boolean enabled = true;
	private String prefix = "§7[§bItemHolo§7] ";
	private String format = "&f%name% &7%quantity%";
	
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// Runs before the reads below so a missing config file is first written from the bundled
		// defaults.
		saveDefaultConfig();
		enabled = getConfig().getBoolean("enabled");
		disabled = new ArrayList<String>(getConfig().getStringList("disabled"));
		format = getConfig().getString("format");
		// Delay and period are 20 ticks, one second at the normal 20 ticks per second, so stack
		// counts changed by merging and toggles made by command reach items already on the ground.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		    @Override
		    public void run() {
		        for (World world : Bukkit.getWorlds()) {
		            for (Entity e : world.getEntities()) {
		                if (e instanceof Item) {
		                	createNameplate((Item) e);
		                }
		            }
		        }
		    }
		}, 20L, 20L);
	}
	@EventHandler
	public void onItemDrop(ItemSpawnEvent e) {
		createNameplate(e.getEntity());
	}
	public void createNameplate(Item item) {
		// For example type id 1 with durability 0 gives the key "1,0".
		String key = item.getItemStack().getTypeId()+","+item.getItemStack().getDurability();
		if(!disabled.contains(key) && enabled) {
			item.setCustomNameVisible(true);
			item.setCustomName(ChatColor.translateAlternateColorCodes('&', getName(item)));
		} else {
			item.setCustomNameVisible(false);
		}
	}
	/**
	 * Converts & codes, then cuts at the last space while the colour-stripped text still ends in a
	 * space; "&fStone &7" becomes "§fStone §7", then "§fStone". This removes the gap left when
	 * %quantity% is empty.
	 */
	private String trim(String string) {
		string = ChatColor.translateAlternateColorCodes('&', string);
		while(ChatColor.stripColor(string).endsWith(" ")) {
			string = string.substring(0, string.lastIndexOf(" ")); 
		}
		return string;
	}
	private String getName(Item item) {
		String key = item.getItemStack().getTypeId()+","+item.getItemStack().getDurability();
		String customName = getConfig().getString("custom."+key+".name");
		String renameName = null;
		if(item.getItemStack().hasItemMeta()) {
			ItemMeta meta = item.getItemStack().getItemMeta();
			if(meta.hasDisplayName()) { renameName = meta.getDisplayName(); }
		}
		int customPriority = getConfig().getInt("priority.custom");
		int renamePriority = getConfig().getInt("priority.rename");
		int minecraftPriority = getConfig().getInt("priority.minecraft");
		// A per-key priority overrides only the global custom priority.
		if(getConfig().get("custom."+key+".priority") != null) customPriority = getConfig().getInt("custom."+key+".priority");
		String name = ItemAPI.map.get(key);
		// the source with the lowest priority value is preferred
		if(customPriority <= renamePriority && renamePriority < minecraftPriority) { 
			if(customName != null) { name = customName;
			} else if(renameName != null) { name = renameName; }
		} else if(renamePriority < customPriority && customPriority < minecraftPriority) {
			if(renameName != null) { name = renameName;
			} else if(customName != null) { name = customName; }
		} else if(renamePriority < minecraftPriority && minecraftPriority < customPriority) {
			name = renameName != null ? renameName : name;	
		} else if(customPriority <= minecraftPriority && minecraftPriority < renamePriority) {
			name = customName != null ? customName : name;
		}
		// Lets a chosen name embed the map name through its own %name% placeholder.
		name = name.replaceAll("%name%", ItemAPI.map.get(key));
		if(item.getItemStack().getAmount() > 1) {
			// quoteReplacement keeps $ or \ in names from being read as group references; an
			// amount of 5 gives "(x5)".
			name = format.replaceAll("%name%", Matcher.quoteReplacement(name)).replaceAll("%quantity%", "(x"+item.getItemStack().getAmount()+")");
		} else {
			name = format.replaceAll("%name%", Matcher.quoteReplacement(name)).replaceAll("%quantity%", "");
		}
		return trim(name);
	}
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	if (cmd.getName().equalsIgnoreCase("itemholo")) {
    		if(args.length == 0) {
    			sender.sendMessage(prefix+"Server is running §bItemHolo §7v"+getDescription().getVersion()+" by §bexampledev §7Commands: §b/"+cmd.getName().toLowerCase()+" help");
    		} else {
    			
    			if(args[0].equalsIgnoreCase("help")) {
    				sender.sendMessage("§7-----=[ §6ItemHolo ]=-----");
    				sender.sendMessage("§bhelp §7- show ItemHolo commands.");
    				sender.sendMessage("§benable §7- enable ItemHolo.");
    				sender.sendMessage("§bdisable §7- disable ItemHolo.");
    				sender.sendMessage("§7------------------------");
    			} else {
    				if(args[0].equalsIgnoreCase("enable")) {
    					if(args.length == 1) {
    						enabled = true;
    						sender.sendMessage(prefix+"Enabled §bItemHolo §7plugin");
    					} else {
    						toggle(sender, args[1], true);
    					}
    				} else {
    					if(args[0].equalsIgnoreCase("disable")) {
    						if(args.length == 1) {
    							enabled = false;
        						sender.sendMessage(prefix+"Disabled §bItemHolo §7plugin");
        					} else {
        						toggle(sender, args[1], false);
        					}
    					} else {
    						sender.sendMessage(prefix+"Could not find command §b"+args[0]);
    					}
    				}
    			}
    			// Reached for every subcommand, including help and unknown ones, but not for the
    			// bare command.
    			getConfig().set("enabled", enabled);
    			getConfig().set("disabled",disabled);
    			saveConfig();
    		}
    	}
    	return true;
    }
    /**
     * Needs a comma and a key present in ItemAPI.map; enabling removes the key, disabling adds it
     * once.
     */
    private void toggle(CommandSender sender, String key, boolean enable) {
    	if(!key.contains(",")) {
    		sender.sendMessage(prefix+"Please you the right format <itemid,itemdata>");
    		return;
    	}
    	if(!ItemAPI.map.containsKey(key)) {
    		sender.sendMessage(prefix+"Could not find item id: §b"+key.split(",")[0]);
    	} else {
    		if(enable) {
    			disabled.remove(key);
        		sender.sendMessage(prefix+"Enabled §b"+ItemAPI.map.get(key));
        	} else {
        		if(!disabled.contains(key)) disabled.add(key);
        		sender.sendMessage(prefix+"Disabled §b"+ItemAPI.map.get(key));
        	}
    	}
    }
}
