// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
