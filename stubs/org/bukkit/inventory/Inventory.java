// Stand-in for the Bukkit server API: a titled row of slots that stores copies of what is put in.
package org.bukkit.inventory;

import org.bukkit.ChatColor;

public class Inventory
{
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title)
	{
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public ItemStack getItem(int slot)
	{
		return items[slot];
	}

	public void setItem(int slot, ItemStack item)
	{
		items[slot] = item == null ? null : item.clone();
	}

	/** Merges into similar stacks up to 64, then puts the rest in the first empty slot. */
	public void addItem(ItemStack... add)
	{
		for (ItemStack item : add)
		{
			int left = item.getAmount();
			for (ItemStack stack : items)
			{
				int moved = item.isSimilar(stack) ? Math.min(left, 64 - stack.getAmount()) : 0;
				if (moved > 0)
				{
					stack.setAmount(stack.getAmount() + moved);
					left -= moved;
				}
			}
			for (int slot = 0; left > 0 && slot < items.length; slot++)
			{
				if (items[slot] == null)
				{
					setItem(slot, item);
					items[slot].setAmount(left);
					left = 0;
				}
			}
		}
	}

	public ItemStack[] getContents()
	{
		return items.clone();
	}

	public void setContents(ItemStack[] contents)
	{
		for (int slot = 0; slot < contents.length; slot++)
			setItem(slot, contents[slot]);
	}

	/** The title, then a line for each filled slot. */
	@Override
	public String toString()
	{
		String text = ChatColor.stripColor(title);
		for (int slot = 0; slot < items.length; slot++)
			if (items[slot] != null)
				text += "\n  " + slot + ": " + items[slot];
		return text;
	}
}
