// Stand-in for the Bukkit API's ItemStack: material, amount, data value and a meta that is handed out as a copy.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import host.ItemMetaStandIn;

public class ItemStack {

    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMetaStandIn meta = new ItemMetaStandIn();

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((ItemMetaStandIn) itemMeta).clone();
        return true;
    }
}
