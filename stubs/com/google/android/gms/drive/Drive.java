// Stand-in for the Google Drive Android API (no Drive server here): files "uploaded" to Drive are
// kept in a local folder, <files dir>/drive, named by their titles.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api<Void> API = new Api<>("Drive.API");
    public static final Scope SCOPE_FILE = new Scope("drive.file");
    public static final DriveApi DriveApi = new DriveApi();
}
