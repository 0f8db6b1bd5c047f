/*
 * Starts the mod on either side through the test harness and checks the config file, the toggle
 * key and the blocks left after a dig. reset gives each test a fresh config directory and empty
 * static queues and areas. load starts a side and gives the player a tool found by resource name.
 * dig clears the spot itself and then sends a real custom-payload packet on the mod's channel.
 * That packet carries the bytes of writePacketData, which the server must decode back into a
 * request. One tick after sending is enough before counting.
 */
package net.minecraft.scalar.digall;

import static org.junit.jupiter.api.Assertions.*;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;
import com.mojang.blaze3d.platform.*;
import net.minecraft.*;
import net.minecraft.client.*;
import net.minecraft.core.*;
import net.minecraft.network.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraftforge.api.distmarker.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.world.*;
import net.minecraftforge.network.*;

class DigAllTest {
  static final BlockPos O = new BlockPos(0, 0, 0);
  /**
   * Sand and stone are fetched by their resource names, since the tests need them in several
   * places.
   */
  static final Block SAND = Registry.f_122824_.m_7745_(new ResourceLocation("sand"));
  static final Block STONE = Registry.f_122824_.m_7745_(new ResourceLocation("stone"));
  @TempDir
  Path dir;
  Path cfg;

  @BeforeEach
  void reset() {
    System.setProperty("fml.configDir", dir.toString());
    cfg = dir.resolve("mod_DigAllSMP.cfg");
    mod_DigAllSMP._itemIds = null;
    mod_DigAllSMP.attackHistory.clear();
    mod_DigAllSMP._serverPacket.clear();
    mod_DigAllSMP.untouchableArea.clear();
  }

