package com.torberio;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static int xm_color_pay_backgraund=0x7f060000;
        public static int xm_color_pay_text=0x7f060001;
        public static int xm_color_pay_rmb=0x7f060002;
        public static int xm_color_pay_support=0x7f060003;
    }
    public static final class dimen {
        public static int padding_large=0x7f070002;
        public static int padding_medium=0x7f070001;
        public static int padding_small=0x7f070000;
    }
    public static final class drawable {
        public static int actionbar_compat_background=0x7f020000;
        public static int detail_function_buy_normal=0x7f020001;
        public static int ic_action_search=0x7f020002;
        public static int ic_launcher=0x7f020003;
        public static int xm_amount_input=0x7f020004;
        public static int xm_back_n=0x7f020005;
        public static int xm_back_p=0x7f020006;
        public static int xm_back_selector=0x7f020007;
        public static int xm_charge_button_down=0x7f020008;
        public static int xm_charge_button_namol=0x7f020009;
        public static int xm_charge_button_selector=0x7f02000a;
        public static int xm_charge_choose=0x7f02000b;
        public static int xm_close_down_charge=0x7f02000c;
        public static int xm_close_nomal_charge=0x7f02000d;
        public static int xm_close_selector=0x7f02000e;
        public static int xm_content_bg=0x7f02000f;
        public static int xm_edit_bg=0x7f020010;
        public static int xm_globe_menu=0x7f020011;
        public static int xm_logo_1015_charge=0x7f020012;
        public static int xm_menu_left=0x7f020013;
        public static int xm_menu_middle=0x7f020014;
        public static int xm_menu_right=0x7f020015;
        public static int xm_pay_btn_bg=0x7f020016;
        public static int xm_pay_btn_n=0x7f020017;
        public static int xm_pay_btn_p=0x7f020018;
        public static int xm_pay_porait_bg=0x7f020019;
        public static int xm_welcome=0x7f02001a;
    }
    public static final class id {
        public static int xm_button_float_id=0x7f080006;
        public static int btn_pay=0x7f080004;
        public static int textView_unitPrice=0x7f080001;
        public static int rl_line5=0x7f080014;
        public static int linearLayout1=0x7f080008;
        public static int tv_kfqq=0x7f080015;
        public static int tv_pay_item_buy=0x7f080017;
        public static int rl_line1=0x7f080010;
        public static int xm_choose_pay=0x7f08000f;
        public static int list_xm_pay=0x7f080018;
        public static int editText_num=0x7f080002;
        public static int textView_itemName=0x7f080000;
        public static int rl_line4=0x7f080013;
        public static int xm_id_pay_unit_name=0x7f08000d;
        public static int linearLayout2=0x7f08000b;
        public static int xm_tx_num=0x7f080009;
        public static int btn_return=0x7f080005;
        public static int xm_tx_num_follow_text=0x7f08000a;
        public static int rl_line2=0x7f080011;
        public static int relativeLayout1=0x7f080007;
        public static int rl_line3=0x7f080012;
        public static int textView_rmb=0x7f080003;
        public static int xm_id_you_should_poy=0x7f08000c;
        public static int tv_pay_item_name=0x7f080016;
        public static int textView_title=0x7f08000e;
    }
    public static final class layout {
        public static int xm_base_pay=0x7f030000;
        public static int xm_float_button=0x7f030001;
        public static int xm_layout_base_pay_v2=0x7f030002;
        public static int xm_layout_base_pay_v3=0x7f030003;
        public static int xm_layout_base_pay_v3_porait=0x7f030004;
        public static int xm_layout_proxy_activity=0x7f030005;
        public static int xm_pay_item=0x7f030006;
        public static int xm_pay_list=0x7f030007;
    }
    public static final class string {
        public static int UMAppUpdate=0x7f04003f;
        public static int UMBreak_Network=0x7f040038;
        public static int UMDialog_InstallAPK=0x7f040042;
        public static int UMGprsCondition=0x7f04003d;
        public static int UMNewVersion=0x7f04003a;
        public static int UMNotNow=0x7f040040;
        public static int UMTargetSize=0x7f04003c;
        public static int UMToast_IsUpdating=0x7f040041;
        public static int UMUpdateNow=0x7f04003e;
        public static int UMUpdateSize=0x7f04003b;
        public static int UMUpdateTitle=0x7f040039;
        public static int app_name=0x7f040000;
        public static int buy=0x7f04002d;
        public static int goodsname=0x7f04002c;
        public static int hello_world=0x7f040001;
        public static int menu_settings=0x7f040002;
        public static int title_activity_main=0x7f040003;
        public static int umeng_common_action_cancel=0x7f040034;
        public static int umeng_common_action_continue=0x7f040033;
        public static int umeng_common_action_info_exist=0x7f040030;
        public static int umeng_common_action_pause=0x7f040032;
        public static int umeng_common_download_failed=0x7f040037;
        public static int umeng_common_download_notification_prefix=0x7f040035;
        public static int umeng_common_info_interrupt=0x7f040031;
        public static int umeng_common_network_break_alert=0x7f040036;
        public static int xm_cancel=0x7f040017;
        public static int xm_check_login_failed=0x7f040008;
        public static int xm_check_login_loading=0x7f040007;
        public static int xm_check_update_failed=0x7f04000a;
        public static int xm_check_update_loading=0x7f040009;
        public static int xm_confirm=0x7f040016;
        public static int xm_create_xm_order_failed=0x7f040006;
        public static int xm_create_xm_order_loading=0x7f040004;
        public static int xm_download_cancel=0x7f040010;
        public static int xm_download_error_no_space=0x7f040015;
        public static int xm_download_error_no_space111=0x7f040014;
        public static int xm_download_error_retry=0x7f040013;
        public static int xm_download_error_title=0x7f040012;
        public static int xm_pay_notice_money=0x7f040005;
        public static int xm_receive_chargePoint_failed=0x7f04002f;
        public static int xm_receive_chargePoint_loding=0x7f04002e;
        public static int xm_string_check_download_file=0x7f04002a;
        public static int xm_string_currency_rmb_name=0x7f040028;
        public static int xm_string_currency_rmb_unitname=0x7f040029;
        public static int xm_string_ge=0x7f04001f;
        public static int xm_string_input_num=0x7f04001e;
        public static int xm_string_login_info_failed=0x7f040026;
        public static int xm_string_login_info_getting=0x7f040025;
        public static int xm_string_patching=0x7f04002b;
        public static int xm_string_pay_btn=0x7f040020;
        public static int xm_string_pay_failed=0x7f040022;
        public static int xm_string_pay_item_name=0x7f040018;
        public static int xm_string_pay_item_num=0x7f040019;
        public static int xm_string_pay_item_price_in_rmb=0x7f04001b;
        public static int xm_string_pay_item_unit=0x7f04001a;
        public static int xm_string_pay_support=0x7f040023;
        public static int xm_string_pay_title=0x7f04001d;
        public static int xm_string_pay_total_title=0x7f04001c;
        public static int xm_string_pay_total_unit=0x7f040021;
        public static int xm_string_relogin_noneed=0x7f040024;
        public static int xm_string_sure=0x7f040027;
        public static int xm_update_cancel=0x7f04000c;
        public static int xm_update_download_complete_notify=0x7f040011;
        public static int xm_update_downloading=0x7f04000f;
        public static int xm_update_exit=0x7f04000e;
        public static int xm_update_ok=0x7f04000b;
        public static int xm_update_title=0x7f04000d;
    }
    public static final class style {
        public static int AppBaseTheme=0x7f050000;
        public static int AppTheme=0x7f050001;
        public static int XMDialogActivity=0x7f050002;
        public static int XMPayFont=0x7f050003;
        public static int XMPayFontBigger=0x7f050004;
        public static int DialogStyle=0x7f050005;
        public static int MyDialogStyle=0x7f050006;
        public static int NoticeAudioFileInfoOverlayText=0x7f050008;
        public static int LoginAudioFileInfoOverlayButtonText=0x7f050009;
        public static int AudioFileInfoOverlayText=0x7f050007;
    }
}
