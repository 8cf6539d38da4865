package me.nornetia.enfrevive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SortMapByValue
{
	/**
	 * The map in the order of its values, ascending when order is true, descending otherwise.
	 */
	public static <K> Map<K, Long> sortByComparator(Map<K, Long> unsortedMap, final boolean order)
	{
		List<Entry<K, Long>> list = new ArrayList<Entry<K, Long>>(unsortedMap.entrySet());
		list.sort((a, b) -> order ? a.getValue().compareTo(b.getValue()) : b.getValue().compareTo(a.getValue()));
		Map<K, Long> sortedMap = new LinkedHashMap<K, Long>();
		for (Entry<K, Long> entry : list)
		{
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}
}
