// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.entity;

public interface OwnableEntity {
    LivingEntity getOwner();
}
