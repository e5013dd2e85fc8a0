// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS
}
