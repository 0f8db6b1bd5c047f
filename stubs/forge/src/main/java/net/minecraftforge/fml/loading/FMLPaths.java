// Stand-in for the loader's paths: config files go under target/config, or where the
// fml.configDir property says.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
  CONFIGDIR;

  public Path get() { return Path.of(System.getProperty("fml.configDir", "target/config")); }
}
