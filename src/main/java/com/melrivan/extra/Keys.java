/*
 * Gathers the constant strings the app shares: server action names, request and response keys,
 * local table names, local keys, and a few display and file-name values, plus one int for the
 * local database version. Because they are declared in an interface, every field is implicitly
 * public, static and final. Each value is a compile-time constant, so the compiler copies the text
 * into every class that reads it. After changing a value, recompile all of those classes or they
 * keep the old text.
 */
package com.melrivan.extra;

/**
 * A class that implements this interface inherits every constant as an unqualified name. A field
 * or local variable it declares with the same name, such as id or name, hides the constant inside
 * that class without any error.
 */
public interface Keys {


    /**
     * DBVERSION is the only int; every other constant is a String. The public static final
     * modifiers repeat what the interface already implies and change nothing.
     */
    public static final int DBVERSION = 1;

    /**
     * A bare script file name with no host or path.
     */
    String API_FILE_NAME="prm_api.php";

    // web service names
    String ServiceAddCardDetail = "addCardDetail", ServiceGetCardList = "getCardList", ServiceDeleteCard = "cardDelete";
    /**
     * Several constants share one declaration, separated by commas. Each is still its own field
     * with its own value, so moving one to another line or removing it leaves the rest unchanged.
     * The values are camelCase action names, unlike the mostly snake_case parameter keys below.
     */
    String ServiceLogin = "loginUser", ServiceLocationUpdate = "locationUpdate",
            ServiceInviteFriend = "inviteFriend",ServiceLogOut = "logout";
    String ServicePetUpdate = "petUpdate",ServicePaymentList = "paymentList";
    String ServiceGetCardTypeList = "getCardTypeList";
    String ServiceCardActivate="cardActivate";
    String ServiceGetNotificationList = "getNotificationList";
    String ServiceGetStates = "getStates";
    String ServiceGetSkill = "getSkill";
    String ServiceGetKM = "getKM";
    String ServiceAmendmentJob = "amendmentJob";
    String ServiceGetMessages="getMessages";
    String ServicePaymentListExport = "paymentListExport";
    String ServiceParentExtendJob="parentExtendJob";
    String ServiceSitterExtendJobApprove="sitterExtendJobApprove";
    String ServiceGetParentCalendarJob="getParentCalendarJob";
    String ServiceAddSitterReview="addSitterReview";
    String ServiceAddParentReview="addParentReview";


    // web service param names
    String id="id",user_id="user_id",email="email",username="username",first_name="first_name",last_name="last_name",
            description="description",address="address",city="city",state_name="state_name",
            pincode="pincode",dob="dob",phone_number="phone_number",device_token="device_token",
            created_on="created_on",password="password",is_active="is_active",is_deleted="is_deleted",is_verified="is_verified",
            avatar="avatar",user_name="user_name",company_name="company_name"
            ,Message="Message",Title="Title",link="Link",DescriptionText="DescriptionText",ImageURL="ImageURL";



    String AndroidPackageName="AndroidPackageName",IOSPackage="IOSPackage";

    // web service key name
    String access_token = "access_token",city_id ="city_id",category_id="category_id",
            level1_cat_id ="level1_cat_id",card_id="card_id",card_number="card_number",rating="rating",text="text",
            status="status",msg="msg",is_token_expire="is_token_expire";


    // Local Database
    String Tbl_Prices="TblPrices",TblDynamicLink="TblDynamicLink";


    // Local key Name


