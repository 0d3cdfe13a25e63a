// Stand-in for the Bukkit API's EnchantmentStorageMeta.
package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {

    boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
}
