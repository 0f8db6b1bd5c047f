/*
 * Server side of the dig-all feature, plus the config values and the shared state both sides use.
 * onServerPacket decodes and checks requests arriving on the mod channel and queues them, and
 * tickEventServer takes at most one per server tick and passes it to startDig. startDig checks the
 * held item and the target block, then breakAll walks outward from the origin through face
 * neighbours that checkBlock accepts, breaking each one in breakBlock. Dropped items can then be
 * moved, collected and merged. checkConnection and isDelArea also serve the client's own flood
 * fill and its untouchable areas.
 */
package net.minecraft.scalar.digall;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("digallsmp")
public class mod_DigAllSMP {
  public static final String MODID = "DigAllSMP";

  private static final Logger LOGGER = LogManager.getLogger();

  /**
   * Comma-separated registry names; idStringToArray turns them into the _itemIds and _blockIds
   * lists and drops any name it cannot resolve.
   */
  @ModProperty(defaultString = "iron_shovel, wooden_shovel, stone_shovel, diamond_shovel, golden_shovel,netherite_shovel")
  public static String itemIds = "iron_shovel, wooden_shovel, stone_shovel, diamond_shovel, golden_shovel,netherite_shovel";
  @ModProperty(defaultString = "grass_block, dirt, sand, gravel, farmland, snow_layer, clay, soul_sand, mycelium, coarse_dirt,soul_soil")
  public static String blockIds = "grass_block, dirt, sand, gravel, farmland, snow_layer, clay, soul_sand, mycelium, coarse_dirt,soul_soil";

  @ModProperty(defaultString = "KEY_G")
  public static String Key = "KEY_G";
  /**
   * Size of the dig cube centred on the origin. checkConnection stops at origin ± Limiter / 2, so
   * 11 gives -5..+5 (11 blocks), an even 10 gives the same, and 0 removes the limit.
   */
  @ModProperty(defaultInt = 11)
  public static int Limiter = 11;
  @ModProperty(comment = "0:not decrease durability 1,2:decrease durability(1=until whole blocks 2=until break an item)",
      defaultInt = 0)
  public static int Durability = 0;
  /**
   * When false, blocks below the origin's level are never queued, because positions at that level
   * do not step downward.
   */
  @ModProperty(defaultBoolean = true)
  public static boolean DestroyUnder = true;
  @ModProperty(defaultBoolean = true)
  public static boolean StartMode = true;
  @ModProperty(defaultBoolean = false)
  public static boolean AutoCollect = false;
  @ModProperty(defaultBoolean = false)
  public static boolean DropGather = false;
  /**
   * Names both the server's listening channel and the client's outgoing packets, so both sides
   * must use the same value.
   */
  @ModProperty(defaultString = "mod_digall")
  public static String channelName = "mod_digall";

  /** pending keyboard number for the toggle key */
  int key_no = 0;
  /** ticks left before the toggle key reacts again */
  int flag_change = 0;
  /**
   * Number of ticks the toggle key is ignored after a flip.
   */
  final int FLAG_CHANGE_NUM = 10;
  /**
   * null means not loaded; ticks and onServerPacket reload both lists when _itemIds is null or the
   * config changed.
   */
  static List<Object> _itemIds = null;
  static List<Object> _blockIds = null;
  /**
   * Filled by the client's break-speed handler and drained by the client tick; entries older than
   * attackHistoryDelayNanoTime (3 s) are dropped.
   */
  static final BlockingQueue<Packet_mod_DigAll> attackHistory = new LinkedBlockingQueue<>();
  static final long attackHistoryDelayNanoTime = 3000000000L;
  // lifetime of an untouchable area in milliseconds
  static final int untouchableMiliSec = 3000;

  /** recently handled positions, keyed by expiry time */
  static final ConcurrentMap<Long, List<BlockPos>> untouchableArea = new ConcurrentHashMap<>();
  /**
   * Requests that passed onServerPacket's checks and wait for the server tick, one handled per
   * tick.
   */
  static final BlockingQueue<Packet_mod_DigAll> _serverPacket = new LinkedBlockingQueue<>();
  /**
   * Set in the constructor; the client tick reaches key_no, flag_change and reloadConfigData
   * through it.
   */
  static mod_DigAllSMP _mod;

  /**
   * Field initialisers run before the constructor body, so the proxy is built before _mod is set;
   * ProxyClient's constructor does not use _mod.
   */
  private final Object _proxy = DistExecutor.unsafeRunForDist(() -> ProxyClient::new, () -> ProxyServer::new);

