package ru.zennotra.ss.tools;

import org.bukkit.Bukkit;

/**
 * Writes lines on the server console, prefixed with the plugin name.
 */
public class Logger {
	
	public static void successful(String message) {
		log("&a", message);
	}
	
	public static void error(String message) {
		log("&c", message);
	}
	
	private static void log(String color, String message) {
		Bukkit.getConsoleSender().sendMessage(Utils.format(color + "[" + Tools.getInstance().getName() + "] " + message));
	}
}
