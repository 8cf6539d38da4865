// Stand-in for the Bukkit server API: finds the @EventHandler methods of a listener and runs them
// for each event in EventPriority order, skipping ignoreCancelled ones once the event is cancelled.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(new Object[] { listener, method });
	}

	public void callEvent(Event event)
	{
		List<Object[]> called = new ArrayList<Object[]>();
		for (Object[] handler : handlers)
			if (((Method) handler[1]).getParameterTypes()[0].isInstance(event))
				called.add(handler);
		called.sort(Comparator.comparing((Object[] handler) -> ((Method) handler[1]).getAnnotation(EventHandler.class).priority()));
		for (Object[] handler : called)
		{
			Method method = (Method) handler[1];
			if (event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled())
				continue;
			try
			{
				method.invoke(handler[0], event);
			}
			catch (ReflectiveOperationException e)
			{
				e.printStackTrace();
			}
		}
	}
}
