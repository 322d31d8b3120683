/*
 * Holds the key names and fixed values used to build request parameter maps, grouped by area:
 * common system fields, paging and user data, cart, orders and order reviews. ExtraInfo reads Uid,
 * Token, Device and SystemKey from here, and HttpUtil reads Ver with VerValue.
 */
package com.norraria.library.http;

public class HttpStringConstant {



    // 系统通用字段
    public static String apiUrl = "https://v2.shop.example/api/rest/dll";
    // 命令
    public static String Cmd = "cmd";
    // 参数
    public static String Params = "params";
    // Api版本
    public static String Ver = "ver";
    /**
     * HttpUtil.getSystemParams puts this value under the Ver key in every map it builds.
     */
    public static String VerValue = "2.0";


    // -----------------分页/排序/时间--------------

    public static String PageIndex = "page_index";
    public static String PageSize = "page_size";
    public static String Id = "id";
    public static String Type = "type";
    public static String Phone = "phone";
    public static String Password = "password";
    public static String Code = "code";
    /**
     * Token and Uid are the keys ExtraInfo fills from NorrariaConstant when the matching flag bit
     * is set.
     */
    public static String Token = "token";
    public static String Uid = "uid";
    /**
     * Only this field is final; the others are plain static fields, so assigning one changes the
     * key for every later request.
     */
    public static final String DataLevel = "data_level";
    public static String SystemKey = "stystem"; // 当前系统
    public static String Device = "device"; // 设备

    /**
     * Holds the same text as CustomerId, so putting both into one HashMap leaves a single entry
     * holding the later value.
     */
    public static String UserId = "customer_id";
    public static String UserName = "username";
    public static String OldPassword = "old_password";
    public static String NewPassword = "new_password";
    public static String Signature = "signature";
    public static String Suffix = "suffix";
    public static String FileName = "file_name";
    public static String Source = "source";
    public static String Picture = "picture";
    public static String CityId = "city_id";

    public static String DetailAddress = "detailed_address";
    /**
     * Address book entries are keyed book_id here, while OrderAddressId sends address_id.
     */
    public static String AddressId = "book_id";
    public static String DefaultAddress = "default_address";

    // -----------------购物车--------------
    public static String Page = "page";
    public static String CustomerId = "customer_id";
    public static String ProductId = "product_id";
    public static String Qty = "qty";
    public static String OrderAddressId = "address_id";

    public static String Cart = "cart";
    public static String CartItem = "items";

    // -------------------订单-------------
    public static String OrderId = "orders_id";
    public static String ParentId = "parent_id";
    public static String StoreId = "store_id";
    public static String CategoryId = "category_id";
    public static String Time = "time";

    public static String AddItems = "add_items";
    public static String PaymentMethod = "payment_method";

    // ------订单评价
    public static String ordEvaluateContent = "content";
    public static String ordEvaluateScore = "ratings";
    public static String ordEvaluateImgUrls = "review_images";
    public static String ReviewType = "review_type";
    public static String Like = "like";
    public static String State = "state";
    public static String Data = "data";
    public static String Ret = "ret";

}
