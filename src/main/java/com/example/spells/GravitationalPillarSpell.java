package com.example.spells;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Gravitational Pillar — a raycast AOE debuff spell. Final hit point =
 * a block raycast (up to 60 blocks) for players, or a point in front of
 * the mob for mob casters. Blindness II 3s + slowness XI 15s +
 * weakness II 10s to every entity within 6 of the hit. Up tier
 * extends effects by 1s per tier — spell doesn't scale damage
 * since it doesn't apply any.
 */
public class GravitationalPillarSpell implements Spell {

    private static final double RAYCAST_DISTANCE = 60.0;
    private static final double EFFECT_RADIUS = 6.0;
    /** Distance in front of a mob-caster when it has no target to
     *  anchor on. */
    private static final double MOB_FRONT_DISTANCE = 4.0;

    // Mob casters use one short fixed duration for all three effects
    // instead of the player durations.
    private static final int BASE_BLINDNESS_TICKS = 60; // 3s (player-only)
    private static final int BASE_SLOWNESS_TICKS = 300; // 15s (player-only)
    private static final int BASE_WEAKNESS_TICKS = 200; // 10s (player-only)
    private static final int MOB_DEBUFF_TICKS = 40;     // 2s

    private static final DustParticleOptions PURPLE_DUST =
            new DustParticleOptions(0xFF800080, 2.0f);

    @Override public String id() { return "gravitational_pillar"; }
    @Override public int manaCost() { return 25; }
    @Override public int cooldownTicks() { return 900; } // 45s
    @Override public double expReward() { return 22; }

    @Override
    public void cast(SpellCasterContext caster) {
        ServerLevel level = caster.level();
        LivingEntity self = caster.entity();
        int tier = caster.magicTier();
        // Tier 3 adds 60 ticks, so an unboosted player cast gives blindness 120, slowness 360 and
        // weakness 260 ticks.
        int tierTickBonus = tier * 20; // +1s per tier

        // Mob casters get a fixed short window for every effect.
        int blindTicks;
        int slowTicks;
        int weakTicks;
        // Mob casters ignore both tier and boost; every effect lasts 40 ticks regardless.
        if (caster.isMobCaster()) {
            blindTicks = MOB_DEBUFF_TICKS;
            slowTicks  = MOB_DEBUFF_TICKS;
            weakTicks  = MOB_DEBUFF_TICKS;
        } else {
            // Tier doesn't scale damage (no damage) but does extend
            // duration by 1s per tier (20 ticks); the caster's boost
            // is applied on top.
            blindTicks = (int) Math.round(caster.applyBoost(BASE_BLINDNESS_TICKS + tierTickBonus));
            slowTicks  = (int) Math.round(caster.applyBoost(BASE_SLOWNESS_TICKS + tierTickBonus));
            weakTicks  = (int) Math.round(caster.applyBoost(BASE_WEAKNESS_TICKS + tierTickBonus));
        }

        // Mob casters anchor the hit on their target or at a fixed
        // distance in front. Players keep the block raycast.
        Vec3 hitPos = self instanceof Mob mobSelf
                ? positionInFrontOfMob(mobSelf, MOB_FRONT_DISTANCE)
                : SpellRaycast.blockRaycastEnd(self, RAYCAST_DISTANCE);

        // Dense purple vortex at hit.
        level.sendParticles(PURPLE_DUST,
                hitPos.x, hitPos.y, hitPos.z,
                2000, 0.9, 5.0, 0.9, 1.0);
        // High-pitched Allay death sound at the caster.
        level.playSound(null, self.blockPosition(),
                SoundEvents.ALLAY_DEATH, SoundSource.PLAYERS, 1.0f, 2.0f);

        // The last argument passes the caster, so the caster itself is excluded from
        // the radius query.
        List<LivingEntity> targets = SpellRaycast.entitiesInRadius(level, hitPos, EFFECT_RADIUS, self);
        for (LivingEntity t : targets) {
            // Player casters skip their own pets; mob casters skip
            // whatever their target filter excludes.
            if (self instanceof net.minecraft.server.level.ServerPlayer sp
                    && PetFilter.isOwnedByCaster(t, sp)) continue;
            if (self instanceof Mob mobSelf
                    && MobSpellTargetFilter.shouldSkip(mobSelf, t)) continue;
            // Amplifiers are zero-based, so 1 is level II and 10 is level XI; the two falses hide
            // the ambient and particle flags.
            t.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, blindTicks, 1, false, false));
            t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, slowTicks, 10, false, false));
            t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, weakTicks, 1, false, false));

            // Lingering reverse-portal particles on each affected target
            // for the slowness window.
            BurningParticleScheduler.schedule(t, level,
                    slowTicks, 15, 8,
                    net.minecraft.core.particles.ParticleTypes.REVERSE_PORTAL);
        }
    }

    /**
     * Anchor point for a mob caster's effect: {@code distance} blocks in
     * the mob's horizontal facing, at the mob's Y. Prefers the live target's
     * position if one exists.
     */
    private static Vec3 positionInFrontOfMob(Mob mob, double distance) {
        LivingEntity target = mob.getTarget();
        // A live target's position wins, so the distance argument only matters when the mob has no
        // target.
        if (target != null) return target.position();
        Vec3 look = mob.getLookAngle();
        Vec3 horizontal = new Vec3(look.x, 0.0, look.z);
        // Looking almost straight up or down leaves a near-zero horizontal vector that cannot be
        // normalized, so the body yaw supplies the direction instead.
        if (horizontal.lengthSqr() < 1.0e-4) {
            horizontal = Vec3.directionFromRotation(0f, mob.getYRot());
        } else {
            horizontal = horizontal.normalize();
        }
        return mob.position().add(horizontal.scale(distance));
    }
}
