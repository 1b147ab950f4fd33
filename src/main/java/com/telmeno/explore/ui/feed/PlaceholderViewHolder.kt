/*
 * Wraps an item view that needs no binding or state of its own.
 */
package com.telmeno.explore.ui.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
