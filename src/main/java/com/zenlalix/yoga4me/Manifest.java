package com.zenlalix.yoga4me;

// Custom permission name required for receiving cloud-to-device push messages.
public final class Manifest {
    /**
     * The name is prefixed with the app package, which ties it to this app.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.zenlalix.yoga4me.permission.C2D_MESSAGE";
    }

}
