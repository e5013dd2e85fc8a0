// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        EntityHitResult nearest = null;
        double nearestSqr = maxDistanceSqr;
        for (Entity entity : shooter.level().getEntitiesOfClass(Entity.class, box, filter)) {
            // Clips raw bounding boxes, without the pick-radius inflation or inside-box handling
            // the game applies.
            Optional<Vec3> hit = entity.getBoundingBox().clip(from, to);
            if (entity != shooter && hit.isPresent() && from.distanceToSqr(hit.get()) <= nearestSqr) {
                nearest = new EntityHitResult(entity);
                nearestSqr = from.distanceToSqr(hit.get());
            }
        }
        return nearest;
    }
}
