/*
 * Marks an empty class as the entry point of the mod with id bedkiller, which Forge constructs
 * when it loads the mod.
 */
package net.mcreator.bedkiller;

import net.minecraftforge.fml.common.Mod;

@Mod("bedkiller")
public class BedkillerMod {
}
