/*
 * Reads and writes each player's active spirit in the spirits table through the connection held by
 * the plugin's SQL field. createTable must run before the other queries, and createPlayer adds a
 * row once per name. The string NULL stands for no spirit, both in newly inserted rows and as
 * getSpirit's fallback. SQL errors are printed and swallowed, never thrown.
 */
package ru.zennotra.ss.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ru.zennotra.ss.main.Main;

public class SQLGetter {
	
	private Main plugin;
	public SQLGetter(Main plugin) {
		
		this.plugin = plugin;
	}
	
	public void createTable() {
		
		// The primary key spans id and name, so names are kept unique by createPlayer's isPlayer
		// check, not by the table.
		try (PreparedStatement ps = plugin.SQL.getConnection().prepareStatement(
					"CREATE TABLE IF NOT EXISTS `" + "spirits" + "` (`id` INT(255) NOT NULL AUTO_INCREMENT , `name` VARCHAR(255) NOT NULL , "
							+ "`active_spirit` VARCHAR(255) NOT NULL , PRIMARY KEY (`id`, `name`)) ENGINE = InnoDB;")) {
			
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void createPlayer(String p) {
		try {
			
			if(!isPlayer(p)) {
			try (PreparedStatement ps = plugin.SQL.getConnection().prepareStatement("INSERT INTO `spirits`"
					+ " (`id`, `name`, `active_spirit`) VALUES (NULL, ?, 'NULL');")) {
			ps.setString(1, p);
			ps.executeUpdate();
			}
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isPlayer(String p) {
		
		// Closing the statement closes its result set too.
		try (PreparedStatement ps = plugin.SQL.getConnection().prepareStatement("SELECT * FROM `spirits` WHERE name=?")) {
			ps.setString(1, p);
			
			ResultSet results = ps.executeQuery();
			if(results.next()) {
				return true;
			}
			return false;
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public void setSpirit(String p, String pet) {
		
		try {
			
			// Players without a row are skipped, so a spirit set before createPlayer is not
			// stored.
			if(isPlayer(p)) {
				try (PreparedStatement ps2 = plugin.SQL.getConnection().prepareStatement("UPDATE `spirits` SET `active_spirit` = ?"
						+ " WHERE `spirits`.`name` = ?;")) {
				ps2.setString(1, pet);
				ps2.setString(2, p);
				ps2.executeUpdate();
				}
				
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public String getSpirit(String p) {

		
		String spirit = "NULL";
		
		try (PreparedStatement ps = plugin.SQL.getConnection().prepareStatement("SELECT * FROM `spirits` WHERE name=?")) {
			ps.setString(1, p);
			ResultSet results = ps.executeQuery();
			
			if(results.next()) {
				spirit = results.getString("active_spirit");
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return spirit;
	}
}
