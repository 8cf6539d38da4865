// Stand-in for the Bukkit server API: one level of config keys, and its YAML form (sections are
// maps, item stacks maps marked "==", arrays lists).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSection
{
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** A copy, so that keys can be removed while it is iterated. */
	public Set<String> getKeys(boolean deep)
	{
		// The deep flag is ignored and only top-level keys come back, where Bukkit, given true,
		// also lists the keys of nested sections.
		return new LinkedHashSet<String>(values.keySet());
	}

	/**
	 * Paths are plain keys in this stub, where Bukkit splits them at dots into nested sections.
	 */
	public void set(String path, Object value)
	{
		if (value == null)
			values.remove(path);
		else
			values.put(path, value);
	}

	public ConfigurationSection createSection(String path)
	{
		ConfigurationSection section = new ConfigurationSection();
		values.put(path, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String path)
	{
		Object value = values.get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path)
	{
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public long getLong(String path)
	{
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public int getInt(String path)
	{
		return (int) getLong(path);
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(values.get(path));
	}

	/** Only a list, as read back from the file; an array just set is not one. */
	public List<?> getList(String path)
	{
		Object value = values.get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public static Object toYaml(Object value)
	{
		if (value instanceof ConfigurationSection)
		{
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> entry : ((ConfigurationSection) value).values.entrySet())
				map.put(entry.getKey(), toYaml(entry.getValue()));
			return map;
		}
		if (value instanceof ItemStack[])
			value = Arrays.asList((ItemStack[]) value);
		if (value instanceof List)
		{
			List<Object> list = new ArrayList<Object>();
			for (Object element : (List<?>) value)
				list.add(toYaml(element));
			return list;
		}
		return value instanceof ItemStack ? ((ItemStack) value).serialize() : value;
	}

	public static Object fromYaml(Object value)
	{
		if (value instanceof Map && ((Map<?, ?>) value).containsKey("=="))
			return ItemStack.deserialize((Map<?, ?>) value);
		if (value instanceof Map)
		{
			ConfigurationSection section = new ConfigurationSection();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
				section.values.put(entry.getKey().toString(), fromYaml(entry.getValue()));
			return section;
		}
		if (value instanceof List)
		{
			List<Object> list = new ArrayList<Object>();
			for (Object element : (List<?>) value)
				list.add(fromYaml(element));
			return list;
		}
		return value;
	}
}
