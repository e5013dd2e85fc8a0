// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ALLAY_DEATH = of("entity.allay.death");
    public static final SoundEvent FIRE_EXTINGUISH = of("block.fire.extinguish");
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = of("entity.lightning_bolt.impact");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = of("entity.lightning_bolt.thunder");
    public static final SoundEvent TRIAL_SPAWNER_AMBIENT = of("block.trial_spawner.ambient");
    public static final SoundEvent TRIAL_SPAWNER_OPEN_SHUTTER = of("block.trial_spawner.open_shutter");
    public static final Holder<SoundEvent> TRIDENT_RIPTIDE_3 = () -> of("item.trident.riptide_3");

    /**
     * Builds unregistered events here, whereas the game registers each sound event.
     */
    private static SoundEvent of(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
