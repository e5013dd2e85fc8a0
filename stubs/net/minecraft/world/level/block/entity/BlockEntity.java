// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonObject;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private final BlockState blockState;
    protected Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Does nothing here, while the real method marks the chunk as needing a save and notifies the
     * level of the change.
     */
    public void setChanged() {
    }

    protected void saveAdditional(ValueOutput output) {
    }

    protected void loadAdditional(ValueInput input) {
    }

    /**
     * Saves into a Gson JsonObject with no registry lookup argument, where the real method writes
     * an NBT CompoundTag.
     */
    public JsonObject saveCustomOnly() {
        ValueOutput output = new ValueOutput(new JsonObject());
        saveAdditional(output);
        return output.json();
    }

    public void loadCustomOnly(JsonObject data) {
        loadAdditional(new ValueInput(data));
    }

    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
    }
}
