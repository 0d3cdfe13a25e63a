// Host stand-in: the one item meta class, in place of a server's own; it keeps what is set on it.
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.block.BlockState;
import org.bukkit.block.CommandBlock;
import org.bukkit.block.banner.Pattern;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.potion.PotionEffect;

import com.mojang.authlib.GameProfile;

public class ItemMetaStandIn implements SkullMeta, LeatherArmorMeta, PotionMeta, BannerMeta, EnchantmentStorageMeta,
        BookMeta, BlockStateMeta, SpawnEggMeta, FireworkMeta {

    /** The state of a command block, as BlockStateMeta hands it out. */
    public static class CommandBlockState implements CommandBlock {
        public String command;
        public String name;

        @Override
        public void setCommand(String command) {
            this.command = command;
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }
    }

    public String displayName;
    public List<String> lore;
    public Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    public Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    public boolean unbreakable;
    public String owner;
    /** Written by reflection, as a server's skull meta is. */
    private GameProfile profile;
    public Color color;
    public List<PotionEffect> customEffects = new ArrayList<>();
    public List<Pattern> patterns = new ArrayList<>();
    public Map<Enchantment, Integer> storedEnchants = new LinkedHashMap<>();
    public String author;
    public List<String> pages;
    public Generation generation;
    public CommandBlockState blockState = new CommandBlockState();
    public EntityType spawnedType;
    public int power;

    public GameProfile getProfile() {
        return profile;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = new ArrayList<>(lore);
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // Stores any level and ignores ignoreLevelRestriction; in Bukkit, passing false with a
        // level outside the enchantment's range leaves the meta unchanged and returns false.
        return enchants.put(ench, level) == null;
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    @Override
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        // Always appends and ignores overwrite; Bukkit's PotionMeta keeps one custom effect per
        // type, replaces it only when overwrite is true and otherwise returns false.
        return customEffects.add(effect);
    }

    @Override
    public void addPattern(Pattern pattern) {
        patterns.add(pattern);
    }

    @Override
    public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        return storedEnchants.put(ench, level) == null;
    }

    @Override
    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public void setPages(List<String> pages) {
        this.pages = new ArrayList<>(pages);
    }

    @Override
    public void setGeneration(Generation generation) {
        this.generation = generation;
    }

    @Override
    public BlockState getBlockState() {
        CommandBlockState state = new CommandBlockState();
        state.command = blockState.command;
        state.name = blockState.name;
        return state;
    }

    @Override
    public void setBlockState(BlockState blockState) {
        this.blockState = (CommandBlockState) blockState;
    }

    @Override
    public void setSpawnedType(EntityType type) {
        spawnedType = type;
    }

    @Override
    public void setPower(int power) {
        this.power = power;
    }

    /** A copy whose lists and maps are its own. */
    @Override
    public ItemMetaStandIn clone() {
        try {
            ItemMetaStandIn copy = (ItemMetaStandIn) super.clone();
            copy.flags = EnumSet.copyOf(flags);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.customEffects = new ArrayList<>(customEffects);
            copy.patterns = new ArrayList<>(patterns);
            copy.storedEnchants = new LinkedHashMap<>(storedEnchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
