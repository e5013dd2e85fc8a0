// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block getBlock) {
    public boolean isAir() {
        return getBlock == Blocks.AIR;
    }

    /**
     * Every non-air block counts as solid here, unlike Minecraft.
     */
    public boolean isSolid() {
        return !isAir();
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(getBlock));
    }
}
