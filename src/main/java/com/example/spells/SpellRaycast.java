package com.example.spells;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Finds what a caster looks at, and who stands near a point. */
public final class SpellRaycast {

    private SpellRaycast() {
    }

    /** Where the entity's gaze meets a block, or the end of its gaze when none is within reach. */
    public static Vec3 blockRaycastEnd(LivingEntity entity, double distance) {
        // Looks from the eyes at partial tick 1 and ignores fluids. A miss returns the point at
        // full reach.
        return entity.pick(distance, 1.0F, false).getLocation();
    }

    /** The nearest living entity in the player's gaze, before any block; null when there is none. */
    public static LivingEntity entityRaycast(ServerPlayer player, double distance) {
        Vec3 eye = player.getEyePosition();
        Vec3 end = blockRaycastEnd(player, distance);
        // The search ends at the block hit, so walls hide targets. The box grows by 1 to catch
        // hitboxes that reach off the line, and the last argument caps the squared distance.
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(player, eye, end,
                new AABB(eye, end).inflate(1.0), e -> e instanceof LivingEntity && e.isAlive(),
                eye.distanceToSqr(end));
        return hit == null ? null : (LivingEntity) hit.getEntity();
    }

    /** Living entities within {@code radius} of {@code center}, a sphere, except {@code exclude}. */
    public static List<LivingEntity> entitiesInRadius(ServerLevel level, Vec3 center, double radius,
            LivingEntity exclude) {
        // The box is a cube of side 2 * radius, and the distance test trims it to a sphere
        // measured to each entity's position. With radius 10, an entity at (10, 10, 0) from center
        // is 14.1 away and is left out.
        return level.getEntitiesOfClass(LivingEntity.class, new AABB(center, center).inflate(radius),
                e -> e != exclude && e.isAlive() && e.position().distanceTo(center) <= radius);
    }
}
