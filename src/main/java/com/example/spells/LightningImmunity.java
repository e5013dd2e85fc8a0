package com.example.spells;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;

/** Spares a player from lightning damage for a while, such as the caster of a lightning spell. */
public final class LightningImmunity {

    private LightningImmunity() {
    }

    /** The last game tick of each immune player's immunity. */
    private static final Map<UUID, Long> IMMUNE_UNTIL = new HashMap<>();

    /** Lightning damage to {@code player} fails for the next {@code ticks} ticks; a longer grant stands. */
    public static void grant(ServerPlayer player, int ticks) {
        // Keeps the later end tick, so a short grant never cuts a long one. A player immune until
        // 1100 who gets a grant ending at 1050 stays immune until 1100.
        IMMUNE_UNTIL.merge(player.getUUID(), player.level().getGameTime() + ticks, Math::max);
    }

    /** Hooks the damage check that makes lightning fail on an immune player. */
    public static void register() {
        // Returning false cancels the damage. Non-lightning damage always passes. Lightning passes
        // only once game time is past the stored end, and a player with no entry reads
        // Long.MIN_VALUE, so lightning always passes for them.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
                !source.is(DamageTypes.LIGHTNING_BOLT)
                        || entity.level().getGameTime() > IMMUNE_UNTIL.getOrDefault(entity.getUUID(), Long.MIN_VALUE));
    }
}
