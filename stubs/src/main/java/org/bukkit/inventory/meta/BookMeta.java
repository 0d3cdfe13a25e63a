// Stand-in for the Bukkit API's BookMeta.
package org.bukkit.inventory.meta;

import java.util.List;

public interface BookMeta extends ItemMeta {

    enum Generation {
        ORIGINAL, COPY_OF_ORIGINAL, COPY_OF_COPY, TATTERED
    }

    void setAuthor(String author);

    void setPages(List<String> pages);

    void setGeneration(Generation generation);
}
