/*
 * Drives the starspirits command through the host console and checks each effect: the row in the
 * spirits table, the armor stands in the world, and the newest message the sender and the target
 * player got. Each test begins after ServerTest has started a fresh server and this class's join
 * has brought Alex and Bob online. The tests cover set, remove, info, reload and its alias rl, the
 * two permission levels, wrong or incomplete forms, and tab completion.
 */
package ru.zennotra.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

	/**
	 * Hides ServerTest's Console field of the same name, so inside this class console is the
	 * console sender's message list, while run still uses the inherited host console.
	 */
	List<String> console;

	@BeforeEach
	void join() {
		run("join Alex", "join Bob");
		// JUnit runs ServerTest.start before this method, so Bukkit.console is already the sender
		// made by the new Console, and this list is that server's output.
		console = Bukkit.console.messages;
	}

	@Test
	void setStoresAndSpawnsTheSpiritAndAnotherReplacesIt() throws Exception {
		run("starspirits set Alex water");
		assertEquals("water", stored("Alex"));
		assertEquals(1, stands().size());
		assertEquals("§aSpirit set for §fAlex§a.", lastMessage(console));
		assertEquals("§f§cConsole §agave you a spirit.", lastMessage(player("Alex").messages));

		// A second set replaces the first spirit: the row now holds fire and there is still
		// exactly one stand, not two.
		run("starspirits set Alex fire", "tick 1");
		assertEquals("fire", stored("Alex"));
		assertEquals(1, stands().size());
	}

	@Test
	void removeOnlyTakesAnActiveSpirit() throws Exception {
		run("starspirits set Alex fire", "starspirits remove Alex");
		// remove writes the text NULL into active_spirit rather than deleting the row or storing
		// SQL null; stored would return null in those cases, so this assertion tells them apart.
		assertEquals("NULL", stored("Alex"));
		assertTrue(stands().isEmpty());
		assertEquals("§aSpirit removed from §fAlex§a.", lastMessage(console));
		assertEquals("§f§cConsole §ctook your spirit away.", lastMessage(player("Alex").messages));

		// The spirit is already gone, so a second remove gets the no-active-spirit answer instead
		// of a confirmation.
		run("starspirits remove Alex");
		assertEquals("§cThat player has no active spirit.", lastMessage(console));
	}

	@Test
	void infoTellsTheStoredSpirit() {
		run("starspirits set Alex fire", "starspirits info Alex");
		assertEquals("§eAlex has the spirit: §ffire", lastMessage(console));
	}

	@Test
	void reloadRereadsConfigAndPutsSpiritsBack() throws Exception {
		run("starspirits set Alex fire");
		// Edits the config.yml written into the temp server folder, so the new texts can only
		// appear if reload reads the file again.
		Path config = dir.resolve("plugins/StarSpirits/config.yml");
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		// The closing quote in "&6Fire'" limits the match to the value that is exactly '&6Fire'; a
		// value such as '&6Fire spirit' has a space after Fire and is left as it was.
		Files.write(config, text.replace("StarSpirits config reloaded.", "Reloaded!").replace("&6Fire'", "&6Flame'")
				.getBytes(StandardCharsets.UTF_8));

		// The 100 ticks let the plug-in's timers run after reload; one stand named Flame and
		// active potion effects show that Alex's spirit was put back with the new config and not
		// duplicated.
		run("starspirits reload", "tick 100");
		assertEquals("§aReloaded!", lastMessage(console));
		assertEquals(1, stands().size());
		assertEquals("§6Flame", stands().get(0).getCustomName());
		assertFalse(player("Alex").getActivePotionEffects().isEmpty());
	}

	@Test
	void playersNeedTheBaseAndTheSubCommandPermission() throws Exception {
		Player bob = player("Bob");
		// With no permission at all, Bob is refused.
		run("as Bob starspirits info Alex");
		assertEquals("§cYou do not have permission to do that.", lastMessage(bob.messages));
		run("perm Bob starspirits.command");
		// The base permission alone is not enough: each sub-command, including the alias rl, must
		// give exactly one refusal line, because subList compares everything sent since the
		// command and an extra line would fail too.
		for (String sub : Arrays.asList("set Alex fire", "remove Alex", "info Alex", "reload", "rl")) {
			int before = bob.messages.size();
			run("as Bob starspirits " + sub);
			assertEquals(Arrays.asList("§cYou do not have permission to do that."), bob.messages.subList(before, bob.messages.size()), sub);
		}

		// Once each sub-command permission is granted, rl is accepted too, so the alias is covered
		// by starspirits.command.reload.
		run("perm Bob starspirits.command.set", "perm Bob starspirits.command.remove", "perm Bob starspirits.command.info",
				"perm Bob starspirits.command.reload");
		run("as Bob starspirits set Alex fire");
		// The target's message names the player who gave the spirit, here Bob, where the console's
		// test shows Console.
		assertEquals("§fBob §agave you a spirit.", lastMessage(player("Alex").messages));
		run("as Bob starspirits rl");
		assertEquals("§aStarSpirits config reloaded.", lastMessage(bob.messages));
		run("as Bob starspirits info Alex");
		assertEquals("§eAlex has the spirit: §ffire", lastMessage(bob.messages));
		run("as Bob starspirits remove Alex");
		assertEquals("§fBob §ctook your spirit away.", lastMessage(player("Alex").messages));
		assertEquals("NULL", stored("Alex"));
	}

	@Test
	void wrongFormsOfflinePlayersAndUnknownSpiritsAreAnswered() {
		String usage = "§eUsage: /starspirits set <player> <spirit> | remove <player> | info <player> | reload";
		// Bob gets set and remove but not info, so the info cases are skipped for him at the check
		// below; he would get the permission refusal instead of the expected answer.
		run("perm Bob starspirits.command", "perm Bob starspirits.command.set", "perm Bob starspirits.command.remove");
		// The first four forms are incomplete or unknown and get the usage line; Zed never joined;
		// ghost is not a configured spirit; Alex has no spirit when remove runs.
		String[][] cases = {
				{"starspirits", usage}, {"starspirits set Alex", usage}, {"starspirits info", usage}, {"starspirits what", usage},
				{"starspirits set Zed fire", "§cThat player is not online."}, {"starspirits info Zed", "§cThat player is not online."},
				{"starspirits set Alex ghost", "§cThere is no such spirit."},
				{"starspirits remove Alex", "§cThat player has no active spirit."}};
		for (String[] c : cases) {
			run(c[0]);
			assertEquals(c[1], lastMessage(console), c[0]);
			if (!c[0].startsWith("starspirits info")) {
				run("as Bob " + c[0]);
				assertEquals(c[1], lastMessage(player("Bob").messages), "as Bob " + c[0]);
			}
		}
		// None of the refused or failed forms spawned a stand.
		assertTrue(stands().isEmpty());
	}

	@Test
	void tabCompletesSubCommandsNamesAndSpirits() {
		// Calls tabComplete on the registered command directly, with Bob as the sender; Bob holds
		// no permissions in this test, and completions are still offered.
		SpiritsCompletion completion = args -> Bukkit.commands.get("starspirits").tabComplete(player("Bob"), "starspirits", args);
		// Completion filters the sub-commands by prefix and keeps their fixed order, reload, set,
		// remove, info, rather than sorting them.
		assertEquals(Arrays.asList("reload", "remove"), completion.of("re"));
		assertEquals(Arrays.asList("reload", "set", "remove", "info"), completion.of(""));
		assertEquals(Arrays.asList("Alex", "Bob"), completion.of("info", ""));
		assertEquals(Arrays.asList("fire", "water"), completion.of("set", "Alex", ""));
	}

	/**
	 * A single-method interface, so a lambda can stand for the varargs completion call above.
	 */
	interface SpiritsCompletion {
		List<String> of(String... args);
	}
}
