// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<BlockPos, BlockEntityTicker<?>> tickers = new HashMap<>();
    public final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final RandomSource random;
    protected long gameTime;

    protected Level(RandomSource random) {
        this.random = random;
    }

    public boolean isClientSide() {
        return false;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Ignores flags, sends no neighbour or client updates, and returns true even when the state is
     * unchanged, unlike the game.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState oldState = getBlockState(pos);
        BlockEntity oldEntity = blockEntities.remove(pos);
        tickers.remove(pos);
        if (oldEntity != null) {
            oldEntity.preRemoveSideEffects(pos, oldState);
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            setBlockEntity(blockEntity);
            BlockEntityTicker<?> ticker = entityBlock.getTicker(this, state, blockEntity.getType());
            if (ticker != null) {
                tickers.put(pos, ticker);
            }
        }
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    @SuppressWarnings("unchecked")
    protected <T extends BlockEntity> void tickBlockEntity(BlockEntityTicker<T> ticker, BlockPos pos) {
        ticker.tick(this, pos, getBlockState(pos), (T) blockEntities.get(pos));
    }

    /**
     * Stores the entity with no checks or events, so a repeated UUID overwrites; the game rejects
     * duplicates.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getUUID(), entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.values().stream().filter(e -> !e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box))
                .map(type::cast).filter(filter).toList();
    }

    /**
     * Ignores the heightmap type and scans down for the top solid block; the game reads the chosen
     * heightmap.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            if (getBlockState(new BlockPos(x, y, z)).isSolid()) {
                return y + 1;
            }
        }
        return MIN_Y;
    }
}
