// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    /**
     * Drops blockPos, unlike Minecraft.
     */
    public BlockHitResult(Vec3 location, BlockPos blockPos) {
        super(location);
    }
}
