/*
 * Snapshots a player's armor and inventory contents at death, along with killer and damage text,
 * and adds each snapshot to the plugin's shared list as soon as it is constructed. Main saves and
 * reloads these snapshots through the getters and the second constructor. revive puts a snapshot
 * back on its player, records who did it, and marks it revived so the revive view stops listing
 * it.
 */
package me.nornetia.enfrevive;

import java.io.Serializable;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DeathInventory implements Serializable
{
	private static final long serialVersionUID = 1L;
	private UUID player;
	private Long time;
	private ItemStack[] items;
	private ItemStack[] armor;
	private String damage;
	private String killer;
	private int ID = 0;
	private Main inst;
	/**
	 * Stays "N/A" until revive or Main.load sets it.
	 */
	private String reviver = "N/A";
	private boolean revived;

	/**
	 * Both constructors add the new object to inst's list, so callers need not register it, and
	 * constructing the same death twice lists it twice.
	 */
	public DeathInventory(Main inst, Player player, String killer, String damage)
	{
		this.player = player.getUniqueId();
		// Epoch milliseconds: Main.onEnable subtracts this from the current time to expire
		// snapshots, and getID divides it by 1000.
		this.time = System.currentTimeMillis();
		this.armor = player.getInventory().getArmorContents();
		this.items = player.getInventory().getContents();
		this.inst = inst;
		setDamage(damage);
		setKiller(killer);
		inst.getDeathInventories().add(this);

	}

	public DeathInventory(Main inst, String uuid, long time, ItemStack[] armor, ItemStack[] items, String killer, String damage)
	{
		this.player = UUID.fromString(uuid);
		this.time = time;
		this.armor = armor;
		this.items = items;
		this.inst = inst;
		setDamage(damage);
		setKiller(killer);
		inst.getDeathInventories().add(this);
	}

	/**
	 * Whatever the player carries now, contents then armor, is dropped at their location before
	 * the snapshot overwrites both slots, so current items end up on the ground rather than being
	 * replaced. The owner is looked up by UUID, so the player must be online; the click handler
	 * checks the target before calling this.
	 */
	public void revive(Player whoRevived)
	{
		Player player = Bukkit.getPlayer(getPlayer());
		for (ItemStack i : player.getInventory().getContents())
		{
			if (i != null && i.getType() != Material.AIR)
				player.getWorld().dropItem(player.getLocation(), i);

		}
		for (ItemStack i : player.getInventory().getArmorContents())
		{
			if (i != null && i.getType() != Material.AIR)
				player.getWorld().dropItem(player.getLocation(), i);
		}
		player.getInventory().setArmorContents(getArmor());
		whoRevived.sendMessage("§9Full Revive");
		player.getInventory().setContents(getItems());
		setRevived(true);
		setReviver(whoRevived.getName());
	}

	/**
	 * Counts non-null slots in both arrays, so an AIR stack that is not null still counts; for
	 * example, 4 armor pieces and 10 filled content slots give 14.
	 */
	public int getTotal()
	{
		int total = 0;
		for (ItemStack item : getArmor())
		{
			if (item != null)
				total++;
		}
		for (ItemStack item : getItems())
		{
			if (item != null)
				total++;
		}
		return total;
	}

	private ItemStack[] getAll()
	{
		ItemStack[] allItems = new ItemStack[items.length + armor.length];
		for (ItemStack item : armor)
		{
			allItems[allItems.length] = item;
		}
		for (ItemStack item : items)
		{
			allItems[allItems.length] = item;
		}
		return allItems;
	}

	public int getID()
	{
		// Whole seconds of the death time; for example, 1,500,250 ms gives 1500. Main builds
		// config keys from it, and the revive box labels each chest with it.
		return (int) (time / 1000);
	}

	public UUID getPlayer()
	{
		return player;
	}

	public Long getTime()
	{
		return time;
	}

	public ItemStack[] getItems()
	{
		return items;
	}

	public ItemStack[] getArmor()
	{
		return armor;
	}

	public String getDamage()
	{
		return damage;
	}

	public String getKiller()
	{
		return killer;
	}

	public Main getInst()
	{
		return inst;
	}

	public String getReviver()
	{
		return reviver;
	}

	public boolean isRevived()
	{
		return revived;
	}

	public void setPlayer(UUID player)
	{
		this.player = player;
	}

	public void setTime(Long time)
	{
		this.time = time;
	}

	public void setItems(ItemStack[] items)
	{
		this.items = items;
	}

	public void setArmor(ItemStack[] armor)
	{
		this.armor = armor;
	}

	public void setDamage(String damage)
	{
		this.damage = damage;
	}

	public void setKiller(String killer)
	{
		this.killer = killer;
	}

	public void setID(int ID)
	{
		this.ID = ID;
	}

	public void setInst(Main inst)
	{
		this.inst = inst;
	}

	public void setReviver(String reviver)
	{
		this.reviver = reviver;
	}

	public void setRevived(boolean revived)
	{
		this.revived = revived;
	}

}
