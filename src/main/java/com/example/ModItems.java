package com.example;

import net.minecraft.world.item.Item;

/**
 * Holds the mod's items; AdventurerMod registers STAFF as "staff".
 */
public final class ModItems {

    private ModItems() {
    }

    /** Boosts the spells of the caster holding it (see {@link com.example.spells.SpellApplier#staffBoost}). */
    public static final Item STAFF = new Item();
}
