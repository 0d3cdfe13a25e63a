// Stand-in for the Bukkit API's Entity (a class here, not an interface): keeps what is set on it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private Location location;
    private String customName;
    private boolean customNameVisible;
    private boolean invulnerable;
    private boolean gravity = true;

    public Entity(Location location) {
        this.location = location.clone();
    }

    /** A copy: changing it does not move the entity. */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    /** Takes the entity out of its world. */
    public void remove() {
        getWorld().getEntities().remove(this);
    }

    /** True once the entity has been taken out of its world. */
    public boolean isDead() {
        return !getWorld().getEntities().contains(this);
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }
}
