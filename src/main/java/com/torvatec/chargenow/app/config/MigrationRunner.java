/*
 * Clears the stored authorization and user when the configured migration version calls for it, and
 * records that it did. refresh compares the version from a string resource with the last applied
 * one from SharedPreferences, and only then calls applyMigration. applyMigration stores the fixed
 * "3.14", which fails the check for any version the first clause accepts, so unless that
 * preference is changed elsewhere the clearing happens once.
 */
package com.torvatec.chargenow.app.config;

import android.content.SharedPreferences;

import com.torvatec.chargenow.authorization.DcsAuthorizationService;
import com.torvatec.chargenow.account2.UserRepository;
import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.digitalchargingsolutions.chargenow.mini.R;

import org.jetbrains.annotations.NotNull;

/**
 * Clears the stored authorization and user once when the configured IDM migration version applies.
 */
public final class MigrationRunner implements Refreshable {

    private static final String LAST_MIGRATION_VERSION_KEY = "LAST_MIGRATION_VERSION";
    private static final String DEFAULT_MIGRATION_VERSION = "";

    @NotNull
    private final DcsAuthorizationService authorizationService;
    @NotNull
    private final UserRepository userService;
    @NotNull
    private final SharedPreferences sharedPreferences;

    public MigrationRunner(@NotNull DcsAuthorizationService dcsAuthorizationService,
                           @NotNull UserRepository userService,
                           @NotNull SharedPreferences sharedPreferences) {
        this.authorizationService = dcsAuthorizationService;
        this.userService = userService;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the next refresh already sees the stored marker.
     */
    private void applyMigration() {
        authorizationService.clearAuthorization();
        userService.clearUser();
        sharedPreferences.edit()
                .putString(LAST_MIGRATION_VERSION_KEY, "3.14")
                .apply();
    }
    
    @Override
    public void refresh() {
        String mpaMigrationVersion = ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.MIGRATE_IDM_VERSION, null, 2, null);
        String lastMpaMigrationVersion = sharedPreferences.getString(LAST_MIGRATION_VERSION_KEY, DEFAULT_MIGRATION_VERSION);
        // Keeps the later equals and compareTo calls on lastMpaMigrationVersion from working on
        // null.
        if (lastMpaMigrationVersion == null) {
            lastMpaMigrationVersion = DEFAULT_MIGRATION_VERSION;
        }
        if (mpaMigrationVersion.equals(DEFAULT_MIGRATION_VERSION)) {
            // An empty configured version means there is nothing to migrate
            return;
        }
        
        // String.compareTo goes character by character, so "3.9" ranks above "3.14". Example:
        // configured "3.10" with nothing stored gives a positive "3.14" vs "3.10" and a stored
        // value equal to the default, so the migration runs; afterwards the stored "3.14" is not
        // below "3.10", so it is skipped.
        if ("3.14".compareTo(mpaMigrationVersion) >= 0 &&
                (lastMpaMigrationVersion.equals(DEFAULT_MIGRATION_VERSION) ||
                 lastMpaMigrationVersion.compareTo(mpaMigrationVersion) < 0)) {
            applyMigration();
        }
    }
}
