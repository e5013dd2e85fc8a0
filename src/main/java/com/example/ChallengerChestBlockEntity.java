package com.example;

import com.example.entity.ModEntityTypes;
import com.mojang.math.Transformation;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootTable;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ChallengerChestBlockEntity extends RandomizableContainerBlockEntity {

    /** The three chest states. */
    public enum State { DORMANT, ACTIVE, LOOTED }

    /**
     * The chest loot table stamped onto the vanilla chest that replaces this one once the last
     * challenger is gone.
     */
    public static final ResourceKey<LootTable> REWARD_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("adventurermod", "chests/challenger_chest")
    );

    // UUIDs are stored as strings.
    private static final Codec<UUID> UUID_CODEC =
            Codec.STRING.xmap(UUID::fromString, UUID::toString);

    /** How often (in ticks) the active-phase checks run. */
    private static final int CHECK_INTERVAL_TICKS = 20;
    /** Challengers spawn within this many blocks of the chest's center. */
    private static final double SPAWN_RADIUS = 3.0;
    /** The trial is abandoned when the triggering player is farther than this from the chest. */
    private static final double ABANDON_DISTANCE = 50.0;
    /** The active phase times out after 5 minutes; the chest voids its challengers and resets. */
    private static final int ACTIVE_TIMEOUT_TICKS = 6000;

    // Rare easter-egg rolls: ~1-in-150 a single Golden Creeper, else ~1-in-800 a single Minotaur.
    // A miss on the first falls through so the second is independent, not gated behind it.
    private static final int GOLDEN_CREEPER_ONLY_ODDS = 150;
    /**
     * Each roll draws its own number, so the Minotaur chance is about (149/150) × (1/800) overall.
     */
    private static final int MINOTAUR_ONLY_ODDS = 800;

    private State state = State.DORMANT;
    /** UUIDs of every challenger this chest spawned (persisted). */
    private final List<UUID> spawnedChallengers = new ArrayList<>();
    /** The player who triggered the chest (persisted). */
    private UUID triggeringPlayer = null;
    /** Ticks the chest has been {@link State#ACTIVE ACTIVE} (persisted); drives the timeout. */
    private int activeTicks = 0;

    /** Countdown in ticks until the next active-phase check. Not persisted. */
    private int checkCooldown = 0;

    /**
     * UUID of this chest's display entity. Persisted, so the display survives chunk reloads.
     */
    private UUID displayEntityUUID = null;

    /**
     * The size must stay equal to getContainerSize and match the three-row chest menu.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

    private static final float DISPLAY_SCALE = 0.99F;
    /** Half of the space freed by {@link #DISPLAY_SCALE}, keeping the scaled chest centered. */
    private static final float DISPLAY_RECENTER_OFFSET = (1.0F - DISPLAY_SCALE) / 2;

    public ChallengerChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHALLENGER_CHEST, pos, state);
    }

    /** The current state; mainly for inspection and tests. */
    public State getState() {
        return state;
    }

    /**
     * Triggers the chest for {@code player}: spawns the challengers, starts the active phase,
     * and plays the trial-spawner open cue. Does nothing when not {@link State#DORMANT DORMANT}.
     */
    public void trigger(ServerLevel level, ServerPlayer player) {
        // Guards against re-triggering while active or looted. This keeps a second trigger from
        // spawning a new wave and replacing the tracked challengers.
        if (this.state != State.DORMANT) return;

        spawnChallengers(level);

        this.state = State.ACTIVE;
        this.triggeringPlayer = player.getUUID();
        this.activeTicks = 0;
        // The first active-phase check runs one interval after triggering, not on the very next
        // tick.
        this.checkCooldown = CHECK_INTERVAL_TICKS;
        level.playSound(
                null, getBlockPos(), SoundEvents.TRIAL_SPAWNER_OPEN_SHUTTER,
                SoundSource.BLOCKS, 1.0F, 1.0F
        );
        setChanged();
    }

    /**
     * Display transformation that shrinks the chest model to {@link #DISPLAY_SCALE} and offsets
     * it by {@link #DISPLAY_RECENTER_OFFSET} so it stays centered in the block.
     */
    private static final Transformation DISPLAY_TRANSFORMATION = new Transformation(
            new Vector3f(DISPLAY_RECENTER_OFFSET, DISPLAY_RECENTER_OFFSET, DISPLAY_RECENTER_OFFSET),
            new Quaternionf(),
            new Vector3f(DISPLAY_SCALE, DISPLAY_SCALE, DISPLAY_SCALE),
            new Quaternionf()
    );

    /** How many distinct ground cells a challenger tries before falling back to below the chest. */
    private static final int SPAWN_SEARCH_ATTEMPTS = 8;
    /** Upward search range around the chest's level when finding a floor for a spawn cell. */
    private static final int SPAWN_VERTICAL_SEARCH_RANGE = 2;
    /**
     * Spawns a {@link Display.BlockDisplay} showing a vanilla chest at 0.99× size, centered in
     * the block, and tracks its UUID so the server can discard it later.
     */
    private void spawnDisplayEntity(ServerLevel level) {
        // create may return null, and the pattern match below also handles that case.
        Entity display = EntityTypes.BLOCK_DISPLAY.create(
                level, EntitySpawnReason.TRIGGERED
        );

        if (display instanceof Display.BlockDisplay bd) {
            BlockPos pos = getBlockPos();
            // Position at the block corner so the model space (block-relative) lines up with the
            // world. The Transformation translation then centers the displayed cube itself.
            bd.setPos(pos.getX(), pos.getY(), pos.getZ());
            bd.setBlockState(Blocks.CHEST.defaultBlockState());
            bd.setTransformation(DISPLAY_TRANSFORMATION);
            level.addFreshEntity(bd);
            // The UUID is recorded after the entity is added, so serverTick's missing-display
            // check finds it on the next tick.
            displayEntityUUID = bd.getUUID();
        }
    }

    /** Discards this chest's display entity, if any. */
    private void removeDisplayEntity(ServerLevel level) {
        if (displayEntityUUID == null) return;
        Entity e = level.getEntity(displayEntityUUID);
        if (e != null) {
            e.discard();
        }
        // Cleared even when the entity was not loaded, so a later tick spawns a fresh display.
        displayEntityUUID = null;
    }

    /** The active phase's ambient effects: trial-spawner detection particles and ambient sound. */
    private void playActiveEffects(ServerLevel level, BlockPos pos) {
        double cx = pos.getX() + 0.5;
        double cy = pos.getY() + 0.5;
        double cz = pos.getZ() + 0.5;
        level.sendParticles(
                ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER, cx, cy + 0.5, cz, 6, 0.4, 0.4, 0.4, 0.0
        );
        level.playSound(
                null, pos, SoundEvents.TRIAL_SPAWNER_AMBIENT, SoundSource.BLOCKS, 0.5F, 1.0F
        );
    }

    /**
     * Spawns the challengers: roughly 1-in-150 a single Golden Creeper, else roughly 1-in-800 a
     * single Minotaur, otherwise 6-12 mobs drawn from {@link #challengerPool()}.
     */
    private void spawnChallengers(ServerLevel level) {
        RandomSource random = level.getRandom();
        // Tracking restarts with each trigger, and only mobs from this wave count toward
        // completion.
        spawnedChallengers.clear();

        if (random.nextInt(GOLDEN_CREEPER_ONLY_ODDS) == 0) {
            spawnOne(level, ModEntityTypes.GOLDEN_CREEPER);
            return;
        }
        if (random.nextInt(MINOTAUR_ONLY_ODDS) == 0) {
            spawnOne(level, ModEntityTypes.MINOTAUR);
            return;
        }
        // nextInt(7) yields 0 to 6, so the count is 6 to 12 inclusive.
        int count = 6 + random.nextInt(7);
        List<EntityType<? extends Mob>> pool = challengerPool();
        for (int i = 0; i < count; i++) {
            // Picks with replacement, so duplicates of the same type are expected.
            spawnOne(level, pool.get(random.nextInt(pool.size())));
        }
    }

    /** The normal challenger pool: a balanced mix of everyday hostiles. No boss. */
    private List<EntityType<? extends Mob>> challengerPool() {
        return List.of(
                EntityTypes.ZOMBIE,
                EntityTypes.HUSK,
                EntityTypes.SKELETON,
                EntityTypes.STRAY,
                EntityTypes.SPIDER,
                EntityTypes.CAVE_SPIDER,
                EntityTypes.WITCH
        );
    }

    /** Spawns a single challenger of {@code type} on the ground near the chest. */
    private void spawnOne(ServerLevel level, EntityType<? extends Mob> type) {
        RandomSource random = level.getRandom();

        // Find a floor cell and spawn in the air block above it.
        BlockPos floor = findSafeSpawnFloor(level, getBlockPos(), random);
        // isSafeFloor checks two air blocks above the floor, so the mob's feet go in the first of
        // them, centered on the cell.
        BlockPos air = floor.above();
        double x = air.getX() + 0.5, y = air.getY(), z = air.getZ() + 0.5;
        float yaw = random.nextFloat() * 360f;
        Mob mob = type.create(level, EntitySpawnReason.TRIGGERED);
        // A type that fails to create is skipped and not tracked. A trial whose every spawn fails
        // would therefore complete on its first check.
        if (mob == null) return;
        mob.setPos(x, y, z);
        mob.setYRot(yaw);
        mob.setYHeadRot(yaw);
        // Called before addFreshEntity so equipment and difficulty scaling apply at the mob's
        // final position.
        mob.finalizeSpawn(
                level, level.getCurrentDifficultyAt(mob.blockPosition()),
                EntitySpawnReason.TRIGGERED, null
        );
        level.addFreshEntity(mob);
        // Only spawned mobs are tracked, and their death or removal is what ends the trial.
        spawnedChallengers.add(mob.getUUID());
    }

    /**
     * Finds a tile near {@code chestPos} that is solid ground with two air blocks above it.
     * Each attempt samples a polar offset 1.5–3 blocks out on a random angle, then checks
     * heights from one below the chest's level up to {@code SPAWN_VERTICAL_SEARCH_RANGE} above.
     * Falls back to {@code chestPos.below()} once all attempts fail.
     */
    private BlockPos findSafeSpawnFloor(ServerLevel level, BlockPos chestPos, RandomSource random) {
        for (int attempt = 0; attempt < SPAWN_SEARCH_ATTEMPTS; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            // The distance is in [1.5, 3.0) from the block center, so an offset can round into the
            // chest's own column.
            double dist = 1.5 + random.nextDouble() * 1.5;
            int baseX = (int) Math.floor(chestPos.getX() + 0.5 + Math.cos(angle) * dist);
            int baseZ = (int) Math.floor(chestPos.getZ() + 0.5 + Math.sin(angle) * dist);

            // Scans from one below the chest's level up to two above and takes the lowest safe
            // floor in the column.
            for (int dy = -1; dy <= SPAWN_VERTICAL_SEARCH_RANGE; dy++) {
                BlockPos floor = new BlockPos(baseX, chestPos.getY() + dy, baseZ);
                if (isSafeFloor(level, floor)) return floor;
            }
        }
        // No safe cell found: spawn on the chest itself.
        return chestPos.below();
    }

    /** True if {@code floor} is solid footing with two air blocks above it. */
    private boolean isSafeFloor(ServerLevel level, BlockPos floor) {
        BlockState below = level.getBlockState(floor);
        if (!below.isSolid()) return false;
        return level.getBlockState(floor.above()).isAir()
                && level.getBlockState(floor.above(2)).isAir();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state,
            ChallengerChestBlockEntity be) {
        // Client ticks return at once. Display and trial state are managed on the server only.
        if (!(level instanceof ServerLevel sl)) return;
        // A loading chunk ticks its block entities before its saved entities are back, and until
        // then the display and challengers would read as missing.
        if (!sl.areEntitiesLoaded(ChunkPos.asLong(pos))) return;

        // Respawn the display entity if it's missing.
        if (be.displayEntityUUID == null || sl.getEntity(be.displayEntityUUID) == null) {
            be.spawnDisplayEntity(sl);
        }

        if (be.state != State.ACTIVE) return;

        // The active-phase checks run every CHECK_INTERVAL_TICKS instead of per tick;
        // activeTicks is bumped by the same stride so the timeout stays accurate.
        if (--be.checkCooldown > 0) return;
        be.checkCooldown = CHECK_INTERVAL_TICKS;
        // Counts in 20-tick steps, so 6000 ticks of timeout are reached after 300 checks.
        be.activeTicks += CHECK_INTERVAL_TICKS;

        // Active-phase effects run on the same cadence as the checks.
        be.playActiveEffects(sl, pos);

        // Drop challengers that are dead or no longer present.
        be.spawnedChallengers.removeIf(id -> {
            Entity e = sl.getEntity(id);
            return e == null || !e.isAlive();
        });

        // Convert to a vanilla chest once every challenger is gone.
        if (be.spawnedChallengers.isEmpty()) {
            // Returns right away because this block entity has just been replaced and must not be
            // touched further.
            be.convertToVanillaChest(sl, pos);
            return;
        }

        // Still fighting: watch for abandonment.
        if (be.shouldAbandon(sl)) {
            be.reset(sl);
            // Flag 3 notifies neighbours and sends the update to clients.
            sl.sendBlockUpdated(pos, state, state, 3);
        }
    }

    /**
     * Replaces this chest with a vanilla chest at the same position and stamps it with
     * {@link #REWARD_LOOT_TABLE}, so the loot is rolled when it is opened.
     */
    private void convertToVanillaChest(ServerLevel level, BlockPos pos) {
        // Must run before setBlock, because after replacement this entity's display UUID would be
        // lost and the display would be orphaned.
        removeDisplayEntity(level);
        // Drawn before the block is replaced, and the seed is stored with the table so the loot is
        // rolled only when the chest is first opened.
        long lootSeed = level.getRandom().nextLong();

        // setBlock replaces this block entity with a fresh, empty vanilla chest.
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);

        if (level.getBlockEntity(pos) instanceof ChestBlockEntity newChest) {
            newChest.setLootTable(REWARD_LOOT_TABLE, lootSeed);
        }

        playConversionEffects(level, pos);
    }

    /** Conversion cue: a fire-extinguish sound plus smoke. */
    private void playConversionEffects(ServerLevel level, BlockPos pos) {
        double cx = pos.getX() + 0.5;
        double cy = pos.getY() + 0.5;
        double cz = pos.getZ() + 0.5;
        level.playSound(
                null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F
        );
        level.sendParticles(ParticleTypes.LARGE_SMOKE, cx, cy + 0.4, cz, 40, 0.3, 0.35, 0.3, 0.02);
        level.sendParticles(ParticleTypes.SMOKE, cx, cy + 0.4, cz, 30, 0.25, 0.3, 0.25, 0.03);
    }

    /**
     * True when the trial should be abandoned: {@link #activeTicks} reached
     * {@link #ACTIVE_TIMEOUT_TICKS}, or the triggering player is offline, dead, or farther than
     * {@link #ABANDON_DISTANCE} from the chest's center.
     */
    private boolean shouldAbandon(ServerLevel level) {
        if (this.activeTicks >= ACTIVE_TIMEOUT_TICKS) return true;
        // getPlayer returns null when the player is offline, so logging out abandons the trial.
        ServerPlayer trigger = this.triggeringPlayer == null
                ? null
                : level.getServer().getPlayerList().getPlayer(this.triggeringPlayer);
        if (trigger == null) return true;
        if (!trigger.isAlive()) return true;
        // Compares squared distances against 50 squared (2500) to avoid a square root.
        return trigger.distanceToSqr(
                getBlockPos().getX() + 0.5, getBlockPos().getY() + 0.5,
                getBlockPos().getZ() + 0.5
        ) > ABANDON_DISTANCE * ABANDON_DISTANCE;
    }

    /**
     * Resets this chest to DORMANT: voids all its challengers and clears the trial.
     */
    public void reset(ServerLevel level) {
        voidAllChallengers(level);
        // Moves to DORMANT, not LOOTED, so the chest can be triggered again.
        this.state = State.DORMANT;
        this.triggeringPlayer = null;
        this.activeTicks = 0;
        setChanged();
    }

    /**
     * Discards every challenger this chest spawned that is still loaded.
     */
    public void voidAllChallengers(ServerLevel level) {
        for (UUID id : spawnedChallengers) {
            Entity e = level.getEntity(id);
            if (e != null) e.discard();
        }
        spawnedChallengers.clear();
    }

    /**
     * On removal: voids the challengers of an active trial, discards the display entity, and
     * drops the chest's stored items.
     */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        super.preRemoveSideEffects(pos, state);
        // level is null for an entity that was never placed in a world.
        if (level == null || level.isClientSide()) return;

        if (level instanceof ServerLevel sl) {
            if (this.state == State.ACTIVE) {
                voidAllChallengers(sl);
            }
            // Discard the display entity so it doesn't outlive the block.
            removeDisplayEntity(sl);
        }

        // Rolls any pending loot table into the slots first, so the loot is dropped rather than
        // lost.
        unpackLootTable(null);
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (!stack.isEmpty()) {
                Containers.dropItemStack(
                        level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack
                );
            }
        }
    }

    // --- Container plumbing ---

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.adventurermod.challenger_chest");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return ChestMenu.threeRows(containerId, inventory, this);
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> newItems) {
        items = newItems;
    }

    @Override
    public int getContainerSize() {
        return 27;
    }

    // --- NBT persistence ---

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putString("ChallengerState", state.name());
        output.putInt("ActiveTicks", activeTicks);
        output.store("SpawnedChallengers", UUID_CODEC.listOf(), spawnedChallengers);
        if (triggeringPlayer != null) {
            output.store("TriggeringPlayer", UUID_CODEC, triggeringPlayer);
        }
        if (displayEntityUUID != null) {
            output.store("DisplayEntity", UUID_CODEC, displayEntityUUID);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // valueOf throws on an unknown name, so renaming a State constant breaks loading of saved
        // chests.
        state = State.valueOf(input.getStringOr("ChallengerState", State.DORMANT.name()));
        activeTicks = input.getIntOr("ActiveTicks", 0);
        spawnedChallengers.clear();
        // Cleared first so a reload on an existing instance does not append duplicate UUIDs.
        spawnedChallengers.addAll(input.read("SpawnedChallengers", UUID_CODEC.listOf())
                .orElse(List.of()));
        triggeringPlayer = input.read("TriggeringPlayer", UUID_CODEC).orElse(null);
        displayEntityUUID = input.read("DisplayEntity", UUID_CODEC).orElse(null);
    }
}
