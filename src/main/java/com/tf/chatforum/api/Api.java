/*
 * Holds the server endpoint addresses the app requests, as public static string constants with no
 * methods. Every constant except API_AGR appends a relative path to ProjectConfig.getBaseUrl(), so
 * moving the server means changing only that base. Because the fields are static final, each
 * concatenation runs once, when Api is first initialized, and keeps the base value read at that
 * moment for the rest of the process. The path is appended with no separator, so the base needs to
 * end in a slash for the segments to join: for a base B ending in '/', API_LOGIN becomes B
 * followed by fans/login.
 */
package com.tf.chatforum.api;

import com.tf.chatforum.config.ProjectConfig;

/**
 * Every constant here is read statically, as Api.API_LOGIN and the like, so no instance is ever
 * needed. Apart from about_us, sms_code and upload_img, every base-relative path begins with
 * fans/. Related actions share a longer prefix such as fans/explore/, fans/bazaar/, fans/friend/,
 * fans/flock/ or fans/card/ and differ only in their final segments, so a change to one of those
 * server prefixes means editing each constant that carries it.
 */
public class Api {

    /**
     * Unlike every other constant, this is a complete absolute address rather than a path appended
     * to the configured base. Changing what ProjectConfig.getBaseUrl returns therefore does not
     * move it, and it has to be edited here directly.
     */
    public static final String API_AGR = "http://www.vendor.example/protocol.html";

    /**
     * 关于我们
     */
    public static final String API_ABOUT_US = ProjectConfig.getBaseUrl() + "about_us";

    /**
     * 验证码
     */
    public static final String API_SMS_CODE = ProjectConfig.getBaseUrl() + "sms_code";

    /**
     * 验证验证码
     */
    public static final String API_CHECK_CODE = ProjectConfig.getBaseUrl() + "fans/check";

    /**
     * 用户资料完善状态
     */
    public static final String API_IS_START = ProjectConfig.getBaseUrl() + "fans/is_complete";

    /**
     * 用户资料查询
     */
    public static final String API_GET_INFO = ProjectConfig.getBaseUrl() + "fans/get/information";

    /**
     * 用户注册
     */
    public static final String API_COMPLETE_ONE = ProjectConfig.getBaseUrl() + "fans/complete/one";
    /**
     * Has no comment of its own; it belongs with API_COMPLETE_ONE above, sharing the
     * fans/complete/ prefix and differing only in the final segment, two.
     */
    public static final String API_COMPLETE_TWO = ProjectConfig.getBaseUrl() + "fans/complete/two";
    /**
     * Third of the fans/complete/ endpoints, ending in three. The constant is only the address
     * string and carries no step logic, so the order in which the three are used is not fixed by
     * this class.
     */
    public static final String API_COMPLETE_THREE = ProjectConfig.getBaseUrl() + "fans/complete/three";

    /**
     * 获取学历列表
     */
    public static final String API_EDUCATION_TYPE = ProjectConfig.getBaseUrl() + "fans/education/type";

    /**
     * 设置登录密码
     */
    public static final String API_SET_PWD = ProjectConfig.getBaseUrl() + "fans/set/password";

    /**
     * 用户注册&登陆
     */
    public static final String API_FANS_REGISTER = ProjectConfig.getBaseUrl() + "fans/register";

    /**
     * 验证阿里
     */
    public static final String API_FANS_ALI_USER = ProjectConfig.getBaseUrl() + "fans/verify/ali/user";

    /**
     * 验证阿里 人脸识别结果查询接口
     */
    public static final String API_FANS_ALI_USER_IS = ProjectConfig.getBaseUrl() + "fans/query/ali/result";


    /**
     * 用户申请邀请注册
     */
    public static final String API_FANS_APPLY_REGISTER = ProjectConfig.getBaseUrl() + "fans/apply/register";

    /**
     * 粉丝用户登录
     */
    public static final String API_LOGIN = ProjectConfig.getBaseUrl() + "fans/login";

    /**
     * 更新融云token
     */
    public static final String API_USER_RY_TOKEN = ProjectConfig.getBaseUrl() + "fans/update/rong_token";

