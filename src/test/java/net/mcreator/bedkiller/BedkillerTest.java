/*
 * Drives the mod through the stub server: each test sleeps players in beds, respawns them or
 * breaks blocks, then checks the respawn point, the bedkiller_spawn persistent tag, chat message
 * keys and the bedkiller_index saved data. JUnit builds a new instance for each test method, so
 * every test gets its own loader, server, overworld bed and player.
 */
package net.mcreator.bedkiller;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

class BedkillerTest {
	/**
	 * HEAD is FOOT stepped north, where putBed with NORTH puts the bed's head: a dz of -1 turns
	 * (0, 64, 0) into (0, 64, -1).
	 */
	static final BlockPos FOOT = new BlockPos(0, 64, 0), HEAD = new BlockPos(0, 64, -1), AWAY = new BlockPos(9, 64, 9);
	/**
	 * Initializers run in this order, so listeners are registered before the server posts
	 * ServerStartingEvent, and the level exists before the player joins it.
	 */
	final ModLoader loader = new ModLoader();
	final MinecraftServer server = new MinecraftServer(loader.forgeBus);
	final ServerLevel level = bedLevel("overworld");
	final ServerPlayer player = server.join(new UUID(0, 1), level);

	BedkillerTest() throws Exception {
	}

	ServerLevel bedLevel(String id) {
		ServerLevel l = server.level(id);
		l.putBed(FOOT, Direction.NORTH);
		return l;
	}

	/**
	 * Clicking at 13000 passes the 12542 check in clickBed, so the player is asleep before waking
	 * at wakeTime.
	 */
	static void sleep(ServerPlayer p, long wakeTime) {
		p.m_284548_().dayTime = 13000;
		p.clickBed(FOOT);
		p.m_284548_().dayTime = wakeTime;
		p.wakeUp();
	}

	static boolean hasBed(ServerPlayer p) {
		return p.getPersistentData().m_128441_("bedkiller_spawn");
	}

	/**
	 * Saving first writes dirty saved data into the saved map that is read here.
	 */
	String index() {
		server.save();
		return level.m_8895_().saved.get("bedkiller_index").toString();
	}

	@Test
	void clickingABedAndWakingAtNightSaveNothing() {
		// 37000 is 13000 on the next day, so both wakes happen at night.
		for (long time : new long[] { 13000, 37000 }) {
			sleep(player, time);
			assertNull(player.m_8961_());
			assertFalse(hasBed(player));
		}
	}

	@Test
	void wakingByDayOnTheFootSavesTheHead() {
		sleep(player, 24000);
		assertEquals(HEAD, player.m_8961_());
		assertEquals("{bedkiller_spawn={angle=0.0, dim=minecraft:overworld, forced=true, x=0, y=64, z=-1}}", player.getPersistentData().toString());
		assertEquals("{idx=[{k=minecraft:overworld|0,64,-1, u=[StringTag[s=" + new UUID(0, 1) + "]]}]}", index());
		assertEquals("[Component[key=block.minecraft.set_spawn]]", player.messages.toString());
	}

	@Test
	void dyingKeepsTheSavedBedAndRespawnBringsItBack() {
		sleep(player, 24000);
		ServerPlayer reborn = player.respawn();
		assertEquals(player.getPersistentData().toString(), reborn.getPersistentData().toString());
		assertEquals(HEAD, reborn.m_8961_());
	}

	@Test
	void aBedGoneWithoutBreakingIsDroppedAtRespawn() {
		sleep(player, 24000);
		// Clears the respawn point and removes the bed without a break event, so breaking HEAD
		// finds nothing and the tag stays until respawn drops it.
		player.m_9158_(level.m_46472_(), null, 0F, false, false);
		level.blocks.clear();
		player.breakBlock(HEAD);
		assertTrue(hasBed(player));
		assertFalse(hasBed(player.respawn()));
		assertEquals("{idx=[]}", index());
	}

	@Test
	void breakingTheFootClearsTheBedForOnlinePlayers() {
		ServerPlayer moved = server.join(new UUID(0, 2), level);
		sleep(moved, 24000);
		// The second player's bed moves to the nether, so its overworld entry goes and the
		// overworld index ends up empty.
		moved.level = bedLevel("the_nether");
		sleep(moved, 24000);
		sleep(player, 24000);
		player.breakBlock(FOOT);
		assertNull(player.m_8961_());
		assertFalse(hasBed(player));
		assertTrue(hasBed(moved));
		assertEquals("block.minecraft.spawn_not_valid", player.messages.get(1).key());
		assertEquals("{idx=[]}", index());
	}

	@Test
	void respawnAndBreakingSpareOtherRespawnPointsAndOfflineTags() {
		ServerPlayer offline = server.join(new UUID(0, 2), level);
		sleep(player, 24000);
		sleep(offline, 24000);
		server.m_6846_().remove(offline.m_20148_());
		player.m_9158_(level.m_46472_(), AWAY, 0F, true, false);
		ServerPlayer reborn = player.respawn();
		reborn.breakBlock(FOOT);
		assertEquals(AWAY, reborn.m_8961_());
		assertTrue(hasBed(offline));
		assertEquals("{idx=[]}", index());
	}

	@Test
	void theIndexSurvivesAReloadAndSkipsStringsThatAreNoUuid() {
		sleep(player, 24000);
		server.save();
		((CompoundTag) level.m_8895_().saved.get("bedkiller_index").m_128437_("idx", 10).get(0)).m_128437_("u", 8).add(StringTag.m_129297_("no uuid"));
		player.level = bedLevel("overworld");
		player.breakBlock(FOOT);
		assertFalse(hasBed(player));
	}
}
