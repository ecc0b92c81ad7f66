// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

public class ServerLevel extends Level {
	public final Map<BlockPos, BlockState> blocks = new HashMap<>();
	public long dayTime;
	private final MinecraftServer server;
	private final DimensionDataStorage storage;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dim, ServerLevel before) {
		super(dim);
		this.server = server;
		storage = new DimensionDataStorage(before == null ? new HashMap<>() : before.storage.saved);
	}

	/**
	 * Empty positions give a state with a null block, where Minecraft gives air.
	 */
	public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, new BlockState(null, Map.of())); }
	public long m_46468_() { return dayTime; }
	public MinecraftServer m_7654_() { return server; }
	public DimensionDataStorage m_8895_() { return storage; }

	public void putBed(BlockPos foot, Direction facing) {
		for (BedPart part : BedPart.values())
			blocks.put(part == BedPart.FOOT ? foot : foot.m_121945_(facing), new BlockState(new BedBlock(), Map.of(BedBlock.f_54117_, facing, BedBlock.f_49440_, part)));
	}
}
