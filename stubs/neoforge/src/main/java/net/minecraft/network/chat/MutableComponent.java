// Stand-in for the game's chat text.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.PlainTextContents;

/**
 * Holds only plain text: no siblings, style or translation.
 */
public record MutableComponent(PlainTextContents contents) {
	public static MutableComponent create(PlainTextContents contents) { return new MutableComponent(contents); }
	public String getString() { return contents.text(); }
}
