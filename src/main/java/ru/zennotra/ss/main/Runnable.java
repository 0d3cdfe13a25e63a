/*
 * Every tick, for each online player, reapplies the potion effects listed in the config under
 * spirits.<name>.potion_effects for that player's spirit. Entries have the form TYPE:level.
 */
package ru.zennotra.ss.main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

import ru.zennotra.ss.spirit.Spirit;
import ru.zennotra.ss.tools.Utils;

public class Runnable extends BukkitRunnable {

	@Override
	public void run() {
		for(Player p : Bukkit.getOnlinePlayers()) {
			ru.zennotra.ss.player.Player pl = Main.getPlayer(p.getName());
				Spirit s = new Spirit(pl.getSpirit());
				// A spirit named "NULL", in any case, gets no effects.
				if(s.getName().equalsIgnoreCase("NULL")) continue;
				if(!Utils.getConfig().contains("spirits."+s.getName()+".potion_effects")) continue;
				for(String ls : Utils.getConfig().getStringList("spirits."+s.getName()+".potion_effects")){
					String[] effects_string = ls.split(":");
					// The level in the config starts at 1: "SPEED:2" gives amplifier 1. An entry
					// without a colon or with a non-numeric level throws and ends this run for the
					// remaining players.
					int amp = Integer.valueOf(effects_string[1])-1;
					PotionEffectType type = PotionEffectType.getByName(effects_string[0]);
					if(type == null) continue;
					// 65 ticks is longer than the one-tick period, so the effect never runs out
					// while the task runs, and it fades within 65 ticks once the task stops or the
					// spirit changes.
					PotionEffect effect = new PotionEffect(type, 65, amp);
					// Removing first makes the new effect replace any existing effect of that
					// type, even a stronger one.
					p.removePotionEffect(type);
					p.addPotionEffect(effect);
				}
		}
	}

}
