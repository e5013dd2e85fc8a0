package com.example;

import java.util.List;

/** A rolled brooch: its rarity and its affix lines. */
public record BroochRoll(BroochRarity rarity, List<AffixRoll> affixes) {

    /** One affix line and the power it carries. */
    public record AffixRoll(BroochAffixType type, float value) {
    }
}
