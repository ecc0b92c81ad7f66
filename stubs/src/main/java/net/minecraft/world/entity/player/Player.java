// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Player {
	private final UUID id;
	private final CompoundTag persistentData = new CompoundTag();
	public Level level;
	protected Optional<BlockPos> sleeping = Optional.empty();

	public Player(UUID id, Level level) {
		this.id = id;
		this.level = level;
	}

	public UUID m_20148_() { return id; }
	public Level m_9236_() { return level; }
	public Optional<BlockPos> m_21257_() { return sleeping; }
	public CompoundTag getPersistentData() { return persistentData; }
}
