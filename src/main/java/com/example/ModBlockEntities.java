/*
 * Holds the chest's block entity type, which builds ChallengerChestBlockEntity instances and is
 * valid only on ModBlocks.CHALLENGER_CHEST.
 */
package com.example;

import java.util.Set;

import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {

    private ModBlockEntities() {
    }

    public static final BlockEntityType<ChallengerChestBlockEntity> CHALLENGER_CHEST =
            new BlockEntityType<>(ChallengerChestBlockEntity::new, Set.of(ModBlocks.CHALLENGER_CHEST));
}
