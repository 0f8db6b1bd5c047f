/*
 * Runs dig-all requests on the server. Client packets on the named channel are decoded and queued,
 * and the item and block lists are first re-parsed from config if stale. At the end of each server
 * tick one queued request is checked against the held item and the block lists. The target's
 * matching face-connected neighbours are then broken breadth-first inside a cube sized by Limiter.
 * Drops can afterwards be gathered at the start block, handed to the player or merged. All config
 * and queue state is static and shared across requests.
 */
package net.minecraft.scalar.digall;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.IRegistry;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.NetworkRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("digallsmp")
public class mod_DigAllSMP {
	public static final String MODID = "DigAllSMP";
	public static final String VERSION = "2.3.2";
	/** Logger */
	private static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Comma-separated registry names, parsed by idStringToArray; a name that does not resolve is
	 * retried with a "minecraft:" prefix.
	 */
	@ModProperty(defaultString = "iron_shovel, wooden_shovel, stone_shovel, diamond_shovel, golden_shovel")
	public static String itemIds = "iron_shovel, wooden_shovel, stone_shovel, diamond_shovel, golden_shovel";
	@ModProperty(defaultString = "grass_block, dirt, sand, gravel, farmland, snow_layer, clay, soul_sand, mycelium, coarse_dirt")
	public static String blockIds = "grass_block, dirt, sand, gravel, farmland, snow_layer, clay, soul_sand, mycelium, coarse_dirt";
	@ModProperty(defaultString = "KEY_G")
	public static String Key = "KEY_G";
	/**
	 * Edge length of the dig cube: Limiter / 2 blocks on each side of the start, so 11 gives 5
	 * each way. 0 removes the bound.
	 */
	@ModProperty(defaultInt = 11)
	public static int Limiter = 11;

	/**
	 * With 1 the held item is damaged per block broken. With 2 digging also stops as soon as the
	 * hand is empty.
	 */
	@ModProperty(comment="0:not decrease durability 1,2:decrease durability(1=until whole blocks 2=until break an item)", defaultInt = 0)
	public static int Durability = 0;
	@ModProperty(defaultBoolean = true)
	public static boolean DestroyUnder = true;
	@ModProperty(defaultBoolean = true)
	public static boolean StartMode = true;
	/**
	 * When on, drops are pulled to the start block and afterwards passed to the player by
	 * collectDrop.
	 */
	@ModProperty(defaultBoolean = false)
	public static boolean AutoCollect = false;
	/**
	 * When on, drops are pulled to the start block and then merged into fewer stacks by stackItem.
	 */
	@ModProperty(defaultBoolean = false)
	public static boolean DropGather = false;
	@ModProperty(defaultString = "mod_digall")
	public static String channelName = "mod_digall";

	int key_no = 0;
	int flag_change = 0;
	final int FLAG_CHANGE_NUM = 10;

	/**
	 * Parsed registry objects; null on _itemIds means the config must be re-parsed before use.
	 */
	static List<Object> _itemIds = null;
	static List<Object> _blockIds = null;
	
	static final BlockingQueue<Packet_mod_DigAll> attackHistory = new LinkedBlockingQueue<>();
	static final long attackHistoryDelayNanoTime = 3000000000L;
	static final int untouchableMiliSec = 3000;
	/**
	 * Keyed by expiry time in milliseconds; the TreeMap keeps entries in expiry order for
	 * isDelArea.
	 */
	static final Map<Long, List<BlockPos>> untouchableArea = new TreeMap<Long, List<BlockPos>>();

	/**
	 * Requests handed from the packet handler to the tick handler; the blocking queue lets both
	 * sides offer and poll without extra locking.
	 */
	static final BlockingQueue<Packet_mod_DigAll> _serverPacket = new LinkedBlockingQueue<>();

	/**
	 * ProxyClient is created only on the client dist; on a dedicated server this stays null.
	 */
	private final Object _proxy = DistExecutor.runForDist(() -> () -> new ProxyClient(this), () -> () -> null);

	public mod_DigAllSMP() {
		ModConfig.configure(getClass(), FMLJavaModLoadingContext.get().getModEventBus());
		FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
		FMLJavaModLoadingContext.get().getModEventBus().addListener(this::doClientStuff);
		MinecraftForge.EVENT_BUS.register(this);
		// Registers the channel with version "0.1"; both version predicates accept anything, so no
		// peer is refused on version.
		NetworkRegistry.newEventChannel(new ResourceLocation(channelName), () -> "0.1",
				s -> true, s -> true).addListener(this::onServerPacket);
	}

	private void setup(final FMLCommonSetupEvent event) {
	}

	private void doClientStuff(final FMLClientSetupEvent event) {
	}

