// Stand-in for the Bukkit API's CommandBlock.
package org.bukkit.block;

public interface CommandBlock extends BlockState {

    void setCommand(String command);

    void setName(String name);
}
