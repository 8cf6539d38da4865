package me.nornetia.enfrevive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Pages of 45 items with the page buttons in the bottom row; ReviveCommand.onClick turns the pages.
 */
public class ScrollerInventory
{
	public static HashMap<UUID, ScrollerInventory> users = new HashMap<UUID, ScrollerInventory>();
	// Must differ from the revive views' buttons, or onClick would take those for page buttons.
	public static final String nextPageName = "§aNext Page";
	public static final String previousPageName = "§cPrevious Page";
	public ArrayList<Inventory> pages = new ArrayList<Inventory>();
	public int currpage = 0;

	public ScrollerInventory(ArrayList<ItemStack> items, String title, Player p)
	{
		Inventory page = getBlankPage(title);
		for (int i = 0; i < items.size(); i++)
		{
			if (i > 0 && i % 45 == 0)
			{
				pages.add(page);
				page = getBlankPage(title);
			}
			page.setItem(i % 45, items.get(i));
		}
		pages.add(page);
		users.put(p.getUniqueId(), this);
		p.openInventory(pages.get(currpage));
	}

	private Inventory getBlankPage(String title)
	{
		Inventory page = Bukkit.createInventory(null, 54, title);
		page.setItem(45, Util.createItem(previousPageName, 7, Material.CARPET));
		page.setItem(53, Util.createItem(nextPageName, 7, Material.CARPET));
		return page;
	}
}
