package net.minecraft.scalar.digall;

import static org.junit.jupiter.api.Assertions.*;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

class ConfigTest {
	@TempDir
	Path dir;
	Path cfg;

	@BeforeEach
	void configure() {
		System.setProperty("fml.configDir", dir.toString());
		cfg = dir.resolve("mod_DigAllSMP.cfg");
		Config.configure(mod_DigAllSMP.class, null, null);
	}

	@Test
	void fileIsCreatedWithDefaultsAndReloadedOnlyWhenChanged() throws Exception {
		String text = Files.readString(cfg);
		assertTrue(text.contains("Key=KEY_G\n") && text.contains("Limiter=11\n") && text.contains("# 0:not decrease durability"));
		assertFalse(Config.checkAndReload());
		Files.writeString(cfg, text.replace("Limiter=11", "Limiter=5"));
		Files.setLastModifiedTime(cfg, FileTime.fromMillis(Files.getLastModifiedTime(cfg).toMillis() + 2000));
		assertTrue(Config.checkAndReload());
		assertEquals(5, mod_DigAllSMP.Limiter);
		assertFalse(Config.checkAndReload());
	}

	@Test
	void savedKeyIsWrittenBackAndNotTakenForAnEdit() throws Exception {
		mod_DigAllSMP.Key = "KEY_H";
		Config.saveFieldToConfigFile("Key");
		String text = Files.readString(cfg);
		assertTrue(text.contains("Key=KEY_H\n") && text.contains("Limiter=11\n"));
		assertFalse(Config.checkAndReload());
	}

	@Test
	void keyNamesAndCodes() {
		assertEquals(71, Config.getKeyboardNo("KEY_G"));
		assertEquals('7', Config.getKeyboardNo("KEY_7"));
		assertEquals("KEY_G", Config.getKeyboardKeyName(71));
		assertEquals(0, Config.getKeyboardNo("KEY_F13"));
		assertEquals(0, Config.getKeyboardNo(Config.getKeyboardKeyName(290)));
	}
}
