package com.norraria.llpicker.constant;

/**
 * http请求Id常量
 * 
 */
public class HttpRequestIdConstant {
	/** Http请求的Id起始值 */
	public static final int RequestId4Http = 6000;
	/** Http请求上传图片 6001 */
	public static final int RequestUpLoadImage = RequestId4Http + 1;
	/** Http请求手机验证码 6002 */
	public static final int RequestPhoneSigNum = RequestId4Http + 2;
	/** Http请求注册6003 */
	public static final int RequestRegister = RequestId4Http + 3;
	/** Http请求登录6004 */
	public static final int RequestLogin = RequestId4Http + 4;
	/** Http请求用户基本信息6005 */
	public static final int RequestUserDetailInfo = RequestId4Http + 5;
	/** Http请求修改用户名6006 */
	public static final int RequestChangeUserName = RequestId4Http + 6;
	/** Http请求修改用户密码6007 */
	public static final int RequestChangePassword = RequestId4Http + 7;
	/** Http请求修改用户邮箱6008 */
	public static final int RequestChangeEmail = RequestId4Http + 8;
	/** Http请求修改头像6009 */
	public static final int RequestChangePhoto = RequestId4Http + 9;
	/** Http请求退出登陆6010 */
	public static final int RequestLogout = RequestId4Http + 10;
	/** Http请求得到所有的地址6011 */
	public static final int RequestGetAddressBook = RequestId4Http + 11;
	/** Http请求添加地址6012 */
	public static final int RequestAddAddressBook = RequestId4Http + 12;
	/** Http请求更新地址6013 */
	public static final int RequestUpdateAddressBook = RequestId4Http + 13;
	/** Http请求设置默认地址6014 */
	public static final int RequestSetDefaultAddressBook = RequestId4Http + 14;
	/** Http删除地址6015 */
	public static final int RequestDeleteAddressBook = RequestId4Http + 15;
	/** Http获取地址6016 */
	public static final int RequestGetAddressBookById = RequestId4Http + 16;
	/** Http请求城市6017 */
	public static final int RequestGetCity = RequestId4Http + 17;
	/** Http请求分类6018 */
	public static final int RequestAddCategeory = RequestId4Http + 18;
	/** Http请求小区6019 */
	public static final int RequestGetCommunity = RequestId4Http + 19;
	/** Http请求首页Banner6020 */
	public static final int RequestGetHomeBanner = RequestId4Http + 20;
	/** Http请求首页分类列表6021 */
	public static final int RequestGetHomeAllCategory = RequestId4Http + 21;
	/** Http请求修改用户描述6022 */
	public static final int RequestChangeUserDescription = RequestId4Http + 22;
	/** Http请求我的购物车6023 */
	public static final int RequestGetMyCar = RequestId4Http + 23;
	/** Http请求删除购车中的商品6024 */
	public static final int RequestRemoveCartProduct = RequestId4Http + 24;
	/** Http请求清空购物车6025 */
	public static final int RequestClearCart = RequestId4Http + 25;
	/** Http请求添加商品到购车6026 */
	public static final int RequestAddProductToCart = RequestId4Http + 26;
	/** Http请求购物车结算生成订单 6027 */
	public static final int RequestCreateOrders = RequestId4Http + 27;
	/** Http请求获取所有的订单6028 */
	public static final int RequestGetOrders = RequestId4Http + 28;
	/** Http请求获取订单详情6029 */
	public static final int RequestGetOrderDetail = RequestId4Http + 29;
	/** Http请求取消订单6030 */
	public static final int RequestCancelOrder = RequestId4Http + 30;
	/** Http请求获取商品详情6031 */
	public static final int RequestProductById = RequestId4Http + 31;
	/** Http 根据分类id获取商品6032 */
	public static final int RequestProductsByCategoryId = RequestId4Http + 32;
	/** Http 根据店铺ID获取商品6033 */
	public static final int RequestProductsByShopId = RequestId4Http + 33;
	/** Http 根据分类ID获取店铺6034 */
	public static final int RequestShopsByCategoryId = RequestId4Http + 34;
	/** Http 获取店铺分类6035 */
	public static final int RequestShopCategory = RequestId4Http + 35;
	/** Http 获取子分类6036 */
	public static final int RequestSubCategory = RequestId4Http + 36;
	/** Http 获取首页6037 */
	public static final int RequestGetHomePage = RequestId4Http + 37;
	/** Http 获取店铺首页6038 */
	public static final int RequestStoreHome = RequestId4Http + 38;
	/** Http 获取分类店铺6039 */
	public static final int RequestCategoryStores = RequestId4Http + 39;
	/** Http 忘记密码6040 */
	public static final int RequestForgetPassword = RequestId4Http + 40;
	/** Http 快速登录6041 */
	public static final int RequestQuickLogin = RequestId4Http + 41;
	/** Http 添加关注6042 */
	public static final int RequestAddAttention = RequestId4Http + 42;
	/** Http 移除关注6043 */
	public static final int RequestRemoveAttention = RequestId4Http + 43;
	/** Http 关注列表6044 */
	public static final int RequestGetAttentionList = RequestId4Http + 44;
	/** Http 更新购物车6045 */
	public static final int RequestUpdateCart = RequestId4Http + 45;
	/** Http 订单评价6046 */
	public static final int RequestOrderReview = RequestId4Http + 46;
	/** Http 订单评价6047 */
	public static final int RequestCreatReview = RequestId4Http + 47;
	/** Http 获取店铺详情6048 */
	public static final int RequestGetStoreDetail = RequestId4Http + 48;
	/** Http 店铺详情6049 */
	public static final int RequestShopDetail = RequestId4Http + 49;
	/** Http 获取店铺详情分类6050 */
	public static final int RequestShopDetailCategory = RequestId4Http + 50;
	/** Http 上传位置信息6051 */
	public static final int RequestUploadLocation = RequestId4Http + 51;
	/** Http 上传Token6052 */
	public static final int RequestPostToken = RequestId4Http + 52;
	/** Http 配送成功6053 */
	public static final int RequestDeliverySuccess = RequestId4Http + 53;
	/** Http 配送失败6054 */
	public static final int RequestDeliveryFailure = RequestId4Http + 54;
	/** Http 更新6055 */
	public static final int RequestUdpate = RequestId4Http + 55;
	/** Http 取货成功6056 */
	public static final int RequestPickupSuccess = RequestId4Http + 56;
	/** Http 上报配送位置数据6057 */
	public static final int InfoCollection = RequestId4Http + 57;
	/** Http 搜索6058 */
	public static final int Search = RequestId4Http + 58;
	/** Http 保存小票打印数6059 */
	public static final int savePrintCount = RequestId4Http + 59;
	/** Http 上报订单点击事件6060 */
	public static final int eventReport = RequestId4Http + 60;
	/** Http 地理围栏 获取快递员未接单6061 */
	public static final int cancelOrderList = RequestId4Http + 61;
}
