/**
 * Holds the game's fixed text as static final tables of menu labels, item names, stage titles and
 * dialogue, and has no methods. Five tables have 25 rows indexed alike: dialogueLines with
 * branchFlags, resultLines with resultFlags, and stageEncouragements. Each flag row is as long as
 * its text row, so flag j goes with line j, and each empty result row pairs with an empty flag
 * row. stageEncouragements copies references from encouragementTexts, so encouragementTexts must
 * stay declared above it, because static initializers run top to bottom. To keep the rows aligned,
 * a stage row must be added to or removed from all five tables together.
 */
public class GameStrings {

    // ==================== 章节标题 / Chapter Titles ====================
    static final String[] chapterTitles = {"第一章", "第二章", "第三章", "第四章", "第五章", "第六章"};

    // ==================== 地图/场景名称 / Map/Scene Names ====================
    static final String[] stageNames = {"初篇", "新人招募", "新人培训", "晋级赛", "度假", "羽毛球大赛"};

    // ==================== 商店类别 / Shop Categories ====================
    static final String[] shopCategories = {"球拍", "鞋子", "饰品", "秘笈"};

    // ==================== 道具/装备名称 / Item Names ====================

    // 鞋子类型
    static final String[] shoeTypes = {
        "板鞋", "橡胶鞋", "猪皮鞋", "羊皮鞋", "塑料鞋", "帆布鞋", "仿革鞋", "气垫鞋",
        "经典收藏鞋", "练功鞋", "骡马皮鞋", "骆驼皮鞋", "慢跑鞋", "明星鞋", "牛皮鞋", "跑步鞋",
        "鲨鱼皮鞋", "蛇蟒鞋", "舒适装备鞋", "复古鞋", "多功能鞋", "橡塑鞋", "综合训练鞋", "飞行鞋", "极限鞋"
    };

    // 球拍类型
    static final String[] racketTypes = {
        "木柄球拍", "不锈钢柄拍", "BL-7000球拍", "全钛球拍", "羊肠衣弦拍", "GS-88球拍",
        "Pro-66球拍", "装甲合金拍", "钛装甲合金拍", "尼龙弦拍", "BG-70Pro球拍", "高碳球拍",
        "超钛球拍", "BG-65Ti球拍", "牛筋弦拍", "BG-80球拍", "BG-85球拍", "全碳素拍",
        "BG-68Ti球拍", "TI-65球拍", "FC-65球拍", "高强碳素拍", "PT-69球拍", "NBG-95球拍", "纳米球拍"
    };

    // 秘笈
    static final String[] tutorialTitles = {"羽毛球速成大法1", "羽毛球速成大法1", "羽毛球速成大法1"};

    // 饰品类型
    static final String[] accessoryTypes = {"墨镜", "手链", "戒指", "时髦耳环", "手环", "怀旧耳环"};

    // ==================== 道具名称 / Power-up Names ====================
    static final String[] powerUpNames = {"时间点数", "时间停止", "提示图片"};

    // ==================== 回忆室选项 / Gallery Options ====================
    static final String[] galleryOptions = {"时间点数", "相册", "提示图片"};

    // ==================== 主菜单 / Main Menu ====================
    static final String[] mainMenuItems = {"开始", "回忆", "设置", "帮助", "关于", "更多精彩"};

    // ==================== 游戏模式 / Game Modes ====================
    static final String[] gameModes = {"故事模式", "约会模式", "运动商店"};

    // ==================== 故事模式选择 / Story Mode Choice ====================
    static final String[] continueChoices = {"继续比赛", "新的征途"};

    // ==================== 暂停菜单 / Pause Menu ====================
    static final String[] pauseMenuItems = {"返回游戏", "声音", "返回菜单", "退出游戏"};

    // ==================== 启动画面文本 / Startup Screen Text ====================
    static final String[] startupTexts = {
        "启动资金",
        "浪漫故事和激情约会等着你开启！发送一条短消息就可以获得开启，费用2元。"
    };

