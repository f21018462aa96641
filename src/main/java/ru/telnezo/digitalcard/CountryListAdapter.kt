/*
 * Binds CountryList entries to rows that show each country's name and flag. Tapping a row sends
 * that country's code back as a fragment result under the key regionCode, then pops the navigation
 * back stack to return to the caller.
 */
package ru.telnezo.digitalcard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController

/**
 * Passes 0 as the layout resource because getView inflates item_country itself; if fragment is
 * null, taps do nothing.
 */
class CountryListAdapter(
    context: Context,
    countryList: ArrayList<CountryList>,
    private var fragment: Fragment?) : ArrayAdapter<CountryList>(context, 0, countryList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val clickedItem = getItem(position)
        // Проверяем, используется ли уже существующее представление повторно, иначе раздуем (создаем) новое.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false)
        }
        //Get the text and display it
        convertView?.let {clickedItem?.let {clickedItem ->
            it.findViewById<TextView>(R.id.cliCountryTitleLabel)
                .text = clickedItem.name

            it.findViewById<TextView>(R.id.cliCountryFlagLabel)
                .text = clickedItem.flag

            // The listener is set again on every bind, so a recycled row always reports the
            // country at its current position.
            it.setOnClickListener {
                // The result is set before popBackStack, so it is already stored when navigation
                // returns to the previous destination.
                fragment?.setFragmentResult("regionCode", bundleOf("regionCode" to clickedItem.code))
                fragment?.findNavController()?.popBackStack()
            }
        }}
        // Возвращаем видимое представление каждого элемента страны
        return convertView!!
    }
}
