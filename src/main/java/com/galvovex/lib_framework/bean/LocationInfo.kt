/*
 * Mutable city name and coordinates, defaulting to Guangzhou's values.
 */
package com.galvovex.lib_framework.bean

data class LocationInfo(var locCityName: String = "广州", var latitude: Double = 23.109010, var longitude: Double = 113.453780)