	void reloadConfigData() {
		_itemIds = idStringToArray(itemIds, false);
		_blockIds = idStringToArray(blockIds, true);
		key_no = ModConfig.getKeyboardNo(Key);
	}

	/**
	 * Reads a dig request sent by a client and queues it for the next server tick.
	 */
	public <T extends NetworkEvent> void onServerPacket(T event) {
		// A detected config change clears _itemIds so the check below re-parses every list and the
		// key.
		if (ModConfig.checkAndReload())
			_itemIds = null;

		if (null == _itemIds)
			reloadConfigData();

		Packet_mod_DigAll p = new Packet_mod_DigAll();
		p._player = event.getSource().get().getSender();
		ByteBuf bbPayload = event.getPayload().asReadOnly();
		// Copies capacity bytes from index 0, independent of the buffer's reader index.
		byte[] payload = new byte[bbPayload.capacity()];
		bbPayload.getBytes(0, payload);
		p.readPacketData(payload);
		// Requests whose target is more than 6 from the sender by this check are silently dropped.
		if (p._player.func_70011_f(p._pos.func_177958_n(), p._pos.func_177956_o(), p._pos.func_177952_p()) > 6)
			return;
		_serverPacket.offer(p);
	}

	@SubscribeEvent
	public void tickEventServer(final TickEvent.ServerTickEvent event) {
		// Only the END phase is used, and at most one request runs per tick, so a burst of packets
		// is spread over later ticks.
		if (!TickEvent.Phase.END.equals(event.phase))
			return;
		Packet_mod_DigAll p = _serverPacket.poll();
		if (null == p)
			return;
		startDig(p, p._player);
	}

