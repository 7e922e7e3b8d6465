// Stand-in for a Bukkit item entity and its nameplate.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * A class here, while in Bukkit Item is an interface with no constructor.
 */
public class Item implements Entity {
	private final ItemStack stack;
	private String customName;
	private boolean customNameVisible;
	public Item(ItemStack stack) { this.stack = stack; }
	public ItemStack getItemStack() { return stack; }
	public String getCustomName() { return customName; }
	public void setCustomName(String name) { customName = name; }
	public boolean isCustomNameVisible() { return customNameVisible; }
	public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
}
