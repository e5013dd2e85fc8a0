package com.example;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

/**
 * A brooch's rarity. Determines how many {@linkplain BroochRoll rolled} affix lines it has, the
 * flat power that every rolled affix carries (see {@link #affixValue}), its display color and
 * tint (see {@link #color} / {@link #tintColor}), and how often this rarity is rolled.
 */
public enum BroochRarity implements StringRepresentable {
    /** 1 rolled line; rolled most often. Affixes carry a little power. */
    COMMON(1, 55, ChatFormatting.WHITE, 0xFFFFFF, 0.002f),
    /** 2 rolled lines. Affixes carry a bit more power. */
    UNCOMMON(2, 23, ChatFormatting.GREEN, 0x55FF55, 0.01f),
    /** 3 rolled lines. Affixes carry more power still. */
    RARE(3, 15, ChatFormatting.BLUE, 0x5555FF, 0.03f),
    /** 4 rolled lines. Affixes carry substantially more power. */
    EPIC(4, 6, ChatFormatting.DARK_PURPLE, 0xAA00AA, 0.07f),
    /** 5 rolled lines; rolled least often. Affixes carry the most power. */
    LEGENDARY(5, 1, ChatFormatting.YELLOW, 0xFFFF55, 0.15f);

    private final int attributeCount;
    private final int dropWeight;
    private final ChatFormatting color;
    /** 0xRRGGBB tint color for this rarity. */
    private final int tintColor;
    private final float affixValue;

    BroochRarity(int attributeCount, int dropWeight, ChatFormatting color, int tintColor, float affixValue) {
        this.attributeCount = attributeCount;
        this.dropWeight = dropWeight;
        this.color = color;
        this.tintColor = tintColor;
        this.affixValue = affixValue;
    }

    public int attributeCount() {
        return this.attributeCount;
    }

    public ChatFormatting color() {
        return this.color;
    }

    /** 0xRRGGBB tint color for this rarity, the numeric counterpart of {@link #color()}. */
    public int tintColor() {
        return this.tintColor;
    }

    /** The power every rolled affix carries on this rarity. */
    public float affixValue() {
        return this.affixValue;
    }

    /** Lowercase name used for serialization. */
    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Rolls a rarity using {@link #dropWeight} odds (out of 100): pick an integer in `[0, 100)`
     * and walk the table, accumulating each rarity's weight until the roll falls below the sum.
     * The weights sum to 100, so the fallback return is never reached in practice.
     */
    public static BroochRarity rollRarity(RandomSource random) {
        final int TOTAL_DROP_WEIGHT = 100;
        // The roll is in [0, 100). With weights 55, 23, 15, 6 and 1, a roll of 80 passes COMMON
        // (55) and UNCOMMON (78) and lands in RARE (93).
        int roll = random.nextInt(TOTAL_DROP_WEIGHT);
        int cumulative = 0;
        for (var rarity : values()) {
            // Declaration order sets the cumulative bands, so reordering constants changes which
            // rolls map to which rarity but not the odds.
            cumulative += rarity.dropWeight;
            if (roll < cumulative) {
                return rarity;
            }
        }
        // Only reachable if the weights sum to less than 100.
        return LEGENDARY;
    }

    public static final Codec<BroochRarity> CODEC = StringRepresentable.fromEnum(BroochRarity::values);

    /**
     * Encodes by ordinal, so adding, removing or reordering constants changes the wire ids on
     * both sides.
     */
    public static final StreamCodec<ByteBuf, BroochRarity> STREAM_CODEC = ByteBufCodecs.idMapper(
            i -> values()[i],
            Enum::ordinal
    );
}
