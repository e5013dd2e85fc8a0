// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.level.storage.loot;

public final class LootTable {
}
