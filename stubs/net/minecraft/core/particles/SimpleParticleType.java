// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType() {
        super(null);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
