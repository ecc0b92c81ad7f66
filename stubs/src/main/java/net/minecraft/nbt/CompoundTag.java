// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
	private final Map<String, Object> map = new TreeMap<>();

	public void m_128359_(String k, String v) { map.put(k, v); }
	public void m_128405_(String k, int v) { map.put(k, v); }
	public void m_128350_(String k, float v) { map.put(k, v); }
	public void m_128379_(String k, boolean v) { map.put(k, v); }
	public void m_128365_(String k, Tag v) { map.put(k, v); }
	public boolean m_128441_(String k) { return map.containsKey(k); }
	public void m_128473_(String k) { map.remove(k); }
	public CompoundTag m_128469_(String k) { return map.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
	public String m_128461_(String k) { return map.get(k) instanceof String s ? s : ""; }
	public int m_128451_(String k) { return map.get(k) instanceof Integer i ? i : 0; }
	public float m_128457_(String k) { return map.get(k) instanceof Float f ? f : 0F; }
	public boolean m_128471_(String k) { return map.get(k) instanceof Boolean b && b; }

	/**
	 * Ignores type, while Minecraft returns an empty list when the element types differ.
	 */
	public ListTag m_128437_(String k, int type) {
		return map.get(k) instanceof ListTag l ? l : new ListTag();
	}

	/**
	 * Shares lists, unlike Minecraft, which deep-copies every tag.
	 */
	public CompoundTag m_6426_() {
		CompoundTag c = new CompoundTag();
		map.forEach((k, v) -> c.map.put(k, v instanceof CompoundTag t ? t.m_6426_() : v));
		return c;
	}

	@Override
	public String toString() { return map.toString(); }
}