	/**
	 * Scans entries while pruning: any entry whose expiry is not after now is removed as it is
	 * met. Returns true only if an unexpired list holds an equal position.
	 */
	static boolean isDelArea(BlockPos pos) {
		Iterator<Map.Entry<Long, List<BlockPos>>> i = untouchableArea.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<Long, List<BlockPos>> e = i.next();
			if (e.getKey() <= System.currentTimeMillis()) {
				i.remove();
				continue;
			}
			for (BlockPos xyz : e.getValue()) {
				if (xyz.equals(pos))
					return true;
			}
		}
		return false;
	}

	private static boolean canDig(EntityPlayer player, Packet_mod_DigAll p) {
		// Stored on the packet because breakBlock later damages this same stack.
		p.itemstack = player.func_184614_ca();
		// プレイヤーがアイテムを持っていない場合は処理終了
		if (p.itemstack == null) {
			return false;
		}

		// ブロックがない場合は処理終了
		if (p.blockID == null) {
			return false;
		}
		// ブロックが空気の場合は処理終了
		if (Blocks.field_150350_a == p.blockID) {
			return false;
		}
		// ブロックが岩盤の場合は処理終了
		if (p.blockID == Blocks.field_150357_h) {
			return false;
		}
		// プレイヤーがブロックを採掘できない場合は処理終了
		if (!player.func_184823_b(player.func_130014_f_().func_180495_p(p._pos))) {
			return false;
		}
		// 手に持っているツールとブロック以外なら処理終了
		if (!(isIdInList(p.blockID, _blockIds) && isIdInList(p.itemstack.func_77973_b(), _itemIds))) {
			return false;
		}
		return true;
	}

	private static void collectDrop(World world, EntityPlayer entityplayer, Packet_mod_DigAll p) {
		// The box spans from 0.5 below to 1.5 above each start coordinate, a 2-block cube centred
		// on the start block, where moveEntityItem gathered the drops.
		List<Entity> list = world.func_72839_b(entityplayer,
				new AxisAlignedBB(p._pos.func_177958_n() - 0.5D,
						p._pos.func_177956_o() - 0.5D, p._pos.func_177952_p() - 0.5D,
						p._pos.func_177958_n() + 1.5D, p._pos.func_177956_o() + 1.5D,
						p._pos.func_177952_p() + 1.5D));
		if (list == null || list.isEmpty()) {
			return;
		}
		for (Entity entity : list) {
			if ((entity instanceof EntityItem) && entity.func_70089_S()) {
				((EntityItem) entity).func_174868_q();
				entity.func_70100_b_(entityplayer);
			}
		}
	}

	/**
	 * Pairwise merge of live item stacks inside the start block's cell. A later stack is absorbed
	 * into an earlier one only when item and damage value match and the sum fits the earlier
	 * stack's maximum. For example, 40 and 20 with maximum 64 merge into 60, while 40 and 30 do
	 * not.
	 */
	private static void stackItem(World world, EntityPlayer entityplayer, Packet_mod_DigAll p) {
		List<Entity> list = world.func_72839_b(entityplayer, new AxisAlignedBB(
				p._pos.func_177958_n(), p._pos.func_177956_o(), p._pos.func_177952_p(),
				p._pos.func_177958_n() + 1.0D, p._pos.func_177956_o() + 1.0D, p._pos.func_177952_p() + 1.0D));
		if (list == null || list.isEmpty()) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			Entity entity1 = list.get(i);
			if ((entity1 instanceof EntityItem e1) && entity1.func_70089_S()) {
				ItemStack e1Item = e1.func_92059_d();
				int itemDamage = e1Item.func_77952_i();
				for (int j = i + 1; j < list.size(); j++) {
					Entity entity2 = list.get(j);
					if ((entity2 instanceof EntityItem e2) && entity2.func_70089_S()) {
						ItemStack e2Item = e2.func_92059_d();
						int itemDamage1 = e2Item.func_77952_i();
						if ((e1Item.func_77973_b() == e2Item.func_77973_b()) && (itemDamage == itemDamage1) && e1Item.func_190916_E() + e2Item.func_190916_E() <= e1Item.func_77976_d()) {
							e1Item.func_190917_f(e2Item.func_190916_E());
							// The absorbed entity is killed so its items are not counted twice.
							entity2.func_70106_y();
						}
					}
				}
				e1.func_92058_a(e1Item);
			}
		}
	}

	/**
	 * Seeds the queue with the start's neighbours, then breaks until the queue empties or
	 * durability mode 2 stops it. Clearing the queue discards positions left after an early stop.
	 */
	private static void breakAll(World world, EntityPlayer player, Packet_mod_DigAll p) {
		checkConnection(world, p._pos, p);
		while (breakBlock(world, player, p));
		p.position.clear();
	}

	static void checkConnection(World world, BlockPos pos, Packet_mod_DigAll p) {
		int startX = 1;
		int endX = 1;
		int startY = 1;
		int endY = 1;
		int startZ = 1;
		int endZ = 1;
		// Each outward step is disabled on the cube face. With Limiter 11 and start x=100, a block
		// at x=105 gets endX=0 and one at x=95 gets startX=0. Because the test is equality, the
		// bound holds only since the fill grows one block at a time.
		if (Limiter != 0) {
			if (p._pos.func_177958_n() - Limiter / 2 == pos.func_177958_n())
				startX = 0;
			if (p._pos.func_177958_n() + Limiter / 2 == pos.func_177958_n())
				endX = 0;
			if (p._pos.func_177956_o() - Limiter / 2 == pos.func_177956_o())
				startY = 0;
			if (p._pos.func_177956_o() + Limiter / 2 == pos.func_177956_o())
				endY = 0;
			if (p._pos.func_177952_p() - Limiter / 2 == pos.func_177952_p())
				startZ = 0;
			if (p._pos.func_177952_p() + Limiter / 2 == pos.func_177952_p())
				endZ = 0;
		}
		// Blocks on the start's own layer get no downward step, so nothing below that layer is
		// reached.
		if (!DestroyUnder && p._pos.func_177956_o() == pos.func_177956_o())
			startY = 0;

		for (int dx = -startX; dx <= endX; dx++) {
			for (int dy = -startY; dy <= endY; dy++) {
				for (int dz = -startZ; dz <= endZ; dz++) {
					// Each offset is -1..1, so a sum of 1 keeps only the six face neighbours.
					if (Math.abs(dx) + Math.abs(dy) + Math.abs(dz) != 1) // 中心と面しか触らない
						continue;
					BlockPos pos2 = pos.func_177982_a(dx, dy, dz);
					IBlockState state = world.func_180495_p(pos2);
					int metadata = getMetaFromBlockState(state);
					// A position can be queued more than once; breakBlock re-checks the block, so
					// a repeat of an already broken position is skipped.
					if (checkBlock(state.func_177230_c(), metadata, p)) // 違うブロックは対象外
						p.position.offer(pos2);
				}
			}
		}
	}

	/**
	 * Returns false only when the queue is empty or mode 2 finds the hand empty. Cancelled or
	 * non-matching positions return true so the loop continues.
	 */
	private static boolean breakBlock(World world, EntityPlayer entityplayer, Packet_mod_DigAll p) {
		BlockPos pos = p.position.poll();
		if (pos == null)
			return false;
		IBlockState state = world.func_180495_p(pos);
		int metadata = getMetaFromBlockState(state);
		if (checkBlock(state.func_177230_c(), metadata, p)) {
			BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(world, pos, state, entityplayer);
			MinecraftForge.EVENT_BUS.post(event);
			// A cancelled BreakEvent skips only this block, and its neighbours are not queued from
			// it.
			if (event.isCanceled())
				return true;
			if ((1 == Durability || 2 == Durability) && null != entityplayer.func_184586_b(entityplayer.func_184600_cs())) {
				p.itemstack.func_179548_a(world, state, pos, entityplayer);
				if (p.itemstack.func_190916_E() <= 0) {
					entityplayer.func_184611_a(entityplayer.func_184600_cs(), ItemStack.field_190927_a);
				}
			}
			// The harvest call receives a copy of the held stack, not the live stack.
			ItemStack heldCopy = null == entityplayer.func_184614_ca() ? null:entityplayer.func_184614_ca().func_77946_l();
			state.func_177230_c().func_180657_a(world, entityplayer, pos, state, world.func_175625_s(pos), heldCopy);
			// Exceptions from the experience-drop call are ignored so the dig continues.
			try {
				state.func_177230_c().func_180637_b(world, pos, event.getExpToDrop());
			} catch (Exception e) {
			}
			world.func_175698_g(pos);
			if (DropGather || AutoCollect)
				moveEntityItem(world, entityplayer, pos, p._pos);
			ItemStack usedItem = entityplayer.func_184586_b(entityplayer.func_184600_cs());
			if (2 == Durability && (null == usedItem || usedItem.func_190926_b())) {
				return false;
			}
			// Queues this block's matching neighbours, which grows the fill outward.
			checkConnection(world, pos, p);
		}
		return true;
	}

	private static boolean checkBlock(Block block, int metadata, Packet_mod_DigAll p) {
		if (block == null)
			return false;
		// With flag_Dirt set, any of the four blocks in isDirt matches regardless of the start
		// block.
		if (p.flag_Dirt && isDirt(block))
			return true;
		return block == p.blockID && p.metadata == metadata;
	}

	static boolean isDirt(Block blockID) {
		return blockID == Blocks.field_150346_d
				|| blockID == Blocks.field_196658_i
				|| blockID == Blocks.field_150391_bh
				|| blockID == Blocks.field_150458_ak;
	}

	protected static void startDig(Packet_mod_DigAll p, EntityPlayer player) {
		World world = player.func_130014_f_();
		if (canDig(player, p)) {
			breakAll(world, player, p);
			if (AutoCollect)
				collectDrop(world, player, p);
			if (DropGather)
				stackItem(world, player, p);
		}
	}

	/**
	 * Live item entities in the broken block's 1×1×1 cell are moved to the start block's corner
	 * coordinates.
	 */
	private static void moveEntityItem(World world, EntityPlayer entityplayer, BlockPos from, BlockPos to) {
		List<Entity> list = world.func_72839_b(entityplayer,
				new AxisAlignedBB(
						from.func_177958_n(), from.func_177956_o(), from.func_177952_p(),
						from.func_177958_n() + 1, from.func_177956_o() + 1, from.func_177952_p() + 1));
		if (null == list || list.isEmpty())
			return;

		for (Entity e : list) {
			if ((e instanceof EntityItem) && e.func_70089_S())
				e.func_70107_b(to.func_177958_n(), to.func_177956_o(), to.func_177952_p());
		}
	}

	static boolean isIdInList(Object o, List<Object> list) {
		// A null list never matches; membership uses indexOf, so equals decides.
		return null != list && list.indexOf(o) >= 0;
	}
	
	/**
	 * For example, "dirt, ,sand" splits into three parts, the blank one is skipped, and each
	 * remaining name is looked up. Null and air results are dropped. Any exception logs and yields
	 * an empty list, which makes canDig reject everything.
	 */
	private static List<Object> idStringToArray(String s, boolean isBlock) {
		try {
			List<Object> l = new ArrayList<>();
			String[] ss = s.split(",");
			for (String i : ss) {
				Object b;
				i = i.trim();
				if (!i.isEmpty()) {
					b = isBlock ? IRegistry.field_212618_g.func_82594_a(new ResourceLocation(i)) : IRegistry.field_212630_s.func_212608_b(new ResourceLocation(i));
					if (null == b) {
						i = "minecraft:" + i;
						b = isBlock ? IRegistry.field_212618_g.func_82594_a(new ResourceLocation(i)) : IRegistry.field_212630_s.func_212608_b(new ResourceLocation(i));
					}
					if (null != b && Blocks.field_150350_a != b)
						l.add(b);
				}
			}
			return l;
		} catch (Exception e) {
			LOGGER.error("idStringToArray", e);
			return Collections.emptyList();
		}
	}
	/**
	 * Always 0, so metadata matching in checkBlock reduces to whether p.metadata is 0.
	 */
	static int getMetaFromBlockState(IBlockState state) {
		return 0;
	}
}
