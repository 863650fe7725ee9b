// Stand-in for cn.belrilia.modules.health.enums.check.RecommendCheckEnum, absent outside code; only the constants the web module uses.
package cn.belrilia.modules.health.enums.check;

/** 体检推荐的项目类别（岗位状态 + 必检/选检） */
public enum RecommendCheckEnum {
    beforeMust("1-must", "上岗前必检"),
    beforeChoose("1-choose", "上岗前选检"),
    onMust("2-must", "在岗必检"),
    onChoose("2-choose", "在岗选检"),
    leaveMust("3-must", "离岗必检"),
    leaveChoose("3-choose", "离岗选检");

    private final String code;
    private final String name;

    RecommendCheckEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
