/*
 * Holds the single challenger chest block instance that AdventurerMod registers.
 */
package com.example;

import net.minecraft.world.level.block.Block;

public final class ModBlocks {

    private ModBlocks() {
    }

    public static final Block CHALLENGER_CHEST = new ChallengerChestBlock();
}
