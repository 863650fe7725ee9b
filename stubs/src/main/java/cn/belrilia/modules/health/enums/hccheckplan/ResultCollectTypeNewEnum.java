// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeNewEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.hccheckplan;

import java.util.Arrays;
import lombok.Getter;

/** 检测项目（新模型）：编码、名称（导入模板的工作表名）、结果表页面与编辑页面 */
@Getter
public enum ResultCollectTypeNewEnum {
    CHEMICAL(1, "化学因素", "chemical"), DUST(2, "粉尘", "dust"), NOISE(3, "噪声", "noise"),
    HIGH_TEMPERATURE(4, "高温", "highTemperature"), ULTRAVIOLET(5, "紫外辐射", "ultravioletlight"),
    POWER_FREQUENCY(6, "工频电场", "powerFrequencyElectricField"), MICROWAVE(7, "微波辐射", "microwaveradiation"),
    HIGH_FREQUENCY(8, "高频电磁场", "highFrequency"), UHF(9, "超高频辐射", "uhfRadiation"),
    IONIZING(10, "电离辐射", "ionizingradiation"), HAND_VIBRATION(11, "手传振动", "handTransmittedVibration"),
    LASER(12, "激光辐射", "laserRadiation"), BIOLOGICAL(13, "生物因素", "biological"),
    ILLUMINATION(14, "照度", "illumination"), MICROCLIMATE(15, "微小气候", "microclimate"),
    FRESH_AIR(16, "新风量", "freshAirrate"), WIND_SPEED(17, "控制风速", "windSpeed");

    private final Integer code;
    private final String name;
    private final String page;

    ResultCollectTypeNewEnum(Integer code, String name, String page) {
        this.code = code;
        this.name = name;
        this.page = page;
    }

    public String getPageEdit() {
        return page;
    }

    public static ResultCollectTypeNewEnum getResultTypeByCode(Integer code) {
        return Arrays.stream(values()).filter(r -> r.code.equals(code)).findFirst().orElse(null);
    }

    public static String getNameByCode(Integer code) {
        ResultCollectTypeNewEnum r = getResultTypeByCode(code);
        return r == null ? null : r.name;
    }
}
