// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int getX, int getY, int getZ) {
    public static BlockPos containing(Vec3 pos) {
        return new BlockPos((int) Math.floor(pos.x), (int) Math.floor(pos.y), (int) Math.floor(pos.z));
    }

    public BlockPos above(int distance) {
        return new BlockPos(getX, getY + distance, getZ);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos below() {
        return above(-1);
    }

    @Override
    public String toString() {
        // Prints plain "x y z"; the game's BlockPos prints a labelled form.
        return getX + " " + getY + " " + getZ;
    }
}
