// Stand-in for the Bukkit API's Enchantment: a few enchantments, found by their names.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {

    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
    public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
    public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE");
    public static final Enchantment MENDING = new Enchantment("MENDING");

    private Enchantment(String name) {
        BY_NAME.put(name, this);
    }

    /** The enchantment of that name, or null when there is none. */
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }
}
