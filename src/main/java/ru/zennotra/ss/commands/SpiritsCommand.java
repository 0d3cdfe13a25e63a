/*
 * Handles the starspirits command and its tab completion. Console senders skip every permission
 * check, and their targets see the configured console_sender text as the sender; players need
 * starspirits.command plus a permission per subcommand. Each branch gets the plugin's player
 * record through Main.getPlayer and, to change a spirit, builds a Spirit from the stored spirit
 * name to take it off or put it on the player. Reload cancels this plugin's scheduled tasks,
 * removes every online player's spirit, reloads the config, puts the spirits back and then
 * restarts the per-tick Runnable. Removal therefore happens before the config reload and placement
 * after it.
 */
package ru.zennotra.ss.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import ru.zennotra.ss.main.Main;
import ru.zennotra.ss.spirit.Spirit;
import ru.zennotra.ss.tools.Utils;

public class SpiritsCommand implements CommandExecutor, TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console branch: no permission checks are made anywhere in it.
		if(!(sender instanceof Player)){
		   if(args.length == 0){
			   Utils.sendMessage(sender, Utils.getConfig().getString("messages.command_usage"));
		   } else if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")){
			   // Cancelling first stops the running Runnable timer; without it, the new timer
			   // started at the end of reload would run alongside the old one, and effects would
			   // be applied twice per tick.
			   Bukkit.getScheduler().cancelTasks(Main.getInstance());
			   for(Player pl : Bukkit.getOnlinePlayers()) {
				   // Main.getPlayer also makes sure a database row exists for the name and caches
				   // the record, so this lookup can create data for any player who has no record
				   // yet.
				   ru.zennotra.ss.player.Player p = Main.getPlayer(pl.getName());
					Spirit spirit = new Spirit(p.getSpirit());
				 spirit.RemoveSpiritOnPlayer(p);
			   }
			   Utils.reloadConfig();
			   Utils.sendMessage(sender, Utils.getConfig().getString("messages.command_reload_msg"));
			   for(Player pl : Bukkit.getOnlinePlayers()) {
				   ru.zennotra.ss.player.Player ps = Main.getPlayer(pl.getName());
				   Spirit spirit = new Spirit(ps.getSpirit());
					spirit.setSpiritOnPlayer(ps);
				 
			   }
			   new ru.zennotra.ss.main.Runnable().runTaskTimer(Main.getInstance(), 1L, 1L);
		  } else if(args[0].equalsIgnoreCase("set") && args.length == 3){
			  if(Bukkit.getPlayerExact(args[1]) == null){
				  Utils.sendMessage(sender, Utils.getConfig().getString("messages.player_ofline"));
				  return true;
			  }
			  Player target = Bukkit.getPlayerExact(args[1]);
			  ArrayList<String> spirits = new ArrayList<>();
			  // Valid spirit names are the top-level keys under "spirits" in the config, and
			  // ArrayList.contains compares them with case-sensitive equals.
			  for(String sp : Utils.getConfig().getConfigurationSection("spirits").getKeys(false)){
					spirits.add(sp);
			  }
			  if(!spirits.contains(args[2])){
				  Utils.sendMessage(sender, Utils.getConfig().getString("messages.spirit_isnull"));
				  return true;
			  }
			  ru.zennotra.ss.player.Player player = Main.getPlayer(target.getName());
				// The old spirit is cleared from the record and taken off the player before
				// setSpirit stores the new name, and only then is the new one placed.
				player.removeSpirit();
				Spirit spirit = new Spirit(player.getSpirit());
				spirit.RemoveSpiritOnPlayer(player);
			  player.setSpirit(args[2]);
			  Spirit spirit2 = new Spirit(player.getSpirit());
			  spirit2.setSpiritOnPlayer(player);
			  Utils.sendMessage(sender, Utils.getConfig().getString("messages.command_set_msg_for_sender").replace("%target%", player.getName()));
			  // The target sees the configured console_sender text in place of %sender%.
			  Utils.sendMessage(target, Utils.getConfig().getString("messages.command_set_msg_for_recipient").replace("%sender%", Utils.getConfig().getString("messages.console_sender")));
		  } else if(args[0].equalsIgnoreCase("remove") && args.length == 2){
			  if(Bukkit.getPlayerExact(args[1]) == null){
				  Utils.sendMessage(sender, Utils.getConfig().getString("messages.player_ofline"));
				  return true;
			  }
			  Player target = Bukkit.getPlayerExact(args[1]);
			  ru.zennotra.ss.player.Player player = Main.getPlayer(target.getName());
			  // The command stops here when the target has no active spirit, so removal only runs
			  // on players who have one.
			  if(!player.isSpirit()){
				  Utils.sendMessage(sender, Utils.getConfig().getString("messages.player_has_no_active_spirit"));
				  return true;
			  }
			  player.removeSpirit();
			  Spirit spirit = new Spirit(player.getSpirit());
			  spirit.RemoveSpiritOnPlayer(player);
			  Utils.sendMessage(sender, Utils.getConfig().getString("messages.command_remove_msg_for_sender").replace("%target%", player.getName()));
			  Utils.sendMessage(target, Utils.getConfig().getString("messages.command_remove_msg_for_recipient").replace("%sender%", Utils.getConfig().getString("messages.console_sender")));
		  } else if(args[0].equalsIgnoreCase("info") && args.length == 2){
			  if(Bukkit.getPlayerExact(args[1]) == null){
				  Utils.sendMessage(sender, Utils.getConfig().getString("messages.player_ofline"));
				  return true;
			  }
			  Player target = Bukkit.getPlayerExact(args[1]);
			  ru.zennotra.ss.player.Player player = Main.getPlayer(target.getName());
			  // Shows the stored spirit name for the target, whatever its state.
			  Utils.sendMessage(sender, Utils.getConfig().getString("messages.command_info_msg").replace("%target%", player.getName()).replace("%spirit%", player.getSpirit()));
		  } else {
			  // Any other subcommand or argument count ends here.
			  Utils.sendMessage(sender, Utils.getConfig().getString("messages.command_usage"));
		  }
		} else if(sender instanceof Player){
			Player p = (Player) sender;
			// The base permission is checked before any subcommand, including the usage fallback.
			if(!p.hasPermission("starspirits.command")){
				Utils.sendMessage(p, Utils.getConfig().getString("messages.no_permission"));
				return true;
			}
			// The length check guards args[0]; reload ignores any further arguments.
			if(args.length >= 1 && (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl"))){
				if(!p.hasPermission("starspirits.command.reload")){
					Utils.sendMessage(p, Utils.getConfig().getString("messages.no_permission"));
					return true;
				}
				Bukkit.getScheduler().cancelTasks(Main.getInstance());
				for(Player pl : Bukkit.getOnlinePlayers()) {
					ru.zennotra.ss.player.Player ps = Main.getPlayer(pl.getName());
					Spirit spirit = new Spirit(ps.getSpirit());
						spirit.RemoveSpiritOnPlayer(ps);
				}
				Utils.reloadConfig();
				Utils.sendMessage(p, Utils.getConfig().getString("messages.command_reload_msg"));
				for(Player pl : Bukkit.getOnlinePlayers()) {
					ru.zennotra.ss.player.Player ps = Main.getPlayer(pl.getName());
					Spirit spirit = new Spirit(ps.getSpirit());
					spirit.setSpiritOnPlayer(ps);
					
				}
				new ru.zennotra.ss.main.Runnable().runTaskTimer(Main.getInstance(), 1L, 1L);
			} else if(args.length >= 1 && args[0].equalsIgnoreCase("set") && args.length == 3){
				// Each subcommand also needs its own permission, checked before the target lookup.
				if(!p.hasPermission("starspirits.command.set")){
					Utils.sendMessage(p, Utils.getConfig().getString("messages.no_permission"));
					return true;
				}
				if(Bukkit.getPlayerExact(args[1]) == null){
				  Utils.sendMessage(p, Utils.getConfig().getString("messages.player_ofline"));
				  return true;
			  	}
			  Player target = Bukkit.getPlayerExact(args[1]);
			  ArrayList<String> spirits = new ArrayList<>();
			  for(String sp : Utils.getConfig().getConfigurationSection("spirits").getKeys(false)){
					spirits.add(sp);
			  }
			  if(!spirits.contains(args[2])){
				  Utils.sendMessage(p, Utils.getConfig().getString("messages.spirit_isnull"));
				  return true;
			  }
			  ru.zennotra.ss.player.Player player = Main.getPlayer(target.getName());
				player.removeSpirit();
				Spirit spirit = new Spirit(player.getSpirit());
				spirit.RemoveSpiritOnPlayer(player);
			  player.setSpirit(args[2]);
			  Spirit spirit2 = new Spirit(player.getSpirit());
			  spirit2.setSpiritOnPlayer(player);
			  Utils.sendMessage(p, Utils.getConfig().getString("messages.command_set_msg_for_sender").replace("%target%", player.getName()));
			  // A player sender's name fills %sender%, unlike the console branch.
			  Utils.sendMessage(target, Utils.getConfig().getString("messages.command_set_msg_for_recipient").replace("%sender%", p.getName()));
			} else if(args.length >= 1 && args[0].equalsIgnoreCase("remove") && args.length == 2){
				if(!p.hasPermission("starspirits.command.remove")){
					Utils.sendMessage(p, Utils.getConfig().getString("messages.no_permission"));
					return true;
				}
				if(Bukkit.getPlayerExact(args[1]) == null){
				  Utils.sendMessage(p, Utils.getConfig().getString("messages.player_ofline"));
				  return true;
			  	}
			  Player target = Bukkit.getPlayerExact(args[1]);
			  ru.zennotra.ss.player.Player player = Main.getPlayer(target.getName());
			  if(!player.isSpirit()){
				  Utils.sendMessage(p, Utils.getConfig().getString("messages.player_has_no_active_spirit"));
				  return true;
			  }
			  player.removeSpirit();
			  Spirit spirit = new Spirit(player.getSpirit());
			  spirit.RemoveSpiritOnPlayer(player);
			  Utils.sendMessage(p, Utils.getConfig().getString("messages.command_remove_msg_for_sender").replace("%target%", player.getName()));
			  // The target is told the name of the player who removed the spirit.
			  Utils.sendMessage(target, Utils.getConfig().getString("messages.command_remove_msg_for_recipient").replace("%sender%", p.getName()));
			} else if(args.length >= 1 && args[0].equalsIgnoreCase("info") && args.length == 2){
				if(!p.hasPermission("starspirits.command.info")){
					Utils.sendMessage(p, Utils.getConfig().getString("messages.no_permission"));
					return true;
				}
				if(Bukkit.getPlayerExact(args[1]) == null){
				  Utils.sendMessage(p, Utils.getConfig().getString("messages.player_ofline"));
				  return true;
			  	}
			  Player target = Bukkit.getPlayerExact(args[1]);
			  ru.zennotra.ss.player.Player player = Main.getPlayer(target.getName());
			  // Info needs starspirits.command.info but does not change anything.
			  Utils.sendMessage(p, Utils.getConfig().getString("messages.command_info_msg").replace("%target%", player.getName()).replace("%spirit%", player.getSpirit()));
			} else {
			  // Reached with no arguments or with a wrong count, for example "remove" alone.
			  Utils.sendMessage(p, Utils.getConfig().getString("messages.command_usage"));
		  }
		}
	// Every path returns true, so Bukkit never prints the command's own usage text.
	return true;
	}
	
	  @Override
	    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
	        // This check comes before the one-argument case; the spirit keys are returned without
	        // filtering by what is typed.
	        if (args.length == 3 && args[0].equalsIgnoreCase("set")) {
	            List<String> s = new ArrayList<String>();
	            for(String sd : Utils.getConfig().getConfigurationSection("spirits").getKeys(false)){
						s.add(sd);
					}
			return s;
	        } else if (args.length == 1) {
	            // First argument: subcommands filtered by the typed prefix.
	            return filter(Arrays.asList("reload", "set", "remove", "info"), args);
	        } else if(args.length == 2 && args[0].equalsIgnoreCase("remove")) {
	        	List<String> s = new ArrayList<String>();
	            // Second argument of remove, info or set: all online player names, not filtered by
	            // prefix.
	            for(Player sd : Bukkit.getOnlinePlayers()){
						s.add(sd.getName());
					}
			return s;
	        } else if(args.length == 2 && args[0].equalsIgnoreCase("info")) {
	        	List<String> s = new ArrayList<String>();
	            for(Player sd : Bukkit.getOnlinePlayers()){
						s.add(sd.getName());
					}
			return s;
	        } else if(args.length == 2 && args[0].equalsIgnoreCase("set")) {
	        	List<String> s = new ArrayList<String>();
	            for(Player sd : Bukkit.getOnlinePlayers()){
						s.add(sd.getName());
					}
			return s;
	        }
	            // Null hands completion back to the server's default handling.
	            return null;
	        
	    }

	    private List<String> filter(List<String> text, String[] args) {
	        // Only the last argument is lowercased, and the options are lowercase: "Se" becomes
	        // "se" and gives ["set"], while an empty argument matches all four.
	        String last = args[args.length - 1].toLowerCase();
	        List<String> result = new ArrayList<String>();
	        for (String s : text)
	            if (s.startsWith(last))
	                result.add(s);
	        return result;
}
}
