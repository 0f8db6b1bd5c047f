// Stand-in for the game's block position, packed into a long and read back.
package net.minecraft.util.math;

public record BlockPos(int func_177958_n, int func_177956_o, int func_177952_p) {
  public BlockPos func_177982_a(int dx, int dy, int dz) { return new BlockPos(func_177958_n + dx, func_177956_o + dy, func_177952_p + dz); }
  public long func_177986_g() { return ((long) func_177958_n & 0x3FFFFFF) << 38 | ((long) func_177956_o & 0xFFF) << 26 | ((long) func_177952_p & 0x3FFFFFF); }
  public static BlockPos func_177969_a(long l) { return new BlockPos((int) (l >> 38), (int) (l << 26 >> 52), (int) (l << 38 >> 38)); }
}
