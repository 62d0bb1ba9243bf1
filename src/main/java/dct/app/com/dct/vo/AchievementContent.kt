/*
 * Bundles a nullable string list and three nullable string-keyed maps of record lists; all
 * properties are mutable.
 */
package dct.app.com.dct.vo

import java.util.HashMap

data class AchievementContent (
    var jillaPanchayatList: MutableList<String>?,
    var talukPanchayatList: HashMap<String, List<TalukPanchayath>>?,
    var villagePanchayatList: HashMap<String, List<VillagePanchayath>>?,
    var achivementVilageList: HashMap<String, List<AchievementData>>?
)
