/*
 * Holds a simple serializable record of five public string fields describing one list entry, and
 * two static factories that build fixed in-memory catalogs of such records. Each factory allocates
 * a new ArrayList, appends hard-coded entries through the positional constructor, and returns it,
 * so nothing is loaded from disk or network and no state is shared between calls. getData yields
 * thirty entries whose filePath runs from a1/t1.txt to a1/t30.txt, and getData2 yields ten whose
 * filePath runs from b2/t1.txt to b2/t10.txt. Callers index the returned lists by position, so
 * entry order matters.
 */
package com.valsavex.chauoisjdmva.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances can go through standard Java serialization because every field is a String. No
 * serialVersionUID is declared, so the runtime computes one from the class shape. Adding, removing
 * or retyping a field therefore changes that id, and bytes written by the earlier shape will then
 * fail to deserialize.
 */
public class ArticleModel implements Serializable {

    /**
     * The fields are public and mutable and have no accessors, so any holder of a reference can
     * overwrite them. A list returned by a factory hands out its own new objects, so such edits
     * stay within that list. img is filled with an absolute image URL in every entry built here.
     */
    public String img;
    public String title;
    /**
     * In the entries below, des holds a short summary paragraph that runs longer than title.
     */
    public String des;
    /**
     * Every entry that either factory builds passes an empty string here, so code that formats or
     * parses time receives no value from these catalogs.
     */
    public String time;
    /**
     * A relative path such as a1/t3.txt, kept as plain text. Nothing in this class opens or
     * resolves it, so the base it is relative to is decided by whoever reads the field.
     */
    public String filePath;

    /**
     * The five parameters are all Strings and are assigned positionally in the order img, title,
     * des, time, filePath. Passing two of them in swapped order compiles without complaint and
     * only shows up as wrong data at runtime. No argument is checked for null or emptiness, so
     * whatever is passed is stored as is.
     */
    public ArticleModel(String img, String title, String des, String time, String filePath) {
        this.img = img;
        this.title = title;
        this.des = des;
        this.time = time;
        this.filePath = filePath;
    }

    /**
     * Returns the constant 0 for every instance, whatever its fields hold. Any code that switches
     * on this value will treat all ArticleModel objects as one kind.
     */
    public int getItemType() {
        return 0;
    }

