/*
 * Drives the plugin through the stub server with text lines and collects every reply, where "list"
 * prints each item's nameplate state and name. Calling stop and then run builds a fresh server
 * over the same temporary folder, so tests can check what a restart keeps.
 */
package net.pelvonex.itemholo;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.*;

import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ItemHoloTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private Bukkit server;
	private String prefix = "§7[§bItemHolo§7] ";
	
	private List<String> run(String... lines) throws Exception {
		if (server == null) server = new Bukkit(folder.getRoot());
		List<String> out = new ArrayList<String>();
		for (String line : lines) server.dispatch(line, out::add);
		return out;
	}
	@After public void stop() { server.stop(); server = null; }
	@Test public void startReadsBackSavedState() throws Exception {
		run("itemholo disable 35,14", "itemholo disable");
		stop();
		// After the restart the global disable still holds, so Stone spawns with no nameplate text
		// at all.
		assertEquals(asList("hidden null"), run("spawn 1,0 1", "list"));
		run("itemholo enable");
		stop();
		// Re-enabling globally keeps the per-item disable of red wool across the second restart.
		assertEquals(asList("hidden null", "shown §fStone"), run("spawn 35,14 1", "spawn 1,0 1", "list"));
	}
	@Test public void nameplateOnSpawn() throws Exception {
		assertEquals(asList("shown §fRed Wool §7(x3)", "shown §fStone", "shown §fShiny §7(x2)"), run("spawn 35,14 3", "spawn 1,0 1", "spawn 264,0 2 Shiny", "list"));
	}
	@Test public void nameSourceByPriority() throws Exception {
		Files.write(folder.newFolder("ItemHolo").toPath().resolve("config.yml"), ("enabled: true\nformat: '&e%name%'\npriority: {custom: 1, rename: 3, minecraft: 2}\n"
				+ "custom: {'264,0': {name: '&bGem %name%'}, '35,14': {name: Red, priority: 4}}").getBytes("UTF-8"));
		// The lower number wins: Gem uses custom (1) with Diamond as %name%, Rock falls to
		// minecraft (2) over rename (3), and red wool's own custom priority 4 also loses to
		// minecraft.
		assertEquals(asList("shown §e§bGem Diamond", "shown §eStone", "shown §eRed Wool"), run("spawn 264,0 1 Gem", "spawn 1,0 1 Rock", "spawn 35,14 1 Wool", "list"));
	}
	@Test public void rescanFollowsDisableAndEnable() throws Exception {
		run("spawn 1,0 1", "itemholo disable");
		// The already spawned item is polled for because the change may come later from the
		// repeating task, and its name stays while hidden.
		awaitList("hidden §fStone");
		run("itemholo enable");
		awaitList("shown §fStone");
	}
	private void awaitList(String expected) throws Exception {
		// Polls up to 50 times at 100 ms, about 5 s, then asserts the whole list.
		for (int i = 0; i < 50 && !run("list").contains(expected); i++) Thread.sleep(100);
		assertEquals(asList(expected), run("list"));
	}
	@Test public void versionHelpAndUnknownCommand() throws Exception {
		List<String> out = run("itemholo", "itemholo help", "itemholo foo");
		assertTrue(out.get(0).contains("ItemHolo §7v1.0 "));
		assertEquals(7, out.size());
		assertEquals(prefix+"Could not find command §bfoo", out.get(6));
	}
	@Test public void toggleOneItem() throws Exception {
		// "35" lacks the data part and gets the format reply, and 9999 is reported as unknown.
		assertEquals(asList(prefix+"Disabled §bRed Wool", prefix+"Disabled §bStone", prefix+"Enabled §bStone", prefix+"Please you the right format <itemid,itemdata>",
				prefix+"Could not find item id: §b9999", "hidden null", "shown §fStone"),
				run("itemholo disable 35,14", "itemholo disable 1,0", "itemholo enable 1,0", "itemholo disable 35", "itemholo disable 9999,0", "spawn 35,14 1", "spawn 1,0 1", "list"));
	}
}
