/*
 * Groups four nullable string lists: IDs, names, sections and section names.
 */
package app.search2

data class IrData(
    val id: ArrayList<String>?,
    val name: ArrayList<String>?,
    val section: ArrayList<String>?,
    val sectionName: ArrayList<String>?,
)
