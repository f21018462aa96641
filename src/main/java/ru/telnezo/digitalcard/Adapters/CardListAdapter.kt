/*
 * Feeds a RecyclerView with BusinessCard rows, picking one of four layouts for each position.
 * getItemViewType chooses the layout from listType and the card's catalog, onCreateViewHolder
 * inflates the matching binding into a ListViewHolder, and onBindViewHolder stores the card and
 * type in the holder before calling fillView. fillView sets texts, button visibility, click
 * handlers and images that load asynchronously. In the paper list, position 0 is an add-new row,
 * so every later position is shifted down by one when indexing listItems. A holder registers
 * itself for card updates when pay is tapped, and on the next change it redraws itself and
 * unregisters.
 */
package ru.telnezo.digitalcard.Adapters

import android.app.Activity
import android.graphics.BitmapFactory
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.Locale
import ru.telnezo.digitalcard.CardUpdatedListener
import ru.telnezo.digitalcard.ImageHelper
import ru.telnezo.digitalcard.ListType
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.addCardUpdateListener
import ru.telnezo.digitalcard.databinding.CardListAddNewBinding
import ru.telnezo.digitalcard.databinding.DbcardListItemBinding
import ru.telnezo.digitalcard.databinding.DbcardListMyBinding
import ru.telnezo.digitalcard.databinding.DbcardPaperBinding
import ru.telnezo.digitalcard.getImage
import ru.telnezo.digitalcard.removeCardUpdateListener

/**
 * View type codes returned by getItemViewType and matched in onCreateViewHolder. vtAddNew is also
 * the holder's default type and the layout used for any code not listed.
 */
private const val vtAddNew = 0
private const val vtListItem = 1
private const val vtPaper = 2
private const val vtMyListItem = 3

/**
 * listType is compared only with ListType.paper.ordinal. activity may be null and is passed on to
 * the card actions as it is.
 */