    String dynamiclink="DYNAMIC_LINK_DOMAIN",
            iosfallback="iOSFallbackURL";
    /**
     * Together with dynamiclink and iosfallback just above, these identifiers differ from their
     * values: androidfallback holds "AndroidFallbackURL" and appstoreid holds "AppStoreID". When
     * matching a stored key, search for the value, not the lower-case name.
     */
    String androidfallback="AndroidFallbackURL",appstoreid="AppStoreID";
    /**
     * Several of these differ only in case from constants declared elsewhere here, and Java treats
     * each as a separate field. Email/email, Password/password, FirstName/firstName,
     * LastName/lastName, Gender/gender and UserImage/userImage each hold the same text.
     * Phone/phone, Title/title and Message/message do not: Phone holds "phoneNumber" while phone
     * holds "phone".
     */
    String UserImage="userImage",FirstName="firstName",LastName="lastName",
            Email="email",Password="password",
            Gender="gender",Phone="phoneNumber",
            AgeBracketList="AgeBracketList",ChildModel="ChildModel",PetModel="PetModel",
            SkillList="SkillList",ServiceList="ServiceList";
    /**
     * DeviceId holds "deviceToken", a different string from the device_token constant's
     * "device_token", so the two cannot stand in for each other.
     */
    String DeviceId="deviceToken",IMEI="imei";
    String search_result="search_result";
    String nearby_result="nearby_result";
    String SEND_TO_ALL="SEND_TO_ALL";
    String LIST_TYPE="LIST_TYPE";
    String List="List";
    String REVIEW_AND_SELECT="REVIEW_AND_SELECT";
    /**
     * rupee_symbol is the only non-ASCII value here. The source must be compiled with the encoding
     * it is saved in, such as UTF-8, or the character turns into garbled text in every class that
     * uses the constant.
     */
    String rupee_symbol="₹";
    String fullname="fullname";
    String  job_value="job_value";
    String  is_repost="is_repost";
    String  type="type";
    String  min_fee="min_fee";
    String  max_fee="max_fee";
    String parent_id="parent_id";
    String no_of_child="no_of_child";
    String position="position";
    String parent_status="parent_status";
    String job_status="job_status";
    String job_type="job_type";
    String is_published="is_published";
    String message="message";
    String result="result";
    String chkForPendingReview="chkForPendingReview";
    /**
     * Userid holds "userid", unlike user_id's "user_id"; jobId and job_id further down differ the
     * same way.
     */
    String Userid="userid";
    String created_time="created_time";
    /**
     * The table-name constants are not consistent: Tbl_FirstTime holds its own name, Tbl_User
     * holds just "User", and Tbl_Prices above holds "TblPrices" without the underscore. Use the
     * constant rather than retyping a table name.
     */
    String Tbl_FirstTime="Tbl_FirstTime";
    String Tbl_User="User";
    String is_Login="is_Login";
    String is_receive="is_receive";
    String is_profile_pic="is_profile_pic";
    String profile_pic="profile_pic";
    /**
     * resultdata holds "data", and resultstatus holds "status", the same text as the status
     * constant. They are separate fields, so changing one value does not change the other.
     */
    String resultdata="data";
    String resultstatus="status";
    String is_fb_login="is_fb_login";
    String origin="origin";
    String destination="destination";
    String location="location";
    String latitude="latitude";
    String job_latitude="job_latitude";
    String longitude="longitude";
    String job_longitude="job_longitude";
    String user_type="user_type";
    String account_name="account_name";  // Account Holder name

    String account_number="account_number";

    String level="level";

    String lat="lat";
    String otp="otp";
    String json="json";
    String device_type="device_type";
    String login_device="login_device";
    String sitter_data="sitter_data";
    String isFromLoginRegOTP="isFromLoginRegOTP";
    String staff_details="staff_details";
    String bulk_list_json="bulk_list_json";
    String selectedSitterList="selectedSitterList";
    String is_signup_req="is_signup_req";
    String from="from";
    String category_slug="category_slug";
    String is_editprofile="is_editprofile";
    String is_mobile_verified="is_mobile_verified";
    String email_id="email_id";
    String  is_notification_on="is_notification_on";
    String job_id="job_id";
    String sort_by="sort_by";
    String success="success";
    String filename="filename";
    String extent_min="extent_min";
    String jobId="jobId";
    String jobValue="jobValue";
    String selected_tab="selected_tab";
    String category= "category";
    String bsd="bsd";
    String mobile="mobile";
    String order_details="order_details";
    String allergies="allergies";
    String sex="sex";
    String max_child_to_handled="max_child_to_handled";
    String max_km_to_travel="max_km_to_travel";
    String special_care_notes="special_care_notes";
    String min_price="min_price";
    String is_expired="is_expired";
    String max_price="max_price";
    String name="name";
    String total_child="total_child";
    String services="services";
    String age_bracket="age_bracket";
    String age="age";
    String is_confirmed_job="is_confirmed_job";
    String is_cancelled_job="is_cancelled_job";
    String max_age="max_age";
    String min_age="min_age";
    String given_by="given_by";
    String given_to="given_to";
    String writer_review="writer_review";
    String sitter_status="sitter_status";
    String is_review_give_by_parent="is_review_give_by_parent";
    String tips="tips";
    String job_detail_id="job_detail_id";
    String confirm_count="confirm_count";
    String avg_rating="avg_rating";
    String is_past="is_past";
    String is_direct_job="is_direct_job";
    String recursive="recursive";
    String background_img="background_img";
    String cat_image="cat_image";
    String refer_a_friend="refer_a_friend";
    String invite_code="invite_code";
    String my_booking="my_booking";
    String receiver_id="receiver_id";
    String generated_id="generated_id";
    String user_img_url="user_img_url";
    String img_url="img_url";
    String max_sitter_status="max_sitter_status";
    String myrating="myrating";
    String is_user_like="is_user_like";
    String short_code="short_code";
    String is_logout="is_logout";
    String user_reviews="user_reviews";
    String sitter_id="sitter_id";
    String sitter_price="sitter_price";
    String notification_type="notification_type";
    String current_frag="current_frag";
    String cvv="cvv";
    String distributor_id="distributor_id";
    String title="title";
    String name_of_card="name_of_card";
    String stay="stay";
    String total_extend_min="total_extend_min";
    String client_id="client_id";
    String show_popup="show_popup";
    String amount="amount";
    String  is_favorites="is_favorites";
    String is_mobile_change="is_mobile_change";
    String start_datetime="start_datetime";
    String end_datetime="end_datetime";
    String lng="lng";
    String skill="skill";