    /**
     * 发现-分类导航
     */
    public static final String API_FANS_NAV = ProjectConfig.getBaseUrl() + "fans/explore/nav";

    /**
     * 发现-摘要列表
     */
    public static final String API_FANS_NAV_CATEGORY = ProjectConfig.getBaseUrl() + "fans/explore/category";

    /**
     * 发现-摘要列表
     */
    public static final String API_FANS_NAV_LIST = ProjectConfig.getBaseUrl() + "fans/explore/list";

    /**
     * 发现-详情
     */
    public static final String API_FANS_NAV_LIST_DETAILS = ProjectConfig.getBaseUrl() + "fans/explore/detail";

    /**
     * 发现-评论列表
     */
    public static final String API_FANS_NAV_LIST_DETAILS_COMMENT = ProjectConfig.getBaseUrl() + "fans/explore/detail/comment";

    /**
     * 文章列表-查看全部评论
     */
    public static final String API_FANS_NAV_LIST_DETAILS_COMMENT_ALL = ProjectConfig.getBaseUrl() + "fans/explore/comment/child";

    /**
     * 发现-新增评论/回复
     */
    public static final String API_FANS_EXPLORE_COMMENT_ADD = ProjectConfig.getBaseUrl() + "fans/explore/comment";

    /**
     * 发现-点赞发现
     */
    public static final String API_EXPLORE_ZAN_TRUE = ProjectConfig.getBaseUrl() + "fans/explore/like";
    /**
     * Pairs with API_EXPLORE_ZAN_TRUE above. FALSE points at fans/explore/unlike where TRUE points
     * at fans/explore/like, so the like state is expressed by which of the two addresses is
     * chosen, not by a flag inside one path.
     */
    public static final String API_EXPLORE_ZAN_FALSE = ProjectConfig.getBaseUrl() + "fans/explore/unlike";

    /**
     * 发现-点赞/反对发现的评论
     */
    public static final String API_EXPLORE_COMMENT_ZAN_TRUE = ProjectConfig.getBaseUrl() + "fans/explore/comment/like";
    /**
     * The same TRUE/FALSE pairing one level down. These two target fans/explore/comment/like and
     * fans/explore/comment/unlike, the comment-level counterparts of API_EXPLORE_ZAN_TRUE and
     * API_EXPLORE_ZAN_FALSE.
     */
    public static final String API_EXPLORE_COMMENT_ZAN_FALSE = ProjectConfig.getBaseUrl() + "fans/explore/comment/unlike";


    /**
     * 集市-列表
     */
    public static final String API_FANS_BAZAAR_LIST = ProjectConfig.getBaseUrl() + "fans/bazaar/list";

    /**
     * 集市-详情
     */
    public static final String API_FANS_BAZAAR_DETAILS = ProjectConfig.getBaseUrl() + "fans/bazaar/detail";

    /**
     * 集市-精选答案
     */
    public static final String API_FANS_BAZAAR_SELECT = ProjectConfig.getBaseUrl() + "fans/bazaar/select";

    /**
     * 集市-详情回答列表
     */
    public static final String API_FANS_BAZAAR_ANSWER_LIST = ProjectConfig.getBaseUrl() + "fans/bazaar/detail/answer";

    /**
     * 集市-回答
     */
    public static final String API_FANS_BAZAAR_ANSWER = ProjectConfig.getBaseUrl() + "fans/bazaar/answer";


    /**
     * 集市-收藏
     */
    public static final String API_FANS_BAZAAR_COLLECT = ProjectConfig.getBaseUrl() + "fans/bazaar/collect";


    /**
     * 发现-收藏
     */
    public static final String API_FANS_EXPLORE_COLLECT = ProjectConfig.getBaseUrl() + "fans/explore/collect";

    /**
     * 发现-删除
     */
    public static final String API_FANS_EXPLORE_DELETE = ProjectConfig.getBaseUrl() + "fans/explore/del";

    /**
     * 集市-删除
     */
    public static final String API_FANS_BAZAAR_DELETE = ProjectConfig.getBaseUrl() + "fans/bazaar/del";

