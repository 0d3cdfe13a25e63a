package ru.zennotra.ss.tools;

import ru.zennotra.ss.main.Main;

/**
 * Holds the plugin instance for the other tools.
 */
public class Tools {
	
	private static Main instance;
	
	public static void setInstance(Main main) {
		instance = main;
	}
	
	public static Main getInstance() {
		return instance;
	}
}
