package com.example.spells;

import com.example.PlayerData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Lightning Hammer — summons a storm around the caster: vanilla weather
 * flips to thunder for the storm's duration, and every second a lightning
 * bolt strikes each hostile inside the radius.
 *
 * <p>Multi-storm: each cast adds a new {@link ActiveStorm} to the global
 * list. The tick handler iterates each independently, scanning per-storm
 * radius and striking the hostiles inside. When a storm's duration
 * expires it is removed, and the weather is set back to clear once no
 * other storm is left.
 */
public class LightningHammerSpell implements Spell {

    /** Storm radius (blocks) before tier scaling and staff boost. */
    private static final double BASE_RADIUS = 30.0;
    /**
     * Tier 5 gives a 35-block radius before the staff boost; duration is not staff-boosted.
     */
    private static final double RADIUS_PER_TIER = 1.0;

    /** Duration of the storm in ticks (200 = 10 sec). */
    private static final int BASE_DURATION_TICKS = 200;
    /** Per-tier duration bump — +1 sec / tier. */
    private static final int DURATION_PER_TIER_TICKS = 20;

    /** Strike cadence — 20 ticks = 1 second between strike waves. */
    private static final int SMITE_INTERVAL_TICKS = 20;

    /** Lightning-immunity buffer past the storm's expiry. */
    private static final int IMMUNITY_BUFFER_TICKS = 20;

    /** Active storms indexed for tick-driven re-strikes. List is small
     *  so a linear scan is fine. */
    private static final List<ActiveStorm> ACTIVE_STORMS = new ArrayList<>();

    @Override public String id() { return "lightning_hammer"; }
    /** 400 mana. */
    @Override public int manaCost() { return 400; }
    /** 60 sec cooldown. */
    @Override public int cooldownTicks() { return 1200; }
    @Override public double expReward() { return 40; }

    @Override
    public void cast(ServerPlayer player, PlayerData data) {
        ServerLevel level = player.level();
        int tier = SpellApplier.getMagicTier(data);

        double radius = SpellApplier.staffBoost(player,
                BASE_RADIUS + tier * RADIUS_PER_TIER);
        int durationTicks = BASE_DURATION_TICKS + tier * DURATION_PER_TIER_TICKS;

        // Lightning immunity outlives the storm so the caster isn't
        // struck by the storm's bolts.
        LightningImmunity.grant(player, durationTicks + IMMUNITY_BUFFER_TICKS);

        // Force vanilla thunder for the storm's duration.
        // setWeatherParameters takes
        // (clearDuration, rainDuration, isRaining, isThundering) in ticks.
        level.getServer().setWeatherParameters(0, durationTicks, true, true);

        // Cast SFX so the moment lands — vanilla thunder roll once.
        level.playSound(null, player.blockPosition(),
                SoundEvents.LIGHTNING_BOLT_THUNDER,
                SoundSource.PLAYERS, 1.5f, 0.7f);

        // Only the caster UUID is stored, and it is never read, so the storm keeps running even if
        // the caster leaves or dies; the centre is fixed at the cast position.
        ACTIVE_STORMS.add(new ActiveStorm(level, player.getUUID(), player.position(), radius, durationTicks));
    }

    /** Wire the per-tick re-strike handler. */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(LightningHammerSpell::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        if (ACTIVE_STORMS.isEmpty()) return;
        List<ActiveStorm> finished = new ArrayList<>();
        for (ActiveStorm storm : ACTIVE_STORMS) {
            storm.elapsedTicks++;
            storm.ticksSinceLastSmite++;
            // The first wave fires 20 ticks after the cast, not immediately; a 200-tick storm
            // fires 10 waves, the last at the moment of expiry.
            if (storm.ticksSinceLastSmite >= SMITE_INTERVAL_TICKS) {
                storm.ticksSinceLastSmite = 0;
                smiteHostilesInRadius(storm);
            }
            if (storm.elapsedTicks >= storm.durationTicks) {
                // Storm done — clear rain and thunder together, unless another storm still runs.
                if (ACTIVE_STORMS.size() == finished.size() + 1) {
                    storm.level.getServer().setWeatherParameters(6000, 0, false, false);
                }
                finished.add(storm);
            }
        }
        // Finished storms are removed after the loop, because removing while iterating would throw
        // ConcurrentModificationException.
        ACTIVE_STORMS.removeAll(finished);
    }

    /** Summon a bolt at the feet of every living hostile within the
     *  storm radius and briefly slow and weaken it. */
    private static void smiteHostilesInRadius(ActiveStorm storm) {
        // The cube query is a cheap first pass; the sphere check below narrows the result to the
        // true radius.
        AABB box = new AABB(
                storm.center.x - storm.radius, storm.center.y - storm.radius, storm.center.z - storm.radius,
                storm.center.x + storm.radius, storm.center.y + storm.radius, storm.center.z + storm.radius);
        List<LivingEntity> hostiles = storm.level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e instanceof Enemy && e.isAlive());
        for (LivingEntity hostile : hostiles) {
            // Skip mobs in the box corners outside the radius sphere.
            if (storm.center.distanceTo(hostile.position()) > storm.radius) continue;
            LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(
                    storm.level, EntitySpawnReason.TRIGGERED);
            if (bolt == null) continue;
            // The bolt is placed exactly at the mob's feet, not at surface height, so it also
            // strikes mobs standing under cover.
            bolt.setPos(hostile.getX(), hostile.getY(), hostile.getZ());
            storm.level.addFreshEntity(bolt);
            hostile.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 20, 4));
            hostile.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20, 4));
        }
    }

    /** One running storm; tick counters are mutated in place. */
    private static final class ActiveStorm {
        final ServerLevel level;
        final UUID casterId;
        final Vec3 center;
        final double radius;
        final int durationTicks;
        int elapsedTicks = 0;
        int ticksSinceLastSmite = 0;

        ActiveStorm(ServerLevel level, UUID casterId, Vec3 center,
                    double radius, int durationTicks) {
            this.level = level;
            this.casterId = casterId;
            this.center = center;
            this.radius = radius;
            this.durationTicks = durationTicks;
        }
    }
}
