package com.example;

import java.util.EnumMap;
import java.util.Map;

/** A player's progress in the stats that spells read. */
public class PlayerData {

    /** The stats a gift can raise by whole tiers. */
    public enum GiftStat { MAGIC }

    /** Magic XP; {@link LevelEventHandler#getStatTierIndex} turns it into a tier. */
    public double magicXp = 0;

    /** Tiers granted by gifts, on top of the XP tier. */
    public final Map<GiftStat, Integer> giftTierBonuses = new EnumMap<>(GiftStat.class);

    /**
     * Gives zero for a stat with no gift entry, so callers never get null.
     */
    public int getGiftTierBonus(GiftStat stat) {
        return giftTierBonuses.getOrDefault(stat, 0);
    }
}
