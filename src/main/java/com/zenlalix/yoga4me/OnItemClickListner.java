/*
 * Callback contract for reporting a click on a view at a list position.
 */
package com.zenlalix.yoga4me;

import android.view.View;

public interface OnItemClickListner {
    public void setOnItemClick(View view,int position);
}
