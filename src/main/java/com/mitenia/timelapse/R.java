package com.mitenia.timelapse;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int quickaction=0x7f040000;
        public static final int quickaction_above_enter=0x7f040001;
        public static final int quickaction_above_exit=0x7f040002;
        public static final int quickaction_below_enter=0x7f040003;
        public static final int quickaction_below_exit=0x7f040004;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int quickaction_shadow_horiz=0x7f050000;
        public static final int quickaction_shadow_touch=0x7f050002;
        public static final int quickaction_shadow_vert=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_menu_play_clip=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int menu_about=0x7f020002;
        public static final int menu_cal=0x7f020003;
        public static final int menu_camera=0x7f020004;
        public static final int menu_help=0x7f020005;
        public static final int menu_movie=0x7f020006;
        public static final int menu_quit=0x7f020007;
        public static final int menu_settings=0x7f020008;
        public static final int quickaction_arrow_down=0x7f020009;
        public static final int quickaction_arrow_up=0x7f02000a;
        public static final int quickaction_bottom_frame=0x7f02000b;
        public static final int quickaction_slider_background=0x7f02000c;
        public static final int quickaction_slider_btn=0x7f02000d;
        public static final int quickaction_slider_btn_normal=0x7f02000e;
        public static final int quickaction_slider_btn_on=0x7f02000f;
        public static final int quickaction_slider_btn_pressed=0x7f020010;
        public static final int quickaction_slider_btn_selected=0x7f020011;
        public static final int quickaction_slider_grip_left=0x7f020012;
        public static final int quickaction_slider_grip_right=0x7f020013;
        public static final int quickaction_top_frame=0x7f020014;
    }
    public static final class id {
        public static final int adView=0x7f090009;
        public static final int arrow_down=0x7f09001f;
        public static final int arrow_up=0x7f09001e;
        public static final int editTextDelay=0x7f090022;
        public static final int editTextFPS=0x7f090026;
        public static final int editTextInterval=0x7f090024;
        public static final int editTextQuality=0x7f090014;
        public static final int footer=0x7f09001d;
        public static final int header=0x7f090015;
        public static final int imageView1=0x7f090002;
        public static final int linearLayout1=0x7f090000;
        public static final int linearLayout2=0x7f09000e;
        public static final int linearLayoutAd=0x7f090008;
        public static final int linearLayoutControl=0x7f09000a;
        public static final int linearLayoutPreview=0x7f09000c;
        public static final int listView1=0x7f090027;
        public static final int menu_about=0x7f09002d;
        public static final int menu_calculator=0x7f09002b;
        public static final int menu_help=0x7f09002c;
        public static final int menu_picturesettings=0x7f090029;
        public static final int menu_quit=0x7f09002e;
        public static final int menu_timelapsesettings=0x7f090028;
        public static final int menu_video=0x7f09002a;
        public static final int quickaction=0x7f09001c;
        public static final int quickaction_header=0x7f090016;
        public static final int quickaction_header_content=0x7f090018;
        public static final int quickaction_icon=0x7f090017;
        public static final int quickaction_primary_text=0x7f090019;
        public static final int quickaction_secondary_text=0x7f09001a;
        public static final int quickaction_text=0x7f090020;
        public static final int relativeLayout1=0x7f090007;
        public static final int scroll=0x7f09001b;
        public static final int scrollView1=0x7f090010;
        public static final int spinnerFilter=0x7f090012;
        public static final int spinnerSize=0x7f090011;
        public static final int spinnerWhiteBalance=0x7f090013;
        public static final int startButton=0x7f09000b;
        public static final int surfaceView1=0x7f09000d;
        public static final int textView1=0x7f090003;
        public static final int textView2=0x7f090004;
        public static final int textView3=0x7f090005;
        public static final int textView4=0x7f090006;
        public static final int textViewDelay=0x7f090021;
        public static final int textViewFPS=0x7f090025;
        public static final int textViewInterval=0x7f090023;
        public static final int webView1=0x7f090001;
        public static final int zoomControls1=0x7f09000f;
    }
    public static final class layout {
        public static final int help=0x7f030000;
        public static final int listitem=0x7f030001;
        public static final int main=0x7f030002;
        public static final int picture=0x7f030003;
        public static final int quickaction=0x7f030004;
        public static final int quickaction_item=0x7f030005;
        public static final int timelapse=0x7f030006;
        public static final int videolist=0x7f030007;
    }
    public static final class menu {
        public static final int menu=0x7f080000;
        public static final int menu2=0x7f080001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int QuickActionAboveAnimation=0x7f070000;
        public static final int QuickActionBelowAnimation=0x7f070001;
    }
}
