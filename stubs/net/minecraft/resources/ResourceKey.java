// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry.location(), location);
    }

    /**
     * Prints only the location, unlike Minecraft.
     */
    @Override
    public String toString() {
        return location.toString();
    }
}
