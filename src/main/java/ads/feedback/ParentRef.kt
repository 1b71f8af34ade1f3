package ads.feedback

// 親ビューへの参照保持クラス
internal class ParentRef(val owner: AdView)
