/*
 * Mod entry point, run once when the mod loads. It registers the challenger chest block and its
 * block entity type under the same key, then the entity types, the staff item and the lightning
 * bolt particle type. Last, the spell and lightning helpers hook their server tick and damage
 * listeners.
 */
package com.example;

import com.example.entity.ModEntityTypes;
import com.example.spells.BurningParticleScheduler;
import com.example.spells.CustomLightning;
import com.example.spells.LightningBoltParticleOptions;
import com.example.spells.LightningHammerSpell;
import com.example.spells.LightningImmunity;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * The mod's start: registers its blocks, block entities, entities, items and particles, and hooks
 * the parts that run on server ticks or events.
 */
public class AdventurerMod implements ModInitializer {

    public static final String MOD_ID = "adventurermod";

    /**
     * Builds a key in the mod's namespace: id("staff") gives adventurermod:staff, the key the
     * tests look the staff up by.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        Registry.register(BuiltInRegistries.BLOCK, id("challenger_chest"), ModBlocks.CHALLENGER_CHEST);
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("challenger_chest"),
                ModBlockEntities.CHALLENGER_CHEST);
        ModEntityTypes.register();
        Registry.register(BuiltInRegistries.ITEM, id("staff"), ModItems.STAFF);
        Registry.register(BuiltInRegistries.PARTICLE_TYPE, id("lightning_bolt"),
                LightningBoltParticleOptions.TYPE);

        CustomLightning.register();
        LightningHammerSpell.register();
        BurningParticleScheduler.register();
        LightningImmunity.register();
    }
}
