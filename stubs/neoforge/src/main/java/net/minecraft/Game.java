// Stand-in for the game and its loader: it constructs a mod with its mod bus and posts the set-up
// events, keeps one world that the server level and a client game's level share, and plays ticks
// and the mining of a block. main is the short example: java net.minecraft.Game <mod class> [side].
package net.minecraft;

import java.util.*;
import java.util.stream.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.level.*;
import net.neoforged.neoforge.event.tick.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.network.registration.*;


public class Game {
	public static ServerLevel level;
	public static ServerPlayer player;
	public static final Queue<Runnable> serverWork = new ArrayDeque<>();

	public static Object load(Dist dist, Class<?> modClass) throws ReflectiveOperationException {
		FMLEnvironment.dist = dist;
		NeoForge.EVENT_BUS = BusBuilder.builder().build();
		PayloadRegistrar.HANDLERS.clear();
		KeyMapping.ALL.clear();
		KeyMapping.resetMapping();
		serverWork.clear();
		level = new ServerLevel();
		player = new ServerPlayer(level);
		player.setPos(0.5, 1, 0.5);
		Minecraft.instance = null;
		if (dist == Dist.CLIENT) {
			Minecraft.instance = new Minecraft();
			Minecraft.instance.level = new ClientLevel(level);
			Minecraft.instance.player = new LocalPlayer(Minecraft.instance.level, player);
		}
		IEventBus modBus = BusBuilder.builder().build();
		Object mod = modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new RegisterPayloadHandlersEvent());
		if (dist == Dist.CLIENT) {
			modBus.post(new RegisterKeyMappingsEvent());
			modBus.post(new FMLClientSetupEvent());
		}
		return mod;
	}

	public static void tick() {
		// Unlike the game, which posts both Pre and Post for each side, a tick here posts only the
		// client's Post and the server's Pre, then runs the queued server work.
		if (Minecraft.instance != null) { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre());
		while (!serverWork.isEmpty()) { serverWork.poll().run(); }
	}

	// The player mines the block at pos: the break-speed event, then the break on the server.
	public static void mine(BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(state, pos));
		if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) { return; }
		// Unlike the game, which judges and copies the tool before it wears and removes the block
		// before the drops, this stub judges the worn tool, passes it uncopied and removes the
		// block last.
		ItemStack tool = player.getMainHandItem();
		tool.mineBlock(level, state, pos, player);
		if (player.hasCorrectToolForDrops(state)) { state.getBlock().playerDestroy(level, player, pos, state, null, tool); }
		level.removeBlock(pos, false);
	}

	public static void main(String[] args) throws Exception {
		load(args.length > 1 ? Dist.valueOf(args[1]) : Dist.CLIENT, Class.forName(args[0]));
		for (int x = -2; x <= 2; x++) {
			for (int z = -2; z <= 2; z++) {
				level.setBlock(new BlockPos(x, 0, z), (x == 2 ? Blocks.SAND : Blocks.DIRT).defaultBlockState());
				level.setBlock(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState());
			}
		}
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SHOVEL, 1));
		tick();
		mine(new BlockPos(0, 0, 0));
		for (int i = 0; i < 3; i++) { tick(); }
		if (Minecraft.instance != null) {
			// The toggle key pressed twice, 10 ticks after release: DigAll OFF, then ON again.
			for (int press = 0; press < 2; press++) {
				KeyMapping.set(71, true);
				tick();
				KeyMapping.set(71, false);
				for (int i = 0; i < 10; i++) { tick(); }
			}
			System.out.println("chat: " + Minecraft.instance.gui.hud.getChat().lines);
		}
		System.out.println("blocks left: " + level.blocks.values().stream()
				.collect(Collectors.groupingBy(s -> s.getBlock().toString(), TreeMap::new, Collectors.counting())));
		System.out.println("on the ground: " + level.entities);
		System.out.println("player's items: hand " + player.getMainHandItem() + ", inventory " + player.inventory);
	}
}
