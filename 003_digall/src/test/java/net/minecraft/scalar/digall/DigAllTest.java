/*
 * Starts the mod on either side through the test harness and checks the config file, the toggle
 * key and the blocks left after a dig packet. reset gives each test a fresh config directory and
 * empty static lists. It also nulls the item list, which makes ProxyClient reload config data on
 * its next tick. dig clears the spot and then sends the bytes of writePacketData as a custom
 * payload on the mod's channel. One tick follows before counting. Blocks lie on the z = 0 plane.
 */
package net.minecraft.scalar.digall;

import static org.junit.jupiter.api.Assertions.*;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;
import net.minecraft.*;
import net.minecraft.block.*;
import net.minecraft.client.*;
import net.minecraft.client.settings.*;
import net.minecraft.client.util.*;
import net.minecraft.entity.item.*;
import net.minecraft.init.*;
import net.minecraft.item.*;
import net.minecraft.network.*;
import net.minecraft.network.play.client.*;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraftforge.api.distmarker.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.world.*;
import net.minecraftforge.fml.network.*;

class DigAllTest {
	static final BlockPos O = new BlockPos(0, 0, 0);
	/**
	 * Dirt comes from Blocks, while sand and stone are looked up by name.
	 */
	static final Block DIRT = Blocks.field_150346_d, SAND = Block.BY_NAME.get("minecraft:sand"), STONE = Block.BY_NAME.get("minecraft:stone");
	@TempDir
	Path dir;
	Path cfg;

	@BeforeEach
	void reset() {
		System.setProperty("fml.configDir", dir.toString());
		cfg = dir.resolve("mod_DigAllSMP.cfg");
		mod_DigAllSMP._itemIds = null;
		mod_DigAllSMP.attackHistory.clear();
		mod_DigAllSMP.untouchableArea.clear();
	}

	void load(Dist dist, String tool) throws Exception {
		Game.load(dist, mod_DigAllSMP.class);
		// The first hand slot is where ProxyClient.addAttackBlock finds the equipped item.
		Game.player.hands[0] = new ItemStack(Item.BY_NAME.get("minecraft:" + tool), 1);
	}

	static void fill(int x1, int x2, int y1, int y2, Block b) {
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				Game.level.setBlock(new BlockPos(x, y, 0), b.func_176223_P());
	}

	static void ticks(int n) {
		for (int i = 0; i < n; i++)
			Game.tick();
	}

	/** A client's packet for a block just broken. */
	static void dig(BlockPos pos, Block b) {
		Game.level.func_175698_g(pos);
		Packet_mod_DigAll p = new Packet_mod_DigAll();
		p._pos = pos;
		p.blockID = b;
		p.flag_Dirt = mod_DigAllSMP.isDirt(b);
		// This goes through the same channel name and byte layout as ProxyClient's own send.
		new Minecraft.Connection(Game.player).func_147297_a(new CPacketCustomPayload(new ResourceLocation(mod_DigAllSMP.channelName), new PacketBuffer(p.writePacketData())));
		Game.tick();
	}

	static long count(Block b) {
		return Game.level.blocks.values().stream().filter(s -> s.func_177230_c() == b).count();
	}

	static List<String> chat() {
		return Minecraft.func_71410_x().field_71456_v.func_146158_b().lines;
	}

	@Test
	void loadsOnClientAndOnDedicatedServerWithNoClientPart() throws Exception {
		load(Dist.CLIENT, "iron_shovel");
		assertTrue(Files.readString(cfg).contains("Key=KEY_G\n"));
		assertTrue(NetworkRegistry.CHANNELS.containsKey("minecraft:mod_digall"));
		assertEquals(1, KeyBinding.ALL.size());
		load(Dist.DEDICATED_SERVER, "iron_shovel");
		// A dedicated-server load must leave no key binding and no client instance.
		assertTrue(KeyBinding.ALL.isEmpty() && Minecraft.func_71410_x() == null);
	}

	@Test
	void toggleKeyFlipsOnceAndWaitsTenTicksWithNoScreenOpen() throws Exception {
		load(Dist.CLIENT, "iron_shovel");
		Game.tick();
		KeyBinding.set(71, true);
		ticks(3);
		assertFalse(mod_DigAllSMP.StartMode);
		KeyBinding.set(71, false);
		ticks(9);
		KeyBinding.set(71, true);
		Game.tick();
		KeyBinding.set(71, false);
		Game.tick();
		Minecraft.func_71410_x().field_71462_r = "controls";
		KeyBinding.set(71, true);
		Game.tick();
		assertEquals(List.of("DigAll OFF"), chat());
		Minecraft.func_71410_x().field_71462_r = null;
		Game.tick();
		KeyBinding.set(71, false);
		assertEquals(List.of("DigAll OFF", "DigAll ON"), chat());
	}

