// Stand-in for the game's namespaced id.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

	/**
	 * Unlike the game's parse, this never checks characters or throws on a bad id.
	 */
	public static Identifier parse(String s) {
		int i = s.indexOf(':');
		return i < 0 ? new Identifier("minecraft", s) : new Identifier(s.substring(0, i), s.substring(i + 1));
	}

	public static Identifier tryParse(String s) { return s.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? parse(s) : null; }
}