  public mod_DigAllSMP() {
    _mod = this;
    ModConfig.configure(getClass(), FMLJavaModLoadingContext.get().getModEventBus());
    FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
    FMLJavaModLoadingContext.get().getModEventBus().addListener(this::doClientStuff);
    MinecraftForge.EVENT_BUS.register(this);
    // Version "0.1" with both predicates returning true accepts any remote version; every payload
    // on the channel goes to onServerPacket.
    NetworkRegistry.newEventChannel(new ResourceLocation(channelName), () -> "0.1",
        s->true, s->true).addListener(this::onServerPacket);
  }

  private void setup(final FMLCommonSetupEvent event) {
  }

  private void doClientStuff(final FMLClientSetupEvent event) {
  }

  /**
   * Unresolved names are left out, and a parse failure yields an empty list, which makes every
   * isIdInList check false.
   */
  void reloadConfigData() {
    _itemIds = idStringToArray(itemIds, false);
    _blockIds = idStringToArray(blockIds, true);
    key_no = ModConfig.getKeyboardNo(Key);
  }

  /**
   * Copies the buffer from index 0 up to its capacity, decodes it, and recomputes flag_Dirt on
   * this side from the decoded block.
   */
  public <T extends NetworkEvent> void onServerPacket(T event) {
    if (ModConfig.checkAndReload()) _itemIds = null;
    if (null == _itemIds) reloadConfigData();

    Packet_mod_DigAll p = new Packet_mod_DigAll();
    p._player = event.getSource().get().getSender();
    ByteBuf bbPayload = event.getPayload().asReadOnly();
    byte[] payload = new byte[bbPayload.capacity()];
    bbPayload.getBytes(0, payload);
    p.readPacketData(payload);
    p.flag_Dirt = isDirt(p.blockID);
    // reject requests farther than 6 blocks from the player
    if (p._player.m_20275_(p._pos.m_123341_(), p._pos.m_123342_(), p._pos.m_123343_()) > 36.0) 
      return;
    _serverPacket.offer(p);
  }

  @SubscribeEvent
  public void tickEventServer(TickEvent.ServerTickEvent event) {
    // Only one request is handled per tick, so a burst of requests is spread over later ticks.
    if (!TickEvent.Phase.END.equals(event.phase)) return;
    Packet_mod_DigAll p = _serverPacket.poll();
    if (null == p) return;
    startDig(p, p._player);
  }

  /**
   * Each expired key (expiry ≤ now) is removed as the loop reaches it. The loop returns at the
   * first unexpired area that holds pos, so later expired keys can stay until a later call.
   */
  static boolean isDelArea(BlockPos pos) {
    for (Long key : untouchableArea.keySet()) {
      if (key <= System.currentTimeMillis())
        untouchableArea.remove(key);
      else if (untouchableArea.get(key).contains(pos)) return true;
    }
    return false;
  }

  /**
   * Fails when there is no held stack or block, when the block is Blocks.f_50016_ or
   * Blocks.f_50752_, when the player's m_36298_ rejects the state at the position, or when the
   * block or item is not configured. It also stores the held stack in p.itemstack, which
   * breakBlock damages.
   */
  private static boolean canDig(Player player, Packet_mod_DigAll p) {
    p.itemstack = player.m_21205_();
    if (p.itemstack == null || p.blockID == null) return false;
    if (p.blockID == null || (Blocks.f_50016_ == p.blockID) || (p.blockID == Blocks.f_50752_)) return false;
    if (!(player.m_36298_(player.m_20193_().m_8055_(p._pos)))) return false;
    return isIdInList(p.blockID, _blockIds) && isIdInList(p.itemstack.m_41720_(), _itemIds);
  }

  /**
   * The box reaches half a block beyond the origin block on every side (2 blocks wide), so it
   * covers items that moveEntityItem placed at the origin's (x, y, z).
   */
  private static void collectDrop(Level world, Player entityplayer, Packet_mod_DigAll p) {
    List<Entity> list = world.m_45933_(entityplayer, new AABB(p._pos.m_123341_() - 0.5, p._pos.m_123342_() - 0.5, p._pos.m_123343_() - 0.5, p._pos.m_123341_() + 1.5, p._pos.m_123342_() + 1.5, p._pos.m_123343_() + 1.5));
    if (list == null || list.isEmpty()) return;
    for (Entity entity : list) {
      if (entity instanceof ItemEntity && entity.m_6084_()) {
        ((ItemEntity) entity).m_32061_();
        entity.m_6123_(entityplayer);
      }
    }
  }

