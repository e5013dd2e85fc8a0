package com.example.spells;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Custom lightning VISUAL helper — replacement for {@link net.minecraft.world.entity.LightningBolt}
 * when we want a beam from one point to another instead of a sky-falling bolt.
 *
 * <h3>Approach</h3>
 * Instead of summoning a {@link net.minecraft.world.entity.LightningBolt},
 * the bolt is rendered purely as a single {@link LightningBoltParticleOptions}
 * particle sent from the start point, carrying the offset to the end point.
 *
 * <p>Tracking arcs are redrawn every server tick until they expire or
 * either entity dies.
 */
public final class CustomLightning {

    private CustomLightning() {}

    /**
     * Spawn a lightning bolt between {@code start} and {@code end} at
     * standard scale, and play the lightning impact sound at {@code end}.
     * Use {@link #strikeSilent} for ambient visuals that should not make noise.
     */
    public static void strike(ServerLevel level, Vec3 start, Vec3 end) {
        strike(level, start, end, 1.0f);
    }

    /**
     * Scaled variant of {@link #strike(ServerLevel, Vec3, Vec3)} —
     * same impact sound. {@code scale} multiplies the bolt size.
     */
    public static void strike(ServerLevel level, Vec3 start, Vec3 end, float scale) {
        // The particle is sent before the sound, and a scale of 1.0 is what the three-argument
        // overload passes.
        spawnBoltParticle(level, start, end, scale, STRIKE_LIFETIME_TICKS);
        playImpactSound(level, end);
    }

    /**
     * Variant of {@link #strike} that fires the bolt particle but
     * NOT the impact sound. Use for ambient visuals.
     */
    public static void strikeSilent(ServerLevel level, Vec3 start, Vec3 end, float scale) {
        spawnBoltParticle(level, start, end, scale, STRIKE_LIFETIME_TICKS);
    }

    /**
     * lifetimeTicks travels inside the particle options, so one-shot strikes use
     * STRIKE_LIFETIME_TICKS (6) and arc redraws use ARC_SEGMENT_LIFETIME_TICKS (3).
     */
    private static void spawnBoltParticle(ServerLevel level, Vec3 start, Vec3 end, float scale, int lifetimeTicks) {
        // Need the destination expressed RELATIVE to the start point —
        // the particle renders a line from origin to an offset vector,
        // not absolute → absolute.
        Vec3 relativeDest = end.subtract(start);
        // The offset is narrowed from double to float; a caster-to-target offset of (3.25, 1.5,
        // -2.0) survives exactly, and only very long beams lose precision.
        LightningBoltParticleOptions options = new LightningBoltParticleOptions(
                (float) relativeDest.x, (float) relativeDest.y, (float) relativeDest.z,
                scale, EMISSIVE_CORE_COLOR, lifetimeTicks);
        // count=1, no spread, speed unused — the single particle renders the whole bolt.
        level.sendParticles(options, start.x, start.y, start.z, 1, 0.0, 0.0, 0.0, 0.0);
    }

    private static void playImpactSound(ServerLevel level, Vec3 end) {
        // Pitch lands in [0.9, 1.1): nextFloat() returns [0, 1), times 0.2 gives [0, 0.2), plus
        // 0.9.
        Random random = new Random();
        // Same SoundEvent vanilla uses for the in-world LightningBolt
        // impact, with a slight random pitch variation.
        level.playSound(null, end.x, end.y, end.z,
                SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS,
                1.0f, 0.9f + random.nextFloat() * 0.2f);
    }

    /** Particle-render lifetime in ticks for one-shot strikes. */
    private static final int STRIKE_LIFETIME_TICKS = 6;

    /** Ticks to keep a new tracking arc alive if the caller doesn't override. */
    public static final int DEFAULT_PERSIST_TICKS = 30;

    /** Tick interval between particle redraws — 1 = one bolt per tick. */
    private static final int REDRAW_INTERVAL_TICKS = 1;

    /** Particle lifetime per tracking-arc bolt. Short so the bolt fades
     *  soon after it stops being re-drawn. */
    private static final int ARC_SEGMENT_LIFETIME_TICKS = 3;

    /** RGB colour of the bolt core (0xF3FBFF, a pale blue-white). */
    private static final int EMISSIVE_CORE_COLOR = 0xF3FBFF;

    /** Live tracking arcs awaiting their next redraw or expiry. Mutated
     *  only on the server thread (tick event), so no synchronization
     *  needed. Static singleton lets {@link #trackingArc} be called
     *  from any cast context without threading a subsystem through. */
    private static final List<TrackingArc> ACTIVE_ARCS = new ArrayList<>();

