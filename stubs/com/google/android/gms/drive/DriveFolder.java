// Stand-in for a Drive folder: a local directory. A new file or folder takes its title as name.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;

/**
 * A title already in use is reused here: createFolder succeeds on the existing directory and
 * createFile overwrites the file, whereas Drive keeps same-titled items apart.
 */
public class DriveFolder {
    private final File dir;

    DriveFolder(File dir) {
        this.dir = dir;
    }

    public PendingResult<DriveFolderResult> createFolder(GoogleApiClient client, MetadataChangeSet changeSet) {
        File folder = new File(dir, changeSet.getTitle());
        final Status status = folder.mkdirs() || folder.isDirectory() ? Status.SUCCESS : Status.FAILURE;
        return new PendingResult<DriveFolderResult>(new DriveFolderResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
        final File file = new File(dir, changeSet.getTitle());
        dir.mkdirs();
        final Status status = contents.writeTo(file) ? Status.SUCCESS : Status.FAILURE;
        return new PendingResult<DriveFileResult>(new DriveFileResult() {
            @Override
            public DriveFile getDriveFile() {
                return new DriveFile(file);
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    public interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }

    public interface DriveFolderResult extends Result {
    }
}
