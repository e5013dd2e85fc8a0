/*
 * Tests brooch rolling and the rarity type: each rarity's affix count, eligibility and value, the
 * drop chance cutoff, the weight bands that map an int draw to a rarity, and that both rarity
 * codecs round-trip. Fixed random sources pin the float and int draws, so each boundary can be
 * probed exactly.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.util.RandomSource;
import org.junit.jupiter.api.Test;

class BroochTest {

    /** A source whose floats and ints are fixed. */
    private static RandomSource fixed(float nextFloat, int nextInt) {
        // Only nextFloat and nextInt(bound) are overridden. The int ignores its bound, so every
        // caller gets the same value whatever range it asks for.
        return new RandomSource(0) {
            @Override
            public float nextFloat() {
                return nextFloat;
            }

            @Override
            public int nextInt(int bound) {
                return nextInt;
            }
        };
    }

    @Test
    void rollGivesTheRaritysCountOfDistinctEligibleAffixes() {
        for (BroochRarity rarity : BroochRarity.values()) {
            // Seeding from the ordinal gives each rarity a repeatable roll.
            BroochRoll roll = BroochGenerator.roll(RandomSource.create(rarity.ordinal()), rarity);
            assertEquals(rarity, roll.rarity());
            // The number of distinct affix types must equal the rarity's attributeCount, and every
            // affix must be eligible and carry the rarity's value.
            assertEquals(rarity.attributeCount(), roll.affixes().stream().map(BroochRoll.AffixRoll::type).distinct().count());
            for (BroochRoll.AffixRoll affix : roll.affixes()) {
                assertTrue(affix.type().isEligibleFor(rarity));
                assertEquals(rarity.affixValue(), affix.value());
            }
        }
    }

    @Test
    void dropMissesFromTheDropChanceUp() {
        // A float equal to DROP_CHANCE gives no drop while 0.09 does, so the cutoff excludes the
        // chance itself.
        assertNull(BroochGenerator.tryRollDrop(fixed(BroochGenerator.DROP_CHANCE, 0)));
        assertNotNull(BroochGenerator.tryRollDrop(fixed(0.09F, 0)));
    }

    @Test
    void rarityFollowsTheWeightBands() {
        // The first int draw that lands in each rarity's band, by ordinal. For example, 55 gives
        // the second rarity and 54 the first, so each band starts where the one before it ends.
        int[] firstRollOf = {0, 55, 78, 93, 99};
        for (BroochRarity rarity : BroochRarity.values()) {
            int first = firstRollOf[rarity.ordinal()];
            assertEquals(rarity, BroochRarity.rollRarity(fixed(0, first)));
            if (first > 0) {
                assertEquals(BroochRarity.values()[rarity.ordinal() - 1], BroochRarity.rollRarity(fixed(0, first - 1)));
            }
        }
    }

    @Test
    void codecsRoundTripEveryRarity() {
        for (BroochRarity rarity : BroochRarity.values()) {
            // The text codec writes a rarity as its serialized name. The stream codec must read
            // back what it wrote into a new buffer.
            assertEquals(rarity.getSerializedName(), BroochRarity.CODEC.encode(rarity).getAsString());
            assertEquals(rarity, BroochRarity.CODEC.decode(BroochRarity.CODEC.encode(rarity)));
            ByteBuf buffer = Unpooled.buffer();
            BroochRarity.STREAM_CODEC.encode(buffer, rarity);
            assertEquals(rarity, BroochRarity.STREAM_CODEC.decode(buffer));
        }
    }
}
