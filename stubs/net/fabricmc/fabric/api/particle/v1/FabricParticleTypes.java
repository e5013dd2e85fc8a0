// Plain stand-in for the Fabric API and loader, written from this project's calls.
package net.fabricmc.fabric.api.particle.v1;

import com.mojang.serialization.MapCodec;
import io.netty.buffer.ByteBuf;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.codec.StreamCodec;

public final class FabricParticleTypes {
    public static <T extends ParticleOptions> ParticleType<T> complex(MapCodec<T> codec, StreamCodec<? super ByteBuf, T> streamCodec) {
        // The map codec is ignored.
        return new ParticleType<>(streamCodec);
    }
}
