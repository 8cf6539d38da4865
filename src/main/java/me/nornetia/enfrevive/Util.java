package me.nornetia.enfrevive;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Util
{
	public static ItemStack createItem(String name, Material material, String... lore)
	{
		return createItem(name, 0, material, lore);
	}

	/**
	 * The data value is the colour of panes and carpets, not an amount: one item is made.
	 */
	public static ItemStack createItem(String name, int data, Material material, String... lore)
	{
		ItemStack item = new ItemStack(material, 1, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}
}
