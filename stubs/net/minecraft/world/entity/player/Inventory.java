// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.entity.player;

public class Inventory {
}
