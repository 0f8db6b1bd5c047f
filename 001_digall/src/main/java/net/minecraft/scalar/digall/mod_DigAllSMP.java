/*
 * Server-side chain digging that clears every connected block of the same kind after a client
 * packet names a start position. Packets are checked on the main thread and queued, then taken one
 * per server tick in tickEventServer. startDig checks the held tool and block against lists built
 * from the config strings. breakAll then runs a queue-driven flood fill: checkConnection adds
 * matching face neighbours to the packet's position queue, and breakBlock takes them one at a
 * time, breaks each and searches on from it. Optional steps pull drops to the origin, merge them
 * into stacks or hand them to the player.
 */
package net.minecraft.scalar.digall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(mod_DigAllSMP.MODID)
public class mod_DigAllSMP {

	static public final String MODID = "digallsmp";
	private static final Logger LOGGER = LogManager.getLogger();

	@ModProperty(defaultString = "iron_shovel, wooden_shovel, stone_shovel, diamond_shovel, golden_shovel,netherite_shovel")
	public static String itemIds = "iron_shovel, wooden_shovel, stone_shovel, diamond_shovel, golden_shovel,netherite_shovel";
	@ModProperty(defaultString = "grass_block, dirt, sand, gravel, farmland, snow_layer, clay, soul_sand, mycelium, coarse_dirt,soul_soil")
	public static String blockIds = "grass_block, dirt, sand, gravel, farmland, snow_layer, clay, soul_sand, mycelium, coarse_dirt,soul_soil";
	@ModProperty(defaultString = "KEY_G")
	public static String Key = "KEY_G";
	@ModProperty(defaultInt = 11)
	public static int Limiter = 11;
	@ModProperty(comment = "0:not decrease durability 1,2:decrease durability(1=until whole blocks 2=until break an item)", defaultInt = 0)
	public static int Durability = 0;
	@ModProperty(defaultBoolean = true)
	public static boolean DestroyUnder = true;
	@ModProperty(defaultBoolean = true)
	public static boolean StartMode = true;
	@ModProperty(defaultBoolean = false)
	public static boolean AutoCollect = false;
	@ModProperty(defaultBoolean = false)
	public static boolean DropGather = false;
	@ModProperty(defaultString = "mod_digall")
	public static String channelName = "mod_digall";

	/**
	 * Set from the Key config string in reloadConfigData.
	 */
	int key_no = 0;

	int flag_change = 0;
	final int FLAG_CHANGE_NUM = 10;

	/**
	 * Resolved registry entries for the item and block id strings. A null _itemIds marks the
	 * config as not yet loaded or changed, and the next packet rebuilds both lists.
	 */
	static List<Object> _itemIds = null;
	static List<Object> _blockIds = null;

	static final BlockingQueue<Packet_mod_DigAll> attackHistory = new LinkedBlockingQueue<>();
	/**
	 * 3,000,000,000 ns is three seconds.
	 */
	static final long attackHistoryDelayNanoTime = 3_000_000_000l;// ns
	static final int untouchableMiliSec = 3_000;

	/**
	 * Keyed by an expiry time in milliseconds; isDelArea drops entries whose key has passed.
	 */
	static final ConcurrentMap<Long, List<BlockPos>> untouchableArea = new ConcurrentHashMap<>();

	/**
	 * Filled from network work on the main thread and drained one packet per server tick.
	 */
	final static BlockingQueue<Packet_mod_DigAll> _serverPacket = new LinkedBlockingQueue<>();

	static mod_DigAllSMP _mod;

	private final IProxy _proxy;

	/**
	 * 初期設定（コンフィグの読み込み等
	 */
	public mod_DigAllSMP(IEventBus modEventBus, ModContainer modContainer) {
		// Picks the client or server proxy by the running side, so client-only setup stays out of
		// a dedicated server.
		_proxy = FMLEnvironment.getDist() == Dist.CLIENT ? new ProxyClient(modEventBus) : new ProxyServer(modEventBus);
		_mod = this;
		Config.configure(getClass(), modEventBus, modContainer);

		modEventBus.addListener(this::setup);
		modEventBus.addListener(this::doClientStuff);
		modEventBus.addListener(this::registerPackets);

		NeoForge.EVENT_BUS.register(this);
	}

	private void setup(final FMLCommonSetupEvent event) {
	}

	private void doClientStuff(final FMLClientSetupEvent event) {
		_proxy.initClient();
	}

	public void registerPackets(final RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar("1");
		registrar.playToServer(Packet_mod_DigAll.TYPE, Packet_mod_DigAll.STREAM_CODEC, this::onServerPacket);
	}

