// Stand-in for the game's registry: its entries are the public static fields of a class, by
// their names in lower case under the "minecraft" namespace.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public class DefaultedRegistry {
	private final Class<?> entries;

	public DefaultedRegistry(Class<?> entries) { this.entries = entries; }

	public Optional<Holder.Reference> get(Identifier id) {
		try {
			if (id != null && id.namespace().equals("minecraft")) { return Optional.of(new Holder.Reference(entries.getField(id.path().toUpperCase()).get(null))); }
		} catch (ReflectiveOperationException e) {
		}
		return Optional.empty();
	}
}
