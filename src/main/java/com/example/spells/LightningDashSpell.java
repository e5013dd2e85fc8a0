package com.example.spells;

import com.example.PlayerData;

import net.minecraft.world.phys.Vec3;

/**
 * Lightning dash — mobility spell that doubles as an offensive option.
 * Range and damage both scale with the caster's magic tier.
 *
 * <h3>Cast resolution — two hit-detection branches</h3>
 * <ol>
 *   <li><b>Entity branch</b> ({@link SpellRaycast#entityRaycast} hits
 *       an entity that isn't the caster's pet):
 *       <ul>
 *         <li>Player dashes into <em>adjacent</em> space — falls 1.5
 *             blocks short of the target along the approach vector.</li>
 *         <li>Target takes damage (staff-boostable).</li>
 *         <li>Knockback away from the player.</li>
 *         <li>Brief slowness + weakness so the player can disengage.</li>
 *         <li>A tracking lightning arc from the player to the target.</li>
 *       </ul>
 *   </li>
 *   <li><b>Ground branch</b> (no entity in range):
 *       <ul>
 *         <li>Player dashes to the raycast endpoint (block face).</li>
 *         <li>No damage, no knockback; a lightning bolt is drawn from
 *             the player's eyes to the landing point.</li>
 *       </ul>
 *   </li>
 * </ol>
 *
 * <h3>Tier scaling</h3>
 * <ul>
 *   <li>Range: {@code 30 + tier} blocks.</li>
 *   <li>Damage on entity hit: {@code 12 + tier × 0.5}.</li>
 * </ul>
 *
 * Routes its single damage hit through {@link SpellApplier#magicDamage}.
 *
 * <p><b>Lightning visuals</b> at cast time:
 * <ul>
 *   <li>Silent flash at the landing point.</li>
 *   <li>Silent flash at the player's pre-dash position.</li>
 * </ul>
 */
public class LightningDashSpell implements Spell {

    /** Base max range (blocks). */
    private static final double BASE_DISTANCE = 30.0;
    /** Per-tier range bump. */
    private static final double DISTANCE_PER_TIER = 1.0;

    /** Base damage on entity hit; scales linearly with tier. */
    private static final double BASE_DAMAGE = 12.0;
    private static final double DAMAGE_PER_TIER = 0.5;

    /** Horizontal knockback strength on hit. Combined with the
     *  slowness/weakness, the player gets a window to disengage. */
    private static final double KNOCKBACK_STRENGTH = 1.2;

    /**
     * 4 short radial forks evenly distributed around the flash centre
     * for a "burst of energy at body" read.
     */
    private static final Vec3[] FLASH_DIRECTIONS = {
            // Four cardinal directions on the horizontal plane with
            // a 0.5 upward tilt.
            new Vec3( 1.0, 0.5,  0.0).normalize(),   // east
            new Vec3(-1.0, 0.5,  0.0).normalize(),   // west
            new Vec3( 0.0, 0.5,  1.0).normalize(),   // south
            new Vec3( 0.0, 0.5, -1.0).normalize(),   // north
    };
    /** Per-fork length (blocks). Small so the 4 forks read as a
     *  tight ball of energy rather than 4 pointing arrows. */
    private static final double FLASH_DISTANCE = 1.2;
    /** Scale of the flash bolts — half the landing bolt's scale. */
    private static final float FLASH_SCALE = 0.4f;

    /** Cast-self lightning-immunity duration (ticks), granted at the
     *  start of the cast. */
    private static final int SELF_IMMUNITY_TICKS = 20;

    @Override public String id() { return "lightning_dash"; }
    @Override public int manaCost() { return 20; }
    @Override public int cooldownTicks() { return 60; }    // 3s
    /** 10 XP per cast. */
    @Override public double expReward() { return 10; }

