// Stand-in for Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Lacks Forge's isForced flag.
 */
public class PlayerSetSpawnEvent extends PlayerEvent {
	private final ResourceKey<Level> spawnLevel;
	private final BlockPos newSpawn;

	public PlayerSetSpawnEvent(Player player, ResourceKey<Level> spawnLevel, BlockPos newSpawn) {
		super(player);
		this.spawnLevel = spawnLevel;
		this.newSpawn = newSpawn;
	}

	public ResourceKey<Level> getSpawnLevel() { return spawnLevel; }
	public BlockPos getNewSpawn() { return newSpawn; }
}
