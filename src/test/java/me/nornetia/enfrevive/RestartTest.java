/*
 * Runs the host more than once in a test: each run enables the plug-in, plays its lines and
 * disables it, and the temporary plugins folder carries EnfRevive/config.yml from one run to the
 * next. The tests read and edit that file with SnakeYAML to check what a disable writes and what
 * the next enable reads back.
 */
package me.nornetia.enfrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class RestartTest extends HostTest
{
	/**
	 * Steve dies to Alex with a helmet in armour slot 39 and three diamonds in slot 0. Bob dies
	 * with bread and no killer and is revived by Alex, while Steve's view is only opened.
	 */
	static final String[] DEATHS = { "join Alex op", "join Steve", "join Bob", "give Steve 39 DIAMOND_HELMET", "give Steve 0 DIAMOND 3",
			"kill Steve Alex 5", "give Bob 0 BREAD", "kill Bob", "Alex /revive Bob", "click Alex 50", "Alex /revive Steve" };

	Map<String, Map<String, Object>> config() throws Exception
	{
		try (Reader reader = Files.newBufferedReader(new File(plugins.toFile(), "EnfRevive/config.yml").toPath()))
		{
			return new Yaml().load(reader);
		}
	}

	@Test
	void disableSavesEveryInventory() throws Exception
	{
		run(DEATHS);
		// One map per death, in death order: Steve's first, Bob's second.
		Object[] sections = config().values().toArray();
		assertEquals(2, sections.length);
		has(sections[0].toString(), "armor=[null, null, null, {===ItemStack, type=DIAMOND_HELMET", "items=[{===ItemStack, type=DIAMOND, amount=3",
				"killer=Alex, damage=5.0, revived=false");
		has(sections[1].toString(), "type=BREAD", "killer=N/A", "revived=true, reviver=Alex");
	}

	@Test
	void enableLoadsThemBack() throws Exception
	{
		// Takes the time text that the first run shows for Steve, up to the first opening
		// parenthesis, so the second run must show the same time after loading; if nothing
		// matches, group() throws and the test fails.
		Matcher death = Pattern.compile("Time of death: [^(]*").matcher(run(DEATHS));
		death.find();
		has(run("join Alex op", "join Steve", "join Bob", "Alex /revive Steve", "Alex /revives Alex", "Alex /revive box"),
				"opens Revive: Steve\n  0: 1 DIAMOND_HELMET:0\n  1: 3 DIAMOND:0", death.group(), "Killer: Alex, Damage: 5.0",
				"opens Revived: Alex\n  0: 1 BREAD:0", "'Death of Steve'", "'Death of Bob'");
	}

	@Test
	void entriesOlderThan48HoursAreDropped() throws Exception
	{
		run("join Steve", "join Bob", "kill Steve", "kill Bob");
		Map<String, Map<String, Object>> config = config();
		List<Map<String, Object>> sections = new ArrayList<Map<String, Object>>(config.values());
		// 172800000 ms is 48 hours: Steve's death is moved exactly that far back and must stay,
		// and Bob's one second further and must go.
		sections.get(0).put("time", System.currentTimeMillis() - 172800000L);
		sections.get(1).put("time", System.currentTimeMillis() - 172801000L);
		String bob = (String) sections.get(1).get("player");
		try (Writer writer = Files.newBufferedWriter(new File(plugins.toFile(), "EnfRevive/config.yml").toPath()))
		{
			new Yaml().dump(config, writer);
		}
		has(run("join Alex op", "join Steve", "join Bob", "Alex /revive Steve", "Alex /revive Bob"), "opens Revive: Steve",
				"No death inventories found for player Bob.");
		// The disable of the second run rewrote the file with no trace of Bob's stored player
		// value.
		assertFalse(config().toString().contains(bob));
	}

	@Test
	void deathsInTheSameSecondKeepTheirOwnSections() throws Exception
	{
		// There is no wait between the kills, so both usually fall in the same second; each must
		// still load back as its own view.
		run("join Steve", "join Bob", "kill Steve", "kill Bob");
		has(run("join Alex op", "join Steve", "join Bob", "Alex /revive Steve", "Alex /revive Bob"), "opens Revive: Steve", "opens Revive: Bob");
	}

	@Test
	void progressLinesCountEveryEntry() throws Exception
	{
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < 25; i++)
			lines.add("join P" + i);
		for (int i = 0; i < 25; i++)
			lines.add("kill P" + i);
		has(run(lines.toArray(new String[0])), "Saving Death Inventories...  100% (25/25)");
		has(run(), "Loading Death Inventories...  100% (25/25)");
	}
}
