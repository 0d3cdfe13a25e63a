// Stand-in for the Bukkit API's PatternType: a few banner patterns.
package org.bukkit.block.banner;

public enum PatternType {
    BASE, BORDER, CREEPER, CROSS, FLOWER, SKULL, STRIPE_TOP, STRIPE_BOTTOM
}
