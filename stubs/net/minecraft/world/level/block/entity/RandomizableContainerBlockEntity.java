// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    private ResourceKey<LootTable> lootTable;
    private long lootTableSeed;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected abstract NonNullList<ItemStack> getItems();

    protected abstract void setItems(NonNullList<ItemStack> items);

    protected abstract Component getDefaultName();

    public abstract AbstractContainerMenu createMenu(int containerId, Inventory inventory);

    public Component getDisplayName() {
        return getDefaultName();
    }

    public ItemStack getItem(int slot) {
        return getItems().get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        getItems().set(slot, stack);
    }

    public ResourceKey<LootTable> getLootTable() {
        return lootTable;
    }

    public void setLootTable(ResourceKey<LootTable> lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    /**
     * Reads the table JSON from the classpath and ignores the player and level, where the real
     * method uses the server's loot data and fills only on a server.
     */
    public void unpackLootTable(Player player) {
        if (lootTable == null) {
            return;
        }
        Identifier id = lootTable.location();
        JsonObject table = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(
                "/data/" + id.namespace() + "/loot_table/" + id.path() + ".json"), StandardCharsets.UTF_8)).getAsJsonObject();
        RandomSource random = RandomSource.create(lootTableSeed);
        int slot = 0;
        for (JsonElement pool : table.getAsJsonArray("pools")) {
            var entries = pool.getAsJsonObject().getAsJsonArray("entries");
            for (int roll = pool.getAsJsonObject().get("rolls").getAsInt(); roll > 0; roll--) {
                // Picks an entry uniformly, ignoring weights, conditions and functions, and reads
                // rolls as a plain integer, so a ranged rolls object throws here.
                String name = entries.get(random.nextInt(entries.size())).getAsJsonObject().get("name").getAsString();
                // Fills slots in order from 0 with one item each, where real loot spreads its
                // stacks over random empty slots.
                setItem(slot++, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(name))));
            }
        }
        lootTable = null;
    }

    @Override
    public String toString() {
        return "loot " + lootTable + ", items " + getItems().stream().filter(stack -> !stack.isEmpty()).toList();
    }
}