  /**
   * Tests that change tools or modes call this again to start over.
   */
  void load(Dist dist, String tool) throws Exception {
    Game.load(dist, mod_DigAllSMP.class);
    Game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Registry.f_122827_.m_7745_(new ResourceLocation(tool)), 1));
  }

  /**
   * Both ranges are inclusive and z stays 0.
   */
  static void fill(int x1, int x2, int y1, int y2, Block b) {
    for (int x = x1; x <= x2; x++)
      for (int y = y1; y <= y2; y++) Game.level.setBlock(new BlockPos(x, y, 0), b.m_49966_());
  }

  static void ticks(int n) {
    for (int i = 0; i < n; i++) Game.tick();
  }

  /** A client's packet for a block at pos that has just been broken. */
  static void dig(BlockPos pos, Block b) {
    // The broken block is cleared first, as the client's break would have cleared it.
    Game.level.m_7471_(pos, false);
    Packet_mod_DigAll p = new Packet_mod_DigAll();
    p._pos = pos;
    p.blockID = b;
    // Only the position and block are set, so metadata and flag_Dirt go out as 0 and false. The
    // packet uses the same channel name and byte layout a client would send.
    new Minecraft.Connection(Game.player).m_104955_(new ServerboundCustomPayloadPacket(new ResourceLocation(mod_DigAllSMP.channelName), new FriendlyByteBuf(p.writePacketData())));
    Game.tick();
  }

  static int count(Block b) {
    return (int) Game.level.blocks.values().stream().filter(s -> s.m_60734_() == b).count();
  }

  static List<String> chat() {
    return Minecraft.m_91087_().f_91065_.m_93076_().lines;
  }

  @Test
  void loadsOnClientAndOnDedicatedServerWithNoClientPart() throws Exception {
    load(Dist.CLIENT, "iron_shovel");
    String text = Files.readString(cfg);
    assertTrue(text.contains("Key=KEY_G\n") && text.contains("# 0:not decrease durability"));
    assertTrue(NetworkRegistry.CHANNELS.containsKey("minecraft:mod_digall"));
    assertEquals(1, KeyMapping.ALL.size());
    load(Dist.DEDICATED_SERVER, "iron_shovel");
    assertTrue(KeyMapping.ALL.isEmpty());
  }

  @Test
  void toggleKeyFlipsOnceAndWaitsTenTicks() throws Exception {
    load(Dist.CLIENT, "iron_shovel");
    Game.tick();
    KeyMapping.set(71, true);
    ticks(3);
    assertFalse(mod_DigAllSMP.StartMode);
    KeyMapping.set(71, false);
    ticks(9);
    KeyMapping.set(71, true);
    Game.tick();
    KeyMapping.set(71, false);
    Game.tick();
    Minecraft.m_91087_().f_91080_ = "controls";
    KeyMapping.set(71, true);
    Game.tick();
    assertEquals(1, chat().size());
    Minecraft.m_91087_().f_91080_ = null;
    Game.tick();
    assertEquals(List.of("DigAll OFF", "DigAll ON"), chat());
    KeyMapping.set(71, false);
  }

  @Test
  void configKeyIsAppliedAndReboundKeyIsSaved() throws Exception {
    load(Dist.CLIENT, "iron_shovel");
    Files.writeString(cfg, Files.readString(cfg).replace("Key=KEY_G", "Key=KEY_J"));
    KeyMapping mapping = KeyMapping.ALL.get(0);
    Game.tick();
    assertEquals('J', mapping.getKey().m_84873_());
    mapping.m_90848_(InputConstants.Type.KEYSYM.m_84895_('H'));
    KeyMapping.m_90854_();
    Game.tick();
    assertTrue(Files.readString(cfg).contains("Key=KEY_H\n"));
    assertFalse(ModConfig.checkAndReload());
  }

  @Test
  void editedConfigTakesEffectAtNextPacket() throws Exception {
    load(Dist.DEDICATED_SERVER, "iron_shovel");
    fill(0, 3, 0, 0, Blocks.f_50493_);
    Files.writeString(cfg, Files.readString(cfg).replace("blockIds=grass_block, dirt,", "blockIds=grass_block,"));
    dig(O, Blocks.f_50493_);
    assertEquals(3, count(Blocks.f_50493_));
  }

  @Test
  void minedBlockIsSentMarkedUntouchableAndDugUnlessExpiredOrOff() throws Exception {
    load(Dist.CLIENT, "iron_shovel");
    fill(-3, 3, 0, 0, Blocks.f_50493_);
    Game.tick();
    mod_DigAllSMP.StartMode = false;
    Game.mine(new BlockPos(3, 0, 0));
    Game.tick();
    mod_DigAllSMP.StartMode = true;
    Game.mine(O);
    // Aging by exactly the delay makes the entry count as expired on the next tick.
    mod_DigAllSMP.attackHistory.peek().nanoTime -= mod_DigAllSMP.attackHistoryDelayNanoTime;
    ticks(2);
    assertEquals(5, count(Blocks.f_50493_));
    Game.mine(new BlockPos(-1, 0, 0));
    Game.tick();
    assertTrue(mod_DigAllSMP.isDelArea(new BlockPos(-3, 0, 0)));
    assertEquals(2, count(Blocks.f_50493_));
    assertEquals(5, Game.level.entities.size());
  }

  @Test
  void blockOrToolOffTheListsBedrockFarPlayerOrCancelledBreakDigsNothing() throws Exception {
    load(Dist.DEDICATED_SERVER, "iron_pickaxe");
    fill(0, 3, 0, 0, Blocks.f_50493_);
    dig(O, Blocks.f_50493_);
    load(Dist.DEDICATED_SERVER, "iron_shovel");
    // Bedrock is put at the front of blockIds, so it is refused for its own sake and not for
    // missing from the list.
    Files.writeString(cfg, Files.readString(cfg).replace("blockIds=", "blockIds=bedrock, "));
    fill(0, 0, 1, 3, STONE);
    dig(new BlockPos(0, 1, 0), STONE);
    fill(0, 0, -3, -1, Blocks.f_50752_);
    dig(new BlockPos(0, -1, 0), Blocks.f_50752_);
    fill(7, 9, 0, 0, SAND);
    dig(new BlockPos(7, 0, 0), SAND);
    MinecraftForge.EVENT_BUS.addListener((BlockEvent.BreakEvent e) -> e.setCanceled(true));
    fill(-3, -1, 0, 0, Blocks.f_50493_);
    dig(new BlockPos(-1, 0, 0), Blocks.f_50493_);
    assertEquals(List.of(2, 2, 2, 2), List.of(count(STONE), count(Blocks.f_50752_), count(SAND), count(Blocks.f_50493_)));
  }

  @Test
  void limiterBoundsTheDigOfTheDirtFamilyAndDestroyUnderOffKeepsLowerLayers() throws Exception {
    load(Dist.DEDICATED_SERVER, "iron_shovel");
    fill(-8, 8, 0, 0, Blocks.f_50493_);
    fill(1, 1, 0, 0, Blocks.f_50440_);
    fill(2, 2, 0, 0, Blocks.f_50195_);
    fill(3, 3, 0, 0, Blocks.f_50093_);
    fill(4, 4, 0, 0, SAND);
    dig(O, Blocks.f_50493_);
    assertEquals(8, Game.level.blocks.size());
    mod_DigAllSMP.DestroyUnder = false;
    fill(0, 0, -3, 3, SAND);
    dig(O, SAND);
    assertEquals(4, count(SAND));
    assertEquals(Blocks.f_50016_, Game.level.m_8055_(new BlockPos(0, 1, 0)).m_60734_());
  }

  @Test
  void durabilityOneWearsToTheEndAndTwoStopsWhenTheToolBreaks() throws Exception {
    // Mode 1 must dig all 70 sand. Mode 2 must stop after 59, the wooden shovel's durability,
    // leaving 11. Both modes end with the tool broken.
    for (int mode = 1; mode <= 2; mode++) {
      load(Dist.DEDICATED_SERVER, "wooden_shovel");
      mod_DigAllSMP.Limiter = 0;
      mod_DigAllSMP.Durability = mode;
      fill(1, 70, 0, 0, SAND);
      dig(O, SAND);
      assertEquals(mode == 1 ? 0 : 70 - 59, count(SAND));
      assertTrue(Game.player.m_21205_().m_41619_());
    }
  }

  @Test
  void autoCollectHandsDropsToPlayerAndDropGatherStacksThem() throws Exception {
    load(Dist.DEDICATED_SERVER, "iron_shovel");
    mod_DigAllSMP.AutoCollect = true;
    fill(1, 4, 0, 0, SAND);
    dig(O, SAND);
    assertEquals("[4 sand]", Game.player.inventory.toString());
    load(Dist.DEDICATED_SERVER, "iron_shovel");
    mod_DigAllSMP.DropGather = true;
    fill(-5, 5, -5, 0, SAND);
    dig(O, SAND);
    assertEquals("[64 sand, 1 sand]", Game.level.entities.toString());
  }
}
