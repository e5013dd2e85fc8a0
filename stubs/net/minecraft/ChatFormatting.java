// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only five colours.
     */
    WHITE, GREEN, BLUE, DARK_PURPLE, YELLOW
}
