// Stand-in for the Bukkit server API: the static entry point, handing on to the running Server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit
{
	static Server server;

	/** An online player, whatever the case of the name. */
	public static Player getPlayer(String name)
	{
		for (Player player : server.online)
			if (player.getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	public static Player getPlayer(UUID uuid)
	{
		for (Player player : server.online)
			if (player.getUniqueId().equals(uuid))
				return player;
		return null;
	}

	/** Keeps the name of anyone who has joined; an unknown player has none. */
	public static OfflinePlayer getOfflinePlayer(UUID uuid)
	{
		for (Player player : server.players.values())
			if (player.getUniqueId().equals(uuid))
				return player;
		return new OfflinePlayer(null, uuid);
	}

	public static Inventory createInventory(Object holder, int size, String title)
	{
		return new Inventory(size, title);
	}
}
