// Stand-in for the Bukkit API's EntityType: a few of its kinds.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND, PLAYER, ZOMBIE, SKELETON, CREEPER, PIG, COW
}
