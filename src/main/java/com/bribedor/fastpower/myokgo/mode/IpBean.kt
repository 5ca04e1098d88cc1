/*
 * Holds one IP lookup result: the address, its location names from country down to county, the
 * ISP, and a matching id for each of these.
 */
package com.bribedor.fastpower.myokgo.mode

/**
 * Only time can be reassigned, but the generated equals and hashCode still compare it.
 */
data class IpBean(
    var time: Long,
    val ip: String,
    val country: String,
    val area: String,
    val region: String,
    val city: String,
    val county: String,
    val isp: String,
    val country_id: String,
    val area_id: String,
    val region_id: String,
    val city_id: String,
    val county_id: String,
    val isp_id: String
) {
    // time is left out of the text form
    override fun toString(): String {
        return "IpBean(ip='$ip', country='$country', area='$area', region='$region', city='$city', county='$county', isp='$isp', country_id='$country_id', area_id='$area_id', region_id='$region_id', city_id='$city_id', county_id='$county_id', isp_id='$isp_id')"
    }
}
