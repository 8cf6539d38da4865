package me.nornetia.enfrevive;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in as the start command does, with one data folder for each test.
 */
abstract class HostTest
{
	@TempDir
	Path plugins;

	/** What the console host prints for these lines. */
	String run(String... lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try
		{
			Server.run(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)), plugins.toFile());
		}
		finally
		{
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	/** Each part is printed, after the one before it. */
	static void has(String out, String... parts)
	{
		int from = 0;
		for (String part : parts)
		{
			from = out.indexOf(part, from);
			assertTrue(from >= 0, "no \"" + part + "\" in order in:\n" + out);
		}
	}
}
