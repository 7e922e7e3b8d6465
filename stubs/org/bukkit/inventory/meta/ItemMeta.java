// Stand-in for Bukkit's item meta: a renamed item's display name.
package org.bukkit.inventory.meta;

public interface ItemMeta {
	String getDisplayName();
	default boolean hasDisplayName() { return getDisplayName() != null; }
}
