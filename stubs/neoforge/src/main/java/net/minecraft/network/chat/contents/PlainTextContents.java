// Stand-in for the game's plain chat text.
package net.minecraft.network.chat.contents;

public interface PlainTextContents {
	String text();

	record LiteralContents(String text) implements PlainTextContents {}
}
