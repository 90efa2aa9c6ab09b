/*
 * Collects the inputs of initialize() through a fluent Builder; build() copies the builder's game
 * id, listener and options map into package-visible final fields.
 */
package com.unity3d.mediation;

import java.util.HashMap;
import java.util.Map;

/**
 * What {@link UnityMediation#initialize} needs: the game id, options and the listener.
 */
public final class InitializationConfiguration {
    final String gameId;
    final Map<String, String> options;
    final IInitializationListener initializationListener;

    InitializationConfiguration(Builder builder) {
        gameId = builder.gameId;
        // The options map is shared with the builder, not copied.
        options = builder.options;
        initializationListener = builder.initializationListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String gameId;
        private final Map<String, String> options = new HashMap<>();
        private IInitializationListener initializationListener;

        /**
         * Each setter returns the builder so that calls can be chained.
         */
        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setInitializationListener(IInitializationListener initializationListener) {
            this.initializationListener = initializationListener;
            return this;
        }

        /**
         * Nothing is checked here, so an unset game id or listener stays null.
         */
        public InitializationConfiguration build() {
            return new InitializationConfiguration(this);
        }
    }
}
