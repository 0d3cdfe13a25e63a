/*
 * Loads a spirit's settings from the config and shows the spirit as an invisible armor stand
 * beside a player. setSpiritOnPlayer records the spirit on the Player and its database row, spawns
 * the stand and stores it in Main.stands. It then starts two repeating tasks: one cycles the
 * stand's helmet, name and particles through the configured items, and the other moves the stand
 * to the player's chosen side every tick. RemoveSpiritOnPlayer takes the stand away, which stops
 * both tasks.
 */
package ru.zennotra.ss.spirit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import ru.zennotra.ss.items.ItemExecuter;
import ru.zennotra.ss.main.Main;
import ru.zennotra.ss.player.Player;
import ru.zennotra.ss.tools.Utils;

public class Spirit {
	
	private String name;
	private String side;
	private double y;
	private String installation_msg;
	private String uninstallation_msg;
    private Boolean hide_in_battle;
    private List<String> effects;
    
	/**
	 * Every field is read once here from spirits.<name>; missing keys give the config defaults,
	 * such as null strings, false, 0.0 or an empty list.
	 */
	public Spirit(String name) {
		
		this.name = name;
		effects = Utils.getConfig().getStringList("spirits." + name + ".effects");
		installation_msg = Utils.getConfig().getString("spirits." + name + ".installation_msg");
		uninstallation_msg = Utils.getConfig().getString("spirits." + name + ".uninstallation_msg");
		hide_in_battle = Utils.getConfig().getBoolean("spirits." + name + ".hide_in_battle");
		side = Utils.getConfig().getString("spirits." + name + ".side");
		y = Utils.getConfig().getDouble("spirits." + name + ".y");
		
	}

	public String getName() {
		return name;
	}


	public String getSide() {
		return side;
	}


	public double getY() {
		return y;
	}



	public String getInstallationMsg() {
		return installation_msg;
	}


	public String getUninstallationMsg() {
		return uninstallation_msg;
	}


	public Boolean HideInBattle() {
		return hide_in_battle;
	}

