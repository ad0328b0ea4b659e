/*
 * Shows a fixed list of sku items in a RecyclerView, one InventoryItemBinding per row. Each bind
 * sets the fragment, the row's sku and the view model's details for that sku. It also ties the
 * binding to the fragment's view lifecycle and binds at once. The adapter never changes the list,
 * so the item count stays equal to its size.
 */
package com.ralvavel.aussiewordoftheday.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvavel.aussiewordoftheday.MakePurchaseViewModel
import com.ralvavel.aussiewordoftheday.databinding.InventoryItemBinding

/**
 * One inventory card a sku, bound to the purchase screen and the sku's details.
 */
class MakePurchaseAdapter(
    private val inventoryList: List<Item>,
    private val makePurchaseViewModel: MakePurchaseViewModel,
    private val makePurchaseFragment: MakePurchaseFragment
) : RecyclerView.Adapter<MakePurchaseAdapter.ViewHolder>() {

    /**
     * Only sku is read by this adapter.
     */
    data class Item(val sku: String, val quantity: Int)

    class ViewHolder(val binding: InventoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(InventoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = inventoryList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sku = inventoryList[position].sku
        with(holder.binding) {
            makePurchaseFragment = this@MakePurchaseAdapter.makePurchaseFragment
            this.sku = sku
            skuDetails = makePurchaseViewModel.getSkuDetails(sku)
            // Uses the fragment's view lifecycle, so bound LiveData stops updating once that view
            // is destroyed.
            lifecycleOwner = this@MakePurchaseAdapter.makePurchaseFragment.viewLifecycleOwner
            // Binding now rather than on the next frame means a recycled holder never shows the
            // previous row's sku before it is measured.
            executePendingBindings()
        }
    }
}