	void reloadConfigData() {
		_itemIds = idStringToArray(itemIds, false);
		_blockIds = idStringToArray(blockIds, true);
		key_no = Config.getKeyboardNo(Key);

	}

	/**
	 * Reloads config data here so the lists are current before the packet is queued.
	 */
	public void onServerPacket(Packet_mod_DigAll p, IPayloadContext ctx) {
		if (Config.checkAndReload()) {
			_itemIds = null;
		}

		if (null == _itemIds) {
			reloadConfigData();
		}

		// Runs on the main thread, where the player can be read. A squared distance over 36 means
		// more than 6 blocks from the player, and the packet is dropped.
		ctx.enqueueWork(() -> {
			p._player = ctx.player();
			if (p._player.distanceToSqr(p._pos.getX(), p._pos.getY(), p._pos.getZ()) > 36) {
				return;
			}
			_serverPacket.offer(p);

		});
	}

	@SubscribeEvent
	public void tickEventServer(final ServerTickEvent.Pre event) {
		Packet_mod_DigAll p = _serverPacket.poll();
		if (null == p) {
			return;
		}
		startDig(p, p._player);
	}

	/**
	 * Returns true only if pos is listed under an unexpired key. Any expired entry it meets during
	 * the scan is removed.
	 */
	static boolean isDelArea(BlockPos pos) {
		for (Long key : untouchableArea.keySet()) {
			if (key <= System.currentTimeMillis()) {
				untouchableArea.remove(key);
			} else {
				if (untouchableArea.get(key).contains(pos)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Stores the main-hand stack on the packet, and breakBlock later damages that stack. Air,
	 * bedrock, a tool that can't harvest the block, or a block or item missing from its list all
	 * refuse the dig.
	 */
	private static boolean canDig(Player player, Packet_mod_DigAll p) {
		p.itemstack = player.getMainHandItem();
		if (p.itemstack == null || p.blockID == null) {
			return false;
		}

		if (p.blockID == null || Blocks.AIR == p.blockID || p.blockID == Blocks.BEDROCK) {
			return false;
		}

		if (player.hasCorrectToolForDrops(player.level().getBlockState(p._pos)) == false) {
			return false;
		}

		// その他条件
		return isIdInList(p.blockID, _blockIds) && isIdInList(p.itemstack.getItem(), _itemIds);

	}

	/**
	 * The box runs from half a block below to half a block above the origin block, so it covers a
	 * 2×2×2 region. Drops gathered there by moveEntityItem are taken by the player at once because
	 * the pickup delay is cleared first.
	 */
	private static void collectDrop(Level world, Player entityplayer, Packet_mod_DigAll p) {
		List<Entity> list = world.getEntities(entityplayer, new AABB(p._pos.getX() - 0.5, p._pos.getY() - 0.5,
				p._pos.getZ() - 0.5, p._pos.getX() + 1.5, p._pos.getY() + 1.5, p._pos.getZ() + 1.5));
		if (list == null || list.isEmpty()) {
			return;
		}
		for (Entity entity : list) {
			if (entity instanceof ItemEntity && entity.isAlive()) {
				((ItemEntity) entity).setNoPickUpDelay();
				entity.playerTouch(entityplayer);
			}
		}
	}

	/**
	 * Counts each later item entity with the same item and damage value that still fits into the
	 * first one's stack and discards it. Counts only change, no entity moves, so this depends on
	 * moveEntityItem having pulled the drops into the origin block.
	 */
	private static void stackItem(Level world, Player entityplayer, Packet_mod_DigAll p) {
		List<Entity> list = world.getEntities(entityplayer, new AABB(p._pos.getX(), p._pos.getY(), p._pos.getZ(),
				p._pos.getX() + 1, p._pos.getY() + 1, p._pos.getZ() + 1));
		if (list == null || list.isEmpty()) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			Entity entity1 = list.get(i);
			if (entity1 instanceof ItemEntity e1 && entity1.isAlive()) {
				ItemStack e1Item = e1.getItem();
				int itemDamage = e1Item.getDamageValue();
				for (int j = i + 1; j < list.size(); j++) {
					Entity entity2 = list.get(j);
					if (entity2 instanceof ItemEntity e2 && entity2.isAlive()) {
						ItemStack e2Item = e2.getItem();
						int itemDamage1 = e2Item.getDamageValue();
						if (e1Item.getItem() == e2Item.getItem() && itemDamage == itemDamage1
								&& e1Item.getCount() + e2Item.getCount() <= e1Item.getMaxStackSize()) {
							e1Item.grow(e2Item.getCount());
							entity2.remove(Entity.RemovalReason.DISCARDED);
						}
					}
				}
				e1.setItem(e1Item);
			}
		}
	}

	/**
	 * Seeds the queue with neighbours of the origin and breaks until breakBlock reports the queue
	 * is empty or the tool is gone. The queue is cleared at the end so a mode-2 stop leaves no
	 * positions behind.
	 */
	private static void breakAll(ServerLevel world, ServerPlayer player, Packet_mod_DigAll p) {
		checkConnection(world, p._pos, p);
		while (breakBlock(world, player, p)) { }
		p.position.clear();
	}

	/**
	 * Queues the six face neighbours of pos that match the packet's block. With Limiter 11 the
	 * bound is 11/2 = 5. At x = origin − 5, is becomes 0, so the search never steps further in −x,
	 * and the same holds on each axis and side. A Limiter of 0 removes the bound. With
	 * DestroyUnder off, js is 0 on the origin's layer, so the search never goes below it.
	 */
	static void checkConnection(Level world, BlockPos pos, Packet_mod_DigAll p) {
		int is = 1, ie = 1;
		int js = 1, je = 1;
		int ks = 1, ke = 1;
		if (Limiter != 0) {
			if (p._pos.getX() - Limiter / 2 == pos.getX()) {
				is = 0;
			}
			if (p._pos.getX() + Limiter / 2 == pos.getX()) {
				ie = 0;
			}
			if (p._pos.getY() - Limiter / 2 == pos.getY()) {
				js = 0;
			}
			if (p._pos.getY() + Limiter / 2 == pos.getY()) {
				je = 0;
			}
			if (p._pos.getZ() - Limiter / 2 == pos.getZ()) {
				ks = 0;
			}
			if (p._pos.getZ() + Limiter / 2 == pos.getZ()) {
				ke = 0;
			}
		}
		if (!DestroyUnder && p._pos.getY() == pos.getY()) {
			js = 0;
		}

		for (int dx = -is; dx <= ie; dx++) {
			for (int dy = -js; dy <= je; dy++) {
				for (int dz = -ks; dz <= ke; dz++) {
					// Only offsets with a single nonzero axis pass, which leaves the six face
					// neighbours and skips edges and corners.
					if (Math.abs(dx) + Math.abs(dy) + Math.abs(dz) == 1) {

						// 上下左右探索
						final BlockPos pos2 = pos.offset(dx, dy, dz);
						BlockState state = world.getBlockState(pos2);

						int metadata = getMetaFromBlockState(state);
						if (checkBlock(state.getBlock(), metadata, p)) {
							p.position.offer(pos2);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns false only when the queue is empty or a mode-2 tool has broken. A polled block that
	 * no longer matches, or may not be broken, is skipped and still returns true so the loop
	 * continues.
	 */
	private static boolean breakBlock(ServerLevel world, ServerPlayer entityplayer, Packet_mod_DigAll p) {
		BlockPos pos = p.position.poll();
		if (pos == null) {
			return false;
		}

		BlockState state = world.getBlockState(pos);
		int metadata = getMetaFromBlockState(state);
		if (checkBlock(state.getBlock(), metadata, p) && canBreakAt(world, entityplayer, pos, state)) {
			// Durability 1 and 2 damage the stack taken in canDig once per block. A stack whose
			// count reaches zero is replaced with an empty stack in the used hand's slot.
			if ((1 == Durability || 2 == Durability)
					&& null != entityplayer
							.getItemBySlot(InteractionHand.OFF_HAND == entityplayer.getUsedItemHand() ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND)) {
				p.itemstack.mineBlock(world, state, pos, entityplayer);
				if (p.itemstack.getCount() <= 0) {
					entityplayer.setItemSlot(
							InteractionHand.OFF_HAND == entityplayer.getUsedItemHand() ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND, ItemStack.EMPTY);
				}
			}

			ItemStack heldItem = null == entityplayer.getMainHandItem() ? null : entityplayer.getMainHandItem().copy();
			// Drops are handled by the block's own playerDestroy, using a copy of the main-hand
			// stack.
			state.getBlock().playerDestroy(world, entityplayer, pos, state, world.getBlockEntity(pos), heldItem);
			try {
				if (world instanceof ServerLevel) {
					// The event is only built to read the experience amount for popExperience. Any
					// exception here is ignored, so the block is still removed.
					BlockDropsEvent event = new BlockDropsEvent(world, pos, state, null, null, entityplayer, heldItem);

					state.getBlock().popExperience(world, pos, event.getDroppedExperience());
				}
			} catch (Exception e) {
			}
			world.removeBlock(pos, false);
			// Drops are moved into the origin block as each block breaks, so collectDrop and
			// stackItem later find them in one place.
			if (DropGather || AutoCollect) {
				moveEntityItem(world, entityplayer, pos, p._pos);
			}
			// stop once the tool has broken (the slot holds an empty stack, not null)
			ItemStack usedItem = entityplayer
					.getItemBySlot(InteractionHand.OFF_HAND == entityplayer.getUsedItemHand() ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
			if (2 == Durability && (null == usedItem || usedItem.isEmpty())) {
				return false;
			}
			// Searches on from the block just broken, which lets the fill spread until no
			// neighbour matches.
			checkConnection(world, pos, p);
		}
		return true;
	}

	/**
	 * Refuses positions the player may not interact with, and any break another listener cancels
	 * through BlockEvent.BreakEvent.
	 */
	private static boolean canBreakAt(ServerLevel world, ServerPlayer player, BlockPos pos, BlockState state) {
		if (!world.mayInteract(player, pos)) {
			return false;
		}
		return !NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, player)).isCanceled();
	}

	/**
	 * When the packet sets flag_Dirt, any dirt-like block matches whatever block started the dig.
	 * Otherwise the block must be the same and its metadata must equal the packet's.
	 */
	private static boolean checkBlock(Block block, int metadata, Packet_mod_DigAll p) {
		if (block == null) {
			return false;
		}
		if (p.flag_Dirt && isDirt(block)) {
			return true;
		}
		return block == p.blockID && p.metadata == metadata;
	}

	static boolean isDirt(Block blockID) {
		return blockID == Blocks.DIRT || blockID == Blocks.GRASS_BLOCK || blockID == Blocks.MYCELIUM
				|| blockID == Blocks.FARMLAND;
	}

	/**
	 * Only a ServerPlayer can dig. Collection runs before stacking, so with both flags set the
	 * player picks up drops before any merge.
	 */
	protected static void startDig(Packet_mod_DigAll p, Player playerIns) {
		if (playerIns instanceof ServerPlayer player) {
			ServerLevel world = player.level();
			if (canDig(player, p)) {
				breakAll(world, player, p);

				if (AutoCollect) {
					collectDrop(world, player, p);
				}

				if (DropGather) {
					stackItem(world, player, p);
				}
			}
		}
	}

	/**
	 * Places each live item entity at the target block's integer corner coordinates.
	 */
	private static void moveEntityItem(Level world, Player entityplayer, BlockPos from, BlockPos to) {
		List<Entity> list = world.getEntities(entityplayer, new AABB(from.getX(), from.getY(), from.getZ(),
				from.getX() + 1, from.getY() + 1, from.getZ() + 1));
		if (null == list || list.isEmpty()) {
			return;
		}
		for (Entity e : list) {
			if (e instanceof ItemEntity && e.isAlive()) {
				e.setPos(to.getX(), to.getY(), to.getZ());
			}
		}
	}

	static boolean isIdInList(final Object o, List<Object> list) {
		return null != list && list.indexOf(o) >= 0;
	}

	/**
	 * Splits on commas and trims, so "dirt, sand" and "dirt,sand" give the same entries. When an
	 * id resolves to air, the lookup is tried again with a "minecraft:" prefix. Air is never
	 * added. Any exception is logged and gives an empty list, so no tool or block then qualifies.
	 */
	private static List<Object> idStringToArray(String s, boolean isBlock) {
		try {
			DefaultedRegistry registry = isBlock ? BuiltInRegistries.BLOCK : BuiltInRegistries.ITEM;
			List<Object> l = new ArrayList<>();
			String[] ss = s.split(",");
			for (String i : ss) {
				Object b;
				i = i.trim();
				if (!i.isEmpty()) {
					Holder.Reference holder = (Holder.Reference) registry.get(Identifier.tryParse(i))
							.orElse(Holder.Reference.createStandAlone(null, null));
					b = holder.isBound() ? holder.value() : null;

					if (Blocks.AIR == b || Items.AIR == b) {
						i = "minecraft:" + i;
						holder = (Holder.Reference) registry.get(Identifier.tryParse(i))
								.orElse(Holder.Reference.createStandAlone(null, null));
						b = holder.isBound() ? holder.value() : null;
					}

					if (Blocks.AIR != b && Items.AIR != b) {
						l.add(b);
					}
				}
			}
			return l;
		} catch (Exception e) {
			LOGGER.error("idStringToArray", e);
			return Collections.emptyList();
		}
	}

	/**
	 * Returns 0 for every state, so checkBlock compares the packet's metadata with 0.
	 */
	static int getMetaFromBlockState(BlockState state) {
		return 0;
	}
}
