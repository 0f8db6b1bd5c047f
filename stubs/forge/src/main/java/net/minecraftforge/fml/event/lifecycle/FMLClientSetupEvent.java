// Stand-in for the set-up event that the loader posts on the mod bus in a client game.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
