/*
 * Hands the list from a RecyclerView's items attribute to its adapter.
 */
package com.valdarex.jk.education.databinding.adapters

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarex.jk.education.views.adapter.BindAdapter

object RecyclerViewBindingAdapter {
    @JvmStatic
    @BindingAdapter(value = ["items"])
    fun <T> bindItems(listView: RecyclerView, list: List<T>?) {
        val adapter = listView.adapter
        // Only a BindAdapter receives the list, and a null list is passed on as null; a missing or
        // other adapter ignores it.
        if (adapter is BindAdapter<*>)
            (adapter as BindAdapter<T>).setData(list)
    }
}
