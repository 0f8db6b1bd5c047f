/*
 * The dedicated server's side of the mod: it registers nothing.
 */
package net.minecraft.scalar.digall;

public class ProxyServer {
}
