/*
 * Holds game name, game id and installation id, each in its own AtomicReference so threads can set
 * and read them independently.
 */
package com.unity3d.mediation.gameinfo;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GameInfo {

    @NotNull public AtomicReference<String> gameName = new AtomicReference<>();
    @NotNull public AtomicReference<String> gameId = new AtomicReference<>();
    @NotNull public AtomicReference<String> installationId = new AtomicReference<>();

    /**
     * Returns null until something sets gameId.
     */
    @Nullable
    public String getGameId() {
        return gameId.get();
    }
}
