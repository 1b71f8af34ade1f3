package jp.co.weltalin.android.walk.navi.entity

/**
 * MapSDKマップスタイル設定用の定数
 */
public object StyleConstants {
    /**
     * モデル配置階層用のレイヤーID
     */
    public const val ON_GROUND_LAYER_ID = "on-ground"

    /**
     * ラベル配置階層用のレイヤーID
     */
    public const val ON_LABELS_LAYER_ID = "on-labels"

    /**
     * 建物配置階層のラベル
     */
    public const val ON_BUILDING = "on-building"

    /**
     * レールー連動の屋内地図の床レイヤーIDのIDプリフィクス
     */
    public const val ON_INDOOR_FLOOR_LAYER_ID = "on_indoor_floor"

    /**
     * レールー連動の屋内地図の床ラベルレイヤーIDのIDプリフィクス
     */
    public const val ON_INDOOR_LABELS_LAYER_ID = "on_indoor_labels"

    /**
     * リソースID用のプレフィクス
     * アプリで使用しているリソース識別子”walk-navi-sdk”
     */
    public const val APP_RESOURCE_ID_PREFIX = "walk-navi-sdk-"

    /**
     * エレベーターマーカー表示ズーム数
     */
    public const val LANDMARK_ZOOM = 16

    /**
     * タップ判定用のレイヤーIDのサフィックス
     */
    public const val TAPPABLE_LAYER_SURFIX = "-tappable"

    /**
     * スタイルエンジンで使用するテキスト表示用プロパティ
     */
    public const val PROPERTY_NAME = "name"

    /**
     * スタイルエンジンで使用するズームレベル用プロパティ
     */
    public const val PROPERTY_ZOOM = "zoom"

    /**
     * スタイルエンジンで使用するアイコン用プロパティ
     */
    public const val PROPERTY_ICON = "icon"

    /**
     * スタイルエンジンで使用するフロアID用プロパティ
     */
    public const val PROPERTY_FLOOR = "floor_id"

    /**
     * スタイルエンジンで用するインデックス用プロパティ
     */
    public const val PROPERTY_INDEX = "index"

    /**
     * スタイルエンジンで用するライン種別用プロパティ
     */
    public const val PROPERTY_LINE_TYPE = "line-type"
}
