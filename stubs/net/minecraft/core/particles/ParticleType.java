// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.core.particles;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ParticleType<T extends ParticleOptions> {
    private final StreamCodec<? super ByteBuf, T> streamCodec;

    public ParticleType(StreamCodec<? super ByteBuf, T> streamCodec) {
        this.streamCodec = streamCodec;
    }

    public StreamCodec<? super ByteBuf, T> streamCodec() {
        return streamCodec;
    }
}
