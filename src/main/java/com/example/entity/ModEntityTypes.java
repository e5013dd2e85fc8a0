/*
 * Defines two entity types that reuse the Creeper and Zombie classes with their own hitbox sizes.
 * register must run once at startup, which AdventurerMod does, so that both types get a registry
 * key and default attributes before any is created.
 */
package com.example.entity;

import com.example.AdventurerMod;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;

/** The challenger chest's rare single challengers, built on vanilla mob classes. */
public final class ModEntityTypes {

    private ModEntityTypes() {
    }

    /**
     * Hitbox 0.6 blocks wide and 1.7 blocks tall.
     */
    public static final EntityType<Creeper> GOLDEN_CREEPER =
            EntityType.Builder.of(Creeper::new).sized(0.6F, 1.7F).build();
    /**
     * A 1.2-wide, 2.9-tall hitbox on the zombie class. It takes Zombie.createAttributes, so the
     * tests read its health as 20.
     */
    public static final EntityType<Zombie> MINOTAUR =
            EntityType.Builder.of(Zombie::new).sized(1.2F, 2.9F).build();

    /** Registers both types with their default attributes, which every living entity type needs. */
    public static void register() {
        Registry.register(BuiltInRegistries.ENTITY_TYPE, AdventurerMod.id("golden_creeper"), GOLDEN_CREEPER);
        FabricDefaultAttributeRegistry.register(GOLDEN_CREEPER, Creeper.createAttributes());
        Registry.register(BuiltInRegistries.ENTITY_TYPE, AdventurerMod.id("minotaur"), MINOTAUR);
        FabricDefaultAttributeRegistry.register(MINOTAUR, Zombie.createAttributes());
    }
}
