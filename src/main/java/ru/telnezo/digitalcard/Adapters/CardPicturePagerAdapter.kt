/*
 * Shows a card's pictures as pager pages and, in edit mode, adds an add-picture placeholder page
 * while the card has fewer than two pictures. getItemCount and getItemViewType together decide
 * whether position 0 is that placeholder, and onBindViewHolder shifts positions to match. Picture
 * pages load their bitmap either from the inline content or asynchronously by reference, using the
 * ImageView tag to drop stale results. Deleting a picture edits pagerItems and the card's
 * requisites. Adding one records the editor's fields, then navigates to the picture screen and
 * reports the result through pictureListener.
 */
package ru.telnezo.digitalcard.Adapters

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import ru.telnezo.digitalcard.CardPictureListener
import ru.telnezo.digitalcard.CardRequisiteKind
import ru.telnezo.digitalcard.EditCardFragment
import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.ImageHelper
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.Models.CardPicture
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.getBitmap
import ru.telnezo.digitalcard.getImage
import ru.telnezo.digitalcard.databinding.AddImagePlaceholderBinding
import ru.telnezo.digitalcard.databinding.DbcardPictureBinding

class CardPicturePagerAdapter(
    var activity: Activity?, var pagerItems: ArrayList<CardPicture>, var aCard: BusinessCard,
    var fragment: Fragment, var forEdit: Boolean = false,
    var pictureListener: CardPictureListener? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * In edit mode, 0 pictures gives 1 page (placeholder only), 1 picture gives 2 pages, and 2 or
     * more gives exactly pagerItems.size because the placeholder is dropped.
     */
    override fun getItemCount(): Int {
        if (forEdit) {
            if (pagerItems.size == 0) return 1
            else if (pagerItems.size < 2) return pagerItems.size + 1
        }
        return pagerItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // The placeholder is always position 0. Type 2 means no picture yet (main photo title) and
        // type 3 means one picture exists (additional photo title). Every other page is type 0.
        if (forEdit && position == 0 && pagerItems.size < 2) {
            return if (pagerItems.size == 0) 2
            else 3
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 2 and 3 share the placeholder layout and differ only in the title set during
        // binding.
        return if (viewType == 0) {
            val binding =
                DbcardPictureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CardPictureViewHolder(binding)
        } else {
            val binding =
                AddImagePlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CardPictureViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == 0) {
            // With the placeholder at position 0, position 1 maps to pagerItems[0]. When there are
            // 2 or more pictures, no shift is applied.
            var pos = position
            // Position 0 holds the add-picture placeholder
            if (forEdit && pagerItems.size < 2) pos--

            if (!forEdit) holder.itemView.findViewById<Button>(R.id.cardPictureBtnDelete).visibility =
                View.GONE
            val item = pagerItems[pos] ?: return
            // Without inline content, the picture is fetched by its reference. The tag is set to
            // that reference first so the callback can check it still belongs to this view.
            if (item.imageContent.isNullOrEmpty()) {
                holder.itemView.findViewById<ImageView>(R.id.cardPicture).tag = item.image
                getImage(item.image, 1000) { bitmap, _, uri ->
                    if (bitmap == null) return@getImage
                    // Skip results for a view that has been rebound to another picture
                    if (uri == null || uri != holder.itemView.findViewById<ImageView>(R.id.cardPicture).tag)
                        return@getImage
                    // A missing application context or resource drops the result, leaving the
                    // previous bitmap in place.
                    val rad = GlobalVars.myApp?.applicationContext?.resources?.getDimension(
                        R.dimen.card_corner_radius
                    ) ?: return@getImage
                    val roundBitmap = ImageHelper.getRoundedCornerBitmap(
                        bitmap, rad.toInt()
                    )
                    holder.itemView.findViewById<ImageView>(R.id.cardPicture)
                        .setImageBitmap(roundBitmap)
                }
            } else {
                // A load still running for an earlier picture no longer matches the tag.
                holder.itemView.findViewById<ImageView>(R.id.cardPicture).tag = null
                // Inline content is decoded synchronously and rounded with the same corner radius
                // as the loaded path.
                val bitmap = item.imageContent?.getBitmap()
                if (bitmap != null) {
                    val rad = GlobalVars.myApp?.applicationContext?.resources?.getDimension(
                        R.dimen.card_corner_radius
                    )
                    if (rad != null) {
                        val roundBitmap = ImageHelper.getRoundedCornerBitmap(
                            bitmap, rad.toInt()
                        )
                        holder.itemView.findViewById<ImageView>(R.id.cardPicture)
                            .setImageBitmap(roundBitmap)
                    }
                }
            }

            holder.itemView.findViewById<Button>(R.id.cardPictureBtnDelete)
                ?.setOnClickListener {
                    // The matching requisite is looked up before the item leaves the list. Only
                    // the first picture requisite whose value equals this picture's reference is
                    // removed from the card.
                    val foundRequisite = aCard.cardProperties?.firstOrNull { rq ->
                        rq.reqType == CardRequisiteKind.picture && rq.reqValue == item.image
                    }
                    pagerItems.remove(item)
                    // A full refresh is needed because count and view types can both change. For
                    // example, going from 2 pictures to 1 brings the placeholder back at position
                    // 0 and shifts the remaining picture to position 1.
                    this.notifyDataSetChanged()
                    pictureListener?.onPictureRemoved(item)
                    foundRequisite?.let { aCard.cardProperties?.remove(it) }
                }
        } else {
            val title = holder.itemView.context.getString(if (viewType == 2) R.string.titleMainPhoto else R.string.titleAdditionalPhoto)
            holder.itemView.findViewById<TextView>(R.id.ciTitle)
                .text = title
            holder.itemView.findViewById<Button>(R.id.ciButtonAdd)
                .setOnClickListener {
                    // The editor's fields are written into the card first, so they survive the trip.
                    (fragment as? EditCardFragment)?.fillCardFromView(false)
                    val navOptions = NavOptions.Builder()
                        .setEnterAnim(R.anim.slide_in_right)
                        .setExitAnim(R.anim.slide_out_left)
                        .setPopEnterAnim(R.anim.slide_in_left)
                        .setPopExitAnim(R.anim.slide_out_right)
                        .build()

                    // The listener is registered before navigating so the result is received on
                    // return. The adapter does not add the picture to pagerItems itself;
                    // pictureListener gets a new CardPicture built from the returned string.
                    fragment.setFragmentResultListener("cardPicture") { _, bundle ->
                        bundle.getString("cardPicture")?.let {
                            pictureListener?.onPictureAdded(
                                CardPicture(
                                    null, it
                                )
                            )
                        }
                    }

                    val bundle = Bundle()
                    // This tells the picture screen that the picture is for the card.
                    bundle.putString("cardPictureType", "cardPictureTypeCard")
                    fragment.findNavController().navigate(R.id.navTakePicture, bundle, navOptions)
                }
        }
    }

    inner class CardPictureViewHolder(var binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
