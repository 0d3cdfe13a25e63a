/*
 * Checks what a set spirit does in the world: how its armor stand looks, the items it cycles
 * through every 20 ticks with a particle burst, the side of the player it stands on for each
 * facing, the potion effects it keeps up, and how quit, kick, join, damage, death and right-clicks
 * act on it. Each test starts with Alex and Bob online and nothing stored.
 */
package ru.zennotra.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.ItemMetaStandIn;

class SpiritTest extends ServerTest {

	@BeforeEach
	void join() {
		run("join Alex", "join Bob");
	}

	static ItemMetaStandIn helmet(ArmorStand stand) {
		return (ItemMetaStandIn) stand.getHelmet().getItemMeta();
	}

	@Test
	void standIsHiddenAndCyclesThroughTheItemsWithParticles() {
		// After 19 ticks the stand has no helmet yet; the first item appears on tick 20 below.
		run("starspirits set Alex fire", "tick 19");
		ArmorStand stand = stands().get(0);
		assertFalse(stand.isVisible());
		assertTrue(stand.isInvulnerable() && !stand.hasGravity() && stand.isCustomNameVisible());
		assertNull(stand.getHelmet());

		run("tick 1");
		assertEquals("§6Fire", stand.getCustomName());
		assertEquals("§6Fire spirit", helmet(stand).displayName);
		// Only the start of the texture value is checked.
		assertTrue(helmet(stand).getProfile().getProperties().get("textures").iterator().next().getValue().startsWith("eyJ0ZXh0dXJl"));
		assertEquals(1, Bukkit.world.particles.size());
		assertTrue(Bukkit.world.particles.get(0).startsWith("FLAME x3 at world"));

		// Fire cycles through two items every 20 ticks: Fire on tick 20, Blaze on tick 40, Fire
		// again on tick 60. The Blaze head is set by owner name and has no profile.
		run("tick 20");
		assertEquals("§cBlaze", stand.getCustomName());
		assertEquals("MHF_Blaze", helmet(stand).owner);
		assertNull(helmet(stand).getProfile());
		run("tick 20");
		assertEquals("§6Fire", stand.getCustomName());

		// After a quit, a join and a new set, 20 ticks give exactly one particle line, so no
		// second emitter is left running.
		run("quit Alex", "join Alex", "starspirits set Alex fire");
		Bukkit.world.particles.clear();
		run("tick 20");
		assertEquals(1, Bukkit.world.particles.size());
	}

	@Test
	void standFollowsOnItsSideForYawsOfBothSigns() {
		// Yaws from -350 to 350, both signs, on purpose; 350 and -350 must both give the same
		// offset as 0.
		float[] yaws = {0, 45, 90, 135, 180, 225, 270, 315, 350, -45, -90, -135, -180, -225, -270, -315, -350};
		// Expected unit offsets for water from the player at (0, 64, 0); fire uses the mirror
		// image. Coordinates are compared exactly, so at yaw 45 the stand must be at (1, 1), not
		// about 0.7 on each axis. For example, yaw -45 gives (1, -1), the same as 315.
		int[][] left = {{1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}, {1, -1}, {1, 0},
				{1, -1}, {0, -1}, {-1, -1}, {-1, 0}, {-1, 1}, {0, 1}, {1, 1}, {1, 0}};
		for (String spirit : new String[] {"water", "fire"}) {
			int mirror = spirit.equals("water") ? 1 : -1;
			run("starspirits set Alex " + spirit);
			for (int i = 0; i < yaws.length; i++) {
				run("yaw Alex " + yaws[i], "tick 1");
				Location at = stands().get(0).getLocation();
				String where = spirit + " at yaw " + yaws[i];
				assertEquals(mirror * left[i][0], at.getX(), where);
				assertEquals(64.5, at.getY(), where);
				assertEquals(mirror * left[i][1], at.getZ(), where);
			}
		}
	}

	@Test
	void potionEffectsAreRenewedOnlyOnPlayersWithASpirit() throws Exception {
		Path config = dir.resolve("plugins/StarSpirits/config.yml");
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		// Puts an unknown effect name, GHOST, ahead of SPEED:2. The result shows GHOST skipped
		// without stopping the rest, and level 2 becoming amplifier 1, since amplifiers count from
		// zero.
		Files.write(config, text.replace("- 'SPEED:2'", "- 'GHOST:1'\n    - 'SPEED:2'").getBytes(StandardCharsets.UTF_8));
		run("starspirits reload", "starspirits set Alex fire", "tick 100");
		List<String> effects = player("Alex").getActivePotionEffects().stream()
				.map(e -> e.getType().getName() + ":" + e.getAmplifier()).collect(Collectors.toList());
		assertEquals(List.of("SPEED:1", "FIRE_RESISTANCE:0"), effects);
		// After 100 ticks every effect still has more than 60 ticks left, so the effects are
		// renewed and not just given once.
		assertTrue(player("Alex").getActivePotionEffects().stream().mapToInt(PotionEffect::getDuration).allMatch(d -> d > 60));
		assertTrue(player("Bob").getActivePotionEffects().isEmpty());
	}

	@Test
	void playerEventsPutBackAndTakeAwayTheSpirit() throws Exception {
		run("starspirits set Alex water", "quit Alex");
		// Quit removes the stand but keeps the row, so the join below brings the spirit back; kick
		// acts like quit.
		assertTrue(stands().isEmpty());
		run("join Alex");
		assertEquals(1, stands().size());
		run("kick Alex");
		assertTrue(stands().isEmpty());
		assertEquals("water", stored("Alex"));

		// Damage with a water spirit keeps the stand; at the end of this test, damage with fire
		// removes both the stand and the stored spirit.
		run("join Alex", "damage Alex");
		assertEquals(1, stands().size());
		PlayerInteractEntityEvent onSpirit = new PlayerInteractEntityEvent(player("Bob"), stands().get(0));
		// A plain stand spawned by the test; the listener must cancel a right-click only on the
		// spirit's own stand.
		ArmorStand visible = (ArmorStand) Bukkit.world.spawnEntity(new Location(Bukkit.world, 5, 64, 5), EntityType.ARMOR_STAND);
		PlayerInteractEntityEvent onVisible = new PlayerInteractEntityEvent(player("Bob"), visible);
		Bukkit.getPluginManager().callEvent(onSpirit);
		Bukkit.getPluginManager().callEvent(onVisible);
		assertTrue(onSpirit.isCancelled());
		assertFalse(onVisible.isCancelled());
		// Removed so it does not count in the later stand checks.
		visible.remove();

		// Death takes the spirit away for good: no stand and the row set to NULL.
		run("kill Alex");
		assertTrue(stands().isEmpty());
		assertEquals("NULL", stored("Alex"));
		run("starspirits set Alex fire", "damage Alex");
		assertTrue(stands().isEmpty());
		assertEquals("NULL", stored("Alex"));
	}
}
