/*
 * Carries one dig-all request from the client to the server as the payload of the mod's channel.
 * The position, block, metadata and dirt flag cross the wire, in that order; the player, item
 * stack, timestamp and position queue are each side's working state.
 */
package net.minecraft.scalar.digall;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.LinkedList;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

public class Packet_mod_DigAll {
	public EntityPlayer _player = null;
	public ItemStack itemstack = null;
	public BlockPos _pos = null;
	public Block blockID = null;
	public int metadata = 0;
	public boolean flag_Dirt = false;
	public long nanoTime = 0;
	/** work queue of a flood fill; it is never sent */
	public LinkedList<BlockPos> position = new LinkedList<>();

	/** Reads the fields in the order writePacketData writes them; the block comes from its state id. */
	public void readPacketData(byte[] data) {
		ByteBuf buffer = Unpooled.wrappedBuffer(data);
		_pos = BlockPos.func_177969_a(buffer.readLong());
		blockID = Block.func_196257_b(buffer.readInt()).func_177230_c();
		metadata = buffer.readInt();
		flag_Dirt = buffer.readBoolean();
	}

	public ByteBuf writePacketData() {
		ByteBuf buffer = Unpooled.buffer();
		buffer.writeLong(_pos.func_177986_g());
		buffer.writeInt(Block.func_196246_j(blockID.func_176223_P()));
		buffer.writeInt(metadata);
		buffer.writeBoolean(flag_Dirt);
		return buffer;
	}
}
