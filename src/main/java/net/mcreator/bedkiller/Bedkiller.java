/*
 * Replaces the usual bed-click spawn setting with its own rule: spawn events that target a bed are
 * cancelled, and a bed becomes a player's respawn point only when the player wakes in it during
 * the day. The chosen bed head is stored in two places: in the player's persistent data under one
 * compound, and in a per-level saved index that maps each bed position to the UUIDs of the players
 * using it. The record is carried across player clones, applied again on respawn if the block is
 * still a bed, and cleared when the bed is broken. Spawn changes made by the mod itself get past
 * the cancel check because the player's UUID sits in a shared set while the call runs.
 */
package net.mcreator.bedkiller;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class Bedkiller {

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new Bedkiller();
	}

	@Mod.EventBusSubscriber(modid = "bedkiller", bus = Mod.EventBusSubscriber.Bus.FORGE)
	private static class BedkillerForgeBusEvents {

		/**
		 * UUIDs of players whose spawn is being set by this class right now; onPlayerSetSpawn lets
		 * their events through. Each add is paired with a remove in a finally block, so a throwing
		 * call cannot leave a player exempt for good.
		 */
		private static final Set<UUID> ALLOW_SPAWN = ConcurrentHashMap.newKeySet();

		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}

		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void clientLoad(FMLClientSetupEvent event) {
		}

		// Prevents spawnpoint setting when clicking a bed
		@SubscribeEvent
		public static void onPlayerSetSpawn(PlayerSetSpawnEvent event) {
			Player player = event.getEntity();
			if (player instanceof ServerPlayer sp) {
				UUID uuid = sp.m_20148_();
				if (ALLOW_SPAWN.contains(uuid))
					return;
				// A null new spawn is left alone, so events that carry no position are never
				// cancelled.
				BlockPos newSpawn = event.getNewSpawn();
				if (newSpawn == null)
					return;
				ResourceKey<Level> dimKey = event.getSpawnLevel();
				ServerLevel lvl = sp.f_8924_.m_129880_(dimKey);
				if (lvl == null)
					return;
				BlockState state = lvl.m_8055_(newSpawn);
				// Only bed blocks are blocked; spawn events for any other block pass unchanged.
				if (state.m_60734_() instanceof BedBlock)
					event.setCanceled(true);
			}
		}

		// Allow storing new bed, only if it is day when waking up
		@SubscribeEvent
		public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
			Player player = event.getEntity();
			if (!(player instanceof ServerPlayer sp))
				return;
			if (player.m_9236_().m_5776_())
				return;
			ServerLevel level = sp.m_284548_();
			// Game time is reduced to the day cycle before the check. For example, 61000 % 24000 =
			// 13000, which falls in the night window from 12541 to 23458, so the method returns
			// and nothing is stored.
			long timeOfDay = level.m_46468_() % 24000L;
			boolean isDay = timeOfDay < 12541L || timeOfDay > 23458L;
			if (!isDay)
				return;
			player.m_21257_().ifPresent(pos -> {
				// The position may point at the foot half, so it is turned into the head position;
				// the head is what is stored and indexed.
				BlockPos head = normalizeBedHead(level, pos);
				BlockState st = level.m_8055_(head);
				if (!(st.m_60734_() instanceof BedBlock))
					return;
				UUID uuid = sp.m_20148_();
				ALLOW_SPAWN.add(uuid);
				try {
					float angle = 0.0F;
					boolean forced = true;
					// This call is made while the UUID is in ALLOW_SPAWN, so any
					// PlayerSetSpawnEvent it raises for this player is not cancelled by
					// onPlayerSetSpawn.
					sp.m_9158_(level.m_46472_(), head, angle, forced, true);
					CompoundTag root = sp.getPersistentData();
					CompoundTag tag = new CompoundTag();
					tag.m_128359_(TAG_DIM, level.m_46472_().m_135782_().toString());
					tag.m_128405_(TAG_X, head.m_123341_());
					tag.m_128405_(TAG_Y, head.m_123342_());
					tag.m_128405_(TAG_Z, head.m_123343_());
					tag.m_128350_(TAG_ANGLE, angle);
					tag.m_128379_(TAG_FORCED, forced);
					// This overwrites any earlier record, but the index entry for the old bed is
					// kept; onBedBroken later checks against this record so that a stale entry
					// clears nothing.
					root.m_128365_(TAG_ROOT, tag);
					BedIndexData.get(level).add(level, head, uuid);
					sp.m_5661_(Component.m_237115_("block.minecraft.set_spawn"), true);
				} finally {
					ALLOW_SPAWN.remove(uuid);
				}
			});
		}

		// Maintain persistent storage over respawn & dimensions
		@SubscribeEvent
		public static void onClone(PlayerEvent.Clone event) {
			if (!(event.getOriginal() instanceof ServerPlayer oldP))
				return;
			if (!(event.getEntity() instanceof ServerPlayer newP))
				return;
			CompoundTag oldNBT = oldP.getPersistentData();
			if (oldNBT.m_128441_(TAG_ROOT))
				newP.getPersistentData().m_128365_(TAG_ROOT, oldNBT.m_128469_(TAG_ROOT).m_6426_());
		}

		// Restore the saved bed spawn on respawn when no respawn point is set
		@SubscribeEvent
		public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
			Player player = event.getEntity();
			if (!(player instanceof ServerPlayer sp))
				return;
			if (sp.m_8961_() != null)
				return;
			CompoundTag root = sp.getPersistentData();
			if (!root.m_128441_(TAG_ROOT))
				return;
			CompoundTag tag = root.m_128469_(TAG_ROOT);
			String dimStr = tag.m_128461_(TAG_DIM);
			// A missing or malformed dimension string gives null here, and the respawn is left as
			// it is.
			ResourceLocation dimId = ResourceLocation.m_135820_(dimStr);
			if (dimId == null)
				return;
			ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, dimId);
			ServerLevel targetLevel = sp.f_8924_.m_129880_(dimKey);
			if (targetLevel == null)
				return;
			BlockPos head = new BlockPos(tag.m_128451_(TAG_X), tag.m_128451_(TAG_Y), tag.m_128451_(TAG_Z));
			float angle = tag.m_128457_(TAG_ANGLE);
			boolean forced = tag.m_128471_(TAG_FORCED);
			BlockState st = targetLevel.m_8055_(head);
			// The bed is gone, so both the player's record and the player's index entry at that
			// spot are dropped, and nothing is applied.
			if (!(st.m_60734_() instanceof BedBlock)) {
				root.m_128473_(TAG_ROOT);
				BedIndexData.get(targetLevel).removeAllAt(targetLevel, head, sp.m_20148_());
				return;
			}
			UUID uuid = sp.m_20148_();
			ALLOW_SPAWN.add(uuid);
			try {
				sp.m_9158_(dimKey, head, angle, forced, true);
			} finally {
				ALLOW_SPAWN.remove(uuid);
			}
		}

		// When bed is broken, remove only respawn points referencing it
		@SubscribeEvent
		public static void onBedBroken(BlockEvent.BreakEvent event) {
			if (event.getLevel().m_5776_())
				return;
			BlockState brokenState = event.getState();
			if (!(brokenState.m_60734_() instanceof BedBlock))
				return;
			ServerLevel level = (ServerLevel) event.getLevel();
			BlockPos brokenPos = event.getPos();
			// Breaking either half maps to the same head key that onPlayerWakeUp stored.
			BlockPos head = normalizeBedHead(level, brokenPos);
			BedIndexData index = BedIndexData.get(level);
			Set<UUID> owners = index.get(level, head);
			if (owners.isEmpty())
				return;
			// The loop walks a copy of the owners, and every owner is taken out of the index at
			// the end, whether or not their saved record matched.
			for (UUID uuid : new HashSet<>(owners)) {
				ServerPlayer sp = level.m_7654_().m_6846_().m_11259_(uuid);
				// An entry left from a bed the player has since replaced clears nothing.
				CompoundTag saved = sp == null ? null : sp.getPersistentData().m_128469_(TAG_ROOT);
				if (sp != null && head.equals(new BlockPos(saved.m_128451_(TAG_X), saved.m_128451_(TAG_Y), saved.m_128451_(TAG_Z)))
						&& saved.m_128461_(TAG_DIM).equals(level.m_46472_().m_135782_().toString())) {
					CompoundTag root = sp.getPersistentData();
					root.m_128473_(TAG_ROOT);
					// The current respawn point is reset only when it equals this head; a player
					// whose respawn now points elsewhere keeps it and only loses the record.
					if (sp.m_8961_() != null && sp.m_8961_().equals(head)) {
						ALLOW_SPAWN.add(uuid);
						try {
							sp.m_9158_(sp.m_9236_().m_46472_(), null, 0.0F, false, false);
						} finally {
							ALLOW_SPAWN.remove(uuid);
						}
					}
					sp.m_5661_(Component.m_237115_("block.minecraft.spawn_not_valid"), true);
				}
				index.remove(level, head, uuid);
			}
		}

		/**
		 * NBT keys for the per-player record: dimension id, head coordinates, angle and forced
		 * flag. Written in onPlayerWakeUp and read in onRespawn and onBedBroken.
		 */
		private static final String TAG_ROOT = "bedkiller_spawn";
		private static final String TAG_DIM = "dim";
		private static final String TAG_X = "x";
		private static final String TAG_Y = "y";
		private static final String TAG_Z = "z";
		private static final String TAG_ANGLE = "angle";
		private static final String TAG_FORCED = "forced";

		/**
		 * Returns the head half of a bed. A foot position is moved one block along the bed's
		 * facing direction, and a position that is not a bed comes back unchanged.
		 */
		private static BlockPos normalizeBedHead(ServerLevel level, BlockPos anyPart) {
			BlockState st = level.m_8055_(anyPart);
			if (!(st.m_60734_() instanceof BedBlock))
				return anyPart;
			Direction facing = st.m_61143_(BedBlock.f_54117_);
			BedPart part = st.m_61143_(BedBlock.f_49440_);
			return (part == BedPart.HEAD) ? anyPart : anyPart.m_121945_(facing);
		}

		/**
		 * Per-level saved data that maps a bed key to a set of UUID strings, so a broken bed can
		 * find every player whose respawn may point at it.
		 */
		public static class BedIndexData extends SavedData {
			private static final String NAME = "bedkiller_index";
			private final Map<String, Set<String>> index = new HashMap<>();

			public static BedIndexData get(ServerLevel level) {
				// Loads the data from the level's storage under NAME, or creates an empty one when
				// none exists.
				return level.m_8895_().m_164861_(BedIndexData::load, BedIndexData::new, NAME);
			}

			public static BedIndexData load(CompoundTag tag) {
				BedIndexData data = new BedIndexData();
				// 10 = compound tag type
				ListTag list = tag.m_128437_("idx", 10);
				for (Tag t : list) {
					CompoundTag ct = (CompoundTag) t;
					String key = ct.m_128461_("k");
					// 8 = string tag type
					ListTag ls = ct.m_128437_("u", 8);
					Set<String> set = new HashSet<>();
					for (Tag s : ls)
						set.add(s.m_7916_());
					data.index.put(key, set);
				}
				return data;
			}

			@Override
			public CompoundTag m_7176_(CompoundTag tag) {
				ListTag list = new ListTag();
				for (Map.Entry<String, Set<String>> e : index.entrySet()) {
					CompoundTag ct = new CompoundTag();
					ct.m_128359_("k", e.getKey());
					ListTag ls = new ListTag();
					for (String s : e.getValue())
						ls.add(StringTag.m_129297_(s));
					ct.m_128365_("u", ls);
					list.add(ct);
				}
				tag.m_128365_("idx", list);
				return tag;
			}

			private static String key(ServerLevel lvl, BlockPos head) {
				// The key joins the dimension id and the coordinates, e.g. dimension d with head
				// (10, 64, -3) gives "d|10,64,-3".
				return lvl.m_46472_().m_135782_() + "|" + head.m_123341_() + "," + head.m_123342_() + "," + head.m_123343_();
			}

			public void add(ServerLevel lvl, BlockPos head, UUID uuid) {
				String k = key(lvl, head);
				index.computeIfAbsent(k, __ -> new HashSet<>()).add(uuid.toString());
				// Marks the data dirty so the change is saved. remove and removeAllAt do the same
				// only when the key existed.
				m_77762_();
			}

			public void remove(ServerLevel lvl, BlockPos head, UUID uuid) {
				String k = key(lvl, head);
				Set<String> set = index.get(k);
				if (set != null) {
					set.remove(uuid.toString());
					if (set.isEmpty())
						index.remove(k);
					m_77762_();
				}
			}

			/**
			 * With a UUID, only that player is removed and the key is dropped once its set is
			 * empty; with null, the whole key is dropped.
			 */
			public void removeAllAt(ServerLevel lvl, BlockPos head, UUID uuidIfKnown) {
				String k = key(lvl, head);
				Set<String> set = index.get(k);
				if (set != null) {
					if (uuidIfKnown != null)
						set.remove(uuidIfKnown.toString());
					if (uuidIfKnown == null || set.isEmpty())
						index.remove(k);
					m_77762_();
				}
			}

			public Set<UUID> get(ServerLevel lvl, BlockPos head) {
				String k = key(lvl, head);
				// An unknown key gives an empty result, and strings that do not parse as UUIDs are
				// skipped. The returned set is new, so callers can change it without touching the
				// index.
				Set<String> set = index.getOrDefault(k, Collections.emptySet());
				Set<UUID> out = new HashSet<>();
				for (String s : set) {
					try {
						out.add(UUID.fromString(s));
					} catch (Exception ignored) {
					}
				}
				return out;
			}
		}
	}
}
