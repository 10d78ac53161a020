package com.alvelia.demo;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int alvelia_in_from_right = 2130771982;
        public static final int alvelia_loading_anim = 2130771983;
        public static final int alvelia_out_to_right = 2130771984;
    }
    public static final class dimen {
        private dimen() {}

        public static final int alvelia_btn_bg_width = 2131034118;
        public static final int alvelia_btn_margin = 2131034119;
        public static final int alvelia_btn_size = 2131034120;
        public static final int alvelia_header_height = 2131034121;
    }
    public static final class drawable {
        private drawable() {}

        public static final int demobtn0 = 2131099670;
        public static final int demobtn1 = 2131099671;
        public static final int demobtn3 = 2131099672;
        public static final int demobtn4 = 2131099673;
        public static final int demoui = 2131099674;
        public static final int ic_launcher = 2131099678;
        public static final int alvelia_backward_gray = 2131099817;
        public static final int alvelia_backward_light = 2131099818;
        public static final int alvelia_backward_sel = 2131099819;
        public static final int alvelia_btn_back = 2131099820;
        public static final int alvelia_btn_close = 2131099821;
        public static final int alvelia_btn_forw = 2131099822;
        public static final int alvelia_btn_relo = 2131099823;
        public static final int alvelia_chat = 2131099824;
        public static final int alvelia_close_light = 2131099825;
        public static final int alvelia_close_sel = 2131099826;
        public static final int alvelia_dialog = 2131099827;
        public static final int alvelia_error = 2131099828;
        public static final int alvelia_forward_gray = 2131099829;
        public static final int alvelia_forward_light = 2131099830;
        public static final int alvelia_forward_sel = 2131099831;
        public static final int alvelia_loading = 2131099832;
        public static final int alvelia_redot = 2131099833;
        public static final int alvelia_reload_light = 2131099834;
        public static final int alvelia_reload_sel = 2131099835;
    }
    public static final class id {
        private id() {}

        public static final int TestChatModule = 2131165186;
        public static final int TestIMQQModule = 2131165187;
        public static final int TestQuestionModule = 2131165188;
        public static final int TestSVIPModule = 2131165189;
        public static final int alvelia_btn_back = 2131165540;
        public static final int alvelia_btn_blank = 2131165541;
        public static final int alvelia_btn_close = 2131165542;
        public static final int alvelia_btn_forward = 2131165543;
        public static final int alvelia_btn_reload = 2131165544;
        public static final int alvelia_chat_number = 2131165545;
        public static final int alvelia_dialog_cancel = 2131165546;
        public static final int alvelia_dialog_confirm = 2131165547;
        public static final int alvelia_loading_dialog_layout = 2131165548;
        public static final int alvelia_loading_img = 2131165549;
        public static final int alvelia_webview_error = 2131165550;
        public static final int alvelia_webview_layout = 2131165551;
        public static final int alvelia_webview_page = 2131165552;
    }
    public static final class layout {
        private layout() {}

        public static final int alvelia_confirm_view = 2131230786;
        public static final int alvelia_demo = 2131230787;
        public static final int alvelia_loading_dialog = 2131230788;
        public static final int alvelia_webview = 2131230789;
    }
    public static final class string {
        private string() {}

        public static final int alvelia_btn_back = 2131296536;
        public static final int alvelia_btn_cancel = 2131296537;
        public static final int alvelia_btn_close = 2131296538;
        public static final int alvelia_btn_confirm = 2131296539;
        public static final int alvelia_btn_forward = 2131296540;
        public static final int alvelia_btn_reload = 2131296541;
        public static final int alvelia_chat_desc1 = 2131296542;
        public static final int alvelia_chat_desc2 = 2131296543;
        public static final int alvelia_contact_us = 2131296544;
        public static final int alvelia_demo = 2131296545;
        public static final int alvelia_loading = 2131296546;
        public static final int webview_error_desc1 = 2131296547;
        public static final int webview_error_desc2 = 2131296548;
    }
    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int alvelia_loading_dialog = 2131361809;
    }
}
