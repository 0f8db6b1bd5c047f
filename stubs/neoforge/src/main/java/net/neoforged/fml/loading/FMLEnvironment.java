// Stand-in for the loader's environment: the side the game runs as.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
	public static Dist dist = Dist.CLIENT;

	public static Dist getDist() { return dist; }
}