    @Override
    public void cast(net.minecraft.server.level.ServerPlayer player, PlayerData data) {
        // Lightning immunity for the cast window so the caster isn't
        // hurt by lightning around the dash.
        LightningImmunity.grant(player, SELF_IMMUNITY_TICKS);
        net.minecraft.server.level.ServerLevel level = player.level();
        // Pre-dash anchors — the bolt and the departure flash
        // originate from where the player WAS before the teleport.
        Vec3 origin = player.getEyePosition();
        Vec3 departurePos = player.position();

        int tier = SpellApplier.getMagicTier(data);
        // maxDistance is boosted before both the entity raycast and the block raycast, so staff
        // boosts widen both branches equally.
        double maxDistance = SpellApplier.staffBoost(player,
                BASE_DISTANCE + tier * DISTANCE_PER_TIER);

        // Entity hits win over block hits — the player clearly wanted
        // to strike THAT mob, not the wall behind it.
        net.minecraft.world.entity.LivingEntity target =
                SpellRaycast.entityRaycast(player, maxDistance);

        Vec3 landingPos;

        // A pet hit falls through to the ground branch, which gives a plain dash with no damage.
        if (target != null && !PetFilter.isOwnedByCaster(target, player)) {
            // Entity branch — land 1.5 blocks short along the
            // approach-vector so the player is adjacent (not
            // overlapping the target's hitbox).
            Vec3 towardPlayer = origin.subtract(target.position()).normalize();
            landingPos = target.position().add(towardPlayer.scale(1.5));

            // Damage + brief disabling so the player can disengage.
            double damage = SpellApplier.staffBoost(player,
                    BASE_DAMAGE + tier * DAMAGE_PER_TIER);
            // The hit is dealt before the teleport, so it lands while the caster is still at the
            // pre-dash position.
            target.hurtServer(level, SpellApplier.magicDamage(level, player), (float) damage);
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.SLOWNESS, 20, 4));
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.WEAKNESS, 20, 4));

            // Knockback away from the player, biased +Y slightly.
            Vec3 knockDir = target.position().subtract(origin).normalize();
            Vec3 currentMotion = target.getDeltaMovement();
            target.setDeltaMovement(
                    currentMotion.x + knockDir.x * KNOCKBACK_STRENGTH,
                    currentMotion.y + 0.1,
                    currentMotion.z + knockDir.z * KNOCKBACK_STRENGTH);
            // hurtMarked flags the velocity change for syncing to clients; without it, a
            // client-controlled player target may not see the knockback.
            target.hurtMarked = true;
        } else {
            // Ground branch — block raycast end is the landing
            // anchor. Nothing to hurt.
            landingPos = SpellRaycast.blockRaycastEnd(player, maxDistance);
        }

        // Persistent tracking arc from caster → target so the bolt
        // visibly follows the enemy. Static strike from the eyes to
        // landingPos when no target was hit.
        if (target != null && !PetFilter.isOwnedByCaster(target, player)) {
            CustomLightning.trackingArc(level, player, target, 0.8f);
        } else {
            CustomLightning.strike(level, origin, landingPos, 0.8f);
        }

        // Teleport player to landing position. Keep their current
        // facing (the dash doesn't reorient them). Empty relative
        // set = absolute coords.
        player.teleportTo(level, landingPos.x, landingPos.y, landingPos.z,
                java.util.Set.of(),
                player.getYRot(), player.getXRot(),
                true);

        // Silent flash at the landing point.
        spawnFlash(level, landingPos.add(0.0, 0.5, 0.0));

        // Light, quick "swoosh" at the player's new position. Pitch
        // 1.4 nudges the riptide sound up into an airy / electric range.
        level.playSound(null, player.blockPosition(),
                net.minecraft.sounds.SoundEvents.TRIDENT_RIPTIDE_3.value(),
                net.minecraft.sounds.SoundSource.PLAYERS,
                1.0f, 1.4f);

        // Silent flash at body height where the player departed from.
        spawnFlash(level, departurePos.add(0.0, 1.0, 0.0));
    }

    /**
     * Compose a "tell" flash at {@code center}: a small energy ball
     * of {@link #FLASH_DIRECTIONS} forks radiating outward.
     * No sound.
     */
    private static void spawnFlash(net.minecraft.server.level.ServerLevel level, Vec3 center) {
        // Silent forks, purely for visual feedback. FLASH_SCALE keeps
        // them small so the flash reads as a small energy ball.
        for (Vec3 direction : FLASH_DIRECTIONS) {
            // Each fork is a separate silent strike, so a single flash sends four particles.
            Vec3 end = center.add(direction.scale(FLASH_DISTANCE));
            // Bolt origin at `center`, forks radiate outward from it.
            CustomLightning.strikeSilent(level, center, end, FLASH_SCALE);
        }
    }
}
