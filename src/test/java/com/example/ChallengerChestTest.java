/*
 * Drives the challenger chest through its trial in a test world. The tests cover registration of
 * the mod content, a cleared trial turning into a reward chest, abandonment by distance, logout,
 * timeout and death, a repeated use, a save and reload in mid-trial, and breaking the block. Each
 * test places a chest at (0, 1, 3) and reads its block entity after one tick. use() acts as the
 * player using the chest, and near() finds live entities around it.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ChallengerChestBlockEntity.State;
import com.example.entity.ModEntityTypes;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChallengerChestTest {

    private final ServerPlayer player = TestWorld.create();
    private final ServerLevel level = player.level();
    private final BlockPos pos = new BlockPos(0, 1, 3);
    private ChallengerChestBlockEntity chest;

    @BeforeEach
    void placeChest() {
        // Flag 3 both updates neighbours and sends the change to clients.
        level.setBlock(pos, ModBlocks.CHALLENGER_CHEST.defaultBlockState(), 3);
        // One tick lets the new chest tick once before its block entity is read; by then the tests
        // expect its single block display.
        TestWorld.tick(player, 1);
        chest = (ChallengerChestBlockEntity) level.getBlockEntity(pos);
    }

    private void use() {
        BlockState state = level.getBlockState(pos);
        // Calls useWithoutItem directly, so each call is one use of the chest by the test player.
        state.getBlock().useWithoutItem(state, level, pos, player, new BlockHitResult(player.position(), pos));
    }

    private <T extends Entity> List<T> near(Class<T> type) {
        // The box reaches 10 blocks from the chest in every direction, and only entities that are
        // alive count.
        return level.getEntitiesOfClass(type, new AABB(pos).inflate(10), Entity::isAlive);
    }

    @Test
    void startRegistersTheModContent() {
        // Each key must map to the very instance its holder class defines.
        assertSame(ModBlocks.CHALLENGER_CHEST, BuiltInRegistries.BLOCK.getValue(AdventurerMod.id("challenger_chest")));
        assertSame(ModBlockEntities.CHALLENGER_CHEST,
                BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(AdventurerMod.id("challenger_chest")));
        assertSame(ModItems.STAFF, BuiltInRegistries.ITEM.getValue(AdventurerMod.id("staff")));
        assertSame(com.example.spells.LightningBoltParticleOptions.TYPE,
                BuiltInRegistries.PARTICLE_TYPE.getValue(AdventurerMod.id("lightning_bolt")));
        assertSame(ModEntityTypes.MINOTAUR, BuiltInRegistries.ENTITY_TYPE.getValue(AdventurerMod.id("minotaur")));
        // A living entity type without default attributes could not be created.
        assertInstanceOf(Creeper.class, ModEntityTypes.GOLDEN_CREEPER.create(level, EntitySpawnReason.TRIGGERED));
        // 20 is the health from Zombie.createAttributes, the defaults the minotaur is registered
        // with.
        assertEquals(20, ModEntityTypes.MINOTAUR.create(level, EntitySpawnReason.TRIGGERED).getHealth());
    }

    @Test
    void clearedTrialLeavesARewardChest() {
        assertEquals(1, near(Display.BlockDisplay.class).size());
        use();
        assertEquals(State.ACTIVE, chest.getState());
        List<Mob> challengers = near(Mob.class);
        // The group size may vary, so any count from 6 to 12 passes.
        assertTrue(challengers.size() >= 6 && challengers.size() <= 12, "challengers: " + challengers.size());

        challengers.forEach(LivingEntity::kill);
        // Twenty ticks after the last challenger dies, a vanilla chest has taken the chest's place
        // and its display is gone.
        TestWorld.tick(player, 20);
        ChestBlockEntity reward = assertInstanceOf(ChestBlockEntity.class, level.getBlockEntity(pos));
        assertEquals(ChallengerChestBlockEntity.REWARD_LOOT_TABLE, reward.getLootTable());
        assertTrue(near(Display.BlockDisplay.class).isEmpty());

        use();
        assertFalse(reward.getItem(0).isEmpty(), "opening rolls the reward table");
    }

    @Test
    void trialIsAbandonedWhenThePlayerIsGoneOrTimeRunsOut() {
        use();
        List<Mob> first = near(Mob.class);
        // This spot is about 53 blocks from the chest; 20 ticks later the trial is dormant and its
        // challengers removed.
        player.teleportTo(level, 53.5, 1, 3.5, Set.of(), 0, 0, true);
        TestWorld.tick(player, 20);
        assertEquals(State.DORMANT, chest.getState());
        assertTrue(first.stream().allMatch(Entity::isRemoved));

        // Back beside the chest, so that a new trial can start.
        player.teleportTo(level, 0.5, 1, 0.5, Set.of(), 0, 0, true);
        use();
        assertEquals(State.ACTIVE, chest.getState());
        // Dropping the player from the server's list stands for a logout. The player is added back
        // afterwards so the later uses work.
        level.getServer().getPlayerList().getPlayers().remove(player);
        TestWorld.tick(player, 20);
        assertEquals(State.DORMANT, chest.getState());
        level.getServer().getPlayerList().getPlayers().add(player);

        use();
        // The time limit falls on the 6000th tick: the trial is still active after 5999 ticks and
        // dormant on the next.
        TestWorld.tick(player, 5999);
        assertEquals(State.ACTIVE, chest.getState());
        TestWorld.tick(player, 1);
        assertEquals(State.DORMANT, chest.getState());

        use();
        // The player's death also ends the trial.
        player.kill();
        TestWorld.tick(player, 20);
        assertEquals(State.DORMANT, chest.getState());
    }

    @Test
    void secondUseWhileActiveSpawnsNothing() {
        use();
        int challengers = near(Mob.class).size();
        // A second use during an active trial adds no challengers.
        use();
        assertEquals(challengers, near(Mob.class).size());
    }

    @Test
    void reloadKeepsTheTrial() {
        use();
        TestWorld.tick(player, 20);
        // A new block entity loaded from the old one's saved data; saving it again must give
        // identical data.
        ChallengerChestBlockEntity reloaded = ModBlockEntities.CHALLENGER_CHEST.create(pos, chest.getBlockState());
        reloaded.loadCustomOnly(chest.saveCustomOnly());
        assertEquals(chest.saveCustomOnly(), reloaded.saveCustomOnly());
        // As in a chunk load, the block entity ticks before the chunk's saved entities are back.
        List<Entity> saved = level.entities.values().stream().filter(e -> e != player).toList();
        saved.forEach(e -> level.entities.remove(e.getUUID()));
        // Marks the chest's chunk as still loading entities, so the reloaded chest ticks once
        // while its challengers and display are absent.
        level.chunksLoadingEntities.add(ChunkPos.asLong(pos));
        level.setBlockEntity(reloaded);
        TestWorld.tick(player, 1);
        // The saved entities come back only after that tick, and the loading mark is then cleared.
        saved.forEach(level::addFreshEntity);
        level.chunksLoadingEntities.clear();

        TestWorld.tick(player, 1);
        assertSame(reloaded, level.getBlockEntity(pos));
        assertEquals(1, near(Display.BlockDisplay.class).size(), "the saved display is kept, not doubled");
        // Killing the returned challengers still ends the trial in a reward chest, so the reloaded
        // chest found them again.
        near(Mob.class).forEach(LivingEntity::kill);
        TestWorld.tick(player, 20);
        assertInstanceOf(ChestBlockEntity.class, level.getBlockEntity(pos));
    }

    @Test
    void breakingDiscardsChallengersAndDisplayAndDropsItems() {
        use();
        List<Mob> challengers = near(Mob.class);
        chest.setItem(0, new ItemStack(Items.DIAMOND));
        // Setting air in place of the chest breaks it; afterwards the challengers are removed, the
        // display is gone and the diamond lies on the ground.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);

        assertTrue(challengers.stream().allMatch(Entity::isRemoved));
        assertTrue(near(Display.BlockDisplay.class).isEmpty());
        assertTrue(near(ItemEntity.class).get(0).getItem().is(Items.DIAMOND));

        // The chest's own menu is a three-row chest view over the block entity itself.
        ChestMenu menu = (ChestMenu) chest.createMenu(1, player.getInventory());
        assertEquals(3, menu.getRowCount());
        assertSame(chest, menu.getContainer());
        assertEquals("Challenger Chest", chest.getDisplayName().getString());
    }
}
