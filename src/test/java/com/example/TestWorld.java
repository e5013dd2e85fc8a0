package com.example;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

/** Starts the mod once through the host, as the server does, and builds fresh worlds for the tests. */
final class TestWorld {

    static {
        // Runs once per JVM; if mod loading fails, this class stays unusable and later uses throw
        // NoClassDefFoundError.
        try {
            Main.loadMods();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestWorld() {
    }

    /** A flat stone world at y 0 with one player standing at (0.5, 1, 0.5). */
    static ServerPlayer create() {
        return Main.createWorld();
    }

    /**
     * Each step is one full server tick, end-of-tick listeners included; zero or fewer ticks do
     * nothing.
     */
    static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.level().getServer().tickServer();
        }
    }

    static <T extends Entity> T spawn(ServerPlayer player, EntityType<T> type, double x, double z) {
        T entity = type.create(player.level(), EntitySpawnReason.COMMAND);
        entity.setPos(x, 1, z);
        player.level().addFreshEntity(entity);
        return entity;
    }
}