  /**
   * Merges item entities inside the origin block pairwise. A later stack joins an earlier one only
   * when their m_41720_ items and m_41773_ values match and the summed m_41613_ counts fit e1's
   * m_41741_. For example, 40 + 30 against 64 is skipped, while 40 + 20 becomes 60 and the second
   * entity is discarded.
   */
  private static void stackItem(Level world, Player entityplayer, Packet_mod_DigAll p) {
    List<Entity> list = world.m_45933_(entityplayer, new AABB(p._pos.m_123341_(), p._pos.m_123342_(), p._pos.m_123343_(), p._pos.m_123341_() + 1.0, p._pos.m_123342_() + 1.0, p._pos.m_123343_() + 1.0));
    if (list == null || list.isEmpty()) return;
    for (int i = 0; i < list.size(); ++i) {
      Entity entity1 = list.get(i);
      if (entity1 instanceof ItemEntity e1 && entity1.m_6084_()) {
        ItemStack e1Item = e1.m_32055_();
        int itemDamage = e1Item.m_41773_();
        for (int j = i + 1; j < list.size(); ++j) {
          Entity entity2 = list.get(j);
          if (entity2 instanceof ItemEntity e2 && entity2.m_6084_()) {
            ItemStack e2Item = e2.m_32055_();
            int itemDamage1 = e2Item.m_41773_();
            if (e1Item.m_41720_() != e2Item.m_41720_() || itemDamage != itemDamage1 || e1Item.m_41613_() + e2Item.m_41613_() > e1Item.m_41741_()) continue;
            e1Item.m_41769_(e2Item.m_41613_());
            entity2.m_142687_(Entity.RemovalReason.DISCARDED);
          }
        }
        e1.m_32045_(e1Item);
      }
    }
  }

  /**
   * The walk starts from the origin's matching neighbours, and each block broken queues its own.
   * The loop runs until breakBlock returns false, and the final clear drops whatever is left after
   * an early stop.
   */
  private static void breakAll(Level world, Player player, Packet_mod_DigAll p) {
    checkConnection(world, p._pos, p);
    while (breakBlock(world, player, p)) ;
    p.position.clear();
  }

  /**
   * Offers to p.position each face neighbour of pos whose block passes checkBlock; the
   * |dx|+|dy|+|dz| == 1 test drops diagonals and pos itself. A direction is cut when pos lies on
   * the Limiter bound around p._pos. Nothing here checks for repeats, so a position can be queued
   * more than once.
   */
  static void checkConnection(Level world, BlockPos pos, Packet_mod_DigAll p) {
    int negX = 1, posX = 1, negY = 1, posY = 1, negZ = 1, posZ = 1;
    if (Limiter != 0) {
      if (p._pos.m_123341_() - Limiter / 2 == pos.m_123341_()) negX = 0;
      if (p._pos.m_123341_() + Limiter / 2 == pos.m_123341_()) posX = 0;
      if (p._pos.m_123342_() - Limiter / 2 == pos.m_123342_()) negY = 0;
      if (p._pos.m_123342_() + Limiter / 2 == pos.m_123342_()) posY = 0;
      if (p._pos.m_123343_() - Limiter / 2 == pos.m_123343_()) negZ = 0;
      if (p._pos.m_123343_() + Limiter / 2 == pos.m_123343_()) posZ = 0;
    }
    // At the origin's height the downward step is turned off, so the walk never goes below that
    // level.
    if (!DestroyUnder && p._pos.m_123342_() == pos.m_123342_()) negY = 0;
    for (int dx = -negX; dx <= posX; ++dx) {
      for (int dy = -negY; dy <= posY; ++dy) {
        for (int dz = -negZ; dz <= posZ; ++dz) {
          if (Math.abs(dx) + Math.abs(dy) + Math.abs(dz) != 1) continue;
          BlockPos pos2 = pos.m_142082_(dx, dy, dz);
          BlockState state = world.m_8055_(pos2);
          int metadata = getMetaFromBlockState(state);
          if (checkBlock(state.m_60734_(), metadata, p)) {
            p.position.offer(pos2);
          }
        }
      }
    }
  }

