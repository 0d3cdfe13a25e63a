// Stand-in for the Bukkit API's ConsoleCommandSender (a class here): keeps and prints the messages to the server console.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {

    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        host.Console.print(message);
    }
}
