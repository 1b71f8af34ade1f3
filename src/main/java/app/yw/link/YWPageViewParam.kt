/*
 * Groups named page parameters, link data and option links; the no-argument constructor leaves all
 * three empty.
 */
package app.yw.link

data class YwPageViewParam(
    val pageParams: HashMap<String, YwPageParam>,
    val linkDatas: ArrayList<YwLinkData>,
    val optionLinkData: List<YWOptionLinkData>? = emptyList()
) {
    constructor() : this(hashMapOf(), arrayListOf())
}