  /**
   * Returns false only when the queue is empty or, in Durability mode 2, when the held slot is
   * empty after a break. It returns true for skipped positions and canceled events, so breakAll
   * keeps polling.
   */
  private static boolean breakBlock(Level world, Player entityplayer, Packet_mod_DigAll p) {
    BlockPos pos = p.position.poll();
    if (pos == null) return false;
    BlockState state = world.m_8055_(pos);
    int metadata = getMetaFromBlockState(state);
    // The block is checked again on poll because it may have changed since it was queued.
    if (checkBlock(state.m_60734_(), metadata, p)) {
      BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(world, pos, state, entityplayer);
      MinecraftForge.EVENT_BUS.post(event);
      // A canceled event leaves the block in place and does not expand from it.
      if (event.isCanceled()) return true;
      // In modes 1 and 2 the stack from canDig gets m_41686_ for each block; when its count
      // reaches 0, the active hand's slot is set to ItemStack.f_41583_.
      if ((1 == Durability || 2 == Durability) && null != entityplayer.m_6844_((InteractionHand.OFF_HAND == entityplayer.m_7655_()) ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND)) {
        p.itemstack.m_41686_(world, state, pos, entityplayer);
        if (p.itemstack.m_41613_() <= 0) entityplayer.m_8061_((InteractionHand.OFF_HAND == entityplayer.m_7655_()) ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND, ItemStack.f_41583_);
      }
      ItemStack copy = (null == entityplayer.m_21205_()) ? null : entityplayer.m_21205_().m_41777_();
      state.m_60734_().m_6240_(world, entityplayer, pos, state, world.m_7702_(pos), copy);
      // drop the experience computed by a break event
      try {
        // Only a ServerLevel takes this call, and any exception is swallowed so the break goes on.
        if (world instanceof ServerLevel sworld)
          state.m_60734_().m_49805_(sworld, pos, event.getExpToDrop());
      } catch (Exception ignore) {}
      world.m_7471_(pos, false);
      if (DropGather || AutoCollect) moveEntityItem(world, entityplayer, pos, p._pos);
      ItemStack usedItem = entityplayer.m_6844_((InteractionHand.OFF_HAND == entityplayer.m_7655_()) ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
      // Mode 2 ends the whole walk as soon as the slot is empty; mode 1 keeps going.
      if (2 == Durability && (null == usedItem || usedItem.m_41619_()))
        return false;
      checkConnection(world, pos, p);
    }
    return true;
  }

  /**
   * With flag_Dirt set, any two isDirt blocks count as the same. Otherwise block and metadata must
   * equal the request's, and metadata from getMetaFromBlockState is always 0.
   */
  private static boolean checkBlock(Block block, int metadata, Packet_mod_DigAll p) {
    if (block == null) return false;
    if (p.flag_Dirt && isDirt(block)) return true;
    return block == p.blockID && p.metadata == metadata;
  }

  static boolean isDirt(Block blockID) {
    return (blockID == Blocks.f_50493_) || (blockID == Blocks.f_50440_) || (blockID == Blocks.f_50195_) || (blockID == Blocks.f_50093_);
  }

  /**
   * Drops are handled after all breaking: AutoCollect first, then DropGather, both around the
   * origin where moveEntityItem gathered them.
   */
  protected static void startDig(Packet_mod_DigAll p, Player player) {
    Level world = player.m_20193_();
    if (canDig(player, p)) {
      breakAll(world, player, p);
      if (AutoCollect) collectDrop(world, player, p);
      if (DropGather) stackItem(world, player, p);
    }
  }

  /**
   * Moves live item entities in the broken block's cube to the origin's (x, y, z), so collectDrop
   * and stackItem find them there.
   */
  private static void moveEntityItem(Level world, Player entityplayer, BlockPos from, BlockPos to) {
    List<Entity> list = world.m_45933_(entityplayer, new AABB(from.m_123341_(), from.m_123342_(), from.m_123343_(), from.m_123341_() + 1, from.m_123342_() + 1, from.m_123343_() + 1));
    if (null == list || list.isEmpty()) return;
    for (Entity e : list) {
      if (e instanceof ItemEntity && e.m_6084_())
        e.m_6034_(to.m_123341_(), to.m_123342_(), to.m_123343_());
    }
  }

  /**
   * A null list (not loaded yet) counts as no match.
   */
  static boolean isIdInList(Object o, List<Object> list) {
    return null != list && 0 <= list.indexOf(o);
  }

  private static List<Object> idStringToArray(String s, boolean isBlock) {
    try {
      List<Object> result = new ArrayList<>();
      String[] parts = s.split(",");
      for (String id : parts) {
        Object b;
        id = id.trim();
        // Whitespace around names is trimmed, and empty parts such as those from ",," are skipped.
        if (id.isEmpty()) continue;
        b = (isBlock) ? Registry.f_122824_.m_7745_(new ResourceLocation(id))
            : Registry.f_122827_.m_7745_(new ResourceLocation(id));
        // A lookup that gives Blocks.f_50016_ or Items.f_41852_ is retried with the "minecraft:"
        // prefix, and the name is dropped if the retry gives either again, so neither can ever be
        // listed.
        if (Blocks.f_50016_ == b || Items.f_41852_ == b) {
          id = "minecraft:" + id;
          b = (isBlock) ? Registry.f_122824_.m_7745_(new ResourceLocation(id))
              : Registry.f_122827_.m_7745_(new ResourceLocation(id));
        }
        if (Blocks.f_50016_ != b && Items.f_41852_ != b) {
          result.add(b);
        }
      }
      return result;
    } catch (Exception e) {
      LOGGER.error("idStringToArray", e);
      return Collections.emptyList();
    }
  }

  /**
   * Returns 0 for every state, so only the block decides checkBlock's exact match.
   */
  static int getMetaFromBlockState(BlockState state) {
    return 0;
  }
}
