// Stand-in for the set-up event that the loader posts on the mod bus on either side.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