    String unconfirm_count="unconfirm_count";
    String old_password="old_password";
    /**
     * old_pass and old_password, like new_pass and new_password, are distinct keys with distinct
     * values; pick the one whose exact text is required.
     */
    String old_pass="old_pass";
    String new_password="new_password";
    String new_pass="new_pass";
    String token="token";
    String re_confirm_email="re_confirm_email";
    String fb_token="fb_token";
    String facebook_id="facebook_id";
    String start="start";
    String end="end";
    String callDeclineByUser="callDeclineByUser";
    String receiveVideoCall="receiveVideoCall";
    String makeVideoCall="makeVideoCall";
    String msg_to_sitter="msg_to_sitter";
    String tanker_number="tanker_number";
    String vehicle_name="vehicle_name";
    String vehicle_id="vehicle_id";
    String sap_group_id="sap_group_id";
    String app_version="app_version";
    String image="image";
    String category_tree="category_tree";
    String created_at="created_at";
    String route_name="route_name";
    String batches="batches";
    String batch_start_time="batch_start_time";
    String batch_end_time="batch_end_time";
    String route_id="route_id";
    String distributor_name="distributor_name";
    String assignment_id="assignment_id";
    String selectedDayList="selectedDayList";
    String assignment_date="assignment_date";
    String today_date="today_date";
    String yest_date="yest_date";
    String waypoints="waypoints";
    String order_for_date="order_for_date";
    String order_item_details="order_item_details";
    String morning_or_evening="morning_or_evening";
    String order_id="order_id";
    String retailer_id="retailer_id";
    String retailer_name="retailer_name";
    String payable_to_distributor="payable_to_distributor";

    String order_date="order_date";
    String item_object="item_object";

    String order_string="order_string";

    // Keys for Leads
    String poi_ids="poi_ids";
    /**
     * poi_id is the singular key; poi_ids just above holds the plural text.
     */
    String poi_id="poi_id";
    String poi_name="poi_name";

    // key for pois
    String pois="pois";
    String recursive_type="recursive_type";
    String recurring_data="recurring_data";
    String locality_id="locality_id";
    String locality="locality";
    String is_locality_selected="is_locality_selected";
    String minimum_price="minimum_price";
    String is_city_selected="is_city_selected";
    String maximum_price="maximum_price";
    String pet_friendly="pet_friendly";
    String additional_notes="additional_notes";
    String notifications_time="notifications_time";

    String contact_number="contact_number";
    String cancelled_by="cancelled_by";
    String subject="subject";
    String sender_id="sender_id";
    /**
     * receiverID and senderID hold camelCase text, while receiver_id and sender_id hold
     * snake_case, so each pair names different keys.
     */
    String receiverID="receiverID";
    String sendMessage="sendMessage";
    String userImage="userImage";
    String newMessage="newMessage";
    String viewed_id="viewed_id";
    String senderID="senderID";
    String phone="phone";
    String skills="skills";
    String notes="notes";

    String pet_id="pet_id";

    String userJoin="userJoin";
    String upper_age_limit="upper_age_limit";
    String lower_age_limit="lower_age_limit";

