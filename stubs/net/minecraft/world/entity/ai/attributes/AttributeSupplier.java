// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.entity.ai.attributes;

public record AttributeSupplier(double maxHealth) {
    public static class Builder {
        private final double maxHealth;

        public Builder(double maxHealth) {
            this.maxHealth = maxHealth;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(maxHealth);
        }
    }
}
