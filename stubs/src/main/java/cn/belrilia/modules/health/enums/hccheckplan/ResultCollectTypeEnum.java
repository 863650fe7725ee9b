// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum, absent outside code; check result summary types and their staff pages.
package cn.belrilia.modules.health.enums.hccheckplan;

import java.util.Arrays;
import java.util.Objects;
import lombok.Getter;

@Getter
public enum ResultCollectTypeEnum {
    CHEMICAL(1, "化学因素", "chemical", "chemicalStaffPage", "hcc_chemical"),
    DUST(2, "粉尘", "dust", "dustStaffPage", "hcc_dust"),
    BIOLOGICAL(3, "生物因素", "biological", "biologicalStaffPage", "hcc_biological"),
    NOISE(4, "噪声", "noise", "noiseStaffPage", "hcc_noise"),
    HIGH_TEMPERATURE(5, "高温", "high_temperature", "highTemperatureStaffPage", null),
    OTHER(18, "其他", "other", null, null);

    private final Integer code;
    private final String name;
    private final String paramCode;
    private final String staffPage;

    ResultCollectTypeEnum(Integer code, String name, String paramCode, String staffPage, String harmManagerPage) {
        this.code = code;
        this.name = name;
        this.paramCode = paramCode;
        this.staffPage = staffPage;
        this.harmManagerPage = harmManagerPage;
    }

    public static Integer getCodeByParamCode(String paramCode) {
        return Arrays.stream(values()).filter(e -> e.paramCode != null && e.paramCode.equals(paramCode)).map(e -> e.code).findFirst().orElse(null);
    }

    public static ResultCollectTypeEnum getThisEnumByCode(Integer code) {
        return Arrays.stream(values()).filter(e -> Objects.equals(e.code, code)).findFirst().orElse(null);
    }

    public static ResultCollectTypeEnum getResultTypeByCode(Integer code) {
        return getThisEnumByCode(code);
    }
    private final String harmManagerPage;

    public Integer getCode() {
        return code;
    }

    public String getHarmManagerPage() {
        return harmManagerPage;
    }
}
