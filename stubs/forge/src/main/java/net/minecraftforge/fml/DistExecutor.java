// Stand-in for Forge's side switch: it runs the target of the side the game runs as.
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class DistExecutor {
  public static <T> T unsafeRunForDist(Supplier<Callable<T>> client, Supplier<Callable<T>> server) {
    try {
      return (FMLEnvironment.dist == Dist.CLIENT ? client : server).get().call();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static <T> T runForDist(Supplier<Supplier<T>> client, Supplier<Supplier<T>> server) {
    return (FMLEnvironment.dist == Dist.CLIENT ? client : server).get().get();
  }
}
