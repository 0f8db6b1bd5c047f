// Stand-in for the game and its loader: it loads a mod through the Forge loading context, keeps one
// world that the server level and a client game's level share, and plays ticks and the mining of a
// block. main is the short example: java net.minecraft.Game <mod class> [side].
package net.minecraft;

import java.util.*;
import java.util.stream.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraftforge.api.distmarker.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.world.*;
import net.minecraftforge.fml.javafmlmod.*;
import net.minecraftforge.network.*;

public class Game {
  public static ServerLevel level;
  public static ServerPlayer player;

  public static Object load(Dist dist, Class<?> modClass) throws ReflectiveOperationException {
    KeyMapping.ALL.clear();
    KeyMapping.m_90854_();
    NetworkRegistry.CHANNELS.clear();
    level = new ServerLevel();
    player = new ServerPlayer(level);
    player.m_6034_(0.5, 1, 0.5);
    Minecraft.instance = null;
    if (dist == Dist.CLIENT) {
      Minecraft.instance = new Minecraft();
      Minecraft.instance.f_91073_ = new ClientLevel(level);
      Minecraft.instance.f_91074_ = new LocalPlayer(Minecraft.instance.f_91073_, player);
      Minecraft.instance.connection = new Minecraft.Connection(player);
    }
    return FMLJavaModLoadingContext.load(dist, modClass);
  }

  public static void tick() {
    for (TickEvent.Phase phase : TickEvent.Phase.values()) if (Minecraft.instance != null) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
    for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase));
  }

  // The player mines the block at pos: the break-speed event, then the break on the server.
  public static void mine(BlockPos pos) {
    BlockState state = level.m_8055_(pos);
    MinecraftForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(state, pos));
    if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return;
    ItemStack tool = player.m_21205_();
    tool.m_41686_(level, state, pos, player);
    if (player.m_36298_(state)) state.m_60734_().m_6240_(level, player, pos, state, null, tool);
    level.m_7471_(pos, false);
  }

  public static void main(String[] args) throws Exception {
    load(args.length > 1 ? Dist.valueOf(args[1]) : Dist.CLIENT, Class.forName(args[0]));
    Block dirt = Blocks.f_50493_, sand = Registry.f_122824_.m_7745_(new ResourceLocation("sand")), stone = Registry.f_122824_.m_7745_(new ResourceLocation("stone"));
    for (int x = -2; x <= 2; x++) {
      for (int z = -2; z <= 2; z++) {
        level.setBlock(new BlockPos(x, 0, z), (x == 2 ? sand : dirt).m_49966_());
        level.setBlock(new BlockPos(x, -1, z), stone.m_49966_());
      }
    }
    player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Registry.f_122827_.m_7745_(new ResourceLocation("iron_shovel")), 1));
    tick();
    mine(new BlockPos(0, 0, 0));
    for (int i = 0; i < 3; i++) tick();
    if (Minecraft.instance != null) {
      // The toggle key pressed twice, 10 ticks after release: DigAll OFF, then ON again.
      for (int press = 0; press < 2; press++) {
        KeyMapping.set(71, true);
        tick();
        KeyMapping.set(71, false);
        for (int i = 0; i < 10; i++) tick();
      }
      System.out.println("chat: " + Minecraft.instance.f_91065_.m_93076_().lines);
    }
    System.out.println("blocks left: " + level.blocks.values().stream()
        .collect(Collectors.groupingBy(s -> s.m_60734_().toString(), TreeMap::new, Collectors.counting())));
    System.out.println("on the ground: " + level.entities);
    System.out.println("player's items: hand " + player.m_21205_() + ", inventory " + player.inventory);
  }
}
