// Stand-in for the Bukkit server API: slots 0-35 are the contents, 36-39 the armour.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory
{
	public PlayerInventory(String title)
	{
		super(40, title);
	}

	@Override
	public ItemStack[] getContents()
	{
		return Arrays.copyOf(super.getContents(), 36);
	}

	public ItemStack[] getArmorContents()
	{
		return Arrays.copyOfRange(super.getContents(), 36, 40);
	}

	public void setArmorContents(ItemStack[] armor)
	{
		for (int slot = 0; slot < 4; slot++)
			setItem(36 + slot, armor[slot]);
	}
}
