// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.*;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoader.EventBus;

public class MinecraftServer {
	public final EventBus bus;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
	private final PlayerList players = new PlayerList();

	public MinecraftServer(EventBus forgeBus) {
		bus = forgeBus;
		// Posts ServerStartingEvent from the constructor, while Forge posts it as the server
		// starts.
		bus.post(new ServerStartingEvent());
	}

	public ServerLevel m_129880_(ResourceKey<Level> dim) { return levels.get(dim); }
	public PlayerList m_6846_() { return players; }

	// Made again, a level starts from what the one before saved.
	public ServerLevel level(String id) {
		ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(id));
		ServerLevel level = new ServerLevel(this, dim, levels.get(dim));
		levels.put(dim, level);
		return level;
	}

	public void save() { levels.values().forEach(l -> l.m_8895_().save()); }

	public ServerPlayer join(UUID id, ServerLevel level) {
		ServerPlayer p = new ServerPlayer(this, id, level);
		players.put(id, p);
		return p;
	}
}
