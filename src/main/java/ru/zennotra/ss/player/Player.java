/*
 * Caches one player's name and active spirit, loaded from the database by LoadPlayer and written
 * back through setSpirit.
 */
package ru.zennotra.ss.player;

import ru.zennotra.ss.main.Main;
import ru.zennotra.ss.mysql.SQLGetter;

public class Player {
	
	private String name;
	private String active_spirit;
	
	public Player(String name) {
		this.name = name;
	}
	
	
	
	public void LoadPlayer() {
		SQLGetter s = new SQLGetter(Main.getInstance());
		active_spirit = s.getSpirit(name);
		
	}
	
	public void GUI() {
		
	}

	public String getName() {
		return name;
	}

	public String getSpirit() {
		return active_spirit;
	}
	
	public void setSpirit(String pet) {
		active_spirit = pet;
		SQLGetter s = new SQLGetter(Main.getInstance());
		s.setSpirit(name, pet);
	}
	
	public void removeSpirit() {
		setSpirit("NULL");
	}
	
	/**
	 * Needs LoadPlayer or setSpirit first, as active_spirit starts null; a stored value of NULL in
	 * any case means no spirit.
	 */
	public boolean isSpirit() {
		
		if(!getSpirit().equalsIgnoreCase("NULL")) return true;
		
		return false;
	}
	
	
}
