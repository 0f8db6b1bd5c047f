/*
 * One side's half of the mod. initClient runs at client set-up; the server side has nothing to do
 * there.
 */
package net.minecraft.scalar.digall;

public interface IProxy {
	default void initClient() {
	}
}
