/*
 * The plugin's entry point and the home of its shared static state. onEnable sets the instance,
 * loads the config, checks the server version, connects to MySQL, creates the table, registers the
 * command and listener and starts the per-tick Runnable. The players cache, keyed by name, is
 * filled through getPlayer, and every other class reaches player records that way. The stands map
 * links a player record to an armor stand, and Events checks it before acting.
 */
package ru.zennotra.ss.main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.plugin.java.JavaPlugin;

import ru.zennotra.ss.commands.SpiritsCommand;
import ru.zennotra.ss.mysql.MySQL;
import ru.zennotra.ss.mysql.SQLGetter;
import ru.zennotra.ss.spirit.Spirit;
import ru.zennotra.ss.tools.Logger;
import ru.zennotra.ss.tools.Tools;
import ru.zennotra.ss.tools.Utils;

public class Main extends JavaPlugin {
	
	public MySQL SQL;
	
	private static Main instance;
	
	/**
	 * Keys are player records, so a lookup works with the same cached instance that getPlayer
	 * returns.
	 */
	public static HashMap<ru.zennotra.ss.player.Player, ArmorStand> stands = new HashMap<>();
	
    public static HashMap<String, ru.zennotra.ss.player.Player> players = new HashMap<>();

    /**
     * Set once in onEnable by setupItemConstructor; true means the server is newer than 1.12.
     */
    public static boolean upperVersion;
    
    /**
     * This is a substring match on the server version string. For example, "(MC: 1.12.2)" contains
     * "(MC: 1.12", which gives false, and "(MC: 1.21.10)" gives true.
     */
    private void setupItemConstructor() {
        String version = Bukkit.getVersion();
        if (!version.contains("(MC: 1.8") && !version.contains("(MC: 1.9") && !version.contains("(MC: 1.10") && !version.contains("(MC: 1.11") && !version.contains("(MC: 1.12")) {
            upperVersion = true;
        } else {
            upperVersion = false;
        }
    }
	
    @Override
    public void onEnable(){
    	instance = this;
    	Tools.setInstance(this);
        Switch();
    	// The config is loaded before anything that reads messages or spirit settings.
    	Utils.reloadConfig();
        setupItemConstructor();
    	
    	
    	SQL = new MySQL();
    	
    	
    	// Only ClassNotFoundException is caught; if the connection fails, enabling still goes on,
    	// and only the success log depends on isConnected.
    	try {
			SQL.connect();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    	if(SQL.isConnected()){
    		Logger.successful("Successful MySQL connection!");
    	}
    	
    	// The table is created before the command and listener are registered, since they call
    	// getPlayer, which writes player rows.
    	SQLGetter s = new SQLGetter(getInstance());
    	s.createTable();
		getCommand("starspirits").setExecutor(new SpiritsCommand());
		// The class holds no fields, so separate instances for the executor and the completer
		// behave the same.
		getCommand("starspirits").setTabCompleter(new SpiritsCommand());
		Bukkit.getPluginManager().registerEvents(new Events(), this);
        // Starts after a one-tick delay and repeats every tick.
        new Runnable().runTaskTimer(getInstance(), 1L, 1L);
    }
    
    public static void Switch()
    {

    }
    
    public static ru.zennotra.ss.player.Player getPlayer(String name)
    {
        // createPlayer runs on every call, cache hit or not.
        SQLGetter s = new SQLGetter(getInstance());
        s.createPlayer(name);
        // The first call for a name builds and loads a record and caches it; later calls return
        // that same instance.
        if (!players.containsKey(name))
        {
        	ru.zennotra.ss.player.Player p = new ru.zennotra.ss.player.Player(name);
            p.LoadPlayer();
            players.put(name, p);

            return p;
        }
        else
        {
            return players.get(name);
        }
    }
    
	/**
	 * Removes the spirits of all online players so none are left in the world after shutdown, then
	 * closes the database connection; onEnable opens a new one.
	 */
	@Override
	public void onDisable(){
		for(org.bukkit.entity.Player pl : Bukkit.getOnlinePlayers()) {
			// getPlayer here may still create a row and a record for a player not yet cached.
			ru.zennotra.ss.player.Player p = Main.getPlayer(pl.getName());
			Spirit spirit = new Spirit(p.getSpirit());
			spirit.RemoveSpiritOnPlayer(p);
		}
		SQL.disconnect();
	}
	
	public static Main getInstance(){
		return instance;
	}
	
}
