// Stand-in example of the host's part: loads the mod and walks one player through its jobs.
package net.minecraft.server;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

public class Example {
	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer(new ModLoader().forgeBus);
		ServerLevel level = server.level("overworld");
		BlockPos foot = new BlockPos(0, 64, 0);
		level.putBed(foot, Direction.NORTH);
		ServerPlayer player = server.join(new UUID(0, 1), level);
		level.dayTime = 13000;
		player.clickBed(foot);
		show("clicked the bed at night", player);
		level.dayTime = 24000;
		player.wakeUp();
		show("woke by day", player);
		player = player.respawn();
		show("died and respawned", player);
		player.breakBlock(foot);
		show("broke the bed's foot", player);
	}

	static void show(String step, ServerPlayer p) {
		System.out.println(step + ": respawn point " + p.m_8961_() + ", bedkiller_spawn "
				+ p.getPersistentData().m_128469_("bedkiller_spawn") + ", messages " + p.messages);
		p.messages.clear();
	}
}
