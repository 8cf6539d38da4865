/*
 * Plugin entry point that keeps all DeathInventory snapshots in one list and persists them in the
 * plugin config. On enable it registers the listeners and command executors, then walks every
 * top-level config section, deleting those older than 48 hours and rebuilding the rest. On disable
 * it writes every listed snapshot back and saves the file. save, load and delete translate between
 * one snapshot and the config section under key.
 */
package me.nornetia.enfrevive;

import java.util.ArrayList;

import javax.swing.JProgressBar;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds every death inventory in memory; each top-level config key is one inventory's section, named
 * by its ID and player.
 */
public class Main extends JavaPlugin
{
	/**
	 * Shared by reference with the DeathInventory constructors and ReviveCommand; onEnable
	 * replaces it with a fresh list before loading.
	 */
	public ArrayList<DeathInventory> deathInventories = new ArrayList<DeathInventory>();

	@SuppressWarnings("deprecation")
	public void onEnable()
	{
		deathInventories = new ArrayList<DeathInventory>();
		getServer().getPluginManager().registerEvents(new ReviveCommand(this), this);
		getServer().getPluginManager().registerEvents(new RevivesCommand(this), this);
		getCommand("revive").setExecutor(new ReviveCommand(this));
		getCommand("revives").setExecutor(new RevivesCommand(this));
		int current = 0;
		int total = getConfig().getKeys(false).size();
		// Used only for its percentage text: with string painting on, getString gives "25%" after
		// 50 of 200 sections.
		JProgressBar bar = new JProgressBar(0, total);
		bar.setValue(current);
		bar.setStringPainted(true);
		for (String s : getConfig().getKeys(false))
		{
			current++;
			bar.setValue(current);
			long deathDate = getConfig().getConfigurationSection(s).getLong("time");
			// 48 hours, in seconds
			long maxTime = 172800;

			// deathDate is in milliseconds, so the difference is converted to seconds first; a
			// death 50 hours ago gives 180000, which is above 172800, so its section is removed.
			if (((System.currentTimeMillis() - deathDate) / 1000) > maxTime)
			{
				getConfig().set(s, null);
			}
			else
			{
				load(s);
				// current also counts expired sections, so a multiple of 25 that lands on a
				// removed section prints no progress line.
				if (current % 25 == 0)
					System.out.println("Loading Death Inventories...  " + bar.getString() + " (" + current + "/" + total + ")");
			}

		}
		// Writes the removals of expired sections made in the loop above.
		saveConfig();
	}

	@SuppressWarnings("deprecation")
	public void onDisable()
	{
		int current = 0;
		int total = getDeathInventories().size();
		JProgressBar bar = new JProgressBar(0, total);
		bar.setValue(current);
		bar.setStringPainted(true);
		for (DeathInventory deathInventory : getDeathInventories())
		{
			current++;
			bar.setValue(current);
			save(deathInventory);
			if (current % 25 == 0)
				System.out.println("Saving Death Inventories...  " + bar.getString() + " (" + current + "/" + total + ")");
		}
		saveConfig();
	}

	public void save(DeathInventory inv)
	{
		// createSection puts a new section at the key, replacing any section already there, so
		// saving the same snapshot again rewrites it rather than merging.
		ConfigurationSection section = getConfig().createSection(key(inv));
		ItemStack[] armor = inv.getArmor();
		ItemStack[] items = inv.getItems();
		section.set("time", inv.getTime());
		section.set("player", inv.getPlayer().toString());
		section.set("ID", inv.getID());
		section.set("armor", armor);
		section.set("items", items);
		section.set("killer", inv.getKiller());
		section.set("damage", inv.getDamage());
		section.set("revived", inv.isRevived());
		section.set("reviver", inv.getReviver());
	}

	@SuppressWarnings("unchecked")
	public void load(String key)
	{
		ConfigurationSection section = getConfig().getConfigurationSection(key);
		// The stored lists fix the array lengths, so a snapshot keeps as many slots as it was
		// saved with.
		ArrayList<ItemStack> invItems = (ArrayList<ItemStack>) section.getList("items");
		ArrayList<ItemStack> invArmor = (ArrayList<ItemStack>) section.getList("armor");
		ItemStack[] items = new ItemStack[invItems.size()];
		ItemStack[] armor = new ItemStack[invArmor.size()];
		for (int i = 0; i < invItems.size(); i++)
		{
			items[i] = invItems.get(i);
		}
		for (int i = 0; i < invArmor.size(); i++)
		{
			armor[i] = invArmor.get(i);
		}
		// The constructor adds the snapshot to deathInventories itself. Revived snapshots are
		// loaded too, and only ReviveCommand.getInventories filters them out.
		DeathInventory inv = new DeathInventory(this, section.getString("player"), section.getLong("time"), armor, items,
				section.getString("killer"), section.getString("damage"));
		inv.setID(section.getInt("ID"));
		inv.setReviver(section.getString("reviver"));
		inv.setRevived(section.getBoolean("revived"));
	}

	public void delete(DeathInventory inv)
	{
		deathInventories.remove(inv);
		// The removal reaches the file only at the next saveConfig, which runs in onDisable or the
		// next onEnable.
		getConfig().set(key(inv), null);
	}

	/**
	 * The config section of an inventory: getID() and the player, since two players can die in the
	 * same second.
	 */
	private String key(DeathInventory inv)
	{
		return inv.getID() + "-" + inv.getPlayer();
	}

	public ArrayList<DeathInventory> getDeathInventories()
	{
		return deathInventories;
	}

}
