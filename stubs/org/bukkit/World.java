// Stand-in for a Bukkit world.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Item;

public interface World {
	List<Item> getEntities();
}
