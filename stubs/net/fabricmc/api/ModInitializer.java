// Plain stand-in for the Fabric API and loader, written from this project's calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
