package org.nordania.android;

/**
 * Wrapper for resource Ids.
 */
public final class R {
    public static final class array {
        /**
         * Values for visibility.
         */
        public static final int visibility_options=0x7f060000;
        /**
         * Values for internal visibility names.
         */
        public static final int visibility_options_internal=0x7f060001;
        /**
         * Names for entries in synchronization direction selection.
         */
        public static final int sync_directions=0x7f060002;
        /**
         * Values for entries in synchronization direction selection.
         */
        public static final int sync_direction_values=0x7f060003;
        /**
         * Names for entries in synchronization conflict selection.
         */
        public static final int sync_conflict=0x7f060004;
        /**
         * Values for entries in synchronization conflict selection.
         */
        public static final int sync_conflict_values=0x7f060005;
    }
    public static final class attr {
        /**
         * the tile for the shelf
         */
        public static final int shelfBackground=0x7f010000;
        /**
         * text color of selected buttons
         */
        public static final int textColorSelected=0x7f010001;
        /**
         * text color of unselected buttons
         */
        public static final int textColorUnselected=0x7f010002;
        /**
         * color of the line below the buttons and the lines between buttons
         */
        public static final int lineColor=0x7f010003;
        /**
         * color of the line below unselected buttons
         */
        public static final int lineColorUnselected=0x7f010004;
        /**
         * background of the selected button
         */
        public static final int backgroundSelected=0x7f010005;
        /**
         * distance between the text and the line of the button
         */
        public static final int textDistanceFromLine=0x7f010006;
        /**
         * height of the line of unselected buttons
         */
        public static final int lineHeightUnselected=0x7f010007;
        /**
         * height of the line of selected buttons
         */
        public static final int lineHeightSelected=0x7f010008;
    }
    public static final class id {
        public static final int abstract_text=0x7f0b0040;
        public static final int add_misc_field_button=0x7f0b0010;
        public static final int add_optional_field_button=0x7f0b000e;
        public static final int add_post_button=0x7f0b0020;
        public static final int author=0x7f0b0034;
        public static final int authorEditText=0x7f0b000b;
        public static final int author_toggle=0x7f0b000a;
        public static final int authors=0x7f0b003f;
        public static final int back=0x7f0b0013;
        public static final int cancel=0x7f0b0006;
        public static final int clear_tags=0x7f0b0014;
        public static final int clipboard_button=0x7f0b003c;
        public static final int context_item_delete=0x7f0b0047;
        public static final int context_item_edit=0x7f0b0046;
        public static final int context_item_show_details=0x7f0b0045;
        public static final int cover=0x7f0b003e;
        public static final int delete_post=0x7f0b0036;
        public static final int description=0x7f0b0037;
        public static final int description_edit=0x7f0b0002;
        public static final int document_name=0x7f0b001a;
        public static final int documents_container=0x7f0b0041;
        public static final int edit=0x7f0b0035;
        public static final int editorEditText=0x7f0b000c;
        public static final int entry_type=0x7f0b0008;
        public static final int field_content=0x7f0b002a;
        public static final int field_edit=0x7f0b002c;
        public static final int field_name=0x7f0b0029;
        public static final int grid_shelfview=0x7f0b0028;
        public static final int image=0x7f0b0012;
        public static final int imageView1=0x7f0b0019;
        public static final int infoNoAccount=0x7f0b001f;
        public static final int input=0x7f0b0007;
        public static final int login_help=0x7f0b001d;
        public static final int misc_fields_container=0x7f0b0011;
        public static final int more_button=0x7f0b0025;
        public static final int name=0x7f0b002d;
        public static final int optional_fields_container=0x7f0b000f;
        public static final int posting_date=0x7f0b0039;
        public static final int removeButton=0x7f0b0044;
        public static final int remove_button=0x7f0b002b;
        public static final int resource_switcher_container=0x7f0b0026;
        public static final int resourceswitcher=0x7f0b0027;
        public static final int save=0x7f0b0005;
        public static final int scrapingInfoText=0x7f0b0030;
        public static final int scrapingPostBookmark=0x7f0b0033;
        public static final int scrapingPostPublication=0x7f0b0031;
        public static final int scrapingProgressBar=0x7f0b002f;
        public static final int scrollView1=0x7f0b003d;
        public static final int search_button=0x7f0b0022;
        public static final int select_tags=0x7f0b0015;
        public static final int show_clipboard_button=0x7f0b0021;
        public static final int simpleConfig=0x7f0b001e;
        public static final int sync_button=0x7f0b0024;
        public static final int tagAutocomplete=0x7f0b0016;
        public static final int tagFilterContainer=0x7f0b0018;
        public static final int tagNameTextView=0x7f0b0043;
        public static final int tagSelector=0x7f0b0023;
        public static final int tag_name=0x7f0b0042;
        public static final int tagsAutocomplete=0x7f0b0003;
        public static final int tags_container=0x7f0b003a;
        public static final int textView1=0x7f0b0017;
        public static final int textView2=0x7f0b002e;
        public static final int textView3=0x7f0b0032;
        public static final int title=0x7f0b0009;
        public static final int title_edit=0x7f0b0001;
        public static final int url=0x7f0b0038;
        public static final int url_edit=0x7f0b0000;
        public static final int visibility=0x7f0b003b;
        public static final int visibility_spinner=0x7f0b0004;
        public static final int welcomeDescription=0x7f0b001c;
        public static final int welcomeMessage=0x7f0b001b;
        public static final int year=0x7f0b000d;
    }
    public static final class xml {
        /**
         * Preference settings.
         */
        public static final int preferences=0x7f050000;
        public static final int searchable=0x7f050001;
    }
    public static final class drawable {
        public static final int ab_add_item=0x7f020000;
        public static final int ab_back=0x7f020001;
        public static final int ab_clipboard=0x7f020002;
        public static final int ab_clipboard_selected=0x7f020003;
        public static final int ab_delete=0x7f020004;
        public static final int ab_document=0x7f020005;
        public static final int ab_done=0x7f020006;
        public static final int ab_edit=0x7f020007;
        public static final int ab_more=0x7f020008;
        public static final int ab_search=0x7f020009;
        public static final int ab_sync=0x7f02000a;
        public static final int ab_tags=0x7f02000b;
        public static final int ab_tags_selected=0x7f02000c;
        public static final int bookmark=0x7f02000d;
        public static final int btn_circle=0x7f02000e;
        public static final int btn_circle_disable=0x7f02000f;
        public static final int btn_circle_disable_focused=0x7f020010;
        public static final int btn_circle_normal=0x7f020011;
        public static final int btn_circle_pressed=0x7f020012;
        public static final int btn_circle_selected=0x7f020013;
        public static final int bullet_blue=0x7f020014;
        public static final int ic_btn_round_minus=0x7f020015;
        public static final int ic_btn_round_plus=0x7f020016;
        public static final int ic_delete=0x7f020017;
        public static final int ic_input_add=0x7f020018;
        public static final int ic_input_delete=0x7f020019;
        public static final int ic_menu_add=0x7f02001a;
        public static final int ic_menu_bookmarks=0x7f02001b;
        public static final int ic_menu_camera=0x7f02001c;
        public static final int ic_menu_compose=0x7f02001d;
        public static final int ic_menu_compose_selected=0x7f02001e;
        public static final int ic_menu_delete=0x7f02001f;
        public static final int ic_menu_edit=0x7f020020;
        public static final int ic_menu_goto=0x7f020021;
        public static final int ic_menu_info_details=0x7f020022;
        public static final int ic_menu_more=0x7f020023;
        public static final int ic_menu_more_selected=0x7f020024;
        public static final int ic_menu_preferences=0x7f020025;
        public static final int ic_menu_refresh=0x7f020026;
        public static final int ic_menu_search=0x7f020027;
        public static final int ic_tab_essentials=0x7f020028;
        public static final int ic_tab_more=0x7f020029;
        public static final int icon=0x7f02002a;
        public static final int logo=0x7f02002b;
        public static final int notebook_paper=0x7f02002c;
        public static final int opt_field_border_background=0x7f02002d;
        public static final int page_blank=0x7f02002e;
        public static final int quickaction_arrow_down=0x7f02002f;
        public static final int quickaction_arrow_up=0x7f020030;
        public static final int quickaction_bottom_frame=0x7f020031;
        public static final int quickaction_slider_background=0x7f020032;
        public static final int quickaction_slider_btn=0x7f020033;
        public static final int quickaction_slider_btn_normal=0x7f020034;
        public static final int quickaction_slider_btn_on=0x7f020035;
        public static final int quickaction_slider_btn_pressed=0x7f020036;
        public static final int quickaction_slider_btn_selected=0x7f020037;
        public static final int quickaction_slider_grip_left=0x7f020038;
        public static final int quickaction_slider_grip_right=0x7f020039;
        public static final int quickaction_top_frame=0x7f02003a;
        public static final int shelf_no_border=0x7f02003b;
        public static final int shelf_title_text_color=0x7f02003c;
        public static final int tag_holder4=0x7f02003d;
        public static final int web_page=0x7f02003e;
    }
    public static final class anim {
        public static final int rotate_button=0x7f040000;
    }
    public static final class style {
        public static final int ShelfItemTitleAppearance=0x7f090000;
        public static final int buttonStyle1=0x7f090001;
        public static final int Theme_Shelf=0x7f090002;
    }
    public static final class string {
        public static final int abstract_field=0x7f080055;
        public static final int add=0x7f080009;
        public static final int add_all=0x7f08000a;
        public static final int add_post=0x7f080023;
        public static final int add_to_clipboard=0x7f080026;
        public static final int address=0x7f080049;
        public static final int and=0x7f080017;
        public static final int annote=0x7f080057;
        public static final int api_key_preference_item=0x7f080063;
        public static final int app_name=0x7f080001;
        public static final int at_least_one_tag=0x7f08005c;
        public static final int author=0x7f08003a;
        public static final int authors=0x7f08003d;
        public static final int authors_n_editors=0x7f080037;
        public static final int barcode_scanner=0x7f080074;
        public static final int barcore_requirement=0x7f080075;
        public static final int bibtex_key=0x7f080040;
        public static final int book_title=0x7f080041;
        public static final int bookmark=0x7f080030;
        public static final int bookmark_import_tag=0x7f080071;
        public static final int bookmarks=0x7f080031;
        public static final int cancel=0x7f08000e;
        public static final int chapter=0x7f08004b;
        public static final int cover_search=0x7f080077;
        public static final int cover_search_dialog_msg=0x7f080076;
        public static final int cover_search_no_results=0x7f080078;
        public static final int cover_search_process=0x7f080079;
        public static final int crossref=0x7f080053;
        public static final int day=0x7f080047;
        public static final int default_sync_conflict=0x7f080089;
        public static final int default_sync_direction=0x7f08008a;
        public static final int delete=0x7f08000c;
        public static final int delete_post=0x7f080025;
        public static final int description=0x7f080029;
        public static final int duplicate_bookmark=0x7f08005d;
        public static final int duplicate_post_content=0x7f080082;
        public static final int duplicate_post_description=0x7f080080;
        public static final int duplicate_post_title=0x7f080081;
        public static final int duplicate_publication=0x7f08005e;
        public static final int edit=0x7f08000b;
        public static final int edit_post=0x7f080024;
        public static final int edition=0x7f08004a;
        public static final int editor=0x7f08003b;
        public static final int editors=0x7f08003e;
        public static final int entry_type=0x7f08003c;
        public static final int error_no_network=0x7f08001b;
        public static final int failed=0x7f080013;
        public static final int fetching_data=0x7f080014;
        public static final int first_name=0x7f080038;
        public static final int first_sync=0x7f080021;
        public static final int groups=0x7f08002c;
        public static final int how_published=0x7f08004e;
        public static final int i_am_an_author=0x7f080059;
        public static final int in_progress=0x7f080012;
        public static final int institution=0x7f08004f;
        public static final int invalid_resources=0x7f080073;
        public static final int invalid_tag=0x7f080072;
        public static final int journal=0x7f080042;
        public static final int key=0x7f08004c;
        public static final int last_name=0x7f080039;
        public static final int local=0x7f080083;
        public static final int login_help=0x7f08001e;
        public static final int menu_import=0x7f08007a;
        public static final int misc_fields=0x7f080054;
        public static final int month=0x7f080046;
        public static final int name=0x7f080016;
        public static final int no=0x7f080007;
        public static final int no_bookmarks_to_import=0x7f08007b;
        public static final int no_entries_found=0x7f080015;
        public static final int not_valid_bibtex_key=0x7f080061;
        public static final int not_valid_person=0x7f08005f;
        public static final int not_valid_title=0x7f08005a;
        public static final int not_valid_url=0x7f08005b;
        public static final int not_valid_year=0x7f080060;
        public static final int note=0x7f080058;
        public static final int number=0x7f080044;
        public static final int ok=0x7f080008;
        public static final int optional_fields=0x7f080036;
        public static final int options=0x7f08001a;
        public static final int organization=0x7f080050;
        public static final int pages=0x7f080045;
        public static final int permission_access_label=0x7f080002;
        public static final int permission_read_access_posts_description=0x7f080004;
        public static final int permission_service_access_description=0x7f080005;
        public static final int permission_write_access_posts_description=0x7f080003;
        public static final int posting_date=0x7f080085;
        public static final int private_note=0x7f080056;
        public static final int publication=0x7f080033;
        public static final int publications=0x7f080034;
        public static final int publisher=0x7f080048;
        public static final int qrcode_url_not_valid=0x7f08007c;
        public static final int remote=0x7f080084;
        public static final int save=0x7f08000d;
        public static final int scan=0x7f080011;
        public static final int school=0x7f080051;
        public static final int scrapingFailure=0x7f080088;
        public static final int scrapingFailureNetwork=0x7f080087;
        public static final int scrapingSuccess=0x7f080086;
        public static final int search=0x7f080019;
        public static final int search_hint=0x7f080018;
        public static final int series=0x7f080052;
        public static final int settings=0x7f080010;
        public static final int show_bookmark_details=0x7f080032;
        public static final int show_post_details=0x7f080022;
        public static final int show_publication_details=0x7f080035;
        public static final int show_resources=0x7f080070;
        public static final int sign_in=0x7f080020;
        public static final int sync=0x7f08000f;
        public static final int sync_account=0x7f080065;
        public static final int sync_conflict_client_wins=0x7f08006d;
        public static final int sync_conflict_first_wins=0x7f08006e;
        public static final int sync_conflict_last_wins=0x7f08006f;
        public static final int sync_conflict_resulution=0x7f080068;
        public static final int sync_conflict_server_wins=0x7f08006c;
        public static final int sync_direction_bidirectional=0x7f080069;
        public static final int sync_direction_client_to_server=0x7f08006b;
        public static final int sync_direction_server_to_client=0x7f08006a;
        public static final int sync_settings=0x7f080064;
        public static final int sync_settings_advanced=0x7f080066;
        public static final int sync_settings_direction=0x7f080067;
        public static final int synchronization=0x7f08007d;
        public static final int synchronization_finished=0x7f08007e;
        public static final int synchronization_started=0x7f08007f;
        public static final int tags=0x7f08002a;
        public static final int title=0x7f080028;
        public static final int type=0x7f08004d;
        public static final int url=0x7f080027;
        public static final int username_preference_item=0x7f080062;
        public static final int viewable_for=0x7f08002b;
        public static final int visibility_friends=0x7f08002f;
        public static final int visibility_private=0x7f08002e;
        public static final int visibility_public=0x7f08002d;
        public static final int volume=0x7f080043;
        public static final int webservice=0x7f080000;
        public static final int welcome=0x7f08001c;
        public static final int welcome_description=0x7f08001d;
        public static final int welcome_register=0x7f08001f;
        public static final int year=0x7f08003f;
        public static final int yes=0x7f080006;
    }
    public static final class color {
        public static final int dark=0x7f070002;
        public static final int highlight=0x7f070003;
        public static final int light=0x7f070001;
        public static final int normal=0x7f070000;
    }
    public static final class layout {
        public static final int add_bookmark=0x7f030000;
        public static final int add_misc_field=0x7f030001;
        public static final int add_publication=0x7f030002;
        public static final int bookmark_shelf_item=0x7f030003;
        public static final int choose_tags=0x7f030004;
        public static final int document=0x7f030005;
        public static final int login=0x7f030006;
        public static final int main=0x7f030007;
        public static final int optional_field_for_details=0x7f030008;
        public static final int optional_field_for_edit=0x7f030009;
        public static final int person_for_details=0x7f03000a;
        public static final int scraping_view=0x7f03000b;
        public static final int shelf_item=0x7f03000c;
        public static final int show_bookmark_details=0x7f03000d;
        public static final int show_publication_details=0x7f03000e;
        public static final int tag=0x7f03000f;
        public static final int tag_field=0x7f030010;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a ShelfView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #ShelfView_shelfBackground org.nordania.android:shelfBackground}</code></td><td>the tile for the shelf</td></tr>
         * </table>
         * @see #ShelfView_shelfBackground
         */
        public static final int[] ShelfView = {
            0x7f010000
        };
        public static final int[] SegmentedControlButton = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
        };
        /**
         * <p>This symbol is the offset where the {@link org.nordania.android.R.attr#shelfBackground}
         * attribute's value can be found in the {@link #ShelfView} array.
         * @attr name org.nordania.android:shelfBackground
         */
        public static final int ShelfView_shelfBackground = 0;
        /**
         * color of the line below the buttons and the lines between buttons
         */
        public static final int SegmentedControlButton_lineColor = 2;
        /**
         * color of the line below unselected buttons
         */
        public static final int SegmentedControlButton_lineColorUnselected = 3;
        /**
         * background of the selected button
         */
        public static final int SegmentedControlButton_backgroundSelected = 4;
        /**
         * height of the line of unselected buttons
         */
        public static final int SegmentedControlButton_lineHeightUnselected = 6;
        /**
         * text color of selected buttons
         */
        public static final int SegmentedControlButton_textColorSelected = 0;
        /**
         * text color of unselected buttons
         */
        public static final int SegmentedControlButton_textColorUnselected = 1;
        /**
         * height of the line of selected buttons
         */
        public static final int SegmentedControlButton_lineHeightSelected = 7;
        /**
         * distance between the text and the line of the button
         */
        public static final int SegmentedControlButton_textDistanceFromLine = 5;
    }
    public static final class menu {
        public static final int post_shelf_context=0x7f0a0000;
    }
}
