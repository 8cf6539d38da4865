/*
 * Handles /revive and the chest views it opens, and records a DeathInventory whenever a player
 * dies. /revive <player> opens page 0 of that player's unrevived snapshots in a 54-slot view
 * titled with their name. Clicks on the control items page through the list, revive the shown
 * snapshot or delete it. The page number travels in the lore of the slot-49 information item, and
 * the shown snapshot in the static shown map, so the click handler reads both back. A second click
 * handler pages through the ScrollerInventory views opened by /revive box.
 */
package me.nornetia.enfrevive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ReviveCommand implements CommandExecutor, Listener
{
	Main inst = null;
	// The inventory that each viewer's revive view shows, by viewer, so Revive and Delete act on it
	// even when the target's list changes while the view is open.
	static HashMap<UUID, DeathInventory> shown = new HashMap<UUID, DeathInventory>();

	public ReviveCommand(Main inst)
	{
		this.inst = inst;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerDeath(PlayerDeathEvent event)
	{
		// Damage is stored as text built from getLastDamage; a value of 7.0 becomes "7.0".
		new DeathInventory(inst, event.getEntity(), getKillerName(event), event.getEntity().getLastDamage() + "");
	}

	public String getKillerName(PlayerDeathEvent event)
	{
		// getKiller is null when no player made the kill, and the exception from calling getName
		// on it is turned into "N/A".
		try
		{
			return event.getEntity().getKiller().getName();
		}
		catch (Exception e)
		{
			return "N/A";
		}
	}

	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent event)
	{
		Player player = (Player) event.getWhoClicked();
		// Only views whose title starts with this prefix are handled, and every click in them is
		// cancelled, so no item can be taken out.
		if (event.getInventory().getTitle().startsWith("§cRevive: "))
		{
			event.setCancelled(true);
			if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR
					|| !event.getCurrentItem().getItemMeta().hasDisplayName())
				return;
			// The target name is the second space-separated word of the title, so "§cRevive:
			// Steve" gives Steve; the lookup finds only online players.
			Player target = Bukkit.getPlayer(event.getInventory().getTitle().split(" ")[1]);
			if (target == null)
			{
				player.sendMessage("§cThat player has logged out.");
				player.closeInventory();
				return;
			}
			else
			{
				ArrayList<DeathInventory> inventories = getInventories(target.getUniqueId());
				int currentPage = Integer.parseInt(event.getInventory().getItem(49).getItemMeta().getLore().get(4).split(" ")[1]) - 1;
				if (event.getCurrentItem().getItemMeta().getDisplayName().startsWith("§bNext Inventory"))
				{
					// With three inventories the last index is 2, so an index of 2 or more has no
					// next page.
					if (currentPage >= inventories.size() - 1)
					{
						player.sendMessage("§c§l(!)§c There is no next page avalible.");
						return;
					}
					deathInventory(player, target, currentPage + 1);
				}
				else if (event.getCurrentItem().getItemMeta().getDisplayName().startsWith("§bPrevious Inventory"))
				{
					if (currentPage == 0 || inventories.isEmpty())
					{
						player.sendMessage("§c§l(!)§c There is no previous page avalible.");
						return;
					}
					// The list may have shrunk below this page since the view opened.
					deathInventory(player, target, Math.min(currentPage, inventories.size()) - 1);
				}
				else if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aRevive"))
				{
					// Once revived or deleted, the inventory no longer appears in getInventories.
					DeathInventory deathInventory = shown.get(player.getUniqueId());
					// contains compares object identity here, since DeathInventory does not
					// override equals.
					if (!inventories.contains(deathInventory))
					{
						player.sendMessage("§c§l(!)§c That inventory has already been revived or deleted.");
						player.closeInventory();
						return;
					}
					deathInventory.revive(player);
					player.sendMessage("§eThe player §f" + target.getName() + "§e has been revived.");
					player.closeInventory();
				}
				else if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cDelete Inventory"))
				{
					// Deletes the snapshot recorded when this view was built, not one looked up by
					// page, so it matches the items on screen.
					inst.delete(shown.get(player.getUniqueId()));
					player.sendMessage("§eThe inventory of §f" + target.getName() + "§e has been deleted.");
					player.closeInventory();
				}
			}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("revive"))
		{
			if (sender.hasPermission("prorevive.revive"))
			{

				if (!(sender instanceof Player))
				{
					sender.sendMessage(ChatColor.RED + "Error, you are not a player!");
					return true;
				}
				if (args.length == 0)
				{
					sender.sendMessage("§7USAGE: §c/revive <player>");
					sender.sendMessage("§7Revive a player with their most recent death inventory.");
					return true;
				}

				Player player = (Player) sender;
				Player target = Bukkit.getPlayer(args[0]);
				// total and box are checked before the online check, so they work whether or not a
				// player has that name.
				if (args[0].equalsIgnoreCase("total"))
				{
					// The estimate is 1.3 per inventory, truncated: 100 inventories pass 130 to
					// TimeUtil.formatTime.
					int time = (int) (inst.getDeathInventories().size() * 1.3);
					sender.sendMessage("§c§l(!)§c Total inventories §f" + inst.getDeathInventories().size() + " §cTime to save (aprox) §f" + TimeUtil.formatTime(time));
					return true;
				}
				if (args[0].equalsIgnoreCase("box"))
				{
					ArrayList<ItemStack> items = new ArrayList<>();
					// One chest per snapshot in list order, labelled with the owner's last known
					// name and getID.
					inst.getDeathInventories().forEach(
							di -> items.add(Util.createItem("§6§lDeath of§7 " + Bukkit.getOfflinePlayer(di.getPlayer()).getName(),
									Material.CHEST, "§cID§f #" + di.getID())));
					new ScrollerInventory(items, "Revive Box", player);
					return true;
				}
				if (target == null)
				{
					player.sendMessage("§c[!] Player " + args[0] + " is not online!");
					return true;
				}
				else
				{
					// This check keeps deathInventory from asking for page 0 of an empty list.
					if (getInventories(target.getUniqueId()).isEmpty())
					{
						player.sendMessage("§c§l(!) No death inventories found for player " + target.getName() + ".");
					}
					else
					{
						deathInventory(player, target, 0);
					}
				}
			}
			else
			{
				sender.sendMessage("§c[!] You don't has access to that command.");
			}
			// Returning true on every revive path keeps Bukkit from printing the command's usage
			// message.
			return true;
		}
		return false;
	}
	/**
	 * page must be a valid index into getInventories for target, or get throws; the callers check
	 * bounds first. Armor, then items, fill the first free slots. The five control items are set
	 * afterwards into slots 45, 48, 49, 50 and 53, taking those slots whatever addItem placed
	 * there.
	 */
	public void deathInventory(Player player, Player target, int page)
	{
		Inventory inventory = Bukkit.createInventory(null, 54, "§cRevive: " + target.getName());
		DeathInventory deathInventory = getInventories(target.getUniqueId()).get(page);
		shown.put(player.getUniqueId(), deathInventory);
		// Lore order matters: onInventoryClickEvent reads the page from index 4 of this list, so
		// adding a line before Page shifts it.
		ItemStack information = Util.createItem("§6Information", 1, Material.STAINED_GLASS_PANE, "§6Time of death: §f" + date(deathInventory.getTime()),
				"§f (" + TimeUtil.formatTime(System.currentTimeMillis() - deathInventory.getTime()) + " ago )",
				"§6Total Items: §f" + deathInventory.getTotal(), "§6Total Inventories: §f" + getInventories(target.getUniqueId()).size(),
				"§6Page:§f " + (page + 1), "§6Killer:§f " + deathInventory.getKiller(), "§6Damage:§f " + deathInventory.getDamage());
		ItemStack next = Util.createItem("§bNext Inventory", 7, Material.CARPET, "§7§m--------------------------------", "§bClick to go to the next inventory.",
				"§7§m--------------------------------");
		ItemStack back = Util.createItem("§bPrevious Inventory", 7, Material.CARPET, "§7§m--------------------------------",
				"§bClick to go to the previous inventory.", "§7§m--------------------------------");
		ItemStack revive = Util.createItem("§aRevive", 5, Material.STAINED_GLASS_PANE, "§7§m--------------------------------",
				"§aClick here to revive §f" + target.getName(), "§7§m--------------------------------");
		ItemStack remove = Util.createItem("§cDelete Inventory", 14, Material.STAINED_GLASS_PANE, "§7§m--------------------------------",
				"§cClick here to delete this inventory.", "§7§m--------------------------------");

		for (ItemStack item : deathInventory.getArmor())
		{
			if (item != null)
			{
				inventory.addItem(item);
			}
		}
		for (ItemStack item : deathInventory.getItems())
		{
			if (item != null)
			{
				inventory.addItem(item);
			}
		}
		inventory.setItem(53, next);
		inventory.setItem(45, back);
		inventory.setItem(50, revive);
		inventory.setItem(48, remove);
		inventory.setItem(49, information);
		player.openInventory(inventory);
	}

	public String date(Long time)
	{
		// Formats in the JVM's default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
		Date resultdate = new Date(time);
		return sdf.format(resultdate);
	}

	/**
	 * Collects the player's unrevived snapshots, sorts them through SortMapByValue by death time,
	 * and reverses that order; deathInventory treats index 0 as the first page. The map keys on
	 * object identity, so snapshots with equal times stay separate entries.
	 */
	public ArrayList<DeathInventory> getInventories(UUID player)
	{
		ArrayList<DeathInventory> result = new ArrayList<DeathInventory>();
		HashMap<DeathInventory, Long> invs = new HashMap<>();
		for (DeathInventory inv : inst.getDeathInventories())
		{
			if (inv.getPlayer().equals(player) && !inv.isRevived())
				result.add(inv);
		}
		for (DeathInventory di : result)
		{
			invs.put(di, di.getTime());
		}
		Map<DeathInventory, Long> sortedMapAsc = SortMapByValue.sortByComparator(invs, true);
		result.clear();
		result.addAll(sortedMapAsc.keySet());
		Collections.reverse(result);
		return result;
	}

	@EventHandler(ignoreCancelled = true)
	public void onClick(InventoryClickEvent event)
	{
		// Acts only for players registered in ScrollerInventory.users; other clicks, and clicks on
		// items with no meta or no display name, pass through untouched.
		if (!(event.getWhoClicked() instanceof Player))
			return;
		Player p = (Player) event.getWhoClicked();
		if (!ScrollerInventory.users.containsKey(p.getUniqueId()))
			return;
		ScrollerInventory inv = ScrollerInventory.users.get(p.getUniqueId());
		if (event.getCurrentItem() == null)
			return;
		if (event.getCurrentItem().getItemMeta() == null)
			return;
		if (event.getCurrentItem().getItemMeta().getDisplayName() == null)
			return;
		if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ScrollerInventory.nextPageName))
		{
			event.setCancelled(true);
			// currpage stays within 0 to pages.size() - 1; at either end the click is still
			// cancelled, but no page opens.
			if (inv.currpage >= inv.pages.size() - 1)
				return;
			inv.currpage++;
			p.openInventory(inv.pages.get(inv.currpage));
		}
		else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ScrollerInventory.previousPageName))
		{
			event.setCancelled(true);
			if (inv.currpage <= 0)
				return;
			inv.currpage--;
			p.openInventory(inv.pages.get(inv.currpage));
		}
	}
}
