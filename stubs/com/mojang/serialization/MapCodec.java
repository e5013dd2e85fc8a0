// Plain stand-in for Mojang's codecs, written from this project's calls.
package com.mojang.serialization;

public record MapCodec<A>(String name, Codec<A> codec) {
}