    /**
     * 发现-发布
     */
    public static final String API_FANS_EXPLORE_ADD = ProjectConfig.getBaseUrl() + "fans/explore/publish";
    /**
     * 发现-电脑文章发布
     */
    public static final String API_FANS_EXPLORE_PUT_UP = ProjectConfig.getBaseUrl() + "fans/explore/computer/publish";

    /**
     * 集市-发布
     */
    public static final String API_FANS_BAZAAR_ADD = ProjectConfig.getBaseUrl() + "fans/bazaar/publish";


    /**
     * 图片上传
     */
    public static final String API_UPLOAD_IMG = ProjectConfig.getBaseUrl() + "upload_img";


    /**
     * 我的-资料卡
     */
    public static final String API_FANS_USER_Q_CARD = ProjectConfig.getBaseUrl() + "fans/user/q_card";
    /**
     * Has no comment of its own and sits after the q_card constant, but it points at the separate
     * path fans/info. API_FANS_USER_Q_CARD above and API_MY_Q_CARDS further down both hold
     * fans/user/q_card, so changing that path means editing both constants.
     */
    public static final String API_FANS_USER_INFO = ProjectConfig.getBaseUrl() + "fans/info";

    /**
     * 我的-编辑信息
     */
    public static final String API_FANS_USER_INFO_UP = ProjectConfig.getBaseUrl() + "fans/my/profile";

    /**
     * 修改密码
     */
    public static final String API_UP_PWD = ProjectConfig.getBaseUrl() + "fans/update/password";

    /**
     * 我的-集市
     */
    public static final String API_FANS_MY_BAZAAR_LIST = ProjectConfig.getBaseUrl() + "fans/my/bazaar";

    /**
     * 我的-手机号查询
     */
    public static final String API_FANS_MY_MOBILE = ProjectConfig.getBaseUrl() + "fans/my/mobile";

    /**
     * 我的-我的宣传内容
     */
    public static final String API_FANS_USER_INFO_UP_TYPE = ProjectConfig.getBaseUrl() + "fans/set/main/type";


    /**
     * 我的-更换手机号
     */
    public static final String API_FANS_MY_MOBILE_UP = ProjectConfig.getBaseUrl() + "fans/my/mobile/update";


    /**
     * 我的-我的邀请码
     */
    public static final String API_FANS_MY_INVITE = ProjectConfig.getBaseUrl() + "fans/my/invite";


    /**
     * 我的-我的收藏
     */
    public static final String API_FANS_MY_COLLECT = ProjectConfig.getBaseUrl() + "fans/my/collect";

    /**
     * 意见反馈-类型
     */
    public static final String API_FANS_FEEDBACK_TYPE = ProjectConfig.getBaseUrl() + "fans/feedback/type";

    /**
     * 意见反馈-添加
     */
    public static final String API_FANS_FEEDBACK_ADD = ProjectConfig.getBaseUrl() + "fans/feedback/add";


    /**
     * 我的消息
     */
    public static final String API_ME_MESSAGE = ProjectConfig.getBaseUrl() + "fans/my/message";


    /**
     * 好友申请列表
     */
    public static final String API_FRIEND_APPLY_LIST = ProjectConfig.getBaseUrl() + "fans/friend/apply";

    /**
     * 好友申请-确定
     */
    public static final String API_FRIEND_APPLY_SURE = ProjectConfig.getBaseUrl() + "fans/friend/apply/sure";

    /**
     * 系统通知列表
     */
    public static final String API_FRIEND_NOTICE_LIST = ProjectConfig.getBaseUrl() + "fans/notice/list";
    /**
     * 评论
     */
    public static final String API_FRIEND_COMMENT_LIST = ProjectConfig.getBaseUrl() + "fans/comment/for_me";
    /**
     * 赞
     */
    public static final String API_FRIEND_ZAN_LIST = ProjectConfig.getBaseUrl() + "fans/like/for_me";
    /**
     * 回复
     */
    public static final String API_FRIEND_RESPONSE_LIST = ProjectConfig.getBaseUrl() + "fans/response/for_me";
    /**
     * 系统通知详情
     */
    public static final String API_FRIEND_NOTICE_DETAILS = ProjectConfig.getBaseUrl() + "fans/notice/detail";

