/*
 * Holds one JDBC connection to the MySQL database named in the plugin config: connect opens it,
 * getConnection hands it out and disconnect closes it.
 */
package ru.zennotra.ss.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import ru.zennotra.ss.tools.Logger;
import ru.zennotra.ss.tools.Utils;

public class MySQL {
	
	private String host = Utils.getConfig().getString("MySQL.host");
	private String port = Utils.getConfig().getString("MySQL.port");
	private String database = Utils.getConfig().getString("MySQL.database");
	private String username = Utils.getConfig().getString("MySQL.user");
	private String password = Utils.getConfig().getString("MySQL.password");
	
	private Connection connection;
	
	/**
	 * Checks only that a connection object is held, not that it is still open.
	 */
	public boolean isConnected() {
		return connection != null;
	}
	
	public void connect() throws ClassNotFoundException {
		if (!isConnected()) {
			try {
				// Only runs while no connection is held; on SQLException the error is logged and
				// connection stays null, so getConnection then returns null.
				connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=false", username, password);
			} catch (SQLException e) {
				Logger.error("Failed to connect to database1");
			}
		}
	}
	
	public void disconnect() {
		if (isConnected()) {
			try {
				connection.close();
			} catch (SQLException e) {
				Logger.error("Failed to disconnect to database2");
			}
		}
	}
	
	public Connection getConnection() {
		return connection;
	}
}