    /** Internal container — one per cast. Mutable on purpose so we
     *  can update {@link #elapsedTicks} in place each tick. */
    private static final class TrackingArc {
        final ServerLevel level;
        final LivingEntity caster;
        final LivingEntity target;
        final float scale;
        final int durationTicks;
        int elapsedTicks = 0;
        int ticksSinceRedraw = 0;

        TrackingArc(ServerLevel level, LivingEntity caster, LivingEntity target, float scale, int durationTicks) {
            this.level = level;
            this.caster = caster;
            this.target = target;
            this.scale = scale;
            this.durationTicks = durationTicks;
        }
    }

    /**
     * Register the END_SERVER_TICK handler that drives active arcs. Call
     * once during server startup.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(CustomLightning::onServerTick);
    }

    /**
     * Kick off a tracking arc from {@code caster} → {@code target}. The
     * arc keeps redrawing each tick until either the target dies, the
     * caster dies, or {@code DEFAULT_PERSIST_TICKS} elapse. Plays the
     * lightning impact sound once at cast time and, if the caster is a
     * player, grants lightning immunity for the arc's duration plus one tick.
     */
    public static void trackingArc(ServerLevel level, LivingEntity caster, LivingEntity target, float scale) {
        trackingArc(level, caster, target, scale, DEFAULT_PERSIST_TICKS);
    }

    /**
     * Variant of {@link #trackingArc(ServerLevel, LivingEntity,
     * LivingEntity, float)} that takes an explicit persist-tick count.
     * Use this when the caller's cast duration differs from the default.
     */
    public static void trackingArc(ServerLevel level, LivingEntity caster, LivingEntity target, float scale, int durationTicks) {
        // Lightning immunity for the player caster for the duration of the beam.
        if (caster instanceof ServerPlayer casterPlayer) {
            // The extra tick means immunity lasts one tick past the final redraw; a 30-tick arc
            // grants 31 ticks.
            LightningImmunity.grant(casterPlayer, durationTicks + 1);
        }
        // Play once at cast time — looping the sound on every redraw
        // tick would be far too noisy. The beam is the persistent
        // feedback; the sound is punctuation at the moment of cast.
        level.playSound(null, caster.getX(), caster.getY(), caster.getZ(),
                SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS,
                0.6f, 1.3f);
        // The arc is only queued here; its first bolt is drawn on the next END_SERVER_TICK, and
        // nothing is drawn if register() was never called.
        ACTIVE_ARCS.add(new TrackingArc(level, caster, target, scale, durationTicks));
    }

    private static void onServerTick(MinecraftServer server) {
        tickArcs();
    }

    /**
     * Dead or expired arcs are gathered in a separate list and removed after the loop, because
     * removing from ACTIVE_ARCS while iterating it would throw ConcurrentModificationException.
     */
    private static void tickArcs() {
        if (ACTIVE_ARCS.isEmpty()) return;
        List<TrackingArc> finished = new ArrayList<>();
        for (TrackingArc arc : ACTIVE_ARCS) {
            // Tear down the moment caster or target dies — no stale
            // tracer chasing a corpse.
            if (!arc.caster.isAlive() || !arc.target.isAlive()) {
                // A dead entity ends the arc before elapsedTicks advances, so no bolt is drawn on
                // the tick it dies.
                finished.add(arc);
                continue;
            }
            arc.elapsedTicks++;
            arc.ticksSinceRedraw++;
            // With REDRAW_INTERVAL_TICKS at 1 this check passes on every tick; a larger interval
            // would skip ticks while elapsedTicks keeps counting toward expiry.
            if (arc.ticksSinceRedraw >= REDRAW_INTERVAL_TICKS) {
                arc.ticksSinceRedraw = 0;
                // Endpoints are read fresh on each redraw so the beam follows both entities as
                // they move; the target end sits at half its bounding-box height, i.e. mid-body.
                Vec3 from = arc.caster.getEyePosition();
                Vec3 to = arc.target.position()
                        .add(0.0, arc.target.getBbHeight() / 2.0, 0.0);
                // Same particle as a strike, but with a shorter lifetime
                // and silent — a sound per redraw would become a
                // continuous crackle.
                spawnBoltParticle(arc.level, from, to, arc.scale, ARC_SEGMENT_LIFETIME_TICKS);
            }
            // The expiry check runs after the redraw, so an arc with durationTicks N draws exactly
            // N bolts; a duration of 0 or less still draws one bolt before it is removed.
            if (arc.elapsedTicks >= arc.durationTicks) {
                finished.add(arc);
            }
        }
        ACTIVE_ARCS.removeAll(finished);
    }

}
