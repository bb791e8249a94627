/*
 * Binds a list of issues, set from outside, to shared issue cells. Each bind rereads the issue at
 * its position, binds the download button to that issue, and sends clicks on the cell to the given
 * callback.
 */
package com.evdarix.mlks.module.kiosk.title

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.mlks.R
import com.evdarix.mlks.databinding.ItemIssueBinding

/**
 * Issues as item_issue cells: cover, name and main action; the dot marks the selected issue.
 */
class IssuesAdapter(private val onClick: (KCIssue) -> Unit) : RecyclerView.Adapter<IssuesAdapter.ViewHolder>() {

    /**
     * Plain properties: assigning either does not refresh the list, so the owner must notify the
     * adapter after changing them.
     */
    var issues: List<KCIssue> = emptyList()
    var selectedMid: String? = null

    class ViewHolder(val binding: ItemIssueBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemIssueBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = issues.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val issue = issues[position]
        Glide.with(holder.binding.image).load(KCIssue.coverLarge(issue)).placeholder(R.drawable.ks_cover_placeholder).into(holder.binding.image)
        holder.binding.textTitle.text = issue.name
        // INVISIBLE rather than GONE keeps the cell's layout the same whether or not the issue is
        // selected.
        holder.binding.itemIssueDot.visibility = if (issue.mid == selectedMid) View.VISIBLE else View.INVISIBLE
        holder.binding.buttonDownload.bind(issue)
        holder.binding.root.setOnClickListener { onClick(issue) }
    }
}
