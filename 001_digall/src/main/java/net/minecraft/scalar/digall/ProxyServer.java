/*
 * Server-side proxy: it accepts the mod event bus and registers nothing.
 */
package net.minecraft.scalar.digall;

import net.neoforged.bus.api.IEventBus;

public class ProxyServer implements IProxy {
    public ProxyServer(IEventBus modEventBus) {
    }
}
