package com.example.spells;

import com.example.PlayerData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Who casts a spell: a player, with its progress, or a mob. {@code data} is null for a mob.
 */
public record SpellCasterContext(LivingEntity entity, PlayerData data, int magicTier) {

    /**
     * The tier is fixed when the context is made; later XP changes do not reach it.
     */
    public static SpellCasterContext of(ServerPlayer player, PlayerData data) {
        return new SpellCasterContext(player, data, SpellApplier.getMagicTier(data));
    }

    /** A mob caster: tier 0, and no boost. */
    public static SpellCasterContext of(Mob mob) {
        // Data is null here, so code that reads data must check isMobCaster first.
        return new SpellCasterContext(mob, null, 0);
    }

    public ServerLevel level() {
        // The cast holds only while the caster is in a server level.
        return (ServerLevel) entity.level();
    }

    public boolean isMobCaster() {
        return entity instanceof Mob;
    }

    /** {@code value} with the player caster's staff boost; unchanged for a mob. */
    public double applyBoost(double value) {
        return entity instanceof ServerPlayer player ? SpellApplier.staffBoost(player, value) : value;
    }
}