	public List<String> getEffects() {
		return effects;
	}
	
	
	public void setSpiritOnPlayer(Player p) {
		
		// Both checks look at the spirit already stored on p, not this one: nothing happens when
		// it is the NULL sentinel or names no config section.
		if( p.getSpirit().equalsIgnoreCase("NULL")) return;
		if(!Utils.getConfig().contains("spirits." +p.getSpirit())) return;
		
		/////////////////// УДАЛЯЕМ СТАРОГО ПЕТА С ИГРОКА /////////////
		RemoveSpiritOnPlayer(p);
		
		/////////////////// СПАВНИМ НОВОГО /////////////////////
		
		p.setSpirit(getName());
			
		
		// The Bukkit player is looked up by exact name; the stand starts one block along +x and
		// getY() blocks up.
		org.bukkit.entity.Player player  = Bukkit.getPlayerExact(p.getName());
		Location loc = player.getLocation().add(1, getY(), 0);
		ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
		
		stand.setCustomNameVisible(true);
		stand.setInvulnerable(true);
		stand.setGravity(false);
		stand.setVisible(false);
		
		// Main.stands is keyed by this Player object; Player defines no equals or hashCode, so
		// later lookups must use the same instance.
		Main.stands.put(p, stand);
		
		///////////// АНИМАЦИЯ ДУХА: ПО ОЧЕРЕДИ МЕНЯЕМ ГОЛОВЫ И ИМЕНА ///////////////
		
		
		ArrayList<ItemStack> heads = new ArrayList<ItemStack>();
		// Parallel to heads: index i holds the config key of the head at heads index i.
		ArrayList<String> headKeys = new ArrayList<String>();
		// Each key under items becomes one frame, with its head built by ItemExecuter.getHead from
		// that key's path.
		for (String sec : Utils.getConfig().getConfigurationSection("spirits." +getName()+ ".items").getKeys(false)) {
			heads.add(ItemExecuter.getHead("spirits." +getName()+ ".items." +sec, (YamlConfiguration) Utils.getConfig(), false));  
			headKeys.add(sec);
		}
		
		// Waits animation.start ticks, then runs every animation.update ticks, both read as ints
		// from this spirit's config.
		new BukkitRunnable() {
			int i =0;
			
			public void run() {
				
				// Stops once the stored spirit is no longer this one or the stand has been removed,
				// so replacing or removing a spirit, even by the same one, ends the old animation.
				if(player == null || stand == null || stand.isDead() || !p.getSpirit().equalsIgnoreCase(getName())) {
					cancel();
				}else {
			
			
					// Needs at least one entry under items, since i starts at 0.
					stand.setHelmet(heads.get(i));
					
					
					stand.setCustomName(Utils.format(Utils.getConfig().getString("spirits." +getName()+ ".items." +headKeys.get(i)+ ".tag_name")));
					
					if(Utils.getConfig().contains("spirits." +getName()+ ".particle")) {
						// particle must name a Particle constant, as valueOf rejects anything
						// else; particle_size is the count, spawned 2.5 blocks above the stand.
						player.getWorld().spawnParticle(Particle.valueOf(Utils.getConfig().getString("spirits." +getName()+ ".particle")), 
							stand.getLocation().add(0, 2.5, 0), Utils.getConfig().getInt("spirits." +getName()+ ".particle_size"));
					}
					
					
					// Wraps the frame index: with three items i goes 0, 1, 2, 0, 1 and so on.
					if(i<heads.size()-1) {
						i++;
					}else {
						i=0;
					}
					
				}
			}
		}.runTaskTimer(Main.getInstance(), Utils.getConfig().getInt("spirits." +getName()+ ".animation.start"), 
					Utils.getConfig().getInt("spirits." +getName()+ ".animation.update")); 
		
		
		// Keeps the stand beside the player on the configured side, depending on yaw
		new BukkitRunnable() {
			
			public void run() {
				if(player == null || stand == null || stand.isDead() || !p.getSpirit().equalsIgnoreCase(getName()) ||
						!Main.stands.containsKey(p)) {
					cancel();
				}else {
					// Default spot one block along +x, kept when side is neither left nor right or
					// when yaw lies outside -360 to 360.
					Location l = player.getLocation().add(1, getY(), 0);
					float Yaw = player.getLocation().getYaw() ;
					if( getSide().equalsIgnoreCase("left")) {
						// For left, each 60-degree span around a cardinal facing puts the stand
						// one block to the player's left, and each 30-degree span between uses a
						// diagonal: yaw 100 (facing roughly west) gives +z, south, which is a
						// west-facing player's left, and yaw 45 gives (+1, +1). Negative yaws
						// repeat the pattern shifted by 360, so -90 and 270 both give -z.
						if(Yaw>60 && Yaw<=120) {
							 l = player.getLocation().add(0, getY(), 1);
						}
						else if(Yaw>120 && Yaw<=150) {
							l = player.getLocation().add(-1, getY(), 1);
						}
						else if(Yaw>150 && Yaw<=210) {
							l = player.getLocation().add(-1, getY(), 0);
						}
						else if(Yaw>210 && Yaw<=240) {
							l = player.getLocation().add(-1, getY(), -1);
						}
						else if(Yaw>240 && Yaw<=300) {
							l = player.getLocation().add(0, getY(), -1);
						}
						else if(Yaw>300 && Yaw<=330) {
							l = player.getLocation().add(1, getY(), -1);
						}
						else if(Yaw>330 && Yaw<=360) {
							l = player.getLocation().add(1, getY(), 0);
						}
						else if(Yaw>30 && Yaw<=60) {
							l = player.getLocation().add(1, getY(), 1);
						}
						else if(Yaw>=0 && Yaw<=30) {
							l = player.getLocation().add(1, getY(), 0);
						}
						else if(Yaw>-360 && Yaw<=-330) {
							l = player.getLocation().add(1, getY(), 0);
						}
						else if(Yaw>-330 && Yaw<=-300) {
							l = player.getLocation().add(1, getY(), 1);
						}
						else if(Yaw>-300 && Yaw<=-240) {
							l = player.getLocation().add(0, getY(), 1);
						}
						else if(Yaw>-240 && Yaw<=-210) {
							l = player.getLocation().add(-1, getY(), 1);
						}
						else if(Yaw>-210 && Yaw<=-150) {
							l = player.getLocation().add(-1, getY(), 0);
						}
						else if(Yaw>-150 && Yaw<=-120) {
							l = player.getLocation().add(-1, getY(), -1);
						}
						else if(Yaw>-120 && Yaw<=-60) {
							l = player.getLocation().add(0, getY(), -1);
						}
						else if(Yaw>-60 && Yaw<=-30) {
							l = player.getLocation().add(1, getY(), -1);
						}
						else if(Yaw>-30 && Yaw<=0) {
							l = player.getLocation().add(1, getY(), 0);
						}
					}
					
					else if( getSide().equalsIgnoreCase("right")) {
						// Right mirrors left: every offset has x and z negated, so yaw 100 gives
						// -z and yaw 45 gives (-1, -1).
						if(Yaw>60 && Yaw<=120) {
							 l = player.getLocation().add(0, getY(), -1);
						}
						else if(Yaw>120 && Yaw<=150) {
							l = player.getLocation().add(1, getY(), -1);
						}
						else if(Yaw>150 && Yaw<=210) {
							l = player.getLocation().add(1, getY(), 0);
						}
						else if(Yaw>210 && Yaw<=240) {
							l = player.getLocation().add(1, getY(), 1);
						}
						else if(Yaw>240 && Yaw<=300) {
							l = player.getLocation().add(0, getY(), 1);
						}
						else if(Yaw>300 && Yaw<=330) {
							l = player.getLocation().add(-1, getY(), 1);
						}
						else if(Yaw>330 && Yaw<=360) {
							l = player.getLocation().add(-1, getY(), 0);
						}
						else if(Yaw>30 && Yaw<=60) {
							l = player.getLocation().add(-1, getY(), -1);
						}
						else if(Yaw>=0 && Yaw<=30) {
							l = player.getLocation().add(-1, getY(), 0);
						}
						else if(Yaw>-360 && Yaw<=-330) {
							l = player.getLocation().add(-1, getY(), 0);
						}
						else if(Yaw>-330 && Yaw<=-300) {
							l = player.getLocation().add(-1, getY(), -1);
						}
						else if(Yaw>-300 && Yaw<=-240) {
							l = player.getLocation().add(0, getY(), -1);
						}
						else if(Yaw>-240 && Yaw<=-210) {
							l = player.getLocation().add(1, getY(), -1);
						}
						else if(Yaw>-210 && Yaw<=-150) {
							l = player.getLocation().add(1, getY(), 0);
						}
						else if(Yaw>-150 && Yaw<=-120) {
							l = player.getLocation().add(1, getY(), 1);
						}
						else if(Yaw>-120 && Yaw<=-60) {
							l = player.getLocation().add(0, getY(), 1);
						}
						else if(Yaw>-60 && Yaw<=-30) {
							l = player.getLocation().add(-1, getY(), 1);
						}
						else if(Yaw>-30 && Yaw<=0) {
							l = player.getLocation().add(-1, getY(), 0);
						}
					}
					
					
					// Runs every tick with no delay, so the stand follows the player's movement
					// and turning.
					stand.teleport(l);
				}
				
			}
		}.runTaskTimer(Main.getInstance(), 0, 1);
		
		
	
	
	
	}
	
/**
 * Removes only the world entity; the map entry stays until the next setSpiritOnPlayer overwrites
 * it, and the dead stand ends both tasks through their isDead checks.
 */
public void RemoveSpiritOnPlayer(Player p) {
	
		if(Main.stands.containsKey(p)) {
			Main.stands.get(p).remove();
		}
	
	}
	
	
	
}
