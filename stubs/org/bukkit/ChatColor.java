// Stand-in for the Bukkit server API: the colour codes that the plug-in uses.
package org.bukkit;

public enum ChatColor
{
	RED('c');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public static String stripColor(String text)
	{
		return text.replaceAll("§.", "");
	}

	@Override
	public String toString()
	{
		return "§" + code;
	}
}
