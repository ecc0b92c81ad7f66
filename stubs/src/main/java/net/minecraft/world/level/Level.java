// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public class Level {
	private final ResourceKey<Level> dim;

	public Level(ResourceKey<Level> dim) { this.dim = dim; }

	public ResourceKey<Level> m_46472_() { return dim; }
	/**
	 * Always false here, while Minecraft reports the level's side.
	 */
	public boolean m_5776_() { return false; }
}
