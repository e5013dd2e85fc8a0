/*
 * Casts each spell in a test world and checks what results: bolt positions, effects and their
 * durations, damage, and the particles and sounds the test level records. Each test instance takes
 * its player and level from TestWorld.create and starts with empty PlayerData, so the magic tier
 * is 0 unless a test sets XP. Spells are cast directly, and TestWorld.tick advances the world so
 * delayed strikes, arcs and storms run.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.spells.CustomLightning;
import com.example.spells.GravitationalPillarSpell;
import com.example.spells.LightningBoltParticleOptions;
import com.example.spells.LightningBoltSpell;
import com.example.spells.LightningDashSpell;
import com.example.spells.LightningHammerSpell;
import com.example.spells.LightningImmunity;
import com.example.spells.SpellCasterContext;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SpellsTest {

    private final ServerPlayer player = TestWorld.create();
    private final ServerLevel level = player.level();
    private final PlayerData data = new PlayerData();

    /**
     * Positions of the live lightning bolt entities within 64 blocks of the origin on each axis,
     * in the order the level returns them.
     */
    private List<Vec3> bolts() {
        return level.getEntitiesOfClass(LightningBolt.class, new AABB(-64, -64, -64, 64, 64, 64), Entity::isAlive)
                .stream().map(Entity::position).toList();
    }

    /**
     * Counts the lightning bolt particles the test level has recorded as sent.
     */
    private long boltParticles() {
        return level.particles.stream().filter(p -> p.options() instanceof LightningBoltParticleOptions).count();
    }

    /**
     * Allows 1e-6 on each axis for floating-point error.
     */
    private static void assertAt(double x, double y, double z, Vec3 actual) {
        assertEquals(x, actual.x, 1e-6);
        assertEquals(y, actual.y, 1e-6);
        assertEquals(z, actual.z, 1e-6);
    }

    /** Faces east, looking 45 degrees down: the gaze meets the floor at (2.03, 1, 0.5). */
    private void lookAtTheFloorAhead() {
        player.setYRot(-90);
        player.setXRot(45);
    }

    @Test
    void lightningBoltStrikesTwiceAndOncePerTierOnTheSpiralSparingTheCaster() {
        // 300 XP meets the second threshold, so the tier is 2 and the spell casts 2 + 2 = 4 bolts.
        data.magicXp = 300;
        lookAtTheFloorAhead();
        // This stone lies under the last spiral point, so that bolt lands on its top at y 2.
        level.setBlock(new BlockPos(5, 1, 3), Blocks.STONE.defaultBlockState(), 3);
        Zombie zombie = TestWorld.spawn(player, EntityTypes.ZOMBIE, 3.5, 0.5);

        new LightningBoltSpell().cast(player, data);
        List<Vec3> bolts = bolts();
        assertEquals(4, bolts.size());
        double x = bolts.get(0).x;
        // The second bolt shares the first's x; the spiral then steps 3 blocks east, then 3 along
        // z.
        assertAt(x, 1, 0.5, bolts.get(1));
        assertAt(x + 3, 1, 0.5, bolts.get(2));
        assertAt(x + 3, 2, 3.5, bolts.get(3));

        TestWorld.tick(player, 1);
        // After a tick the caster still has full health, 20, while the zombie near the bolts has
        // lost some.
        assertEquals(20, player.getHealth());
        assertTrue(zombie.getHealth() < 20);
    }

    @Test
    void dashHitsTheEntityInSightAndLandsShortOfIt() {
        player.setYRot(-90);
        Zombie zombie = TestWorld.spawn(player, EntityTypes.ZOMBIE, 10.5, 0.5);

        new LightningDashSpell().cast(player, data);
        // The dash takes the zombie from 20 to 8 health, slows and weakens it, and knocks it east
        // at more than 1 block per tick.
        assertEquals(8, zombie.getHealth());
        assertNotNull(zombie.getEffect(MobEffects.SLOWNESS));
        assertNotNull(zombie.getEffect(MobEffects.WEAKNESS));
        assertTrue(zombie.getDeltaMovement().x > 1);
        // The caster lands 1.5 blocks short of the zombie.
        assertEquals(1.5, player.position().distanceTo(zombie.position()), 1e-6);
        TestWorld.tick(player, 1);
        assertEquals(8 + 1, boltParticles(), "two flashes of four, then the arc");
    }

    @Test
    void dashPastAPetLandsWhereTheGazeMeetsTheGround() {
        lookAtTheFloorAhead();
        TamableAnimal pet = TestWorld.spawn(player, EntityTypes.WOLF, 1.5, 0.5);
        pet.tame(player);

        new LightningDashSpell().cast(player, data);
        assertEquals(8, pet.getHealth());
        assertNull(pet.getEffect(MobEffects.SLOWNESS));
        // The expected landing is x = 0.5 + 1.8 × 0.85 = 2.03, on the floor at y 1 and still on z
        // 0.5.
        assertAt(0.5 + 1.8 * 0.85, 1, 0.5, player.position());
    }

    @Test
    void hammerStrikesHostilesInsideTheSphereUntilTheStormEnds() {
        // The zombie 10 blocks east is inside the sphere, and the one at (25.5, 25.5) is about 35
        // blocks off and outside it; the wolf stands for a mob that is not hostile.
        Zombie inside = TestWorld.spawn(player, EntityTypes.ZOMBIE, 10.5, 0.5);
        Zombie corner = TestWorld.spawn(player, EntityTypes.ZOMBIE, 25.5, 25.5);
        TamableAnimal wolf = TestWorld.spawn(player, EntityTypes.WOLF, 5.5, 0.5);

        new LightningHammerSpell().cast(player, data);
        // Casting starts a thunderstorm at once.
        assertTrue(level.getServer().isThundering());
        TestWorld.tick(player, 20);
        // After 20 ticks exactly one bolt has struck, on the zombie inside.
        assertEquals(1, bolts().size());
        assertAt(10.5, 1, 0.5, bolts().get(0));
        assertNotNull(inside.getEffect(MobEffects.WEAKNESS));
        assertNull(corner.getEffect(MobEffects.WEAKNESS));
        assertNull(wolf.getEffect(MobEffects.WEAKNESS));

        // By 200 ticks after the cast the storm has ended, and it is not raining either.
        TestWorld.tick(player, 180);
        assertFalse(level.getServer().isThundering());
        assertFalse(level.getServer().isRaining());
    }

    @Test
    void pillarCastByAPlayerScalesWithTierAndStaffAndSparesCasterAndPets() {
        // 300 XP gives tier 2, and the staff in the main hand turns on the 1.25 boost.
        data.magicXp = 300;
        player.setMainHandItem(new ItemStack(ModItems.STAFF));
        lookAtTheFloorAhead();
        Zombie zombie = TestWorld.spawn(player, EntityTypes.ZOMBIE, 5.5, 0.5);
        TamableAnimal pet = TestWorld.spawn(player, EntityTypes.WOLF, 2.5, 2.5);
        pet.tame(player);

        new GravitationalPillarSpell().cast(player, data);
        // Tier 2 adds 40 ticks, and the staff multiplies by 1.25.
        assertEquals(125, zombie.getEffect(MobEffects.BLINDNESS).getDuration());
        assertEquals(425, zombie.getEffect(MobEffects.SLOWNESS).getDuration());
        assertEquals(300, zombie.getEffect(MobEffects.WEAKNESS).getDuration());
        assertNull(pet.getEffect(MobEffects.SLOWNESS));
        assertNull(player.getEffect(MobEffects.SLOWNESS));

        TestWorld.tick(player, 1);
        // A tick later reverse portal particles are sent at the zombie's x, so they follow the
        // affected entity.
        assertTrue(level.particles.stream().anyMatch(p -> p.options() == ParticleTypes.REVERSE_PORTAL
                && p.x() == zombie.getX()));
    }

    @Test
    void pillarCastByAMobHitsItsTargetBrieflyAndSparesHostiles() {
        // The mob caster stands 8 blocks east, targeting the player, with a fellow zombie between
        // them.
        Zombie caster = TestWorld.spawn(player, EntityTypes.ZOMBIE, 8.5, 0.5);
        caster.setTarget(player);
        Zombie fellow = TestWorld.spawn(player, EntityTypes.ZOMBIE, 1.5, 0.5);

        new GravitationalPillarSpell().cast(SpellCasterContext.of(caster));
        // As a mob the caster has tier 0 and no staff boost, so the player's slowness lasts only
        // 40 ticks.
        assertEquals(40, player.getEffect(MobEffects.SLOWNESS).getDuration());
        assertNull(fellow.getEffect(MobEffects.SLOWNESS));
        assertNull(caster.getEffect(MobEffects.SLOWNESS));
    }

    @Test
    void strikesSendOneBoltAndTrackingArcsRedrawUntilTheTargetDies() {
        // From (0, 2, 0) to (3.25, 3.5, -2) the offset is (3.25, 1.5, -2). The bolt uses scale 1,
        // color 0xF3FBFF and a 6-tick lifetime, and one sound plays.
        CustomLightning.strike(level, new Vec3(0, 2, 0), new Vec3(3.25, 3.5, -2));
        assertEquals(List.of(new LightningBoltParticleOptions(3.25F, 1.5F, -2F, 1F, 0xF3FBFF, 6)),
                level.particles.stream().map(p -> p.options()).toList());
        assertEquals(1, level.sounds.size());
        // The silent strike adds a second bolt particle but no sound.
        CustomLightning.strikeSilent(level, Vec3.ZERO, new Vec3(1, 1, 1), 0.5F);
        assertEquals(2, boltParticles());
        assertEquals(1, level.sounds.size());

        Zombie zombie = TestWorld.spawn(player, EntityTypes.ZOMBIE, 5.5, 0.5);
        // The arc redraws once per tick: three ticks add three particles. None follow after the
        // zombie dies, though its 10 ticks are not over.
        CustomLightning.trackingArc(level, player, zombie, 1.0F, 10);
        TestWorld.tick(player, 3);
        assertEquals(2 + 3, boltParticles());
        zombie.kill();
        TestWorld.tick(player, 3);
        assertEquals(2 + 3, boltParticles());
    }

    @Test
    void lightningImmunityLastsTheGrantedTicks() {
        // Immunity holds while game time is at most grant time + 5. A bolt spawned after 4 ticks
        // hits on tick 5 and is blocked; the next hits on tick 6 and takes health from 20 to 15.
        LightningImmunity.grant(player, 5);
        TestWorld.tick(player, 4);
        TestWorld.spawn(player, EntityTypes.LIGHTNING_BOLT, 0.5, 0.5);
        TestWorld.tick(player, 1);
        assertEquals(20, player.getHealth());
        TestWorld.spawn(player, EntityTypes.LIGHTNING_BOLT, 0.5, 0.5);
        TestWorld.tick(player, 1);
        assertEquals(15, player.getHealth());
    }
}