    String first_aid_verified="first_aid_verified";
    String wwcc_is_verified="wwcc_is_verified";
    String medical="medical";
    String wwcc_document="wwcc_document";
    String wwcc_expiry_date="wwcc_expiry_date";
    /**
     * lastname, lastName and last_name are three constants with three different values. LastName
     * repeats one of them, holding the same "lastName" as lastName.
     */
    String lastname="lastname";
    String document_is_verified="document_is_verified";
    String branches="branches";
    String service="service";
    String ans="ans";
    String que="que";
    String single="single";
    String cancelled_all_jobs="cancelled_all_jobs";
    String reviewCount="reviewCount";
    String countR="countR";
    String profile_pic_url="profile_pic_url";
    String top3_class="top3_class";
    String avgRating="avgRating";
    String end_date="end_date";
    String end_time="end_time";
    String from_date="from_date";
    String to_date="to_date";
    String profile_image="profile_image";
    String start_date="start_date";
    String start_time="start_time";
    String payment_status="payment_status";

    String card_type="card_type";
    String card_image="card_image";
    String expiry_month="expiry_month";

    String expiry_date="expiry_date";

    String card_type_url="card_type_url";

    String first_aid="first_aid";
    String wwcc_state="wwcc_state";

    String balance="balance";

    String website="website";

    String about_us="about_us";
    String about_us_android="about_us_android";
    String terms_condition="terms_condition";

    String width="width";
    String color="color";
    String capacity="capacity";

    // Image Extensions
    String IMAGE_EXT_JPG = ".jpg";
    /**
     * Both extension constants include the leading dot, so they are appended straight to a base
     * name. "photo" + IMAGE_EXT_PNG gives "photo.png", whereas adding another dot first would give
     * "photo..png".
     */
    String IMAGE_EXT_PNG = ".png";

    String left = "left";

    String BroadCastGetSubcategory="BroadCastGetSubcategory";
    String FAVORITES="FAVORITES";
    String ShareClass="ShareClass";
    /**
     * Declaring a second field with a name already used anywhere in this interface is a compile
     * error, so check the exact name before adding one. Names that differ only in case, such as
     * firstName here and FirstName above, compile as separate fields.
     */
    String firstName="firstName";
    String lastName="lastName";
    String gender="gender";
    String accessToken="accessToken";
    String birthdate="birthdate";
    String booking_type="booking_type";
    String card_type_id="card_type_id";
    String categoryId="categoryId";
    String childCount="childCount";
    String children="children";
    String classImages="classImages";
    String class_id="class_id";
    String class_name="class_name";
    String collected_amount="collected_amount";
    String completed_sitting_count="completed_sitting_count";
    String confirm_password="confirm_password";
    String days_id="days_id";
    String days_name="days_name";
    String days_name_id="days_name_id";
    String degree_name="degree_name";
    String display_end_date="display_end_date";
    String display_end_time="display_end_time";
    String display_start_date="display_start_date";
    String display_start_time="display_start_time";
    String document_id="document_id";
    String education="education";
    String file_extension="file_extension";
    String file_name="file_name";
    String forcefully_update_req="forcefully_update_req";
    String images="images";
    String institute_name="institute_name";
    String is_extend_job="is_extend_job";
    String is_facebook="is_facebook";
    String is_job_active="is_job_active";
    String is_liked="is_liked";
    String is_parent_details="is_parent_details";
    String is_payment_done="is_payment_done";
    String is_profile_updated="is_profile_updated";
    String is_single="is_single";
    String landmark="landmark";
    String limit="limit";
    String majour="majour";
    String middle_name="middle_name";
    String note="note";
    String number_plate="number_plate";
    /**
     * originalDateTime and responseMessage below hold camelCase values among mostly snake_case
     * neighbours; keep the spelling exactly as it is.
     */
    String originalDateTime="originalDateTime";
    String owner_name="owner_name";
    String payment_datetime="payment_datetime";
    String pet="pet";
    String price="price";
    String responseMessage="responseMessage";
    String room_url="room_url";
    String route_json="route_json";
    String sitter_apply_count="sitter_apply_count";
    String sitter_approve_job="sitter_approve_job";
    String staff_img_url="staff_img_url";
    String subcategory="subcategory";
    String update_latitude="update_latitude";
    String update_longitude="update_longitude";
    String uploaded_file="uploaded_file";
    String url="url";
    String video_link_url="video_link_url";
    String video_thumbnail="video_thumbnail";
    String videos="videos";
    String wwcc_card_number="wwcc_card_number";
    String year_completed="year_completed";

}
