// Stand-in for the game and its loader: it loads a mod through the Forge loading context, keeps one
// world that the server and a client game share, and plays ticks and the mining of a block.
// main is the short example: java net.minecraft.Game <mod class> [side].
package net.minecraft;

import java.util.*;
import java.util.stream.*;
import net.minecraft.block.*;
import net.minecraft.block.state.*;
import net.minecraft.client.*;
import net.minecraft.client.settings.*;
import net.minecraft.entity.player.*;
import net.minecraft.init.*;
import net.minecraft.item.*;
import net.minecraft.util.math.*;
import net.minecraft.world.*;
import net.minecraftforge.api.distmarker.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.world.*;
import net.minecraftforge.fml.common.gameevent.*;
import net.minecraftforge.fml.javafmlmod.*;
import net.minecraftforge.fml.network.*;

public class Game {
  public static World level;
  public static EntityPlayer player;

  public static Object load(Dist dist, Class<?> modClass) throws ReflectiveOperationException {
    KeyBinding.ALL.clear();
    KeyBinding.func_74508_b();
    NetworkRegistry.CHANNELS.clear();
    level = new World(null);
    player = new EntityPlayer(level, new ItemStack[] {ItemStack.field_190927_a, ItemStack.field_190927_a}, new ArrayList<>());
    player.func_70107_b(0.5, 1, 0.5);
    Minecraft.instance = null;
    if (dist == Dist.CLIENT) {
      Minecraft.instance = new Minecraft();
      Minecraft.instance.field_71441_e = new World(level);
      Minecraft.instance.field_71439_g = player;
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
    IBlockState state = level.func_180495_p(pos);
    // Posted once here and its outcome is ignored; the game fires it each tick of digging, and
    // cancelling it stops the dig.
    MinecraftForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(state, pos));
    if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return;
    ItemStack tool = player.func_184614_ca();
    tool.func_179548_a(level, state, pos, player);
    // Here the harvest check runs after the wear and is given the worn stack; the game checks
    // first and harvests with a copy made before wear.
    if (player.func_184823_b(state)) state.func_177230_c().func_180657_a(level, player, pos, state, null, tool);
    // Removed only after the drops here; the game removes the block before harvesting it.
    level.func_175698_g(pos);
  }

  public static void main(String[] args) throws Exception {
    load(args.length > 1 ? Dist.valueOf(args[1]) : Dist.CLIENT, Class.forName(args[0]));
    IBlockState dirt = Blocks.field_150346_d.func_176223_P(), sand = Block.BY_NAME.get("minecraft:sand").func_176223_P(), stone = Block.BY_NAME.get("minecraft:stone").func_176223_P();
    for (int x = -2; x <= 2; x++) {
      for (int z = -2; z <= 2; z++) {
        level.setBlock(new BlockPos(x, 0, z), x == 2 ? sand : dirt);
        level.setBlock(new BlockPos(x, -1, z), stone);
      }
    }
    player.hands[0] = new ItemStack(Item.BY_NAME.get("minecraft:iron_shovel"), 1);
    tick();
    mine(new BlockPos(0, 0, 0));
    for (int i = 0; i < 3; i++) tick();
    if (Minecraft.instance != null) {
      // The toggle key pressed twice, 10 ticks after release: DigAll OFF, then ON again.
      for (int press = 0; press < 2; press++) {
        KeyBinding.set(71, true);
        tick();
        KeyBinding.set(71, false);
        for (int i = 0; i < 10; i++) tick();
      }
      System.out.println("chat: " + Minecraft.instance.field_71456_v.func_146158_b().lines);
    }
    System.out.println("blocks left: " + level.blocks.values().stream()
        .collect(Collectors.groupingBy(s -> s.func_177230_c().toString(), TreeMap::new, Collectors.counting())));
    System.out.println("on the ground: " + level.entities);
    System.out.println("player's items: hand " + player.func_184614_ca() + ", inventory " + player.inventory);
  }
}
