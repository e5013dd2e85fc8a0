// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    /**
     * DUST and each simple type carry no stream codec here, unlike the game, so
     * ServerLevel.sendParticles records them without a buffer round trip.
     */
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>(null));
    public static final SimpleParticleType LARGE_SMOKE = register("large_smoke", new SimpleParticleType());
    public static final SimpleParticleType SMOKE = register("smoke", new SimpleParticleType());
    public static final SimpleParticleType REVERSE_PORTAL = register("reverse_portal", new SimpleParticleType());
    public static final SimpleParticleType TRIAL_SPAWNER_DETECTED_PLAYER =
            register("trial_spawner_detection", new SimpleParticleType());

    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(name), type);
    }
}
