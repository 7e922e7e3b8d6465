/*
 * Builds, once at class load, a static map from "typeId,data" keys to display names, read from the
 * items.json and blocks.json resources.
 */
package net.pelvonex.itemholo;

import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class ItemAPI {
	// "typeId,data" to the game's name, from minecraft-data 1.12.
	public static Map<String, String> map = new HashMap<String, String>();
	static {
		for (String table : new String[] {"/items.json", "/blocks.json"}) {
			for (Map<String, Object> entry : new Yaml().<List<Map<String, Object>>>load(ItemAPI.class.getResourceAsStream(table))) {
				// putIfAbsent keeps the first table's base name for a repeated id, while
				// variations use put, so later ones overwrite.
				map.putIfAbsent(entry.get("id")+",0", (String) entry.get("displayName"));
				for (Map<String, Object> variation : (List<Map<String, Object>>) entry.getOrDefault("variations", new ArrayList<Object>())) {
					map.put(entry.get("id")+","+variation.get("metadata"), (String) variation.get("displayName"));
				}
			}
		}
	}
}
