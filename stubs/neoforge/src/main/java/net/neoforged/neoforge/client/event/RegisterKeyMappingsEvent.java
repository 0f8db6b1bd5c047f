// Stand-in for the key mapping registration event.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
	// the stand-in has no controls screen to sort categories in
	public void registerCategory(KeyMapping.Category category) {}

	public void register(KeyMapping mapping) {
		KeyMapping.ALL.add(mapping);
		KeyMapping.resetMapping();
	}
}
