// Stand-in for the Bukkit server API: the legacy materials that the plug-in and a sample session use.
package org.bukkit;

public enum Material
{
	AIR, STONE, DIRT, DIAMOND, IRON_INGOT, BREAD, ARROW, BOW, DIAMOND_SWORD, DIAMOND_HELMET, DIAMOND_CHESTPLATE,
	DIAMOND_LEGGINGS, DIAMOND_BOOTS, WOOL, CHEST, CARPET, STAINED_GLASS_PANE
}
