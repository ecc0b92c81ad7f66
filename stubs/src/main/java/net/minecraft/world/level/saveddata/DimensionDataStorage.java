// Stand-in for Minecraft.
package net.minecraft.world.level.saveddata;

import java.util.*;
import java.util.function.*;

import net.minecraft.nbt.CompoundTag;

public class DimensionDataStorage extends HashMap<String, SavedData> {
	public final Map<String, CompoundTag> saved;

	public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = saved; }

	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
		return (T) computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
	}

	/**
	 * Writes dirty data into the map rather than to files as Minecraft does.
	 */
	public void save() {
		forEach((name, data) -> {
			if (data.dirty)
				saved.put(name, data.m_7176_(new CompoundTag()));
			data.dirty = false;
		});
	}
}
