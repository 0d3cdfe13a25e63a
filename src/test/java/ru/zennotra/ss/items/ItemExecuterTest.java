/*
 * Builds one item for each Type branch of ItemExecuter.getItem from the inline YAML and checks, on
 * the host's ItemMetaStandIn, the meta that branch wrote. The Normal branch gets the full set of
 * common keys. Each other branch is checked on its own key, such as Color, PotionEffects, Pattern,
 * Stored, Author and Pages, Command, Entity, Value or Power.
 */
package ru.zennotra.ss.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.Test;

import host.ItemMetaStandIn;

class ItemExecuterTest {

	static final String YAML = """
			items:
			  sword: {Type: Normal, Material: DIAMOND_SWORD, Amont: 2, Data: 5, Name: '&bBlade', Lore: ['&7Sharp'],
			          Flags: [HIDE_ENCHANTS], Enchantments: ['DAMAGE_ALL:7'], Unbreakable: true}
			  coat: {Type: Leather_Equipment, Material: LEATHER_CHESTPLATE, Amont: 1, Color: {Red: 255, Blue: 10}}
			  potion: {Type: color, Material: POTION, Amont: 1, PotionEffects: ['SPEED:2:30'], Color: {Green: 200}}
			  banner: {Type: Banner, Material: WHITE_BANNER, Amont: 1, Pattern: ['RED:CROSS', 'BLUE:BORDER']}
			  stored: {Type: Enchanted_Book, Material: ENCHANTED_BOOK, Amont: 1, Stored: ['MENDING:1']}
			  book: {Type: Book, Material: WRITTEN_BOOK, Amont: 1, Author: '&eAnna', Pages: ['&0One', 'Two'], Generation: COPY_OF_ORIGINAL}
			  block: {Type: Command, Material: COMMAND_BLOCK, Amont: 1, Command: 'say hi', CName: '&aGreeter'}
			  egg: {Type: Spawn_Egg, Material: ZOMBIE_SPAWN_EGG, Amont: 1, Entity: ZOMBIE}
			  head: {Type: Skull, Material: PLAYER_HEAD, Amont: 1, Value: 'ab cd'}
			  rocket: {Type: Firework, Material: FIREWORK_ROCKET, Amont: 3, Power: 2}
			  plain: {Type: Tool, Material: DIAMOND_SWORD, Amont: 1, Unbreakable: true}
			""";

	@Test
	void buildsEveryKindWithTheMetaOfItsBranch() {
		YamlConfiguration config = new YamlConfiguration();
		config.loadFromString(YAML);

		ItemStack sword = ItemExecuter.getItem("items.sword", config);
		ItemMetaStandIn meta = meta(sword);
		assertEquals(Material.DIAMOND_SWORD, sword.getType());
		assertEquals(2, sword.getAmount());
		// Data sets the durability: 5 here.
		assertEquals(5, sword.getDurability());
		assertEquals("§bBlade", meta.displayName);
		assertEquals(List.of("§7Sharp"), meta.lore);
		assertEquals(Set.of(ItemFlag.HIDE_ENCHANTS), meta.flags);
		assertEquals(Map.of(Enchantment.DAMAGE_ALL, 7), meta.enchants);
		assertTrue(meta.unbreakable);

		// Only Red and Blue are given, so green is 0 and the colour is (255, 0, 10).
		assertEquals(Color.fromRGB(255, 0, 10).asRGB(), meta(ItemExecuter.getItem("items.coat", config)).color.asRGB());
		meta = meta(ItemExecuter.getItem("items.potion", config));
		// 'SPEED:2:30' becomes amplifier 1 and 600 ticks: level 2 minus one, and 30 seconds times
		// 20 ticks.
		assertEquals("SPEED:1 600t", meta.customEffects.get(0).toString());
		// Green 200 alone packs to 200 << 8, which is 51200.
		assertEquals(200 << 8, meta.color.asRGB());
		// Each 'COLOR:TYPE' entry becomes one pattern, kept in the listed order.
		assertEquals("[RED:CROSS, BLUE:BORDER]", meta(ItemExecuter.getItem("items.banner", config)).patterns.toString());
		assertEquals(Map.of(Enchantment.MENDING, 1), meta(ItemExecuter.getItem("items.stored", config)).storedEnchants);
		meta = meta(ItemExecuter.getItem("items.book", config));
		assertEquals("§eAnna", meta.author);
		assertEquals(List.of("§0One", "Two"), meta.pages);
		assertEquals(BookMeta.Generation.COPY_OF_ORIGINAL, meta.generation);
		meta = meta(ItemExecuter.getItem("items.block", config));
		assertEquals("say hi", meta.blockState.command);
		assertEquals("§aGreeter", meta.blockState.name);
		assertEquals(EntityType.ZOMBIE, meta(ItemExecuter.getItem("items.egg", config)).spawnedType);
		// The spaces in the Value 'ab cd' are removed, giving the texture value abcd.
		assertEquals("abcd", meta(ItemExecuter.getItem("items.head", config)).getProfile().getProperties().get("textures").iterator().next().getValue());
		assertEquals(2, meta(ItemExecuter.getItem("items.rocket", config)).power);
		// The Tool type still honours Unbreakable.
		assertTrue(meta(ItemExecuter.getItem("items.plain", config)).unbreakable);
	}

	static ItemMetaStandIn meta(ItemStack item) {
		return (ItemMetaStandIn) item.getItemMeta();
	}
}
