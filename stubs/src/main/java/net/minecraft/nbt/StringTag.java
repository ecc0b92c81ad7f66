// Stand-in for Minecraft.
package net.minecraft.nbt;

/**
 * Prints as StringTag[s=…], not as Minecraft's quoted text.
 */
public record StringTag(String s) implements Tag {
	public static StringTag m_129297_(String s) { return new StringTag(s); }
	public String m_7916_() { return s; }
}
