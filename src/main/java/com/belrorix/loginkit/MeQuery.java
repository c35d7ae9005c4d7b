/*
 * Holds the query string for a user-data request. Its Builder turns the chosen fields and an
 * optional Bitmoji fragment into a "{me{...}}" query. The public constructor also accepts a
 * ready-made string.
 */
package com.belrorix.loginkit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MeQuery {

    private final String query;

    public MeQuery(String query) {
        this.query = query;
    }

    public static MeQuery.Builder builder() {
        return new MeQuery.Builder();
    }

    public String getQuery() {
        return query;
    }

    public static class Builder {
        private static final String DISPLAY_NAME_KEY = "displayName";
        private static final String EXTERNAL_ID_KEY = "externalID";
        private static final String ID_TOKEN_KEY = "idToken";

        private boolean includeDisplayName;
        private boolean includeExternalId;
        private boolean includeIdToken;
        /**
         * Null until withBitmoji is called. While null, no Bitmoji fragment is added, unless
         * nothing at all was selected.
         */
        @Nullable private Bitmoji bitmoji;

        private Builder() { }

        public Builder withDisplayName() {
            includeDisplayName = true;
            return this;
        }
        public Builder withExternalId() {
            includeExternalId = true;
            return this;
        }
        public Builder withIdToken() {
            includeIdToken = true;
            return this;
        }
        /**
         * A later call replaces any earlier Bitmoji. The boolean flags can only be switched on,
         * never off.
         */
        public Builder withBitmoji(@NonNull final Bitmoji bitmoji) {
            this.bitmoji = bitmoji;
            return this;
        }

        public MeQuery build() {
            // With nothing selected, everything is selected, including a Bitmoji with both fields.
            // So builder().build() gives "{me{displayName externalID idToken bitmoji{avatarID
            // twoDAvatarUrl}}}".
            if (!includeDisplayName && !includeExternalId && !includeIdToken && bitmoji == null) {
                includeDisplayName = true;
                includeExternalId = true;
                includeIdToken = true;
                bitmoji = Bitmoji.builder().build();
            }
            String displayNameField = (includeDisplayName) ? DISPLAY_NAME_KEY : "";
            String externalIdField = (includeExternalId) ? EXTERNAL_ID_KEY : "";
            String idTokenField = (includeIdToken) ? ID_TOKEN_KEY : "";

            String bitmojiQuery = (bitmoji != null) ? bitmoji.getFields() : "";

            // Unselected fields leave empty slots between the spaces, so withDisplayName alone
            // gives "{me{displayName   }}", with three trailing spaces.
            return new MeQuery(String.format("{me{%s %s %s %s}}", displayNameField, externalIdField, idTokenField, bitmojiQuery));
        }

    }
}
