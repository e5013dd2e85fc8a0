// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        ServerLevel level = (ServerLevel) level();
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(3.0), LivingEntity::isAlive)) {
            entity.hurtServer(level, level.damageSources().lightningBolt(), 5.0F);
        }
        // Gone after one tick; Minecraft's bolt lasts longer.
        discard();
    }
}
