/*
 * Defines the string keys used to build and read HTTP request and response bodies, plus a few
 * fixed values such as the version value and an endpoint address. UserId and CustomerId hold the
 * same key, customer_id, so they are interchangeable. Every member except DataLevel is a non-final
 * static, so any code can reassign it at runtime and later readers will see the new value.
 */
package com.norraria.llpicker.constant;

/**
 * http 请求字符串常量
 * 
 * 
 */
public class HttpStringConstant {
	/** cmd字符串 */
	public static String Cmd = "cmd";
	/** param字符串 */
	public static String Params = "params";
	/** Version字符串 */
	public static String Ver = "ver";
	/** Version值 */
	public static String VerValue = "2.0";
	/** 页号 */
	public static String PageIndex = "page_index";
	/** 每页多少条 */
	public static String PageSize = "page_size";
	/** Id */
	public static String Id = "id";
	/** Type */
	public static String Type = "type";
	/** Phone */
	public static String Phone = "phone";
	/** 密码 */
	public static String Password = "password";
	/** 验证码 */
	public static String Code = "code";
	/** TokenId */
	public static String Token = "token";
	/** UId */
	public static String Uid = "uid";
	/** 系统 */
	public static String SystemKey = "stystem";
	/** Device */
	public static String Device = "device";
	/** 用户Id */
	public static String UserId = "customer_id";
	/** 用户名 */
	public static String UserName = "username";
	/** 旧密码 */
	public static String OldPassword = "old_password";
	/** 新密码 */
	public static String NewPassword = "new_password";
	/** Signature */
	public static String Signature = "signature";
	/** Suffix */
	public static String Suffix = "suffix";
	/** FileName */
	public static String FileName = "file_name";
	/** Source */
	public static String Source = "source";
	/** Picture */
	public static String Picture = "picture";
	/** Data字符串 */
	public static String Data = "data";
	/** Ret字符串 */
	public static String Ret = "ret";
	/** 状态 */
	public static String State = "state";
	/** 点赞取消 */
	public static String Like = "like";
	/** 城市Id */
	public static String CityId = "city_id";
	/** 详细地址 */
	public static String DetailAddress = "detailed_address";
	/** 地址Id */
	public static String AddressId = "book_id";
	/** 是否是默认地址 */
	public static String DefaultAddress = "default_address";
	/** 页数 */
	public static String Page = "page";
	/** 用户ID */
	public static String CustomerId = "customer_id";
	/** 商品Id */
	public static String ProductId = "product_id";
	/** 数量 */
	public static String Qty = "qty";
	/** 订单地址Id */
	public static String OrderAddressId = "address_id";
	/** 购物车 */
	public static String Cart = "cart";
	/** 购物车中的商品 */
	public static String CartItem = "items";
	/** 父分类ID */
	public static String ParentId = "parent_id";
	/** order_id */
	public static String OrderId = "order_id";
	/** store_id */
	public static String StoreId = "store_id";
	/** category_id */
	public static String CategoryId = "category_id";
	/** 时间 */
	public static String Time = "time";
	/** 添加的商品 */
	public static String AddItems = "add_items";
	/** 支付方式 */
	public static String PaymentMethod = "payment_method";
	/** 评论内容 */
	public static String ordEvaluateContent = "content";
	/** 评论得分 */
	public static String ordEvaluateScore = "ratings";
	/** 评论图片 */
	public static String ordEvaluateImgUrls = "review_images";
	/** review_type */
	public static String ReviewType = "review_type";

	/**
	 * Endpoint address that requests are sent to; it is not final, so code can point it elsewhere
	 * at runtime.
	 */
	public static String apiUrl = "http://v2.picker.example/api/rest/dll";

	/**
	 * The only final member here, so it is a compile-time constant that javac copies into callers;
	 * changing its value needs every user recompiled.
	 */
	public static final String DataLevel = "data_level";
}
