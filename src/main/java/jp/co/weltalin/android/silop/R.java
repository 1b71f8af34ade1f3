package jp.co.weltalin.android.silop;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int silop_sdk_filter_categories = 2130903050;

        private array() {
        }

    }

    public static final class color {
        public static final int colorBlack = 2131099764;
        public static final int colorBlue = 2131099765;
        public static final int colorGray = 2131099766;
        public static final int colorTransparent = 2131099767;
        public static final int colorWhite = 2131099768;

        private color() {
        }

    }

    public static final class dimen {
        public static final int margin_base = 2131165922;
        public static final int margin_half = 2131165923;
        public static final int text_small = 2131166275;

        private dimen() {
        }

    }

    public static final class id {
        public static final int action_clear_logs = 2131296328;
        public static final int action_count_logs = 2131296332;
        public static final int filterButton = 2131297148;
        public static final int fragmentContainer = 2131297182;
        public static final int guidText = 2131297224;
        public static final int listView = 2131297424;
        public static final int presetButton = 2131297815;
        public static final int recentSaveLogText = 2131297907;
        public static final int recentSendLogText = 2131297908;
        public static final int textView = 2131298384;

        private id() {
        }

    }

    public static final class layout {
        public static final int activity_confirm_silop = 2131492893;
        public static final int fragment_confirm_silop = 2131493001;

        private layout() {
        }

    }

    public static final class menu {
        public static final int debug = 2131623936;

        private menu() {
        }

    }

    public static final class string {
        public static final int silop_sdk_cancel = 2131888306;
        public static final int silop_sdk_clear_logs = 2131888307;
        public static final int silop_sdk_close = 2131888308;
        public static final int silop_sdk_count_logs = 2131888309;
        public static final int silop_sdk_delete_log = 2131888310;
        public static final int silop_sdk_delete_log_msg = 2131888311;
        public static final int silop_sdk_filter = 2131888312;
        public static final int silop_sdk_force_stop = 2131888313;
        public static final int silop_sdk_force_stop_state = 2131888314;
        public static final int silop_sdk_gps_polygon = 2131888315;
        public static final int silop_sdk_guid = 2131888316;
        public static final int silop_sdk_history_saved_num = 2131888317;
        public static final int silop_sdk_history_sent_num = 2131888318;
        public static final int silop_sdk_job_scheduler_state = 2131888319;
        public static final int silop_sdk_log = 2131888320;
        public static final int silop_sdk_log_filter = 2131888321;
        public static final int silop_sdk_log_preset = 2131888322;
        public static final int silop_sdk_myspot = 2131888323;
        public static final int silop_sdk_next = 2131888324;
        public static final int silop_sdk_obsolete = 2131888325;
        public static final int silop_sdk_ok = 2131888326;
        public static final int silop_sdk_pending_job = 2131888327;
        public static final int silop_sdk_pending_work = 2131888328;
        public static final int silop_sdk_preset = 2131888329;
        public static final int silop_sdk_saved_num_is = 2131888330;
        public static final int silop_sdk_sent_num_is = 2131888331;
        public static final int silop_sdk_status_of_the_previous_day = 2131888332;

        private string() {
        }

    }
}
