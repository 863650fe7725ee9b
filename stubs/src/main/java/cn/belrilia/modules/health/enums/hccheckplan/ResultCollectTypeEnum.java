// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum, absent outside code; check result summary types and their staff pages.
package cn.belrilia.modules.health.enums.hccheckplan;

import java.util.Arrays;
import java.util.Comparator;
import lombok.Getter;

/** 检测结果采集类别：编码、名称（导入模板的工作表名）、危害因素参数编码、录入页与人员页 */
@Getter
public enum ResultCollectTypeEnum {
    CHEMICAL(1, "化学因素", "HX", "chemical"), DUST(2, "粉尘", "FC", "dust"), NOISE(3, "噪声", "ZS", "noise"),
    HIGH_TEMPERATURE(4, "高温", "GW", "highTemperature"), ULTRAVIOLET(5, "紫外辐射", "ZW", "ultravioletlight"),
    IONIZING(6, "电离辐射", "DL", "ionizingradiation"), POWER_FREQUENCY(7, "工频电场", "GP", "powerFrequencyElectricField"),
    MICROWAVE(8, "微波辐射", "WB", "microwaveradiation"), HIGH_FREQUENCY(9, "高频电磁场", "GPD", "ehighFrequency"),
    UHF(10, "超高频辐射", "CGP", "uhfRadiation"), HAND_VIBRATION(11, "手传振动", "SC", "handTransmittedVibration"),
    LASER(12, "激光辐射", "JG", "laserRadiation"), BIOLOGICAL(13, "生物因素", "SW", "biological"),
    ILLUMINATION(14, "照度", "ZD", "illumination"), MICROCLIMATE(15, "微小气候", "WX", "microclimate"),
    FRESH_AIR(16, "新风量", "XF", "freshAirrate"), WIND_SPEED(17, "风速", "FS", "windSpeed");

    private final Integer code;
    private final String name;
    private final String paramCode;
    private final String page;

    ResultCollectTypeEnum(Integer code, String name, String paramCode, String page) {
        this.code = code;
        this.name = name;
        this.paramCode = paramCode;
        this.page = page;
    }

    public String getPageEdit() {
        return "edit/" + page;
    }

    public String getStaffPage() {
        return "staff/" + page;
    }

    /** 危害因素管理中的检测结果页 */
    public String getHarmManagerPage() {
        return "hcc_" + page;
    }

    public static ResultCollectTypeEnum getResultTypeByCode(Integer code) {
        return Arrays.stream(values()).filter(r -> r.code.equals(code)).findFirst().orElse(null);
    }

    public static ResultCollectTypeEnum getThisEnumByCode(Integer code) {
        return getResultTypeByCode(code);
    }

    public static String getNameByCode(Integer code) {
        ResultCollectTypeEnum r = getResultTypeByCode(code);
        return r == null ? null : r.name;
    }

    public static Integer getCodeByParamCode(String paramCode) {
        return paramCode == null ? null : Arrays.stream(values()).filter(r -> paramCode.contains(r.paramCode))
                .max(Comparator.comparingInt(r -> r.paramCode.length())).map(r -> r.code).orElse(null);
    }
}
