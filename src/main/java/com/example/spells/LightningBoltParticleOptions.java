package com.example.spells;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.codec.StreamCodec;

/**
 * One lightning bolt drawn from the particle's position to the offset ({@code dx}, {@code dy},
 * {@code dz}), with its scale, 0xRRGGBB core color and lifetime in ticks.
 */
public record LightningBoltParticleOptions(float dx, float dy, float dz, float scale, int color,
        int lifetimeTicks) implements ParticleOptions {

    /** The six values as one list; a 0xRRGGBB color and a lifetime fit a float exactly. */
    public static final MapCodec<LightningBoltParticleOptions> CODEC = Codec.FLOAT.listOf().xmap(
            v -> new LightningBoltParticleOptions(v.get(0), v.get(1), v.get(2), v.get(3),
                    v.get(4).intValue(), v.get(5).intValue()),
            o -> List.of(o.dx, o.dy, o.dz, o.scale, (float) o.color, (float) o.lifetimeTicks)
    ).fieldOf("bolt");

    /**
     * The network form writes color and lifetime as ints, while CODEC stores them in its float
     * list.
     */
    public static final StreamCodec<ByteBuf, LightningBoltParticleOptions> STREAM_CODEC = StreamCodec.of(
            (buf, o) -> {
                // The reader below reads these in exactly this order: four floats, then two ints.
                // Change both together.
                buf.writeFloat(o.dx);
                buf.writeFloat(o.dy);
                buf.writeFloat(o.dz);
                buf.writeFloat(o.scale);
                buf.writeInt(o.color);
                buf.writeInt(o.lifetimeTicks);
            },
            buf -> new LightningBoltParticleOptions(buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readInt(), buf.readInt())
    );

    /**
     * The map codec serves the saved and command forms, and the stream codec serves packets.
     * AdventurerMod registers the type as "lightning_bolt".
     */
    public static final ParticleType<LightningBoltParticleOptions> TYPE =
            FabricParticleTypes.complex(CODEC, STREAM_CODEC);

    @Override
    public ParticleType<LightningBoltParticleOptions> getType() {
        return TYPE;
    }
}
