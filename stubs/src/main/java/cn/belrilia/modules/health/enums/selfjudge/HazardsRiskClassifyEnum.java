// Stand-in for cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.selfjudge;

/** 风险分类：由自查等级与暴露风险等级中较差者定 */
public enum HazardsRiskClassifyEnum {
    ONE(1, "甲类"), TWO(2, "乙类"), THREE(3, "丙类");

    private final Integer code;
    private final String name;

    HazardsRiskClassifyEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static HazardsRiskClassifyEnum getThisEnumByJudgeLevelAndRiskLevel(JudgeResultLevelEnum judge, HazardsExposureRiskLevelEnum risk) {
        return judge == null || risk == null ? null : values()[Math.max(judge.getCode(), risk.getCode()) - 1];
    }
}