    /**
     * 好友列表
     */
    public static final String API_FRIEND_LIST = ProjectConfig.getBaseUrl() + "fans/friend/list";
    /**
     * 添加好友
     */
    public static final String API_FRIEND_ADD = ProjectConfig.getBaseUrl() + "fans/friend/add";
    /**
     * 删除好友
     */
    public static final String API_FRIEND_DELETE = ProjectConfig.getBaseUrl() + "fans/friend/del";
    /**
     * 修改好友免打扰
     */
    public static final String API_FRIEND_IS_ALERT = ProjectConfig.getBaseUrl() + "fans/friend/detail/is_alert";

    /**
     * 好友群聊保存
     */
    public static final String API_FRIEND_FLOCK = ProjectConfig.getBaseUrl() + "fans/flock/join";
    /**
     * 好友群聊移除
     */
    public static final String API_FRIEND_REMOVE = ProjectConfig.getBaseUrl() + "fans/flock/remove";
    /**
     * 好友详情
     */
    public static final String API_FRIEND_DETAILS = ProjectConfig.getBaseUrl() + "fans/friend/detail";

    /**
     * 好友群列表
     */
    public static final String API_FRIEND_DETAILS_GROUP = ProjectConfig.getBaseUrl() + "fans/flock/query";

    /**
     * 建群
     */
    public static final String API_FLOCK_CREATE = ProjectConfig.getBaseUrl() + "fans/flock/create";

    /**
     * 解散群聊
     */
    public static final String API_FLOCK_DISMISS_DELETE = ProjectConfig.getBaseUrl() + "fans/flock/dismiss";
    /**
     * 退出群聊
     */
    public static final String API_FLOCK_DISMISS = ProjectConfig.getBaseUrl() + "fans/flock/quit";
    /**
     * 修改群名称
     */
    public static final String API_FLOCK_UP_NAME = ProjectConfig.getBaseUrl() + "fans/flock/update";


    /**
     * 用户查询
     */
    public static final String API_USER_QUERY = ProjectConfig.getBaseUrl() + "fans/user/query";
    /**
     * 用户查询列表
     */
    public static final String API_USER_QUERY_LIST = ProjectConfig.getBaseUrl() + "fans/user/list";

    /**
     * 获取融云用户资料
     */
    public static final String API_RONG_USER = ProjectConfig.getBaseUrl() + "fans/user/info/rong";

    /**
     * 获取我的名片列表
     */
    public static final String API_MY_CARDS = ProjectConfig.getBaseUrl() + "fans/my/card";

    /**
     * 获取他人名片列表
     */
    public static final String API_MY_Q_CARDS = ProjectConfig.getBaseUrl() + "fans/user/q_card";

    /**
     * 获取名片详情
     */
    public static final String API_USER_CARD_DETAILS = ProjectConfig.getBaseUrl() + "fans/user/q_card/detail";

    /**
     * 获取Q卡动态
     */
    public static final String API_USER_Q_DYNAMIC = ProjectConfig.getBaseUrl() + "fans/user/q_card/dynamic";

    /**
     * 获取Q卡集市
     */
    public static final String API_USER_Q_BAZAAR = ProjectConfig.getBaseUrl() + "fans/user/q_card/bazaar";

    /**
     * 获取Q卡封面
     */
    public static final String API_USER_Q_COVER = ProjectConfig.getBaseUrl() + "fans/user/q_card/cover";

    /**
     * 删除
     */
    public static final String API_USER_Q_DELETE = ProjectConfig.getBaseUrl() + "fans/card/type/del";

    /**
     * 论文
     */
    public static final String API_USER_Q_PAPER = ProjectConfig.getBaseUrl() + "fans/card/paper";

    /**
     * 简历
     */
    public static final String API_USER_Q_resume = ProjectConfig.getBaseUrl() + "fans/card/resume";

    /**
     * 荣誉奖项
     */
    public static final String API_USER_Q_HONOR = ProjectConfig.getBaseUrl() + "fans/card/honor";

    /**
     * Last constant, for the path fans/fund/apply. Its name keeps the mixed case shown, so callers
     * refer to it as Api.API_USER_applyr.
     */
    public static final String API_USER_applyr = ProjectConfig.getBaseUrl() + "fans/fund/apply";

}
