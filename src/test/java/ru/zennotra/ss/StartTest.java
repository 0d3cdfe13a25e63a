/*
 * Covers the plug-in's life cycle through the host console. Enabling writes config.yml, logs the
 * database connection and provides the spirits table. Commands, timers and the damage listener
 * then run, and disabling removes the stands. The tests also check that a 1.21.10 version string
 * still gives player-head helmets, and that a spirit set before a restart returns when its player
 * joins.
 */
package ru.zennotra.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import com.mysql.cj.jdbc.JdbcConnection;

import host.Console;

class StartTest extends ServerTest {

	@Test
	void startConnectsAndRunsEveryPartAndStopTakesStandsAway() throws Exception {
		assertTrue(new File(dir.toFile(), "plugins/StarSpirits/config.yml").isFile());
		// The connection line is the very first console message, so it comes before any other
		// output of the enable.
		assertTrue(Bukkit.console.messages.get(0).endsWith("Successful MySQL connection!"));
		try (Connection c = connect()) {
			// The query fails if the table or any of the three columns is missing.
			c.prepareStatement("SELECT id, name, active_spirit FROM spirits").executeQuery();
		}
		run("starspirits");
		assertTrue(lastMessage(Bukkit.console.messages).contains("Usage: /starspirits"));

		run("join Alex", "starspirits set Alex fire", "tick 1");
		assertFalse(player("Alex").getActivePotionEffects().isEmpty());
		run("damage Alex");
		assertTrue(stands().isEmpty());

		run("starspirits set Alex water", "starspirits info Alex");
		// After set and info, the plug-in's connection holds no open statements, so each one was
		// closed after use.
		assertEquals(0, openStatements());
		console.stop();
		assertTrue(stands().isEmpty());
	}

	@Test
	void aNewerServerIsNotTakenForALegacyOne() throws Exception {
		console.stop();
		String version = Bukkit.version;
		// The plug-in reads the version only while the new Console enables it, so setting it
		// around the constructor is enough; the finally restores it for the other tests.
		Bukkit.version = "stand-in (MC: 1.21.10)";
		try {
			console = new Console(new File("target/classes"), dir.toFile());
		} finally {
			Bukkit.version = version;
		}
		run("join Alex", "starspirits set Alex water", "tick 10");
		assertEquals(Material.PLAYER_HEAD, stands().get(0).getHelmet().getType());
	}

	@Test
	void spiritSetBeforeRestartIsBackWhenThePlayerJoins() throws Exception {
		run("join Alex", "starspirits set Alex water");
		console.stop();
		// A new Console on the same folder keeps config.yml and the database but resets all
		// players and entities, so no stand exists until Alex joins again.
		console = new Console(new File("target/classes"), dir.toFile());
		assertTrue(stands().isEmpty());
		run("join Alex", "tick 10", "starspirits info Alex");
		assertEquals(1, stands().size());
		assertTrue(lastMessage(Bukkit.console.messages).endsWith("water"));
		assertEquals("water", stored("Alex"));
	}

	/** Statements the plug-in's connection holds open. */
	int openStatements() throws Exception {
		// Reads the private plugin field of Console by reflection, then the plug-in's public SQL
		// field and its getConnection method by name, and unwraps to the MySQL driver's connection
		// for its active statement count; renaming any of these breaks this test.
		Field field = Console.class.getDeclaredField("plugin");
		field.setAccessible(true);
		Object plugin = field.get(console);
		Object sql = plugin.getClass().getField("SQL").get(plugin);
		Connection connection = (Connection) sql.getClass().getMethod("getConnection").invoke(sql);
		return connection.unwrap(JdbcConnection.class).getActiveStatementCount();
	}
}
