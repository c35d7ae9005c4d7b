/*
 * Holds a query fragment that names which avatar fields to request. It is made only through its
 * Builder, and MeQuery embeds the result.
 */
package com.belrorix.loginkit;

public final class Bitmoji {

    private final String fields;

    // Private initializer to force use of the builder.
    private Bitmoji(String fields) {
        this.fields = fields;
    }

    public static Bitmoji.Builder builder() {
        return new Bitmoji.Builder();
    }

    public String getFields() {
        return fields;
    }

    public static class Builder {
        private static final String AVATAR_ID_KEY = "avatarID";
        private static final String TWO_D_AVATAR_URL_KEY = "twoDAvatarUrl";

        private boolean includeAvatarId;
        private boolean includeTwoDAvatarUrl;

        private Builder() {
        }

        public Bitmoji.Builder withAvatarId() {
            includeAvatarId = true;
            return this;
        }

        public Bitmoji.Builder withTwoDAvatarUrl() {
            includeTwoDAvatarUrl = true;
            return this;
        }

        public Bitmoji build() {
            // Asking for neither field counts as asking for both, so an untouched builder yields
            // "bitmoji{avatarID twoDAvatarUrl}".
            if (!includeAvatarId && !includeTwoDAvatarUrl) {
                includeAvatarId = true;
                includeTwoDAvatarUrl = true;
            }

            // An omitted field becomes an empty string but keeps its separating space, so
            // withAvatarId alone gives "bitmoji{avatarID }".
            String avatarIdField = (includeAvatarId) ? AVATAR_ID_KEY : "";
            String twoDAvatarUrlField = (includeTwoDAvatarUrl) ? TWO_D_AVATAR_URL_KEY : "";
            return new Bitmoji(String.format("bitmoji{%s %s}", avatarIdField, twoDAvatarUrlField));
        }
    }
}
