// Stand-in for cn.belrilia.modules.health.enums.reform.ReformSourceEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 整改来源 */
@lombok.Getter
public enum ReformSourceEnum {
    sceneInspection((byte) 1, "隐患排查"),
    supervise((byte) 2, "上级监督检查"),
    harmFactorInspection((byte) 3, "危害因素检测"),
    other((byte) 9, "其他");

    private final Byte value;
    private final String name;

    ReformSourceEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }

    /** 来源对应的业务类型（删除时用） */
    public static cn.belrilia.common.framework.enums.BusinessTypeEnum getBusinessTypeByValue(Byte value) {
        return value != null && value == 3 ? cn.belrilia.common.framework.enums.BusinessTypeEnum.hccheckplan
                : value != null && value <= 2 ? cn.belrilia.common.framework.enums.BusinessTypeEnum.sceneInspection : cn.belrilia.common.framework.enums.BusinessTypeEnum.reform;
    }
}
