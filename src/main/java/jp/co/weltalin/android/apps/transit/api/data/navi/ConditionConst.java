package jp.co.weltalin.android.apps.transit.api.data.navi;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 経路探索条件部で使用する定数.
 */
public final class ConditionConst {

    /** SEARCH_ROUTE_MAX. */
    public static final int SEARCH_ROUTE_MAX = 6;
    /** VIA_MAX_NUM. */
    public static final int VIA_MAX_NUM = 3;

    /**
     * 探索検索ソートタイプ.
     */
    @IntDef({SearchSort.SORT_TYPE_FAST, SearchSort.SORT_TYPE_CHEAP, SearchSort.SORT_TYPE_EASY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortTypes { }
    /**
     * SearchSort.
     */
    public final class SearchSort {
        /** SORT_TYPE_FAST. */
        public static final int SORT_TYPE_FAST = 0;
        /** SORT_TYPE_CHEAP. */
        public static final int SORT_TYPE_CHEAP = 1;
        /** SORT_TYPE_EASY. */
        public static final int SORT_TYPE_EASY = 2;
    }

    /**
     * 探索タイプ.
     */
    public final class SearchType {
        /** SEARCH_TYPE_START. */
        public static final int SEARCH_TYPE_START = 1;
        /** SEARCH_TYPE_LAST. */
        public static final int SEARCH_TYPE_LAST = 2;
        /** SEARCH_TYPE_FIRST. */
        public static final int SEARCH_TYPE_FIRST = 3;
        /** SEARCH_TYPE_GOAL. */
        public static final int SEARCH_TYPE_GOAL = 4;
        /** SEARCH_TYPE_AVERAGE. */
        public static final int SEARCH_TYPE_AVERAGE = 5;
        /** SEARCH_TYPE_CURRENT_START. */
        public static final int SEARCH_TYPE_CURRENT_START = 99;
    }

    /**
     * 詳細文言修飾タイプ.
     */
    public final class DetailType {
        /** SIMPLE. */
        public static final String SIMPLE = "simple";
        /** STANDARD. */
        public static final String STANDARD = "standard";
        /** FULL. */
        public static final String FULL = "full";
    }

    /**
     * 通勤経路のフラグ.
     */
    public final class PassType {
        /** PASS_TYPE_BUSSINESS. */
        public static final String PASS_TYPE_BUSSINESS = "Bussiness";
        /** PASS_TYPE_UNIVERSITY. */
        public static final String PASS_TYPE_UNIVERSITY = "University";
        /** PASS_TYPE_HIGHSCHOOL. */
        public static final String PASS_TYPE_HIGHSCHOOL = "HighSchool";
    }

    /**
     * チケットフラグ.
     */
    public final class TicketType {
        /** TICKET_CASH. */
        public static final String TICKET_CASH = "normal";
        /** TICKET_IC. */
        public static final String TICKET_IC = "ic";
    }

    /**
     * シートタイプ.
     */
    public final class SeatType {
        /** SEAT_TYPE_FREE. */
        public static final int SEAT_TYPE_FREE = 1;
        /** SEAT_TYPE_RESERVED. */
        public static final int SEAT_TYPE_RESERVED = 2;
        /** SEAT_TYPE_GREEN. */
        public static final int SEAT_TYPE_GREEN = 3;
    }

    /**
     * 徒歩スピード.
     */
    public final class WalkSpeed {
        /** WALK_TYPE_FAST. */
        public static final int WALK_TYPE_FAST = 1;
        /** normal. */
        public static final int WALK_TYPE_NORMAL = 2;
        /** slow. */
        public static final int WALK_TYPE_SLOW = 3;
        /** verry_slow. */
        public static final int WALK_TYPE_VERY_SLOW = 4;
    }

    /**
     * 運賃の種別.
     */
    public static final class JreTicketType {
        /** NORMAL. */
        public static final int NORMAL = 0;
        /** e特急券(jre-e). */
        public static final int E_TICKET = 1;
    }

    /**
     * Jrcチケットタイプ.
     */
    public static final class JrcTicketType {
        /** NORMAL. */
        public static final int NORMAL = 0;
        /** 1:スマートEX(jrc-ex-s). */
        public static final int SMART_EX = 1;
        /** 2:EX(jrc-ex)　EX. */
        public static final int EX = 2;
    }

    /**
     * 探索タイプ.
     */
    @IntDef({DirectSearchType.DIRECT_SEARCH_TYPE_OFF, DirectSearchType.DIRECT_SEARCH_TYPE_FAST,
            DirectSearchType.DIRECT_SEARCH_TYPE_EASY, DirectSearchType.DIRECT_SEARCH_TYPE_CHEAP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuickSearchTypes { }
    /**
     * ダイレクト検索タイプ.
     */
    public final class DirectSearchType {
        /** DIRECT_SEARCH_TYPE_OFF. */
        public static final int DIRECT_SEARCH_TYPE_OFF = 0;
        /** DIRECT_SEARCH_TYPE_FAST. */
        public static final int DIRECT_SEARCH_TYPE_FAST = 1;
        /** DIRECT_SEARCH_TYPE_EASY. */
        public static final int DIRECT_SEARCH_TYPE_EASY = 2;
        /** DIRECT_SEARCH_TYPE_CHEAP. */
        public static final int DIRECT_SEARCH_TYPE_CHEAP = 3;

    }

    /**
     * クイック検索種別.
     */
    public final class QuickSearchType {
        /** SEARCH_TYPE_NONE. */
        public static final int SEARCH_TYPE_NONE = -1;
        /** SEARCH_TYPE_HOME. */
        public static final int SEARCH_TYPE_HOME = 4;
        /** SEARCH_TYPE_OFFICE. */
        public static final int SEARCH_TYPE_OFFICE = 5;
        /** SEARCH_TYPE_OTHER. */
        public static final int SEARCH_TYPE_OTHER = 6;
    }

    /**
     * チケット種別.
     */
    public static final class ExpTicketType {
        /** エクスプレス券名：新幹線特急券システム(e特急券). */
        public static final String JRE_E_TICKET = "jre-e";
        /** エクスプレス券名：新幹線特急券システム(スマートEX). */
        public static final String JRC_SMART_EX = "jrc-ex-s";
        /** エクスプレス券名：新幹線特急券システム(EX). */
        public static final String JRC_EX = "jrc-ex";
    }

}
