/*
 * Carries one dig-all request from the client to the server as the payload of the mod's channel.
 * The position, block, metadata and dirt flag cross the wire, in that order; the player, item
 * stack, timestamp and position queue are each side's working state.
 */
package net.minecraft.scalar.digall;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.LinkedList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class Packet_mod_DigAll {
  public Player _player = null;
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
    _pos = BlockPos.m_122022_(buffer.readLong());
    blockID = Block.m_49803_(buffer.readInt()).m_60734_();
    metadata = buffer.readInt();
    flag_Dirt = buffer.readBoolean();
  }

  public ByteBuf writePacketData() {
    ByteBuf buffer = Unpooled.buffer();
    buffer.writeLong(_pos.m_121878_());
    buffer.writeInt(Block.m_49956_(blockID.m_49966_()));
    buffer.writeInt(metadata);
    buffer.writeBoolean(flag_Dirt);
    return buffer;
  }
}
