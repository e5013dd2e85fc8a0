// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class ByteBufCodecs {
    public static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        // Fixed int, not Minecraft's VarInt.
        return StreamCodec.of((buffer, value) -> buffer.writeInt(toId.applyAsInt(value)), buffer -> byId.apply(buffer.readInt()));
    }
}
