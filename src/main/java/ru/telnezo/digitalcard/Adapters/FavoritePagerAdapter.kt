/*
 * Shows favourite business cards as pages, one card per page, with a single placeholder page when
 * there are no favourites. The item count and view type both depend only on whether pagerItems is
 * empty, so the view type is the same for every position. onCreateViewHolder picks the card layout
 * or the placeholder layout from that type. onBindViewHolder fills only card pages: the text
 * fields, the share button, the category bar colour, an avatar loaded asynchronously, and a click
 * that opens the card's details.
 */
package ru.telnezo.digitalcard.Adapters

import android.app.Activity
import android.graphics.BitmapFactory
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.telnezo.digitalcard.ImageHelper
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.getImage

/**
 * pagerItems is read on every count, type and bind call, so changes to the list appear only after
 * the adapter is notified. When activity is null, the share button does nothing, but the page
 * click still passes null on to showDetails.
 */
class FavoritePagerAdapter(
    var pagerItems: MutableList<BusinessCard>,
    var activity: Activity?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The position is ignored. For example, with 0 items the single page is type 1 (placeholder),
     * and with 3 items every page is type 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (pagerItems.isEmpty()) return 1
        return 0
    }

    inner class FavoritesViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Both branches return the same bare holder class, so binding looks views up by id each time
     * rather than holding references.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavoritesViewHolder {
        if (viewType == 0) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.dbcard_favorite, parent, false)
            return FavoritesViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.dbcard_favorite_placeholder, parent, false)
            return FavoritesViewHolder(view)
        }
    }


    /**
     * An empty list still reports one item so that the placeholder page has something to occupy.
     */
    override fun getItemCount(): Int {
        if (pagerItems.isEmpty()) return 1
        else return pagerItems.size
    }

    /**
     * Placeholder pages get no binding, because their layout is static.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val card = pagerItems[position]
            card?.let { c ->
                holder.itemView.findViewById<TextView>(R.id.fCardLabelName).text = c.fio
                // A null mobilephone leaves the label empty. Otherwise the number is formatted
                // using the country code of the device's default locale.
                holder.itemView.findViewById<TextView>(R.id.fCardLabelPhone).text =
                    c.mobilephone?.let { PhoneNumberUtils.formatNumber(
                        it,
                        Locale.getDefault().country
                    ) }
                holder.itemView.findViewById<TextView>(R.id.fCardLabelOrg).text = c.organization
                holder.itemView.findViewById<TextView>(R.id.fCardLabelPosition).text = c.position
                holder.itemView.findViewById<TextView>(R.id.fCardLabelCity).text = c.city
                // The button stays unclickable while sharing runs and is re-enabled only in
                // share's completion callback, which blocks repeated taps. Without an activity,
                // the click is ignored and the button stays enabled.
                holder.itemView.findViewById<Button>(R.id.fCardButtonShare).setOnClickListener { v ->
                    activity?.let {
                        v.isClickable = false
                        c.share(it) {
                            v.isClickable = true
                        }
                    }
                }
                // Catalog 4 gets the paper colour and 6 gets the discount colour. Catalogs 1, 2, 3
                // and 5 get the digital colour, and any other value leaves the bar's background as
                // it already is.
                when (c.catalog) {
                    1 -> {
                        holder.itemView.findViewById<View>(R.id.fCardCategoryBar).background =
                            holder.itemView.context.getDrawable(R.color.colorCategoryDigital)
                    }
                    2 -> {
                        holder.itemView.findViewById<View>(R.id.fCardCategoryBar).background =
                            holder.itemView.context.getDrawable(R.color.colorCategoryDigital)
                    }
                    3 -> {
                        holder.itemView.findViewById<View>(R.id.fCardCategoryBar).background =
                            holder.itemView.context.getDrawable(R.color.colorCategoryDigital)
                    }
                    4 -> {
                        holder.itemView.findViewById<View>(R.id.fCardCategoryBar).background =
                            holder.itemView.context.getDrawable(R.color.colorCategoryPaper)
                    }
                    5 -> {
                        holder.itemView.findViewById<View>(R.id.fCardCategoryBar).background =
                            holder.itemView.context.getDrawable(R.color.colorCategoryDigital)
                    }
                    6 -> {
                        holder.itemView.findViewById<View>(R.id.fCardCategoryBar).background =
                            holder.itemView.context.getDrawable(R.color.colorCategoryDiscount)
                    }

                }

                // The avatar key is stored on the view before loading starts, so the callback can
                // tell whether this view still belongs to the same card when the image arrives.
                holder.itemView.findViewById<ImageView>(R.id.fCardAvatarImage).tag = c.avatarImage
                // In the callback, bmp is the loaded bitmap or null and url is the key it was
                // loaded for. The Boolean argument is ignored.
                getImage(c.avatarImage, 270) { bmp, _, url ->
                    val radius =
                        holder.itemView.resources.getDimension(R.dimen.avatar_corner_radius)
                    if (bmp != null) {
                        // Skip images loaded for a card this view no longer shows
                        if (url != null && url == holder.itemView.findViewById<ImageView>(R.id.fCardAvatarImage).tag)
                            holder.itemView.findViewById<ImageView>(R.id.fCardAvatarImage)
                                .setImageBitmap(
                                    ImageHelper.getRoundedCornerBitmap(
                                        bmp,
                                        radius.toInt()
                                    )
                                )
                    } else {
                        // When no bitmap comes back, the bundled blank avatar is shown instead,
                        // rounded with the same radius and without the tag check. decodeResource
                        // can return null, so the result is guarded.
                        val blankAvatar = BitmapFactory.decodeResource(
                            holder.itemView.resources,
                            R.mipmap.homepage_blankcard_avatar
                        )
                        if (blankAvatar != null) {
                            holder.itemView.findViewById<ImageView>(R.id.fCardAvatarImage).setImageBitmap(
                                ImageHelper.getRoundedCornerBitmap(blankAvatar, radius.toInt())
                            )
                        }
                    }
                }

                // The nav controller is resolved from the item view at click time and passed to
                // showDetails together with the possibly null activity.
                holder.itemView.setOnClickListener { v: View ->
                    c.showDetails(activity, holder.itemView.findNavController())
                }
            }
        }
    }
}
