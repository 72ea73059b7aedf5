package com.rallarix.mymall;

/**
 * Each constant is an Android resource ID of the form 0xPPTTEEEE: package byte 0x7f, type byte
 * 0x06 (shared by every constant in this class) and a 16-bit entry index in the low half. The 424
 * constants here take the entries 0x0000 to 0x01a7 exactly once each, so no two names share a
 * value and the range has no gaps. They are static final int compile-time constants, so Java
 * copies their values into every class that reads them. Any class compiled against a different set
 * of values keeps its old numbers, so this class and its readers have to be built together. The
 * list is ordered by name, not by value, so neighbouring lines say nothing about neighbouring
 * values.
 */
public final class R$id {
    /**
     * Worked example: 0x7f0601a0 splits into package 0x7f, type 0x06 and entry 0x01a0, which is
     * 416.
     */
    public static final int JinnangTemplate = 0x7f0601a0;
    public static final int LinearLayout_tab1 = 0x7f0600ab;
    public static final int LinearLayout_tab2 = 0x7f0600b2;
    public static final int RelativeLayout_top = 0x7f060089;
    public static final int RelativeSel1 = 0x7f060034;
    public static final int RelativeSel2 = 0x7f060036;
    public static final int RelativeSel3 = 0x7f060039;
    /**
     * Do not work out one id from another by adding an offset. accountSel2 is 0x7f06002a, but
     * accountSel3 is 0x7f060028, below it.
     */
    public static final int accountSel1 = 0x7f060026;
    public static final int accountSel2 = 0x7f06002a;
    public static final int accountSel3 = 0x7f060028;
    public static final int account_management = 0x7f06008b;
    public static final int add_pic = 0x7f060132;
    public static final int agree = 0x7f06015e;
    public static final int ai_brand = 0x7f060074;
    public static final int all_price = 0x7f060130;
    public static final int allattention = 0x7f0600eb;
    public static final int allcoll = 0x7f0600c4;
    public static final int arrow = 0x7f060117;
    public static final int ask_help = 0x7f060093;
    public static final int ask_inspiration = 0x7f06012a;
    public static final int average_price = 0x7f0600ac;
    public static final int back = 0x7f060046;
    public static final int bailingIV = 0x7f060040;
    public static final int bailingTV = 0x7f060041;
    public static final int bar = 0x7f0600b4;
    /**
     * both (entry 0x0007) is one of the short names holding the lowest entries, 0x0000 to 0x000c.
     * The others are left, right, margin, fullscreen, disabled, pullFromStart, pullFromEnd,
     * manualOnly, pullDownFromTop, pullUpFromBottom, flip and rotate. They are id values of type
     * 0x06 like every other constant here, and each compares equal only to itself.
     */
    public static final int both = 0x7f060007;
    public static final int bottom_layout = 0x7f06009f;
    public static final int brand_grid_item = 0x7f06011f;
    public static final int brand_gridview = 0x7f06002d;
    public static final int brand_text = 0x7f0600f1;
    public static final int brand_type = 0x7f060161;
    public static final int browsing_history = 0x7f06008f;
    public static final int btn = 0x7f060101;
    public static final int btn_login = 0x7f06013e;
    public static final int btn_zhuce = 0x7f06013f;
    public static final int business = 0x7f060075;
    public static final int buy = 0x7f06010e;
    public static final int buzhou_lin = 0x7f060127;
    public static final int buzhou_pic = 0x7f060128;
    public static final int camera = 0x7f060113;
    public static final int cancel = 0x7f060060;
    public static final int canle = 0x7f060111;
    public static final int cheap_search_bt = 0x7f060167;
    public static final int cheap_search_txt = 0x7f060164;
    public static final int cheap_view = 0x7f060163;
    public static final int cheap_vline = 0x7f060165;
    public static final int cheap_voice = 0x7f060166;
    public static final int check = 0x7f06015d;
    public static final int choose_plat = 0x7f0600f8;
    public static final int clean = 0x7f060062;
    public static final int clean_history = 0x7f0600be;
    public static final int close = 0x7f0600e3;
    public static final int code = 0x7f06011b;
    public static final int codebtn = 0x7f06011c;
    public static final int coll = 0x7f06006c;
    public static final int collLin = 0x7f06012f;
    public static final int coll_animation_img = 0x7f0600a7;
    public static final int coll_img = 0x7f06004f;
    public static final int coll_jinnang = 0x7f060098;
    public static final int coll_jinnang_pro = 0x7f060099;
    public static final int coll_layout = 0x7f06019e;
    public static final int coll_lin = 0x7f06006b;
    public static final int coll_number = 0x7f06019f;
    public static final int coll_pro = 0x7f060097;
    public static final int collect_delete = 0x7f0600a4;
    public static final int collect_grid = 0x7f06009b;
    public static final int collect_select = 0x7f0600a1;
    /**
     * The com_taobao_tae_sdk_ and tae_sdk_ constants share type byte 0x06 and one entry numbering
     * with the rest of this class, so their values cannot collide with the app's own ids.
     */
    public static final int com_taobao_tae_sdk_progress_dialog_body = 0x7f060108;
    public static final int com_taobao_tae_sdk_progress_dialog_message = 0x7f060109;
    public static final int com_taobao_tae_sdk_web_view_title_bar = 0x7f06010a;
    public static final int com_taobao_tae_sdk_web_view_title_bar_back_button = 0x7f06010b;
    public static final int com_taobao_tae_sdk_web_view_title_bar_title = 0x7f06010c;
    public static final int comment_item_content = 0x7f060169;
    public static final int comment_item_count = 0x7f06016a;
    public static final int comment_list = 0x7f0600bd;
    public static final int compare_prices = 0x7f0600af;
    public static final int compare_prices_product = 0x7f060052;
    public static final int confirm_btn = 0x7f0600df;
    public static final int content_frame = 0x7f06005b;
    public static final int del = 0x7f060151;
    public static final int delete = 0x7f060095;
    public static final int delete_layout = 0x7f0600a3;
    public static final int delete_markView = 0x7f060122;
    public static final int dialog_btn_save = 0x7f060186;
    public static final int dialog_camera = 0x7f06018f;
    public static final int dialog_ev_info = 0x7f060187;
    public static final int dialog_iv_boy = 0x7f06018b;
    public static final int dialog_iv_girl = 0x7f06018e;
    public static final int dialog_picture = 0x7f060190;
    public static final int dialog_tv_boy = 0x7f06018a;
    public static final int dialog_tv_girl = 0x7f06018d;
    public static final int dialog_tv_hint = 0x7f060188;
    public static final int dialog_tv_title = 0x7f060185;
    public static final int disabled = 0x7f060004;
    public static final int discount = 0x7f0600db;
    public static final int discount_list = 0x7f0600dc;
    public static final int disview = 0x7f060102;
    public static final int down = 0x7f0600fb;
    public static final int downmuch = 0x7f0600fc;
    public static final int downyuan = 0x7f0600fd;
    public static final int drawer_layout = 0x7f06005a;
    public static final int edNum = 0x7f060054;
    public static final int edText = 0x7f060053;
    public static final int et_password = 0x7f06013d;
    public static final int et_username = 0x7f06013c;
    public static final int evaluation = 0x7f0600aa;
    public static final int explain = 0x7f060116;
    public static final int eye = 0x7f060038;
    public static final int feedback = 0x7f060091;
    public static final int fl_inner = 0x7f060156;
    public static final int flip = 0x7f06000c;
    public static final int frag_list = 0x7f0600f3;
    public static final int fromSite = 0x7f06012d;
    public static final int fullscreen = 0x7f060003;
    public static final int geomark_view1 = 0x7f0600ae;
    public static final int goto_top = 0x7f060088;
    public static final int gridItem = 0x7f0600f6;
    /**
     * gridView (entry 0x0031) and gridview (entry 0x000e) are separate constants. Java names are
     * case-sensitive, so writing one in place of the other compiles but refers to a different id.
     */
    public static final int gridView = 0x7f060031;
    public static final int grid_coll = 0x7f060171;
    public static final int grid_coll_sel = 0x7f060170;
    public static final int grid_img = 0x7f060103;
    public static final int grid_layout = 0x7f060120;
    public static final int grid_oldprice = 0x7f060107;
    public static final int grid_plat = 0x7f06016f;
    public static final int grid_price = 0x7f060106;
    public static final int grid_price_upordown = 0x7f060173;
    public static final int grid_price_upordown_sel = 0x7f060172;
    public static final int grid_select = 0x7f060104;
    public static final int grid_title = 0x7f060105;
    public static final int gridview = 0x7f06000e;
    public static final int gv = 0x7f060150;
    public static final int gv_inform = 0x7f0600f9;
    public static final int head_contentLayout = 0x7f060149;
    public static final int head_pic = 0x7f06008a;
    public static final int heard = 0x7f0600bf;
    public static final int history_close = 0x7f060058;
    public static final int history_draw = 0x7f060057;
    public static final int history_view = 0x7f060056;
    public static final int hm_search_bt = 0x7f0600e9;
    public static final int hm_vline = 0x7f0600e8;
    public static final int home_baby_listView = 0x7f060085;
    public static final int home_kits = 0x7f060078;
    public static final int home_kits_listView = 0x7f060084;
    public static final int home_refresh = 0x7f060079;
    public static final int hot = 0x7f060021;
    public static final int hot_baby = 0x7f060082;
    public static final int hot_baby_listView = 0x7f0600e6;
    public static final int hot_kits = 0x7f060081;
    public static final int hot_kits_listView = 0x7f0600e5;
    public static final int hotlayout = 0x7f060023;
    public static final int ibrand = 0x7f060076;
    public static final int id_tv_loadingmsg = 0x7f060110;
    public static final int idotsViewGroup = 0x7f060139;
    public static final int im = 0x7f0600ef;
    public static final int image = 0x7f06019c;
    public static final int img = 0x7f060121;
    public static final int img_bg = 0x7f0600ee;
    public static final int img_qq = 0x7f060144;
    public static final int info = 0x7f06012b;
    public static final int ins_baby = 0x7f060066;
    public static final int ins_baby_listView = 0x7f060068;
    public static final int ins_list = 0x7f060065;
    public static final int ins_listView = 0x7f060067;
    public static final int inspiration = 0x7f06009d;
    public static final int inspiration_grid = 0x7f06009c;
    public static final int insxian = 0x7f06007a;
    public static final int item_more = 0x7f060027;
    public static final int item_more3 = 0x7f060029;
    public static final int iv = 0x7f0600ed;
    /**
     * The numeric suffixes do not follow value order. iv3 is 0x7f0600d0 while iv4 is 0x7f0600ce,
     * and tv3 (0x00cf) and tv4 (0x00cd) below are likewise reversed.
     */
    public static final int iv1 = 0x7f0600ca;
    public static final int iv2 = 0x7f0600cc;
    public static final int iv3 = 0x7f0600d0;
    public static final int iv4 = 0x7f0600ce;
    public static final int iv5 = 0x7f0600d2;
    public static final int iv_apppic = 0x7f06013b;
    public static final int iv_back = 0x7f06019d;
    public static final int iv_choose = 0x7f060153;
    public static final int iv_collect = 0x7f0601a6;
    public static final int iv_pic = 0x7f060152;
    public static final int iv_rank_pro_ditail_list = 0x7f0601a2;
    public static final int iv_user_icon = 0x7f060193;
    public static final int iv_voice = 0x7f0600e2;
    public static final int iv_weibo = 0x7f060143;
    public static final int iv_weixin = 0x7f060147;
    public static final int jiantou = 0x7f0600b7;
    public static final int jiantouxian = 0x7f0600e0;
    public static final int joint_login = 0x7f060141;
    public static final int joint_login_text = 0x7f060142;
    public static final int lamaIV = 0x7f060042;
    public static final int lamaTV = 0x7f060043;
    public static final int layout = 0x7f060073;
    public static final int layouttop = 0x7f060168;
    /**
     * left holds entry 0x0000, the lowest value in this class, and right holds 0x0001.
     */
    public static final int left = 0x7f060000;
    public static final int leftView = 0x7f06002e;
    public static final int lin = 0x7f0600b5;
    public static final int lin_name = 0x7f0601a1;
    public static final int lin_pic = 0x7f060136;
    public static final int linearLayout1 = 0x7f06008c;
    public static final int linearLayout2 = 0x7f06008e;
    public static final int linearLayout3 = 0x7f060090;
    public static final int linearLayout4 = 0x7f060092;
    public static final int linearLayout5 = 0x7f060094;
    public static final int linechart1 = 0x7f0600d7;
    public static final int list = 0x7f060087;
    /**
     * listView (entry 0x002f) and listview (entry 0x006d) differ only in case and are different
     * ids.
     */
    public static final int listView = 0x7f06002f;
    public static final int list_coll = 0x7f06017a;
    public static final int list_coll_img = 0x7f060179;
    public static final int list_coll_sel = 0x7f060178;
    public static final int list_oldprice = 0x7f06004b;
    public static final int list_plat = 0x7f060175;
    public static final int list_plat_tv = 0x7f06017c;
    public static final int list_price = 0x7f06004a;
    public static final int list_price_upordown = 0x7f060177;
    public static final int list_price_upordown_sel = 0x7f060176;
    public static final int list_title = 0x7f060174;
    public static final int listview = 0x7f06006d;
    public static final int listview_layout = 0x7f06006f;
    public static final int ll_back = 0x7f06019a;
    public static final int ll_close = 0x7f06016c;
    public static final int ll_title_bar = 0x7f060191;
    public static final int loadingImageView = 0x7f06010f;
    public static final int logo = 0x7f060013;
    public static final int look_info = 0x7f060131;
    public static final int lowest_price = 0x7f0600ad;
    public static final int lun_left = 0x7f060123;
    public static final int lun_right = 0x7f060124;
    public static final int lvHeaderArrowIv = 0x7f06014a;
    public static final int lvHeaderLastUpdatedTv = 0x7f06014d;
    public static final int lvHeaderProgressBar = 0x7f06014b;
    public static final int lvHeaderTipsTv = 0x7f06014c;
    public static final int mai = 0x7f060019;
    public static final int main_listview_invis = 0x7f060016;
    public static final int main_listview_menu = 0x7f06014e;
    public static final int main_search_txt = 0x7f0600e7;
    public static final int manualOnly = 0x7f060008;
    public static final int margin = 0x7f060002;
    public static final int materialDesc = 0x7f060135;
    public static final int menu = 0x7f060012;
    public static final int monthOrYear = 0x7f060059;
    public static final int moveColl = 0x7f0600d9;
    public static final int my_collection = 0x7f06008d;
    public static final int myscrollview = 0x7f060070;
    public static final int name = 0x7f06012c;
    public static final int nanIV = 0x7f06003c;
    public static final int nanTV = 0x7f06003d;
    public static final int newPass = 0x7f060037;
    public static final int new_kits = 0x7f060080;
    public static final int new_kits_listView = 0x7f060083;
    public static final int no_net_lin = 0x7f060015;
    public static final int nofound = 0x7f06009a;
    public static final int noprouduct = 0x7f060069;
    public static final int num = 0x7f060125;
    public static final int number = 0x7f060051;
    public static final int nvIV = 0x7f06003e;
    public static final int nvTV = 0x7f06003f;
    public static final int ok = 0x7f06002c;
    public static final int oldPass = 0x7f060035;
    public static final int operation = 0x7f060126;
    public static final int pager_layout = 0x7f06007b;
    public static final int passw = 0x7f06015c;
    public static final int percent = 0x7f060114;
    public static final int phone = 0x7f06011a;
    public static final int photo = 0x7f060112;
    public static final int pic = 0x7f0600f7;
    public static final int platform = 0x7f060050;
    public static final int platform_list = 0x7f0600da;
    public static final int please_ins = 0x7f06006a;
    public static final int points = 0x7f06007d;
    public static final int popLayout = 0x7f06001f;
    public static final int popLayoutbg = 0x7f060072;
    public static final int popwin = 0x7f06007f;
    public static final int price = 0x7f0600dd;
    public static final int price_list = 0x7f0600de;
    public static final int price_movements = 0x7f0600a8;
    public static final int prices = 0x7f06010d;
    public static final int pro_name = 0x7f06012e;
    public static final int product = 0x7f060129;
    public static final int product_color = 0x7f06004c;
    public static final int product_details = 0x7f0600a9;
    public static final int product_img = 0x7f060048;
    public static final int product_name = 0x7f060049;
    public static final int product_title = 0x7f0600a5;
    /**
     * progerssbar (0x0118) and progressbar (0x0115) are two distinct ids, so the spelling decides
     * which one a caller gets.
     */
    public static final int progerssbar = 0x7f060118;
    public static final int progressbar = 0x7f060115;
    public static final int pullDownFromTop = 0x7f060009;
    public static final int pullFromEnd = 0x7f060006;
    public static final int pullFromStart = 0x7f060005;
    public static final int pullUpFromBottom = 0x7f06000a;
    public static final int pull_refresh_grid = 0x7f0600d3;
    public static final int pull_refresh_list = 0x7f0600d4;
    public static final int pull_to_refresh_image = 0x7f060157;
    public static final int pull_to_refresh_progress = 0x7f060158;
    public static final int pull_to_refresh_sub_text = 0x7f06015a;
    public static final int pull_to_refresh_text = 0x7f060159;
    public static final int recommend = 0x7f0600e1;
    public static final int rel = 0x7f0600d8;
    public static final int rela_title = 0x7f060011;
    public static final int related_inspiration = 0x7f0600b0;
    public static final int related_inspiration_list = 0x7f0600b1;
    public static final int related_products = 0x7f0600bc;
    public static final int right = 0x7f060001;
    public static final int rl4 = 0x7f060162;
    public static final int rl_boy = 0x7f060189;
    public static final int rl_gender = 0x7f060196;
    public static final int rl_girl = 0x7f06018c;
    public static final int rl_icon = 0x7f060192;
    public static final int rl_name = 0x7f060194;
    public static final int rl_note = 0x7f060198;
    public static final int rood = 0x7f060137;
    public static final int root_layout = 0x7f06002b;
    public static final int rotate = 0x7f06000b;
    public static final int sales = 0x7f06017b;
    public static final int save = 0x7f06003a;
    public static final int screening = 0x7f06005e;
    public static final int screening_item_content = 0x7f06015f;
    public static final int screening_title = 0x7f060061;
    /**
     * scrollView (entry 0x0030) and scrollview (entry 0x0010) are different ids.
     */
    public static final int scrollView = 0x7f060030;
    public static final int scrollview = 0x7f060010;
    public static final int search_back = 0x7f060018;
    public static final int search_background = 0x7f06005f;
    public static final int search_button = 0x7f0600b9;
    public static final int search_del = 0x7f0600bb;
    public static final int search_edit = 0x7f0600b8;
    public static final int search_img = 0x7f06001d;
    public static final int search_left = 0x7f06001a;
    public static final int search_lin = 0x7f060064;
    public static final int search_mai = 0x7f0600ba;
    public static final int search_mid = 0x7f06001c;
    public static final int search_mid1 = 0x7f06001b;
    public static final int search_right = 0x7f06001e;
    public static final int search_show = 0x7f0600b6;
    public static final int search_word = 0x7f060017;
    public static final int select_layout = 0x7f0600a0;
    public static final int select_list1 = 0x7f060071;
    public static final int select_list2 = 0x7f060020;
    public static final int selected_img = 0x7f060160;
    public static final int selected_view = 0x7f06000d;
    public static final int selimg = 0x7f0600f0;
    public static final int setting_return = 0x7f060024;
    public static final int settings = 0x7f060014;
    public static final int share = 0x7f060047;
    public static final int shicai = 0x7f060134;
    public static final int shuxian = 0x7f0600a2;
    public static final int signin = 0x7f060086;
    public static final int slidingmenumain = 0x7f06016e;
    public static final int smart_changeview = 0x7f0600d6;
    public static final int smart_grid = 0x7f0600f4;
    public static final int smart_h_scroll = 0x7f0600c2;
    public static final int smart_jumptop = 0x7f0600d5;
    public static final int smart_list = 0x7f0600f5;
    public static final int smart_main_view = 0x7f06005c;
    public static final int smart_return = 0x7f0600c0;
    public static final int smart_search_bt = 0x7f0600c6;
    public static final int smart_search_tab = 0x7f0600c3;
    public static final int smart_search_txt = 0x7f0600c1;
    public static final int smart_tablist = 0x7f0600c8;
    public static final int smart_tabscroll = 0x7f060022;
    public static final int smart_title = 0x7f060025;
    public static final int smart_vline = 0x7f0600f2;
    public static final int smart_voice = 0x7f0600c5;
    public static final int submitreg = 0x7f06011e;
    public static final int tab = 0x7f060096;
    public static final int tab_close = 0x7f06016d;
    public static final int tab_list = 0x7f060063;
    public static final int tab_title = 0x7f06016b;
    public static final int tae_sdk_login_qr_button_password = 0x7f060183;
    public static final int tae_sdk_login_qr_button_scan = 0x7f060182;
    public static final int tae_sdk_login_qr_side_bar = 0x7f060181;
    public static final int tae_sdk_login_qr_text_taobao = 0x7f06017f;
    public static final int tae_sdk_login_qr_title_bar = 0x7f06017e;
    public static final int tae_sdk_login_qr_web_view = 0x7f060184;
    public static final int tae_sdk_qr_login_button_close = 0x7f060180;
    public static final int textViewItem = 0x7f06006e;
    public static final int text_qq = 0x7f060146;
    public static final int text_weibo = 0x7f060145;
    public static final int text_weixin = 0x7f060148;
    public static final int tiaoguo = 0x7f06003b;
    public static final int time = 0x7f06011d;
    public static final int tip = 0x7f0600ea;
    public static final int title = 0x7f06005d;
    public static final int tobusiness = 0x7f060077;
    public static final int top_back = 0x7f06013a;
    public static final int top_return = 0x7f060032;
    public static final int top_title = 0x7f060033;
    public static final int tv = 0x7f0600ec;
    public static final int tv0 = 0x7f0600fa;
    public static final int tv1 = 0x7f0600c9;
    public static final int tv2 = 0x7f0600cb;
    public static final int tv3 = 0x7f0600cf;
    public static final int tv4 = 0x7f0600cd;
    public static final int tv5 = 0x7f0600d1;
    public static final int tvOk = 0x7f060055;
    public static final int tv_collect = 0x7f0601a7;
    public static final int tv_ensure = 0x7f06019b;
    public static final int tv_forget = 0x7f060140;
    public static final int tv_newprice = 0x7f060154;
    public static final int tv_oldprice = 0x7f060155;
    public static final int tv_rank = 0x7f0601a5;
    public static final int tv_rebate = 0x7f0601a4;
    public static final int tv_title = 0x7f06014f;
    public static final int tv_title_rank_pro_ditail_list = 0x7f0601a3;
    public static final int tv_user_gender = 0x7f060197;
    public static final int tv_user_name = 0x7f060195;
    public static final int tv_user_note = 0x7f060199;
    public static final int up = 0x7f0600fe;
    public static final int update_progress = 0x7f06017d;
    public static final int updated = 0x7f060119;
    public static final int upmuch = 0x7f0600ff;
    public static final int upyuan = 0x7f060100;
    /**
     * viewPager (entry 0x0138) and view_pager (entry 0x007c) are different ids.
     */
    public static final int viewPager = 0x7f060138;
    public static final int view_pager = 0x7f06007c;
    public static final int viewpager_name = 0x7f06007e;
    /**
     * webView (0x00e4), webView1 (0x00b3) and webview (0x000f) are three distinct ids.
     */
    public static final int webView = 0x7f0600e4;
    public static final int webView1 = 0x7f0600b3;
    public static final int webview = 0x7f06000f;
    public static final int xianxian = 0x7f06009e;
    public static final int xianxian1 = 0x7f0600c7;
    public static final int xueshengIV = 0x7f060044;
    public static final int xueshengTV = 0x7f060045;
    public static final int yanzm = 0x7f06015b;
    public static final int zan_img = 0x7f06004e;
    public static final int zan_sum = 0x7f06004d;
    public static final int zan_sum_an = 0x7f0600a6;
    public static final int zan_tv = 0x7f060133;
}
