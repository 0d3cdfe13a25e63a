// Stand-in for the Bukkit API's Particle: a few of its kinds.
package org.bukkit;

public enum Particle {
    CLOUD, FLAME, HEART, NOTE, PORTAL, SPELL_WITCH, VILLAGER_HAPPY, WATER_DROP
}
