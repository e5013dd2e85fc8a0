package com.example.spells;

import com.example.PlayerData;

import net.minecraft.server.level.ServerPlayer;

/**
 * A castable spell. A spell implements one of the two {@code cast} forms; each defaults to the
 * other, so every spell can be cast through either.
 */
public interface Spell {

    String id();

    int manaCost();

    int cooldownTicks();

    double expReward();

    /** Casts as {@code player}, whose progress is {@code data}. */
    default void cast(ServerPlayer player, PlayerData data) {
        // The context computes the player's tier once, from data.
        cast(SpellCasterContext.of(player, data));
    }

    /** Casts as {@code caster}; for a spell that only players cast, the caster must be one. */
    default void cast(SpellCasterContext caster) {
        // A mob context that reaches a player-only spell fails here with a ClassCastException.
        cast((ServerPlayer) caster.entity(), caster.data());
    }
}
