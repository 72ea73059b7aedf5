package com.rallarix.mymall;

/**
 * Layout resource IDs use the same 0xPPTTEEEE form, with package 0x7f and type byte 0x03. The 111
 * constants take the entries 0x0000 to 0x006e once each. Unlike in R$id, name order and value
 * order agree here: each value is 0x7f030000 plus the name's position in this list, counting from
 * zero. Because the type byte differs, a layout ID never equals a view id even when the entries
 * match. For example, acitivty_listview_header (0x7f030000) and R$id.left (0x7f060000) both have
 * entry 0. These are compile-time constants too, so readers keep whatever values they were
 * compiled against.
 */
public final class R$layout {
    public static final int acitivty_listview_header = 0x7f030000;
    public static final int acitivty_listview_invis = 0x7f030001;
    public static final int activity_account = 0x7f030002;
    public static final int activity_askinspration_ok = 0x7f030003;
    public static final int activity_attention_brand = 0x7f030004;
    public static final int activity_business = 0x7f030005;
    public static final int activity_change_pass = 0x7f030006;
    public static final int activity_choose_cose = 0x7f030007;
    public static final int activity_compare_prices = 0x7f030008;
    public static final int activity_feedback = 0x7f030009;
    public static final int activity_histroy_chart = 0x7f03000a;
    public static final int activity_inspiration_list = 0x7f03000b;
    public static final int activity_inspiration_search = 0x7f03000c;
    public static final int activity_jinnang_info = 0x7f03000d;
    public static final int activity_jinnang_info1 = 0x7f03000e;
    public static final int activity_jinnang_info3 = 0x7f03000f;
    /**
     * activity_main is entry 0x0010, the 17th name. activity_main14, activity_main_for_list and
     * activity_main_old are separate layouts with their own values.
     */
    public static final int activity_main = 0x7f030010;
    public static final int activity_main14 = 0x7f030011;
    public static final int activity_main_for_list = 0x7f030012;
    public static final int activity_main_old = 0x7f030013;
    public static final int activity_man_center = 0x7f030014;
    public static final int activity_my_collect = 0x7f030015;
    public static final int activity_product_info = 0x7f030016;
    public static final int activity_search_lenovo = 0x7f030017;
    public static final int activity_search_lenovo15 = 0x7f030018;
    public static final int activity_sign = 0x7f030019;
    public static final int activity_smart_search = 0x7f03001a;
    public static final int activity_smart_search14 = 0x7f03001b;
    public static final int activity_voice = 0x7f03001c;
    public static final int activity_web_access = 0x7f03001d;
    public static final int activity_web_ad = 0x7f03001e;
    public static final int activity_welcome = 0x7f03001f;
    public static final int activity_wonderful_plan = 0x7f030020;
    public static final int brand_attention = 0x7f030021;
    public static final int brand_attention_item = 0x7f030022;
    public static final int brand_attention_item2 = 0x7f030023;
    public static final int brand_search = 0x7f030024;
    public static final int business_info = 0x7f030025;
    public static final int business_type = 0x7f030026;
    public static final int child = 0x7f030027;
    public static final int choose = 0x7f030028;
    public static final int choose_fragment = 0x7f030029;
    public static final int choose_inform = 0x7f03002a;
    public static final int collect_item = 0x7f03002b;
    public static final int com_taobao_tae_sdk_progress_dialog = 0x7f03002c;
    public static final int com_taobao_tae_sdk_web_view_activity = 0x7f03002d;
    public static final int com_taobao_tae_sdk_web_view_title_bar = 0x7f03002e;
    public static final int compare_prices_item = 0x7f03002f;
    public static final int compare_prices_product_item = 0x7f030030;
    public static final int customprogressdialog = 0x7f030031;
    public static final int dialog_exit = 0x7f030032;
    public static final int dialog_heardpic = 0x7f030033;
    public static final int dialog_pross = 0x7f030034;
    public static final int dialog_update = 0x7f030035;
    public static final int dialog_update15 = 0x7f030036;
    /**
     * footder (0x0037) and footer (0x0038) are two distinct layouts, and the names are not
     * interchangeable.
     */
    public static final int footder = 0x7f030037;
    public static final int footer = 0x7f030038;
    public static final int forgetpwd = 0x7f030039;
    public static final int fragmet_grid_item = 0x7f03003a;
    public static final int header = 0x7f03003b;
    public static final int hot_content_item = 0x7f03003c;
    public static final int item01 = 0x7f03003d;
    public static final int item02 = 0x7f03003e;
    public static final int item03 = 0x7f03003f;
    public static final int jinnang_buzou = 0x7f030040;
    public static final int jinnang_info_foot = 0x7f030041;
    public static final int jinnang_info_foot3 = 0x7f030042;
    public static final int jinnang_info_heard = 0x7f030043;
    public static final int jinnang_info_heard3 = 0x7f030044;
    public static final int jinnang_info_item = 0x7f030045;
    public static final int jinnang_products = 0x7f030046;
    public static final int jinnang_shicai = 0x7f030047;
    public static final int jinnangpic = 0x7f030048;
    public static final int jinnangpic13 = 0x7f030049;
    public static final int lead = 0x7f03004a;
    public static final int login = 0x7f03004b;
    public static final int lv_header = 0x7f03004c;
    public static final int main_item_ad = 0x7f03004d;
    public static final int main_item_inspiration_head = 0x7f03004e;
    public static final int main_item_menu = 0x7f03004f;
    public static final int mycoll = 0x7f030050;
    public static final int mycoll_item = 0x7f030051;
    public static final int no_net = 0x7f030052;
    public static final int other = 0x7f030053;
    public static final int pull_to_refresh_header_horizontal = 0x7f030054;
    public static final int pull_to_refresh_header_vertical = 0x7f030055;
    public static final int register = 0x7f030056;
    public static final int screening_comment_item = 0x7f030057;
    public static final int search_brand_item = 0x7f030058;
    public static final int search_cheap = 0x7f030059;
    public static final int search_comment_item = 0x7f03005a;
    public static final int search_tab = 0x7f03005b;
    public static final int slidingmenu = 0x7f03005c;
    public static final int slidingmenumain = 0x7f03005d;
    public static final int smart_grid_item = 0x7f03005e;
    public static final int smart_list_item = 0x7f03005f;
    public static final int smart_list_item14 = 0x7f030060;
    public static final int softupdate_progress = 0x7f030061;
    public static final int tae_sdk_login_qr_activity_layout = 0x7f030062;
    public static final int title_bar = 0x7f030063;
    public static final int tpl_change_userinfo_dialog = 0x7f030064;
    public static final int tpl_gender_select_dialog = 0x7f030065;
    public static final int tpl_icon_select_dialog = 0x7f030066;
    public static final int tpl_page_signup = 0x7f030067;
    public static final int tpl_progress_dialog = 0x7f030068;
    public static final int tpl_title_layout = 0x7f030069;
    public static final int turn_ad = 0x7f03006a;
    public static final int view_pager_item = 0x7f03006b;
    public static final int voice = 0x7f03006c;
    public static final int wonderful_plan_item = 0x7f03006d;
    /**
     * wonderful_plan_item14 is the last entry, 0x006e (110), which makes 111 layouts counting from
     * entry 0.
     */
    public static final int wonderful_plan_item14 = 0x7f03006e;
}
