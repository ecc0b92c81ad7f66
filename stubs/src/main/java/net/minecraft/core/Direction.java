// Stand-in for Minecraft.
package net.minecraft.core;

/**
 * Only four directions, unlike Minecraft's six.
 */
public enum Direction {
	NORTH(0, -1), SOUTH(0, 1), WEST(-1, 0), EAST(1, 0);

	final int dx, dz;

	Direction(int dx, int dz) {
		this.dx = dx;
		this.dz = dz;
	}
}
