// Stand-in for cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.selfjudge;

/** 危害暴露风险等级 */
public enum HazardsExposureRiskLevelEnum {
    LOW(1, "低风险"), MIDDLE(2, "中风险"), HIGH(3, "高风险");

    private final Integer code;
    private final String name;

    HazardsExposureRiskLevelEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 按超标人数定级：严重危害有超标为高，一般危害有超标为中，其余为低；无接触人员或人数不合理为 null */
    public static HazardsExposureRiskLevelEnum getFinalThisEnumByStaffCount(Integer generalOver, int generalTotal, Integer seriousOver, int seriousTotal) {
        if (generalTotal + seriousTotal <= 0 || generalOver < 0 || seriousOver < 0) {
            return null;
        }
        return seriousOver > 0 ? HIGH : generalOver > 0 ? MIDDLE : LOW;
    }
}
