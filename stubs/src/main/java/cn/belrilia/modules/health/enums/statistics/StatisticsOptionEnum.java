// Stand-in for cn.belrilia.modules.health.enums.statistics.StatisticsOptionEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.statistics;

/** 统计选项：统计类别、各类统计内容、时间方式、时间范围、统计对象的取值 */
public enum StatisticsOptionEnum {
    phcCount(1), occCount(2), sceneCount(3),
    phcDataSumm(1), PhcAbnormalDataSumm(2), phcTrend(3),
    exceSumm(1), checkTrend(2),
    sceneInvestSumm(1), sceneGivermSumm(2), sceneTrend(3),
    year(1), cycle(2),
    threeYear(3), fiveYear(5),
    countDept(1), countWorkRole(2);

    private final Byte code;

    StatisticsOptionEnum(int code) {
        this.code = (byte) code;
    }

    public Byte getCode() {
        return code;
    }
}
