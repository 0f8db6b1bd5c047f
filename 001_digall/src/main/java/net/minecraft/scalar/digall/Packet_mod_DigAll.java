/*
 * Carries one dig-all request between client and server as a custom payload on the "digallsmp"
 * channel, encoded by STREAM_CODEC through writePacketData and readPacketData. Only the position,
 * block, metadata and dirt flag cross the wire. The player, item stack, timestamp and position
 * list are client-side working state and keep their defaults in a decoded packet.
 */
package net.minecraft.scalar.digall;

import java.util.LinkedList;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class Packet_mod_DigAll implements CustomPacketPayload {
    public static final Type<Packet_mod_DigAll> TYPE = new Type(Identifier.fromNamespaceAndPath("digallsmp", "packet"));
    public static final StreamCodec<FriendlyByteBuf, Packet_mod_DigAll> STREAM_CODEC = CustomPacketPayload.codec(
        (value, buffer) -> value.writePacketData(buffer), buffer -> Packet_mod_DigAll.readPacketData(buffer)
    );

    public Player _player = null;
    public ItemStack itemstack = null;
    public BlockPos _pos = null;
    public Block blockID = null;
    public int metadata = 0;
    public boolean flag_Dirt = false;
    public long nanoTime = 0;
    /**
     * Work queue that ProxyClient fills and drains during a flood fill; it is never serialized.
     */
    public LinkedList<BlockPos> position = new LinkedList<BlockPos>();

    /**
     * Reads the fields in exactly the order writePacketData writes them; changing one side's order
     * or types breaks decoding. The block is recovered from a state id, so only the Block itself
     * survives the trip.
     */
    public static Packet_mod_DigAll readPacketData(FriendlyByteBuf buffer) {
        Packet_mod_DigAll ret = new Packet_mod_DigAll();
        ret._pos = BlockPos.of(buffer.readLong());
        int stateId = buffer.readInt();
        ret.blockID = Block.stateById(stateId).getBlock();
        ret.metadata = buffer.readInt();
        ret.flag_Dirt = buffer.readBoolean();
        return ret;
    }

    /**
     * Sends the id of the block's default state, not the state the block was in, so variant
     * information travels only through metadata.
     */
    public void writePacketData(FriendlyByteBuf buffer) {
        buffer.writeLong(this._pos.asLong());
        buffer.writeInt(Block.getId(this.blockID.defaultBlockState()));
        buffer.writeInt(this.metadata);
        buffer.writeBoolean(this.flag_Dirt);
    }

    @Override
    public String toString() {
        return String.format("Packet_mod_DigAll (%s) => (block=%s, metadata=%d)", null == this._pos ? "null" : this._pos.toString(), this.blockID.toString(), this.metadata);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
