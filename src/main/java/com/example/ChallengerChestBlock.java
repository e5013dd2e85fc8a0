/*
 * Each placed chest gets its own ChallengerChestBlockEntity. getTicker hands the game that
 * entity's serverTick, but only for the chest's own block entity type. A use forwards the server
 * level and player to the entity's trigger, which holds and changes the trial's state.
 */
package com.example;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The challenger chest block. It holds a {@link ChallengerChestBlockEntity}, which the server ticks;
 * a player's use triggers the chest's trial.
 */
public class ChallengerChestBlock extends BaseEntityBlock {

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChallengerChestBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
            BlockEntityType<T> type) {
        // createTickerHelper gives a ticker only when the type asked for matches CHALLENGER_CHEST,
        // and null for any other type.
        return createTickerHelper(type, ModBlockEntities.CHALLENGER_CHEST, ChallengerChestBlockEntity::serverTick);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        // Triggers only on the server side, with a server player, and while the block entity at
        // pos is still a challenger chest. On the client, or in any other case, nothing happens.
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof ChallengerChestBlockEntity chest) {
            chest.trigger(serverLevel, serverPlayer);
        }
        // SUCCESS is returned in every case, whether or not a trigger ran.
        return InteractionResult.SUCCESS;
    }
}
