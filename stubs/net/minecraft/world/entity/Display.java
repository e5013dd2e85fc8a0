// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.entity;

import com.mojang.math.Transformation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Holds block state and transformation as plain fields; the game stores them in synced entity
     * data.
     */
    public static class BlockDisplay extends Display {
        private BlockState blockState;
        private Transformation transformation;

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public void setBlockState(BlockState blockState) {
            this.blockState = blockState;
        }

        public void setTransformation(Transformation transformation) {
            this.transformation = transformation;
        }

        @Override
        public String toString() {
            return super.toString() + " showing " + blockState + " scaled " + transformation.scale().x;
        }
    }
}
