// Stand-in for Google Play services' error dialog: a plain dialog fragment.
package com.google.android.gms.common;

public class ErrorDialogFragment extends android.app.DialogFragment {
}
