package jp.co.weltalin.android.maps.place.domain.model.place

/** メニューのタブ フィルター項目 */
enum class MenuTabFilter {
    // グルメ - メニュー
    course,
    menu,
    book,
    set_menu,
    // 美容 - ヘアカタログ
    cut,
    color,
    perm,
    magic,
    extension,
    treatment,
    hair_setting,
    head_spa,
    kimono_yukata,
    etc,
    // 美容 - ネイルカタログ
    hand,
    hand_care,
    pedi,
    foot_care,
    // 美容 - アイラッシュカタログ
    eyelash_perm,
    eyelash_extension,
    eyelash_care,
    eyelash_design,
    /**
     * The constant names are lowercase, so a lookup by name must use the same lowercase spelling.
     */
    _UNKNOWN
}
