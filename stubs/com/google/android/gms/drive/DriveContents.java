// Stand-in for Drive file contents: bytes written to it are held until a file is created from
// them or, for an opened file, until commit writes them back.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DriveContents {
    private final File file;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    DriveContents(File file) {
        this.file = file;
    }

    public OutputStream getOutputStream() {
        return bytes;
    }

    public PendingResult<Status> commit(GoogleApiClient client, MetadataChangeSet changeSet) {
        return new PendingResult<>(writeTo(file) ? Status.SUCCESS : Status.FAILURE);
    }

    boolean writeTo(File target) {
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
