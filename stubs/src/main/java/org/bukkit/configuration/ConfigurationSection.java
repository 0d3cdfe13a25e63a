// Stand-in for the Bukkit API's ConfigurationSection.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    /** The keys directly under this section (deep listing is not part of the stand-in). */
    Set<String> getKeys(boolean deep);
}
