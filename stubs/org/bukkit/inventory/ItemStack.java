// Stand-in for a Bukkit item stack.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final int typeId, amount;
	private final short durability;
	private final String displayName;
	
	public ItemStack(int typeId, short durability, int amount, String displayName) {
		this.typeId = typeId;
		this.durability = durability;
		this.amount = amount;
		this.displayName = displayName;
	}
	public int getTypeId() { return typeId; }
	public short getDurability() { return durability; }
	public int getAmount() { return amount; }
	/**
	 * True only with a display name here, while Bukkit counts any meta.
	 */
	public boolean hasItemMeta() { return displayName != null; }
	public ItemMeta getItemMeta() { return () -> displayName; }
}
