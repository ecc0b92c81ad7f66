// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registries {
	/**
	 * Registry name is null here; Minecraft's registry keys use its root registry.
	 */
	public static final ResourceKey<Object> f_256858_ = new ResourceKey<>(null, ResourceLocation.m_135820_("dimension"));
}
