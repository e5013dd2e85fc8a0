// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.Optional;

public record ValueInput(JsonObject json) {
    public String getStringOr(String key, String fallback) {
        return json.has(key) ? json.get(key).getAsString() : fallback;
    }

    public int getIntOr(String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable(json.get(key)).map(codec::decode);
    }
}
