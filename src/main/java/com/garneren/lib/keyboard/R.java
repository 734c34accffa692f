package com.garneren.lib.keyboard;

public final class R {

    public static final class anim {

        public static final int pasc_keyborad_push_bottom_in = 2130772037;
        public static final int pasc_keyborad_push_bottom_out = 2130772038;
    }

    public static final class attr {

        public static final int kb_itemTextColor = 2130968995;
        public static final int kb_password = 2130968996;
        public static final int kb_rightColor = 2130968997;
        public static final int kb_rightIcon = 2130968998;
        public static final int kb_rightSize = 2130968999;
        public static final int kb_rightText = 2130969000;
        public static final int kb_splitColor = 2130969001;
        public static final int kb_titleColor = 2130969002;
        public static final int kb_titleIcon = 2130969003;
        public static final int kb_titleSize = 2130969004;
        public static final int kb_titleText = 2130969005;
        public static final int kb_titleToLeft = 2130969006;
        public static final int kb_toolbarBG = 2130969007;
        public static final int kb_toolbarHeight = 2130969008;
        public static final int kb_toolbarPaddingLeftRight = 2130969009;
        public static final int keyboardType = 2130969019;
        public static final int keyboardTheme = 2130969018;
        public static final int keyboardBG = 2130969017;
        public static final int keyNumberRandom = 2130969016;
        public static final int keyNumberItemBG = 2130969015;
        public static final int keyNumberDeleteIcon = 2130969014;
        public static final int keyNormalSpecialBG = 2130969013;
        public static final int keyNormalShiftIcon = 2130969012;
        public static final int keyNormalItemBG = 2130969011;
        public static final int keyNormalDeleteIcon = 2130969010;
    }

    public static final class color {

        public static final int black = 2131099721;
        public static final int black_4f = 2131099737;
        public static final int black_55 = 2131099738;
        public static final int black_66 = 2131099740;
        public static final int pasc_keyboard_bg_theme_black = 2131100138;
        public static final int pasc_keyborad_bg = 2131100139;
        public static final int pasc_keyborad_item_key = 2131100140;
        public static final int pasc_keyborad_toolbar_text_color = 2131100141;
        public static final int white = 2131100330;
    }

    public static final class dimen {

        public static final int pasc_keyboard_key_normal_size = 2131165939;
        public static final int pasc_keyboard_key_special_size = 2131165940;
        public static final int pasc_keyboard_normal_item_height = 2131165941;
        public static final int pasc_keyboard_normal_item_spacing = 2131165942;
        public static final int pasc_keyboard_num_item_height = 2131165943;
        public static final int pasc_keyboard_num_item_spacing = 2131165944;
        public static final int pasc_keyboard_toolbar_height = 2131165945;
        public static final int pasc_keyboard_toolbar_item_margin = 2131165946;
        public static final int pasc_keyboard_toolbar_padding_left_right = 2131165947;
        public static final int pasc_keyboard_toolbar_text_size = 2131165948;
    }

    public static final class drawable {

        public static final int pasc_icon_capital_normal_black = 2131231598;
        public static final int pasc_icon_capital_normal_white = 2131231599;
        public static final int pasc_icon_capital_press_black = 2131231600;
        public static final int pasc_icon_capital_press_white = 2131231601;
        public static final int pasc_keyboard_bg_item_keyboard = 2131231604;
        public static final int pasc_keyboard_del_normal_black = 2131231605;
        public static final int pasc_keyboard_del_normal_white = 2131231606;
        public static final int pasc_keyboard_del_press_black = 2131231607;
        public static final int pasc_keyboard_del_press_white = 2131231608;
        public static final int pasc_keyboard_down_arrow = 2131231609;
        public static final int pasc_keyboard_logo = 2131231610;
        public static final int pasc_selector_key_del = 2131231614;
        public static final int pasc_selector_key_del_black = 2131231615;
        public static final int pasc_selector_key_special = 2131231616;
        public static final int pasc_selector_key_special_black = 2131231617;
        public static final int pasc_selector_keyboard_btn = 2131231618;
        public static final int pasc_selector_keyboard_btn_black = 2131231619;
        public static final int pasc_selector_keyboard_btn_num = 2131231620;
        public static final int pasc_selector_keyboard_btn_num_black = 2131231621;
    }

