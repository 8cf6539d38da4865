/*
 * Drives /revive through the console host. A death is kept and shown in a 54-slot view, with
 * previous at 45, delete at 48, information at 49, revive at 50 and next at 53, and the box and
 * total arguments list or count the kept deaths.
 */
package me.nornetia.enfrevive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReviveTest extends HostTest
{
	@Test
	void deathKeepsArmourItemsKillerAndDamage() throws Exception
	{
		// Armour slot 36 is shown first, at view slot 0, before the contents; Bob, killed with no
		// killer, shows N/A and 0.0.
		has(run("join Alex op", "join Steve", "join Bob", "give Steve 36 DIAMOND_BOOTS", "give Steve 0 DIAMOND 3", "kill Steve Alex 7.5",
				"kill Bob", "Alex /revive Steve", "Alex /revive Bob"), "opens Revive: Steve\n  0: 1 DIAMOND_BOOTS:0\n  1: 3 DIAMOND:0",
				"Total Items: 2", "Killer: Alex, Damage: 7.5", "opens Revive: Bob", "Killer: N/A, Damage: 0.0");
	}

	@Test
	void reviveOpensTheViewOrAnswersWhyNot() throws Exception
	{
		// Steve is not op, so the stub gives him no permission; the lowercase steve still finds
		// Steve, and the title uses his real name.
		has(run("join Alex op", "join Steve", "give Steve 0 DIAMOND", "kill Steve", "Steve /revive Alex", "/revive Steve",
				"Alex /revive Nobody", "Alex /revive Alex", "Alex /revive steve"), "[Steve] [!] You don't has access to that command.",
				"[console] Error, you are not a player!", "[Alex] [!] Player Nobody is not online!",
				"[Alex] (!) No death inventories found for player Alex.", "[Alex] opens Revive: Steve\n  0: 1 DIAMOND:0\n  45: 1 CARPET:7 'Previous",
				"48: 1 STAINED_GLASS_PANE:14 'Delete Inventory'", "49: 1 STAINED_GLASS_PANE:1 'Information' [Time of death: ",
				"Total Inventories: 1, Page: 1, Killer", "50: 1 STAINED_GLASS_PANE:5 'Revive'", "53: 1 CARPET:7 'Next Inventory'");
	}

	@Test
	void pagesGoToOlderAndNewerDeathsAndStopAtTheEnds() throws Exception
	{
		// Two deaths 5 ms apart, and the newest, with the bread, is page 1. A second next and a
		// second previous stop at the ends, and the last click, on an item, is cancelled like
		// every other.
		String out = run("join Alex op", "join Steve", "give Steve 0 DIAMOND", "kill Steve", "wait 5", "give Steve 0 BREAD", "kill Steve",
				"Alex /revive Steve", "click Alex 53", "click Alex 53", "click Alex 45", "click Alex 45", "click Alex 0");
		has(out, "Steve\n  0: 1 BREAD:0", "Page: 1", "Steve\n  0: 1 DIAMOND:0", "Page: 2", "There is no next page avalible.",
				"Steve\n  0: 1 BREAD:0", "There is no previous page avalible.", "[Alex] click cancelled");
		assertFalse(out.contains("allowed"));
	}

	@Test
	void reviveGivesTheSnapshotBackOnlyToAnOnlinePlayer() throws Exception
	{
		// Steve was given stone after dying; the revive puts the diamonds back in slot 0 and the
		// helmet in 36, and the stone is dropped. A revive for Bob after he quits is refused and
		// closes the view.
		has(run("join Alex op", "join Steve", "join Bob", "give Steve 36 DIAMOND_HELMET", "give Steve 0 DIAMOND 3", "kill Steve", "kill Bob",
				"give Steve 0 STONE", "Alex /revive Steve", "click Alex 50", "inv Steve", "Alex /revive Steve", "Alex /revives Alex",
				"Alex /revive Bob", "quit Bob", "click Alex 50"), "[drop] 1 STONE:0", "[Alex] Full Revive",
				"[Alex] The player Steve has been revived.", "[Alex] closes Revive: Steve",
				"Steve's inventory\n  0: 3 DIAMOND:0\n  36: 1 DIAMOND_HELMET:0", "No death inventories found for player Steve.",
				"opens Revived: Alex\n  0: 1 DIAMOND_HELMET:0\n  1: 3 DIAMOND:0", "Reviver: Alex", "opens Revive: Bob",
				"[Alex] That player has logged out.", "[Alex] closes Revive: Bob");
	}

	@Test
	void reviveGivesBackTheInventoryShownWhileTheListChanges() throws Exception
	{
		// Alex's view shows the diamond death, and Bob pages to that same one after a newer death.
		// Alex's revive gives back the diamonds, not the newer bread, and Bob, still on the
		// revived page, is told it is gone.
		has(run("join Alex op", "join Bob op", "join Steve", "give Steve 0 DIAMOND", "kill Steve", "Alex /revive Steve", "wait 5",
				"give Steve 0 BREAD", "kill Steve", "Bob /revive Steve", "click Bob 53", "click Alex 50", "inv Steve", "click Bob 53",
				"Alex /revive Steve", "click Alex 50", "click Bob 45", "click Bob 50"), "Steve's inventory\n  0: 1 DIAMOND:0",
				"[Bob] (!) There is no next page avalible.", "[Bob] (!) There is no previous page avalible.", "[Bob] (!) That inventory has already been revived or deleted.", "[Bob] closes Revive: Steve");
	}

	@Test
	void deleteRemovesTheInventoryForGood() throws Exception
	{
		run("join Steve", "give Steve 0 DIAMOND", "kill Steve");
		// The later run, after a restart, confirms that the deletion was saved.
		has(run("join Alex op", "join Steve", "Alex /revive Steve", "click Alex 48", "Alex /revive Steve"),
				"[Alex] The inventory of Steve has been deleted.", "[Alex] closes Revive: Steve", "No death inventories found for player Steve.");
		has(run("join Alex op", "join Steve", "Alex /revive Steve"), "No death inventories found for player Steve.");
	}

	@Test
	void totalCountsEveryInventory() throws Exception
	{
		// Alex's own death counts too; 2ms is TimeUtil's form for under a second.
		has(run("join Alex op", "join Steve", "kill Steve", "kill Alex", "Alex /revive total"),
				"[Alex] (!) Total inventories 2 Time to save (aprox) 2ms");
	}

	@Test
	void boxListsEveryDeath45ToAPage() throws Exception
	{
		List<String> lines = new ArrayList<String>(Arrays.asList("join Alex op", "join Steve"));
		for (int i = 0; i < 46; i++)
			lines.add("kill Steve");
		lines.addAll(Arrays.asList("Alex /revive box", "click Alex 53", "click Alex 53", "click Alex 45", "click Alex 45"));
		// Four parts: the text before the first view, page 1, page 2 after one next, and page 1
		// again after one previous; the second next and second previous open nothing.
		String[] pages = run(lines.toArray(new String[0])).split("opens Revive Box");
		assertEquals(4, pages.length);
		has(pages[1], "0: 1 CHEST:0 'Death of Steve' [ID #", "44: 1 CHEST:0", "45: 1 CARPET:7 'Previous Page'", "53: 1 CARPET:7 'Next Page'");
		// 46 deaths fill all 45 item slots of page 1, so page 2 holds the 46th alone at slot 0.
		has(pages[2], "0: 1 CHEST:0 'Death of Steve'", "\n  45:");
		assertFalse(pages[2].contains("\n  1:"));
		has(pages[3], "44: 1 CHEST:0");
	}
}
