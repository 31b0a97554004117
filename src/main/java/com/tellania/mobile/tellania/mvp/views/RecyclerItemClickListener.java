/*
 * Click callback receiving the clicked View and its position.
 */
package com.tellania.mobile.tellania.mvp.views;

import android.view.View;

public interface RecyclerItemClickListener {
    void onItemClick(View v, int position);
}
