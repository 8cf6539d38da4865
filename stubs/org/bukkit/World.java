// Stand-in for the Bukkit server API: the one world, which prints what is dropped in it.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World
{
	public void dropItem(Location location, ItemStack item)
	{
		System.out.println("[drop] " + item);
	}
}
