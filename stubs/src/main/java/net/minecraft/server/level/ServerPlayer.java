// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_;
	public final List<Component> messages = new ArrayList<>();
	private ResourceKey<Level> spawnDim;
	private BlockPos spawn;
	private float angle;
	private boolean forced;

	public ServerPlayer(MinecraftServer server, UUID id, ServerLevel level) {
		super(id, level);
		f_8924_ = server;
	}

	public ServerLevel m_284548_() { return (ServerLevel) level; }
	public BlockPos m_8961_() { return spawn; }
	public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

	/**
	 * Ignores sendMessage, while Minecraft's version sends the set_spawn chat message when the
	 * point changes.
	 */
	public void m_9158_(ResourceKey<Level> dim, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
		if (!f_8924_.bus.post(new PlayerSetSpawnEvent(this, dim, pos)).isCanceled()) {
			spawnDim = dim;
			spawn = pos;
			this.angle = angle;
			this.forced = forced;
		}
	}

	public void clickBed(BlockPos bed) {
		m_9158_(level.m_46472_(), bed, 0.0F, false, true);
		if (m_284548_().m_46468_() % 24000L >= 12542L)
			sleeping = Optional.of(bed);
	}

	public void wakeUp() {
		f_8924_.bus.post(new PlayerWakeUpEvent(this));
		sleeping = Optional.empty();
	}

	// Dies; the new player keeps the respawn point where it is forced or a bed still stands.
	public ServerPlayer respawn() {
		ServerPlayer p = f_8924_.join(m_20148_(), m_284548_());
		f_8924_.bus.post(new PlayerEvent.Clone(p, this));
		// Checks only for a bed block, while Minecraft also accepts anchors and needs free room
		// beside the bed.
		if (spawn != null && (forced || f_8924_.m_129880_(spawnDim).m_8055_(spawn).m_60734_() instanceof BedBlock))
			p.m_9158_(spawnDim, spawn, angle, forced, false);
		f_8924_.bus.post(new PlayerEvent.PlayerRespawnEvent(p));
		return p;
	}

	public void breakBlock(BlockPos pos) {
		ServerLevel l = m_284548_();
		if (!f_8924_.bus.post(new BlockEvent.BreakEvent(l, pos, l.m_8055_(pos))).isCanceled())
			l.blocks.remove(pos);
	}
}
