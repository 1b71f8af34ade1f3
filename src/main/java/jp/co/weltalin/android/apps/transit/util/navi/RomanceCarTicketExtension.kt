/*
 * Decodes a ticket's vacancySeat integer list into typed seats and an overall vacancy verdict.
 * parseSeats reads each list position as a seat type through seatIndex and each value as a state
 * through vacancy, dropping entries it cannot match. fromSeats reruns that parse, removes
 * Unavailable seats and picks a RomanceCarVacancy case. Both properties are derived once, at
 * construction, from the same list.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Ticket

/**
 * ロマンスカーの指定席券の拡張情報.
 *
 * @property vacancy : RomanceCarVacancy
 * @property seats : List<RomanceCarSeat>
 *
 * @param ticket : 本データ(特急券情報, Ticket)
 */
class RomanceCarTicketExtension(ticket: Ticket?) : TicketHelper(ticket) {

    @JvmField
    val vacancy: RomanceCarVacancy = RomanceCarVacancy.VacancyFactory.fromSeats(ticket?.vacancySeat)

    /**
     * Unlike the lists inside vacancy, this list keeps Unavailable seats.
     */
    val seats: List<RomanceCarSeat> =
        RomanceCarSeat.RomanceCarSeatParser.parseSeats(ticket?.vacancySeat)
    /**
     * ロマンスカーの指定席券情報．
     *
     * 座席のタイプや残席状況など.
     *
     * @property type : 席種類
     * @property state : 残席状況
     */
    data class RomanceCarSeat(
        val type: RomanceCarSeatType,
        val state: RomanceCarSeatState,
    ) {
        /**
         * ロマンスカーの指定席 パーサ.
         */
        object RomanceCarSeatParser {

            /**
             * レスポンス内のロマンスカー関連のINT値をパースしてRomanceCarSeatを生成する.
             * 席種類または残席状況が特定できない値は除外する.
             * @param seats : List<Int>? レスポンス内のロマンスカーの空席情報
             *
             * @return List<RomanceCarSeat>
             */
            fun parseSeats(seats: List<Int>?): List<RomanceCarSeat> {
                // Example: [1, 0, 5, -1, 2] gives Standard/Left, ViewFront/Full and
                // Saloon/Unavailable. Index 2 is dropped because 5 has no state, and index 4 is
                // dropped because no type has seatIndex 4. A null list gives an empty one.
                return seats?.mapIndexed { index, value ->
                    RomanceCarSeatType.entries.find { it.seatIndex == index }?.let { type ->
                        RomanceCarSeatState.entries.find { it.vacancy == value }?.let { state ->
                            RomanceCarSeat(type, state)
                        }
                    }
                }?.filterNotNull() ?: emptyList()
            }
        }
    }

    /**
     * ロマンスカーの指定席の残席状況.
     */
    enum class RomanceCarSeatState(val vacancy: Int) {
        /**
         * These numbers are matched against the raw response values, and any other value drops
         * that seat.
         */
        Full(0),
        Left(1),
        Few(2),
        Unavailable(-1),
        ;

        /**
         * コンパニオンオブジェクト.
         */
        companion object
    }

    /**
     * ロマンスカーの指定席の残席状況のタイプ.
     */
    enum class RomanceCarSeatType(val seatIndex: Int) {
        /**
         * seatIndex is the position in the vacancySeat list, so changing these numbers changes
         * which response entry each type reads.
         */
        Standard(0),
        ViewFront(1),
        ViewRear(2),
        Saloon(3),
        ;

        /**
         * The when is exhaustive, so a new seat type must add its display string here.
         */
        @get:StringRes
        val seatNameRes: Int
            get() = when (this) {
                Standard -> R.string.romance_car_seat_standard
                ViewFront -> R.string.romance_car_seat_view_front
                ViewRear -> R.string.romance_car_seat_view_rear
                Saloon -> R.string.romance_car_seat_saloon
            }

        /**
         * コンパニオンオブジェクト.
         */
        companion object
    }

    /**
     * 指定席空席状況.
     */
    sealed class RomanceCarVacancy {

        /**
         * 有効な座席情報が無い。
         */
        data object NoVacancy : RomanceCarVacancy()

        /**
         * Left または Few の座席を含む。
         */
        data class ScarceVacancy(
            val seats: List<RomanceCarSeat>,
        ) : RomanceCarVacancy()

        /**
         * 全ての座席が Full。
         */
        data class OpenVacancy(
            val seats: List<RomanceCarSeat>,
        ) : RomanceCarVacancy()

        /**
         * 空席情報を生成するファクトリ.
         */
        object VacancyFactory {
            /**
             * 指定した空席情報を解析する.
             */
            fun fromSeats(seats: List<Int>?): RomanceCarVacancy {
                val allSeats = RomanceCarSeat.RomanceCarSeatParser.parseSeats(seats)
                val knownSeats = allSeats
                    .filter { it.state != RomanceCarSeatState.Unavailable }
                // Branch order matters: one Left or Few seat makes the whole result ScarceVacancy
                // even if the others are Full. Example: [0, 2] gives ScarceVacancy with both
                // seats, [0, 0] gives OpenVacancy, and [-1] gives NoVacancy because nothing is
                // left after filtering.
                return when {
                    knownSeats.isEmpty() -> NoVacancy
                    knownSeats.any {
                        it.state == RomanceCarSeatState.Left ||
                            it.state == RomanceCarSeatState.Few
                    } -> ScarceVacancy(knownSeats)
                    knownSeats.all {
                        it.state == RomanceCarSeatState.Full
                    } -> OpenVacancy(knownSeats)
                    else -> NoVacancy
                }
            }
        }
    }
}
