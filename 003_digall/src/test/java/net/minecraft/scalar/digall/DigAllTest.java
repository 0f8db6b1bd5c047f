package net.minecraft.scalar.digall;

import static org.junit.jupiter.api.Assertions.*;
import io.netty.buffer.ByteBufUtil;
import org.junit.jupiter.api.*;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;

class DigAllTest {
	@Test
	void packetCrossesWithItsDirtFlag() {
		Packet_mod_DigAll p = new Packet_mod_DigAll();
		p._pos = new BlockPos(-5, -70, 300);
		p.blockID = Blocks.field_196658_i;
		p.flag_Dirt = true;
		Packet_mod_DigAll q = new Packet_mod_DigAll();
		q.readPacketData(ByteBufUtil.getBytes(p.writePacketData()));
		assertEquals(p._pos, q._pos);
		assertSame(Blocks.field_196658_i, q.blockID);
		assertTrue(q.flag_Dirt);
	}
}
