/*
 * Each command typed with no argument answers with its usage line.
 */
package me.nornetia.enfrevive;

import org.junit.jupiter.api.Test;

class StartTest extends HostTest
{
	@Test
	void bothCommandsAnswerWithTheirUsage() throws Exception
	{
		has(run("join Alex op", "Alex /revive", "Alex /revives"), "[Alex] USAGE: /revive <player>",
				"[Alex] USAGE: /revives <player>");
	}
}
