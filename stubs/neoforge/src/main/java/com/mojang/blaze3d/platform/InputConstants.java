// Stand-in for the game's input keys.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public record Key(int getValue) {}

	public enum Type {
		KEYBOARD;

		public Key getOrCreate(int code) { return new Key(code); }
	}
}
