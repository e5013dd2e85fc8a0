package com.example.spells;

import com.example.LevelEventHandler;
import com.example.ModItems;
import com.example.PlayerData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

/** What the spells share: the caster's tier, the staff boost and the damage source. */
public final class SpellApplier {

    private SpellApplier() {
    }

    /** Factor on a spell's value while its caster holds the staff. */
    public static final double STAFF_BOOST = 1.25;

    /** The XP-derived tier index plus any gift bonus. */
    public static int getMagicTier(PlayerData data) {
        // For example, 300 magic XP gives tier 2, and one gifted tier makes it 3.
        return LevelEventHandler.getStatTierIndex(data.magicXp)
                + data.getGiftTierBonus(PlayerData.GiftStat.MAGIC);
    }

    /** {@code value} times {@link #STAFF_BOOST} when the player holds the staff, else unchanged. */
    public static double staffBoost(ServerPlayer player, double value) {
        // Only the main hand counts. With the staff, a value of 100 becomes 125.
        return player.getMainHandItem().is(ModItems.STAFF) ? value * STAFF_BOOST : value;
    }

    /** Magic damage dealt by {@code player}. */
    public static DamageSource magicDamage(ServerLevel level, ServerPlayer player) {
        // The player is both the direct and the causing entity, so the damage counts as the
        // caster's.
        return level.damageSources().indirectMagic(player, player);
    }
}
