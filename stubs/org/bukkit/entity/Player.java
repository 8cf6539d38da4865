// Stand-in for the Bukkit server API: a player of an offline-mode server, whose UUID comes from his
// name; what he is sent and shown is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender
{
	private static final World world = new World();
	private final PlayerInventory inventory;
	private Inventory open;
	private boolean op;
	private Player killer;
	private double lastDamage;

	public Player(String name)
	{
		super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		inventory = new PlayerInventory(name + "'s inventory");
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	/** The inventory that he has open, else his own. */
	public Inventory getOpenInventory()
	{
		return open == null ? inventory : open;
	}

	public void openInventory(Inventory inventory)
	{
		open = inventory;
		System.out.println("[" + getName() + "] opens " + inventory);
	}

	public void closeInventory()
	{
		System.out.println("[" + getName() + "] closes " + ChatColor.stripColor(getOpenInventory().getTitle()));
		open = null;
	}

	@Override
	public void sendMessage(String message)
	{
		System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	/** Ops hold every permission; nobody else holds any. */
	@Override
	public boolean hasPermission(String permission)
	{
		return op;
	}

	public void setOp(boolean op)
	{
		this.op = op;
	}

	public Player getKiller()
	{
		return killer;
	}

	public void setKiller(Player killer)
	{
		this.killer = killer;
	}

	public double getLastDamage()
	{
		return lastDamage;
	}

	public void setLastDamage(double lastDamage)
	{
		this.lastDamage = lastDamage;
	}

	public World getWorld()
	{
		return world;
	}

	public Location getLocation()
	{
		return new Location();
	}
}
