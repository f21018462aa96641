/*
 * Shows the scopes in GlobalVars.scopes as a grid of rows, each holding up to three buttons. Each
 * ScopeRow in mData gives an inclusive index range into that global list. onBindViewHolder uses
 * the size of that range to choose which buttons show, then fills each one with the scope text and
 * a mipmap icon found by name through the parent fragment's context. A tap hands the scope to
 * ScopeSelectFragment.selectScope, but only when the parent fragment is that type.
 */
package ru.telnezo.digitalcard.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.Models.Scope
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.ScopeSelectFragment

/**
 * mData has one ScopeRow per visible row. When parentFragment is null, binding leaves icons
 * unchanged and taps reach no fragment.
 */
class ScopeRowAdapter(
    private var mData: ArrayList<ScopeRow>, private var parentFragment: Fragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType returns this for every position, so every row uses the same holder and
     * layout.
     */
    private var TYPE_ITEM = 0
    private val TYPE_SECTION = 1


    /**
     * Caches the three buttons of scope_item once, so binding does not look them up again for each
     * row.
     */
    inner class ScopeViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        var leftScope: Button = mView.findViewById(R.id.leftScope)
        var centerScope: Button = mView.findViewById(R.id.centerScope)
        var rightScope: Button = mView.findViewById(R.id.rightScope)
    }

    /**
     * firstIndex and lastIndex are inclusive indices into GlobalVars.scopes, and their difference
     * decides the button layout. For example, 4..4 shows one centered button and 4..5 shows two.
     */
    class ScopeRow(var isCategory: Boolean, var firstIndex: Int, var lastIndex: Int)

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return TYPE_ITEM
    }


    /**
     * viewType is ignored because getItemViewType only ever returns TYPE_ITEM. attachToRoot is
     * false because the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View? = LayoutInflater.from(parent.context)
            .inflate(R.layout.scope_item, parent, false)
        return ScopeViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val scopeRow = mData[position]

        // The cast holds because onCreateViewHolder only builds ScopeViewHolder instances.
        val viewHolder = holder as ScopeViewHolder

        // A row shows one, two or three scopes depending on its index span
        if (scopeRow.lastIndex - scopeRow.firstIndex == 0) {
            // INVISIBLE keeps the side buttons' space, so the single scope stays centered. Every
            // branch sets all three visibilities because a recycled holder may still carry another
            // row's settings.
            viewHolder.leftScope.visibility = View.INVISIBLE
            viewHolder.centerScope.visibility = View.VISIBLE
            viewHolder.rightScope.visibility = View.INVISIBLE

            val scope = GlobalVars.scopes[scopeRow.firstIndex]
            viewHolder.centerScope.text = scope.scope

            parentFragment?.context?.also {
                // getIdentifier finds the icon by its resource name in the app's mipmap resources.
                // The block runs only while the fragment has a context.
                val imageResource = it.resources.getIdentifier(scope.imageName, "mipmap", it.packageName)
                val mainIcon = it.resources.getDrawable(imageResource, null)
                viewHolder.centerScope.setCompoundDrawablesWithIntrinsicBounds(null, mainIcon, null, null)
            }

            // The listener is set again on every bind, so a recycled button never keeps the
            // previous row's scope.
            viewHolder.centerScope.setOnClickListener {
                selectScope(scope)
            }


        } else if (scopeRow.lastIndex - scopeRow.firstIndex == 1) {
            // A span of one fills the left and center buttons with firstIndex and firstIndex + 1
            // and hides the right one.
            viewHolder.leftScope.visibility = View.VISIBLE
            viewHolder.centerScope.visibility = View.VISIBLE
            viewHolder.rightScope.visibility = View.INVISIBLE

            val scope = GlobalVars.scopes[scopeRow.firstIndex]
            viewHolder.leftScope.text = scope.scope

            parentFragment?.context?.also {
                val imageResource = it.resources.getIdentifier(scope.imageName, "mipmap", it.packageName)
                val mainIcon = it.resources.getDrawable(imageResource, null)
                viewHolder.leftScope.setCompoundDrawablesWithIntrinsicBounds(null, mainIcon, null, null)
            }

            viewHolder.leftScope.setOnClickListener {
                selectScope(scope)
            }

            val scope2 = GlobalVars.scopes[scopeRow.firstIndex + 1]
            viewHolder.centerScope.text = scope2.scope

            parentFragment?.context?.also {
                val imageResource = it.resources.getIdentifier(scope2.imageName, "mipmap", it.packageName)
                val mainIcon = it.resources.getDrawable(imageResource, null)
                viewHolder.centerScope.setCompoundDrawablesWithIntrinsicBounds(null, mainIcon, null, null)
            }

            viewHolder.centerScope.setOnClickListener {
                selectScope(scope2)
            }



        }else {
            // Any larger span uses all three buttons: firstIndex on the left, firstIndex + 1 in
            // the center and lastIndex on the right. For example, 6..8 shows scopes 6, 7 and 8.
            viewHolder.leftScope.visibility = View.VISIBLE
            viewHolder.centerScope.visibility = View.VISIBLE
            viewHolder.rightScope.visibility = View.VISIBLE

            val scope = GlobalVars.scopes[scopeRow.firstIndex]
            viewHolder.leftScope.text = scope.scope

            parentFragment?.context?.also {
                val imageResource = it.resources.getIdentifier(scope.imageName, "mipmap", it.packageName)
                val mainIcon = it.resources.getDrawable(imageResource, null)
                viewHolder.leftScope.setCompoundDrawablesWithIntrinsicBounds(null, mainIcon, null, null)
            }

            viewHolder.leftScope.setOnClickListener {
                selectScope(scope)
            }

            val scope2 = GlobalVars.scopes[scopeRow.firstIndex + 1]
            viewHolder.centerScope.text = scope2.scope

            parentFragment?.context?.also {
                val imageResource = it.resources.getIdentifier(scope2.imageName, "mipmap", it.packageName)
                val mainIcon = it.resources.getDrawable(imageResource, null)
                viewHolder.centerScope.setCompoundDrawablesWithIntrinsicBounds(null, mainIcon, null, null)
            }

            viewHolder.centerScope.setOnClickListener {
                selectScope(scope2)
            }

            val scope3 = GlobalVars.scopes[scopeRow.lastIndex]
            viewHolder.rightScope.text = scope3.scope

            parentFragment?.context?.also {
                val imageResource = it.resources.getIdentifier(scope3.imageName, "mipmap", it.packageName)
                val mainIcon = it.resources.getDrawable(imageResource, null)
                viewHolder.rightScope.setCompoundDrawablesWithIntrinsicBounds(null, mainIcon, null, null)
            }

            viewHolder.rightScope.setOnClickListener {
                selectScope(scope3)
            }
        }
    }

    /**
     * The as? cast gives null when the parent is missing or is another fragment type, and then the
     * tap does nothing.
     */
    fun selectScope(scope: Scope) {
        (parentFragment as? ScopeSelectFragment)?.selectScope(scope)
    }
}
