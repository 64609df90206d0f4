// Stand-in for the Drive API's entry calls: the root folder is the local folder <files dir>/drive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;

/**
 * Every result here is already complete with Status.SUCCESS, whereas the real Drive API calls the
 * service and can report failure.
 */
public class DriveApi {
    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder(new File(client.getContext().getFilesDir(), "drive"));
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return contentsResult(new DriveContents(null));
    }

    static PendingResult<DriveContentsResult> contentsResult(final DriveContents contents) {
        return new PendingResult<DriveContentsResult>(new DriveContentsResult() {
            @Override
            public DriveContents getDriveContents() {
                return contents;
            }

            @Override
            public Status getStatus() {
                return Status.SUCCESS;
            }
        });
    }

    public interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }
}
