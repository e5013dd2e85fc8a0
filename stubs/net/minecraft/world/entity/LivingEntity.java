// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.defaultAttributes == null) {
            throw new IllegalStateException("No default attributes for " + type);
        }
        health = (float) type.defaultAttributes.maxHealth();
    }

    public float getHealth() {
        return health;
    }

    /**
     * Only zeroes health; the game deals generic kill damage instead.
     */
    public void kill() {
        health = 0;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        health = Math.max(0, health - amount);
        return true;
    }

    /**
     * Replaces an existing instance outright; the game merges them, keeping the stronger or longer
     * one.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    @Override
    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
        if (health <= 0) {
            discard();
        }
    }
}
