// Stand-in for the Bukkit server API: an amount of one material with a data value (colour) and a
// name and lore.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable
{
	private final Material type;
	private int amount;
	private final short data;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount, short data)
	{
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public Material getType()
	{
		return type;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	/** A copy: changes count once it is set back. */
	public ItemMeta getItemMeta()
	{
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta)
	{
		this.meta = meta.clone();
	}

	/** The same but for the amount. */
	public boolean isSimilar(ItemStack other)
	{
		return other != null && type == other.type && data == other.data && meta.equals(other.meta);
	}

	@Override
	public ItemStack clone()
	{
		ItemStack copy = new ItemStack(type, amount, data);
		copy.meta = meta.clone();
		return copy;
	}

	/**
	 * Unlike Bukkit, whose map omits a default amount and damage and nests name and lore under
	 * meta, this stub always writes every key flat.
	 */
	public Map<String, Object> serialize()
	{
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("==", "ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("data", data);
		map.put("name", meta.getDisplayName());
		map.put("lore", meta.getLore());
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<?, ?> map)
	{
		// Every key must be present: a missing amount or data throws here, where Bukkit falls back
		// to one and zero.
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"),
				((Integer) map.get("data")).shortValue());
		item.meta.setDisplayName((String) map.get("name"));
		item.meta.setLore((List<String>) map.get("lore"));
		return item;
	}

	@Override
	public String toString()
	{
		return amount + " " + type + ":" + data + meta;
	}
}
