// Stand-in for the loader's environment: the side the game runs as.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
  public static Dist dist = Dist.CLIENT;
}
