package com.example;

/** The affixes a brooch can roll, each from its lowest rarity up. */
public enum BroochAffixType {
    MAX_HEALTH(BroochRarity.COMMON),
    ARMOR(BroochRarity.COMMON),
    ATTACK_DAMAGE(BroochRarity.UNCOMMON),
    MOVEMENT_SPEED(BroochRarity.RARE),
    MAGIC_POWER(BroochRarity.EPIC),
    LIFESTEAL(BroochRarity.LEGENDARY);

    private final BroochRarity minRarity;

    BroochAffixType(BroochRarity minRarity) {
        this.minRarity = minRarity;
    }

    /**
     * compareTo follows BroochRarity's declaration order, so that order must run from lowest to
     * highest rarity.
     */
    public boolean isEligibleFor(BroochRarity rarity) {
        return rarity.compareTo(minRarity) >= 0;
    }
}
