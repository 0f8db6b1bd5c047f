/*
 * Client-side half of dig-all: it registers a toggle key on the mod event bus and, once initClient
 * has registered it on the NeoForge bus, listens to ticks and block-breaking events. While a
 * player mines, onBreakSpeed records matching blocks in mod_DigAllSMP.attackHistory through
 * addAttackBlock. Each client tick drops records older than three seconds and waits for the others
 * to turn into air. For each block that has become air, it flood-fills connected positions into a
 * timed untouchable area and sends the packet to the server. The tick also reloads config, keeps
 * the key binding and the config file in step, and toggles StartMode on a debounced key press.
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
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProxyClient implements IProxy {
    private final static Logger LOGGER = LogManager.getLogger();
    private static KeyMapping keyToggle = null;
    /**
     * Key code seen on the previous tick; -1 means it has not been captured yet, so the first tick
     * records it instead of treating it as a change.
     */
    private int beforeKeyToggle = -1;

    public ProxyClient(IEventBus modEventBus) {
        modEventBus.addListener(this::registerKeyMapping);
    }

    @Override
    public void initClient() {
        NeoForge.EVENT_BUS.register(this);
    }

    public void registerKeyMapping(RegisterKeyMappingsEvent event) {
        KeyMapping.Category category = new KeyMapping.Category(Identifier.parse("mod:digall"));
        event.registerCategory(category);
        // The number passed here is the default key code, which the player can rebind in the
        // controls screen.
        ProxyClient.keyToggle = new KeyMapping("key.digall.toggle", 10, category);
        event.register(ProxyClient.keyToggle);
    }

    @SubscribeEvent
    public void tickEvent(ClientTickEvent.Post event) {
        // A reloaded config nulls the item list, which forces reloadConfigData on the next check.
        if (Config.checkAndReload() == true) {
            mod_DigAllSMP._itemIds = null;
        }

        if (null == mod_DigAllSMP._itemIds) {
            mod_DigAllSMP._mod.reloadConfigData();
        }

        if (this.beforeKeyToggle < 0) {
            this.beforeKeyToggle = ProxyClient.keyToggle.getKey().getValue();
        }

        // A key code placed in key_no is applied once and then reset to 0 so it is not reapplied
        // every tick. resetMapping rebuilds the key lookup so the new binding takes effect.
        if (mod_DigAllSMP._mod.key_no >= 1) {
            ProxyClient.keyToggle.setKey(InputConstants.Type.KEYBOARD.getOrCreate(mod_DigAllSMP._mod.key_no));
            KeyMapping.resetMapping();
            mod_DigAllSMP._mod.key_no = 0;
        }

        // Persist a key binding changed in the controls screen
        if (this.beforeKeyToggle != ProxyClient.keyToggle.getKey().getValue()) {
            this.beforeKeyToggle = ProxyClient.keyToggle.getKey().getValue();
            mod_DigAllSMP.Key = Config.getKeyboardKeyName(this.beforeKeyToggle);
            Config.saveFieldToConfigFile("Key");
        }

        Minecraft minecraft = Minecraft.getInstance();

        // With the mode off, pending records are discarded so stale attacks cannot trigger a dig
        // when the mode is switched on again.
        if (false == mod_DigAllSMP.StartMode) {
            mod_DigAllSMP.attackHistory.clear();
        }
        else {
            ClientLevel world = minecraft.level;
            if (null != world) {
                Iterator<Packet_mod_DigAll> iterator = mod_DigAllSMP.attackHistory.iterator();
                while (iterator.hasNext()) {
                    Packet_mod_DigAll packet = iterator.next();

                    // Records expire after 3 s; for example, a record made 3.2 s ago is removed
                    // without being sent.
                    if(System.nanoTime() - packet.nanoTime >= mod_DigAllSMP.attackHistoryDelayNanoTime) {
                        iterator.remove();
                        continue;
                    }

                    BlockState state = world.getBlockState(packet._pos);
                    // A block that is still not air has not been broken yet, so its record stays
                    // queued for later ticks.
                    if (Blocks.AIR != state.getBlock())
                        continue;
                    iterator.remove();

                    if (mod_DigAllSMP.isDelArea(packet._pos) == false) {
                        // Key is the expiry time in ms, now + 3000. Packets handled in the same
                        // millisecond share one list through computeIfAbsent.
                        Long delAreaKey = System.currentTimeMillis() + mod_DigAllSMP.untouchableMiliSec;
                        List<BlockPos> delArea = mod_DigAllSMP.untouchableArea.computeIfAbsent(delAreaKey, aKey -> Collections.synchronizedList(new ArrayList<BlockPos>()));

                        BlockPos pos;
                        packet.position.clear();
                        packet.position.add(packet._pos);
                        // Breadth-first walk seeded with the broken block. Checking delArea before
                        // adding stops revisits and loops, and anything checkConnection appends to
                        // packet.position is visited before the loop ends.
                        while (packet.position.isEmpty() == false) {
                            if (null == (pos = packet.position.poll()))
                                break;
                            if (delArea.contains(pos))
                                continue;

                            delArea.add(pos);
                            mod_DigAllSMP.checkConnection(world, pos, packet);
                        }
                        packet.position.clear();

                        // Only packets whose start position was not already inside an untouchable
                        // area reach the server.
                        ClientPacketDistributor.sendToServer(packet);
                    }
                }
            }
        }

        // Toggling only works with no screen open, so typing the key in a text field or menu does
        // nothing.
        if (ProxyClient.keyToggle.isDown() && minecraft.gui.screen() == null) {
            // flag_change is a cooldown that counts down only on ticks when the key is not held.
            // Holding the key therefore toggles once, and after release 10 ticks must pass before
            // the next toggle.
            if (mod_DigAllSMP._mod.flag_change <= 0) {
                mod_DigAllSMP.StartMode = !mod_DigAllSMP.StartMode;
                minecraft.gui.hud.getChat().addClientSystemMessage(MutableComponent.create(new PlainTextContents.LiteralContents("DigAll " + (mod_DigAllSMP.StartMode ? "ON" : "OFF"))));

                mod_DigAllSMP._mod.flag_change = mod_DigAllSMP._mod.FLAG_CHANGE_NUM;
            }
        }
        else if (mod_DigAllSMP._mod.flag_change >= 1) {
            mod_DigAllSMP._mod.flag_change--;
        }
    }

    /**
     * Records a block the player is mining. A null state is looked up from the client level at
     * pos.
     */
    static void addAttackBlock(BlockPos pos, boolean clearHistory, BlockState state) {
        if (clearHistory)
            mod_DigAllSMP.attackHistory.clear();

        ClientLevel world = Minecraft.getInstance().level;
        LocalPlayer player = Minecraft.getInstance().player;

        if (null == state) {
            state = world.getBlockState(pos);
        }

        Item equipedItem = (null == player.getMainHandItem() ? null : player.getMainHandItem().getItem());
        // Both the block and the main-hand item must be on their configured lists, otherwise
        // nothing is recorded or refreshed.
        boolean blAdd = mod_DigAllSMP.isIdInList(state.getBlock(), mod_DigAllSMP._blockIds)
             && mod_DigAllSMP.isIdInList(equipedItem, mod_DigAllSMP._itemIds);

        Iterator<Packet_mod_DigAll> iterator = mod_DigAllSMP.attackHistory.iterator();
        while (iterator.hasNext()) {
            Packet_mod_DigAll packet = iterator.next();

            // An existing record for the same position has its timestamp, block and metadata
            // refreshed instead of being duplicated; its dirt flag is kept.
            if(blAdd && pos.equals(packet._pos)) {
                packet.nanoTime = System.nanoTime();
                packet.blockID  = state.getBlock();
                packet.metadata = mod_DigAllSMP.getMetaFromBlockState(state);
                blAdd = false;
            }
        }

        if (blAdd) {
            Packet_mod_DigAll packet = new Packet_mod_DigAll();
            packet._pos = pos;
            packet.blockID = state.getBlock();
            packet.metadata = mod_DigAllSMP.getMetaFromBlockState(state);
            packet.flag_Dirt = mod_DigAllSMP.isDirt(state.getBlock());
            packet.nanoTime = System.nanoTime();

            try {
                // If the blocking put is interrupted, the exception is swallowed and this attack
                // is simply not recorded.
                mod_DigAllSMP.attackHistory.put(packet);
            } catch (InterruptedException e) {}
        }
    }

    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Fires repeatedly while a block is being mined, passing the mined state so addAttackBlock
        // need not look it up.
        ProxyClient.addAttackBlock(event.getPosition().get(), false, event.getState());
    }
}