	@Test
	void configKeyIsAppliedAndReboundKeyIsSaved() throws Exception {
		load(Dist.CLIENT, "iron_shovel");
		Files.writeString(cfg, Files.readString(cfg).replace("Key=KEY_G", "Key=KEY_J"));
		KeyBinding key = KeyBinding.ALL.get(0);
		Game.tick();
		assertEquals('J', key.getKey().func_197937_c());
		key.func_197979_b(InputMappings.Type.KEYSYM.func_197944_a('H'));
		Game.tick();
		assertTrue(Files.readString(cfg).contains("Key=KEY_H\n"));
		assertFalse(ModConfig.checkAndReload());
	}

	@Test
	void editedConfigTakesEffectAtNextPacket() throws Exception {
		// Dirt is removed from blockIds on disk before the packet, so the three remaining dirt
		// blocks must stay.
		load(Dist.DEDICATED_SERVER, "iron_shovel");
		fill(0, 3, 0, 0, DIRT);
		Files.writeString(cfg, Files.readString(cfg).replace("blockIds=grass_block, dirt,", "blockIds=grass_block,"));
		dig(O, DIRT);
		assertEquals(3, count(DIRT));
	}

	@Test
	void minedBlockIsSentMarkedUntouchableAndDugUnlessExpiredOrOff() throws Exception {
		load(Dist.CLIENT, "iron_shovel");
		fill(-3, 3, 0, 0, DIRT);
		Game.tick();
		mod_DigAllSMP.StartMode = false;
		Game.mine(new BlockPos(3, 0, 0));
		Game.tick();
		mod_DigAllSMP.StartMode = true;
		Game.mine(O);
		mod_DigAllSMP.attackHistory.peek().nanoTime -= mod_DigAllSMP.attackHistoryDelayNanoTime;
		Game.tick();
		assertEquals(5, count(DIRT));
		Game.mine(new BlockPos(-1, 0, 0));
		Game.tick();
		assertTrue(mod_DigAllSMP.isDelArea(new BlockPos(-3, 0, 0)));
		assertEquals(2, count(DIRT));
		assertEquals(5, Game.level.entities.size());
	}

	@Test
	void toolOrBlockOffTheListsBedrockFarPlayerOrCancelledBreakDigsNothing() throws Exception {
		load(Dist.DEDICATED_SERVER, "iron_pickaxe");
		fill(0, 3, 0, 0, DIRT);
		dig(O, DIRT);
		load(Dist.DEDICATED_SERVER, "iron_shovel");
		Files.writeString(cfg, Files.readString(cfg).replace("blockIds=", "blockIds=bedrock, "));
		fill(0, 0, 1, 3, STONE);
		dig(new BlockPos(0, 1, 0), STONE);
		fill(0, 0, -3, -1, Blocks.field_150357_h);
		dig(new BlockPos(0, -1, 0), Blocks.field_150357_h);
		fill(7, 9, 0, 0, SAND);
		dig(new BlockPos(7, 0, 0), SAND);
		MinecraftForge.EVENT_BUS.addListener((BlockEvent.BreakEvent e) -> e.setCanceled(true));
		fill(-3, -1, 0, 0, DIRT);
		dig(new BlockPos(-1, 0, 0), DIRT);
		assertEquals(List.of(2L, 2L, 2L, 2L), List.of(count(STONE), count(Blocks.field_150357_h), count(SAND), count(DIRT)));
	}

	@Test
	void dirtFamilyIsDugTogetherWithinLimiterAndNotBelowWithDestroyUnderOff() throws Exception {
		load(Dist.DEDICATED_SERVER, "iron_shovel");
		fill(-8, 8, 0, 0, DIRT);
		fill(1, 1, 0, 0, Blocks.field_196658_i);
		fill(2, 2, 0, 0, Blocks.field_150391_bh);
		fill(3, 3, 0, 0, Blocks.field_150458_ak);
		fill(-1, -1, 0, 0, SAND);
		dig(O, DIRT);
		assertEquals(11, Game.level.blocks.size());
		mod_DigAllSMP.DestroyUnder = false;
		fill(0, 0, -3, 3, SAND);
		dig(O, SAND);
		assertEquals(List.of(3L, 10L), List.of(count(SAND), count(DIRT)));
	}

	@Test
	void durabilityOneWearsToTheEndAndTwoStopsWhenTheToolBreaks() throws Exception {
		for (int mode = 1; mode <= 2; mode++) {
			load(Dist.DEDICATED_SERVER, "wooden_shovel");
			mod_DigAllSMP.Limiter = 0;
			mod_DigAllSMP.Durability = mode;
			fill(1, 70, 0, 0, SAND);
			dig(O, SAND);
			assertEquals(mode == 1 ? 0 : 70 - 59, count(SAND));
			assertTrue(Game.player.func_184614_ca().func_190926_b());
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
