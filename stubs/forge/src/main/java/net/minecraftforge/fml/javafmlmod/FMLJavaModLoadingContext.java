// Stand-in for Forge's mod loading: it constructs a @Mod class while get() answers with its mod bus,
// then posts the set-up events there.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class FMLJavaModLoadingContext {
  private static FMLJavaModLoadingContext current;
  private final IEventBus modEventBus = new IEventBus();

  public static FMLJavaModLoadingContext get() { return current; }
  public IEventBus getModEventBus() { return modEventBus; }

  public static Object load(Dist dist, Class<?> modClass) throws ReflectiveOperationException {
    FMLEnvironment.dist = dist;
    MinecraftForge.EVENT_BUS = new IEventBus();
    current = new FMLJavaModLoadingContext();
    Object mod = modClass.getConstructor().newInstance();
    current.modEventBus.post(new FMLCommonSetupEvent());
    if (dist == Dist.CLIENT) current.modEventBus.post(new FMLClientSetupEvent());
    current = null;
    return mod;
  }
}
