/*
 * Shows the user's own business cards as pages, or a single page with an add button that starts
 * card creation when the list is empty. Each card page is a MyCardViewHolder that keeps its card
 * and redraws everything through fillView. The edit button registers the holder as a card update
 * listener before starting the edit. When the card is saved, onCardChanged stores the new card,
 * redraws it and unregisters, so each edit click yields at most one refresh.
 */
package ru.telnezo.digitalcard.Adapters

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.telnezo.digitalcard.CardUpdatedListener
import ru.telnezo.digitalcard.ImageHelper
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.addCardUpdateListener
import ru.telnezo.digitalcard.createDigitalCard
import ru.telnezo.digitalcard.getImage
import ru.telnezo.digitalcard.removeCardUpdateListener
import ru.telnezo.digitalcard.databinding.DbcardCreatePlaceholderBinding
import ru.telnezo.digitalcard.databinding.DbcardMyBinding

class MyPagerAdapter(
    var pagerItems: MutableList<BusinessCard>,
    var activity: Activity?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        if (pagerItems.isEmpty()) return 1
        return 0
    }

    /**
     * Holds the generated binding, so views are reached without findViewById.
     */
    inner class MyCardViewHolder(var binding: DbcardMyBinding) :
        RecyclerView.ViewHolder(binding.root), CardUpdatedListener {

        /**
         * This is set by onBindViewHolder before fillView runs. It is replaced in onCardChanged
         * after an edit.
         */
        var card: BusinessCard? = null
        var vType: Int = 0

        /**
         * Does nothing while card is null. Listeners are reassigned on every call, so they always
         * capture the current card.
         */
        fun fillView() {
            card?.let { c ->
                binding.myCardLabelName.text = c.fio
                binding.myCardLabelPhone.text =
                    c.mobilephone?.let { PhoneNumberUtils.formatNumber(it, Locale.getDefault().country) }
                binding.myCardLabelOrg.text = c.organization
                binding.myCardLabelPosition.text = c.position
                binding.myCardButtonShare.setOnClickListener { v: View ->
                    activity?.let {
                        v.isClickable = false
                        c.share(it) {
                            v.isClickable = true
                        }
                    }
                }
                // QR sharing and payment run even when activity is null, because it is passed
                // straight through. Each button is disabled until its completion callback
                // re-enables it.
                binding.myCardButtonQR.setOnClickListener { v: View ->
                    v.isClickable = false
                    c.qrShare(activity) {
                        v.isClickable = true
                    }
                }
                binding.myCardButtonEdit.isClickable = false
                // The listener is added before edit starts, so the save notification can reach
                // this holder. onCardChanged removes it again.
                binding.myCardButtonEdit.setOnClickListener {
                    // Refresh this holder once the edited card is saved
                    addCardUpdateListener(this)
                    c.edit(activity)

                }
                binding.myCardButtonPay.setOnClickListener { v: View ->
                    v.isClickable = false
                    c.pay(activity) {
                        v.isClickable = true
                    }
                }

                // The avatar key is recorded on the image view so that a late image for a card
                // this holder no longer shows is ignored in the callback.
                binding.myCardAvatarImage.tag = c.avatarImage
                getImage(c.avatarImage, 270) { bmp: Bitmap?, _: Boolean, url: String? ->
                    val radius = itemView.resources.getDimension(R.dimen.avatar_corner_radius)
                    if (bmp != null) {
                        // Skip images loaded for a card this view no longer shows
                        if (url != null && url == binding.myCardAvatarImage.tag)
                            binding.myCardAvatarImage.setImageBitmap(
                                ImageHelper.getRoundedCornerBitmap(
                                    bmp,
                                    radius.toInt()
                                )
                            )
                    } else {
                        // A missing bitmap falls back to the bundled blank avatar with the same
                        // corner radius. A null decode result leaves the image unchanged.
                        val blankAvatar = BitmapFactory.decodeResource(
                            itemView.resources,
                            R.mipmap.homepage_blankcard_avatar
                        )
                        if (blankAvatar != null) {
                            binding.myCardAvatarImage.setImageBitmap(
                                ImageHelper.getRoundedCornerBitmap(
                                    blankAvatar, radius.toInt()
                                )
                            )
                        }
                    }
                }

                itemView.setOnClickListener { v: View? ->
                    c.showDetails(activity, itemView.findNavController())
                }
            }
        }

        /**
         * The incoming card replaces the bound one and the view is redrawn before the listener is
         * removed. A further edit click registers it again.
         */
        override fun onCardChanged(card: BusinessCard) {
            this.card = card
            fillView()
            removeCardUpdateListener(this)
        }
    }


    /**
     * Any type other than 1 gets a card holder, and the placeholder's anonymous holder carries no
     * state.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The empty page shows the placeholder with the add button.
        if (viewType == 1) return object : RecyclerView.ViewHolder(
            DbcardCreatePlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}
        val binding = DbcardMyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyCardViewHolder(binding)
    }


    /**
     * With 0 cards this returns 1 so the add page appears. With 3 cards it returns 3.
     */
    override fun getItemCount(): Int {
        if (pagerItems.size == 0) return pagerItems.size  + 1
        else return pagerItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            // If the holder is not a card holder, binding is skipped rather than throwing a cast
            // error.
            val holder = holder as? MyCardViewHolder ?: return
            holder.card = pagerItems[position]
            holder.fillView()
        } else {
            // The lookup is null-safe, so a placeholder layout without this button is left
            // unbound.
            holder.itemView.findViewById<Button>(R.id.myCardButtonAdd)
                ?.setOnClickListener { createDigitalCard(activity) }
        }
    }
}
