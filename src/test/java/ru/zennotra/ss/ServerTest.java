/*
 * Base class for the plug-in tests. Before each test it makes a new host Console from
 * target/classes with a temp server folder, then deletes Alex's and Bob's rows from the spirits
 * table. After each test it disables the plug-in. The helpers read the table directly, run console
 * lines in order and list the world's armor stands.
 */
package ru.zennotra.ss;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import host.Console;

/**
 * Starts the plug-in from target/classes in the host stand-in, as the host loads it, against the
 * MariaDB database that config.yml names; the players Alex and Bob start with no stored spirit.
 */
abstract class ServerTest {

	@TempDir
	Path dir;
	Console console;

	@BeforeEach
	void start() throws Exception {
		console = new Console(new File("target/classes"), dir.toFile());
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement("DELETE FROM spirits WHERE name = ? OR name = ?")) {
			ps.setString(1, "Alex");
			ps.setString(2, "Bob");
			ps.executeUpdate();
		}
	}

	@AfterEach
	void stop() {
		console.stop();
	}

	static Connection connect() throws SQLException {
		// Opens a fresh connection of the test's own for each call; a database server must be
		// listening on localhost:3306 with a starspirits schema, or setup fails for every test.
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/starspirits?useSSL=false", "root", "");
	}

	static String stored(String name) throws SQLException {
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement("SELECT active_spirit FROM spirits WHERE name = ?")) {
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			// Returns null when no row exists for the name, which differs from the text NULL the
			// plug-in stores on remove.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	void run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
	}

	static List<ArmorStand> stands() {
		// Bukkit.world is replaced by each new Console, so only the current server's stands are
		// listed.
		return Bukkit.world.getEntities().stream().filter(e -> e instanceof ArmorStand).map(e -> (ArmorStand) e).collect(Collectors.toList());
	}

	static Player player(String name) {
		return Bukkit.getPlayerExact(name);
	}

	static String lastMessage(List<String> messages) {
		// Throws IndexOutOfBoundsException on an empty list, so a command that printed nothing
		// fails the test there.
		return messages.get(messages.size() - 1);
	}
}