    /**
     * Builds a new list on each call, so callers may sort, filter or remove entries without
     * affecting later calls or other callers. The cost is that all thirty objects are allocated
     * again each time. Entry order is the order of the add calls, and position i carries filePath
     * a1/t(i+1).txt. For example, get(4) gives a1/t5.txt and get(29) gives a1/t30.txt.
     */
    public static List<ArticleModel> getData() {
        // A plain ArrayList with default capacity; it grows as the thirty adds below run. The
        // returned list is mutable, not wrapped as unmodifiable.
        List<ArticleModel> teacherModels = new ArrayList<>();

        // Each add builds one entry with arguments in constructor order: image URL, title,
        // summary, an empty time, and the relative text path. Inserting a new entry in the middle
        // shifts the index of every later entry, which moves the filePath that callers reach by
        // position.
        teacherModels.add(
                new ArticleModel(
                        "https://pics0.baidu.com/feed/3bf33a87e950352a994f1d2feb4ac0fdb2118b87.png?token=9fdd36c22bf5a7d28062cc50d1480bf4",
                        "直播间人少？曝光度低？五招教你提升流量！",
                        "直播间人气不足？曝光度低？别担心，这里有五招帮你提升流量！数据决定曝光📈",
                        "",
                        "a1/t1.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics6.baidu.com/feed/96dda144ad3459827f5464f1c14c11bdc9ef84c4.jpeg@f_auto?token=e94307a7d4a8e24f8e18959a9bb3e9c5",
                        "直播间流量提升指南：5 个实用方法帮你涨人气",
                        "直播流量提升的秘诀：精准主题设计+三段式内容结构+平台算法适配+私域沉淀技巧，用“真诚+专业”打造爆款直播间。",
                        "",
                        "a1/t2.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics3.baidu.com/feed/eac4b74543a982269cf32e863aa3750c4a90eb14.jpeg@f_auto?token=d093043b4ffab30f652f0ccc3975d5fc",
                        "直播间找流量的6个方法",
                        "随着直播带货的持续发展，通过直播进行卖货的人也是越来越多。无论是通过直播来直接进行卖货还是通过直播间来6提高我们的品牌曝光，我们都需要掌握直播间找流量的6个方法。只有掌握了直播间的流量规律和技巧，加以利用，我们才能获得源源不断的流量支持等，下面我们一起来简单的了解一下直播间找流量的6个方法。",
                        "",
                        "a1/t3.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pic.rmb.bdstatic.com/bjh/news/aa96074de7cf39a7bc4dc3af5e1f7aae.jpeg@wm_2,t_55m+5a625Y+3L+S4nei3r+i1nuWtpumZog==,fc_ffffff,ff_U2ltSGVp,sz_5,x_4,y_4",
                        "直播间引流怎么做，看过来！",
                        "截至目前，很多企业都进军了直播平台带货。在流量时代下，直播间要快速吸粉，获取粉丝流量，从而让直播间气氛活跃起来，最关键的地方在于引流，本篇文章跟大家分享一下抖音直播间引流方法大全，新手必看！",
                        "",
                        "a1/t4.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics0.baidu.com/feed/5366d0160924ab1805a611c5c9816ac27a890b1f.jpeg@f_auto?token=202c2024bc6d34f3446c2442723bb25f",
                        "直播间没人气？这5个引流技巧让你快速涨粉！",
                        "在如今这个直播盛行的时代，不少朋友都踏上了直播这条赛道，但面对茫茫人海，如何让自己的直播间脱颖而出，吸引更多的观众，成了大家共同的难题。今天，我就来给大家分享 5 个简单实用的直播间引流技巧，助力大家快速涨粉。",
                        "",
                        "a1/t5.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics3.baidu.com/feed/14ce36d3d539b600e5c09cdb5698223ac75cb7ad.jpeg@f_auto?token=209b0dbf6088e12997ede6f4e3573801",
                        "直播成功秘籍：引流、互动与热点技巧",
                        "在抖音直播中，将流量转化为忠实的观众需要提升内容质量和与观众互动。仅仅吸引流量并不足够，更重要的是如何将这些流量转化为忠实的观众。这需要你掌握一系列的技巧，从提升直播内容的质量，到与观众的有效互动，再到巧妙利用抖音平台的特色功能，每一个环节都至关重要。",
                        "",
                        "a1/t6.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics6.baidu.com/feed/a9d3fd1f4134970a560d79990ae185c4a6865dc5.jpeg@f_auto?token=a952a8e25b12d514fbce6d53c1c58fac",
                        "轻松吸引海量流量的五步法",
                        "多新手想要尝试抖音直播带货，却苦于缺乏经验，不清楚如何为直播间引流；同时，也有不少正在直播的商家，由于缺乏正确的起号策略，导致直播间流量稀少，整体直播效果欠佳。事实上，我发现许多抖音直播带货的朋友在开播前，往往会忽略一个至关重要的环节——为直播间起号。",
                        "",
                        "a1/t7.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics2.baidu.com/feed/64380cd7912397dd045b7e89c6a9e6bbd1a287d1.jpeg@f_auto?token=15e18a248cda2b55e331d223f3e9f4ac",
                        "直播间如何快速增加人气？8个吸粉小技巧，新手也能迅速掌握！",
                        "直播通过短视频平台再次引起了大众的关注。用户只需要一部手机就可以迅速开始直播，但是直播的竞争异常激烈，因此每个主播都需要掌握吸引粉丝和引流的技巧，让自己快速走红。",
                        "",
                        "a1/t8.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics7.baidu.com/feed/023b5bb5c9ea15ceeba25c0dd059b6fc3b87b2cb.jpeg@f_auto?token=9248c79931c3182954c0b965e0fd410b",
                        "直播引流方法与技巧总结！",
                        "直播引流是提升观众数量、增加互动和转化的关键环节，以下是一些实用的方法和技巧，分为直播前、中、后三个阶段整理：",
                        "",
                        "a1/t9.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics0.baidu.com/feed/9f510fb30f2442a7d89ca280b784ba5bd013025f.jpeg@f_auto?token=577a87d9241a0e5742a9b79a7a54baba",
                        "直播间流量提升指南：五大关键策略解析",
                        "若你正面临直播间流量瓶颈，始终无法突破200人的观看限制，不妨尝试以下策略来提升直播间进入率，从而实现流量新突破。",
                        "",
                        "a1/t10.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics6.baidu.com/feed/cefc1e178a82b901e2b6d36778a982673912ef7b.jpeg@f_auto?token=33c4a19cde6c1e7e77aa15647ade85c6",
                        "提升直播镜头感打造专业主播形象",
                        "镜头前展现专业形象，从状态调整、画面构图到声音把控，每个细节都需精心打磨。自然松弛的状态、科学的构图原则、清晰的声音质量，加上得体的服装妆容和互动节奏，让主播在镜头前从容自信。持续复盘改进，专业镜头感终将水到渠成。",
                        "",
                        "a1/t11.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics3.baidu.com/feed/b3fb43166d224f4aeac9b6a546f8a0429922d1d0.jpeg@f_auto?token=0b463e1de83d270c1daec0bc11cb8602",
                        "提升直播间镜头感的实用技巧与策略",
                        "让观众忘记镜头的存在，完全沉浸在内容中——从设备调试到微表情管理，系统掌握直播间的视觉语言艺术。45度主光源搭配黄金三角区手势，配合每分钟180-220字的胸腔共鸣，普通人也能练就专业主播的镜头魅力。",
                        "",
                        "a1/t12.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics3.baidu.com/feed/738b4710b912c8fc199d837a3d6e7c4ad788219c.jpeg@f_auto?token=167d673f1d30eacc02aab34729a2c199",
                        "探秘直播镜头下的魅力技巧，让你瞬间光芒四射",
                        "粉底，作为直播镜头下的必备神器，能够轻松遮盖脸上的瑕疵，让你的肌肤如同经过精致磨皮般光滑细腻。粉底是直播中遮盖瑕疵、让肌肤光滑细腻的关键。掌握粉底的使用技巧，是你在直播中展现完美肌肤的关键。",
                        "",
                        "a1/t13.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics7.baidu.com/feed/9f2f070828381f30ef1a8adcdda022186f06f0f1.jpeg@f_auto?token=44e52c698da36e8fc0382081c26be351",
                        "新手主播如何克服镜头障碍与提升直播话术",
                        "在数字化时代，直播已成为品牌推广和个人展示的新宠。然而，对于许多新手主播来说，面对镜头时的紧张与不适，以及缺乏话术技巧，常常成为他们前进路上的绊脚石。本文旨在为这些新手提供克服镜头障碍和提升话术的具体方法和建议，助力他们在直播道路上更加从容自信。",
                        "",
                        "a1/t14.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics0.baidu.com/feed/5366d0160924ab187ba74f85d17492c27a890b69.jpeg?token=35b5e5247df3efd52d69eb5720dbceab",
                        "直播上镜角度调整技巧，提升气质！",
                        "在直播中，找到最佳的上镜角度不仅能提升你在屏幕上的占比，还能让你的气质更加出众。以下是一些实用的技巧，帮助你调整上镜角度",
                        "",
                        "a1/t15.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics1.baidu.com/feed/35a85edf8db1cb134a19f636e620345e92584b23.jpeg@f_auto?token=cd295c5b3e31afa63af8bde90c229be8",
                        "播快速起号教程",
                        "0粉丝起步，7天内突破1000+在线观众，进入更高流量池！直播推荐机制= “赛马机制”，你的直播间数据（停留、互动、转化）优于同行，就能获得更多流量。",
                        "",
                        "a1/t16.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics0.baidu.com/feed/cf1b9d16fdfaaf51058770831819d6e1f01f7a07.jpeg?token=c4a932d01702ac14c526659246ee806d",
                        "新人直播起号6步法，轻松开启直播之旅",
                        "嘿，新人主播们！想要快速上手直播？来，跟我学学这六个关键步骤，让你的直播间火爆起来！第一步：确定需要冷启动的账号首先，你得搞清楚哪些账号需要冷启动。简单来说，老账号需要冷启动，而新账号则不需要。老账号是指那些已经开播5场以上的账号，而新账号则是刚注册或者还没开播的。",
                        "",
                        "a1/t17.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics2.baidu.com/feed/b219ebc4b74543a9e9a038422463e892b801140d.jpeg@f_auto?token=f256db2843de9f058698dd3aaf1db7fd",
                        "直播间快速起号的五大策略揭秘",
                        "这一问题近期在社交平台上备受关注。许多新手小白渴望涉足抖音直播带货，却苦于缺乏经验，对如何吸引流量感到迷茫。同时，也有不少正从事抖音直播带货的伙伴，因未能掌握正确的起号技巧，导致直播间流量匮乏，整体直播效果不尽如人意。接下来，我们将为您揭秘五个抖音直播间快速起号的方法，助您一臂之力！",
                        "",
                        "a1/t18.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics6.baidu.com/feed/3c6d55fbb2fb4316e6498e899fb06a2808f7d38b.jpeg@f_auto?token=62171b5264acb8bccd17950ff12e574d",
                        "一文聊完5种抖音起号方式，助力直播号迅速起量！",
                        "抖音直播作为公认的触达种子用户门槛最低、速度最快的渠道，已经成为万千商家开播首选平台。但是我们发现，大部分以直播小白身份进入抖音的商家，都会抱着：只要我有钱投流，ROI就能来起来的心态在做直播。结果就是钱花了，ROI也拉不起来。",
                        "",
                        "a1/t19.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics0.baidu.com/feed/78310a55b319ebc47bd3bfcd8a0ee3ec1f1716f7.jpeg@f_auto?token=7a35f8ea2365396e636ae71e4715d05c",
                        "直播起号难？用对长视频，新手也能快速破局",
                        "直播带货想做出成绩，“起号” 是第一道坎：开播没人看，粉丝涨不动，货再好也卖不出去。其实很多人忽略了一个关键：用长视频给账号 “打地基”，能让起号之路顺很多。那些快速做起来的新号，大多藏着长视频运营的巧思。",
                        "",
                        "a1/t20.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics2.baidu.com/feed/a044ad345982b2b725aa2b30c59794ff77099bdc.jpeg@f_auto?token=999e951c6ff6a1b335453d8dbec762bf",
                        "2025年直播相机选购指南：这5款设备让流量翻倍",
                        "“2025年直播设备决定50%流量权重！实测专业相机提升300%清晰度、2倍互动率，附TOP5推荐及避坑指南，索尼A7S IV噪点控制超手机15倍，松下GH6 II成性价比首选，选错设备可能被平台限流！”",
                        "",
                        "a1/t21.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics1.baidu.com/feed/71cf3bc79f3df8dc52ccce0a559e419b451028d3.jpeg@f_auto?token=dfde3146079a54b5a13d2ea51720a643",
                        "直播设备指南：手机、相机、摄像头，哪个是2025年的性价比之选？",
                        "根据2025年数据调研统计，中国直播电商市场规模预计突破5.8万亿元，用户规模约达 9亿人次。这片万亿蓝海吸引着无数创业者与内容创作者涌入",
                        "",
                        "a1/t22.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics3.baidu.com/feed/738b4710b912c8fca2cd156e9482b855d78821ec.jpeg@f_auto?token=706f360eedac8a2173779c748cfe6c43",
                        "直播设备全解析：新手到专业主播必备器材指南（2025最新版）",
                        "直播时代，设备是专业度的关键。从手机到专业相机，从领夹麦到多机位切换，一套合适的装备能大幅提升观众体验和内容价值。新手可从基础配置起步，逐步升级，让设备成为你直播竞争力的放大器。",
                        "",
                        "a1/t23.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics2.baidu.com/feed/96dda144ad345982b733d441284570bdc9ef84ec.jpeg@f_auto?token=b94895c02912b684ca412472fd59fd80",
                        "新手主播必看！2025年8月高性价比直播设备全套推荐",
                        "从千元手机直播到2万专业配置，这份避坑指南帮你精准匹配预算！iPhone14+博雅MM1麦克风就能超越80%新手，而索尼A7IV+罗德WirelessGoII则能打造电视台级效果。记住：灯光比相机重要，器材只是工具，内容才是王道。",
                        "",
                        "a1/t24.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics3.baidu.com/feed/72f082025aafa40ff4525f488a026e5f79f01901.jpeg@f_auto?token=bfd4caad5dc4ca7efa0987cab75987b9",
                        "0粉0作品直播起号？这几款神机让你躺赢2025！",
                        "2025年直播已进入AI智能化时代，零基础也能快速起号！智享AI三代实现自然流畅的实时话术生成，夜间销售额增长150%；小帮手直播助手将观众停留时长提升至8.9分钟；EMEET PIXY 4K摄像头闪电对焦，逆光也清晰；小智AI机器人让直播间永不冷场，互动率增长63%。科技正让直播变得更简单高效！",
                        "",
                        "a1/t25.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics0.baidu.com/feed/91529822720e0cf3414d68451ca87310bc09aad7.jpeg?token=ce5057df5ab11b41545073a4f0e0b019",
                        "直播运营必备五大核心数据",
                        "直播间的曝光人数和进入人数是衡量流量的重要指标。曝光人数指的是直播间被观众看到的次数，而进入人数则是实际点击进入直播间的观众数量。",
                        "",
                        "a1/t26.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics3.baidu.com/feed/7c1ed21b0ef41bd5fd5cc349b9e5fec438db3dca.jpeg@f_auto?token=2caf006132258f74fdd0f4b4a29198fa",
                        "直播间数据运营全攻略：从菜鸟到操盘手的进阶秘籍",
                        "想要搞清楚直播间的运行情况，首先得明白它的核心数据是怎么回事。这些数据主要通过“直播大屏”来查看，尤其是抖店后台的电商罗盘功能。如果你正在直播，系统会直接显示大屏入口;如果是看往期数据，那就需要进入“直播列表”，选择具体日期和场次",
                        "",
                        "a1/t27.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics4.baidu.com/feed/a50f4bfbfbedab645e674eac48ed0dcf78311ea8.jpeg@f_auto?token=33fb763210b0f28ddef057a2db0fbbd3",
                        "如何做好单场直播数据分析？高阶玩家来看看！",
                        "直播分析，既可以复盘优化自己的账号，找到自己直播的问题，逐步提高自己的带货效果，也可以对标学习其他账号，分析竞对的玩法和策略，复制到自己的直播间里去操作",
                        "",
                        "a1/t28.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics0.baidu.com/feed/50da81cb39dbb6fd5e2d76062b9cac17962b37e6.jpeg?token=210e28d58a8973168dfb5967677c6f0c",
                        "直播数据分析：20个关键指标全解析",
                        "累计成交金额（GMV）：这是直播期间全渠道关联店铺商品的支付总额，反映了整体成交转化结果。千次观看成交金额（GPM）：GMV除以1000再除以直播间观看人次，这个数值越高，说明流量效率越高。",
                        "",
                        "a1/t29.txt"
                )
        );

        teacherModels.add(
                new ArticleModel(
                        "https://pics0.baidu.com/feed/63d0f703918fa0eca6ceed9fb9157fe13c6ddbad.jpeg?token=d38b25b899f88bf09216d397147a3907",
                        "直播数据分析指南：6个关键指标解读",
                        "作为一个新人主播，想要在直播领域脱颖而出，数据分析可是你的得力助手。下面，我就来聊聊如何解读那些关键的直播数据，帮助你更好地了解你的直播间表现。",
                        "",
                        "a1/t30.txt"
                )
        );


        // Hands the list straight to the caller with no copy or wrapper; the caller owns it from
        // here on.
        return teacherModels;
    }


