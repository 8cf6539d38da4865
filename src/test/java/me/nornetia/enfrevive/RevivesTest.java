/*
 * Checks /revives, which shows the revivals a player has carried out, newest first, with the same
 * button slots as the revive view. The helper makes Alex revive Steve's diamond death and then
 * Bob's later bread death.
 */
package me.nornetia.enfrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class RevivesTest extends HostTest
{
	/** Alex revives Steve, then Bob, who died later. */
	String revives(String... lines) throws Exception
	{
		List<String> all = new ArrayList<String>(Arrays.asList("join Alex op", "join Steve", "join Bob", "give Steve 0 DIAMOND", "kill Steve",
				"wait 5", "give Bob 0 BREAD", "kill Bob", "Alex /revive Steve", "click Alex 50", "Alex /revive Bob", "click Alex 50"));
		all.addAll(Arrays.asList(lines));
		return run(all.toArray(new String[0]));
	}

	@Test
	void revivesOpensTheNewestRevivalOrAnswersWhyNot() throws Exception
	{
		// Bob revived nobody; aLEX still matches Alex, and unlike /revive the title and lore keep
		// the name as typed.
		has(revives("Steve /revives Alex", "/revives Alex", "Alex /revives Bob", "Alex /revives aLEX"),
				"[Steve] [!] You don't has access to that command.", "[console] Error, you are not a player!",
				"[Alex] (!) No revives found for player Bob.", "opens Revived: aLEX\n  0: 1 BREAD:0",
				"Total Revives: 2, Page: 1, Killer: N/A, Damage: 0.0, Reviver: Alex]", "50: 1 STAINED_GLASS_PANE:5 'Revive' [", "Revived By aLEX");
	}

	@Test
	void pagesMoveThroughTheHistoryAndNoClickRevives() throws Exception
	{
		String out = revives("Alex /revives Alex", "click Alex 53", "click Alex 53", "click Alex 45", "click Alex 45", "click Alex 50");
		has(out, "Revived: Alex\n  0: 1 BREAD:0", "Revived: Alex\n  0: 1 DIAMOND:0", "Page: 2", "There is no next page avalible.",
				"Revived: Alex\n  0: 1 BREAD:0", "There is no previous page avalible.", "[Alex] click cancelled");
		// Both Full Revive messages come from the helper's two revives, so the click on slot 50
		// here revives nothing.
		assertEquals(2, out.split("Full Revive").length - 1);
		assertFalse(out.contains("allowed"));
	}

	@Test
	void deleteRemovesTheRecord() throws Exception
	{
		// Delete removes the newest record, the bread, leaving the diamond one.
		has(revives("Alex /revives Alex", "click Alex 48", "Alex /revives Alex"), "[Alex] The inventory revived by Alex has been deleted.",
				"[Alex] closes Revived: Alex", "opens Revived: Alex\n  0: 1 DIAMOND:0", "Total Revives: 1");
	}

	@Test
	void deleteTakesTheRecordShownWhileTheListChanges() throws Exception
	{
		// Mod's view shows the bread record, then Alex revives a new diamond death that becomes
		// the newest. Mod's delete still removes the bread, so two diamond records remain.
		has(revives("join Mod op", "Mod /revives Alex", "wait 5", "kill Steve", "Alex /revive Steve", "click Alex 50", "click Mod 48",
				"Mod /revives Alex"), "[Mod] The inventory revived by Alex has been deleted.", "opens Revived: Alex\n  0: 1 DIAMOND:0",
				"Total Revives: 2");
	}
}
