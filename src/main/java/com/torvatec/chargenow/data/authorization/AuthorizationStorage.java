package com.torvatec.chargenow.data.authorization;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Keeps the last token between app starts. */
public interface AuthorizationStorage {
    @Nullable
    AuthorizationState load();

    void save(@NotNull AuthorizationState state);

    void clear();
}
