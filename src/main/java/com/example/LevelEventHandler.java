package com.example;

/** Turns stat XP into tiers. */
public final class LevelEventHandler {

    private LevelEventHandler() {
    }

    /** XP needed to reach tiers 1, 2, 3, ... in order. */
    private static final double[] STAT_TIER_THRESHOLDS = {
            100, 300, 700, 1500, 3000, 6000, 12000, 25000, 50000, 100000
    };

    /** The tier for {@code xp}: how many thresholds it has reached, so 0 below the first. */
    public static int getStatTierIndex(double xp) {
        int tier = 0;
        // The thresholds must rise, since the loop stops at the first one not reached. For
        // example, 300 XP gives tier 2, and 100000 or more gives tier 10.
        while (tier < STAT_TIER_THRESHOLDS.length && xp >= STAT_TIER_THRESHOLDS[tier]) {
            tier++;
        }
        return tier;
    }
}
