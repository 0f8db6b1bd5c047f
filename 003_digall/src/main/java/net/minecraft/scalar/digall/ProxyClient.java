/*
 * Runs the client half of dig-all. It notes blocks the player is breaking and, at the end of each
 * client tick, turns those now gone into requests for the server. onBreakSpeed feeds
 * addAttackBlock, which keeps one entry per position in the shared attackHistory queue, only for a
 * listed block held with a listed item. Each tick, tickEvent reloads config data and keeps the
 * toggle key and the Key setting in step both ways. While StartMode is on, it then walks each
 * broken entry's position queue through checkConnection into an untouchable area and sends the
 * packet. Last, it handles the toggle key with a cooldown.
 */
package net.minecraft.scalar.digall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.client.CPacketCustomPayload;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ProxyClient {
	/**
	 * The default code 71 is the character code of 'G', matching the default Key=KEY_G.
	 */
	private static KeyBinding keyToggle = new KeyBinding("key.digall.toggle", 71, "mod.digall");

	private final mod_DigAllSMP mod;
	/** keyboard code of key "toggle" */
	private int beforeKeyToggle = -1;

	public ProxyClient(mod_DigAllSMP mod) {
		this.mod = mod;
		// Registering on this bus is what delivers tickEvent and onBreakSpeed to this instance.
		MinecraftForge.EVENT_BUS.register(this);
		ClientRegistry.registerKeyBinding(keyToggle);
	}

	@SubscribeEvent
	public void tickEvent(TickEvent.ClientTickEvent event) {
		// Client ticks come in two phases, so this keeps the work to once per tick.
		if (!TickEvent.Phase.END.equals(event.phase))
			return;
		// A changed file clears the item list, and a null item list makes reloadConfigData run.
		// The tests clear it the same way to force a reload.
		if (ModConfig.checkAndReload())
			mod_DigAllSMP._itemIds = null;
		if (null == mod_DigAllSMP._itemIds)
			mod.reloadConfigData();

		// The first tick records the current key, so that key is not taken for a rebinding.
		if (beforeKeyToggle < 0)
			beforeKeyToggle = keyToggle.getKey().func_197937_c();

		// A code the config asks for is applied once and then reset to 0. In the tests, Key=KEY_J
		// must bind 'J'. The check below then sees the change and writes the same Key back to the
		// file.
		if (mod.key_no >= 1) {
			keyToggle.func_197979_b(InputMappings.Type.KEYSYM.func_197944_a(mod.key_no));
			KeyBinding.func_74508_b();
			mod.key_no = 0;
		}
		// A rebinding made in the controls screen is saved as the Key setting, for example 'H' as
		// KEY_H.
		if (beforeKeyToggle != keyToggle.getKey().func_197937_c()) {
			beforeKeyToggle = keyToggle.getKey().func_197937_c();
			mod_DigAllSMP.Key = ModConfig.getKeyboardKeyName(beforeKeyToggle);
			ModConfig.saveFieldToConfigFile("Key");
		}

		Minecraft minecraft = Minecraft.func_71410_x();

		// Clearing the history while StartMode is off means breaks made then are never sent, even
		// after the mode is turned on again.
		if (!mod_DigAllSMP.StartMode)
			mod_DigAllSMP.attackHistory.clear();
		else do {
			World world = minecraft.field_71441_e;
			if (null == world)
				break;
			Iterator<Packet_mod_DigAll> iterator = mod_DigAllSMP.attackHistory.iterator();
			while (iterator.hasNext()) {
				Packet_mod_DigAll attack = iterator.next();
				// An entry expires once the time since its last BreakSpeed reaches the delay, and
				// it is dropped unsent.
				if (System.nanoTime() - attack.nanoTime >= mod_DigAllSMP.attackHistoryDelayNanoTime) {
					// drop attack entries older than the delay from the history
					iterator.remove();
					continue;
				}
				IBlockState state = world.func_180495_p(attack._pos);
				// An entry whose block is not yet Blocks.field_150350_a stays queued for a later
				// tick until it expires.
				if (Blocks.field_150350_a != state.func_177230_c())
					continue;
				iterator.remove();
				// skip positions that were handled recently
				if (mod_DigAllSMP.isDelArea(attack._pos))
					continue;
				// The key is the time the area stops being untouchable. Two breaks handled in the
				// same millisecond share one list.
				Long delAreaKey = System.currentTimeMillis() + mod_DigAllSMP.untouchableMiliSec;
				List<BlockPos> delArea
						= mod_DigAllSMP.untouchableArea.computeIfAbsent(delAreaKey, k -> Collections.synchronizedList(new ArrayList<>()));
				attack.position.clear();
				attack.position.add(attack._pos);
				while (!attack.position.isEmpty()) {
					BlockPos next = attack.position.poll();
					if (null == next)
						break;
					// A position already in the area is skipped. Each position reaches
					// checkConnection at most once per area, and the walk ends even if a position
					// is queued again.
					if (delArea.contains(next))
						continue;
					delArea.add(next);
					mod_DigAllSMP.checkConnection(world, next, attack);
				}
				attack.position.clear();
				CPacketCustomPayload packet = new CPacketCustomPayload(new ResourceLocation(mod_DigAllSMP.channelName),
						new PacketBuffer(attack.writePacketData()));
				minecraft.func_147114_u().func_147297_a(packet);
			}
		} while (false);
		// flag_change : the toggle key reacts again only after FLAG_CHANGE_NUM ticks
		if (keyToggle.func_151470_d() && minecraft.field_71462_r == null) {
			if (mod.flag_change <= 0) {
				mod_DigAllSMP.StartMode = !mod_DigAllSMP.StartMode;
				minecraft.field_71456_v.func_146158_b().func_146227_a(new TextComponentString("DigAll " + (mod_DigAllSMP.StartMode ? "ON" : "OFF")));
				mod.flag_change = mod.FLAG_CHANGE_NUM;
			}
		} else {
			// The countdown runs only while the key is not acting. Holding the key therefore flips
			// the mode once and delays further flips until ten ticks after release.
			if (mod.flag_change >= 1)
				mod.flag_change--;
		}
	}

	/**
	 * clearHistory drops every pending entry first. A null state is read from the world at pos. A
	 * null main-hand stack counts as no item.
	 */
	static void addAttackBlock(BlockPos pos, boolean clearHistory, IBlockState state) {
		if (clearHistory)
			mod_DigAllSMP.attackHistory.clear();
		World world = Minecraft.func_71410_x().field_71441_e;
		EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
		if (null == state)
			state = world.func_180495_p(pos);
		Item equipedItem = (null == player.func_184614_ca()) ? null : player.func_184614_ca().func_77973_b();
		boolean blAdd
				= (mod_DigAllSMP.isIdInList(state.func_177230_c(), mod_DigAllSMP._blockIds))
				&& (mod_DigAllSMP.isIdInList(equipedItem, mod_DigAllSMP._itemIds));
		// A position already queued only gets a new time, block and metadata. This restarts its
		// delay and prevents a second entry.
		for (Iterator<Packet_mod_DigAll> iterator = mod_DigAllSMP.attackHistory.iterator(); iterator.hasNext(); ) {
			Packet_mod_DigAll attack = iterator.next();
			if (blAdd && pos.equals(attack._pos)) {
				attack.nanoTime = System.nanoTime();
				attack.blockID = state.func_177230_c();
				attack.metadata = mod_DigAllSMP.getMetaFromBlockState(state);
				blAdd = false;
			}
		}
		if (blAdd) {
			Packet_mod_DigAll p = new Packet_mod_DigAll();
			p._pos = pos;
			p.blockID = state.func_177230_c();
			p.metadata = mod_DigAllSMP.getMetaFromBlockState(state);
			p.flag_Dirt = mod_DigAllSMP.isDirt(state.func_177230_c());
			p.nanoTime = System.nanoTime();
			try {
				// If the put is interrupted, the block is not recorded.
				mod_DigAllSMP.attackHistory.put(p);
			} catch (InterruptedException e) {
			}
		}
	}

	@SubscribeEvent
	public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
		// This event fires while the player is breaking a block, so each call refreshes the entry
		// for that position.
		addAttackBlock(event.getPos(), false, event.getState());
	}
}
