/*
 * Shows wheel-style date and time pickers from one shared instance and sends the user's choice out
 * through the event bus rather than returning it. Each show method builds a new picker and stores
 * it in the matching field. It sets the picker's range and first selection from the current date,
 * read through StringUtils. When the user picks, it posts a PickEvent that holds an integer code
 * for that picker kind and the picked values joined into text. Callers must subscribe to PickEvent
 * and tell the results apart by code.
 */
package com.bribedor.fastpower.util

import android.annotation.SuppressLint
import android.app.Activity
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.DateTimePicker
import cn.qqtheme.framework.picker.TimePicker
import cn.qqtheme.framework.util.ConvertUtils
import com.bribedor.fastpower.event.PickEvent
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils

class PickHelper {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var StringInstance: PickHelper? = null
        /**
         * Creates the one shared instance lazily. The outer null check skips locking once the
         * instance exists, and the inner check under the class lock stops two callers from each
         * creating one.
         */
        @Synchronized
        fun getInstance(): PickHelper {
            if (StringInstance == null) {
                synchronized(PickHelper::class.java) {
                    if (StringInstance == null) {
                        StringInstance = PickHelper()
                    }
                }
            }
            // The field was set non-null just above and nothing here resets it, so this cast does
            // not throw.
            return StringInstance as PickHelper
        }
    }

    /**
     * The three date methods share this field, so each call replaces the reference to the previous
     * date picker. Each picker's dismiss listener clears it.
     */
    private var datePicker: DatePicker? = null
    private var timePicker: TimePicker? = null
    private var dateTimePicker: DateTimePicker? = null

    /**
     * Shows a year-month-day picker with years limited to 2000 through the current year. The
     * picked date is posted as year, month and day joined with hyphens, with no other
     * reformatting.
     */
    fun getYearMonthDay(activity: Activity) {
        val currentYear = StringUtils.getCurrentYear()
        val currentMonth = StringUtils.getCurrentMonth()
        StringUtils.getCurrentDay()
        StringUtils.getCurrentHour()
        StringUtils.getCurrentMinute()
        datePicker = DatePicker(activity, DatePicker.YEAR_MONTH_DAY)
        datePicker?.let {
            it.setCanceledOnTouchOutside(true)
            it.setUseWeight(true)
            it.setTopPadding(ConvertUtils.toPx(activity, 10f))
            it.setRange(2000, currentYear)
            val picker = it
            // Compares identity with the captured picker, so when an older picker is dismissed
            // after a newer one has replaced the field, the newer reference stays in place.
            it.setOnDismissListener { if (datePicker === picker) datePicker = null }
            // Preselects day 1, not today, so on the 20th the wheel starts at the 1st of the
            // current month.
            it.setSelectedItem(currentYear, currentMonth, 1)
            it.setResetWhileWheel(false)
            it.setOnDatePickListener(DatePicker.OnYearMonthDayPickListener { year, month, day ->
                EventBusUtils.post(
                    PickEvent(
                        -1357971263,
                        "$year-$month-$day"
                    )
                )
            })
            it.show()
        }
    }

    /**
     * Year and month only, from January 2000 up to the current month. The result is posted as
     * "year-month" under its own code.
     */
    fun getYearMonth(activity: Activity) {
        val currentYear = StringUtils.getCurrentYear()
        val currentMonth = StringUtils.getCurrentMonth()
        StringUtils.getCurrentDay()
        StringUtils.getCurrentHour()
        StringUtils.getCurrentMinute()
        datePicker = DatePicker(activity, DatePicker.YEAR_MONTH)
        datePicker?.let {
            it.setCanceledOnTouchOutside(true)
            it.setUseWeight(true)
            it.setTopPadding(ConvertUtils.toPx(activity, 10f))
            it.setRangeStart(2000, 1)//年月
            val picker = it
            it.setOnDismissListener { if (datePicker === picker) datePicker = null }
            // Setting the end to the current month keeps later months of this year from being
            // chosen.
            it.setRangeEnd(currentYear, currentMonth)//年月
            it.setSelectedItem(currentYear, currentMonth)
            it.setResetWhileWheel(false)
            it.setOnDatePickListener(
                DatePicker.OnYearMonthPickListener { year, month ->
                    EventBusUtils.post(
                        PickEvent(
                            -1357971262,
                            "$year-$month"
                        )
                    )
                })
            it.show()
        }
    }

    /**
     * Offers only the rest of the current year, from today through a fixed December 31. The year
     * is not part of the posted "month-day" text.
     */
    fun getMonthDay(activity: Activity) {
        StringUtils.getCurrentYear()
        val currentMonth = StringUtils.getCurrentMonth()
        val currentDay = StringUtils.getCurrentDay()
        StringUtils.getCurrentHour()
        StringUtils.getCurrentMinute()
        datePicker = DatePicker(activity, DatePicker.MONTH_DAY)
        datePicker?.let {
            it.setCanceledOnTouchOutside(true)
            it.setUseWeight(true)
            it.setTopPadding(ConvertUtils.toPx(activity, 10f))
            it.setRangeStart(currentMonth, currentDay)//月日
            it.setRangeEnd(12, 31)//月日
            val picker = it
            it.setOnDismissListener { if (datePicker === picker) datePicker = null }
            it.setSelectedItem(currentMonth, currentDay)
            it.setResetWhileWheel(false)
            it.setOnDatePickListener(DatePicker.OnMonthDayPickListener { month, day ->
                EventBusUtils.post(PickEvent(-1357971261, "$month-$day"))
            })
            it.show()
        }
    }

    /**
     * A 24-hour date-time picker that runs from today through December 31 of next year, over every
     * minute from 0:00 to 23:59, with now preselected. It posts "year-month-day hour:minute". The
     * activity and title are passed on unchecked.
     */
    fun onYearMonthDayTimePicker(activity: Activity?, title: String?) {
        val currentYear = StringUtils.getCurrentYear()
        val currentMonth = StringUtils.getCurrentMonth()
        val currentDay = StringUtils.getCurrentDay()
        val currentHour = StringUtils.getCurrentHour()
        val currentMinute = StringUtils.getCurrentMinute()
        dateTimePicker = DateTimePicker(activity, DateTimePicker.HOUR_24)
        dateTimePicker?.let {
            it.setDateRangeStart(currentYear, currentMonth, currentDay)
            it.setDateRangeEnd(currentYear + 1, 12, 31)
            val picker = it
            it.setOnDismissListener { if (dateTimePicker === picker) dateTimePicker = null }
            it.setTimeRangeStart(0, 0)
            it.setSelectedItem(currentYear, currentMonth, currentDay, currentHour, currentMinute)
            it.setTimeRangeEnd(23, 59)
            it.setTopLineColor(-0x66010000)
            it.setDividerColor(-0x10000)
            it.setTitleText(title)
            it.setOnDateTimePickListener(object : DateTimePicker.OnYearMonthDayTimePickListener {
                override fun onDateTimePicked(
                    year: String?,
                    month: String?,
                    day: String?,
                    hour: String?,
                    minute: String?
                ) {
                    EventBusUtils.post(
                        PickEvent(
                            -1357971260,
                            "$year-$month-$day $hour:$minute"
                        )
                    )
                }
            })
            it.show()
        }
    }

    /**
     * A 24-hour hour-minute picker over the whole day, with the top line hidden. It sets no
     * initial selection and posts "hour:minute" under its own code.
     */
    fun onTimePicker(activity: Activity?, title: String?) {
        StringUtils.getCurrentHour()
        StringUtils.getCurrentMinute()
        timePicker = TimePicker(activity, TimePicker.HOUR_24)
        timePicker?.let {
            it.setUseWeight(false)
            // Passing false leaves cycling on, so the wheels can scroll past their ends and wrap
            // around.
            it.setCycleDisable(false)
            it.setTopLineVisible(false)
            val picker = it
            it.setOnDismissListener { if (timePicker === picker) timePicker = null }
            it.setRangeStart(0, 0)
            it.setRangeEnd(23, 59)
            it.setTopLineColor(-0x66010000)
            it.setDividerColor(-0x10000)
            it.setTitleText(title)
            it.setOnTimePickListener(TimePicker.OnTimePickListener { hour, minute ->
                EventBusUtils.post(PickEvent(-1357971259, "$hour:$minute"))
            })
            it.show()
        }
    }
}
