package com.example.spells;

import com.example.LevelEventHandler;
import com.example.PlayerData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Lightning Bolt — spawn vanilla lightning around the raycast target
 * based on the player's magic tier: two bolts at the raycast end, plus
 * one more bolt per tier placed on a square spiral around it with
 * 3-block spacing.
 *
 * Bolts use vanilla {@link net.minecraft.world.entity.LightningBolt}
 * entities so damage + fire-spread behave exactly like a real
 * thunderstorm strike.
 */
public class LightningBoltSpell implements Spell {

    /** Player's gaze budget for picking the cast target. */
    private static final double RAY_DISTANCE = 50.0;

    /** Spacing in blocks between bolt centres on the square spiral
     *  that walks outward from the cast centre. */
    private static final double SPIRAL_SPACING = 3.0;
    /** Player lightning-immunity duration (ticks), granted at the
     *  start of the cast. */
    private static final int SELF_IMMUNITY_TICKS = 20;

    @Override public String id() { return "lightning_bolt"; }
    @Override public int manaCost() { return 25; }
    @Override public int cooldownTicks() { return 0; }
    @Override public double expReward() { return 8; }

    @Override
    public void cast(ServerPlayer player, PlayerData data) {
        // Lightning immunity so the caster isn't hurt by a bolt
        // landing near them.
        LightningImmunity.grant(player, SELF_IMMUNITY_TICKS);
        net.minecraft.server.level.ServerLevel level = player.level();
        // The bolt column comes only from the raycast's x and z; target.y is used solely to place
        // the thunder sound.
        Vec3 target = SpellRaycast.blockRaycastEnd(player, RAY_DISTANCE);

        // The tier is the XP-derived index plus any gift bonus. A tier of 0 or below skips the
        // spiral loop and leaves only the two centre bolts.
        int tier = LevelEventHandler.getStatTierIndex(data.magicXp)
                + data.getGiftTierBonus(PlayerData.GiftStat.MAGIC);

        // Two bolts on the cast centre.
        summonBolt(level, target.x, target.z);
        // Both centre bolts land on the same column, which doubles the strike there.
        summonBolt(level, target.x, target.z);

        // Each tier adds one more bolt on the spiral around the centre.
        for (int i = 1; i <= tier; i++) {
            // For indices 1 to 4 the offsets are (1,0), (1,1), (0,1) and (-1,1); times 3.0 this
            // puts the first ring bolt 3 blocks east.
            int[] offset = squareSpiralOffset(i);
            double x = target.x + offset[0] * SPIRAL_SPACING;
            double z = target.z + offset[1] * SPIRAL_SPACING;
            summonBolt(level, x, z);
        }

        // Thunder cue fires ONCE for the whole burst (not per bolt)
        // so the audio doesn't stack into a wall of sound.
        level.playSound(null, target.x, target.y, target.z,
                net.minecraft.sounds.SoundEvents.LIGHTNING_BOLT_THUNDER,
                net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    private void summonBolt(net.minecraft.server.level.ServerLevel level, double x, double z) {
        net.minecraft.world.entity.LightningBolt bolt =
                net.minecraft.world.entity.EntityTypes.LIGHTNING_BOLT.create(
                        level, net.minecraft.world.entity.EntitySpawnReason.TRIGGERED);
        if (bolt == null) return;
        // Each bolt is dropped to the top motion-blocking surface of its column, ignoring leaves,
        // so bolts hit ground rather than canopy or the raycast height.
        int y = level.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(x), (int) Math.floor(z));
        bolt.setPos(x, y, z);
        level.addFreshEntity(bolt);
    }

    /**
     * Square-spiral offset for the {@code index}-th bolt beyond the
     * centre (i.e. {@code index=1} = the first ring bolt, etc.).
     * Walks right, up, left, down in expanding legs:
     * <pre>
     *   leg sizes: 1, 1, 2, 2, 3, 3, 4, 4, ...
     *   right→up→left→down→right→...
     * </pre>
     * Result is an integer {@code {dx, dz}} offset in spiral-step
     * units — multiply by the per-spell {@code SPIRAL_SPACING} to get
     * world-space distance from the cast centre.
     */
    private static int[] squareSpiralOffset(int index) {
        int x = 0, y = 0;
        // Direction unit vectors: 0=right, 1=up, 2=left, 3=down.
        int[] dirX = {1, 0, -1, 0};
        int[] dirY = {0, 1, 0, -1};
        int dir = 0;
        int legLength = 1;
        int stepsInLeg = 0;
        int legsCompleted = 0;
        for (int i = 0; i < index; i++) {
            x += dirX[dir];
            y += dirY[dir];
            stepsInLeg++;
            // The turn happens after a leg's final step, so index 2 finishes the second length-1
            // leg, and leg length first grows to 2 at index 3.
            if (stepsInLeg == legLength) {
                stepsInLeg = 0;
                dir = (dir + 1) % 4;
                legsCompleted++;
                // After every two legs the leg length grows by one.
                // Standard square-spiral rhythm.
                if (legsCompleted % 2 == 0) legLength++;
            }
        }
        // The y component here is applied as a world z offset by the caller.
        return new int[] { x, y };
    }

}
