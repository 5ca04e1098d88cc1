/*
 * Adapts a tab's title and two icon values to the CustomTabEntity interface of FlycoTabLayout,
 * which reads them back through the three getters.
 */
package com.bribedor.fastpower.models.bean

import com.flyco.tablayout.listener.CustomTabEntity
import com.bribedor.fastpower.myokgo.mode.BaseBean
import com.bribedor.fastpower.util.StringHelper

class TabEntity : BaseBean, CustomTabEntity {
    var title: String
    var selectedIcon: Int = 0
    var unSelectedIcon: Int = 0

    /**
     * Title-only tabs keep both icons at 0.
     */
    constructor(title: String?) {
        // The stored title is whatever StringHelper's getString returns for the given, possibly
        // null, text.
        this.title = StringHelper.getInstance().getString(title)
    }

    constructor(title: String?, selectedIcon: Int, unSelectedIcon: Int) {
        this.title = StringHelper.getInstance().getString(title)
        this.selectedIcon = selectedIcon
        this.unSelectedIcon = unSelectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

}
