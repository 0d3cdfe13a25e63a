/*
 * Builds Bukkit ItemStacks from YAML configuration entries, each addressed by the path prefix
 * passed as itemname. getHead makes a one-item head whose name and skin come from the entry.
 * getItem reads Material, Amont and Data, then dispatches on the entry's Type string to one branch
 * per meta kind. Each branch applies the shared Name, Lore, Flags and Enchantments keys, then its
 * own keys, and writes the meta back. Skin textures are set by writing a GameProfile into the
 * skull meta's profile field through reflection, located by getField; every call reads the config
 * afresh and returns a new stack.
 */
package ru.zennotra.ss.items;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.CommandBlock;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.zennotra.ss.main.Main;

/**
 * Holds only static builders and keeps no state between calls.
 */
public class ItemExecuter {

	/**
	 * When Slots is true, display_name is ignored and the name is itemname with every "spirits."
	 * substring removed, so "spirits.Fire" becomes "Fire". Otherwise display_name is used only if
	 * present, with & colour codes translated.
	 */
	public static ItemStack getHead(String itemname, YamlConfiguration config, boolean Slots) {
		ItemStack item;
		// This flag only picks the head material: PLAYER_HEAD directly, or the material looked up
		// by the name SKULL_ITEM with damage value 3.
		if (Main.upperVersion) {
			item = new ItemStack(Material.PLAYER_HEAD, 1);
		} else {
			item = new ItemStack(Material.getMaterial("SKULL_ITEM"), 1, (short) 3);
		}
		
		// The cast to SkullMeta relies on the head material chosen above; any other meta type
		// would throw ClassCastException here.
		SkullMeta meta = ((SkullMeta) item.getItemMeta());
		if(Slots) {
			meta.setDisplayName(itemname.replace("spirits.", ""));
		}else {
			if(config.contains(itemname+".display_name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname+".display_name")));
			}
		}
		if(config.contains(itemname+".texture")) {

	        	// Short values are taken as an owner name, longer ones as a texture value
	        	if(config.getString(itemname+".texture").length()<20){
	        		// The threshold is 20 characters: a 16-character value still goes to setOwner,
	        		// while a 20-character value goes to the profile branch.
	        		meta.setOwner(config.getString(itemname+".texture"));
	        	}else{
        		    // Each call makes a new random UUID and a null name; only the textures
        		    // property carries the skin.
        		    GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        		    // Spaces are stripped before the value is stored, so "ab cd" is stored as
        		    // "abcd".
        		    profile.getProperties().put("textures", new Property("textures", config.getString(itemname+".texture").replace(" ", "")));
                    try {
                        // If getField finds no GameProfile field named profile anywhere in the
                        // meta's class chain, it throws IllegalArgumentException. The catch below
                        // prints that, and the head is returned without the texture.
                        getField(meta.getClass(), "profile", GameProfile.class, 0).set(meta, profile);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
	        	}
		}
		// The meta from getItemMeta is a copy, so none of the edits above reach the stack until it
		// is written back here.
		item.setItemMeta(meta);
		return item;
	}
	
	
	/**
	 * Type is compared ignoring case, so "normal" and "NORMAL" both pick the first branch. Type
	 * must be present, because equalsIgnoreCase is called on the string getString returns. A Type
	 * matching no branch falls through to the final return with only material, amount, data and
	 * Unbreakable applied.
	 */
	public static ItemStack getItem(String itemname, YamlConfiguration config) {
		// Material.valueOf needs an exact enum constant name, such as STONE, and throws on
		// anything else. A missing Amont or Data key reads as 0 through getInt, and Data is
		// narrowed to short.
		ItemStack item = new ItemStack(Material.valueOf(config.getString(itemname+".Material")), config.getInt(itemname+".Amont"), (short) config.getInt(itemname+".Data"));
		// Set before the Type branches, so that the meta each branch reads from the item carries it.
		if(config.contains(itemname + ".Unbreakable")) {
			ItemMeta meta = item.getItemMeta();
			meta.setUnbreakable(config.getBoolean(itemname+".Unbreakable"));
			item.setItemMeta(meta);
		}
	 	// Each branch re-reads Type and casts the meta to its own subtype, so the Material must
	 	// match the Type chosen.
	 	if(config.getString(itemname+".Type").equalsIgnoreCase("Normal")) {
    		ItemMeta meta = item.getItemMeta();
    		if (config.contains(itemname + ".Name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Name")));
			}
    		if (config.contains(itemname + ".Lore")) {
    			// Each lore line is colour-translated separately, and the new list replaces any
    			// lore the meta already had.
    			List<String> lore = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Lore")) {
    				lore.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setLore(lore);
			}
    		if (config.contains(itemname + ".Flags")) {
    			for (String e : config.getStringList(itemname + ".Flags")) {
    				// ItemFlag.valueOf throws IllegalArgumentException on a name that is not a
    				// flag constant.
    				meta.addItemFlags(ItemFlag.valueOf(e));
    			}
			}
    		if (config.contains(itemname + ".Enchantments")) {
    			for (String e : config.getStringList(itemname + ".Enchantments")) {
    				// Entries have the form NAME:LEVEL, such as DURABILITY:3 for level 3. An entry
    				// without a colon leaves tokens with one element, so tokens[1] throws.
    				String[] tokens = e.split(":");
    				// The true argument lets a level exceed the enchantment's normal maximum.
    				meta.addEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}
    		item.setItemMeta(meta);
    		return item;
		} else if(config.getString(itemname+".Type").equalsIgnoreCase("Leather_Equipment")){
    		// This cast needs a leather armour material, because only that meta is a
    		// LeatherArmorMeta.
    		LeatherArmorMeta meta = ((LeatherArmorMeta)item.getItemMeta());
    		if (config.contains(itemname + ".Name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Name")));
			}
    		if (config.contains(itemname + ".Lore")) {
    			List<String> lore = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Lore")) {
    				lore.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setLore(lore);
			}
    		if (config.contains(itemname + ".Flags")) {
    			for (String e : config.getStringList(itemname + ".Flags")) {
    				meta.addItemFlags(ItemFlag.valueOf(e));
    			}
			}
    		if (config.contains(itemname + ".Enchantments")) {
    			for (String e : config.getStringList(itemname + ".Enchantments")) {
    				String[] tokens = e.split(":");
    				meta.addEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}
    		if (config.contains(itemname + ".Color")) {
    			// The three channels come from Color.Red, Color.Green and Color.Blue, and a
    			// missing channel reads as 0. fromRGB throws for any channel outside 0 to 255, so
    			// Red 300 fails.
    			meta.setColor(Color.fromRGB(config.getInt(itemname + ".Color.Red"), config.getInt(itemname + ".Color.Green"), config.getInt(itemname + ".Color.Blue")));
			}
    		item.setItemMeta(meta);
    		return item;
		} else if(config.getString(itemname+".Type").equalsIgnoreCase("Color")){
    		// The Color type builds a PotionMeta, so its Material must be a potion kind.
    		PotionMeta meta = ((PotionMeta)item.getItemMeta());
    		if (config.contains(itemname + ".Name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Name")));
			}
    		if (config.contains(itemname + ".Lore")) {
    			List<String> lore = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Lore")) {
    				lore.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setLore(lore);
			}
    		if (config.contains(itemname + ".Flags")) {
    			for (String e : config.getStringList(itemname + ".Flags")) {
    				meta.addItemFlags(ItemFlag.valueOf(e));
    			}
			}
    		if (config.contains(itemname + ".Enchantments")) {
    			for (String e : config.getStringList(itemname + ".Enchantments")) {
    				String[] tokens = e.split(":");
    				meta.addEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}
    		if (config.contains(itemname + ".PotionEffects")) {
    			for (String e : config.getStringList(itemname + ".PotionEffects")) {
    				String[] tokens = e.split(":");
    				// Entries have the form EFFECT:LEVEL:SECONDS. The level is made zero-based and
    				// the seconds are turned into ticks at 20 per second, so SPEED:2:30 gives
    				// amplifier 1 for 600 ticks.
    				int real_boost = Integer.valueOf(tokens[1]) - 1;
    				int real_duration = Integer.valueOf(tokens[2]) * 20;
    				// The true argument replaces any custom effect of the same type already on the
    				// meta.
    				meta.addCustomEffect(new PotionEffect(PotionEffectType.getByName(tokens[0]), real_duration, real_boost), true);
    			}
			}
    		if (config.contains(itemname + ".Color")) {
    			meta.setColor(Color.fromRGB(config.getInt(itemname + ".Color.Red"), config.getInt(itemname + ".Color.Green"), config.getInt(itemname + ".Color.Blue")));
			}
    		item.setItemMeta(meta);
    		return item;
		} else if(config.getString(itemname+".Type").equalsIgnoreCase("Banner")){
    		BannerMeta meta = ((BannerMeta)item.getItemMeta());
    		if (config.contains(itemname + ".Name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Name")));
			}
    		if (config.contains(itemname + ".Lore")) {
    			List<String> lore = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Lore")) {
    				lore.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setLore(lore);
			}
    		if (config.contains(itemname + ".Flags")) {
    			for (String e : config.getStringList(itemname + ".Flags")) {
    				meta.addItemFlags(ItemFlag.valueOf(e));
    			}
			}
    		if (config.contains(itemname + ".Enchantments")) {
    			for (String e : config.getStringList(itemname + ".Enchantments")) {
    				String[] tokens = e.split(":");
    				meta.addEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}
    		if (config.contains(itemname + ".Pattern")) {
    			for (String e : config.getStringList(itemname + ".Pattern")) {
    				String[] tokens = e.split(":");
    				// Entries have the form COLOR:PATTERN, such as RED:STRIPE_TOP, each matching
    				// its enum constant exactly. Patterns are added as layers in list order, so
    				// later entries sit on top of earlier ones.
    				meta.addPattern(new Pattern(DyeColor.valueOf(tokens[0]), PatternType.valueOf(tokens[1])));
    			}
			}
    		item.setItemMeta(meta);
    		return item;
		} else if(config.getString(itemname+".Type").equalsIgnoreCase("Enchanted_Book")){
    		// An enchanted book takes two enchantment lists: Enchantments on the item itself and
    		// Stored below.
    		EnchantmentStorageMeta meta = ((EnchantmentStorageMeta)item.getItemMeta());
    		if (config.contains(itemname + ".Name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Name")));
			}
    		if (config.contains(itemname + ".Lore")) {
    			List<String> lore = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Lore")) {
    				lore.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setLore(lore);
			}
    		if (config.contains(itemname + ".Flags")) {
    			for (String e : config.getStringList(itemname + ".Flags")) {
    				meta.addItemFlags(ItemFlag.valueOf(e));
    			}
			}
    		if (config.contains(itemname + ".Enchantments")) {
    			for (String e : config.getStringList(itemname + ".Enchantments")) {
    				String[] tokens = e.split(":");
    				meta.addEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}
    		if (config.contains(itemname + ".Stored")) {
    			for (String e : config.getStringList(itemname + ".Stored")) {
    				String[] tokens = e.split(":");
    				// Stored entries use the same NAME:LEVEL form and the same level override.
    				// They go into the book's stored set, separate from the item enchantments
    				// added just above.
    				meta.addStoredEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}	
    		item.setItemMeta(meta);
    		return item;
		} else if(config.getString(itemname+".Type").equalsIgnoreCase("Book")){
    		BookMeta meta = ((BookMeta)item.getItemMeta());
    		if (config.contains(itemname + ".Name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Name")));
			}
    		if (config.contains(itemname + ".Lore")) {
    			List<String> lore = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Lore")) {
    				lore.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setLore(lore);
			}
    		if (config.contains(itemname + ".Flags")) {
    			for (String e : config.getStringList(itemname + ".Flags")) {
    				meta.addItemFlags(ItemFlag.valueOf(e));
    			}
			}
    		if (config.contains(itemname + ".Enchantments")) {
    			for (String e : config.getStringList(itemname + ".Enchantments")) {
    				String[] tokens = e.split(":");
    				meta.addEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}
    		if (config.contains(itemname + ".Author")) {
				// The author is colour-translated with & codes like the name and lore.
				meta.setAuthor(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Author")));
			}
    		if (config.contains(itemname + ".Pages")) {
    			List<String> pages = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Pages")) {
    				// Each list entry becomes one page, in list order, after & codes are
    				// translated.
    				pages.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setPages(pages);
			}	
    		if (config.contains(itemname + ".Generation")) {
				// Generation must be an exact BookMeta.Generation constant name, or valueOf
				// throws.
				meta.setGeneration(BookMeta.Generation.valueOf(config.getString(itemname + ".Generation")));
			}	
    		item.setItemMeta(meta);
    		return item;
		} else if(config.getString(itemname+".Type").equalsIgnoreCase("Command")) {
			// Command needs a block material whose meta is a BlockStateMeta holding a command
			// block state.
			BlockStateMeta meta = (BlockStateMeta)item.getItemMeta();
			if (config.contains(itemname + ".Name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Name")));
			}
    		if (config.contains(itemname + ".Lore")) {
    			List<String> lore = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Lore")) {
    				lore.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setLore(lore);
			}
    		if (config.contains(itemname + ".Flags")) {
    			for (String e : config.getStringList(itemname + ".Flags")) {
    				meta.addItemFlags(ItemFlag.valueOf(e));
    			}
			}
    		if (config.contains(itemname + ".Enchantments")) {
    			for (String e : config.getStringList(itemname + ".Enchantments")) {
    				String[] tokens = e.split(":");
    				meta.addEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}
    		// The block state is a snapshot, and its cast to CommandBlock throws for any other
    		// block. Changes to it only reach the meta through the setBlockState call below.
    		CommandBlock command_block = (CommandBlock)meta.getBlockState();
    		if (config.contains(itemname + ".Command")) {
				command_block.setCommand(config.getString(itemname + ".Command"));
    		}
    		if (config.contains(itemname + ".CName")) {
				// CName sets the command block's own name, separate from the item display name set
				// from Name.
				command_block.setName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".CName")));
    		}
			// This must run before setItemMeta, or the command and CName edits are lost.
			meta.setBlockState(command_block);
    		item.setItemMeta(meta);
    		return item;
		} else if(config.getString(itemname+".Type").equalsIgnoreCase("Spawn_Egg")) {
			SpawnEggMeta meta = (SpawnEggMeta)item.getItemMeta();
			if (config.contains(itemname + ".Name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Name")));
			}
    		if (config.contains(itemname + ".Lore")) {
    			List<String> lore = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Lore")) {
    				lore.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setLore(lore);
			}
    		if (config.contains(itemname + ".Flags")) {
    			for (String e : config.getStringList(itemname + ".Flags")) {
    				meta.addItemFlags(ItemFlag.valueOf(e));
    			}
			}
    		if (config.contains(itemname + ".Enchantments")) {
    			for (String e : config.getStringList(itemname + ".Enchantments")) {
    				String[] tokens = e.split(":");
    				meta.addEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}
    		if (config.contains(itemname + ".Entity")) {
				// Entity must be an exact EntityType constant name, or valueOf throws.
				meta.setSpawnedType(EntityType.valueOf(config.getString(itemname + ".Entity")));
    		}
    		item.setItemMeta(meta);
    		return item;
		} else if(config.getString(itemname+".Type").equalsIgnoreCase("Skull")){
    		SkullMeta meta = ((SkullMeta)item.getItemMeta());
    		if (config.contains(itemname + ".Name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Name")));
			}
    		if (config.contains(itemname + ".Lore")) {
    			List<String> lore = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Lore")) {
    				lore.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setLore(lore);
			}
    		if (config.contains(itemname + ".Flags")) {
    			for (String e : config.getStringList(itemname + ".Flags")) {
    				meta.addItemFlags(ItemFlag.valueOf(e));
    			}
			}
    		if (config.contains(itemname + ".Enchantments")) {
    			for (String e : config.getStringList(itemname + ".Enchantments")) {
    				String[] tokens = e.split(":");
    				meta.addEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}
    		// Unlike getHead, Value always goes through the profile and is never used as an owner
    		// name, whatever its length.
    		if (config.contains(itemname + ".Value")) {
        	    GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        	    profile.getProperties().put("textures", new Property("textures", config.getString(itemname + ".Value").replace(" ", "")));
                try {
                    // A failed lookup or set is printed and ignored, and the skull is returned
                    // with its other settings.
                    getField(meta.getClass(), "profile", GameProfile.class, 0).set(meta, profile);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
    		}
    		item.setItemMeta(meta);
    		return item;
		} else if(config.getString(itemname+".Type").equalsIgnoreCase("Firework")){
    		FireworkMeta meta = ((FireworkMeta)item.getItemMeta());
    		if (config.contains(itemname + ".Name")) {
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(itemname + ".Name")));
			}
    		if (config.contains(itemname + ".Lore")) {
    			List<String> lore = new ArrayList<String>();
    			for (String e : config.getStringList(itemname + ".Lore")) {
    				lore.add(ChatColor.translateAlternateColorCodes('&', e));
    			}
				meta.setLore(lore);
			}
    		if (config.contains(itemname + ".Flags")) {
    			for (String e : config.getStringList(itemname + ".Flags")) {
    				meta.addItemFlags(ItemFlag.valueOf(e));
    			}
			}
    		if (config.contains(itemname + ".Enchantments")) {
    			for (String e : config.getStringList(itemname + ".Enchantments")) {
    				String[] tokens = e.split(":");
    				meta.addEnchant(Enchantment.getByName(tokens[0]), Integer.valueOf(tokens[1]), true);
    			}
			}	
    		if (config.contains(itemname + ".Power")) {
				// A missing Power key leaves the meta's current power unchanged, because setPower
				// is only called when the key exists.
				meta.setPower(config.getInt(itemname + ".Power"));
			}	
    		item.setItemMeta(meta);
    		return item;
		}
		// This return is reached only when Type matches none of the names above.
		return item;
	}
 
	/**
	 * Searches target's declared fields, then each superclass in turn, for a field whose name
	 * equals name (any name when name is null) and whose type can hold fieldType. The index value
	 * skips that many matches: with index 1, the first match only lowers index to 0 and the second
	 * is returned. Because of short-circuit evaluation, index drops only when name and type both
	 * match, and the remaining count carries into the superclass search.
	 */
	private static <T> Field getField(Class<?> target, String name, Class<T> fieldType, int index) {
	    for (Field field : target.getDeclaredFields()) {
		if ((name == null || field.getName().equals(name)) && fieldType.isAssignableFrom(field.getType()) && index-- <= 0) {
		    // setAccessible lets the caller set private fields such as profile.
		    field.setAccessible(true);
		    return field;
		}
	    }
	    // Check superclass
	    if (target.getSuperclass() != null)
		return getField(target.getSuperclass(), name, fieldType, index);
	    // Reached once the chain ends at a class whose superclass is null without finding a match.
	    throw new IllegalArgumentException("Cannot find field with type " + fieldType);
	}
	
}
