// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = register("player", (type, level) -> null, 0.6F, 1.8F, 20);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F, 20);
    /**
     * Husks are plain zombies here, whereas the game has a separate husk class.
     */
    public static final EntityType<Zombie> HUSK = register("husk", Zombie::new, 0.6F, 1.95F, 20);
    /**
     * Skeletons, strays, spiders and witches share the generic monster class here instead of their
     * own game classes.
     */
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new, 0.6F, 1.99F, 20);
    public static final EntityType<Monster> STRAY = register("stray", Monster::new, 0.6F, 1.99F, 20);
    public static final EntityType<Monster> SPIDER = register("spider", Monster::new, 1.4F, 0.9F, 16);
    public static final EntityType<Monster> CAVE_SPIDER = register("cave_spider", Monster::new, 0.7F, 0.5F, 12);
    public static final EntityType<Monster> WITCH = register("witch", Monster::new, 0.6F, 1.95F, 26);
    public static final EntityType<TamableAnimal> WOLF = register("wolf", TamableAnimal::new, 0.6F, 0.85F, 8);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new, 0, 0, 0);
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = register("block_display", Display.BlockDisplay::new, 0, 0, 0);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F, 0);

    private static <T extends Entity> EntityType<T> register(String name, EntityType.EntityFactory<T> factory, float width, float height, double maxHealth) {
        EntityType<T> type = EntityType.Builder.of(factory).sized(width, height).build();
        if (maxHealth > 0) {
            type.defaultAttributes = new AttributeSupplier(maxHealth);
        }
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), type);
    }
}
