// Stand-in for the Bukkit server API: a plug-in with its commands and its config.yml, kept with
// snakeyaml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin
{
	private Server server;
	private File configFile;
	private Map<String, Command> commands;
	private ConfigurationSection config;

	/** The server's part, before onEnable. */
	public final void init(Server server, File dataFolder, Map<String, Command> commands)
	{
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
		this.commands = commands;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public Server getServer()
	{
		return server;
	}

	public Command getCommand(String name)
	{
		return commands.get(name);
	}

	public ConfigurationSection getConfig()
	{
		if (config == null)
		{
			config = new ConfigurationSection();
			// Reads only the data folder's file, without the defaults from the plug-in's bundled
			// config.yml that Bukkit adds.
			if (configFile.exists())
			{
				try (Reader reader = Files.newBufferedReader(configFile.toPath()))
				{
					Object yaml = ConfigurationSection.fromYaml(new Yaml().load(reader));
					config = yaml instanceof ConfigurationSection ? (ConfigurationSection) yaml : config;
				}
				catch (IOException e)
				{
					throw new UncheckedIOException(e);
				}
			}
		}
		return config;
	}

	public void saveConfig()
	{
		configFile.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(configFile.toPath()))
		{
			new Yaml().dump(ConfigurationSection.toYaml(getConfig()), writer);
		}
		catch (IOException e)
		{
			// A failed write throws here, where Bukkit logs it and carries on.
			throw new UncheckedIOException(e);
		}
	}
}
