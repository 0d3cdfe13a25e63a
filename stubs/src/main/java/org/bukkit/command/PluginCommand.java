// Stand-in for the Bukkit API's PluginCommand: a plugin.yml command handed to its executor and tab completer.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** As on a real server, a false answer shows the usage from plugin.yml. */
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean done = executor.onCommand(sender, this, commandLabel, args);
        if (!done && usage != null) {
            sender.sendMessage(usage.replace("<command>", commandLabel));
        }
        return done;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
    }
}
