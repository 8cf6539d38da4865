// Stand-in for the Bukkit server, and the console host that starts the plug-in: it reads plugin.yml,
// creates the main class with the data folder plugins/<name>/ and enables it, then takes lines from
// standard input until "stop" or their end, and disables it. The lines:
//   join <name> [op] | quit <name> | inv <name> | wait <milliseconds>
//   give <name> <slot> <MATERIAL> [amount] [data]    (slots 0-35 contents, 36-39 armour)
//   kill <name> [killer] [damage]                     (a killer who is not online counts as none)
//   click <name> <slot>                               (on the inventory that the player has open;
//                                                      prints whether a handler cancelled it)
//   <name> /<command> [args]                          (a player types it)
//   /<command> [args]                                 (the console types it)
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	/** Everyone who has joined, by name. */
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final Set<Player> online = new LinkedHashSet<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final CommandSender console = new CommandSender()
	{
		public void sendMessage(String message)
		{
			System.out.println("[console] " + ChatColor.stripColor(message));
		}

		public boolean hasPermission(String permission)
		{
			return true;
		}
	};

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public static void main(String[] args) throws Exception
	{
		run(System.in, new File("plugins"));
	}

	@SuppressWarnings("unchecked")
	public static void run(InputStream in, File pluginsFolder) throws Exception
	{
		Server server = Bukkit.server = new Server();
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for (String name : ((Map<String, Object>) description.get("commands")).keySet())
			server.commands.put(name, new Command(name));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(pluginsFolder, (String) description.get("name")), server.commands);
		plugin.onEnable();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null && !line.trim().equals("stop");)
		{
			try
			{
				if (!line.trim().isEmpty())
					server.handle(line.trim().split(" +"));
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	private void handle(String[] words) throws InterruptedException
	{
		if (words[0].startsWith("/"))
		{
			dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		if (words[0].equals("wait"))
		{
			Thread.sleep(Long.parseLong(words[1]));
			return;
		}
		if (words[0].equals("join"))
		{
			Player player = players.computeIfAbsent(words[1], Player::new);
			player.setOp(words.length > 2 && words[2].equals("op"));
			online.add(player);
			System.out.println(player.getName() + " joined the game");
			return;
		}
		boolean typed = words[1].startsWith("/");
		Player player = Bukkit.getPlayer(words[typed ? 0 : 1]);
		if (player == null)
			throw new IllegalArgumentException("Nobody of that name is online: " + String.join(" ", words));
		if (typed)
			dispatch(player, words[1], Arrays.copyOfRange(words, 2, words.length));
		else if (words[0].equals("quit"))
		{
			online.remove(player);
			System.out.println(player.getName() + " left the game");
		}
		else if (words[0].equals("inv"))
			System.out.println(player.getInventory());
		else if (words[0].equals("give"))
			player.getInventory().setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3].toUpperCase()),
					words.length > 4 ? Integer.parseInt(words[4]) : 1, words.length > 5 ? Short.parseShort(words[5]) : 0));
		else if (words[0].equals("kill"))
		{
			player.setKiller(words.length > 2 ? Bukkit.getPlayer(words[2]) : null);
			player.setLastDamage(words.length > 3 ? Double.parseDouble(words[3]) : 0);
			pluginManager.callEvent(new PlayerDeathEvent(player));
			player.getInventory().setContents(new ItemStack[40]);
			System.out.println(player.getName() + " died");
		}
		else if (words[0].equals("click"))
		{
			InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2]));
			pluginManager.callEvent(event);
			System.out.println("[" + player.getName() + "] click " + (event.isCancelled() ? "cancelled" : "allowed"));
		}
		else
			throw new IllegalArgumentException("Unknown line: " + String.join(" ", words));
	}

	private void dispatch(CommandSender sender, String typed, String[] args)
	{
		Command command = commands.get(typed.substring(1).toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else
			command.execute(sender, typed.substring(1), args);
	}
}
