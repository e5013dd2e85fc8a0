// Plain stand-in for the Minecraft server, written from this project's calls.
package net.minecraft.server;

import com.example.BroochGenerator;
import com.example.ModItems;
import com.example.PlayerData;
import com.example.spells.GravitationalPillarSpell;
import com.example.spells.LightningBoltSpell;
import com.example.spells.LightningDashSpell;
import com.example.spells.LightningHammerSpell;
import com.example.spells.Spell;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import net.fabricmc.api.ModInitializer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game's server entry point, this class starts no dedicated server: it loads the mod
 * through fabric.mod.json, builds a small test world and, in main, runs text commands read from
 * standard input.
 */
public final class Main {
    private static final List<Spell> SPELLS = List.of(new LightningBoltSpell(), new LightningDashSpell(), new LightningHammerSpell(), new GravitationalPillarSpell());

    /**
     * Class.forName runs the vanilla holders' static registration before the mod starts, and only
     * the first main entrypoint is called, where the Fabric loader would call every one.
     */
    public static void loadMods() throws Exception {
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, EntityTypes.class, ParticleTypes.class)) {
            Class.forName(vanilla.getName());
        }
        try (Reader in = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            String main = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
            ((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    /**
     * A 64 by 64 stone floor from -32 to 31 on x and z; nothing else is generated, unlike a real
     * world.
     */
    public static ServerPlayer createWorld() {
        ServerLevel level = new MinecraftServer(0L).overworld();
        for (int x = -32; x < 32; x++) {
            for (int z = -32; z < 32; z++) {
                level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 1, 0.5);
        level.addFreshEntity(player);
        level.getServer().getPlayerList().getPlayers().add(player);
        return player;
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        ServerPlayer player = createWorld();
        ServerLevel level = player.level();
        PlayerData data = new PlayerData();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.trim());
            // Each command's effect is shown as a diff of block, entity and weather snapshots,
            // followed by the recorded sounds and particles.
            Map<String, String> before = snapshot(level);
            try {
                run(line.trim().split("\\s+"), player, data);
            } catch (RuntimeException e) {
                System.out.println("  error: " + e);
            }
            Map<String, String> after = snapshot(level);
            after.forEach((key, now) -> {
                String was = before.get(key);
                if (was == null) {
                    System.out.println("  + " + key + ": " + now);
                } else if (!was.equals(now)) {
                    System.out.println("  ~ " + key + ": " + was + " -> " + now);
                }
            });
            before.keySet().stream().filter(key -> !after.containsKey(key)).forEach(key -> System.out.println("  - " + key));
            level.sounds.forEach(s -> System.out.println("  sound " + s.sound().location() + " at " + new Vec3(s.x(), s.y(), s.z())));
            level.particles.forEach(p -> System.out.println("  particle " + BuiltInRegistries.PARTICLE_TYPE.getKey(p.options().getType())
                    + " x" + p.count() + " at " + new Vec3(p.x(), p.y(), p.z()) + (p.options() instanceof Record ? " " + p.options() : "")));
            level.sounds.clear();
            level.particles.clear();
        }
    }

    /**
     * Arguments are positional and unchecked, unlike the game's parsed commands; a wrong count or
     * number throws, and main prints it as an error.
     */
    private static void run(String[] args, ServerPlayer player, PlayerData data) {
        ServerLevel level = player.level();
        switch (args[0]) {
            case "setblock" -> level.setBlock(pos(args), BuiltInRegistries.BLOCK.getValue(Identifier.parse(args[4])).defaultBlockState(), 3);
            case "summon" -> {
                Entity entity = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(args[1])).create(level, EntitySpawnReason.COMMAND);
                entity.setPos(Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
                level.addFreshEntity(entity);
            }
            case "tp" -> player.teleportTo(level, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]), Set.of(), player.getYRot(), player.getXRot(), true);
            case "look" -> {
                player.setYRot(Float.parseFloat(args[1]));
                player.setXRot(Float.parseFloat(args[2]));
            }
            case "use" -> {
                BlockPos pos = pos(args);
                BlockState state = level.getBlockState(pos);
                state.getBlock().useWithoutItem(state, level, pos, player, new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5), pos));
            }
            case "kill" -> level.entities.values().stream().filter(e -> e != player && (args[1].equals("all") || args[1].equals(String.valueOf(e.getId()))))
                    .forEach(e -> {
                        if (e instanceof LivingEntity living) {
                            living.kill();
                        } else {
                            e.discard();
                        }
                    });
            case "tick" -> {
                for (int i = Integer.parseInt(args[1]); i > 0; i--) {
                    level.getServer().tickServer();
                }
            }
            case "cast" -> SPELLS.stream().filter(spell -> spell.id().equals(args[1])).findFirst().orElseThrow().cast(player, data);
            case "xp" -> data.magicXp = Double.parseDouble(args[1]);
            case "hold" -> player.setMainHandItem(args[1].equals("staff") ? new ItemStack(ModItems.STAFF) : ItemStack.EMPTY);
            case "reload" -> {
                BlockEntity old = level.getBlockEntity(pos(args));
                BlockEntity fresh = old.getType().create(old.getBlockPos(), old.getBlockState());
                fresh.loadCustomOnly(old.saveCustomOnly());
                level.setBlockEntity(fresh);
                System.out.println("  reloaded from " + old.saveCustomOnly());
            }
            case "brooch" -> System.out.println("  " + BroochGenerator.roll(RandomSource.create(Long.parseLong(args[1]))));
            default -> System.out.println("  unknown command");
        }
    }

    private static BlockPos pos(String[] args) {
        return new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }

    private static Map<String, String> snapshot(ServerLevel level) {
        Map<String, String> state = new TreeMap<>();
        level.blocks.forEach((pos, block) -> state.put("block " + pos, block + (level.getBlockEntity(pos) == null ? ""
                : " " + level.getBlockEntity(pos) + " " + level.getBlockEntity(pos).saveCustomOnly())));
        level.entities.values().stream().filter(e -> !e.isRemoved()).forEach(e -> state.put(e.toString(), "at " + e.position()
                + (e instanceof LivingEntity living ? ", health " + living.getHealth() + ", effects " + living.getActiveEffects() : "")));
        state.put("weather", level.getServer().isThundering() ? "thunder" : level.getServer().isRaining() ? "rain" : "clear");
        return state;
    }
}
