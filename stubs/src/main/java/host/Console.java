// Host stand-in: a plain console server in place of a Minecraft server. It loads one plug-in as a
// server does and reads lines from standard input: verbs that act for players, else console commands.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class Console {

    private static final List<String> PLAYER_VERBS = Arrays.asList("join", "quit", "kick", "perm", "as", "yaw", "damage", "kill", "click");
    private final JavaPlugin plugin;

    /** A fresh server with no one online, and the plug-in at pluginFile enabled, its data in serverFolder/plugins. */
    public Console(File pluginFile, File serverFolder) throws Exception {
        Bukkit.players.clear();
        Bukkit.commands.clear();
        Bukkit.world = new World("world");
        Bukkit.pluginManager = new PluginManager();
        Bukkit.scheduler = new BukkitScheduler();
        Bukkit.console = new ConsoleCommandSender();
        plugin = new JavaPluginLoader().loadPlugin(pluginFile, new File(serverFolder, "plugins"));
    }

    /** java -jar host.jar PLUGIN.jar: runs the lines of standard input, then stops. */
    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args[0]), new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                console.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        console.stop();
    }

    /** Messages show without their colour codes. */
    public static void print(String line) {
        System.out.println(line.replaceAll("\u00A7.", ""));
    }

    public void stop() {
        // Calls only onDisable; a server disabling a plug-in also cancels its scheduled tasks and
        // unregisters its listeners, which this does not.
        plugin.onDisable();
    }

    /** Runs one line; only tab keeps a trailing space, which starts a new argument. */
    public void run(String line) {
        String[] words = line.trim().split(" ", 3);
        String verb = words[0];
        Player player = words.length > 1 ? Bukkit.getPlayerExact(words[1]) : null;
        if (verb.isEmpty()) {
            return;
        } else if (verb.equals("tick") && words.length > 1) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                tick();
            }
        } else if (verb.equals("tab") && words.length > 1) {
            String[] parts = line.substring(line.indexOf("tab") + 4).split(" ", -1);
            PluginCommand command = Bukkit.commands.get(parts[0].toLowerCase());
            print(command == null ? "Unknown command."
                    : String.valueOf(command.tabComplete(Bukkit.console, parts[0], Arrays.copyOfRange(parts, 1, parts.length))));
        } else if (verb.equals("look")) {
            look();
        } else if (!PLAYER_VERBS.contains(verb)) {
            command(Bukkit.console, line.trim());
        } else if (words.length < 2) {
            print("Usage: " + verb + " NAME ...");
        } else if (verb.equals("join")) {
            if (player != null) {
                print(player.getName() + " is online already.");
                return;
            }
            player = new Player(words[1], new Location(Bukkit.world, 0, 64, 0));
            Bukkit.players.put(player.getName(), player);
            Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (player == null) {
            print("No player " + words[1] + " is online (join adds one).");
        } else {
            playerVerb(verb, player, words.length > 2 ? words[2] : "");
        }
    }

    private void playerVerb(String verb, Player player, String rest) {
        switch (verb) {
            case "quit":
            case "kick":
                // A kick fires only PlayerKickEvent here; on a server, a kicked player's
                // disconnect also fires PlayerQuitEvent.
                Bukkit.getPluginManager().callEvent(verb.equals("quit") ? new PlayerQuitEvent(player) : new PlayerKickEvent(player));
                Bukkit.players.remove(player.getName());
                break;
            case "perm":
                player.permissions.add(rest);
                break;
            case "as":
                command(player, rest.startsWith("/") ? rest.substring(1) : rest);
                break;
            case "yaw":
                Location location = player.getLocation();
                location.setYaw(Float.parseFloat(rest));
                player.teleport(location);
                break;
            case "damage":
                // Fires the event only; unlike a server, no health is taken from the player.
                Bukkit.getPluginManager().callEvent(new EntityDamageEvent(player));
                break;
            case "kill":
                // A server fires PlayerDeathEvent, a subclass of EntityDeathEvent, for a dying
                // player; here a plain EntityDeathEvent fires and the player stays online,
                // unchanged.
                Bukkit.getPluginManager().callEvent(new EntityDeathEvent(player));
                break;
            default:
                ArmorStand nearest = null;
                for (Entity entity : Bukkit.world.getEntities()) {
                    if (entity instanceof ArmorStand && (nearest == null
                            || entity.getLocation().distance(player.getLocation()) < nearest.getLocation().distance(player.getLocation()))) {
                        nearest = (ArmorStand) entity;
                    }
                }
                if (nearest == null) {
                    print("No armor stand to click.");
                } else {
                    PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(player, nearest);
                    Bukkit.getPluginManager().callEvent(event);
                    print("Right-click on the armor stand at " + nearest.getLocation() + (event.isCancelled() ? ": cancelled" : ": not cancelled"));
                }
        }
    }

    private void command(CommandSender sender, String line) {
        if (!Bukkit.dispatchCommand(sender, line)) {
            sender.sendMessage("Unknown command. Commands: " + Bukkit.commands.keySet());
        }
    }

    /** One server tick: the scheduler's timers, then the potion effects run down. */
    public void tick() {
        Bukkit.getScheduler().tick();
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.tickEffects();
        }
    }

    private void look() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            print("player " + player.getName() + " at " + player.getLocation() + " yaw " + player.getLocation().getYaw()
                    + " effects " + player.getActivePotionEffects());
        }
        for (Entity entity : Bukkit.world.getEntities()) {
            if (entity instanceof ArmorStand) {
                ArmorStand stand = (ArmorStand) entity;
                print("armor stand at " + stand.getLocation() + (stand.isVisible() ? " visible" : " invisible")
                        + " name " + stand.getCustomName() + " helmet " + describe(stand.getHelmet()));
            }
        }
        for (String particle : Bukkit.world.particles) {
            print("particle " + particle);
        }
        Bukkit.world.particles.clear();
    }

    private static String describe(ItemStack item) {
        if (item == null) {
            return "none";
        }
        ItemMetaStandIn meta = (ItemMetaStandIn) item.getItemMeta();
        String texture = meta.getProfile() == null ? null : meta.getProfile().getProperties().get("textures").iterator().next().getValue();
        return item.getType() + " \"" + meta.displayName + "\"" + (meta.owner != null ? " owner " + meta.owner : "")
                + (texture != null ? " texture " + texture : "");
    }
}
