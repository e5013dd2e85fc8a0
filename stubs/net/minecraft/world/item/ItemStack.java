// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.item;

/**
 * Stacks here carry no count.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public boolean is(Item other) {
        return item == other;
    }

    @Override
    public String toString() {
        return String.valueOf(item);
    }
}