    // ==================== 照片奖励文本 / Photo Reward Text ====================
    static final String[] photoRewardTexts = {
        "没用的傻小子，想看我的生活照片么？",
        "给你入社的奖励---写真一张！！！私人奖励，可别告诉别人哦~",
        "来~给你看看我们训练时的精彩瞬间",
        "看你一直在度假村看我晒太阳，怎么？！想不想拿张照片留作纪念啊~~~",
        "留到最后的，永远是最好的，不要忘记我哦~"
    };

    // ==================== 照片查看文本 / Photo View Text ====================
    static final String[] photoViewTexts = {
        "真是个没用的傻小子，想放大看照片么？",
        "别急，慢慢把它打开吧",
        "哎，怎么只有一半啊，另一半更精彩哦~",
        "全张的更漂亮哦~",
        "放大看看吧"
    };

    // ==================== 购买文本 / Purchase Text ====================
    static final String[] purchaseTexts = {
        "购买全张要花费100元",
        "现金不够，需要冲值！"
    };

    // ==================== 对话分支标志 / Dialogue Branch Flags ====================
    // 每个关卡一组，与 dialogueLines 的各行一一对应
    static final byte[][] branchFlags = {
        {1, 1, 0, 1, 0, 1, 0, 1, 0},
        {0},
        {0},
        {1, 0, 1, 0},
        {0},
        {0},
        {0, 1, 0, 1, 0, 1},
        {0},
        {0, 1},
        {0, 1},
        {0},
        {0},
        {0},
        {1, 0, 1},
        {0},
        {0},
        {1, 0, 1, 0, 1},
        {0},
        {0},
        {1},
        {0},
        {0},
        {0},
        {0},
        {0}
    };

    // ==================== 对话文本 / Dialogue Lines ====================
    static final String[][] dialogueLines = {
        {
            "咦，羽毛球？！沙滩上应该是打排球的吧。。。",
            "啊~~~~（惨叫声）",
            "你傻站在那干嘛！快把球给我捡回来！",
            "[暗想-球打到人还这么凶！，老子今天就不把球给你！]",
            "嘿，那的傻瓜。你没听到嘛？！",
            "不就一个羽毛球嘛，有啥了不起！",
            "哼，竟敢看不起羽毛球，你有胆子和我来一次比赛嘛？",
            "羽毛球，赫赫，我3岁就拿来玩了，来就来！",
            "看你样子傻傻的，我就和你玩玩吧。。。输了可别觉得没面子哦~"
        },
        {"第一局不算什么，继续。。"},
        {"看来你还是有两下子的嘛，小瞧你了！"},
        {
            "这里怎么这么多人，在看什么？呵呵，有好多MM在打羽毛球阿，怪不得啊~",
            "想加入本社吗？入社后可以和很多学妹，学姐一起打球噢。。。",
            "想！！！！",
            "那就和我比试一下吧？！赢了才能入社噢"
        },
        {"小子，不赖嘛。。。继续加油"},
        {"go,go,go..."},
        {
            "咦，怎么是你！你在这干嘛！这里是羽毛球社，傻瓜走开！",
            "你也说了这里是羽毛球社了，我当然是里面的一员拉",
            "你！！！！！！！！！OMGD，今天是最倒霉的一天了！",
            "既然这么有缘，我们可要好好练习啊",
            "缘？！把你的脸打成圆的还差不多！",
            "哈哈，你尽管放球过来吧"
        },
        {"我就不信赢不了你，接招吧"},
        {
            "你犯规，这次不算，再来!",
            "[暗想]犯规？！哪里有？！算了，让她一下吧"
        },
        {
            "我看了你很久咯，打的不错！和我较量一下吧~",
            "看来我很受欢迎啊"
        },
        {"今天是学校的晋级比赛，我们都要拿出最好的实力噢！"},
        {"输了一局，看来不能放松警惕啊"},
        {"又碰到你啦，让你看看我努力的成果吧~"},
        {
            "社团福利不错嘛，暑假还能来度假，哈哈~还能和这么多学姐一起，真是幸福啊！",
            "来这里可是训练的哦！听说你打的不错，想和我来一次比赛吗？",
            "能和美女比赛，求之不得阿"
        },
        {"小看你了，来认真的咯"},
        {"终于遇到对手了~"},
        {
            "传说这里有一个很厉害的学姐，能切磋下就好了",
            "你在说我嘛",
            "饿。。。白天不能在人背后说话呀",
            "我也正在找你呢，听说你也是个不错的对手呢",
            "呵呵，夸奖了，来一场友谊赛吧"
        },
        {"输赢都不是最终目的，能和你比赛很高兴"},
        {"你将会是明日之星"},
        {"冠军一定是我的！"},
        {"享受每一次挑战，我相信你可以！"},
        {"成功是击败对手，成功是战胜自己"},
        {"让一切不可能变为可能吧"},
        {"相信你自己，一定行！"},
        {"你是最棒的，你一定会成功"}
    };

