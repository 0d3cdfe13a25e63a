// Stand-in for the Bukkit API's World: keeps the entities spawned in it and logs particles.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    /** One line for each spawnParticle call, read and cleared by the console's look. */
    public final List<String> particles = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.ARMOR_STAND ? new ArmorStand(location) : new Entity(location);
        entities.add(entity);
        return entity;
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        particles.add(particle + " x" + count + " at " + location);
    }
}
