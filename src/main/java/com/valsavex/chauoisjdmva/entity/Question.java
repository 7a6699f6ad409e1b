/*
 * Quiz question record saved through LitePal, which maps its public fields to table columns, plus
 * static builders that return hard-coded question sets. getData returns 29 filled questions with
 * IDs 1 to 29. getData2 to getData8 each return ten placeholders whose question and options are
 * empty and whose answer is "A". Every builder makes a new list of new objects on each call, so
 * changing one result leaves the others alone. The kind of question is read in two ways: isJudge
 * looks at which options are empty, while isSingle and isMulti look at Type.
 */
package com.valsavex.chauoisjdmva.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class Question  extends LitePalSupport {
    /**
     * Question number within a set. It is not unique across sets: getData7 and getData8 both use 1
     * to 10, getData2 repeats 11 to 20 from getData, and getData3 repeats 21 to 29.
     */
    public int ID;
    /**
     * The constructor never sets this, so it stays 0, and isSingle and isMulti both return false
     * until it is assigned elsewhere.
     */
    public int Type;//2单选题，3多选题
    public String img;//图片
    public String Question;//题目
    /**
     * Option texts. When An3 and An4 are both null or empty, isJudge returns true.
     */
    public String An1;
    public String An2;
    public String An3;
    public String An4;
    /**
     * Correct answer as a letter. The filled data uses "A" to "D", for example "B" for question 4.
     */
    public String AnswerTrue;

    /**
     * Copies every argument into its field except Type, which keeps its default of 0. Every shown
     * caller passes an empty img.
     */
    public Question(int ID, String img, String question, String an1, String an2, String an3, String an4, String answerTrue) {
        this.ID = ID;
        this.img = img;
        Question = question;
        An1 = an1;
        An2 = an2;
        An3 = an3;
        An4 = an4;
        AnswerTrue = answerTrue;
    }

    public static List<Question> getData(){
        // Builds 29 four-option questions with IDs 1 to 29 and no image. All of them have
        // non-empty An3 and An4, so isJudge is false for each. The answer is "A" except for IDs 4,
        // 7, 17 and 18, which hold B, D, D and C.
        List<Question> list_NC = new ArrayList<>();
        list_NC.add(new Question(1, "","直播间突然飘出‘666’，主播最可能做了什么？","秀出神操作","开始卖东西","网络卡顿","下播了","A"));
        list_NC.add(new Question(2, "","弹幕刷屏‘上链接’，通常出现在哪种直播间？","带货直播","游戏教学","才艺PK","聊天电台","A"));
        list_NC.add(new Question(3, "","主播说‘家人们，把红心点到50万’，他在要什么？","点赞","投币","转发","下单","A"));
        list_NC.add(new Question(4, "","直播PK条突然变蓝，代表？","本方领先","对方领先","平局","系统故障","B"));
        list_NC.add(new Question(5, "","弹幕出现‘我裂开了’，观众想表达啥情绪？","震惊","开心","困了","想下单","A"));
        list_NC.add(new Question(6, "","主播口播‘54321上车’，意味着？","限时秒杀开始","要下播了","换背景音乐","抽奖倒计时","A"));
        list_NC.add(new Question(7, "","直播间刷‘火箭’需要人民币大约？","10元","100元","500元","1000元","D"));
        list_NC.add(new Question(8, "","弹幕飘‘awsl’，翻译过来最贴切的是？","啊我死了（被萌晕）","安我上了","爱我送礼","安慰主播","A"));
        list_NC.add(new Question(9, "","主播说‘把屏幕往上一滑’，通常想让你看什么？","商品橱窗","粉丝群二维码","PK对手","回放视频","A"));
        list_NC.add(new Question(10, "","下列哪种行为最容易被房管禁言？","刷屏广告","发‘哈哈哈’","点10个赞","送小心心","A"));
        list_NC.add(new Question(11, "","直播带货话术‘全网最低价’实际应该具备什么？","价格对比凭证","主播口头承诺","弹幕投票","老铁信任","A"));
        list_NC.add(new Question(12, "","弹幕‘爷青回’出现，最可能发生了啥？","经典老歌响起","主播翻车","网络延迟","商品售罄","A"));
        list_NC.add(new Question(13, "","主播连麦时突然‘回音’，最先排查的是？","双方设备太近","网速问题","平台bug","背景音乐太大","A"));
        list_NC.add(new Question(14, "","直播间‘福袋’开奖前，观众必须？","评论指定关键词","打赏任意金额","分享直播间","静音30秒","A"));
        list_NC.add(new Question(15, "","弹幕飘过‘蚌埠住了’，意思是？","绷不住（笑喷）","住蚌埠市","网络卡了","要下单了","A"));
        list_NC.add(new Question(16, "","主播说‘点一点关注按钮，小爱心戳一戳’，目的是？","提高热度+粉丝量","降低流量","清屏","开始抽奖","A"));
        list_NC.add(new Question(17, "","以下哪项不是直播间常见的‘互动玩法’？","弹幕投票","云蹦迪","在线K歌","线下聚餐","D"));
        list_NC.add(new Question(18, "","观众发‘主播开瘦脸了吗’，通常想调侃啥？","画面变形","主播变胖","滤镜太强","灯光太暗","C"));
        list_NC.add(new Question(19, "","直播带货中‘7天无理由’从哪天开始算？","签收次日","付款当天","发货当天","主播口头承诺日","A"));
        list_NC.add(new Question(20, "","弹幕‘CPU干烧了’，表达的是？","脑子转不过来","电脑坏了","要下单了","主播唱歌好听","A"));
        list_NC.add(new Question(21,"","平台提示‘本场直播热度破百万’，热度值主要依据？","点赞+评论+礼物综合","在线人数唯一","礼物金额唯一","主播心情","A"));
        list_NC.add(new Question(22,"","主播PK时突然‘血条消失’，可能原因是？","对方大礼物秒榜","网络断线","自己关摄像头","平台倒闭","A"));
        list_NC.add(new Question(23,"","直播间‘小黄车’图标点开后主要展示？","商品列表","粉丝团福利","主播联系方式","回放录像","A"));
        list_NC.add(new Question(24,"","以下哪种话术涉嫌违规？","“今天只赚1块钱”","“库存还有100件”","先拍先发","点赞到10万上链接","A"));
        list_NC.add(new Question(25,"","弹幕‘我人傻了’，想表达的情绪是？","震惊/懵圈","开心到飞起","准备下单","主播太帅","A"));
        list_NC.add(new Question(26,"","主播说‘家人们把公屏打在支持上’，意思是？","弹幕刷‘支持’","点分享按钮","静音打字","拍下链接","A"));
        list_NC.add(new Question(27,"","直播间突然安静，弹幕飘‘掉线了？’，主播最先应？","检查网络/推流","继续唱歌","立刻下播","喊运营","A"));
        list_NC.add(new Question(28,"","观众发‘这波在大气层’，是在夸主播？","操作高深莫测","网络卡顿","唱歌跑调","价格太贵","A"));
        list_NC.add(new Question(29,"","直播结束前，主播常说‘明天同一时间锁定直播间’，主要目的？","培养观看习惯","提醒退货","清库存","抽奖预告","A"));
        return list_NC;
    }
    public static List<Question> getData2(){
        // Ten placeholders with IDs 11 to 20. Their question and all four options are empty and
        // the answer is "A", so isJudge returns true for each.
        List<Question> list_gycc = new ArrayList<>();
        list_gycc.add(new Question(11,"","","","","","","A"));
        list_gycc.add(new Question(12,"","","","","","","A"));
        list_gycc.add(new Question(13,"","","","","","","A"));
        list_gycc.add(new Question(14,"","","","","","","A"));
        list_gycc.add(new Question(15,"","","","","","","A"));
        list_gycc.add(new Question(16,"","","","","","","A"));
        list_gycc.add(new Question(17,"","","","","","","A"));
        list_gycc.add(new Question(18,"","","","","","","A"));
        list_gycc.add(new Question(19,"","","","","","","A"));
        list_gycc.add(new Question(20,"","","","","","","A"));
        return list_gycc;
    }
    public static List<Question> getData3(){
        // Same placeholder shape as getData2, with IDs 21 to 30. IDs 21 to 29 also appear in
        // getData.
        List<Question> list_j = new ArrayList<>();
        list_j.add(new Question(21,"","","","","","","A"));
        list_j.add(new Question(22,"","","","","","","A"));
        list_j.add(new Question(23,"","","","","","","A"));
        list_j.add(new Question(24,"","","","","","","A"));
        list_j.add(new Question(25,"","","","","","","A"));
        list_j.add(new Question(26,"","","","","","","A"));
        list_j.add(new Question(27,"","","","","","","A"));
        list_j.add(new Question(28,"","","","","","","A"));
        list_j.add(new Question(29,"","","","","","","A"));
        list_j.add(new Question(30,"","","","","","","A"));
        return list_j;
    }
    public static List<Question> getData4(){
        // Placeholders with IDs 31 to 40, shaped like getData2.
        List<Question> list_gf = new ArrayList<>();
        list_gf.add(new Question(31,"","","","","","","A"));
        list_gf.add(new Question(32,"","","","","","","A"));
        list_gf.add(new Question(33,"","","","","","","A"));
        list_gf.add(new Question(34,"","","","","","","A"));
        list_gf.add(new Question(35,"","","","","","","A"));
        list_gf.add(new Question(36,"","","","","","","A"));
        list_gf.add(new Question(37,"","","","","","","A"));
        list_gf.add(new Question(38,"","","","","","","A"));
        list_gf.add(new Question(39,"","","","","","","A"));
        list_gf.add(new Question(40,"","","","","","","A"));
        return list_gf;
    }
    public static List<Question> getData5(){
        // Placeholders with IDs 41 to 50, shaped like getData2.
        List<Question> list_jls = new ArrayList<>();
        list_jls.add(new Question(41,"","","","","","","A"));
        list_jls.add(new Question(42,"","","","","","","A"));
        list_jls.add(new Question(43,"","","","","","","A"));
        list_jls.add(new Question(44,"","","","","","","A"));
        list_jls.add(new Question(45,"","","","","","","A"));
        list_jls.add(new Question(46,"","","","","","","A"));
        list_jls.add(new Question(47,"","","","","","","A"));
        list_jls.add(new Question(48,"","","","","","","A"));
        list_jls.add(new Question(49,"","","","","","","A"));
        list_jls.add(new Question(50,"","","","","","","A"));
        return list_jls;
    }
    public static List<Question> getData6(){
        // Placeholders with IDs 51 to 60, shaped like getData2.
        List<Question> list_szz = new ArrayList<>();
        list_szz.add(new Question(51,"","","","","","","A"));
        list_szz.add(new Question(52,"","","","","","","A"));
        list_szz.add(new Question(53,"","","","","","","A"));
        list_szz.add(new Question(54,"","","","","","","A"));
        list_szz.add(new Question(55,"","","","","","","A"));
        list_szz.add(new Question(56,"","","","","","","A"));
        list_szz.add(new Question(57,"","","","","","","A"));
        list_szz.add(new Question(58,"","","","","","","A"));
        list_szz.add(new Question(59,"","","","","","","A"));
        list_szz.add(new Question(60,"","","","","","","A"));
        return list_szz;
    }
    public static List<Question> getData7(){
        // Placeholders with IDs 1 to 10, the same content as getData8 and the same IDs as the
        // first ten entries of getData.
        List<Question> list_kdj = new ArrayList<>();
        list_kdj.add(new Question(1,"","","","","","","A"));
        list_kdj.add(new Question(2,"","","","","","","A"));
        list_kdj.add(new Question(3,"","","","","","","A"));
        list_kdj.add(new Question(4,"","","","","","","A"));
        list_kdj.add(new Question(5,"","","","","","","A"));
        list_kdj.add(new Question(6,"","","","","","","A"));
        list_kdj.add(new Question(7,"","","","","","","A"));
        list_kdj.add(new Question(8,"","","","","","","A"));
        list_kdj.add(new Question(9,"","","","","","","A"));
        list_kdj.add(new Question(10,"","","","","","","A"));
        return list_kdj;
    }
    public static List<Question> getData8(){
        // Same ten placeholders as getData7, but the list and its objects are new on each call, so
        // the two results share nothing.
        List<Question> list_ddj = new ArrayList<>();
        list_ddj.add(new Question(1,"","","","","","","A"));
        list_ddj.add(new Question(2,"","","","","","","A"));
        list_ddj.add(new Question(3,"","","","","","","A"));
        list_ddj.add(new Question(4,"","","","","","","A"));
        list_ddj.add(new Question(5,"","","","","","","A"));
        list_ddj.add(new Question(6,"","","","","","","A"));
        list_ddj.add(new Question(7,"","","","","","","A"));
        list_ddj.add(new Question(8,"","","","","","","A"));
        list_ddj.add(new Question(9,"","","","","","","A"));
        list_ddj.add(new Question(10,"","","","","","","A"));
        return list_ddj;
    }

    public String getAnswerTrue() {
        return AnswerTrue;
    }

    /**
     * Stores the given value as it is, null included.
     */
    public void setAnswerTrue(String answerTrue) {
        AnswerTrue = answerTrue;
    }
    /***
     *  是否是判断题
     * @return true: 判断题
     */
    public boolean isJudge() {
        // TextUtils.isEmpty treats null and "" alike, so either form of a missing option counts.
        // Type is not read here, so a question can be judge and single at the same time.
        return TextUtils.isEmpty(An3) && TextUtils.isEmpty(An4);
    }
    /***
     *  是否是单选题
     * @return true: 单选题
     */
    public boolean isSingle() {
        // Compares with the raw code 2. This stays false for constructed questions until Type is
        // assigned.
        return 2 == Type;
    }

    /***
     *  是否是多选题
     * @return true: 多选题
     */
    public boolean isMulti() {
        // Code 3. Like isSingle, this depends on Type being set after construction.
        return 3 == Type;
    }

}
