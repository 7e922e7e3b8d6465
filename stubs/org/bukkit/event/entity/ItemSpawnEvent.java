// Stand-in for Bukkit's ItemSpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public interface ItemSpawnEvent {
	Item getEntity();
}
