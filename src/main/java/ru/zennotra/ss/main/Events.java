/*
 * A Bukkit listener that keeps spirits in step with a player's session. It places the stored
 * spirit on join, removes it on kick and on quit, and removes it on death or on damage when the
 * spirit's config sets hide_in_battle. The damage and death handlers act only for players who have
 * an entry in Main.stands. Right-clicks on invisible armor stands are cancelled.
 */
package ru.zennotra.ss.main;

import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.zennotra.ss.spirit.Spirit;
import ru.zennotra.ss.tools.Utils;

public class Events implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		// Main.getPlayer loads the record or creates it, so even a first-time player gets a record
		// here.
		ru.zennotra.ss.player.Player p = Main.getPlayer(e.getPlayer().getName());
		Spirit spirit = new Spirit(p.getSpirit());
		spirit.setSpiritOnPlayer(p);
	}
	
	@EventHandler
	public void onKick(PlayerKickEvent e){
		ru.zennotra.ss.player.Player p = Main.getPlayer(e.getPlayer().getName());
		Spirit spirit = new Spirit(p.getSpirit());
		spirit.RemoveSpiritOnPlayer(p);
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		ru.zennotra.ss.player.Player p = Main.getPlayer(e.getPlayer().getName());
		Spirit spirit = new Spirit(p.getSpirit());
		spirit.RemoveSpiritOnPlayer(p);
	}
	
	@EventHandler
	public void onClickEntity(PlayerInteractEntityEvent e){
		if(e.getRightClicked() instanceof ArmorStand){
			ArmorStand stand = (ArmorStand) e.getRightClicked();
			// Only invisible stands are protected; interaction with visible armor stands goes
			// ahead.
			if(!stand.isVisible()){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e){
		if(!(e.getEntity() instanceof org.bukkit.entity.Player)) return;
		org.bukkit.entity.Player pl = (org.bukkit.entity.Player) e.getEntity();
		ru.zennotra.ss.player.Player p = Main.getPlayer(pl.getName());
		// Only players who currently have a stand in Main.stands are handled.
		if(!Main.stands.containsKey(p)) return;
		Spirit spirit = new Spirit(p.getSpirit());
		// The key is built from the spirit name, for example spirits.fire.hide_in_battle; a
		// missing key reads as false, so the spirit stays.
		if(Utils.getConfig().getBoolean("spirits."+spirit.getName()+".hide_in_battle")){
			p.removeSpirit();
			spirit.RemoveSpiritOnPlayer(p);
		}
	}
	
	@EventHandler
	public void onDeath(EntityDeathEvent e){
		if(!(e.getEntity() instanceof org.bukkit.entity.Player)) return;
		org.bukkit.entity.Player pl = (org.bukkit.entity.Player) e.getEntity();
		ru.zennotra.ss.player.Player p = Main.getPlayer(pl.getName());
		if(!Main.stands.containsKey(p)) return;
		// Death always removes the spirit and clears it from the record, with no config check.
		p.removeSpirit();
		Spirit spirit = new Spirit(p.getSpirit());
		spirit.RemoveSpiritOnPlayer(p);
	}
}