    public static final class id {

        public static final int number = 2131297493;
        public static final int number_char = 2131297494;
        public static final int number_idCard = 2131297495;
        public static final int number_money = 2131297497;
        public static final int normal = 2131297484;
        public static final int normal_upper = 2131297486;
        public static final int special = 2131297858;
        public static final int theme_black = 2131298003;
        public static final int theme_white = 2131298004;

        public static final int pasc_keyboard_item_iv = 2131297550;
        public static final int pasc_keyboard_item_rl = 2131297551;
        public static final int pasc_keyboard_item_tv = 2131297552;
        public static final int pasc_keyboard_kb_normal_view = 2131297553;
        public static final int pasc_keyboard_kb_num_view = 2131297554;
        public static final int pasc_keyboard_kb_special_view = 2131297555;
        public static final int pasc_keyboard_right_iv = 2131297556;
        public static final int pasc_keyboard_right_ll = 2131297557;
        public static final int pasc_keyboard_right_tv = 2131297558;
        public static final int pasc_keyboard_root = 2131297559;
        public static final int pasc_keyboard_split = 2131297560;
        public static final int pasc_keyboard_title_iv = 2131297561;
        public static final int pasc_keyboard_title_ll = 2131297562;
        public static final int pasc_keyboard_toolbar = 2131297564;
        public static final int pasc_keyboard_title_tv = 2131297563;
        public static final int pasc_keyword_hide_rv = 2131297565;
        public static final int pasc_keyword_title_rv = 2131297566;
        public static final int pasc_keyword_title_tv = 2131297567;
    }

    public static final class layout {

        public static final int pasc_keyboard = 2131427811;
        public static final int pasc_keyboard_item = 2131427812;
        public static final int pasc_keyboard_toolbar = 2131427813;
    }

    public static final class string {

        public static final int test_app_name = 2131690269;
    }

    public static final class style {

        public static final int pay_pwd_pop_ainm = 2131755518;
    }

    public static final class styleable {

        public static final int KeyboardTheme_kb_itemTextColor = 0x00000000;
        public static final int KeyboardTheme_kb_password = 0x00000001;
        public static final int KeyboardTheme_kb_rightColor = 0x00000002;
        public static final int KeyboardTheme_kb_rightIcon = 0x00000003;
        public static final int KeyboardTheme_kb_rightSize = 0x00000004;
        public static final int KeyboardTheme_kb_rightText = 0x00000005;
        public static final int KeyboardTheme_kb_splitColor = 0x00000006;
        public static final int KeyboardTheme_kb_titleColor = 0x00000007;
        public static final int KeyboardTheme_kb_titleIcon = 0x00000008;
        public static final int KeyboardTheme_kb_titleSize = 0x00000009;
        public static final int KeyboardTheme_kb_titleText = 0x0000000a;
        public static final int KeyboardTheme_kb_titleToLeft = 0x0000000b;
        public static final int KeyboardTheme_kb_toolbarBG = 0x0000000c;
        public static final int KeyboardTheme_kb_toolbarHeight = 0x0000000d;
        public static final int KeyboardTheme_kb_toolbarPaddingLeftRight = 0x0000000e;
        public static final int KeyboardTheme_keyboardType = 0x00000018;
        public static final int KeyboardTheme_keyboardTheme = 0x00000017;
        public static final int KeyboardTheme_keyboardBG = 0x00000016;
        public static final int KeyboardTheme_keyNumberRandom = 0x00000015;
        public static final int KeyboardTheme_keyNumberItemBG = 0x00000014;
        public static final int KeyboardTheme_keyNumberDeleteIcon = 0x00000013;
        public static final int KeyboardTheme_keyNormalSpecialBG = 0x00000012;
        public static final int KeyboardTheme_keyNormalShiftIcon = 0x00000011;
        public static final int KeyboardTheme_keyNormalItemBG = 0x00000010;
        public static final int KeyboardTheme_keyNormalDeleteIcon = 0x0000000f;
        public static final int[] KeyboardTheme = {2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019};
    }
}
