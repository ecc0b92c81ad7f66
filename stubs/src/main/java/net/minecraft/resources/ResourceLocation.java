// Stand-in for Minecraft.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
	public static ResourceLocation m_135820_(String text) {
		int i = text.indexOf(':');
		return text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? new ResourceLocation(i < 0 ? "minecraft" : text.substring(0, i), text.substring(i + 1)) : null;
	}

	@Override
	public String toString() { return namespace + ":" + path; }
}
