/*
 * Keeps the @ModProperty fields of the mod class in step with its config file, <class name>.cfg
 * in the loader's config folder: one "name=value" line a setting, with "#" comments. configure
 * writes the file with the defaults when there is none and reads it; checkAndReload reads it
 * again once it has changed on disk. Key names are "KEY_" and a letter or digit, whose game key
 * code is the character's code.
 */
package net.minecraft.scalar.digall;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Properties;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModConfig {
  private static final Logger LOGGER = LogManager.getLogger();
  private static Class<?> owner;
  private static Path file;
  private static FileTime readTime;

  public static void configure(Class<?> c, IEventBus modEventBus) {
    owner = c;
    file = FMLPaths.CONFIGDIR.get().resolve(c.getSimpleName() + ".cfg");
    try {
      if (Files.notExists(file)) {
        Files.createDirectories(file.getParent());
        StringBuilder sb = new StringBuilder();
        for (Field f : c.getFields()) {
          ModProperty p = f.getAnnotation(ModProperty.class);
          if (p != null) {
            if (!p.comment().isEmpty()) {
              sb.append("# ").append(p.comment()).append('\n');
            }
            Object v = f.getType() == int.class ? p.defaultInt() : f.getType() == boolean.class ? p.defaultBoolean() : p.defaultString();
            sb.append(f.getName()).append('=').append(v).append('\n');
          }
        }
        Files.writeString(file, sb);
      }
      read();
    } catch (Exception e) {
      LOGGER.error("config " + file, e);
    }
  }

  private static void read() throws IOException, ReflectiveOperationException {
    readTime = Files.getLastModifiedTime(file);
    Properties props = new Properties();
    try (Reader r = Files.newBufferedReader(file)) {
      props.load(r);
    }
    for (Field f : owner.getFields()) {
      String v = props.getProperty(f.getName());
      if (v != null && f.isAnnotationPresent(ModProperty.class)) {
        f.set(null, f.getType() == int.class ? Integer.valueOf(v.trim()) : f.getType() == boolean.class ? Boolean.valueOf(v.trim()) : v.trim());
      }
    }
  }

  public static boolean checkAndReload() {
    try {
      if (!Files.getLastModifiedTime(file).equals(readTime)) {
        read();
        return true;
      }
    } catch (Exception e) {
      LOGGER.error("config " + file, e);
    }
    return false;
  }

  public static int getKeyboardNo(String name) {
    return name.matches("KEY_[A-Z0-9]") ? name.charAt(4) : 0;
  }

  public static String getKeyboardKeyName(int code) {
    return "KEY_" + (Character.isLetterOrDigit(code) && code < 'a' ? String.valueOf((char) code) : "NONE");
  }

  /*
   * Rewrites the file with the field's current value on its line, keeping the other lines. The
   * file then counts as read, so the save is not taken for an edit.
   */
  public static void saveFieldToConfigFile(String name) {
    try {
      Object v = owner.getField(name).get(null);
      StringBuilder sb = new StringBuilder();
      for (String line : Files.readAllLines(file)) {
        sb.append(line.startsWith(name + "=") ? name + "=" + v : line).append('\n');
      }
      Files.writeString(file, sb);
      readTime = Files.getLastModifiedTime(file);
    } catch (Exception e) {
      LOGGER.error("config " + file, e);
    }
  }
}
