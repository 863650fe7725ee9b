// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum, absent outside code: kinds of collected check results and their pages.
package cn.belrilia.modules.health.enums.hccheckplan;

import java.util.Arrays;

/** 检测结果采集类型：编码、危害因素参数编码、危害因素管理中的结果页 */
public enum ResultCollectTypeEnum {
    CHEMICAL(1, "chemical", "hcc_chemical"),
    DUST(2, "dust", "hcc_dust"),
    BIOLOGICAL(3, "biological", "hcc_biological"),
    NOISE(4, "noise", "hcc_noise"),
    OTHER(18, "other", null);

    private final Integer code;
    private final String paramCode;
    private final String harmManagerPage;

    ResultCollectTypeEnum(Integer code, String paramCode, String harmManagerPage) {
        this.code = code;
        this.paramCode = paramCode;
        this.harmManagerPage = harmManagerPage;
    }

    public Integer getCode() {
        return code;
    }

    public String getHarmManagerPage() {
        return harmManagerPage;
    }

    /** 按危害因素参数编码取类型编码，未知为 OTHER */
    public static Integer getCodeByParamCode(String paramCode) {
        return Arrays.stream(values()).filter(v -> v.paramCode.equals(paramCode)).findFirst().orElse(OTHER).code;
    }

    public static ResultCollectTypeEnum getResultTypeByCode(Integer code) {
        return Arrays.stream(values()).filter(v -> v.code.equals(code)).findFirst().orElse(null);
    }
}
