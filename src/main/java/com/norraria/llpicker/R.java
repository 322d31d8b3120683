package com.norraria.llpicker;

public final class R {
    public static final class anim {
        public static final int norraria_top_scale=0x7f040000;
        public static final int slide_in_from_bottom=0x7f040001;
        public static final int slide_in_from_top=0x7f040002;
        public static final int slide_out_to_bottom=0x7f040003;
        public static final int slide_out_to_top=0x7f040004;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class color {
        public static final int app_decription_text=0x7f060000;
        public static final int app_text_color=0x7f060001;
        public static final int app_text_tip=0x7f060002;
        public static final int bg_norraria_title=0x7f060003;
        public static final int button_textcolor=0x7f060004;
        public static final int color_button_cancel_normal=0x7f060005;
        public static final int color_button_cancel_pressde=0x7f060006;
        public static final int color_button_confirm_normal=0x7f060007;
        public static final int color_button_confirm_pressde=0x7f060008;
        public static final int color_null=0x7f060009;
        public static final int color_setting_line=0x7f06000a;
        public static final int color_setting_text=0x7f06000b;
        public static final int dialog_tip=0x7f06000c;
        public static final int edittext_bg=0x7f06000d;
        public static final int edittext_hint=0x7f06000e;
        public static final int edittext_text=0x7f06000f;
        public static final int highlight=0x7f060010;
        public static final int list_line_color=0x7f060011;
        public static final int page_color=0x7f060012;
        public static final int user_label=0x7f060013;
        public static final int user_text=0x7f060014;
    }
    public static final class dimen {
        public static final int app_textsize=0x7f070000;
        public static final int button_corner=0x7f070001;
        public static final int button_height=0x7f070002;
        public static final int button_invert_height=0x7f070003;
        public static final int button_invert_padding=0x7f070004;
        public static final int button_invert_textsize=0x7f070005;
        public static final int button_margin=0x7f070006;
        public static final int button_text=0x7f070007;
        public static final int button_textsize=0x7f070008;
        public static final int common_page_textsize=0x7f070009;
        public static final int edittext_height=0x7f07000a;
        public static final int edittext_padding_left=0x7f07000b;
        public static final int edittext_textsize=0x7f07000c;
        public static final int feedback_textheight=0x7f07000d;
        public static final int header_footer_left_right_padding=0x7f07000e;
        public static final int header_footer_top_bottom_padding=0x7f07000f;
        public static final int height_norraria_tab=0x7f070010;
        public static final int height_norraria_title=0x7f070011;
        public static final int indicator_corner_radius=0x7f070012;
        public static final int indicator_internal_padding=0x7f070013;
        public static final int indicator_right_padding=0x7f070014;
        public static final int item_order_margin_right=0x7f070015;
        public static final int line_height=0x7f070016;
        public static final int margin_screen_height=0x7f070017;
        public static final int margin_screen_width=0x7f070018;
        public static final int order_detail_padding_top=0x7f070019;
        public static final int order_item_padding_top=0x7f07001a;
        public static final int order_state_height=0x7f07001b;
        public static final int order_type_height=0x7f07001c;
        public static final int order_type_line_height=0x7f07001d;
        public static final int order_type_textsize=0x7f07001e;
        public static final int search_text=0x7f07001f;
        public static final int setting_text_margin_left=0x7f070020;
        public static final int setting_text_size=0x7f070021;
        public static final int textsize_fragment_user_list=0x7f070022;
        public static final int textsize_norraria_title=0x7f070023;
        public static final int textsize_main_tab=0x7f070024;
        public static final int user_check_width=0x7f070025;
        public static final int user_height=0x7f070026;
        public static final int user_info_light_textsize=0x7f070027;
        public static final int user_info_textsize=0x7f070028;
        public static final int user_label=0x7f070029;
        public static final int user_radio_width=0x7f07002a;
        public static final int user_select_margin=0x7f07002b;
        public static final int user_select_padding=0x7f07002c;
        public static final int user_text=0x7f07002d;
        public static final int user_text_padding=0x7f07002e;
    }
    public static final class drawable {
        public static final int bg_order_item=0x7f020000;
        public static final int bg_order_item_normal=0x7f020001;
        public static final int bg_order_item_pressed=0x7f020002;
        public static final int border_bg=0x7f020003;
        public static final int button=0x7f020004;
        public static final int button_back=0x7f020005;
        public static final int button_cancel=0x7f020006;
        public static final int button_cancel_1=0x7f020007;
        public static final int button_cancel_normal=0x7f020008;
        public static final int button_cancel_normal_1=0x7f020009;
        public static final int button_cancel_pressed=0x7f02000a;
        public static final int button_cancel_pressed_1=0x7f02000b;
        public static final int button_confirm=0x7f02000c;
        public static final int button_confirm_1=0x7f02000d;
        public static final int button_confirm_border=0x7f02000e;
        public static final int button_confirm_border_normal=0x7f02000f;
        public static final int button_confirm_border_pressed=0x7f020010;
        public static final int button_confirm_normal=0x7f020011;
        public static final int button_confirm_normal_1=0x7f020012;
        public static final int button_confirm_pressed=0x7f020013;
        public static final int button_confirm_pressed_1=0x7f020014;
        public static final int button_get=0x7f020015;
        public static final int button_get_border=0x7f020016;
        public static final int button_get_border_normal=0x7f020017;
        public static final int button_get_border_pressed=0x7f020018;
        public static final int button_get_normal=0x7f020019;
        public static final int button_get_pressed=0x7f02001a;
        public static final int button_normal=0x7f02001b;
        public static final int button_pressed=0x7f02001c;
        public static final int button_print_all=0x7f02001d;
        public static final int button_print_all_normal=0x7f02001e;
        public static final int button_print_all_pressed=0x7f02001f;
        public static final int button_search=0x7f020020;
        public static final int button_search_gray=0x7f020021;
        public static final int color_null=0x7f020022;
        public static final int default_ptr_flip=0x7f020023;
        public static final int default_ptr_rotate=0x7f020024;
        public static final int dialog_bg=0x7f020025;
        public static final int edittext_border_bg=0x7f020026;
        public static final int ground_overlay=0x7f020027;
        public static final int ic_launcher=0x7f020028;
        public static final int icon_gcoding=0x7f020029;
        public static final int icon_location=0x7f02002a;
        public static final int icon_marka=0x7f02002b;
        public static final int icon_markb=0x7f02002c;
        public static final int icon_markc=0x7f02002d;
        public static final int icon_markd=0x7f02002e;
        public static final int icon_phone_orange2=0x7f02002f;
        public static final int image_setting=0x7f020030;
        public static final int img_siged=0x7f020031;
        public static final int indicator_arrow=0x7f020032;
        public static final int indicator_bg_bottom=0x7f020033;
        public static final int indicator_bg_top=0x7f020034;
        public static final int norraria_one=0x7f020035;
        public static final int norraria_style_top=0x7f020036;
        public static final int norraria_three=0x7f020037;
        public static final int norraria_two=0x7f020038;
        public static final int line_order=0x7f020039;
        public static final int list_selector=0x7f02003a;
        public static final int list_selector_normal=0x7f02003b;
        public static final int list_selector_pressed=0x7f02003c;
        public static final int map_blue=0x7f02003d;
        public static final int map_red=0x7f02003e;
        public static final int more_shop_bg=0x7f02003f;
        public static final int order_first_lelaisend=0x7f020040;
        public static final int order_item_arrow=0x7f020041;
        public static final int popup=0x7f020042;
        public static final int radio_selected=0x7f020043;
        public static final int radio_selected_not=0x7f020044;
        public static final int search_order_bg=0x7f020045;
        public static final int setting_arrow=0x7f020046;
        public static final int setting_selector=0x7f020047;
        public static final int setting_selector_normal=0x7f020048;
        public static final int setting_selector_pressed=0x7f020049;
        public static final int shop_default_icon=0x7f02004a;
        public static final int state_check=0x7f02004b;
        public static final int state_check_not=0x7f02004c;
        public static final int state_checked=0x7f02004d;
        public static final int tab_history=0x7f02004e;
        public static final int tab_more=0x7f02004f;
        public static final int tab_new=0x7f020050;
        public static final int tip_dialog=0x7f020051;
        public static final int tip_second_buy=0x7f020052;
    }
    public static final class id {
        public static final int activity_back=0x7f0800b8;
        public static final int activity_detail_order_complete=0x7f08001c;
        public static final int activity_detail_order_failed=0x7f08001e;
        public static final int activity_detail_order_pickup=0x7f08001d;
        public static final int activity_detail_order_print=0x7f08001f;
        public static final int activity_login_forget=0x7f080011;
        public static final int activity_login_setting_url=0x7f080012;
        public static final int activity_main=0x7f080013;
        public static final int activity_main_container=0x7f080014;
        public static final int activity_main_search=0x7f080015;
        public static final int activity_order_detail_buttons=0x7f08001b;
        public static final int activity_order_detail_complete_hint=0x7f080018;
        public static final int activity_order_detail_complete_time=0x7f080019;
        public static final int activity_order_detail_failed=0x7f08001a;
        public static final int activity_order_detail_scroll=0x7f080017;
        public static final int activity_order_search_button=0x7f08002b;
        public static final int activity_search_empty=0x7f08002c;
        public static final int activity_search_listview=0x7f08002d;
        public static final int activity_search_order_edit=0x7f08002a;
        public static final int bmapView=0x7f080020;
        public static final int both=0x7f080003;
        public static final int bt_not_open_view=0x7f080021;
        public static final int bt_open_view=0x7f080023;
        public static final int bt_tip=0x7f080026;
        public static final int btn_right=0x7f080081;
        public static final int btn_right_icon=0x7f080082;
        public static final int complete_order_buttons=0x7f08008a;
        public static final int complete_order_complete=0x7f08008b;
        public static final int complete_order_print=0x7f08008c;
        public static final int dialog_cancel=0x7f080039;
        public static final int dialog_cashier_cancel=0x7f080035;
        public static final int dialog_cashier_confirm=0x7f080036;
        public static final int dialog_cashier_num=0x7f080034;
        public static final int dialog_cashier_num_view=0x7f080033;
        public static final int dialog_cashier_title=0x7f080032;
        public static final int dialog_cashier_view=0x7f080031;
        public static final int dialog_confirm=0x7f08003a;
        public static final int dialog_icon=0x7f080037;
        public static final int dialog_sided_icon=0x7f080042;
        public static final int dialog_sig_cancel=0x7f08003f;
        public static final int dialog_sig_confirm=0x7f080040;
        public static final int dialog_sig_error_confirm=0x7f080046;
        public static final int dialog_sig_error_text=0x7f080045;
        public static final int dialog_sig_error_view=0x7f080044;
        public static final int dialog_sig_num=0x7f08003e;
        public static final int dialog_sig_num_view=0x7f08003d;
        public static final int dialog_sig_title=0x7f08003c;
        public static final int dialog_sig_view=0x7f08003b;
        public static final int dialog_siged_text=0x7f080043;
        public static final int dialog_siged_view=0x7f080041;
        public static final int dialog_title=0x7f080038;
        public static final int disabled=0x7f080004;
        public static final int feedback_button=0x7f08000d;
        public static final int feedback_edittext=0x7f08000c;
        public static final int fl_inner=0x7f0800e1;
        public static final int flip=0x7f08000a;
        public static final int fragment_order_print_all=0x7f080085;
        public static final int fragment_order_select_all=0x7f080084;
        public static final int fragment_order_select_view=0x7f080083;
        public static final int fragment_pull_listview=0x7f080087;
        public static final int gridview=0x7f080000;
        public static final int gridview_tab4main=0x7f080016;
        public static final int item_bt_name=0x7f080088;
        public static final int item_bt_name_tip=0x7f080028;
        public static final int item_order_address=0x7f080094;
        public static final int item_order_address_view=0x7f080093;
        public static final int item_order_complete_time=0x7f080089;
        public static final int item_order_create_time=0x7f080092;
        public static final int item_order_create_time_view=0x7f080091;
        public static final int item_order_extroinfo=0x7f0800a2;
        public static final int item_order_extroinfo_view=0x7f0800a1;
        public static final int item_order_first_lelaisend=0x7f0800a8;
        public static final int item_order_money=0x7f08009c;
        public static final int item_order_money_view=0x7f08009b;
        public static final int item_order_no=0x7f080090;
        public static final int item_order_no_view=0x7f08008f;
        public static final int item_order_pay_method=0x7f08009e;
        public static final int item_order_pay_method_view=0x7f08009d;
        public static final int item_order_person_name=0x7f080096;
        public static final int item_order_person_view=0x7f080095;
        public static final int item_order_phone_num=0x7f080098;
        public static final int item_order_phone_view=0x7f080097;
        public static final int item_order_product_view=0x7f080099;
        public static final int item_order_products=0x7f08009a;
        public static final int item_order_request_time=0x7f0800a0;
        public static final int item_order_request_time_view=0x7f08009f;
        public static final int item_order_select=0x7f08008e;
        public static final int item_order_sender_name=0x7f0800a5;
        public static final int item_order_sender_time=0x7f0800a6;
        public static final int item_order_sender_view=0x7f0800a4;
        public static final int item_order_state=0x7f0800a7;
        public static final int item_order_timeleft=0x7f0800a3;
        public static final int item_order_view=0x7f08008d;
        public static final int item_product_barcode=0x7f0800aa;
        public static final int item_product_line=0x7f0800ac;
        public static final int item_product_money=0x7f0800ab;
        public static final int item_product_name=0x7f0800a9;
        public static final int item_tab4main_icon=0x7f0800b4;
        public static final int item_tab4main_title=0x7f0800b5;
        public static final int item_text=0x7f0800b6;
        public static final int item_text_money=0x7f0800b7;
        public static final int layoutscan=0x7f080025;
        public static final int list_empty=0x7f080086;
        public static final int load_more_progress=0x7f0800ba;
        public static final int load_more_tip=0x7f0800bb;
        public static final int login=0x7f080010;
        public static final int login_password=0x7f08000f;
        public static final int login_phone_num=0x7f08000e;
        public static final int logout=0x7f080080;
        public static final int manualOnly=0x7f080005;
        public static final int mine_update=0x7f08007d;
        public static final int more_test_url=0x7f08007f;
        public static final int new_order_buttons=0x7f0800b2;
        public static final int new_order_start_pick=0x7f0800b3;
        public static final int notification_icon=0x7f0800bc;
        public static final int notification_text=0x7f0800be;
        public static final int notification_title=0x7f0800bd;
        public static final int ok=0x7f080030;
        public static final int open_bt=0x7f080022;
        public static final int order_detail_address=0x7f0800d4;
        public static final int order_detail_cashier_edit=0x7f0800d0;
        public static final int order_detail_cashier_text=0x7f0800d1;
        public static final int order_detail_cashier_view=0x7f0800cf;
        public static final int order_detail_create_time=0x7f0800de;
        public static final int order_detail_extroinfo=0x7f0800c4;
        public static final int order_detail_extroinfo_view=0x7f0800c3;
        public static final int order_detail_first_lelaisend=0x7f0800d2;
        public static final int order_detail_no=0x7f0800dd;
        public static final int order_detail_pay_method=0x7f0800d9;
        public static final int order_detail_pay_method_view=0x7f0800d8;
        public static final int order_detail_person=0x7f0800d3;
        public static final int order_detail_phone=0x7f0800d5;
        public static final int order_detail_products=0x7f0800c2;
        public static final int order_detail_request_time=0x7f0800d7;
        public static final int order_detail_request_time_view=0x7f0800d6;
        public static final int order_detail_sender_name=0x7f0800c0;
        public static final int order_detail_sender_time=0x7f0800c1;
        public static final int order_detail_sender_view=0x7f0800bf;
        public static final int order_detail_shop=0x7f0800df;
        public static final int order_detail_shop_address=0x7f0800e0;
        public static final int order_detail_sum_action=0x7f0800cb;
        public static final int order_detail_sum_action_view=0x7f0800ca;
        public static final int order_detail_sum_coupon=0x7f0800c9;
        public static final int order_detail_sum_coupon_view=0x7f0800c8;
        public static final int order_detail_sum_payed=0x7f0800ce;
        public static final int order_detail_sum_products=0x7f0800c5;
        public static final int order_detail_sum_shipping=0x7f0800c7;
        public static final int order_detail_sum_shipping_view=0x7f0800c6;
        public static final int order_detail_sum_wallet=0x7f0800cd;
        public static final int order_detail_sum_wallet_view=0x7f0800cc;
        public static final int printer_list=0x7f080029;
        public static final int progressBar2=0x7f080027;
        public static final int pullDownFromTop=0x7f080006;
        public static final int pullFromEnd=0x7f080007;
        public static final int pullFromStart=0x7f080008;
        public static final int pullUpFromBottom=0x7f080009;
        public static final int pull_to_refresh_image=0x7f0800e2;
        public static final int pull_to_refresh_progress=0x7f0800e3;
        public static final int pull_to_refresh_sub_text=0x7f0800e4;
        public static final int pull_to_refresh_text=0x7f0800e5;
        public static final int rotate=0x7f08000b;
        public static final int scan_bt=0x7f080024;
        public static final int scrollview=0x7f080001;
        public static final int search_list_empty=0x7f0800e6;
        public static final int search_pull_listview=0x7f0800e7;
        public static final int send_num_day=0x7f08007a;
        public static final int send_num_month=0x7f08007c;
        public static final int send_num_week=0x7f08007b;
        public static final int send_order_buttons=0x7f0800ae;
        public static final int send_order_complete=0x7f0800af;
        public static final int send_order_failed=0x7f0800b0;
        public static final int send_order_print=0x7f0800b1;
        public static final int sender_icon=0x7f080077;
        public static final int sender_name=0x7f080078;
        public static final int sender_no=0x7f080079;
        public static final int sender_view=0x7f080076;
        public static final int setting_version=0x7f08007e;
        public static final int splash_image=0x7f08002e;
        public static final int test_url=0x7f08002f;
        public static final int textview_activity_title=0x7f0800b9;
        public static final int tip_second_buy=0x7f0800ad;
        public static final int update_progress=0x7f0800e8;
        public static final int user_age_1=0x7f08004d;
        public static final int user_age_1_select=0x7f08004e;
        public static final int user_age_1_text=0x7f08004f;
        public static final int user_age_2=0x7f080050;
        public static final int user_age_2_select=0x7f080051;
        public static final int user_age_2_text=0x7f080052;
        public static final int user_age_3=0x7f080053;
        public static final int user_age_3_select=0x7f080054;
        public static final int user_age_3_text=0x7f080055;
        public static final int user_age_4=0x7f080056;
        public static final int user_age_4_select=0x7f080057;
        public static final int user_age_4_text=0x7f080058;
        public static final int user_concact=0x7f0800da;
        public static final int user_confirm=0x7f080075;
        public static final int user_financial_1=0x7f080059;
        public static final int user_financial_1_select=0x7f08005a;
        public static final int user_financial_1_text=0x7f08005b;
        public static final int user_financial_2=0x7f08005c;
        public static final int user_financial_2_select=0x7f08005d;
        public static final int user_financial_2_text=0x7f08005e;
        public static final int user_financial_3=0x7f08005f;
        public static final int user_financial_3_select=0x7f080060;
        public static final int user_financial_3_text=0x7f080061;
        public static final int user_location=0x7f0800db;
        public static final int user_other_1=0x7f080062;
        public static final int user_other_1_select=0x7f080063;
        public static final int user_other_1_text=0x7f080064;
        public static final int user_other_2=0x7f080065;
        public static final int user_other_2_select=0x7f080066;
        public static final int user_other_2_text=0x7f080067;
        public static final int user_other_3=0x7f080068;
        public static final int user_other_3_select=0x7f080069;
        public static final int user_other_3_text=0x7f08006a;
        public static final int user_other_4=0x7f08006b;
        public static final int user_other_4_select=0x7f08006c;
        public static final int user_other_4_text=0x7f08006d;
        public static final int user_other_5=0x7f08006e;
        public static final int user_other_5_select=0x7f08006f;
        public static final int user_other_5_text=0x7f080070;
        public static final int user_other_6=0x7f080071;
        public static final int user_other_6_select=0x7f080072;
        public static final int user_other_6_text=0x7f080073;
        public static final int user_phone=0x7f0800dc;
        public static final int user_remark=0x7f080074;
        public static final int user_sex_1=0x7f080047;
        public static final int user_sex_1_select=0x7f080048;
        public static final int user_sex_1_text=0x7f080049;
        public static final int user_sex_2=0x7f08004a;
        public static final int user_sex_2_select=0x7f08004b;
        public static final int user_sex_2_text=0x7f08004c;
        public static final int webview=0x7f080002;
    }
    public static final class layout {
        public static final int activity_feedback=0x7f030000;
        public static final int activity_login=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_order_detail=0x7f030003;
        public static final int activity_overlay=0x7f030004;
        public static final int activity_printer_setting=0x7f030005;
        public static final int activity_search_order=0x7f030006;
        public static final int activity_splash=0x7f030007;
        public static final int activity_test=0x7f030008;
        public static final int dialog_cashier_view=0x7f030009;
        public static final int dialog_content_view=0x7f03000a;
        public static final int dialog_sig_view=0x7f03000b;
        public static final int fragment_collect_userinfo=0x7f03000c;
        public static final int fragment_mine=0x7f03000d;
        public static final int fragment_order_lists=0x7f03000e;
        public static final int item_bt=0x7f03000f;
        public static final int item_complete_order=0x7f030010;
        public static final int item_order=0x7f030011;
        public static final int item_product_detail=0x7f030012;
        public static final int item_sending_order=0x7f030013;
        public static final int item_tab4main=0x7f030014;
        public static final int item_text=0x7f030015;
        public static final int norraria_back=0x7f030016;
        public static final int norraria_title=0x7f030017;
        public static final int load_more=0x7f030018;
        public static final int notification_content_view=0x7f030019;
        public static final int order_detail=0x7f03001a;
        public static final int pull_to_refresh_header_horizontal=0x7f03001b;
        public static final int pull_to_refresh_header_norraria=0x7f03001c;
        public static final int pull_to_refresh_header_simple=0x7f03001d;
        public static final int pull_to_refresh_header_vertical=0x7f03001e;
        public static final int search_order_list=0x7f03001f;
        public static final int update_progress=0x7f030020;
    }
    public static final class raw {
        public static final int gf=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int cancel=0x7f090001;
        public static final int chose=0x7f090002;
        public static final int confirm=0x7f090003;
        public static final int forget_password=0x7f090004;
        public static final int login=0x7f090005;
        public static final int mode_bt=0x7f090006;
        public static final int mode_wifi=0x7f090007;
        public static final int order_address=0x7f090008;
        public static final int order_create_time=0x7f090009;
        public static final int order_money=0x7f09000a;
        public static final int order_no=0x7f09000b;
        public static final int order_person=0x7f09000c;
        public static final int order_phone=0x7f09000d;
        public static final int order_products=0x7f09000e;
        public static final int order_send_complete_time=0x7f09000f;
        public static final int order_send_failed=0x7f090010;
        public static final int order_shop=0x7f090011;
        public static final int order_shop_address=0x7f090012;
        public static final int password=0x7f090013;
        public static final int phone_num=0x7f090014;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f090015;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f090016;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f090017;
        public static final int pull_to_refresh_pull_label=0x7f090018;
        public static final int pull_to_refresh_refreshing_label=0x7f090019;
        public static final int pull_to_refresh_release_label=0x7f09001a;
        public static final int setting_url=0x7f09001b;
        public static final int str_autoprint=0x7f09001c;
        public static final int str_autotime=0x7f09001d;
        public static final int str_cannotcreate2d=0x7f09001e;
        public static final int str_cannotcreatebar=0x7f09001f;
        public static final int str_checkdevice=0x7f090020;
        public static final int str_close=0x7f090021;
        public static final int str_connected=0x7f090022;
        public static final int str_connecting=0x7f090023;
        public static final int str_create2d=0x7f090024;
        public static final int str_createbar=0x7f090025;
        public static final int str_devecehasblue=0x7f090026;
        public static final int str_device=0x7f090027;
        public static final int str_disconnect=0x7f090028;
        public static final int str_disconnected=0x7f090029;
        public static final int str_exit=0x7f09002a;
        public static final int str_faileconnect=0x7f09002b;
        public static final int str_hasnodevice=0x7f09002c;
        public static final int str_lose=0x7f09002d;
        public static final int str_matched=0x7f09002e;
        public static final int str_nomatched=0x7f09002f;
        public static final int str_open=0x7f090030;
        public static final int str_openimg=0x7f090031;
        public static final int str_order=0x7f090032;
        public static final int str_printbarcode=0x7f090033;
        public static final int str_printbarcode_desc=0x7f090034;
        public static final int str_printcmd=0x7f090035;
        public static final int str_printcmd_desc=0x7f090036;
        public static final int str_printimg=0x7f090037;
        public static final int str_printimg_desc=0x7f090038;
        public static final int str_printqrcode=0x7f090039;
        public static final int str_printqrcode_desc=0x7f09003a;
        public static final int str_printunicode=0x7f09003b;
        public static final int str_printword=0x7f09003c;
        public static final int str_printword_desc=0x7f09003d;
        public static final int str_scan=0x7f09003e;
        public static final int str_scaning=0x7f09003f;
        public static final int str_scanover=0x7f090040;
        public static final int str_succonnect=0x7f090041;
        public static final int str_unconnected=0x7f090042;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int DialogStyle=0x7f0a0002;
        public static final int MyDialogStyle=0x7f0a0003;
        public static final int button_style=0x7f0a0004;
        public static final int button_style_bold=0x7f0a0005;
        public static final int edittext=0x7f0a0006;
        public static final int edittext_style=0x7f0a0007;
        public static final int textview_style=0x7f0a0008;
        public static final int textview_style_border=0x7f0a0009;
    }
    public static final class styleable {
        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.norraria.llpicker:ptrAdapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.norraria.llpicker:ptrAnimationStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable com.norraria.llpicker:ptrDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.norraria.llpicker:ptrDrawableBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.norraria.llpicker:ptrDrawableEnd}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.norraria.llpicker:ptrDrawableStart}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.norraria.llpicker:ptrDrawableTop}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.norraria.llpicker:ptrHeaderBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.norraria.llpicker:ptrHeaderSubTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.norraria.llpicker:ptrHeaderTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.norraria.llpicker:ptrHeaderTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.norraria.llpicker:ptrListViewExtrasEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode com.norraria.llpicker:ptrMode}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.norraria.llpicker:ptrOverScroll}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.norraria.llpicker:ptrRefreshableViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.norraria.llpicker:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.norraria.llpicker:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.norraria.llpicker:ptrShowIndicator}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.norraria.llpicker:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
           </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrAnimationStyle
        */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrDrawableBottom
        */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrDrawableEnd
        */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrDrawableStart
        */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrDrawableTop
        */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrListViewExtrasEnabled
        */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrMode
        */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrOverScroll
        */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrRefreshableViewBackground
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrRotateDrawableWhilePulling
        */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrScrollingWhileRefreshingEnabled
        */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link com.norraria.llpicker.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.norraria.llpicker:ptrSubHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    };
}
