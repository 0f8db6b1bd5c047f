package net.minecraft.scalar.digall;

import static org.junit.jupiter.api.Assertions.*;
import io.netty.buffer.ByteBuf;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraftforge.eventbus.api.*;

class DigAllTest {
  @TempDir
  Path dir;

  @Test
  void packetBytesReadBackGiveTheSameFields() {
    Packet_mod_DigAll p = new Packet_mod_DigAll();
    p._pos = new BlockPos(-5, -64, 29999999);
    p.blockID = Blocks.f_50440_;
    p.metadata = 3;
    p.flag_Dirt = true;
    ByteBuf buf = p.writePacketData();
    byte[] bytes = new byte[buf.readableBytes()];
    buf.readBytes(bytes);
    Packet_mod_DigAll q = new Packet_mod_DigAll();
    q.readPacketData(bytes);
    assertEquals(List.of(p._pos, p.blockID, 3, true), List.of(q._pos, q.blockID, q.metadata, q.flag_Dirt));
  }

  @Test
  void configIsWrittenWithDefaultsReadAgainWhenEditedAndSavesAField() throws Exception {
    System.setProperty("fml.configDir", dir.toString());
    Path cfg = dir.resolve("mod_DigAllSMP.cfg");
    ModConfig.configure(mod_DigAllSMP.class, new IEventBus());
    String text = Files.readString(cfg);
    assertTrue(text.contains("Key=KEY_G\n") && text.contains("channelName=mod_digall\n") && text.contains("# 0:not decrease durability"));
    assertFalse(ModConfig.checkAndReload());
    Files.writeString(cfg, text.replace("Limiter=11", "Limiter=5"));
    assertTrue(ModConfig.checkAndReload());
    assertEquals(5, mod_DigAllSMP.Limiter);
    mod_DigAllSMP.Key = ModConfig.getKeyboardKeyName('H');
    ModConfig.saveFieldToConfigFile("Key");
    assertTrue(Files.readString(cfg).contains("Key=KEY_H\n"));
    assertFalse(ModConfig.checkAndReload());
    assertEquals('H', ModConfig.getKeyboardNo(mod_DigAllSMP.Key));
    assertEquals(0, ModConfig.getKeyboardNo(ModConfig.getKeyboardKeyName(290)));
  }
}
