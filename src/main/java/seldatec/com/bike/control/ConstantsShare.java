/*
 * Holds string constants for the Umeng share component: a descriptor, help messages pointing to QQ
 * Connect documentation, and a sample title, image, link and content.
 */
package seldatec.com.bike.control;

public class ConstantsShare {
    public static final String DESCRIPTOR = "com.umeng.share";
    private static final String TIPS = "请移步官方网站 ";
    public static final String PERMISSION_URL = "请移步官方网站 http://wiki.connect.qq.com/openapi权限申请, 查看相关说明.";
    /**
     * Joined from two literals at compile time, so it remains a constant expression.
     */
    public static final String TENCENT_OPEN_URL = "请移步官方网站 http://wiki.connect.qq.com/android_sdk使用说明, " +
            "查看相关说明.";
    private static final String END_TIPS = ", 查看相关说明.";
    public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
    public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
    public static final String SOCIAL_LINK = "http://www.umeng.com/social";
    /**
     * Its three literals are concatenated at compile time into one constant string.
     */
    public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，" +
            "为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；" +
            "@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
}
