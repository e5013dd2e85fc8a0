package com.example.spells;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;

/** Keeps a mob caster's spells off its fellow hostiles. */
public final class MobSpellTargetFilter {

    private MobSpellTargetFilter() {
    }

    /**
     * True skips the target. Every Enemy is spared, whoever the caster is.
     */
    public static boolean shouldSkip(Mob caster, LivingEntity target) {
        return target instanceof Enemy;
    }
}
