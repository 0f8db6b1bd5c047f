/*
 * Starts the mod on either side through the test harness and checks three things tick by tick:
 * what the config file holds, how the toggle key behaves, and how many blocks a dig packet leaves.
 * reset points the config folder at a fresh temporary directory and empties the mod's static
 * history, packet queue and untouchable areas before each test, so nothing carries over between
 * tests. load starts one side and puts a tool in the main hand. fill lays blocks on the z = 0
 * plane. dig plays a client that has just broken a block: it clears the spot itself, sends the
 * packet and ticks.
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
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.neoforge.client.network.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.level.*;
import net.neoforged.neoforge.network.registration.*;

class DigAllTest {
	static final BlockPos O = new BlockPos(0, 0, 0);
	@TempDir
	Path dir;
	Path cfg;

	@BeforeEach
	void reset() {
		// cfg is looked for in this directory, so the property has to name it before load writes
		// the file.
		System.setProperty("fml.configDir", dir.toString());
		cfg = dir.resolve("mod_DigAllSMP.cfg");
		// These lists and queues are static, so without clearing them a test would start with the
		// entries and areas the previous test left.
		mod_DigAllSMP._itemIds = null;
		mod_DigAllSMP.attackHistory.clear();
		mod_DigAllSMP._serverPacket.clear();
		mod_DigAllSMP.untouchableArea.clear();
	}

	/**
	 * A test may call this twice to start over with a new tool, as the durability and collection
	 * tests do.
	 */
	void load(Dist dist, Item tool) throws Exception {
		Game.load(dist, mod_DigAllSMP.class);
		Game.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(tool, 1));
	}

	/**
	 * Both ranges are inclusive, so fill(-3, 3, 0, 0, b) lays seven blocks in a row.
	 */
	static void fill(int x1, int x2, int y1, int y2, Block b) {
		for (int x = x1; x <= x2; x++) {
			for (int y = y1; y <= y2; y++) {
				Game.level.setBlock(new BlockPos(x, y, 0), b.defaultBlockState());
			}
		}
	}

	static void ticks(int n) {
		for (int i = 0; i < n; i++) {
			Game.tick();
		}
	}

	/** A client's packet for a block at pos that has just been broken. */
	static void dig(BlockPos pos, Block b) {
		// The block is removed here, as the client's own break would have removed it, so the
		// server's dig starts next to an empty spot at pos.
		Game.level.removeBlock(pos, false);
		Packet_mod_DigAll p = new Packet_mod_DigAll();
		p._pos = pos;
		p.blockID = b;
		// The flag is computed from the block the same way the mod computes it, so the server sees
		// the same dirt flag a real client would send.
		p.flag_Dirt = mod_DigAllSMP.isDirt(b);
		ClientPacketDistributor.sendToServer(p);
		// Callers count blocks right after this, so the packet has to be handled and its dig
		// finished within these two ticks.
		ticks(2);
	}

	static int count(Block b) {
		return (int) Game.level.blocks.values().stream().filter(s -> s.getBlock() == b).count();
	}

	static List<String> chat() {
		return Minecraft.getInstance().gui.hud.getChat().lines;
	}

	@Test
	void loadsOnClientWithConfigPayloadAndKey() throws Exception {
		load(Dist.CLIENT, Items.IRON_SHOVEL);
		String text = Files.readString(cfg);
		assertTrue(text.contains("Key=KEY_G\n") && text.contains("# 0:not decrease durability"));
		assertTrue(PayloadRegistrar.HANDLERS.containsKey(Packet_mod_DigAll.TYPE));
		assertEquals(1, KeyMapping.ALL.size());
	}

	@Test
	void loadsOnDedicatedServerWithoutClientPartAndStillDigs() throws Exception {
		// Four dirt blocks are laid from x = 0 to 3 and the dig starts at 0; all three that remain
		// must go, so the server handles the packet with no client part loaded.
		load(Dist.DEDICATED_SERVER, Items.IRON_SHOVEL);
		assertTrue(KeyMapping.ALL.isEmpty());
		fill(0, 3, 0, 0, Blocks.DIRT);
		dig(O, Blocks.DIRT);
		assertEquals(0, count(Blocks.DIRT));
	}

	@Test
	void toggleKeyFlipsOnceAndWaitsTenTicks() throws Exception {
		load(Dist.CLIENT, Items.IRON_SHOVEL);
		Game.tick();
		KeyMapping.set(71, true);
		ticks(3);
		assertFalse(mod_DigAllSMP.StartMode);
		assertEquals(List.of("DigAll OFF"), chat());
		KeyMapping.set(71, false);
		ticks(9);
		KeyMapping.set(71, true);
		Game.tick();
		assertEquals(1, chat().size());
		KeyMapping.set(71, false);
		Game.tick();
		Minecraft.getInstance().gui.screen = "controls";
		KeyMapping.set(71, true);
		Game.tick();
		assertEquals(1, chat().size());
		Minecraft.getInstance().gui.screen = null;
		Game.tick();
		assertEquals(List.of("DigAll OFF", "DigAll ON"), chat());
	}

	@Test
	void configKeyIsAppliedAndReboundKeyIsSaved() throws Exception {
		// The default Key=KEY_G gives code 71, since Config.getKeyboardNo returns the character
		// 'G'. Rebinding to 'H' must write Key=KEY_H. saveFieldToConfigFile records the new
		// modification time, so checkAndReload then reports no change.
		load(Dist.CLIENT, Items.IRON_SHOVEL);
		KeyMapping mapping = KeyMapping.ALL.get(0);
		Game.tick();
		assertEquals(71, mapping.getKey().getValue());
		mapping.setKey(InputConstants.Type.KEYBOARD.getOrCreate('H'));
		KeyMapping.resetMapping();
		Game.tick();
		assertTrue(Files.readString(cfg).contains("Key=KEY_H\n"));
		assertFalse(Config.checkAndReload());
	}

	@Test
	void editedConfigTakesEffectAtNextPacket() throws Exception {
		// Dirt is taken out of blockIds on disk before the packet arrives, so the three remaining
		// dirt blocks must stay. This shows the file is read again when the packet is handled.
		load(Dist.DEDICATED_SERVER, Items.IRON_SHOVEL);
		fill(0, 3, 0, 0, Blocks.DIRT);
		Files.writeString(cfg, Files.readString(cfg).replace("blockIds=grass_block, dirt,", "blockIds=grass_block,"));
		dig(O, Blocks.DIRT);
		assertEquals(3, count(Blocks.DIRT));
		// The edit was already read while the packet was handled, so the file counts as unchanged.
		assertFalse(Config.checkAndReload());
	}

	@Test
	void minedBlockIsSentMarkedUntouchableAndDugUnlessExpiredOrOff() throws Exception {
		load(Dist.CLIENT, Items.IRON_SHOVEL);
		fill(-3, 3, 0, 0, Blocks.DIRT);
		Game.tick();
		mod_DigAllSMP.StartMode = false;
		Game.mine(new BlockPos(3, 0, 0));
		Game.tick();
		mod_DigAllSMP.StartMode = true;
		Game.mine(O);
		// Subtracting exactly the delay makes the entry's age reach the delay, so the next tick
		// treats it as expired.
		mod_DigAllSMP.attackHistory.peek().nanoTime -= mod_DigAllSMP.attackHistoryDelayNanoTime;
		ticks(2);
		assertEquals(5, count(Blocks.DIRT));
		Game.mine(new BlockPos(-1, 0, 0));
		ticks(2);
		assertTrue(mod_DigAllSMP.isDelArea(new BlockPos(-3, 0, 0)));
		assertEquals(2, count(Blocks.DIRT));
		assertEquals(5, Game.level.entities.size());
	}

	@Test
	void blockOrToolOffTheListsOrBedrockIsNotDug() throws Exception {
		load(Dist.DEDICATED_SERVER, Items.IRON_PICKAXE);
		fill(0, 3, 0, 0, Blocks.DIRT);
		dig(O, Blocks.DIRT);
		Game.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SHOVEL, 1));
		fill(0, 0, 1, 3, Blocks.STONE);
		dig(new BlockPos(0, 1, 0), Blocks.STONE);
		fill(0, 0, -3, -1, Blocks.BEDROCK);
		dig(new BlockPos(0, -1, 0), Blocks.BEDROCK);
		assertEquals(List.of(3, 2, 2), List.of(count(Blocks.DIRT), count(Blocks.STONE), count(Blocks.BEDROCK)));
	}

	@Test
	void limiterBoundsTheDigOfTheDirtFamilyAndDestroyUnderOffKeepsLowerLayers() throws Exception {
		load(Dist.DEDICATED_SERVER, Items.IRON_SHOVEL);
		fill(-8, 8, 0, 0, Blocks.DIRT);
		fill(1, 1, 0, 0, Blocks.GRASS_BLOCK);
		fill(2, 2, 0, 0, Blocks.MYCELIUM);
		fill(3, 3, 0, 0, Blocks.FARMLAND);
		fill(4, 4, 0, 0, Blocks.SAND);
		dig(O, Blocks.DIRT);
		assertEquals(8, Game.level.blocks.size());
		// With DestroyUnder off, the sand column at x = 0 loses y = 1 to 3, so (0, 1) must be air.
		// The count of 4 is the three sand below O plus the sand at x = 4.
		mod_DigAllSMP.DestroyUnder = false;
		fill(0, 0, -3, 3, Blocks.SAND);
		dig(O, Blocks.SAND);
		assertEquals(4, count(Blocks.SAND));
		assertEquals(Blocks.AIR, Game.level.getBlockState(new BlockPos(0, 1, 0)).getBlock());
	}

	@Test
	void durabilityOneWearsToTheEndAndTwoStopsWhenTheToolBreaks() throws Exception {
		load(Dist.DEDICATED_SERVER, Items.WOODEN_SHOVEL);
		mod_DigAllSMP.Limiter = 0;
		mod_DigAllSMP.Durability = 1;
		fill(1, 70, 0, 0, Blocks.SAND);
		dig(O, Blocks.SAND);
		assertEquals(0, count(Blocks.SAND));
		assertTrue(Game.player.getMainHandItem().isEmpty());
		load(Dist.DEDICATED_SERVER, Items.WOODEN_SHOVEL);
		mod_DigAllSMP.Limiter = 0;
		mod_DigAllSMP.Durability = 2;
		fill(1, 70, 0, 0, Blocks.SAND);
		dig(O, Blocks.SAND);
		assertEquals(70 - 59, count(Blocks.SAND));
	}

	@Test
	void autoCollectHandsDropsToPlayerAndDropGatherStacksThem() throws Exception {
		load(Dist.DEDICATED_SERVER, Items.IRON_SHOVEL);
		mod_DigAllSMP.AutoCollect = true;
		fill(1, 4, 0, 0, Blocks.SAND);
		dig(O, Blocks.SAND);
		assertEquals("[4 sand]", Game.player.inventory.toString());
		load(Dist.DEDICATED_SERVER, Items.IRON_SHOVEL);
		mod_DigAllSMP.DropGather = true;
		fill(-5, 5, -5, 0, Blocks.SAND);
		dig(O, Blocks.SAND);
		assertEquals("[64 sand, 1 sand]", Game.level.entities.toString());
	}

	@Test
	void farPlayerOrCancelledBreakDigsNothing() throws Exception {
		load(Dist.DEDICATED_SERVER, Items.IRON_SHOVEL);
		fill(7, 9, 0, 0, Blocks.DIRT);
		dig(new BlockPos(7, 0, 0), Blocks.DIRT);
		NeoForge.EVENT_BUS.addListener((BlockEvent.BreakEvent e) -> e.setCanceled(true));
		fill(0, 2, 0, 0, Blocks.SAND);
		dig(O, Blocks.SAND);
		assertEquals(List.of(2, 2), List.of(count(Blocks.DIRT), count(Blocks.SAND)));
	}
}
