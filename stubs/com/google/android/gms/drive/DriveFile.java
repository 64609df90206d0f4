// Stand-in for a Drive file: a file in the local Drive folder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.io.File;

public class DriveFile {
    public static final int MODE_WRITE_ONLY = 536870912;
    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    public DriveId getDriveId() {
        return new DriveId(file.getAbsolutePath());
    }

    /** Opened for writing: the contents start empty and commit replaces the file. */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, Object progressListener) {
        return DriveApi.contentsResult(new DriveContents(file));
    }
}
