// Stand-in for the Bukkit server API: where a player stands; here every player stands at spawn.
package org.bukkit;

public class Location
{
}
