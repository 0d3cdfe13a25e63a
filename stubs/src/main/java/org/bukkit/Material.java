// Stand-in for the Bukkit API's Material: a few modern item kinds.
package org.bukkit;

public enum Material {
    PLAYER_HEAD, DIAMOND_SWORD, LEATHER_CHESTPLATE, POTION, WHITE_BANNER, ENCHANTED_BOOK, WRITTEN_BOOK,
    COMMAND_BLOCK, ZOMBIE_SPAWN_EGG, FIREWORK_ROCKET;

    /** The material of that name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
