// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.core;

public interface Holder<T> {
    T value();
}
