// Stand-in for the Bukkit API's Player: a name, granted permissions and the messages it received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {

    private final String name;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        host.Console.print("[" + name + "] " + message);
    }

    /**
     * Only names added to permissions count; Bukkit also grants ops and permission defaults.
     */
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }
}
