package com.elrevia.app.eraser_cnm;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int TextView01=0x7f050002;
        public static final int appIcon=0x7f050003;
        public static final int description=0x7f050009;
        public static final int img=0x7f050001;
        public static final int paused_text=0x7f05000a;
        public static final int progress_bar=0x7f050008;
        public static final int progress_bar_frame=0x7f050007;
        public static final int progress_text=0x7f050004;
        public static final int text=0x7f050000;
        public static final int time_remaining=0x7f050006;
        public static final int title=0x7f050005;
    }
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int alpha2=0x7f040001;
        public static final int scale_alpha_stamp=0x7f040002;
        public static final int scale_alpha_stamp2=0x7f040003;
    }
    public static final class layout {
        public static final int listcontext=0x7f030000;
        public static final int main=0x7f030001;
        public static final int spinner_text=0x7f030002;
        public static final int status_bar_ongoing_event_progress_bar=0x7f030003;
    }
    public static final class string {
        public static final int android_test_canceled=0x7f070014;
        public static final int android_test_item_unavailable=0x7f070016;
        public static final int android_test_purchased=0x7f070015;
        public static final int android_test_refunded=0x7f070017;
        public static final int app_name=0x7f070001;
        public static final int billing_not_supported_message=0x7f070003;
        public static final int billing_not_supported_title=0x7f070002;
        public static final int billing_sample=0x7f07001b;
        public static final int billing_text1=0x7f070018;
        public static final int billing_text2=0x7f070019;
        public static final int billing_text3=0x7f07001a;
        public static final int buy=0x7f070009;
        public static final int cannot_connect_message=0x7f070005;
        public static final int cannot_connect_title=0x7f070004;
        public static final int edit_payload=0x7f07000b;
        public static final int edit_payload_accept=0x7f07000d;
        public static final int edit_payload_clear=0x7f07000e;
        public static final int edit_payload_title=0x7f07000c;
        public static final int help_url=0x7f070008;
        public static final int items_for_sale=0x7f07000f;
        public static final int items_you_own=0x7f070010;
        public static final int kilobytes_per_second=0x7f07003b;
        public static final int learn_more=0x7f070007;
        public static final int notification_download_complete=0x7f070027;
        public static final int notification_download_failed=0x7f070028;
        public static final int potions=0x7f070013;
        public static final int recent_transactions=0x7f070011;
        public static final int restoring_transactions=0x7f070006;
        public static final int select_item=0x7f07000a;
        public static final int state_completed=0x7f07002e;
        public static final int state_connecting=0x7f07002c;
        public static final int state_downloading=0x7f07002d;
        public static final int state_failed=0x7f07003a;
        public static final int state_failed_cancelled=0x7f070039;
        public static final int state_failed_fetching_url=0x7f070037;
        public static final int state_failed_sdcard_full=0x7f070038;
        public static final int state_failed_unlicensed=0x7f070036;
        public static final int state_fetching_url=0x7f07002b;
        public static final int state_idle=0x7f07002a;
        public static final int state_paused_by_request=0x7f070031;
        public static final int state_paused_need_cellular_permission=0x7f070032;
        public static final int state_paused_network_setup_failure=0x7f070030;
        public static final int state_paused_network_unavailable=0x7f07002f;
        public static final int state_paused_roaming=0x7f070034;
        public static final int state_paused_sdcard_unavailable=0x7f070035;
        public static final int state_paused_wifi_disabled=0x7f070033;
        public static final int state_unknown=0x7f070029;
        public static final int text_button_cancel=0x7f070025;
        public static final int text_button_cancel_verify=0x7f070026;
        public static final int text_button_pause=0x7f070023;
        public static final int text_button_resume=0x7f070024;
        public static final int text_button_resume_cellular=0x7f07001e;
        public static final int text_button_wifi_settings=0x7f07001f;
        public static final int text_paused_cellular=0x7f07001c;
        public static final int text_paused_cellular_2=0x7f07001d;
        public static final int text_validation_complete=0x7f070021;
        public static final int text_validation_failed=0x7f070022;
        public static final int text_verifying_download=0x7f070020;
        public static final int time_remaining=0x7f07003c;
        public static final int time_remaining_notification=0x7f07003d;
        public static final int two_handed_sword=0x7f070012;
        public static final int welcome=0x7f070000;
    }
    public static final class style {
        public static final int ButtonBackground=0x7f060004;
        public static final int NotificationText=0x7f060001;
        public static final int NotificationTextShadow=0x7f060002;
        public static final int NotificationTitle=0x7f060003;
        public static final int VideoFullScreen=0x7f060000;
    }
}