    // ==================== 对话结果文本 / Dialogue Result ====================
    static final String[][] resultLines = {
        {},
        {},
        {
            "今天，今天，是你运气，如果学姐们在才没这么容易放过你呢！别让我再看到你！",
            "哈哈，我说过我3岁就开始玩球咯！可不是吹牛的哦，哈哈哈哈。。。。。"
        },
        {},
        {},
        {
            "恭喜你！今天开始起你就是我们的一员啦，欢迎哦~"
        },
        {},
        {},
        {
            "承让了，承让了，哈哈"
        },
        {
            "我输了，看来还要多加练习才行"
        },
        {},
        {
            "居然还是输给你了。。。。",
            "学姐也很厉害呢，我这次运气好罢了"
        },
        {
            "你真的很有天赋，继续加油！"
        },
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {
            "The world is mine!"
        }
    };

    // ==================== 对话结果标志 / Dialogue Result Flags ====================
    static final byte[][] resultFlags = {
        {},
        {},
        {0, 1},
        {},
        {},
        {0},
        {},
        {},
        {1},
        {0},
        {},
        {0, 1},
        {0},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {1}
    };

    // ==================== 积分鼓励文本 / Encouragement Texts ====================
    static final String[] encouragementTexts = {
        "哈哈，我说吧，果然是个没用的傻小子。",
        "加油！我看好你！",
        "想赢我！再修炼几年吧！",
        "Lucky~Lucky~",
        "不要气馁~成功永远属于有准备的人~",
        "传说果然只是传说，再多加练习吧",
        "加油！坚持到最后！"
    };

    // 每个关卡对应的鼓励文本
    static final String[] stageEncouragements = {
        encouragementTexts[0], encouragementTexts[0], encouragementTexts[0],
        encouragementTexts[1], encouragementTexts[1], encouragementTexts[1],
        encouragementTexts[2], encouragementTexts[2], encouragementTexts[2], encouragementTexts[2],
        encouragementTexts[3], encouragementTexts[3],
        encouragementTexts[4], encouragementTexts[4], encouragementTexts[4], encouragementTexts[4],
        encouragementTexts[5], encouragementTexts[5], encouragementTexts[5],
        encouragementTexts[6], encouragementTexts[6], encouragementTexts[6],
        encouragementTexts[6], encouragementTexts[6], encouragementTexts[6]
    };

    // ==================== 充值文本 / Recharge Texts ====================
    static final String[] rechargeTexts = {
        "要买瓶运动饮料喝么？它能让你在一回合中活力充沛。每喝一瓶扣除200美元。",
        "你的现金不足，需要充值。",
        "充值成功，你有现金",
        "美元。在游戏中按右软键使用。"
    };

}
