/*
 * Serves /revives <player>, which opens a paged 54-slot chest view of the death inventories that
 * the named player revived, newest first, and handles clicks inside that view. onCommand checks
 * the command name, permission, sender type and argument, then deathInventory opens page 0. The
 * click handler recovers the reviver from the title and the page from the information item's lore,
 * rebuilds the list, then opens the neighbouring page or deletes the shown inventory. The static
 * shown map is written each time a page opens and read by Delete, and the list is rebuilt from the
 * plugin's full death inventory list on every page and click.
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
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class RevivesCommand implements CommandExecutor, Listener {

	
	/**
	 * Plugin instance that supplies the death inventories and performs deletions.
	 */
	Main inst = null;
	// The inventory that each viewer's history view shows, by viewer, so Delete acts on it even
	// when the list changes while the view is open.
	static HashMap<UUID, DeathInventory> shown = new HashMap<UUID, DeathInventory>();

	public RevivesCommand(Main inst) {
		this.inst = inst;
	}

	@EventHandler
	public void onInventoryClickEvent(final InventoryClickEvent event) {

		Player player = (Player) event.getWhoClicked();
		if (event.getInventory().getTitle().startsWith("§cRevived: ")) {
			// Cancelled before any other check, so no click in this view can move items into or
			// out of it, even on empty slots.
			event.setCancelled(true);
			if ((event.getCurrentItem() == null)
					|| (event.getCurrentItem().getType() == Material.AIR)
					|| !event.getCurrentItem().getItemMeta().hasDisplayName())
				return;
			// The title is "§cRevived: " followed by the reviver, so the second space-separated
			// token is the name; command arguments are already split on spaces, so it holds no
			// space.
			String target = event.getInventory().getTitle().split(" ")[1];
			ArrayList<DeathInventory> inventories = getRevivedInventories(target);
			// The page number is read back from the "Page:" line of the information item's lore
			int currentPage = Integer.parseInt(event.getInventory()
					.getItem(49).getItemMeta().getLore().get(4).split(" ")[1]) - 1;
			// Lore entry 4 is the fifth line set in deathInventory, for example "§6Page:§f 3",
			// whose second token 3 becomes the zero-based page 2, undoing the page + 1 shown to
			// the viewer.
			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.startsWith("§9Next Inventory")) {
				// The last page is size minus 1, so a further page would be out of range; the list
				// may have shrunk since the view opened.
				if (currentPage >= inventories.size() - 1) {
					player.sendMessage("§c§l(!)§c There is no next page avalible.");
					return;
				}
				deathInventory(player, target, currentPage + 1);
				return;
			} else if (event.getCurrentItem().getItemMeta().getDisplayName()
					.startsWith("§6Previous Inventory")) {
				// Example: viewing index 4 when only 3 inventories remain, the call below opens
				// min(4, 3) - 1 = 2, the last page.
				if (currentPage == 0 || inventories.isEmpty()) {
					player.sendMessage("§c§l(!)§c There is no previous page avalible.");
					return;
				}
				// The list may have shrunk below this page since the view opened.
				deathInventory(player, target, Math.min(currentPage, inventories.size()) - 1);
				return;
			} else if (event.getCurrentItem().getItemMeta().getDisplayName()
					.equalsIgnoreCase("§cDelete Inventory")) {
				// Deletes the inventory recorded when this view opened, not one looked up again by
				// page.
				inst.delete(shown.get(player.getUniqueId()));
				player.sendMessage("§eThe inventory revived by §f" + target + "§e has been deleted.");
				player.closeInventory();
			}
		}

	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String cmdLabel, String[] args) {

		// Returning false for any other command lets Bukkit report the command's usage.
		if (!cmd.getName().equalsIgnoreCase("revives"))
			return false;

		if (!sender.hasPermission("prorevive.revive")) {
			sender.sendMessage("§c[!] You don't has access to that command.");
			return true;
		}

		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Error, you are not a player!");
			return true;
		}

		if (args.length == 0) {
			sender.sendMessage("§7USAGE: §c/revives <player>");
			sender.sendMessage("§7View a players revive history.");
			return true;
		}

		Player player = (Player) sender;

		String target = args[0];

		if (target == null) {
			player.sendMessage("§c[!] Player " + args[0] + " is not online!");
			return true;
		}

		// This check guarantees page 0 exists, since deathInventory indexes the list directly.
		if (getRevivedInventories(target).isEmpty()) {
			player.sendMessage("§c§l(!) No revives found for player " + target
					+ ".");
			return true;
		}

		deathInventory(player, target, 0);

		return true;
	}

	/**
	 * Page must be a valid index into the reviver's list, or get throws IndexOutOfBoundsException.
	 * The shown entry is replaced before the view opens, so Delete acts on the latest page this
	 * viewer opened.
	 */
	public void deathInventory(Player player, String whoRevived, int page) {
		DeathInventory deathInventory = getRevivedInventories(whoRevived).get(
				page);
		shown.put(player.getUniqueId(), deathInventory);
		// The title carries the reviver's name so page clicks can look the list up again
		Inventory inventory = Bukkit.createInventory(null, 54,
				"§cRevived: " + whoRevived);
		// The lore order matters: the click handler reads the page number from entry 4, so
		// inserting a line before "Page:" would break paging.
		ItemStack information = Util.createItem(
				"§6Information",
				1,
				Material.STAINED_GLASS_PANE,
				"§6Time of death: §f" + date(deathInventory.getTime()),
				"§f (" + TimeUtil.formatTime(System.currentTimeMillis() - deathInventory.getTime()) + " ago )","§6Total Items: §f"
						+ deathInventory.getTotal(),
				"§6Total Revives: §f"
						+ getRevivedInventories(whoRevived).size(),
				"§6Page:§f " + (page + 1), "§6Killer:§f " + deathInventory.getKiller(), "§6Damage:§f " + deathInventory.getDamage(),"§6Reviver: §f"
						+ deathInventory.getReviver());
		ItemStack next = Util
				.createItem("§9Next Inventory", 7, Material.CARPET,
						"§7§m--------------------------------",
						"§bClick to go to the next inventory.",
						"§7§m--------------------------------");
		ItemStack back = Util
				.createItem("§6Previous Inventory", 7, Material.CARPET,
						"§7§m--------------------------------",
						"§bClick to go to the previous inventory.",
						"§7§m--------------------------------");
		ItemStack revive = Util.createItem("§aRevive", 5,
				Material.STAINED_GLASS_PANE,
				"§7§m--------------------------------",
				"§aRevived By §f" + whoRevived,
				"§7§m--------------------------------");
		ItemStack remove = Util.createItem("§cDelete Inventory", 14,
				Material.STAINED_GLASS_PANE,
				"§7§m--------------------------------",
				"§cClick here to delete this inventory.",
				"§7§m--------------------------------");

		// Armor and then items go into the first free slots; the setItem calls below replace
		// anything that landed in the control slots 45, 48, 49, 50 and 53.
		for (ItemStack item : deathInventory.getArmor()) {
			if (item != null) {
				inventory.addItem(item);
			}
		}

		for (ItemStack item : deathInventory.getItems()) {
			if (item != null) {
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

	/**
	 * Formats epoch milliseconds in the JVM's default time zone; a new SimpleDateFormat is made
	 * per call.
	 */
	public String date(Long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
		Date resultdate = new Date(time);
		return sdf.format(resultdate);
	}

	/**
	 * Reviver names match case-insensitively and only revived inventories count. Each match is
	 * keyed by itself with its time as value so the helper can order them by time; since the keys
	 * are the inventories, a repeated entry collapses to one.
	 */
	public ArrayList<DeathInventory> getRevivedInventories(String player) {
		ArrayList<DeathInventory> result = new ArrayList<DeathInventory>();
		HashMap<DeathInventory, Long> invs = new HashMap<DeathInventory, Long>();
		for (DeathInventory inv : inst.getDeathInventories()) {
			if (inv.isRevived() && inv.getReviver().equalsIgnoreCase(player)) {
				result.add(inv);
			}
		}
		
        for (DeathInventory di: result) {
            invs.put(di, di.getTime());
        }
        Map<DeathInventory, Long> sortedMapAsc = SortMapByValue.sortByComparator(invs, true);
        
        // Sorted ascending by time, then reversed so the newest comes first
        result.clear();
        result.addAll(sortedMapAsc.keySet());
        Collections.reverse(result);
		return result;
	}

}
