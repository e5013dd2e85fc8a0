package com.example.spells;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** Lingering particles on an entity for a while, as long as it lives. */
public final class BurningParticleScheduler {

    private BurningParticleScheduler() {
    }

    private record Scheduled(LivingEntity entity, ServerLevel level, long endTick, int count,
            int intervalTicks, ParticleOptions particle) {
    }

    /**
     * Entries are dropped at the end of each server tick once tick returns true.
     */
    private static final List<Scheduled> SCHEDULED = new ArrayList<>();

    /** Sends {@code count} particles on {@code entity} every {@code intervalTicks} for {@code durationTicks}. */
    public static void schedule(LivingEntity entity, ServerLevel level, int durationTicks, int count,
            int intervalTicks, ParticleOptions particle) {
        // The end is counted in the level's game time. A schedule at time 1000 for 60 ticks ends
        // at 1060.
        SCHEDULED.add(new Scheduled(entity, level, level.getGameTime() + durationTicks, count,
                intervalTicks, particle));
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> SCHEDULED.removeIf(BurningParticleScheduler::tick));
    }

    /** Sends the particles when due; true once the entity is dead or the time is over. */
    private static boolean tick(Scheduled s) {
        // A dead entity ends its entry at once, without a last burst.
        if (!s.entity.isAlive()) return true;
        long ticksLeft = s.endTick - s.level.getGameTime();
        // Bursts fire when the ticks left are a multiple of the interval, counted back from the
        // end. With an interval of 20, bursts fire at 40, 20 and 0 ticks left.
        if (ticksLeft % s.intervalTicks == 0) {
            double halfWidth = s.entity.getBbWidth() / 2.0;
            double halfHeight = s.entity.getBbHeight() / 2.0;
            // Centered on the middle of the hitbox, and spread over half its width and half its
            // height.
            s.level.sendParticles(s.particle, s.entity.getX(), s.entity.getY() + halfHeight, s.entity.getZ(),
                    s.count, halfWidth, halfHeight, halfWidth, 0.0);
        }
        // The entry goes at or past the end tick, after its final burst.
        return ticksLeft <= 0;
    }
}
