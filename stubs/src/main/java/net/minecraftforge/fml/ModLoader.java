// Stand-in for Forge.
package net.minecraftforge.fml;

import java.lang.reflect.Method;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

// Loads the mod that META-INF/mods.toml names.
public class ModLoader {
	public final EventBus modBus = new EventBus(), forgeBus = new EventBus();

	public ModLoader() throws Exception {
		Path file = Path.of(ClassLoader.getSystemResource("META-INF/mods.toml").toURI()), root = file.getParent().getParent();
		String modId = Files.readAllLines(file).stream().filter(l -> l.trim().startsWith("modId")).findFirst().get().split("\"")[1];
		try (Stream<Path> files = Files.walk(root)) {
			for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
				Class<?> c = Class.forName(root.relativize(p).toString().replace(".class", "").replace('/', '.'));
				Mod mod = c.getAnnotation(Mod.class);
				if (mod != null && mod.value().equals(modId))
					c.getDeclaredConstructor().newInstance();
				Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
				if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId)))
					for (Method m : c.getDeclaredMethods())
						if (m.isAnnotationPresent(SubscribeEvent.class))
							(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).listeners.add(m);
			}
		}
		modBus.post(new FMLCommonSetupEvent());
	}

	public static class EventBus {
		public final List<Method> listeners = new ArrayList<>();

		// Calls each static listener whose parameter takes the event.
		public <E extends Event> E post(E event) {
			// Keeps calling listeners after an event is cancelled, while Forge skips listeners
			// that do not receive cancelled events.
			for (Method m : listeners)
				if (m.getParameterTypes()[0].isInstance(event))
					try {
						m.setAccessible(true);
						m.invoke(null, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
			return event;
		}
	}
}
