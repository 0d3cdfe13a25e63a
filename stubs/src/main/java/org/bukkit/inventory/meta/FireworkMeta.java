// Stand-in for the Bukkit API's FireworkMeta.
package org.bukkit.inventory.meta;

public interface FireworkMeta extends ItemMeta {

    void setPower(int power);
}
