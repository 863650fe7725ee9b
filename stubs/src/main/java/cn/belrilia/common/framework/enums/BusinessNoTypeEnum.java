// Stand-in for cn.belrilia.common.framework.enums.BusinessNoTypeEnum, absent common library; only the constants the web module uses.
package cn.belrilia.common.framework.enums;


/** 业务编号类型 */
public enum BusinessNoTypeEnum {
    HEALTHCHECK("TJ", "职业健康检查"),
    SHIELDFETCH("FH", "防护用品领取"),
    TRAINSUMMARIZE("PX", "培训总结"),
    HIDDEN_DANGER_REFORM("YH", "隐患整改"),
    HIDDEN_DANGER_INSPECTION("PC", "隐患排查"),
    EMEDRILL("YJYL", "应急演练"),
    EMEACCIDENT("SG", "事故"),
    HCCHECKPLAN("JC", "检测")
;

    private final String code;
    private final String name;

    BusinessNoTypeEnum(String code, String name) {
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
