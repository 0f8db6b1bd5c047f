/*
 * Client side of the dig-all feature. While a block is being dug, onBreakSpeed records the
 * position in the shared attackHistory queue, but only if the block and the held item are
 * configured. Each client tick, a record whose position now holds Blocks.f_50016_ is flood-filled
 * into a short-lived untouchable area and sent to the server on the mod channel. The same tick
 * keeps the toggle key binding in step with the config and flips StartMode when the key is
 * pressed.
 */
package net.minecraft.scalar.digall;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProxyClient {
  private static final Logger LOGGER = LogManager.getLogger();

  /**
   * The default code 71 is only a starting value: tickEvent applies the key named by the Key
   * setting through key_no, and it writes any rebinding back to Key.
   */
  private static KeyMapping keyToggle = new KeyMapping("key.digall.toggle", 71, "mod.digall");

  /** keyboard code of key "toggle"  */
  private int beforeKeyToggle = -1;

  /**
   * Registering on the Forge bus is what lets tickEvent and onBreakSpeed receive events.
   */
  public ProxyClient() {
    MinecraftForge.EVENT_BUS.register(this);
    ClientRegistry.registerKeyBinding(keyToggle);
  }

  @SubscribeEvent
  public void tickEvent(TickEvent.ClientTickEvent event) {
    if (!TickEvent.Phase.END.equals(event.phase))
      return;
    // Clearing _itemIds forces reloadConfigData, which also sets key_no from Key, so a reloaded
    // config rebinds the key further down.
    if (ModConfig.checkAndReload())
      mod_DigAllSMP._itemIds = null;
    if (null == mod_DigAllSMP._itemIds)
      mod_DigAllSMP._mod.reloadConfigData();

    // -1 means not read yet, so the first tick only records the current code and does not save the
    // config at start-up.
    if (beforeKeyToggle < 0)
      beforeKeyToggle = keyToggle.getKey().m_84873_();

    // key_no of 0 means nothing is pending; resetting it applies the configured key once per
    // reload.
    if (mod_DigAllSMP._mod.key_no >= 1) {
      keyToggle.m_90848_(InputConstants.Type.KEYSYM.m_84895_(mod_DigAllSMP._mod.key_no));
      KeyMapping.m_90854_();
      mod_DigAllSMP._mod.key_no = 0;
    }
    // A changed code comes either from the block above or from the player rebinding the key;
    // updating beforeKeyToggle first makes the save happen once.
    if (beforeKeyToggle != keyToggle.getKey().m_84873_()) {
      beforeKeyToggle = keyToggle.getKey().m_84873_();
      mod_DigAllSMP.Key = ModConfig.getKeyboardKeyName(beforeKeyToggle);
      ModConfig.saveFieldToConfigFile("Key");
    }

    Minecraft minecraft = Minecraft.m_91087_();

    // With the mode off, pending records are dropped, so old digs are not sent when the mode is
    // turned back on.
    if (!mod_DigAllSMP.StartMode)
      mod_DigAllSMP.attackHistory.clear();
    else do {
      ClientLevel world = minecraft.f_91073_;
      // The do/while(false) lets break skip the whole loop when there is no level.
      if (null == world) break;
      Iterator<Packet_mod_DigAll> iterator = mod_DigAllSMP.attackHistory.iterator();
      while (iterator.hasNext()) {
        Packet_mod_DigAll attack = iterator.next();
        if (System.nanoTime() - attack.nanoTime >= mod_DigAllSMP.attackHistoryDelayNanoTime) {
          // drop attack entries older than the delay from the history
          iterator.remove();
          continue;
        }
        BlockState state = world.m_8055_(attack._pos);
        // A record whose position does not yet hold Blocks.f_50016_ stays queued until it expires.
        if (Blocks.f_50016_ != state.m_60734_()) continue;
        iterator.remove();
        // skip positions that were handled recently
        if (mod_DigAllSMP.isDelArea(attack._pos)) continue;
        // The area expires untouchableMiliSec (3000 ms) from now; computeIfAbsent makes records
        // handled in the same millisecond share one list.
        Long delAreaKey = System.currentTimeMillis() + mod_DigAllSMP.untouchableMiliSec;
        List<BlockPos> delArea
            = mod_DigAllSMP.untouchableArea.computeIfAbsent(delAreaKey, k -> Collections.synchronizedList(new ArrayList<>()));
        attack.position.clear();
        attack.position.add(attack._pos);
        // Breadth-first walk: each position is added to delArea before checkConnection queues its
        // neighbours, and the contains check stops a position from being expanded twice. Later
        // records inside this area are skipped by isDelArea until it expires.
        while (!attack.position.isEmpty()) {
          BlockPos next = attack.position.poll();
          if (null == next) break;
          if (delArea.contains(next)) continue;
          delArea.add(next);
          mod_DigAllSMP.checkConnection(world, next, attack);
        }
        attack.position.clear();
        // The server decodes these bytes with readPacketData in onServerPacket, on the channel
        // registered under the same channelName, and repeats the dig there.
        ServerboundCustomPayloadPacket packet
            = new ServerboundCustomPayloadPacket(new ResourceLocation(mod_DigAllSMP.channelName),
            new FriendlyByteBuf(attack.writePacketData()));
        minecraft.m_91403_().m_104955_(packet);
      }
    } while (false);
    // flag_change : the toggle key reacts again only after FLAG_CHANGE_NUM ticks
    if (keyToggle.m_90857_() && minecraft.f_91080_ == null) {
      if (mod_DigAllSMP._mod.flag_change <= 0) {
        mod_DigAllSMP.StartMode = !mod_DigAllSMP.StartMode;
        minecraft.f_91065_.m_93076_().m_93785_(new TextComponent("DigAll " + (mod_DigAllSMP.StartMode ? "ON" : "OFF")));
        mod_DigAllSMP._mod.flag_change = mod_DigAllSMP._mod.FLAG_CHANGE_NUM;
      }
    } else {
      // The counter drops only on ticks where the key condition is false, so holding the key never
      // repeats the toggle; after a flip sets it to 10, ten ticks without the key bring it back to
      // 0.
      if (mod_DigAllSMP._mod.flag_change >= 1)
        mod_DigAllSMP._mod.flag_change--;
    }
  }

  /**
   * A record is added only if the block is in _blockIds and the held item's m_41720_() is in
   * _itemIds; while the lists are still null nothing is recorded. A record already at pos is
   * refreshed instead of duplicated, which restarts its 3 s expiry.
   */
  static void addAttackBlock(BlockPos pos, boolean clearHistory, BlockState state) {
    if (clearHistory)
      mod_DigAllSMP.attackHistory.clear();
    ClientLevel world = Minecraft.m_91087_().f_91073_;
    LocalPlayer player = Minecraft.m_91087_().f_91074_;
    if (null == state) state = world.m_8055_(pos);
    Item equipedItem = (null == player.m_21205_()) ? null : player.m_21205_().m_41720_();
    boolean blAdd
        = (mod_DigAllSMP.isIdInList(state.m_60734_(), mod_DigAllSMP._blockIds))
        && (mod_DigAllSMP.isIdInList(equipedItem, mod_DigAllSMP._itemIds));
    for (Iterator<Packet_mod_DigAll> iterator = mod_DigAllSMP.attackHistory.iterator(); iterator.hasNext(); ) {
      Packet_mod_DigAll attack = iterator.next();
      // Only the first matching record is refreshed, because blAdd turns false.
      if (blAdd && pos.equals(attack._pos)) {
        attack.nanoTime = System.nanoTime();
        attack.blockID = state.m_60734_();
        attack.metadata = mod_DigAllSMP.getMetaFromBlockState(state);
        blAdd = false;
      }
    }
    if (blAdd) {
      Packet_mod_DigAll p = new Packet_mod_DigAll();
      p._pos = pos;
      p.blockID = state.m_60734_();
      p.metadata = mod_DigAllSMP.getMetaFromBlockState(state);
      p.flag_Dirt = mod_DigAllSMP.isDirt(state.m_60734_());
      p.nanoTime = System.nanoTime();
      // The queue is unbounded, so put does not wait; the interrupt is ignored.
      try {
        mod_DigAllSMP.attackHistory.put(p);
      } catch (InterruptedException e) {
      }
    }
  }

  @SubscribeEvent
  public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
    addAttackBlock(event.getPos(), false, event.getState());
  }
}
