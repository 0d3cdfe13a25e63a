// Stand-in for the Bukkit API's BannerMeta.
package org.bukkit.inventory.meta;

import org.bukkit.block.banner.Pattern;

public interface BannerMeta extends ItemMeta {

    void addPattern(Pattern pattern);
}
