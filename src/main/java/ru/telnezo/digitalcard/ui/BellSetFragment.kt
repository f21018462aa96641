/*
 * Shows a full-screen dialog whose calendar and hour and minute fields all write into one Calendar
 * created when the view is built. The set button turns that Calendar into epoch milliseconds for
 * the global bell listener. The reset button reports a reset instead. Both buttons then close the
 * dialog, even when no listener is set.
 */
package ru.telnezo.digitalcard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.databinding.FragmentBellSetBinding
import java.util.Calendar

/**
 * Picks the date and time of a card's reminder and reports it to GlobalVars.bellSetListener.
 */
class BellSetFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBellSetBinding.inflate(inflater, container, false)
        // Starts at the moment the view is built, so any part the user leaves untouched keeps that
        // value. For example, if the dialog is opened at 14:37:12, a new day is picked, the hour
        // is "9" and the minute is blank, the result is 09:37:00 on that day.
        val time = Calendar.getInstance()
        binding.bsCalendarView.date = time.timeInMillis
        // Calendar months and the calendar view's months are both zero-based, so the month passes
        // through unchanged.
        binding.bsCalendarView.setOnDateChangeListener { _, year, month, day -> time.set(year, month, day) }
        binding.bsBtnClose.setOnClickListener { dismiss() }
        binding.bsButtonSetReminder.setOnClickListener {
            // A blank or out-of-range field keeps the current hour or minute.
            binding.bsTimeHourEdit.text.toString().toIntOrNull()?.takeIf { it in 0..23 }
                ?.let { time.set(Calendar.HOUR_OF_DAY, it) }
            binding.bsTimeMinuteEdit.text.toString().toIntOrNull()?.takeIf { it in 0..59 }
                ?.let { time.set(Calendar.MINUTE, it) }
            // Zeroes only the seconds; the milliseconds remain from when the dialog opened.
            time.set(Calendar.SECOND, 0)
            GlobalVars.bellSetListener?.onBellSet(time.timeInMillis)
            dismiss()
        }
        binding.bsButtonResetReminder.setOnClickListener {
            GlobalVars.bellSetListener?.onBellReset()
            dismiss()
        }
        return binding.root
    }
}
