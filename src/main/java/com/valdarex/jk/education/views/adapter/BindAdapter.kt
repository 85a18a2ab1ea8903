package com.valdarex.jk.education.views.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are bound layouts: each row's binding gets the item under the
 * item's variable id, its position (variable 3) and the variables added with [addVariable].
 */
open class BindAdapter<T>(context: Context) : RecyclerView.Adapter<BindAdapter.BindHolder>() {

    class BindHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)
    /**
     * Values are keyed by binding variable id. Adding the same id again replaces the earlier
     * value.
     */
    private val variables = SparseArray<Any>()
    private var itemVariableId = 0
    /**
     * This stays 0 until addLayout runs, so addLayout must come before the first row is created.
     */
    private var layoutId = 0
    private val items = ArrayList<T>()

    /**
     * The row layout and the variable id its item is bound to.
     */
    fun addLayout(variableId: Int, layout: Int) {
        itemVariableId = variableId
        layoutId = layout
    }

    /**
     * A variable every row gets, e.g. the screen or its view model.
     */
    fun addVariable(variableId: Int, value: Any) {
        variables.put(variableId, value)
        // Every row is rebound so that rows already on screen get the new value.
        notifyDataSetChanged()
    }

    open fun setData(data: List<T>?) {
        items.clear()
        // Null data empties the list. The items are copied, so later changes to the caller's list
        // are not seen.
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindHolder {
        return BindHolder(DataBindingUtil.inflate(inflater, layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: BindHolder, position: Int) {
        val binding = holder.binding
        for (i in 0 until variables.size()) {
            // The shared variables are set first, so the item and the position below win over a
            // shared variable with the same id.
            binding.setVariable(variables.keyAt(i), variables.valueAt(i))
        }
        binding.setVariable(itemVariableId, items[position])
        binding.setVariable(POSITION, position)
        // Binding runs now, so a recycled row is measured with its new data instead of the old
        // row's data.
        binding.executePendingBindings()
    }

    companion object {
        /** The rows' position variable. */
        private const val POSITION = 3
    }
}
