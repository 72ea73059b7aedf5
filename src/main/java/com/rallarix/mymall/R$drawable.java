package com.rallarix.mymall;

/**
 * Each constant is an Android resource ID for one drawable in the app's packaged resource table.
 * An ID has three parts: package 0x7f (bits 24-31), type 0x02 (bits 16-23) and a 16-bit entry
 * index (bits 0-15). Every field here shares the prefix 0x7f02, so they all point into the same
 * resource type. The numbers have to match the table packaged with the app. If a value is changed
 * by hand, Resources.getDrawable resolves a different image, or throws Resources.NotFoundException
 * when no entry has that index. These are compile-time constants, so Java copies each value into
 * every class that reads it. Editing a number here does not update callers until they are
 * recompiled. Entry indices follow the field names in ASCII order with no gaps. Adding or removing
 * a drawable therefore shifts the ID of every entry sorted after it. Any raw ID kept outside the
 * build, such as a saved preference or a server payload, would then point at a different image.
 */
public final class R$drawable {
    /**
     * Entry index 0: the first name in sort order takes 0x0000. Indices count up by one per field
     * from here.
     */
    public static final int add_brand = 0x7f020000;
    /**
     * Worked decode: 0x7f020001 gives package 0x7f, type 0x02 and entry 0x0001 = 1. That is one
     * past add_brand, which directly precedes it in name order.
     */
    public static final int app_ic = 0x7f020001;
    public static final int askinsprationok = 0x7f020002;
    public static final int attention = 0x7f020003;
    public static final int auth_cb = 0x7f020004;
    public static final int auth_follow_bg = 0x7f020005;
    public static final int auth_follow_cb_chd = 0x7f020006;
    public static final int auth_follow_cb_unc = 0x7f020007;
    public static final int auth_title_back = 0x7f020008;
    public static final int back = 0x7f020009;
    /**
     * back14 sorts before back_img because ASCII digits (0x30-0x39) come before the underscore
     * (0x5f). The entry order, and so these numbers, is byte order of the names, not natural or
     * dictionary order.
     */
    public static final int back14 = 0x7f02000a;
    public static final int back_img = 0x7f02000b;
    /**
     * Numbered frames such as bailing1 and bailing2 get consecutive entries only because their
     * names sort next to each other. Code that steps from one frame to the next by adding 1 to an
     * ID would break if a new name sorted between them.
     */
    public static final int bailing1 = 0x7f02000c;
    public static final int bailing2 = 0x7f02000d;
    public static final int bar_buy = 0x7f02000e;
    public static final int bar_buy2 = 0x7f02000f;
    public static final int bar_cool = 0x7f020010;
    public static final int bar_cool2 = 0x7f020011;
    public static final int bar_home = 0x7f020012;
    public static final int bar_home2 = 0x7f020013;
    public static final int bar_hot = 0x7f020014;
    public static final int bar_hot2 = 0x7f020015;
    public static final int bar_me = 0x7f020016;
    public static final int bar_me2 = 0x7f020017;
    public static final int bar_pro = 0x7f020018;
    public static final int bar_pro2 = 0x7f020019;
    public static final int bar_suibianguang = 0x7f02001a;
    public static final int bar_suibianguang2 = 0x7f02001b;
    public static final int bg_but15 = 0x7f02001c;
    public static final int bg_choose_d9 = 0x7f02001d;
    public static final int bg_choose_heise = 0x7f02001e;
    public static final int bg_choose_nanse = 0x7f02001f;
    public static final int bg_dialog15 = 0x7f020020;
    public static final int bg_edittext = 0x7f020021;
    public static final int bg_grid = 0x7f020022;
    public static final int bg_grid_cp = 0x7f020023;
    public static final int bg_grid_item = 0x7f020024;
    public static final int bg_grid_linerlayout = 0x7f020025;
    public static final int bg_login_et = 0x7f020026;
    public static final int bg_main_edittext = 0x7f020027;
    public static final int bg_main_linearlayout = 0x7f020028;
    public static final int bg_mancenter_item_border = 0x7f020029;
    public static final int bg_pic = 0x7f02002a;
    public static final int bg_smart_top_linerlayout = 0x7f02002b;
    public static final int bg_textview_submit = 0x7f02002c;
    public static final int bg_textview_submit_gray = 0x7f02002d;
    public static final int bg_textview_submit_nanse = 0x7f02002e;
    public static final int biankuang = 0x7f02002f;
    public static final int bj_login = 0x7f020030;
    public static final int blue_point = 0x7f020031;
    public static final int brand14 = 0x7f020032;
    public static final int brank_attention_bj = 0x7f020033;
    public static final int brank_attention_del_bj = 0x7f020034;
    public static final int brank_check = 0x7f020035;
    public static final int brank_uncheck = 0x7f020036;
    public static final int btn_back = 0x7f020037;
    public static final int btn_back_nor = 0x7f020038;
    public static final int btn_back_pre = 0x7f020039;
    public static final int btnlogin = 0x7f02003a;
    public static final int btnzhuce = 0x7f02003b;
    public static final int business = 0x7f02003c;
    public static final int business_item_back = 0x7f02003d;
    public static final int button_back = 0x7f02003e;
    public static final int cat = 0x7f02003f;
    public static final int cb_checked = 0x7f020040;
    public static final int cb_drw = 0x7f020041;
    public static final int cb_uncheck = 0x7f020042;
    public static final int change_back = 0x7f020043;
    public static final int change_to_grid = 0x7f020044;
    public static final int change_to_list = 0x7f020045;
    public static final int cheap_choose_no = 0x7f020046;
    public static final int cheap_choose_yes = 0x7f020047;
    public static final int cheap_coll_no = 0x7f020048;
    public static final int cheap_coll_yes = 0x7f020049;
    public static final int cheap_price = 0x7f02004a;
    public static final int cheap_price_down = 0x7f02004b;
    public static final int cheap_price_up = 0x7f02004c;
    public static final int checked = 0x7f02004d;
    public static final int choose14 = 0x7f02004e;
    public static final int choose_bai_14 = 0x7f02004f;
    public static final int choose_brank = 0x7f020050;
    public static final int choose_detail = 0x7f020051;
    public static final int choose_hot = 0x7f020052;
    public static final int choose_price = 0x7f020053;
    public static final int circle = 0x7f020054;
    public static final int classic_platform_corners_bg = 0x7f020055;
    public static final int close15 = 0x7f020056;
    public static final int coll = 0x7f020057;
    public static final int coll11 = 0x7f020058;
    public static final int coll22 = 0x7f020059;
    public static final int coll_cancel = 0x7f02005a;
    public static final int coll_no_14 = 0x7f02005b;
    public static final int coll_yes = 0x7f02005c;
    public static final int coll_yes_14 = 0x7f02005d;
    public static final int collect_check = 0x7f02005e;
    public static final int collect_uncheck = 0x7f02005f;
    /**
     * Names with a library prefix sit in the same sorted sequence as the app's own drawables.
     * Their IDs move whenever an app drawable is added ahead of them, just like every other entry.
     */
    public static final int com_taobao_tae_sdk_root_cer = 0x7f020060;
    public static final int com_taobao_tae_sdk_simple_toast_bg = 0x7f020061;
    public static final int com_taobao_tae_sdk_web_view_title_bar_back = 0x7f020062;
    public static final int comment = 0x7f020063;
    public static final int cool_coll = 0x7f020064;
    public static final int cool_coll_yes = 0x7f020065;
    public static final int cool_share = 0x7f020066;
    public static final int customer_08 = 0x7f020067;
    public static final int customer_09 = 0x7f020068;
    public static final int customer_10 = 0x7f020069;
    public static final int customer_11 = 0x7f02006a;
    public static final int customer_12 = 0x7f02006b;
    public static final int customer_13 = 0x7f02006c;
    public static final int customer_14 = 0x7f02006d;
    public static final int customer_15 = 0x7f02006e;
    public static final int customer_16 = 0x7f02006f;
    public static final int customer_17 = 0x7f020070;
    public static final int customer_18 = 0x7f020071;
    public static final int customer_19 = 0x7f020072;
    public static final int default_img = 0x7f020073;
    public static final int default_ptr_flip = 0x7f020074;
    public static final int default_ptr_rotate = 0x7f020075;
    public static final int delete = 0x7f020076;
    public static final int delete_coll = 0x7f020077;
    public static final int delete_coll_hui = 0x7f020078;
    public static final int detail_coll = 0x7f020079;
    public static final int detail_share = 0x7f02007a;
    public static final int dialog_et_bg = 0x7f02007b;
    public static final int edittext_back = 0x7f02007c;
    public static final int et_bg = 0x7f02007d;
    public static final int etname = 0x7f02007e;
    public static final int etpassword = 0x7f02007f;
    public static final int eye_close = 0x7f020080;
    public static final int eye_open = 0x7f020081;
    public static final int goback = 0x7f020082;
    public static final int gobuy = 0x7f020083;
    public static final int gobuynew = 0x7f020084;
    public static final int goto_top = 0x7f020085;
    public static final int gray_background = 0x7f020086;
    public static final int head_back = 0x7f020087;
    public static final int head_img = 0x7f020088;
    public static final int heart = 0x7f020089;
    public static final int help = 0x7f02008a;
    public static final int help16 = 0x7f02008b;
    public static final int history_close = 0x7f02008c;
    public static final int home_kits = 0x7f02008d;
    public static final int home_refresh = 0x7f02008e;
    public static final int home_voice = 0x7f02008f;
    public static final int hot_background = 0x7f020090;
    public static final int hot_kit_bg = 0x7f020091;
    public static final int hot_kit_bg_sel = 0x7f020092;
    public static final int hot_left = 0x7f020093;
    public static final int hot_left_h_bg = 0x7f020094;
    public static final int hot_mid = 0x7f020095;
    public static final int hot_mid_h = 0x7f020096;
    public static final int hot_right = 0x7f020097;
    public static final int hot_right_h = 0x7f020098;
    public static final int huatong1 = 0x7f020099;
    public static final int huatong2 = 0x7f02009a;
    public static final int huatong3 = 0x7f02009b;
    public static final int huatong4 = 0x7f02009c;
    public static final int huatong5 = 0x7f02009d;
    public static final int ibrand = 0x7f02009e;
    public static final int ic_app_launcher = 0x7f02009f;
    public static final int ic_pulltorefresh_arrow = 0x7f0200a0;
    public static final int ic_pulltorefresh_arrow_w = 0x7f0200a1;
    public static final int img_cancel = 0x7f0200a2;
    public static final int indicator_arrow = 0x7f0200a3;
    public static final int indicator_bg_bottom = 0x7f0200a4;
    public static final int indicator_bg_top = 0x7f0200a5;
    public static final int info_share = 0x7f0200a6;
    public static final int inspiration = 0x7f0200a7;
    public static final int inspiration_screening = 0x7f0200a8;
    public static final int inspirationcoll = 0x7f0200a9;
    public static final int jiantou = 0x7f0200aa;
    public static final int jiantou14 = 0x7f0200ab;
    public static final int jiao2 = 0x7f0200ac;
    public static final int jingnangjianbian = 0x7f0200ad;
    public static final int jinnang_esaylife = 0x7f0200ae;
    public static final int jinnang_shicai = 0x7f0200af;
    public static final int jintou2_14 = 0x7f0200b0;
    public static final int jump_to_top = 0x7f0200b1;
    public static final int lama1 = 0x7f0200b2;
    public static final int lama2 = 0x7f0200b3;
    public static final int lead = 0x7f0200b4;
    public static final int lead1 = 0x7f0200b5;
    public static final int lead2 = 0x7f0200b6;
    public static final int lead3 = 0x7f0200b7;
    public static final int light_blue_point = 0x7f0200b8;
    public static final int like14 = 0x7f0200b9;
    public static final int list_item_first_normal = 0x7f0200ba;
    public static final int list_item_last_normal = 0x7f0200bb;
    public static final int list_item_middle_normal = 0x7f0200bc;
    public static final int list_item_single_normal = 0x7f0200bd;
    public static final int list_separator = 0x7f0200be;
    /**
     * load1 to load8 run 0x7f0200bf to 0x7f0200c6, eight consecutive indices (191 to 198). They
     * stay contiguous only while no other name sorts between load1 and load8.
     */
    public static final int load1 = 0x7f0200bf;
    public static final int load2 = 0x7f0200c0;
    public static final int load3 = 0x7f0200c1;
    public static final int load4 = 0x7f0200c2;
    public static final int load5 = 0x7f0200c3;
    public static final int load6 = 0x7f0200c4;
    public static final int load7 = 0x7f0200c5;
    public static final int load8 = 0x7f0200c6;
    public static final int logo = 0x7f0200c7;
    public static final int logo14 = 0x7f0200c8;
    public static final int logo_bluetooth = 0x7f0200c9;
    public static final int logo_douban = 0x7f0200ca;
    public static final int logo_dropbox = 0x7f0200cb;
    public static final int logo_email = 0x7f0200cc;
    public static final int logo_evernote = 0x7f0200cd;
    public static final int logo_facebook = 0x7f0200ce;
    public static final int logo_facebookmessenger = 0x7f0200cf;
    public static final int logo_flickr = 0x7f0200d0;
    public static final int logo_foursquare = 0x7f0200d1;
    public static final int logo_googleplus = 0x7f0200d2;
    public static final int logo_instagram = 0x7f0200d3;
    public static final int logo_instapaper = 0x7f0200d4;
    public static final int logo_kaixin = 0x7f0200d5;
    public static final int logo_kakaostory = 0x7f0200d6;
    public static final int logo_kakaotalk = 0x7f0200d7;
    public static final int logo_laiwang = 0x7f0200d8;
    public static final int logo_laiwangcustomize = 0x7f0200d9;
    public static final int logo_laiwangmoments = 0x7f0200da;
    public static final int logo_line = 0x7f0200db;
    public static final int logo_linkedin = 0x7f0200dc;
    public static final int logo_mingdao = 0x7f0200dd;
    public static final int logo_pinterest = 0x7f0200de;
    public static final int logo_pocket = 0x7f0200df;
    public static final int logo_qq = 0x7f0200e0;
    public static final int logo_qzone = 0x7f0200e1;
    public static final int logo_renren = 0x7f0200e2;
    public static final int logo_shortmessage = 0x7f0200e3;
    public static final int logo_sinaweibo = 0x7f0200e4;
    public static final int logo_sohusuishenkan = 0x7f0200e5;
    public static final int logo_tencentweibo = 0x7f0200e6;
    public static final int logo_tumblr = 0x7f0200e7;
    public static final int logo_twitter = 0x7f0200e8;
    public static final int logo_vkontakte = 0x7f0200e9;
    public static final int logo_wechat = 0x7f0200ea;
    public static final int logo_wechatfavorite = 0x7f0200eb;
    public static final int logo_wechatmoments = 0x7f0200ec;
    public static final int logo_whatsapp = 0x7f0200ed;
    public static final int logo_yixin = 0x7f0200ee;
    public static final int logo_yixinmoments = 0x7f0200ef;
    public static final int logo_youdao = 0x7f0200f0;
    public static final int mai = 0x7f0200f1;
    public static final int mai14 = 0x7f0200f2;
    public static final int main_backgroup = 0x7f0200f3;
    public static final int main_ball = 0x7f0200f4;
    public static final int main_bt1_1 = 0x7f0200f5;
    public static final int main_bt1_2 = 0x7f0200f6;
    public static final int main_bt1_back = 0x7f0200f7;
    public static final int main_bt2_1 = 0x7f0200f8;
    public static final int main_bt2_2 = 0x7f0200f9;
    public static final int main_bt2_back = 0x7f0200fa;
    public static final int main_bt3_1 = 0x7f0200fb;
    public static final int main_bt3_2 = 0x7f0200fc;
    public static final int main_bt3_back = 0x7f0200fd;
    public static final int main_scan = 0x7f0200fe;
    /**
     * main_search is entry 0x00ff = 255 and the next field, main_up, is 0x0100 = 256. The entry
     * index is 16 bits wide, so this carry stays inside the low two bytes. The type byte would
     * only be reached past 65535 entries.
     */
    public static final int main_search = 0x7f0200ff;
    public static final int main_up = 0x7f020100;
    public static final int main_voice = 0x7f020101;
    public static final int main_voice_vline = 0x7f020102;
    public static final int man14 = 0x7f020103;
    public static final int mancenter_account = 0x7f020104;
    public static final int mancenter_defaultman = 0x7f020105;
    public static final int mancenter_feedback = 0x7f020106;
    public static final int mancenter_heart = 0x7f020107;
    public static final int mancenter_help = 0x7f020108;
    public static final int mancenter_more = 0x7f020109;
    public static final int mancenter_record = 0x7f02010a;
    public static final int mancenter_set = 0x7f02010b;
    public static final int mancenter_top = 0x7f02010c;
    public static final int menu = 0x7f02010d;
    public static final int mm_title_back_btn = 0x7f02010e;
    public static final int mm_title_back_focused = 0x7f02010f;
    public static final int mm_title_back_normal = 0x7f020110;
    public static final int mm_title_back_pressed = 0x7f020111;
    public static final int mmtitle_bg_alpha = 0x7f020112;
    public static final int more_brand = 0x7f020113;
    public static final int movecoll = 0x7f020114;
    public static final int my_listview_item = 0x7f020115;
    public static final int mybutton = 0x7f020116;
    public static final int name = 0x7f020117;
    public static final int nan1 = 0x7f020118;
    public static final int nan2 = 0x7f020119;
    public static final int nansexian = 0x7f02011a;
    public static final int nofound = 0x7f02011b;
    public static final int nv1 = 0x7f02011c;
    public static final int nv2 = 0x7f02011d;
    public static final int other_14 = 0x7f02011e;
    public static final int out = 0x7f02011f;
    public static final int own_14 = 0x7f020120;
    public static final int page_indicator_focused = 0x7f020121;
    public static final int page_indicator_focused15 = 0x7f020122;
    public static final int page_indicator_unfocused = 0x7f020123;
    public static final int page_indicator_unfocused15 = 0x7f020124;
    public static final int password = 0x7f020125;
    public static final int pay_on_delivery_14 = 0x7f020126;
    public static final int pic = 0x7f020127;
    public static final int pic_frame = 0x7f020128;
    public static final int pic_frame_13 = 0x7f020129;
    public static final int pin = 0x7f02012a;
    public static final int pointer = 0x7f02012b;
    public static final int postage_14 = 0x7f02012c;
    public static final int price1_14 = 0x7f02012d;
    public static final int price2_14 = 0x7f02012e;
    public static final int price3_14 = 0x7f02012f;
    public static final int price_down = 0x7f020130;
    public static final int price_down_14 = 0x7f020131;
    public static final int price_level = 0x7f020132;
    public static final int price_level_14 = 0x7f020133;
    public static final int price_up = 0x7f020134;
    public static final int price_up_14 = 0x7f020135;
    public static final int product_button_transparent = 0x7f020136;
    public static final int product_info_button = 0x7f020137;
    public static final int prograssbar = 0x7f020138;
    public static final int proint_now = 0x7f020139;
    public static final int proint_other = 0x7f02013a;
    public static final int qq = 0x7f02013b;
    public static final int rank_pro_ditail_list = 0x7f02013c;
    public static final int recommend = 0x7f02013d;
    public static final int recommend14 = 0x7f02013e;
    public static final int red_heart_1 = 0x7f02013f;
    public static final int red_heart_2 = 0x7f020140;
    public static final int reflash = 0x7f020141;
    public static final int reflash_lun = 0x7f020142;
    public static final int register = 0x7f020143;
    public static final int sales = 0x7f020144;
    public static final int screening = 0x7f020145;
    public static final int screening1_14 = 0x7f020146;
    public static final int screening2_14 = 0x7f020147;
    public static final int search14 = 0x7f020148;
    public static final int search_background = 0x7f020149;
    public static final int search_button = 0x7f02014a;
    public static final int search_custom_button = 0x7f02014b;
    public static final int search_del = 0x7f02014c;
    public static final int search_img = 0x7f02014d;
    public static final int search_inspiration_bg = 0x7f02014e;
    public static final int search_tab_close = 0x7f02014f;
    public static final int search_v = 0x7f020150;
    public static final int select_all = 0x7f020151;
    public static final int selected = 0x7f020152;
    public static final int setting_check = 0x7f020153;
    public static final int setting_uncheck = 0x7f020154;
    public static final int settings = 0x7f020155;
    public static final int shadow = 0x7f020156;
    public static final int shadow14 = 0x7f020157;
    public static final int shandow14 = 0x7f020158;
    public static final int share = 0x7f020159;
    public static final int share14 = 0x7f02015a;
    public static final int sharesdk_unchecked = 0x7f02015b;
    public static final int shop14 = 0x7f02015c;
    public static final int shopping = 0x7f02015d;
    public static final int sidebar_titlt_back = 0x7f02015e;
    public static final int signin14 = 0x7f02015f;
    public static final int sliding_menu_right_shadow = 0x7f020160;
    public static final int sliding_menu_sep = 0x7f020161;
    public static final int ssdk_auth_title_back = 0x7f020162;
    public static final int ssdk_back_arr = 0x7f020163;
    public static final int ssdk_oks_ptr_ptr = 0x7f020164;
    public static final int ssdk_oks_shake_to_share_back = 0x7f020165;
    public static final int ssdk_oks_yaoyiyao = 0x7f020166;
    public static final int ssdk_title_div = 0x7f020167;
    public static final int tab_background_1 = 0x7f020168;
    public static final int tab_background_2 = 0x7f020169;
    public static final int tab_background_3 = 0x7f02016a;
    public static final int tab_background_4 = 0x7f02016b;
    public static final int tab_background_5 = 0x7f02016c;
    public static final int tab_background_6 = 0x7f02016d;
    public static final int tab_background_7 = 0x7f02016e;
    public static final int tab_background_8 = 0x7f02016f;
    /**
     * tab_background_c0bcd8 and tab_background_faa3c8 sort after tab_background_8 because letters
     * (0x61 and up) come after digits in ASCII.
     */
    public static final int tab_background_c0bcd8 = 0x7f020170;
    public static final int tab_background_faa3c8 = 0x7f020171;
    public static final int tab_grid14 = 0x7f020172;
    public static final int tab_hot_wonderful = 0x7f020173;
    public static final int tab_hotkit_backgroud = 0x7f020174;
    public static final int tab_list14 = 0x7f020175;
    public static final int tabword_14 = 0x7f020176;
    public static final int tae_sdk_login_qr_title_corner = 0x7f020177;
    public static final int tag_jinnang14 = 0x7f020178;
    public static final int tag_shangpin14 = 0x7f020179;
    public static final int taoxing = 0x7f02017a;
    public static final int time15 = 0x7f02017b;
    public static final int tishi = 0x7f02017c;
    public static final int title_back = 0x7f02017d;
    public static final int title_shadow = 0x7f02017e;
    public static final int tobusiness = 0x7f02017f;
    public static final int today_down = 0x7f020180;
    public static final int today_left = 0x7f020181;
    public static final int today_light = 0x7f020182;
    public static final int today_right = 0x7f020183;
    public static final int today_up = 0x7f020184;
    public static final int top = 0x7f020185;
    public static final int top_back = 0x7f020186;
    public static final int top_return = 0x7f020187;
    public static final int tpl_logo = 0x7f020188;
    public static final int tpl_title_back_arrow = 0x7f020189;
    public static final int tv_wait_pb_bg = 0x7f02018a;
    public static final int unlike14 = 0x7f02018b;
    public static final int user_icon = 0x7f02018c;
    public static final int weibo = 0x7f02018d;
    public static final int weixin = 0x7f02018e;
    public static final int welcome = 0x7f02018f;
    public static final int white_background = 0x7f020190;
    public static final int wifi = 0x7f020191;
    public static final int xian_left = 0x7f020192;
    public static final int xian_right = 0x7f020193;
    public static final int xin2 = 0x7f020194;
    public static final int xuesheng1 = 0x7f020195;
    public static final int xuesheng2 = 0x7f020196;
    /**
     * yw_1222 is an ordinary field name. Its digits play no part in the ID, which comes only from
     * its position in the sort (entry 0x0197 = 407).
     */
    public static final int yw_1222 = 0x7f020197;
    /**
     * Last entry: 0x0198 = 408, so this type holds 409 drawables, indices 0 to 408. A new drawable
     * whose name sorts after zan would take 0x7f020199 and leave every existing value unchanged.
     * Any other new name renumbers the entries that follow it.
     */
    public static final int zan = 0x7f020198;
}
