package ru.zennotra.ss.tools;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class Utils {
	
	/**
	 * Writes the bundled config.yml to the data folder when none is there, then reads it.
	 */
	public static void reloadConfig() {
		Tools.getInstance().saveDefaultConfig();
		Tools.getInstance().reloadConfig();
	}
	
	public static FileConfiguration getConfig() {
		return Tools.getInstance().getConfig();
	}
	
	/**
	 * Translates '&' colour codes.
	 */
	public static String format(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	public static void sendMessage(CommandSender sender, String message) {
		sender.sendMessage(format(message));
	}
}
