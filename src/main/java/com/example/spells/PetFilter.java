package com.example.spells;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;

/** Keeps a player's spells off the player's own pets. */
public final class PetFilter {

    private PetFilter() {
    }

    /**
     * Compares by identity, so only a pet whose owner resolves to this very player object counts.
     */
    public static boolean isOwnedByCaster(LivingEntity target, ServerPlayer caster) {
        return target instanceof OwnableEntity pet && pet.getOwner() == caster;
    }
}
