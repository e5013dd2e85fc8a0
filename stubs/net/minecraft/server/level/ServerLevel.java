// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.server.level;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public record Sound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
    }

    public record Particle(ParticleOptions options, double x, double y, double z, int count) {
    }

    /**
     * Sounds and particles are recorded here instead of being sent to players; Main prints and
     * clears both after each command.
     */
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final Set<Long> chunksLoadingEntities = new HashSet<>();
    private final MinecraftServer server;
    private final DamageSources damageSources = new DamageSources();

    public ServerLevel(MinecraftServer server, long seed) {
        super(RandomSource.create(seed));
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public Entity getEntity(UUID id) {
        Entity entity = entities.get(id);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    public boolean areEntitiesLoaded(long chunkPos) {
        return !chunksLoadingEntities.contains(chunkPos);
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, volume, pitch));
    }

    /**
     * Returns count, not the number of players reached as the game does; options whose type has a
     * stream codec are encoded and decoded before they are recorded.
     */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        StreamCodec<? super ByteBuf, ParticleOptions> codec = ((ParticleType<ParticleOptions>) options.getType()).streamCodec();
        ParticleOptions sent = options;
        if (codec != null) {
            ByteBuf packet = Unpooled.buffer();
            codec.encode(packet, options);
            sent = codec.decode(packet);
        }
        particles.add(new Particle(sent, x, y, z, count));
        return count;
    }

    /**
     * Does nothing here; the game notifies clients that watch the block.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void tick() {
        gameTime++;
        for (BlockPos pos : new ArrayList<>(tickers.keySet())) {
            BlockEntityTicker<?> ticker = tickers.get(pos);
            if (ticker != null) {
                tickBlockEntity(ticker, pos);
            }
        }
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.values().removeIf(Entity::isRemoved);
    }
}