class CardListAdapter(var listItems:List<BusinessCard>, var activity : Activity?, var listType: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One holder class serves every layout. The binding is cast to the expected type inside
     * fillView, and a binding of the wrong type makes that branch do nothing.
     */
    inner class ListViewHolder(view: ViewBinding) : RecyclerView.ViewHolder(view.root), CardUpdatedListener {
        var binding = view
        var card: BusinessCard? = null
        var vType = vtAddNew

        /**
         * Does nothing while card is null. vtPaper and vtMyListItem get their own branches, and
         * any other type is treated as an ordinary list item. The row click handler at the end is
         * set for every type.
         */
        fun fillView() {
            // A local val lets the non-null check carry into the click and image lambdas, which
            // keep this card even if the holder's property is reassigned later.
            val card = card
            if (card!=null) {
                if (vType == vtPaper)
                    (binding as? DbcardPaperBinding)?.let {
                        // The delete button is nullable in this binding, so a handler is attached
                        // only when the inflated layout contains it.
                        it.pclButtonDelete?.setOnClickListener {
                            card.delete(activity) {}
                        }

                        // The tag records which image this view now expects. The callback shows a
                        // bitmap only when its path equals the tag, so a late result for a
                        // recycled row's previous card is dropped. For example, a row moves from
                        // card A to card B, A's image arrives later, its path no longer matches,
                        // and the row keeps B's picture.
                        it.pCardPicture.tag = card.image
                        getImage(card.image, 1000) {bmap, isTmp, path ->
                            if (bmap!=null)
                                // With a null bitmap or path the picture is left unchanged. This
                                // differs from the avatar loaders below, which fall back to a
                                // placeholder.
                                if (path!=null)
                                    if (path==it.pCardPicture.tag) {
                                        it.pCardPicture.setImageBitmap(bmap)
                                    }
                        }
                    }
                else if (vType == vtMyListItem)
                    (binding as? DbcardListMyBinding)?.let { binding ->
                        binding.myListCardButtonEdit.setOnClickListener {
                            card.edit(activity);
                        }

                        // An expired card, or one with no expDateSrc, gets delete in place of QR,
                        // share and edit. Both branches set the same buttons because recycled rows
                        // keep the previous card's visibility.
                        if (card.isExpired|| card.expDateSrc==null)
                        {
                            binding.myListCardButtonQR.visibility = View.GONE;
                            binding.myListCardButtonShare.visibility = View.GONE;
                            binding.myListCardButtonDelete.visibility = View.VISIBLE;
                            binding.myListCardButtonEdit.visibility = View.GONE;
                        }
                        else
                        {
                            binding.myListCardButtonQR.visibility = View.VISIBLE;
                            binding.myListCardButtonShare.visibility = View.VISIBLE;
                            binding.myListCardButtonDelete.visibility = View.GONE;
                            binding.myListCardButtonEdit.visibility = View.VISIBLE;
                        }

                        // This runs after the block above, so a card with no expDate has edit and
                        // pay hidden even when it is not expired; any other card can be paid.
                        if (card.expDate==null) {
                            binding.myListCardButtonEdit.visibility =  View.GONE;
                            binding.myListCardButtonPay.visibility =  View.GONE;
                        } else binding.myListCardButtonPay.visibility =  View.VISIBLE;

                        // The paid-till line appears only when data is non-null and non-empty. Its
                        // text is built from expDateStr, not from data.
                        if (card.data!=null && card.data!="")
                        {
                            binding.myListCardPaidTill.visibility = View.VISIBLE;
                            // With a null activity the text is set to null, and TextView shows
                            // that as empty.
                            binding.myListCardPaidTill.setText(activity?.getString(R.string.titlePaidTill, card.expDateStr));
                        }
                        else binding.myListCardPaidTill.visibility = View.GONE;

                        binding.myListCardButtonDelete.setOnClickListener {
                            card.delete(activity){}
                        }
                        binding.myListCardButtonShare.setOnClickListener {
                            // The button is unclickable until the share callback runs, so repeated
                            // taps during the operation are ignored. QR and pay follow the same
                            // pattern.
                            it.isClickable = false;
                            card.share(activity){it.isClickable = true}
                        }
                        binding.myListCardButtonQR.setOnClickListener {
                            it.isClickable = false;
                            card.qrShare(activity){it.isClickable = true};
                        }
                        binding.myListCardButtonPay.setOnClickListener { view ->
                            view.isClickable = false;
                            // Registering here makes onCardChanged redraw this row with the paid
                            // card, after which the holder removes itself.
                            addCardUpdateListener(this)
                            card.pay(activity){view.isClickable = true}
                        }
                        binding.myListCardAvatarImage.tag = card.avatarImage;
                        // The corner radius comes from a dimension resource and is truncated to
                        // whole pixels before rounding the bitmap.
                        getImage(card.avatarImage, 270) {bmap, isTmp, path ->
                            var radius = this.itemView.resources.getDimension(R.dimen.avatar_corner_radius);
                            if (bmap!=null) {
                                if (path!=null) {
                                    if (path == binding.myListCardAvatarImage.tag) {
                                        binding.myListCardAvatarImage.setImageBitmap(
                                            ImageHelper.getRoundedCornerBitmap(bmap, radius.toInt())
                                        )
                                    }
                                }
                            }
                            else {
                                var resID = R.mipmap.homepage_blankcard_avatar;
                                var avatar = BitmapFactory.decodeResource(this.itemView.resources,
                                    resID);
                                if (avatar != null) {
                                    binding.myListCardAvatarImage.setImageBitmap(
                                        ImageHelper.getRoundedCornerBitmap(avatar, radius.toInt()));                            }
                            }
                        }

                        binding.myListCardLabelName.setText(card.fio);
                        binding.myListCardLabelOrg.setText(card.organization);
                        // The number is formatted for the device's default country. A null
                        // mobilephone leaves the label with null text.
                        binding.myListCardLabelPhone.setText(card.mobilephone?.let { PhoneNumberUtils.formatNumber(it, Locale.getDefault().country) });
                        binding.myListCardLabelPosition.setText(card.position);
                    }

                else
                    (binding as? DbcardListItemBinding)?.let { binding ->
                        binding.liCardButtonEdit.setOnClickListener {
                            card.edit(activity)
                        }
                        binding.liCardButtonComment.setOnClickListener {
                            card.comment(activity){}
                        }

                        // An expired card shows the expired text in all five labels, so none of
                        // its details are visible.
                        if (card.isExpired)
                        {
                            binding.liCardLabelCity.setText(activity?.getText(R.string.cardIsExpired))
                            binding.liCardLabelName.setText(activity?.getText(R.string.cardIsExpired))
                            binding.liCardLabelOrg.setText(activity?.getText(R.string.cardIsExpired))
                            binding.liCardLabelPhone.setText(activity?.getText(R.string.cardIsExpired))
                            binding.liCardLabelPosition.setText(activity?.getText(R.string.cardIsExpired))
                        }
                        else
                        {
                            binding.liCardLabelCity.setText(card.city)
                            binding.liCardLabelName.setText(card.fio)
                            binding.liCardLabelOrg.setText(card.organization)
                            binding.liCardLabelPhone.setText(card.mobilephone?.let {
                                PhoneNumberUtils.formatNumber(
                                    it,
                                    Locale.getDefault().country
                                )
                            })
                            binding.liCardLabelPosition.setText(card.position)
                        }
                        // Share runs only while the activity is non-null.
                        binding.liCardButtonShare.setOnClickListener {activity?.let {act->
                            it.isClickable = false
                            card.share(act){it.isClickable = true}
                        }}
                        // For catalog 2 this button deletes the card. Otherwise it calls
                        // toggleDigital, whose boolean result tells whether the card is now
                        // digital: true shows minus and hides plus, and false does the reverse.
                        binding.liCardButtonMinus.setOnClickListener {
                            if (card.catalog==2)
                                card.delete(activity){}
                            else
                            card.toggleDigital {
                                if (it)
                                {
                                    binding.liCardButtonMinus.visibility = View.VISIBLE
                                    binding.liCardButtonPlus.visibility = View.GONE
                                } else {
                                    binding.liCardButtonPlus.visibility = View.VISIBLE
                                    binding.liCardButtonMinus.visibility = View.GONE
                                }
                            }
                        }
                        // Plus always toggles, whatever the catalog, and updates the buttons the
                        // same way minus does.
                        binding.liCardButtonPlus.setOnClickListener {
                            card.toggleDigital {
                                if (it)
                                {
                                    binding.liCardButtonMinus.visibility = View.VISIBLE
                                    binding.liCardButtonPlus.visibility = View.GONE
                                } else {
                                    binding.liCardButtonPlus.visibility = View.VISIBLE
                                    binding.liCardButtonMinus.visibility = View.GONE
                                }
                            }
                        }
                        // Every button is hidden first, and then exactly one is shown. The checks
                        // run in order: minus if the card is digital, else edit if it is the
                        // user's own, else plus.
                        if (card.catalog==1) {//main
                            binding.liCardButtonDelete.visibility = View.GONE
                            binding.liCardButtonPlus.visibility = View.GONE
                            binding.liCardButtonEdit.visibility = View.GONE
                            binding.liCardButtonShare.visibility = View.GONE
                            binding.liCardButtonMinus.visibility = View.GONE
                            binding.liCardButtonComment.visibility = View.GONE
                            if (card.isDigital)
                            {
                                binding.liCardButtonMinus.visibility = View.VISIBLE
                            }
                            else if (card.isMy)
                            {
                                binding.liCardButtonEdit.visibility = View.VISIBLE
                            }
                            else binding.liCardButtonPlus.visibility = View.VISIBLE
                        }
                        else if (card.catalog==2)//my
                        {
                            binding.liCardButtonDelete.visibility = View.GONE
                            binding.liCardButtonEdit.visibility = View.GONE
                            binding.liCardButtonShare.visibility = View.VISIBLE
                            binding.liCardButtonPlus.visibility = View.GONE
                            binding.liCardButtonDelete.visibility = View.GONE
                            binding.liCardButtonComment.visibility = View.VISIBLE
                        }
                        else if (card.catalog==3)//new
                        {
                            binding.liCardButtonDelete.visibility = View.GONE
                            binding.liCardButtonPlus.visibility = View.GONE
                            binding.liCardButtonEdit.visibility = View.GONE
                            binding.liCardButtonShare.visibility = View.VISIBLE
                            binding.liCardButtonMinus.visibility = View.GONE
                            binding.liCardButtonComment.visibility = View.VISIBLE
                        }
                        else if (card.catalog==4)//paper
                        {
                            binding.liCardButtonPlus.visibility = View.GONE
                            binding.liCardButtonEdit.visibility = View.GONE
                            binding.liCardButtonShare.visibility = View.GONE
                            binding.liCardButtonMinus.visibility = View.GONE
                            binding.liCardButtonComment.visibility = View.GONE
                        }
                        else if (card.catalog == 5)//blank for edit
                        {
                            binding.liCardButtonDelete.visibility = View.GONE
                            binding.liCardButtonMinus.visibility = View.GONE
                            binding.liCardButtonShare.visibility = View.GONE
                            binding.liCardButtonPlus.visibility = View.GONE
                            binding.liCardButtonDelete.visibility = View.GONE

                        }

                        binding.liAvatarImage.tag = card.avatarImage;
                        getImage(card.avatarImage, 270) {bmap, isTmp, path ->
                            var radius = this.itemView.resources.getDimension(R.dimen.avatar_corner_radius);
                            if (bmap!=null) {
                                if (path!=null) {
                                    if (path == binding.liAvatarImage.tag) {
                                        binding.liAvatarImage.setImageBitmap(
                                            ImageHelper.getRoundedCornerBitmap(bmap, radius.toInt())
                                        )
                                    }
                                }
                            }
                            else {
                                var resID = R.mipmap.homepage_blankcard_avatar;
                                var avatar = BitmapFactory.decodeResource(this.itemView.resources,
                                    resID);
                                if (avatar != null) {
                                    binding.liAvatarImage.setImageBitmap(
                                        ImageHelper.getRoundedCornerBitmap(avatar, radius.toInt()));                            }
                            }
                        }

                    }



                // Tapping a catalog 5 card with no expDate opens the editor. Any other card opens
                // its details, using the nav controller found from the row view.
                itemView.setOnClickListener {
                    if (card.expDate==null && card.catalog==5)
                        card.edit(activity);
                    else card.showDetails(activity, itemView.findNavController());
                }

            }
        }

        /**
         * Replaces the held card with the updated one, redraws the row, then unregisters. The row
         * therefore reacts to one update per pay tap.
         */
        override fun onCardChanged(card: BusinessCard) {
            this.card = card;
            fillView();
            removeCardUpdateListener(this);
        }
    }

    /**
     * The paper list has one extra row for add-new at position 0. For example, 3 cards give 4
     * items, and positions 1 to 3 map to indexes 0 to 2.
     */
    override fun getItemCount(): Int {
        if (listType==ListType.paper.ordinal) return listItems.count()+1
        return listItems.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // In the paper list, position 0 gives pos -1. That index is never read, because position 0
        // is always the add-new type.
        var pos = if (listType==ListType.paper.ordinal) position -1 else position
        val type = getItemViewType(position)
        // The add-new button creates an empty card with catalog 4 and opens it in the editor.
        if (type==vtAddNew) holder.itemView.findViewById<Button>(R.id.paperButtonAddNew)?.setOnClickListener {
            BusinessCard().also {
                it.catalog = 4
                it.edit(activity)
            }
        } else if (holder is CardListAdapter.ListViewHolder) {
            // card and vType must both be set before fillView, which reads them.
            holder.card = listItems[pos]
            holder.vType = type
            holder.fillView()
        }
    }

    override fun getItemViewType(position: Int): Int {

        // Outside the paper list, pos equals position.
        var pos = if (listType==ListType.paper.ordinal) position -1 else position

        // In the paper list, position 0 is add-new and every later row is a paper card. In other
        // lists, a card with catalog 5 uses the my-card layout and any other card uses the
        // ordinary item layout.
        return if (listType==ListType.paper.ordinal) {
            if (position==0) vtAddNew
            else vtPaper

        }
        else {
            listItems[pos]?.let {
                if (it.catalog == 5)
                    vtMyListItem
                else
                    vtListItem
            } ?: vtAddNew
        }
    }


    /**
     * Each binding is inflated without attaching to the parent, because RecyclerView attaches item
     * views itself. An unknown type code gets the add-new layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            vtListItem -> ListViewHolder(DbcardListItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))

            vtPaper -> ListViewHolder(DbcardPaperBinding.inflate(LayoutInflater.from(parent.context),parent,false))

            vtMyListItem -> ListViewHolder(DbcardListMyBinding.inflate(LayoutInflater.from(parent.context),parent,false))


            else -> ListViewHolder(CardListAddNewBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        }
    }

}
