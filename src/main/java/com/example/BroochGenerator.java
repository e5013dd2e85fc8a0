package com.example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.util.RandomSource;

/**
 * Rolls brooches: whether a drop happens at all, which rarity it has, and which affixes it carries.
 */
public final class BroochGenerator {

    private BroochGenerator() {
    }

    /** Probability that a drop roll produces a brooch at all. */
    public static final float DROP_CHANCE = 0.1f;

    /**
     * Rolls a possible brooch drop. Returns {@code null} if the roll misses {@link #DROP_CHANCE};
     * otherwise produces a full {@link #roll roll} with a rarity drawn from the drop table.
     */
    public static BroochRoll tryRollDrop(RandomSource random) {
        // nextFloat is in [0, 1), so a miss is any value at or above 0.1, leaving a 10% chance of
        // a drop.
        if (random.nextFloat() >= DROP_CHANCE) {
            return null;
        }
        return roll(random);
    }

    /**
     * Rolls a brooch with a rarity drawn from the drop table ({@link BroochRarity#rollRarity}).
     */
    public static BroochRoll roll(RandomSource random) {
        return roll(random, BroochRarity.rollRarity(random));
    }

    /**
     * Rolls a brooch of the given {@code rarity}: picks {@link BroochRarity#attributeCount()}
     * distinct affixes from those eligible for that rarity (see
     * {@link BroochAffixType#isEligibleFor}) and assigns each the rarity's
     * {@linkplain BroochRarity#affixValue() shared power}.
     */
    public static BroochRoll roll(RandomSource random, BroochRarity rarity) {
        List<BroochAffixType> eligible = new ArrayList<>();
        for (BroochAffixType type : BroochAffixType.values()) {
            if (type.isEligibleFor(rarity)) {
                eligible.add(type);
            }
        }
        // Seeding a java.util.Random from the RandomSource keeps the shuffle reproducible for a
        // seeded source. The first count entries after the shuffle are distinct affixes.
        Collections.shuffle(eligible, new Random(random.nextLong()));

        // Clamped so a rarity asking for more lines than there are eligible affixes gets every
        // eligible one instead of failing on get.
        int count = Math.min(rarity.attributeCount(), eligible.size());
        List<BroochRoll.AffixRoll> affixes = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            BroochAffixType type = eligible.get(i);
            affixes.add(new BroochRoll.AffixRoll(type, rarity.affixValue()));
        }
        // The affix list is copied as immutable, so the returned roll cannot be changed through
        // it.
        return new BroochRoll(rarity, List.copyOf(affixes));
    }
}
