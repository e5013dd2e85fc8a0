// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource lightningBolt() {
        return new DamageSource(DamageTypes.LIGHTNING_BOLT, null);
    }

    public DamageSource indirectMagic(Entity source, Entity causingEntity) {
        // The source argument is dropped.
        return new DamageSource(DamageTypes.INDIRECT_MAGIC, causingEntity);
    }
}
