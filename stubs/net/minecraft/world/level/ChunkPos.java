// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public final class ChunkPos {
    private ChunkPos() {
    }

    public static long asLong(BlockPos pos) {
        return (pos.getX() >> 4 & 0xFFFFFFFFL) | (long) (pos.getZ() >> 4) << 32;
    }
}