    /**
     * Works the same way as getData but builds a separate list of ten entries whose paths use the
     * b2 prefix instead of a1. Position i carries b2/t(i+1).txt, so get(0) gives b2/t1.txt and
     * get(9) gives b2/t10.txt. Both factories return ArticleModel objects with identical fields
     * and the same getItemType result, so a caller cannot tell which catalog an object came from
     * except by its filePath prefix.
     */
    public static List<ArticleModel> getData2() {
        // A new list per call, with the same ownership rule as in getData: the caller receives a
        // list no one else holds.
        List<ArticleModel> teacherModels = new ArrayList<>();
        // In this first entry the summary argument is a string literal joined with an empty
        // literal by +. Java folds that into one compile-time constant equal to the first literal,
        // so the stored des is just that text. Entries below pass their summaries as single
        // literals.
        teacherModels.add(
                new ArticleModel(
                        "https://bkimg.cdn.bcebos.com/pic/d31b0ef41bd5ad6eddc45d7f309e2edbb6fd52669653?x-bce-process=image/format,f_auto/quality,Q_70/resize,m_lfit,limit_1,w_536",
                        "广东夫妇",
                        "广东夫妇，是指大狼狗郑建鹏&言真夫妇，网络自媒体创作者。在拍短视频之前，郑建鹏是广东本土小有名气的歌手，已经出了好几张唱片，妻子言真是职业模特，两人在2011年组成家庭。" +
                                "",
                        "",
                        "b2/t1.txt"
                )
        );
        // From here on, each add follows the same five-argument shape as above and receives the
        // next b2 file number, matching its position in the list.
        teacherModels.add(
                new ArticleModel(
                        "https://bkimg.cdn.bcebos.com/pic/96dda144ad345982b2b79c6405ad26adcbef77092eb6?x-bce-process=image/format,f_auto/quality,Q_70/resize,m_lfit,limit_1,w_536",
                        "董宇辉",
                        "董宇辉2016年加入西安新东方，当选当时最年轻的英语教研主管；2019年，加入新东方在线，是高三英语名师并成为高三英语学科最年轻的负责人",
                        "",
                        "b2/t2.txt"
                )
        );
        teacherModels.add(
                new ArticleModel(
                        "https://img1.baidu.com/it/u=1209122128,792516094&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=720",
                        "郭有才",
                        "1999年，郭有才出生在菏泽的一个小乡村。2009年，郭有才在母亲去世后搬到其三姨家生活。 郭有才在13岁时辍学，踏入社会，还有两次创业失败的经历。",
                        "",
                        "b2/t3.txt"
                )
        );
        teacherModels.add(
                new ArticleModel(
                        "https://bkimg.cdn.bcebos.com/pic/55e736d12f2eb9389b50dd630d289235e5dde711c145?x-bce-process=image/format,f_auto/quality,Q_70/resize,m_lfit,limit_1,w_536",
                        "陈翔六点半",
                        "该剧有灵活的场景和固定的时长，家庭幽默录像式的小情节短剧，无固定演员固定角色具有鲜明的网络特点，时长1-7分钟，由1-2个情节组成。",
                        "",
                        "b2/t4.txt"
                )
        );
        teacherModels.add(
                new ArticleModel(
                        "https://bkimg.cdn.bcebos.com/pic/d53f8794a4c27d1ed21bc82ee88cba6eddc450da929d?x-bce-process=image/format,f_auto/quality,Q_70/resize,m_lfit,limit_1,w_536",
                        "白冰",
                        "2018年6月10日，白冰发布了他的首个作品，收获了2.7万个点赞（截至2025年2月5日）。2021年，白冰开始尝试制作美食视频，并因此赢得了广大观众的喜爱。2024年1月14日，",
                        "",
                        "b2/t5.txt"
                )
        );
        teacherModels.add(
                new ArticleModel(
                        "https://bkimg.cdn.bcebos.com/pic/34fae6cd7b899e510fb3d582b0edce33c895d143a758?x-bce-process=image/format,f_auto/quality,Q_70/resize,m_lfit,limit_1,w_536",
                        "多余和毛毛姐",
                        "2018年10月，余兆和把“多余和毛毛姐”作为账号名字，余兆和开始一人分饰多角的角色演绎；同月22日，发布的“城里人和我们蹦迪的不同”这则短视频",
                        "",
                        "b2/t6.txt"
                )
        );
        teacherModels.add(
                new ArticleModel(
                        "https://img2.baidu.com/it/u=1924902947,3538026364&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=749",
                        "贾乃亮",
                        "2019年8月，福布斯发布中国100名人榜，贾乃亮位列96位。2020年7月，他开始涉足直播领域 。2022年在抖音电商作者峰会上",
                        "",
                        "b2/t7.txt"
                )
        );
        teacherModels.add(
                new ArticleModel(
                        "https://bkimg.cdn.bcebos.com/pic/960a304e251f95cad1c8cb0afa4f683e6709c93df44d?x-bce-process=image/format,f_auto/quality,Q_70/resize,m_lfit,limit_1,w_536",
                        "罗永浩",
                        "001年罗永浩成为北京新东方学校的任课教师 。2006年6月，罗永浩从新东方辞职 ；7月31日，罗永浩发起创办的牛博网正式开张。",
                        "",
                        "b2/t8.txt"
                )
        );
        teacherModels.add(
                new ArticleModel(
                        "https://bkimg.cdn.bcebos.com/pic/9358d109b3de9c82f731b8126181800a18d843d2?x-bce-process=image/format,f_auto/resize,m_lfit,limit_1,h_300",
                        "樊登读书",
                        "帆书（原樊登读书），上海黄豆网络科技有限公司品牌。樊登读书是由前中央电视台节目主持人 、MBA资深讲师樊登博士于2013年发起，同年10月正式成立 。2018年“樊登读书会”正式更名为“樊登读书”。2023年，“樊登读书”正式更名为“帆书”，“樊登读书APP”正式更名为“帆书APP”。",
                        "",
                        "b2/t9.txt"
                )
        );
        teacherModels.add(
                new ArticleModel(
                        "https://bkimg.cdn.bcebos.com/pic/f636afc379310a55b3192282af1d54a98226cffcba37?x-bce-process=image/format,f_auto/quality,Q_70/resize,m_lfit,limit_1,w_536",
                        "闻神",
                        "闻会军在抖音上共创了三个号，一个叫利安闻，一个叫闻会军，一个叫闻神。网友戏称，早上利安闻，中午闻神，晚上闻会军",
                        "",
                        "b2/t10.txt"
                )
        );
        // Returns the ten-entry list uncopied. Since getData and getData2 each allocate fresh
        // objects, the two results never share an entry.
        return teacherModels;


    }
}
